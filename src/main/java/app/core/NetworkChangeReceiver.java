/*
 * Reacts to Wi-Fi and connectivity broadcasts for MainActivity, choosing the network that
 * BoxManager uses and steering reconnection. The type given at construction selects the path. Scan
 * results compare the current address with the box address, disconnect Wi-Fi when it is not a box
 * address, and schedule a DataLoader for scan entries that match the stored Wi-Fi name.
 * Connectivity changes pass a mobile network to BoxManager with 0. Wi-Fi state changes look up the
 * wlan0 Wi-Fi network and pass it with 1 when its address belongs to the box; other actions are
 * ignored.
 */
package app.core;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import app.http.BoxManager;
import app.common.NetworkLogger;
import app.throttle.ScanThrottle;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.update.NetworkUtils;
import app.update.TaggedCallbacks;
import app.loader.DataLoader;
import cn.quamemex.boxsettings.MainActivity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

// Type 0 handles Wi-Fi scan results; any other type handles connectivity and Wi-Fi state changes.
public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final int type;
    public final MainActivity activity;

    public NetworkChangeReceiver(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        MainActivity mainActivity = this.activity;
        int i = this.type;
        // Loop position for the wlan0 search in the Wi-Fi state branch.
        int index = 0;
        switch (i) {
            case 0:
                // Requires both the scan-results action and a granted fine-location permission (0
                // is PERMISSION_GRANTED); otherwise the broadcast is ignored, because reading scan
                // results needs that permission.
                if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction()) && ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    List<ScanResult> scanResults = mainActivity.wifiManager.getScanResults();
                    if (scanResults != null) {
                        Logger.log(Log.DEBUG, "MainActivity", "mWifiScanReceiver->onReceive: wifiListSize=" + scanResults.size());
                        String currentAddress = mainActivity.getCurrentAddress();
                        Logger.log(Log.DEBUG, "MainActivity", "mWifiScanReceiver->onReceive: ip=" + currentAddress + ", connect=" + BoxManager.getInstance().bConnected);
                        // Three outcomes. An address that is not the box's disconnects Wi-Fi. A
                        // box address clears the Wi-Fi network (kind 1) and rechecks the
                        // connection when BoxManager is not connected or has no uuid, and no
                        // network is known for that address. In every other case nothing changes.
                        if (!BoxManager.getInstance().isBoxIp(currentAddress)) {
                            mainActivity.disconnectWifi();
                        } else if ((!BoxManager.getInstance().bConnected || TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid))
                                && NetworkUtils.getInstance().findNetworkByAddress(currentAddress) == null) {
                            BoxManager.getInstance().setNetwork(null, 1);
                            mainActivity.checkConnection();
                        }
                        // The stored Wi-Fi name falls back to the literal text "null" when the
                        // preferences or the key are missing, and SSIDs are compared ignoring
                        // case.
                        SharedPreferences sharedPreferences = (SharedPreferences) TaggedCallbacks.getInstance().target;
                        String str = "null";
                        if (sharedPreferences != null) {
                            str = sharedPreferences.getString("WifiName", str);
                        }
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID.equalsIgnoreCase(str)) {
                                DataLoader dataLoader = new DataLoader(this, scanResult, 4, false);
                                // One throttle is shared by every match and every broadcast. A
                                // post at t=0 blocks one at t=3000, since the test is strictly
                                // greater, and allows one at t=3001. So when several entries match
                                // in one broadcast, in practice only the first is posted.
                                ScanThrottle scanThrottle = mainActivity.handler;
                                long currentTimeMillis = System.currentTimeMillis();
                                // Post at most once every 3 seconds.
                                if (currentTimeMillis - scanThrottle.lastPostTime > 3000) {
                                    scanThrottle.lastPostTime = currentTimeMillis;
                                    Handler handler = (Handler) scanThrottle.handler;
                                    handler.removeCallbacks(dataLoader);
                                    handler.post(dataLoader);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                String action = intent.getAction();
                NetworkLogger.log("NetworkConnectReceiver->onReceive: action=", action, Log.DEBUG, "MainActivity");
                // A null active network leaves everything unchanged. A network whose type name is
                // MOBILE is handed to BoxManager as kind 0. WIFI is only logged here; the Wi-Fi
                // network is chosen in the state-change branch.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    NetworkInfo activeNetworkInfo = mainActivity.connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        Logger.log(Log.DEBUG, "MainActivity", "NetworkConnectReceiver->onReceive: activeNetworkType=" + activeNetworkInfo.getType() + "(TYPE_MOBILE=0,TYPE_WIFI=1), isConnected=" + activeNetworkInfo.isConnected());
                        Network network = mainActivity.connectivityManager.getActiveNetwork();
                        Logger.log(Log.WARN, "MainActivity", "NetworkConnectReceiver->onReceive: network=" + network + ",TypeName=" + activeNetworkInfo.getTypeName());
                        if ("MOBILE".equals(activeNetworkInfo.getTypeName())) {
                            BoxManager.getInstance().setNetwork(network, 0);
                        } else if ("WIFI".equals(activeNetworkInfo.getTypeName())) {
                            Logger.log(Log.DEBUG, "MainActivity", "NetworkConnectReceiver->onReceive: WIFI " + NetworkUtils.getInstance().getIpAddress2(network));
                        }
                        MainActivity.logNetworkInfo(mainActivity, activeNetworkInfo);
                    }
                } else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
                    // The extra holds the NetworkInfo of the Wi-Fi state change; broadcasts
                    // without it are ignored.
                    Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
                    if (parcelableExtra != null) {
                        NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                        boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                        Logger.log(Log.INFO, "MainActivity", "NetworkConnectReceiver->isConnected: " + isConnected + ",name=" + networkInfo.getTypeName());
                        // Any pending "checkWifi2" task is cancelled on every Wi-Fi state change,
                        // before the state is examined.
                        AnalyticsTracker.POOL.cancelDelayed("checkWifi2");
                        if (isConnected) {
                            // Type 1 is Wi-Fi. A fresh WifiCheckRunnable is scheduled 500 ms later
                            // under the key "delayCheckWifi2".
                            if (networkInfo.getType() == 1) {
                                DispatchHolder.postDelayed("delayCheckWifi2", 500L, new WifiCheckRunnable(mainActivity, 0));
                                NetworkUtils networkUtils = NetworkUtils.getInstance();
                                ConnectivityManager connectivityManager = (ConnectivityManager) networkUtils.second;
                                Network wifiNetwork = null;
                                // Look for the Wi-Fi network bound to wlan0.
                                if (connectivityManager != null) {
                                    // The first network with Wi-Fi transport (1) on interface
                                    // wlan0 wins. If the ConnectivityManager is null or nothing
                                    // matches, wifiNetwork stays null, and its address is still
                                    // looked up below.
                                    Network[] allNetworks = connectivityManager.getAllNetworks();
                                    int length = allNetworks.length;
                                    while (true) {
                                        if (index >= length) {
                                            break;
                                        }
                                        Network candidate = allNetworks[index];
                                        LinkProperties linkProperties = ((ConnectivityManager) networkUtils.second).getLinkProperties(candidate);
                                        NetworkCapabilities networkCapabilities = ((ConnectivityManager) networkUtils.second).getNetworkCapabilities(candidate);
                                        if (!(linkProperties == null || networkCapabilities == null || !networkCapabilities.hasTransport(1) || !"wlan0".equals(linkProperties.getInterfaceName()))) {
                                            wifiNetwork = candidate;
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                // Only a Wi-Fi address that belongs to the box changes
                                // BoxManager's network; any other address leaves it as it is.
                                if (BoxManager.getInstance().isBoxIp(NetworkUtils.getInstance().getIpAddress2(wifiNetwork))) {
                                    BoxManager instance = BoxManager.getInstance();
                                    NetworkUtils.getInstance();
                                    // An active p2p interface with a non-loopback address means no Wi-Fi network is passed on.
                                    boolean hasP2pAddress = false;
                                    // Interfaces that are down are skipped. The labeled break
                                    // leaves both loops at the first non-loopback address on an
                                    // interface whose name starts with p2p. Any exception leaves
                                    // hasP2pAddress false, so the Wi-Fi network is then used.
                                    try {
                                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                                        interfaces:
                                        while (networkInterfaces.hasMoreElements()) {
                                            NetworkInterface nextElement = networkInterfaces.nextElement();
                                            if (!nextElement.isUp()) {
                                                continue;
                                            }
                                            String name = nextElement.getName();
                                            if (name != null && name.startsWith("p2p")) {
                                                Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                                                while (inetAddresses.hasMoreElements()) {
                                                    if (!inetAddresses.nextElement().isLoopbackAddress()) {
                                                        hasP2pAddress = true;
                                                        break interfaces;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception unused) {
                                    }
                                    instance.setNetwork(hasP2pAddress ? null : wifiNetwork, 1);
                                }
                            }
                        } else if (networkInfo.getType() == 1) {
                            MainActivity.logNetworkInfo(mainActivity, networkInfo);
                            if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                                mainActivity.appHelper.sendEmptyMessage(1);
                            } else {
                                Logger.log(Log.DEBUG, "MainActivity", "mNetworkConnectReceiver->onReceive: cancel ConnectBoxWifi");
                                mainActivity.delayedTaskScheduler.cancelTask("ConnectBoxWifi");
                            }
                        }
                    }
                }
                return;
        }
    }
}
