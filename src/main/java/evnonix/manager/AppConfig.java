package evnonix.manager;

import android.text.TextUtils;

import draleria.DraleRiaServiceConnection;

import app.ui2.TypedDelegate;

import java.lang.ref.WeakReference;

public final class AppConfig {
    public static volatile AppConfig instance = null;
    
    public String channelInfo;
    public DraleRiaServiceConnection connectState;
    public WeakReference contextRef;
    public boolean connected;
    public TypedDelegate stateListener;
    public long lastChangeTime;

    public String wifiAddress;

    public boolean ready;

    /** Started by the car's launcher (SplashActivity extras). */
    public boolean openedInCar;
    /** Dialogs keep their window undimmed. */
    public boolean dimDisabled;
    /** When false, the cellular network is handed to the box manager. */
    public boolean mobileEnabled;
    /** The car's own Wi-Fi BSSID, when known. */
    public String carBssid;
    
    /**
     * Double-checked lazy singleton. The volatile field lets other threads see the instance only
     * after it is fully set up.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized(AppConfig.class) {
                if (instance == null) {
                    AppConfig temp = new AppConfig();
                    temp.channelInfo = "";
                    temp.lastChangeTime = 0L;
                    temp.wifiAddress = "";
                    temp.ready = false;
                    instance = temp;
                }
            }
        }
        return instance;
    }

    public final String getHotspotIp() {
        // Null or empty channelInfo gives null. So does any channelInfo that does not contain this
        // exact address.
        if (TextUtils.isEmpty(this.channelInfo)) {
            return null;
        }
        if (this.channelInfo.contains("192.168.43.1")) {
            return "192.168.43.1";
        }
        return null;
    }
}
