package app.loader;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.ScanResult;

import app.core.NetworkChangeReceiver;
import app.sched.StateStore;
import app.update.LocationProvider;
import app.update.Logger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Posted work: kind 3 runs the upgrade-state poll while "UPGRADE_STATE" is enabled in its
 * StateStore; kind 4 connects to the scanned box network whose name was saved as "WifiName";
 * kind 5 (on its own thread, one per location fix) turns the Location into the LocationProvider's
 * address, which getAddressLine reads.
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
            case 5:
                LocationProvider provider = (LocationProvider) this.owner;
                Location location = (Location) this.value;
                WeakReference contextRef = (WeakReference) provider.primary;
                Context context = contextRef == null ? null : (Context) contextRef.get();
                if (context == null || location == null || !Geocoder.isPresent()) {
                    return;
                }
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        provider.address = addresses.get(0);
                    }
                } catch (Exception e) {
                    Logger.warn("LocationUtils", "getFromLocation: " + e);
                }
                return;
            default:
                ScanResult result = (ScanResult) this.value;
                ((NetworkChangeReceiver) this.owner).activity.settings.onClickWifi(result.SSID, result.BSSID, true);
        }
    }
}
