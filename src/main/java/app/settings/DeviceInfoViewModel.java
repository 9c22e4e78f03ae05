package app.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.http.BoxManager;
import app.update.Throttle;

import java.lang.ref.WeakReference;

/**
 * Copies fields from BoxManager's boxInfo into LiveData. The constructor and refreshDeviceInfo
 * apply the same rules.
 */
public final class DeviceInfoViewModel extends ViewModel {
    public WeakReference contextRef;
    public final MutableLiveData enabledLive;
    public final MutableLiveData manufacturerName;
    public final MutableLiveData modelName;
    public final MutableLiveData nameLive;
    public final MutableLiveData osVersion;

    public DeviceInfoViewModel() {
        new Throttle(this);
        this.modelName = new MutableLiveData();
        this.manufacturerName = new MutableLiveData();
        this.osVersion = new MutableLiveData();
        this.nameLive = new MutableLiveData();
        this.enabledLive = new MutableLiveData(Boolean.FALSE);
        this.modelName.j(BoxManager.getInstance().boxInfo.modelName);
        this.manufacturerName.j(BoxManager.getInstance().boxInfo.manufacturerName);
        this.osVersion.j(String.valueOf(BoxManager.getInstance().boxInfo.osVersionCode));
        // The device name "0x0" is shown as empty text and sets enabledLive false. Any other name,
        // null included, sets it true and is shown as is.
        if ("0x0".equals(BoxManager.getInstance().boxInfo.deviceName)) {
            this.nameLive.j("");
            this.enabledLive.j(Boolean.FALSE);
        } else {
            this.enabledLive.j(Boolean.TRUE);
            this.nameLive.j(BoxManager.getInstance().boxInfo.deviceName);
        }
    }

    /**
     * Re-reads boxInfo; call this after boxInfo changes, because nothing here observes it.
     */
    public final void refreshDeviceInfo() {
        String str = BoxManager.getInstance().boxInfo.modelName;
        this.modelName.j(str);
        String str2 = BoxManager.getInstance().boxInfo.manufacturerName;
        this.manufacturerName.j(str2);
        String valueOf = String.valueOf(BoxManager.getInstance().boxInfo.osVersionCode);
        this.osVersion.j(valueOf);
        if ("0x0".equals(BoxManager.getInstance().boxInfo.deviceName)) {
            this.nameLive.j("");
            this.enabledLive.j(Boolean.FALSE);
            return;
        }
        this.enabledLive.j(Boolean.TRUE);
        this.nameLive.j(BoxManager.getInstance().boxInfo.deviceName);
    }
}
