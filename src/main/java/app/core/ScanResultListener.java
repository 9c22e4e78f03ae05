/*
 * Receives the Wi-Fi scan result the user tapped in the list.
 */
package app.core;

import android.net.wifi.ScanResult;

public interface ScanResultListener {
    void onScanResult(ScanResult scanResult);
}
