/*
 * A runnable whose action code selects one step of MainActivity's wifi connect flow. Action 0
 * posts action 1 after 500 ms under the key checkWifi2. Action 1 reads the current wifi address
 * and, depending on BoxManager.isOwnWifi and the stored target, does one of three things: it
 * schedules ConnectBoxWifi retries, dumps every network's link details to the log, or records the
 * connection, cancels those retries and fetches box info. Action 2 connects to the stored target.
 * Any other code installs a connection-state listener in AppConfig and asks the activity to check
 * the connection.
 */
package app.core;

import android.util.Log;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import app.http.BoxManager;
import app.update.Logger;
import app.update.NetworkUtils;
import app.update.TaggedCallbacks;
import app.ui2.TypedDelegate;
import cn.quamemex.boxsettings.MainActivity;
import evnonix.manager.AppConfig;
import app.core2.DelayedRunnable;
import app.target.FragmentTarget;
import evnonix.model.WifiInfo2;

import java.net.InetAddress;

public final class WifiCheckRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;
    public WifiCheckRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity is copied into a local that shadows the field. Every case works through
        // this local.
        MainActivity activity = this.activity;
        switch (action) {
            case 0: {
                int i = MainActivity.STATE_NONE;
                // A fresh runnable with action 1 is posted instead of running the check inline,
                // which adds a second 500 ms delay.
                DispatchHolder.postDelayed("checkWifi2", 500, new WifiCheckRunnable(activity, 1));
            }return;
            case 1: {
                Logger.info("MainActivity", "checkWifi2: bAgreeGetIpAddress=" + activity.agreeGetIpAddress);
                // With wifi disabled, or without agreeGetIpAddress, action 1 logs and returns and
                // schedules nothing further.
                if (activity.wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = activity.wifiManager.getConnectionInfo();
                    if (activity.agreeGetIpAddress) {
                        // getIpAddress returns an int; widening to long keeps the same value,
                        // which is then formatted as a dotted address before being logged and checked.
                        long ip = wifiInfo.getIpAddress();
                        Logger.log(Log.WARN, "MainActivity", "checkWifi2: getIpAddress ip=" + BoxManager.ipText(ip));
                        BoxManager boxManager = BoxManager.getInstance();
                        boolean isOwnWifi = boxManager.isOwnWifi(BoxManager.ipText(ip));
                        // An empty box wifiName makes the first alternative of the condition below
                        // false, whatever the target BSSID is.
                        boolean empty = TextUtils.isEmpty(BoxManager.getInstance().boxInfo.wifiName);
                        FragmentTarget fragmentTarget = activity.connectTarget;
                        // The condition has three outcomes. An address that is not own wifi takes
                        // this branch and goes on to schedule or dump. Own wifi with a non-empty
                        // box wifiName and a target BSSID that matches the box MAC, compared
                        // case-insensitively, also enters here but does nothing. Own wifi in any
                        // other case takes the else branch.
                        if ((!empty && ((String) fragmentTarget.bssid).equalsIgnoreCase(BoxManager.getInstance().boxInfo.mac)) || !isOwnWifi) {
                            if (!isOwnWifi) {
                                // All three of SSID, BSSID and password must be non-empty.
                                // onUnavailable clears them, so after a failed request this branch
                                // is skipped and the diagnostic dump runs instead.
                                if (!TextUtils.isEmpty((String) fragmentTarget.ssid) && !TextUtils.isEmpty((String) fragmentTarget.bssid) && !TextUtils.isEmpty((String) fragmentTarget.password)) {
                                    Logger.log(Log.DEBUG, "MainActivity", "checkWifi2: start ConnectBoxWifi");
                                    DelayedRunnable task = new DelayedRunnable(20, this);
                                    // The task is registered under the key ConnectBoxWifi, the
                                    // same key the else branch cancels once the address passes
                                    // isOwnWifi.
                                    activity.delayedTaskScheduler.scheduleTask("ConnectBoxWifi", task, 1000, 5000);
                                } else {
                                    Logger.log(Log.INFO, "MainActivity", "checkWifi2: ============");
                                    NetworkUtils networkUtils = NetworkUtils.getInstance();
                                    // The ConnectivityManager comes from NetworkUtils, not from
                                    // the activity. If it is null, the dump is skipped.
                                    ConnectivityManager cm = (ConnectivityManager) networkUtils.second;
                                    if (cm != null) {
                                        Network[] networks = cm.getAllNetworks();
                                        for (Network network : networks) {
                                            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                                            if (caps != null) {
                                                // The capability lines are written for every network
                                                // that reports capabilities, before the interface
                                                // filter below is applied.
                                                Logger.log(Log.DEBUG, "TAG", "Transport WiFi : " + caps.hasTransport(1));
                                                Logger.log(Log.DEBUG, "TAG", "Internet       : " + caps.hasCapability(12));
                                                Logger.log(Log.DEBUG, "TAG", "Validated      : " + caps.hasCapability(16));
                                            }

                                            LinkProperties lp = cm.getLinkProperties(network);
                                            // A network without link properties is skipped after
                                            // its capability lines, so it logs no interface,
                                            // addresses, DNS or gateways.
                                            if (lp == null) continue;

                                            String iface = lp.getInterfaceName();

                                            // 跳过虚拟 / 移动网接口
                                            if (iface != null
                                                    && ("dummy0".equals(iface)
                                                    || iface.startsWith("rmnet_data")
                                                    || iface.startsWith("rmnet"))) {
                                                continue;
                                            }

                                            Logger.log(Log.DEBUG, "TAG", "========================================");
                                            Logger.log(Log.DEBUG, "TAG", "Network      : " + network);
                                            Logger.log(Log.DEBUG, "TAG", "Interface    : " + iface);

                                            // 打印 IP 地址
                                            for (LinkAddress la : lp.getLinkAddresses()) {
                                                InetAddress addr = la.getAddress();
                                                // One line is logged per link address, giving its
                                                // host form, prefix length and InetAddress subclass
                                                // name.
                                                Logger.log(Log.DEBUG, "TAG", "IP           : " + addr.getHostAddress() + "  Prefix=" + la.getPrefixLength() + "  Type=" + addr.getClass().getSimpleName());
                                            }

                                            // 打印 DNS
                                            for (InetAddress dns : lp.getDnsServers()) {
                                                Logger.log(Log.DEBUG, "TAG", "DNS          : " + dns.getHostAddress());
                                            }

                                            // 打印网关
                                            for (RouteInfo route : lp.getRoutes()) {
                                                // Routes without a gateway are left out, so only
                                                // routes that name a next hop are logged.
                                                InetAddress gw = route.getGateway();
                                                if (gw != null) {
                                                    Logger.log(Log.DEBUG, "TAG", "Gateway      : " + gw.getHostAddress());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // SSID and BSSID are read from the same WifiInfo that supplied the
                            // address, so the history entry matches the connection that was
                            // checked.
                            String ssid = wifiInfo.getSSID();
                            String bssid = wifiInfo.getBSSID();
                            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                                // Every double quote is removed, not only the outer pair. An SSID
                                // reported as "Home" with its quotes is stored as Home.
                                String ssidClean = ssid.replace("\"", "");
                                TaggedCallbacks taggedCallbacks = TaggedCallbacks.getInstance();
                                WifiInfo2 wifiHistoryItem = new WifiInfo2();
                                wifiHistoryItem.connected = true;
                                wifiHistoryItem.ssid = ssidClean;
                                wifiHistoryItem.bssid = bssid;
                                // The connect time is wall-clock milliseconds, unlike the
                                // elapsed-realtime disconnect time recorded by
                                // NetworkChangeCallback.
                                wifiHistoryItem.connectTime = System.currentTimeMillis();
                                taggedCallbacks.addToWifiHistory(wifiHistoryItem);
                                Logger.log(Log.DEBUG, "MainActivity", "checkWifi2: save connected wifi SSID=" + ssidClean + ", BSSID=" + bssid);
                            }
                            Logger.log(Log.DEBUG, "MainActivity", "checkWifi2: cancel ConnectBoxWifi isConnected=" + BoxManager.getInstance().bConnected);
                            // The retries are cancelled and box info is requested even when SSID
                            // or BSSID was empty and no history entry was saved.
                            activity.delayedTaskScheduler.cancelTask("ConnectBoxWifi");
                            BoxManager.getInstance().getBoxInfo();
                        }
                    }
                }
            }return;
            case 2: {
                FragmentTarget fragmentTarget = activity.connectTarget;
                // The target fields are passed exactly as stored. After onUnavailable they are
                // empty strings.
                activity.connectWifi((String) fragmentTarget.ssid, (String) fragmentTarget.password, (String) fragmentTarget.bssid);
            }return;
            default: {
                AppConfig config = AppConfig.getInstance();
                // The new delegate replaces any listener already stored on AppConfig.
                TypedDelegate delegate = new TypedDelegate(21, this);
                config.stateListener = delegate;
                if (!TextUtils.isEmpty(config.channelInfo)) {
                    // A non-empty channelInfo is reported to the listener straight away as
                    // connected, without waiting for a change event.
                    delegate.onConnectionChanged(true);
                }
                Logger.log(Log.DEBUG, "MainActivity", "onCreate checkIsConnected");
                // The connection check runs only after the listener is installed.
                activity.checkConnection();
            }return;
        }
    }
}
