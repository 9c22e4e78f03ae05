/*
 * Turns connectivity events for one transport type name into actions on MainActivity and
 * BoxManager. When a matching WIFI network becomes available, it binds that network and starts the
 * WifiCheckRunnable chain. A matching MOBILE network is bound only while mobile use is disabled in
 * AppConfig. Losing the network either records the wifi disconnect time and signals the activity's
 * handler or clears the mobile binding. An unavailable result clears the stored connect target and
 * reports the failure to the screen. Each of the four callbacks resets busy.
 */
package app.core;

import android.util.Log;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import app.http.BoxManager;
import app.update.Logger;
import app.wifi.WifiScanFragment;
import app.common.NetworkLogger;
import app.factory.ByteStrings;
import cn.quamemex.boxsettings.MainActivity;
import evnonix.manager.AppConfig;
import app.target.FragmentTarget;

import java.util.List;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;
    public final String typeName;
    public boolean connected;
    public boolean busy;
    public NetworkChangeCallback(MainActivity activity, String typeName) {
        super();
        this.connected = false;
        this.busy = false;
        this.activity = activity;
        this.typeName = typeName;
    }

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        this.busy = false;
        Logger.log(Log.DEBUG, "MainActivity", "ConnectivityManager.NetworkCallback->onAvailable: " + network.toString());
        MainActivity mainActivity = this.activity;
        // getNetworkInfo can return null for a network that has already gone, and the event is
        // then ignored.
        NetworkInfo networkInfo = mainActivity.connectivityManager.getNetworkInfo(network);
        if(networkInfo == null) {
            return;
        }
        String type = networkInfo.getTypeName();
        NetworkLogger.log("ConnectivityManager.NetworkCallback->onAvailable: typeName=", type, Log.WARN, "MainActivity");
        // A callback acts only on networks whose reported type equals its own typeName. A callback
        // registered for MOBILE therefore ignores a wifi network, and the reverse holds too.
        if("WIFI".equals(type) && type.equals(this.typeName)) {
            BoxManager.getInstance().setNetwork(network, 1);
            // Action 0 of WifiCheckRunnable only posts action 1 after another 500 ms. The actual
            // wifi check therefore runs about one second after onAvailable.
            DispatchHolder.postDelayed("delayCheckWifi2", 500, new WifiCheckRunnable(mainActivity, 0));
            return;
        }
        if("MOBILE".equals(type) && type.equals(this.typeName)) {
            // The mobile network is handed to BoxManager only when mobileEnabled is false.
            // Otherwise the event is logged and nothing else happens.
            if(!AppConfig.getInstance().mobileEnabled) {
                BoxManager.getInstance().setNetwork(network, 0);
            }
        }
    }

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        this.busy = false;
        Logger.info("MainActivity", "ConnectivityManager.NetworkCallback->onLosing: " + network.toString() + ",typeName=" + this.typeName + "," + maxMsToLive);
    }

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onLost(Network network) {
        super.onLost(network);
        this.busy = false;

        Logger.info("MainActivity", "ConnectivityManager.NetworkCallback->onLost: " + network.toString() + ",typeName=" + this.typeName + "," + this);
        // The branch is chosen from the registered typeName, with no NetworkInfo lookup for the
        // lost network.
        if("WIFI".equals(this.typeName)) {
            long now = SystemClock.elapsedRealtime();
            this.activity.lastDisconnectTime = now;
            // The disconnect time is stored in elapsed-realtime milliseconds before the message is
            // sent, so whatever handles message 1 can already read it.
            this.activity.appHelper.sendEmptyMessage(1);
            return;
        }
        if("MOBILE".equals(this.typeName)) {
            // Passing null and 0 clears the binding that onAvailable makes for a mobile network.
            BoxManager.getInstance().setNetwork(null, 0);
        }
    }

    @Override  // android.net.ConnectivityManager$NetworkCallback
    public final void onUnavailable() {
        super.onUnavailable();
        Logger.info("MainActivity", "ConnectivityManager.NetworkCallback->onUnavailable: typeName=" + this.typeName + ",isConnecting=" + this.activity.isConnecting);
        this.busy = false;
        FragmentTarget fragmentTarget = this.activity.connectTarget;
        // All three target fields are cleared, even when no connection attempt is running. A later
        // WifiCheckRunnable action 1 needs all three non-empty to schedule ConnectBoxWifi, so this
        // stops its retries.
        fragmentTarget.ssid = "";
        fragmentTarget.bssid = "";
        fragmentTarget.password = "";
        if(this.activity.isConnecting) {
            MainActivity mainActivity = this.activity;
            List fragments = mainActivity.getSupportFragmentManager().getFragments();
            // Only the first fragment in the manager's list is examined. An empty list yields
            // null, and that takes the replaceContainer branch.
            Fragment fragment = fragments.isEmpty() ? null : ((Fragment)fragments.get(0));
            if((fragment == null ? false : fragment instanceof WifiScanFragment)) {
                if(fragment instanceof WifiScanFragment) {
                    ((WifiScanFragment)fragment).onConnectFail();
                }
            }
            else {
                // Any screen other than the scan fragment is swapped out through replaceContainer
                // instead of being told about the failure.
                mainActivity.replaceContainer(ByteStrings.get(4));
            }
        }
    }
}
