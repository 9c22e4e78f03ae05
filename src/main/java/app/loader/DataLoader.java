package app.loader;

import android.net.wifi.ScanResult;

import app.core.NetworkChangeReceiver;
import app.sched.StateStore;

/**
 * Posted work: kind 3 runs the upgrade-state poll while "UPGRADE_STATE" is enabled in its
 * StateStore; kind 4 connects to the scanned box network whose name was saved as "WifiName".
 */
public final class DataLoader implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;
    public final boolean flag;

    public DataLoader(Object owner, Object value, int kind, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3:
                if (Boolean.TRUE.equals(((StateStore) this.owner).enabled.get("UPGRADE_STATE"))) {
                    ((Runnable) this.value).run();
                }
                return;
            default:
                ScanResult result = (ScanResult) this.value;
                ((NetworkChangeReceiver) this.owner).activity.settings.onClickWifi(result.SSID, result.BSSID, true);
        }
    }
}
