/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package channel;

import android.content.Context;
import android.provider.Settings;

/**
 * The car link's state as the host reports it: the global setting "draleria_running_status"
 * (1 = running) and the address the host gives the phone for the box, "draleria_wifi_addr".
 */
public final class ChannelManager {
    private static ChannelManager instance;

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public boolean isRunning(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "draleria_running_status", -1) == 1;
    }

    public String getWifiAddress(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "draleria_wifi_addr");
    }
}
