/*
 * Runs the main screen: it works out whether the phone is on a box's Wi-Fi or on the car link,
 * joins a chosen box network, and swaps the fragment in the container to match. onCreate registers
 * broadcast receivers, a cellular network request, location updates and a fragment lifecycle
 * observer, and adds this activity as a BoxManager listener; onDestroy undoes these. Unless the
 * activity is only being recreated, onDestroy also tears down the shared BoxManager and HTTP
 * state. connectWifi records the pending network in connectTarget and requests it, and BoxManager
 * reports back through onGetBoxInfo, onException or onMessage. onGetBoxInfo clears the target,
 * updates the saved connection history and shows the home page; disconnectWifi clears it, returns
 * the UI to the Wi-Fi list and schedules a repeated reconnect.
 */
package cn.quamemex.boxsettings;

import app.common.NetworkLogger;

import app.factory.ByteStrings;

import app.throttle.ScanThrottle;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.MessageHandler;


import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import app.http.BoxInfoCallback;
import app.http.BoxManager;
import app.http.HttpClient;
import app.http.TaskListener;

import app.core.BaseActivity;
import app.core.CrashHandler;
import app.core.NetworkChangeCallback;
import app.core.NetworkChangeReceiver;
import app.core.ReconnectClickListener;
import app.core.WifiCheckRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.update.LocationProvider;
import app.update.LocationUpdater;
import app.update.Logger;
import app.update.NetworkUtils;
import app.update.TaggedCallbacks;

import app.dialog.AlertPopupDialog;
import app.dialog.LoadingDialogFragment;

import app.wifi.MainFragment;
import app.wifi.BottomNavManager;
import app.wifi.ConnectHistoryFragment;

import app.core.ViewPolicy;
import app.lifecycle.FragmentLifecycleObserver;
import app.sched.StateStore;
import app.target.FragmentTarget;
import app.websocket.WebSocketUtil;

import draleria.DraleRiaServiceConnection;

import evnonix.manager.AppConfig;
import evnonix.model.WifiInfo2;

import okhttp3.OkHttpClient;

/**
 * Implements TaskListener so BoxManager can deliver box info, box messages and error strings to
 * this activity.
 */
public class MainActivity extends BaseActivity implements TaskListener {
    /**
     * Created in onCreate with this activity as its argument.
     */
    public MessageHandler appHelper;
    public static final int STATE_NONE = 0;
    public final ScanThrottle handler = new ScanThrottle(2);
    /**
     * Set in onCreate. refreshWifiState and the pre-29 branch of connectWifi use wifiManager
     * without a null check, so neither may run before onCreate.
     */
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public boolean isConnecting = false;
    /**
     * Measured with SystemClock.elapsedRealtime, so it is unaffected by wall-clock changes and can
     * only be compared with values from the same clock, such as lastConnectTime.
     */
    public long lastDisconnectTime = 0;
    /** When connectWifi last started a connection (elapsed realtime). */
    public long lastConnectTime = 0;
    /**
     * Builds the home page and indexed fragments that replaceContainer shows, and reattaches an
     * existing MainFragment so a second one is not added.
     */
    public final ByteStrings fragmentFactory = new ByteStrings(19);
    /**
     * Holds the SSID, BSSID and password of the box network being joined; empty strings mean none
     * is pending. connectWifi calls equals on these fields, so they must never be null. They are
     * emptied after box info arrives, on disconnect, and when the car's BSSID is chosen.
     */
    public final FragmentTarget connectTarget;
    /**
     * Receives connectivity and Wi-Fi network-state broadcasts. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    public final NetworkChangeReceiver wifiStateReceiver;
    /**
     * Callback for the cellular request made in onCreate. Its connected flag is set when it is
     * passed to requestNetwork and decides whether unregisterNetworkCallback is called, because
     * ConnectivityManager throws when asked to unregister a callback it does not hold.
     */
    public final NetworkChangeCallback mobileNetworkCallback;
    /**
     * Callback for the Wi-Fi request that connectWifi makes on API 29 and later. While its busy
     * flag is true, connectWifi makes no new request.
     */
    public final NetworkChangeCallback wifiNetworkCallback;
    /**
     * Registered in onCreate for Wi-Fi scan-result broadcasts and unregistered in onDestroy.
     */
    public final NetworkChangeReceiver scanResultReceiver;
    /**
     * Read in onCreate from the launching intent's AgreeGetIPAddress extra. While it is false,
     * getCurrentAddress returns an empty string without looking at any interface.
     */
    public boolean agreeGetIpAddress = false;
    public final FragmentLifecycleObserver fragmentLifecycleCallback;
    /**
     * Runs keyed delayed tasks such as the ConnectBoxWifi retry. It is shut down in every
     * onDestroy.
     */
    public final StateStore delayedTaskScheduler;

    /**
     * Logs the type name, subtype, state, detailed state, extra info and numeric type of info, one
     * line each. info and its detailed state must not be null.
     */
    public static void logNetworkInfo(MainActivity activity, NetworkInfo info) {
        Logger.info("MainActivity", "info.getTypeName()---" + info.getTypeName());
        Logger.info("MainActivity", "getSubtypeName()-----" + info.getSubtypeName());
        Logger.info("MainActivity", "getState()-----------" + info.getState());
        Logger.info("MainActivity", "getDetailedState()---" + info.getDetailedState().name());
        Logger.info("MainActivity", "getExtraInfo()---" + info.getExtraInfo());
        Logger.info("MainActivity", "getType()------------" + info.getType());
    }

    /**
     * Reads the shared BoxManager's boxInfo on each call, so the answer follows the latest box
     * info. onGetBoxInfo uses it to hold back the first-connect flow.
     */
    public static boolean isBoxConfigured() {
        // A box counts as configured only once it holds the car's brand, model and a year other
        // than 0.
        return (!TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carBrand) &&
                !TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carModel) &&
                BoxManager.getInstance().boxInfo.carYear != 0);
    }

    /**
     * 检查连接
     */
    public final void checkConnection() {
        // Without a DraleRia link, the phone's address decides the page. An address that belongs
        // to the box fetches box info and shows the home page. Saved connection history also shows
        // the home page, but without fetching. Otherwise fragment 0 from the factory is shown.
        boolean isConnected;
        // A DraleRia connection with a known address takes priority over the Wi-Fi checks below.
        if (AppConfig.getInstance().connected
                && !TextUtils.isEmpty(AppConfig.getInstance().getHotspotIp())) {
            Logger.log(Log.DEBUG, "MainActivity", "checkIsConnected isDraleRiaConnected");
            connectToDraleRia();
            return;
        }
        String address = getCurrentAddress();
        String manufacturer = Build.MANUFACTURER;
        Logger.log(Log.DEBUG, "MainActivity", "checkIsConnected: getCurrentAddress address=" + address + ",MANUFACTURER=" + manufacturer);
        // When getCurrentAddress gives nothing, for example because agreeGetIpAddress is false,
        // devices other than the checked manufacturer fall back to NetworkUtils. Its managers are
        // refreshed from the application context first.
        if (TextUtils.isEmpty(address)) {
            if (!"Google".equals(manufacturer)) {
                NetworkUtils networkUtils = NetworkUtils.getInstance();
                Context context = getApplicationContext();
                networkUtils.first = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                networkUtils.second = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                String[] localIP = networkUtils.getWifiAddresses();
                // Takes index 1 of getWifiAddresses, so that array must hold at least two entries.
                address = localIP[1];
                BoxManager.getInstance().setNetwork(null, NetworkCapabilities.TRANSPORT_WIFI);
                Logger.log(Log.DEBUG, "MainActivity", "checkIsConnected: WifiInfoHelper.getInstance().init  address=" + address);
            }
        }
        isConnected = BoxManager.getInstance().isOwnWifi(address);
        // History alone is enough to show the home page, but box info is requested only when the
        // current address belongs to the box.
        if (isConnected || !TaggedCallbacks.getInstance().readConnectedWifiHistory().isEmpty()) {
            if (isConnected) {
                BoxManager.getInstance().getBoxInfo();
            }
            Fragment fragment = fragmentFactory.createHomeFragment();
            replaceContainer(fragment);
            return;
        }
        Fragment fragment = fragmentFactory.createFragment(0);
        replaceContainer(fragment);
    }

    /**
     * Without the intent consent, or without the stored AgreeGetWifiList consent, the result is
     * empty. Otherwise it scans non-loopback interfaces, skipping dummy0 and any name that starts
     * with rmnet. It returns the first address on an interface whose display name contains p2p and
     * whose text contains one of the two checked prefixes. If none matches, it falls back to entry
     * 1 of NetworkUtils.getWifiAddresses.
     */
    public final String getCurrentAddress() {
        String address;
        if (agreeGetIpAddress) {
            address = "";
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
            if (!TaggedCallbacks.getInstance().readBoolean("AgreeGetWifiList")) {
                return address;
            }
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (!networkInterface.isLoopback()) {
                        String displayName = networkInterface.getDisplayName();
                        if (!"dummy0".equals(displayName)) {
                            if (displayName.startsWith("rmnet_data")) {
                                continue;
                            }
                            if (displayName.startsWith("rmnet")) {
                                continue;
                            }
                            // Collects every address of this interface into one log line. The line
                            // is written only when no matching p2p address ends the search first.
                            StringBuilder logBuilder = new StringBuilder();
                            Logger.log(Log.INFO, "MainActivity", "getCurrentAddress: displayName=" + displayName + "," + networkInterface.getName());
                            logBuilder.append("displayName=" + displayName).append(",name=" + networkInterface.getName());
                            for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                                InetAddress inetAddress = interfaceAddress.getAddress();
                                logBuilder.append(inetAddress.toString());
                                if (inetAddress.toString().contains("192.168.43.") || inetAddress.toString().contains("192.168.50.")) {
                                    if (displayName.contains("p2p")) {
                                        // substring(1) removes the leading slash of a form such as
                                        // /192.168.43.5.
                                        address = inetAddress.toString().substring(1);
                                        return address;
                                    }
                                }
                            }
                            Logger.log(Log.INFO, "MainActivity", "getCurrentAddress: " + logBuilder);
                        }
                    }
                }
            } catch (SocketException e) {
                Logger.info("MainActivity", "getCurrentAddress: " + Log.getStackTraceString(e));
            }
            // Relies on NetworkUtils' managers having been set, which onCreate and checkConnection
            // do.
            String[] lpAddresses = NetworkUtils.getInstance().getWifiAddresses();
            address = lpAddresses[1];
        } else {
            address = "";
        }
        return address;
    }


    /**
     * Requires wifiManager from onCreate. If a MainFragment is already attached, or BoxManager
     * reports a box connection, the container is left as it is.
     */
    public final void refreshWifiState() {
        if (!wifiManager.isWifiEnabled()) {
            Fragment fragment = null;
            replaceContainer(fragment);
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fx : fragments) {
            if (fx instanceof MainFragment) {
                return;
            }
        }
        boolean homeShowing = BoxManager.getInstance().bConnected;
        if (homeShowing) {
            return;
        }
        replaceContainer(null);
    }

    /**
     * Matches BoxManager strings by exact text. ReadyUpdate disconnects. The two WebSocket failure
     * strings show a replug dialog with a reconnect button. code=501 switches the HTTP client to
     * WebSocket and retries box info after 2 s. On the checked manufacturer, repeated connect
     * failures to the fixed address open a browser page on every tenth failure.
     */
    @Override
    public final void onException(String exception) {
        Logger.info("MainActivity", "onException: " + exception);
        if ("ReadyUpdate".equals(exception)) {
            disconnectWifi();
        } else {
            if ("GetBoxInfo:WS:EOFException".equals(exception) ||
                    "GetBoxInfo:WS:ECONNREFUSED".equals(exception)) {
                // The reconnect button gets a listener bound to this activity; the cancel button
                // closes the popup with no listener.
                View.OnClickListener okListener = new ReconnectClickListener(this);

                AlertPopupDialog alertPopup = new AlertPopupDialog(getWindow().getDecorView());
                alertPopup.activity = this;
                alertPopup.okListener = okListener;
                alertPopup.cancelListener = null;
                Bundle bundle = new Bundle();
                bundle.putString("tips", getString(R.string.replug_box_tips));
                bundle.putString("okText", getString(R.string.reconnect));
                bundle.putString("cancelText", getString(R.string.ok));
                alertPopup.replaceArgs(bundle);
                alertPopup.showPopup();
            }
        }
        // Only the first 501 switches transport. Once webSocketEnabled is true, a later 501 falls
        // through to the manufacturer check below.
        if ("GetBoxInfo:code=501".equals(exception)) {
            if (!BoxManager.getInstance().httpClient.webSocketEnabled) {
                Logger.log(Log.WARN, "MainActivity", "onException: Use WebSocket");
                HttpClient httpClient = BoxManager.getInstance().httpClient;
                httpClient.setWebSocketEnabled(true);
                httpClient.rebindNetworks();
                app.update.AnalyticsTracker.POOL.postDelayedWithKey("getBoxInfoNow", 2000L, new Runnable() {
                    @Override
                    public void run() {
                        BoxManager.getInstance().getBoxInfo();
                    }
                });
                return;
            }
        }
        // Counter example: the first nine matching failures only increment huaweiRedirectCount.
        // The tenth resets it to 0 and opens the browser, so the page opens at most once per ten
        // failures. onGetBoxInfo also resets the count.
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            // Only counts while the app is in the foreground and the message names both the fixed
            // address and a failed connection.
            if (app.core.ForegroundTracker.getInstance().inForeground
                    && exception.contains("192.168.43.1:80")
                    && exception.contains("Failed to connect to")) {
                huaweiRedirectCount++;
                if (huaweiRedirectCount < 10) {
                    return;
                }
                huaweiRedirectCount = 0;
                Logger.info("MainActivity", "onException: Open Browse");
                // The car query value is 1 when AppConfig says the app was opened in the car,
                // otherwise 0.
                String url = "http://192.168.43.1/?car=" + (AppConfig.getInstance().openedInCar ? 1 : 0);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // setPackage limits the intent to that one browser. If the browser is missing or
                // blocked, the exception is logged and nothing else is opened.
                intent.setPackage("com.huawei.browser");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.info("MainActivity", "Huawei browser not found or not launchable" + e);
                } catch (SecurityException e) {
                    Logger.info("MainActivity", "Huawei browser blocked by system" + e);
                }
            }
        }
    }

    /**
     * Counts matching connect failures since the last browser launch or box info reply;
     * onException compares it with 10.
     */
    public int huaweiRedirectCount = 0;

    /**
     * Runs on ReadyUpdate from the box. It drops the BoxManager session and switches the
     * MainFragment's bottom panel to the list tab. On devices other than the checked manufacturer,
     * it also schedules a repeated reconnect to the same box.
     */
    public final void disconnectWifi() {
        // The target is kept for the reconnect below, then cleared so a later connectWifi with the
        // same network is not mistaken for a repeat.
        String lastSsid = connectTarget.ssid;
        String lastBssid = connectTarget.bssid;
        String lastPassword = connectTarget.password;
        connectTarget.ssid = "";
        connectTarget.bssid = "";
        connectTarget.password = "";
        BoxManager.getInstance().disconnect();

        MainFragment topFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction btm = fragmentManager.beginTransaction();

        List<Fragment> fragments = fragmentManager.getFragments();
        // If more than one MainFragment is attached, the last one in the list is used.
        for (Fragment f0 : fragments) {
            if (f0 instanceof MainFragment) {
                topFragment = (MainFragment) f0;
            }
            Logger.log(Log.DEBUG, "FragmentFactoryImpl", "onDisconnect: " + f0);
        }

        if (topFragment != null) {
            // switch the main page back to the Wi-Fi list
            Logger.log(Log.WARN, "MainFragment", "change2WifiList: forceRoot=true");
            BottomNavManager wifiPanel = topFragment.presenter;
            if (wifiPanel != null) {
                // Root mode and the list tab are set before the three tab stacks are cleared.
                wifiPanel.forceRootMode = true;
                wifiPanel.listTabButton.setChecked(true);
                wifiPanel.clearTabSubPages(2131296704);
                wifiPanel.clearTabSubPages(2131296703);
                wifiPanel.clearTabSubPages(2131296705);
                ConnectHistoryFragment historyFragment = wifiPanel.connectHistoryFragment;
                if (historyFragment != null) {
                    // the List tab just shown must have its view before it refreshes
                    wifiPanel.activity.executePendingTransactions();
                    historyFragment.refreshWifi(false);
                }
            }
        }
        btm.commitNowAllowingStateLoss();
        refreshWifiState();

        // On the checked manufacturer no reconnect is scheduled, so connectTarget stays empty.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }

        // The box that was being connected is tried again every 5 s.
        if (!TextUtils.isEmpty(lastSsid) &&
                !TextUtils.isEmpty(lastBssid) &&
                !TextUtils.isEmpty(lastPassword)) {
            Logger.log(Log.DEBUG, "MainActivity", "disconnect: start ConnectBoxWifi");
            // The target is restored only when all three saved values are non-empty; otherwise it
            // stays cleared.
            connectTarget.ssid = lastSsid;
            connectTarget.bssid = lastBssid;
            connectTarget.password = lastPassword;
            WifiCheckRunnable runnable = new WifiCheckRunnable(MainActivity.this, 2);
            delayedTaskScheduler.scheduleTask("ConnectBoxWifi", runnable, 1000L, 5000L);
        }
    }

    /**
     * Starts joining a box network. It does nothing when ssid or bssid is empty, when the same
     * pair is already the target (the loading dialog is hidden), when the phone is already
     * connecting to a box MAC, or while the car link waits for its channel. The car's own BSSID
     * takes the DraleRia path. Any other pair becomes the new target and is requested with
     * WifiNetworkSpecifier on API 29 and later, or by adding and enabling a WifiConfiguration
     * below that.
     */
    @SuppressLint("MissingPermission")
    public final void connectWifi(String ssid, String pwd, String bssid) {
        Logger.log(Log.DEBUG, "MainActivity", "connectWifi: wifiName=" + ssid + ", bssid=" + bssid);
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
            // This comparison is case-sensitive, while the car BSSID check below ignores case.
            if (connectTarget.ssid.equals(ssid) && connectTarget.bssid.equals(bssid)) {
                Logger.info("MainActivity", "connectWifi: Wi-Fi information is the same as before.");
                LoadingDialogFragment.getInstance().hide();
                return;
            }
            boolean isWifiConnecting = false;
            if (connectivityManager != null && wifiManager != null) {
                String magBssid;
                String bssids;
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Only a Wi-Fi network in the CONNECTING state is checked. Its BSSID is tested
                // against the box MACs so that a box join already under way is left to finish.
                if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTING) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        magBssid = info.getBSSID();
                        bssids = magBssid;
                        isWifiConnecting = BoxManager.getInstance().isBoxMac(bssids);
                    }
                }
            }
            if (isWifiConnecting) {
                Logger.info("MainActivity", "connectWifi: Wifi Connecting...");
                return;
            }
            AppConfig appConfig = AppConfig.getInstance();
            if (appConfig.connected && TextUtils.isEmpty(appConfig.channelInfo)) {
                // The car link is up but its channel is not open yet.
                Logger.info("MainActivity", "connectWifi: isWaitOpenChannel");
                return;
            }
            // Selecting the car's own BSSID clears the pending target and releases the Wi-Fi
            // request before switching to the DraleRia path; lastDisconnectTime records when that
            // happened.
            if (bssid.equalsIgnoreCase(AppConfig.getInstance().carBssid)) {
                Logger.log(Log.DEBUG, "MainActivity", "disconnectWifi: ###########");
                connectTarget.ssid = "";
                connectTarget.bssid = "";
                connectTarget.password = "";
                if (wifiNetworkCallback != null) {
                    lastDisconnectTime = SystemClock.elapsedRealtime();
                    if (connectivityManager != null) {
                        if (wifiNetworkCallback.connected) {
                            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                        }
                        wifiNetworkCallback.busy = false;
                        wifiNetworkCallback.connected = false;
                    }
                }
                Logger.log(Log.DEBUG, "MainActivity", "connectWifi onDraleRiaConnected");
                connectToDraleRia();
                return;
            }
            // The old box session is dropped before the new target and BSSID are recorded, and
            // lastConnectTime marks when this attempt started.
            BoxManager.getInstance().disconnect();
            connectTarget.ssid = ssid;
            connectTarget.bssid = bssid;
            connectTarget.password = pwd;
            BoxManager.getInstance().setBssid(bssid);
            lastConnectTime = SystemClock.elapsedRealtime();

            Logger.log(Log.WARN, "MainActivity", "connectWifi: connect wifi");
            if (Build.VERSION.SDK_INT >= 29) {
                // The specifier pins SSID, WPA2 passphrase and BSSID together.
                // MacAddress.fromString throws IllegalArgumentException when bssid is not a valid
                // MAC string.
                WifiNetworkSpecifier wifiSpecifier = new WifiNetworkSpecifier.Builder()
                        .setSsid(ssid)
                        .setWpa2Passphrase(pwd)
                        .setBssid(MacAddress.fromString(bssid)).build();

                // Removing the INTERNET capability lets the request be met by a box network that
                // has no internet access; a default request would ask for it.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(wifiSpecifier)
                        .build();

                // While an earlier request is busy, this one is dropped, although the target
                // fields above were already updated.
                if (wifiNetworkCallback.busy) {
                    return;
                }
                if (connectivityManager != null && request != null) {
                    // ConnectivityManager rejects registering the same callback twice, so a
                    // previous registration is removed first. The flags are set before
                    // requestNetwork.
                    if (wifiNetworkCallback.connected) {
                        connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                    }
                    wifiNetworkCallback.connected = true;
                    wifiNetworkCallback.busy = true;
                    connectivityManager.requestNetwork(request, wifiNetworkCallback);
                }
            } else {
                // Before API 29, the network is added as a saved configuration. SSID and
                // passphrase are wrapped in double quotes, which is how WifiConfiguration marks
                // them as plain text.
                WifiConfiguration wifiConfig = new WifiConfiguration();
                wifiConfig.allowedAuthAlgorithms.clear();
                wifiConfig.allowedGroupCiphers.clear();
                wifiConfig.allowedKeyManagement.clear();
                wifiConfig.allowedPairwiseCiphers.clear();
                wifiConfig.allowedProtocols.clear();
                wifiConfig.SSID = "\"" + ssid + "\"";
                wifiConfig.preSharedKey = NetworkLogger.wrap("\"", pwd, "\"");
                wifiConfig.hiddenSSID = true;
                wifiConfig.allowedAuthAlgorithms.set(0);
                wifiConfig.allowedGroupCiphers.set(2);
                wifiConfig.allowedKeyManagement.set(1);
                wifiConfig.allowedPairwiseCiphers.set(1);
                wifiConfig.allowedGroupCiphers.set(3);
                wifiConfig.allowedPairwiseCiphers.set(2);
                wifiConfig.status = WifiConfiguration.Status.ENABLED;
                int netId = wifiManager.addNetwork(wifiConfig);
                // Passing true to enableNetwork disables the other configured networks, so the
                // device attaches to this one.
                wifiManager.enableNetwork(netId, true);
            }
        }
    }

    /** Box messages ("ReadyUpdate" before a firmware update) are handled with the errors. */
    @Override
    public final void onMessage(String message) {
        onException(message);
    }

    /**
     * Called when BoxManager has fresh box info. It resets the redirect counter and clears the
     * pending target. Unless this is the first connect to an unconfigured box, it also clears the
     * firstConnect flag, puts the box at the front of the saved history and shows the home page.
     */
    @Override
    public final void onGetBoxInfo() {
        huaweiRedirectCount = 0;

        refreshWifiState();
        Logger.info("MainActivity", "onGetBoxInfo: createMainFragment ");
        connectTarget.ssid = "";
        connectTarget.bssid = "";
        connectTarget.password = "";
        boolean firstConnect = TaggedCallbacks.getInstance().readBoolean("firstConnect");
        // On this path firstConnect stays true, isConnecting is left unchanged and the home page
        // is not shown until the box has a brand, model and year.
        if (firstConnect && !isBoxConfigured()) {
            Logger.log(Log.DEBUG, "MainActivity", "FIRST_CONNECT");
            return;
        }
        TaggedCallbacks.getInstance().putPreference(Boolean.FALSE, "firstConnect");

        // put the current box in front of the saved history (at most 50 older entries)
        TaggedCallbacks prefs = TaggedCallbacks.getInstance();
        String ssid = BoxManager.getInstance().boxInfo.wifiName;
        String bssid = BoxManager.getInstance().boxInfo.mac;
        long connectTime = System.currentTimeMillis();
        // The loop copies up to 50 saved entries into previous. If the box's BSSID is found first
        // (case-insensitive), the loop stops without writing, so a known box keeps its old place
        // and time. Example: history [A, B] with current box C becomes [C, A, B]; with history [A,
        // C, B] nothing is written.
        if (prefs.target != null && bssid != null) {
            ArrayList history = prefs.readConnectedWifiHistory();
            JSONArray previous = new JSONArray();
            int i = 0;
            while (true) {
                // Reached only when the box is absent from the first 50 entries. Entries past 50
                // are dropped, so the saved list holds at most 51 entries after the write.
                if (i >= history.size() || i >= 50) {
                    JSONArray updated = new JSONArray();
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("ssid", ssid != null ? ssid : "");
                        entry.put("bssid", bssid);
                        entry.put("connectTime", connectTime);
                        updated.put(entry);
                        for (int j = 0; j < previous.length(); j++) {
                            updated.put(previous.get(j));
                        }
                        ((SharedPreferences) prefs.target).edit().putString("ConnectedWifiHistory", updated.toString()).apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                WifiInfo2 item = (WifiInfo2) history.get(i);
                // this box is already in the history: leave it unchanged
                if (item != null && bssid.equalsIgnoreCase(item.bssid)) {
                    break;
                }
                try {
                    previous.put(item.toJson());
                    i++;
                } catch (JSONException e) {
                    // A JSONException from toJson ends the whole callback with a RuntimeException,
                    // so the home page is not shown.
                    throw new RuntimeException(e);
                }
            }
        }
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "MainActivity isConnecting=" + isConnecting);
        isConnecting = false;
        Fragment fragment = fragmentFactory.createHomeFragment();
        replaceContainer(fragment);
    }

    /**
     * Sets up in a fixed order. It adds itself to CrashHandler's activity stack, lays out the
     * container with inset handling, points Logger at app.log, fills NetworkUtils' managers,
     * subscribes to BoxManager and requests the box Wi-Fi config. It then registers both receivers
     * and the cellular request, starts location updates, reads the IP consent extra and watches
     * fragment lifecycles. Last, it posts a WifiCheckRunnable.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger.log(Log.INFO, "MainActivity", "onCreate: =========================");
        // Passing null instead of savedInstanceState stops the system from restoring saved
        // fragments, so the page is rebuilt from the current connection state.
        super.onCreate(null);
        CrashHandler.getInstance();
        // The shared activity stack is created when the first activity arrives.
        if (CrashHandler.activityStack == null) {
            CrashHandler.activityStack = new Stack<>();
        }
        CrashHandler.activityStack.add(this);

        setContentView(R.layout.f_fragment_app_layout);
        View fragment_container = (View) findViewById(R.id.fragment_container);
        ViewPolicy fragmentPolicy = new ViewPolicy(3);
        ViewCompat.setOnApplyWindowInsetsListener(fragment_container, fragmentPolicy);

        // Logger.logPath is set only when app.log already exists or was just created; otherwise it
        // is left unchanged.
        File logDir = getExternalFilesDir(null);
        File logFile = new File(logDir, "app.log");
        if(!logFile.exists()) {
            // 文件不存在
            try {
                boolean newFile = logFile.createNewFile();
                if (newFile) {
                    Logger.logPath = logFile.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logPath = logFile.getAbsolutePath();
        }
        appHelper = new MessageHandler(this);
        NetworkUtils networkUtils = NetworkUtils.getInstance();
        Context appContext = getApplicationContext();
        networkUtils.first = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        networkUtils.second = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        BoxManager.getInstance();
        BoxManager.getInstance().addListener(this);

        // request the box Wi-Fi configuration
        BoxManager boxManager = BoxManager.getInstance();
        ConcurrentHashMap params = new ConcurrentHashMap<>();
        BoxInfoCallback configCallback = new BoxInfoCallback(boxManager, 0);
        boxManager.httpClient.post("https://api.vendor.example/a/box/config/wifi", params, configCallback);

        // wifiManager comes from the application context and connectivityManager from the
        // activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager;
        this.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new  IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // With both actions, wifiStateReceiver sees general connectivity changes and Wi-Fi
        // network-state changes.
        registerReceiver(wifiStateReceiver, filter);

        // A cellular network with internet access is requested at startup, guarded against double
        // registration the same way connectWifi guards its request.
        NetworkRequest.Builder request = new NetworkRequest.Builder();
        request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        request.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        NetworkRequest req = request.build();
        ConnectivityManager manager = connectivityManager;
        NetworkChangeCallback callback = mobileNetworkCallback;
        if (manager != null && req != null) {
            if (callback.connected) {
                manager.unregisterNetworkCallback(callback);
            }
            callback.connected = true;
            callback.busy = true;
            manager.requestNetwork(req, callback);
        }

        LocationProvider locationProvider = LocationProvider.getInstance();
        // The provider holds only a weak reference to this activity, so the singleton does not
        // keep a destroyed activity alive.
        locationProvider.primary = new WeakReference<>(this);
        locationProvider.secondary = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationProvider.getInstance().startLocationUpdates();
        IntentFilter scanResultFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        registerReceiver(scanResultReceiver, scanResultFilter);
        // agreeGetIpAddress is still false during this first refreshWifiState; it is read from the
        // intent just after.
        refreshWifiState();
        agreeGetIpAddress = getIntent().getBooleanExtra("AgreeGetIPAddress", false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // false means only fragments of this manager are observed, not their child fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallback, false);

        Window window = getWindow();
        View decorView = window.getDecorView();
        WifiCheckRunnable task = new WifiCheckRunnable(this, 3);
        // Posting to the decor view defers the check until onCreate has returned and the view is
        // attached.
        decorView.post(task);
    }


    /**
     * Creates the receivers and callbacks that onCreate registers. The fields are final, so
     * onDestroy unregisters the same instances.
     */
    public MainActivity() {
        settings = new TaggedCallbacks(24, this);
        wifiStateReceiver = new NetworkChangeReceiver(this,1);
        fragmentLifecycleCallback = new FragmentLifecycleObserver(16);
        mobileNetworkCallback = new NetworkChangeCallback(this,"MOBILE");
        wifiNetworkCallback = new NetworkChangeCallback(this,"WIFI");
        scanResultReceiver = new NetworkChangeReceiver(this,0);
        connectTarget = new FragmentTarget();
        delayedTaskScheduler = new StateStore(1);
    }

    public final TaggedCallbacks settings;

    /**
     * Undoes onCreate. unregisterReceiver throws IllegalArgumentException for a receiver that is
     * not registered, so each call is wrapped and any failure is ignored.
     */
    @Override
    public final void onDestroy() {
        Logger.log(Log.WARN, "MainActivity", "onDestroy: recreating=" + recreating);
        FragmentManager manager = getSupportFragmentManager();
        FragmentLifecycleObserver callback = fragmentLifecycleCallback;
        manager.unregisterFragmentLifecycleCallbacks(callback);
        LocationProvider locationProvider = LocationProvider.getInstance();
        LocationManager locationManager = (LocationManager) locationProvider.secondary;
        if (locationManager != null) {
            if (locationProvider.networkListener != null) {
                locationManager.removeUpdates((LocationUpdater) locationProvider.networkListener);
            }
            if (locationProvider.gpsListener != null) {
                locationManager.removeUpdates((LocationUpdater) locationProvider.gpsListener);
            }
        }
        try {
            unregisterReceiver(wifiStateReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(scanResultReceiver);
        } catch (Exception e) {
        }
        BoxManager.getInstance().removeListener(this);
        // When the activity is only being recreated, the box session, HTTP client and Wi-Fi
        // network request are kept; otherwise they are torn down and the BoxManager singleton is
        // reset. The mobile request, which the new activity makes again, is always released.
        if (!recreating) {
            BoxManager boxManager = BoxManager.getInstance();
            boxManager.disconnect();
            HttpClient httpClient = boxManager.httpClient;
            ThreadPoolExecutor executor = httpClient.threadPool;
            if (executor != null) {
                // Pending HTTP work is stopped: the pool's threads are interrupted, stored
                // callbacks are dropped, and every queued or running call on both OkHttp clients
                // is cancelled.
                executor.shutdownNow();
                httpClient.threadPool = null;
            }
            ConcurrentHashMap requests = httpClient.callbacks;
            if (requests != null) {
                requests.clear();
            }
            OkHttpClient[] clients = {httpClient.primaryClient, httpClient.secondaryClient};
            for (OkHttpClient client : clients) {
                if (client != null) {
                    client.dispatcher().cancelAll();
                }
            }
            WebSocketUtil webSocketChannel = httpClient.webSocket;
            if (webSocketChannel != null && webSocketChannel.webSocket != null) {
                webSocketChannel.callbacks.clear();
                // 1000 is the WebSocket normal-closure code. The socket client's dispatcher
                // executor is shut down after the close is sent.
                webSocketChannel.webSocket.close(1000, "\u6b63\u5e38\u5173\u95ed");
                webSocketChannel.httpClient.dispatcher().executorService().shutdown();
            }
            boxManager.listeners.clear();
            BoxManager.instance = null;
        }
        // The scheduler is shut down on every destroy, recreation included.
        delayedTaskScheduler.shutdown();
        AppConfig appConfig = AppConfig.getInstance();
        DraleRiaServiceConnection carLinkMonitor = appConfig.connectState;
        if (carLinkMonitor != null) {
            Context monitorContext = carLinkMonitor.context;
            if (monitorContext != null) {
                // The car link receiver is unregistered only while its registered flag is set, and
                // the flag is then cleared, so it is never unregistered twice.
                if (carLinkMonitor.registered) {
                    monitorContext.unregisterReceiver(carLinkMonitor.receiver);
                    carLinkMonitor.registered = false;
                }
                carLinkMonitor.disconnect();
            }
            appConfig.connectState = null;
        }
        appConfig.stateListener = null;
        CrashHandler.removeActivity(this, false);
        if (connectivityManager != null) {
            NetworkChangeCallback mobileNetworkCallback = this.mobileNetworkCallback;
            if (mobileNetworkCallback != null) {
                if (mobileNetworkCallback.connected) {
                    connectivityManager.unregisterNetworkCallback(mobileNetworkCallback);
                }
                mobileNetworkCallback.busy = false;
                mobileNetworkCallback.connected = false;
            }
            NetworkChangeCallback wifiNetworkCallback = this.wifiNetworkCallback;
            // The Wi-Fi request is kept across recreation so the box network stays up, and
            // released otherwise.
            if (wifiNetworkCallback != null && !recreating) {
                if (connectivityManager != null) {
                    if (wifiNetworkCallback.connected) {
                        connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                    }
                    wifiNetworkCallback.busy = false;
                    wifiNetworkCallback.connected = false;
                }
            }
        }
        super.onDestroy();
        Logger.info("MainActivity", "onDestroy: Over");
    }

    /**
     * Each return to the foreground re-checks the Wi-Fi page. Only when BoxManager already reports
     * a connection does checkConnection choose the page again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshWifiState();
        boolean isConnected = BoxManager.getInstance().bConnected;
        Logger.log(Log.INFO, "MainActivity", "onResume checkIsConnected isConnected=" + isConnected);

        if (isConnected) {
            checkConnection();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.log(Log.INFO, "MainActivity", "onStop: ");
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.log(Log.DEBUG, "MainActivity", "onWindowFocusChanged: " + hasFocus);
    }

    /**
     * Clears the cellular and Wi-Fi networks set in BoxManager and takes the hotspot IP from
     * AppConfig. getCurrentAddress is the fallback only when that IP is null, not when it is
     * empty. If the address belongs to the box, it shows a loading dialog and requests box info.
     */
    public final void connectToDraleRia() {
        BoxManager.getInstance().setNetwork(null, NetworkCapabilities.TRANSPORT_CELLULAR);
        BoxManager.getInstance().setNetwork(null, NetworkCapabilities.TRANSPORT_WIFI);
        String address = AppConfig.getInstance().getHotspotIp();
        if (address == null) {
            address = getCurrentAddress();
        }
        Logger.log(Log.DEBUG, "MainActivity", "onCreate: EvnoNixManager.CallBack address=" + address);
        if (BoxManager.getInstance().isOwnWifi(address)) {
            LoadingDialogFragment dialog = LoadingDialogFragment.getInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The dialog singleton is given this activity's fragment manager before it is shown.
            dialog.fragmentManager = fragmentManager;
            dialog.setText(R.string.getting_device_information);
            LoadingDialogFragment.getInstance().showWithoutIcon();
            BoxManager.getInstance().getBoxInfo();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result; no request code is acted on here.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(Log.INFO, "MainActivity", "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * Shows fragment in the container, and null returns at once. When both the new fragment and an
     * attached one are MainFragment, the attached one is reattached through the factory, so the
     * home page is never duplicated. Otherwise the container content is replaced.
     */
    public final void replaceContainer(Fragment fragment) {
        Logger.log(Log.DEBUG, "MainActivity", "replaceContainer fragment=" + fragment);
        if (fragment == null) {
            return;
        }
        Logger.log(Log.DEBUG, "MainActivity", "replaceContainer: fragment=" + fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment f0 : fragments) {
                Logger.log(Log.DEBUG, "MainActivity", "replaceContainer: f=" + f0);
                if (f0 instanceof MainFragment && fragment instanceof MainFragment) {
                    fragmentFactory.reattachFragment(f0);
                    return;
                }
            }
            if (fragments.get(0) instanceof MainFragment && fragment instanceof MainFragment) {
                fragmentFactory.reattachFragment(fragments.get(0));
                return;
            }
        }
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction btm = fragmentManager.beginTransaction();
        btm.replace(2131296404, fragment, null);
        // commitAllowingStateLoss also works after onSaveInstanceState, at the cost of losing this
        // change if the state is later restored.
        btm.commitAllowingStateLoss();
    }
}
