/*
 * Shares one location source that listens to the network and GPS providers and supplies an address
 * line. startLocationUpdates needs a Context held weakly in primary and a LocationManager in
 * secondary, and it registers the two LocationUpdater listeners. getAddressLine reads the stored
 * addresses and unregisters both listeners once a line is found.
 */
package app.update;

import android.content.Context;
import android.location.Address;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.List;

public final class LocationProvider {
  /**
   * Volatile so the double-checked locking in getInstance sees a fully built object.
   */
  public static volatile LocationProvider instance;
  // The fields hold the location state: addresses, the two listeners, the context and the
  // LocationManager.
  public final int type;
  public Object address;
  public Object secondAddress;
  public Object networkListener;
  public Object gpsListener;
  public Object primary;
  public Object secondary;

  public LocationProvider(int type) {
    this.type = type;
    this.address = null;
    this.secondAddress = null;
    // Kind 0 is requested for the network provider and kind 1 for GPS in startLocationUpdates.
    this.networkListener = new LocationUpdater(this, 0);
    this.gpsListener = new LocationUpdater(this, 1);
  }
  public static LocationProvider getInstance() {
    if (instance == null) {
      synchronized (LocationProvider.class) {
        if (instance == null) {
          instance = new LocationProvider(0);
        }
      }
    }
    return instance;
  }

  public String getAddressLine() {
    Address address = (Address) this.address;
    // secondAddress takes precedence: when it is set, its first line replaces the one from
    // address, even if that line is empty or null.
    String addressLine = address != null ? address.getAddressLine(0) : "";
    Address address2 = (Address) this.secondAddress;
    if (address2 != null) {
      addressLine = address2.getAddressLine(0);
    }
    // Once an address is known, stop listening for location updates.
    if (!TextUtils.isEmpty(addressLine)) {
      LocationManager locationManager = (LocationManager) this.secondary;
      if (locationManager != null) {
        locationManager.removeUpdates((LocationUpdater) this.networkListener);
        ((LocationManager) this.secondary).removeUpdates((LocationUpdater) this.gpsListener);
      }
    }
    return addressLine;
  }

  public void startLocationUpdates() {
    WeakReference weakReference = (WeakReference) this.primary;
    if (weakReference == null) return;
    Context context = (Context) weakReference.get();
    // Stops if the Context has been collected, or if neither fine nor coarse location permission
    // is granted (0 is the granted value).
    if (context == null
        || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
      return;
    }
    // Casts secondary without a null check, so the LocationManager must be set before this is
    // called.
    List<String> providers = ((LocationManager) this.secondary).getProviders(true);
    // Zero time and distance minimums ask for every fix the provider produces.
    if (providers.contains("network")) {
      ((LocationManager) this.secondary)
          .requestLocationUpdates("network", 0L, 0f, (LocationUpdater) this.networkListener);
    }
    if (providers.contains("gps")) {
      ((LocationManager) this.secondary)
          .requestLocationUpdates("gps", 0L, 0f, (LocationUpdater) this.gpsListener);
    }
    for (String string : providers) {}
    providers.size();
  }
}
