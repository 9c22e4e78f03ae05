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
    /**
     * Sends the car info once the values have been still for its delay; restarted on each change.
     */
    public final Throttle throttle;
    private final ViewModelObserver restartObserver;

    public DeviceInfoViewModel() {
        this.throttle = new Throttle(this);
        this.modelName = new MutableLiveData();
        this.manufacturerName = new MutableLiveData();
        this.osVersion = new MutableLiveData();
        this.nameLive = new MutableLiveData();
        this.enabledLive = new MutableLiveData(Boolean.FALSE);
        this.modelName.setValue(BoxManager.getInstance().boxInfo.carBrand);
        this.manufacturerName.setValue(BoxManager.getInstance().boxInfo.carModel);
        this.osVersion.setValue(String.valueOf(BoxManager.getInstance().boxInfo.carYear));
        // The device name "0x0" is shown as empty text and sets enabledLive false. Any other name,
        // null included, sets it true and is shown as is.
        if ("0x0".equals(BoxManager.getInstance().boxInfo.carScreen)) {
            this.nameLive.setValue("");
            this.enabledLive.setValue(Boolean.FALSE);
        } else {
            this.enabledLive.setValue(Boolean.TRUE);
            this.nameLive.setValue(BoxManager.getInstance().boxInfo.carScreen);
        }
        this.restartObserver = new ViewModelObserver(4, this);
        this.modelName.observeForever(this.restartObserver);
        this.manufacturerName.observeForever(this.restartObserver);
        this.osVersion.observeForever(this.restartObserver);
    }

    @Override
    protected final void onCleared() {
        this.modelName.removeObserver(this.restartObserver);
        this.manufacturerName.removeObserver(this.restartObserver);
        this.osVersion.removeObserver(this.restartObserver);
        this.throttle.cancel();
    }

    /**
     * Re-reads boxInfo; call this after boxInfo changes, because nothing here observes it.
     */
    public final void refreshDeviceInfo() {
        String str = BoxManager.getInstance().boxInfo.carBrand;
        this.modelName.setValue(str);
        String str2 = BoxManager.getInstance().boxInfo.carModel;
        this.manufacturerName.setValue(str2);
        String valueOf = String.valueOf(BoxManager.getInstance().boxInfo.carYear);
        this.osVersion.setValue(valueOf);
        if ("0x0".equals(BoxManager.getInstance().boxInfo.carScreen)) {
            this.nameLive.setValue("");
            this.enabledLive.setValue(Boolean.FALSE);
            return;
        }
        this.enabledLive.setValue(Boolean.TRUE);
        this.nameLive.setValue(BoxManager.getInstance().boxInfo.carScreen);
    }
}
