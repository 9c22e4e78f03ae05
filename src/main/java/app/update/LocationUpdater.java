/*
 * Receives location callbacks for LocationProvider; kind records which provider it was registered
 * with, though both kinds act the same. Each new fix is handed to a DataLoader on a fresh thread,
 * and a re-enabled provider makes the owner request updates again.
 */
package app.update;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import app.loader.DataLoader;

public final class LocationUpdater implements LocationListener {
    public final int kind;
    public final LocationProvider owner;

    public LocationUpdater(LocationProvider locationProvider, int i) {
        this.kind = i;
        this.owner = locationProvider;
    }

    private final void onProviderOff(String str) {
    }

    private final void onProviderOn(String str) {
    }

    private final void onStatusUpdate(String str, int i, Bundle bundle) {}

    private final void onStatusReport(String str, int i, Bundle bundle) {}

    public final void onLocationChanged(Location location) {
        LocationProvider locationProvider;
        switch (this.kind) {
            case 0:
                locationProvider = this.owner;
                // getClass() throws if owner is null, before any thread starts.
                locationProvider.getClass();
                // Starts one new thread per fix rather than reusing one.
                new Thread(new DataLoader(locationProvider, location, 5, false)).start();
                break;
            default:
                locationProvider = this.owner;
                locationProvider.getClass();
                new Thread(new DataLoader(locationProvider, location, 5, false)).start();
                break;
        }
    }

    public final void onProviderDisabled(String str) {
        if (this.kind != 1) {}
    }

    public final void onProviderEnabled(String str) {
        switch (this.kind) {
            case 0:
                // Re-requests from every enabled provider, so both listeners may be registered
                // again.
                this.owner.startLocationUpdates();
                break;
            default:
                this.owner.startLocationUpdates();
                break;
        }
    }

    public final void onStatusChanged(String str, int i, Bundle bundle) {
        if (this.kind != 0) {}
    }
}
