package app.settings;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.http.BoxManager;

/**
 * Exposes the app version and build strings and boxInfo identity fields as LiveData.
 */
public final class ListViewModel extends AndroidViewModel {
    public final MutableLiveData btNameLive;
    public final MutableLiveData brandLive;
    public final MutableLiveData buildLive;
    public final MutableLiveData hasLongId;
    public final MutableLiveData imeiLive;
    public final MutableLiveData macLive;
    public final MutableLiveData meidLive;
    public final MutableLiveData modelLive;
    public final MutableLiveData platformLive;
    public final MutableLiveData serialLive;
    public final MutableLiveData versionLive;
    public final MutableLiveData versionNameLive;
    public final MutableLiveData wifiNameLive;

    public ListViewModel(Application application) {
        super(application);
        new MutableLiveData("20260803173851V1.9.19");
        this.versionNameLive = new MutableLiveData("1.9.19");
        this.buildLive = new MutableLiveData("20260803173851");
        this.serialLive = new MutableLiveData(BoxManager.getInstance().boxInfo.serial);
        this.imeiLive = new MutableLiveData(BoxManager.getInstance().boxInfo.imei);
        this.meidLive = new MutableLiveData(BoxManager.getInstance().boxInfo.meid);
        this.macLive = new MutableLiveData(BoxManager.getInstance().boxInfo.mac);
        this.btNameLive = new MutableLiveData(BoxManager.getInstance().boxInfo.btName);
        this.wifiNameLive = new MutableLiveData(BoxManager.getInstance().boxInfo.wifiName);
        this.versionLive = new MutableLiveData(BoxManager.getInstance().boxInfo.version);
        this.brandLive = new MutableLiveData(BoxManager.getInstance().boxInfo.brand);
        this.modelLive = new MutableLiveData(BoxManager.getInstance().boxInfo.model);
        this.platformLive = new MutableLiveData(BoxManager.getInstance().boxInfo.platform);
        this.hasLongId = new MutableLiveData(Boolean.FALSE);
        // boxInfo.serial must be non-null, or length() throws. Serials of 32 or more characters
        // set hasLongId true.
        if (32 <= BoxManager.getInstance().boxInfo.serial.length()) {
            this.hasLongId.j(Boolean.TRUE);
        }
    }

    /**
     * Copies boxInfo into the LiveData first, then lets non-empty stored settings override. The
     * setting reads must stay after the copies to win.
     */
    public final void refreshAppInfo() {
        String str = BoxManager.getInstance().boxInfo.serial;
        this.serialLive.g(str);
        String str2 = BoxManager.getInstance().boxInfo.meid;
        this.meidLive.g(str2);
        String str3 = BoxManager.getInstance().boxInfo.mac;
        this.macLive.g(str3);
        String str4 = BoxManager.getInstance().boxInfo.btName;
        this.btNameLive.g(str4);
        String str5 = BoxManager.getInstance().boxInfo.wifiName;
        this.wifiNameLive.g(str5);
        String str6 = BoxManager.getInstance().boxInfo.version;
        this.versionLive.g(str6);
        String str7 = BoxManager.getInstance().boxInfo.brand;
        this.brandLive.g(str7);
        String str8 = BoxManager.getInstance().boxInfo.imei;
        this.imeiLive.g(str8);
        String str9 = BoxManager.getInstance().boxInfo.model;
        this.modelLive.j(str9);
        String str10 = BoxManager.getInstance().boxInfo.platform;
        this.platformLive.j(str10);
        // hasLongId is only ever raised here, never reset to false when a later serial is shorter.
        if (32 <= BoxManager.getInstance().boxInfo.serial.length()) {
            this.hasLongId.g(Boolean.TRUE);
        }
        if (!TextUtils.isEmpty(BoxManager.getInstance().getSetting("wifiName"))) {
            this.versionLive.g(BoxManager.getInstance().getSetting("wifiName"));
        }
        // A non-empty stored btName setting replaces the boxInfo btName just published. An empty
        // or missing one leaves it unchanged.
        if (TextUtils.isEmpty(BoxManager.getInstance().getSetting("btName"))) {
            return;
        }
        this.btNameLive.g(BoxManager.getInstance().getSetting("btName"));
    }
}
