/*
 * Links the history fragment to user actions. Tapping a nearby box starts a manual connect, and
 * the cancel callback records agreement to fetch the IP address, both in preferences and on the
 * activity.
 */
package app.wifi;

import android.util.Log;
import android.net.wifi.ScanResult;

import app.core.ScanResultListener;
import app.dialog.CancelListener;
import app.http.BoxManager;
import app.update.Logger;
import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.MainActivity;

public final class OtherDeviceClickHandler implements ScanResultListener, CancelListener {

    public OtherDeviceClickHandler(ConnectHistoryFragment connectHistoryFragment) {
        this.fragment = connectHistoryFragment;
    }

    // ScanResultListener
    @Override
    public void onScanResult(ScanResult scanResult) {
        ConnectHistoryFragment connectHistoryFragment = this.fragment;
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "otherDeviceListAdapter clicked");
        if (!(connectHistoryFragment.connectManager == null)) {
            // refreshing is set first so that the automatic connect logic skips while this manual
            // connect runs. The current box is disconnected before the new request is made.
            connectHistoryFragment.refreshing = true;
            BoxManager.getInstance().disconnect();
            connectHistoryFragment.connectManager.onClickWifi(scanResult.SSID, scanResult.BSSID, false);
        }
    }

    // CancelListener
    @Override
    public void onCancel() {
        ConnectHistoryFragment connectHistoryFragment2 = this.fragment;
        TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "AgreeGetIPAddress");
        MainActivity activity = (MainActivity) connectHistoryFragment2.getActivity();
        // The activity flag is only updated while the fragment is attached; the preference is
        // stored either way.
        if (activity != null) {
            activity.agreeGetIpAddress = true;
        }
    }

    public final ConnectHistoryFragment fragment;
}
