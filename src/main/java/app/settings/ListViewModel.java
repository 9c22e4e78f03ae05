/*
 * Exposes information about the connected box as LiveData for display. The constructor seeds each
 * field from BoxManager.getInstance().boxInfo plus fixed app version strings. refreshAppInfo later
 * re-reads the same fields and pushes them again. On refresh, stored "wifiName" and "btName"
 * settings replace the boxInfo values when non-empty, and hasLongId flags serials of 32 or more
 * characters.
 */
package app.settings;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.http.BoxManager;

public final class ListViewModel extends AndroidViewModel {
    public final MutableLiveData btNameLive;
    public final MutableLiveData brandLive;
    public final MutableLiveData buildLive;
    public final MutableLiveData hasLongId;
    public final MutableLiveData imeiLive;
    public final MutableLiveData macLive;
    public final MutableLiveData meidLive;
    public final MutableLiveData messageLive;
    public final MutableLiveData modelLive;
    public final MutableLiveData platformLive;
    public final MutableLiveData serialLive;
    public final MutableLiveData versionLive;
    public final MutableLiveData versionNameLive;
    public final MutableLiveData wifiNameLive;

    public ListViewModel(Application application) {
        super(application);
        // messageLive is the buildLive string, a "V" and the versionNameLive string joined
        // together, so the three literals must be kept in step.
        this.messageLive = new MutableLiveData("20260803173851V1.9.19");
        this.versionNameLive = new MutableLiveData("1.9.19");
        this.buildLive = new MutableLiveData("20260803173851");
        this.serialLive = new MutableLiveData(BoxManager.getInstance().boxInfo.uuid);
        // Field names and contents differ here. imeiLive holds boxInfo.hardwareVer and meidLive
        // holds boxInfo.mfd; below, brandLive holds boxName and modelLive holds productType.
        this.imeiLive = new MutableLiveData(BoxManager.getInstance().boxInfo.hardwareVer);
        this.meidLive = new MutableLiveData(BoxManager.getInstance().boxInfo.mfd);
        this.macLive = new MutableLiveData(BoxManager.getInstance().boxInfo.mac);
        this.btNameLive = new MutableLiveData(BoxManager.getInstance().boxInfo.btName);
        this.wifiNameLive = new MutableLiveData(BoxManager.getInstance().boxInfo.wifiName);
        this.versionLive = new MutableLiveData(BoxManager.getInstance().boxInfo.version);
        this.brandLive = new MutableLiveData(BoxManager.getInstance().boxInfo.boxName);
        this.modelLive = new MutableLiveData(BoxManager.getInstance().boxInfo.productType);
        this.platformLive = new MutableLiveData(BoxManager.getInstance().boxInfo.platform);
        this.hasLongId = new MutableLiveData(Boolean.FALSE);
        // boxInfo.uuid must be non-null, or length() throws. Serials of 32 or more characters
        // set hasLongId true.
        if (32 <= BoxManager.getInstance().boxInfo.uuid.length()) {
            this.hasLongId.setValue(Boolean.TRUE);
        }
    }

    /**
     * postValue may be called from any thread, but modelLive and platformLive use setValue, which
     * must run on the main thread, so this method must be called there. Those two then change
     * before the posted values are delivered.
     */
    public final void refreshAppInfo() {
        String str = BoxManager.getInstance().boxInfo.uuid;
        this.serialLive.postValue(str);
        String str2 = BoxManager.getInstance().boxInfo.mfd;
        this.meidLive.postValue(str2);
        String str3 = BoxManager.getInstance().boxInfo.mac;
        this.macLive.postValue(str3);
        String str4 = BoxManager.getInstance().boxInfo.btName;
        this.btNameLive.postValue(str4);
        String str5 = BoxManager.getInstance().boxInfo.wifiName;
        this.wifiNameLive.postValue(str5);
        String str6 = BoxManager.getInstance().boxInfo.version;
        this.versionLive.postValue(str6);
        String str7 = BoxManager.getInstance().boxInfo.boxName;
        this.brandLive.postValue(str7);
        String str8 = BoxManager.getInstance().boxInfo.hardwareVer;
        this.imeiLive.postValue(str8);
        String str9 = BoxManager.getInstance().boxInfo.productType;
        this.modelLive.setValue(str9);
        String str10 = BoxManager.getInstance().boxInfo.platform;
        this.platformLive.setValue(str10);
        // hasLongId is only ever raised, never lowered, so a value already true stays true even if
        // the serial is now shorter.
        if (32 <= BoxManager.getInstance().boxInfo.uuid.length()) {
            this.hasLongId.postValue(Boolean.TRUE);
        }
        // This post comes after the boxInfo.wifiName post, so the stored setting is the value
        // observers end with. If both posts land before the main thread runs, only this later one
        // is delivered.
        if (!TextUtils.isEmpty(BoxManager.getInstance().getSetting("wifiName"))) {
            this.wifiNameLive.postValue(BoxManager.getInstance().getSetting("wifiName"));
        }
        // An empty or missing btName setting leaves the boxInfo name in place.
        if (TextUtils.isEmpty(BoxManager.getInstance().getSetting("btName"))) {
            return;
        }
        this.btNameLive.postValue(BoxManager.getInstance().getSetting("btName"));
    }
}
