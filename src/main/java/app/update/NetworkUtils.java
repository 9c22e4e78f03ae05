/*
 * Holds two untyped slots, first and second, whose meaning depends on how the instance was built:
 * a WifiManager and ConnectivityManager pair for the network queries, an Intent and Bundle pair
 * from ofUris for starting the uCrop screen, or a File and LogUploader pair for the log-download
 * callbacks. Each method casts the slots without checking, so it may only be called on an instance
 * built for it; anything else throws ClassCastException. getWifiAddresses combines the
 * WifiManager, the network interface list and ConnectivityManager into one SSID, IP and BSSID
 * triple.
 */
package app.update;



import android.util.Log;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;



import app.http.BoxManager;
import app.http.ResultListener;

import app.wifi.BaseFragment;
import app.wifi.MultiCallback;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


public final class NetworkUtils implements ResultListener {
    /**
     * Filled lazily by getInstance with double-checked locking; volatile makes other threads see a
     * fully built object rather than a partly constructed one. That instance has both slots null.
     */
    public static volatile NetworkUtils instance;
    /**
     * Type depends on the constructor or factory used; see each method for what it casts this to.
     */
    public Object first;
    public Object second;

    public NetworkUtils(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static NetworkUtils getInstance() {
        if (NetworkUtils.instance == null) {
            synchronized (NetworkUtils.class) {
                if (NetworkUtils.instance == null) {
                    instance = new NetworkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Trims the input, then rejects null, empty, the 02:00:00:00:00:00 placeholder Android reports
     * when the MAC is hidden, and the all-zero address. The rest must be six colon-separated hex
     * pairs in any case, e.g. " aa:BB:cc:00:11:22 " passes after trimming, while
     * "aa-bb-cc-00-11-22" fails.
     */
    public static boolean isValidMacAddress(String address) {
        address = address == null ? null : address.trim();
        if(address != null && (address = address.isEmpty() || "02:00:00:00:00:00".equalsIgnoreCase(address) ? null : (!"00:00:00:00:00:00".equalsIgnoreCase(address) ? address : null)) != null) {
            return address.matches("(?i)^[0-9a-f]{2}(:[0-9a-f]{2}){5}$");
        }
        return false;
    }

    /**
     * The Bundle keys are the uCrop input and output URI extras; startCropActivity later attaches
     * this Bundle to the Intent.
     */
    public static NetworkUtils ofUris(Uri inputUri, Uri outputUri) {
        NetworkUtils cropRequest = new NetworkUtils();
        cropRequest.first = new Intent();
        Bundle extras = new Bundle();
        cropRequest.second = extras;
        extras.putParcelable("com.yalantis.ucrop.InputUri", inputUri);
        extras.putParcelable("com.yalantis.ucrop.OutputUri", outputUri);
        return cropRequest;
    }

    /**
     * Expects second to be a LogUploader; first is not read on failure, and a null updateListener
     * simply skips the notification.
     */
    @Override
    public void onFailure(String message) {
        Logger.log(Log.DEBUG, "UploadLogUtil", "downAppLog->failure: " + message);
        MultiCallback listener = ((LogUploader) this.second).updateListener;
        if (listener != null) {
            listener.onUploadFailure();
        }
    }

    /**
     * Expects first to be the downloaded File and second its LogUploader; the path is handed over
     * as a Message so the uploader's Handler processes it on its own thread.
     */
    @Override
    public void onSuccess(String result) {
        File logFile = (File) this.first;
        Logger.log(Log.DEBUG, "UploadLogUtil", "downAppLog->success: " + logFile.getAbsolutePath());
        Logger.log(Log.DEBUG, "UploadLogUtil", "downAppLog->success: " + result);
        LogUploader uploader = (LogUploader) this.second;
        String absolutePath = logFile.getAbsolutePath();
        Handler handler = uploader.handler;
        // obtain() takes a Message from the shared pool rather than allocating one.
        Message message = Message.obtain();
        message.what = 5;
        message.obj = absolutePath;
        handler.sendMessage(message);
    }

    /**
     * Returns {ssid, ip, bssid}, where ssid and ip fall back to "" and bssid to null. Needs first
     * to be a WifiManager and second a ConnectivityManager, and either may be null.
     */
    public String[] getWifiAddresses() {
        WifiManager wifiManager = (WifiManager) this.first;
        String ipAddress = "";
        String ssid;
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
                if (ssid != null) {
                    // The platform wraps UTF-8 SSIDs in double quotes, so "\"Home\"" becomes
                    // "Home".
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                    // The placeholder reported when the SSID is not available is treated like no
                    // SSID.
                    if ("<unknown ssid>".equalsIgnoreCase(ssid)) {
                        ssid = "";
                    }
                } else {
                    ssid = "";
                }
            } else {
                ssid = "";
            }
        } else {
            ssid = "";
        }
        // Prefer the address of a Wi-Fi Direct (p2p) interface, otherwise use the Wi-Fi IP.
        findIpAddress: {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (networkInterface.isLoopback()) {
                        continue;
                    }
                    String displayName = networkInterface.getDisplayName();
                    // Skips dummy0 and cellular rmnet interfaces.
                    if (!"dummy0".equals(displayName) && !displayName.startsWith("rmnet_data")
                            && !displayName.startsWith("rmnet")) {
                        for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                            InetAddress inetAddress = interfaceAddress.getAddress();
                            // By operator precedence, an address is taken only when it lies in
                            // 192.168.43. or 192.168.50. and the interface name contains "p2p";
                            // substring(1) drops the leading "/" of InetAddress.toString().
                            if (!inetAddress.toString().contains("192.168.43.")
                                    && !inetAddress.toString().contains("192.168.50.") || !displayName.contains("p2p")) {
                                continue;
                            }
                            ipAddress = inetAddress.toString().substring(1);
                            // Leaving the labelled block skips the WifiManager fallback below.
                            break findIpAddress;
                        }
                    }
                }
            } catch (SocketException ignored) {
            }
            // Reached when no p2p address matched or the interface scan threw. getIpAddress packs
            // the IPv4 bytes low byte first, so 0x0101A8C0 gives 192.168.1.1.
            if (wifiManager != null) {
                long ip = wifiManager.getConnectionInfo().getIpAddress();
                ipAddress = (ip & 0xffL) + "." + (ip >> 8 & 0xffL) + "." + (ip >> 16 & 0xffL) + "." + (ip >> 24 & 0xffL);
            }
        }
        String bssid;
        // On API 29 and later the BSSID is read from the active network's WifiInfo (transport 1 is
        // Wi-Fi). Any Throwable from this path falls through to the WifiManager lookup.
        findBssid: {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                if (connectivityManager != null) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && networkCapabilities.hasTransport(1)
                                && Build.VERSION.SDK_INT >= 29) {
                            TransportInfo transportInfo = networkCapabilities.getTransportInfo();
                            if (transportInfo instanceof WifiInfo) {
                                String activeBssid = ((WifiInfo) transportInfo).getBSSID();
                                if (isValidMacAddress(activeBssid)) {
                                    bssid = activeBssid.toUpperCase();
                                    break findBssid;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // The fallback applies the same validity check; uppercasing makes both paths return
            // the same format.
            WifiInfo connectionInfo;
            String wifiBssid;
            if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null
                    && isValidMacAddress(wifiBssid = connectionInfo.getBSSID())) {
                bssid = wifiBssid.toUpperCase();
            } else {
                bssid = null;
            }
        }
        return new String[]{ssid, ipAddress, bssid};
    }

    /**
     * Scans every network, skipping dummy0 and rmnet interfaces, and returns the first whose link
     * has an IPv4 address whose text equals address exactly. Returns null when second is null or
     * nothing matches.
     */
    public Network findNetworkByAddress(String address) {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
        if (connectivityManager == null) {
            return null;
        }
        for (Network network : connectivityManager.getAllNetworks()) {
            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) continue;
            String interfaceName = linkProperties.getInterfaceName();
            if (interfaceName != null && ("dummy0".equals(interfaceName) || interfaceName.startsWith("rmnet_data") || interfaceName.startsWith("rmnet"))) continue;
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                InetAddress inetAddress = linkAddress.getAddress();
                if (!(inetAddress instanceof Inet4Address) || !address.equals(inetAddress.getHostAddress())) continue;
                return network;
            }
        }
        return null;
    }

    /**
     * Returns the first IPv4 address on the network's link, or "" for a null network, missing link
     * properties or IPv6-only links. A non-null network requires second to be a
     * ConnectivityManager.
     */
    public String getIpAddress2(Network network) {
        if (network != null) {
            LinkProperties linkProperties = ((ConnectivityManager) this.second).getLinkProperties(network);
            if (linkProperties != null) {
                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    InetAddress inetAddress = linkAddress.getAddress();
                    if (inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Only valid on an instance from ofUris, since first must be its Intent and second its Bundle.
     */
    public void startCropActivity(Context context, BaseFragment baseFragment) {
        Intent intent = (Intent) this.first;
        intent.setClass(context, UCropActivity.class);
        intent.putExtras((Bundle) this.second);
        // The crop result comes back to the fragment under request code 69.
        baseFragment.startActivityForResult(intent, 69);
    }

    /**
     * Both slots stay null; getInstance and ofUris start from this.
     */
    public NetworkUtils() {
    }

    /**
     * first keeps the Runnable and second starts as an empty CopyOnWriteArrayList, whose iterators
     * work on a snapshot, so adding during iteration does not throw
     * ConcurrentModificationException.
     */
    public NetworkUtils(Runnable runnable) {
        this.second = new CopyOnWriteArrayList<>();
        new HashMap<>();
        this.first = runnable;
    }

    /**
     * Only first is used, holding the Animation.
     */
    public NetworkUtils(Animation animation) {
        this.first = animation;
        this.second = null;
    }

}
