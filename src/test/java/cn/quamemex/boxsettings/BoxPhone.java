package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

import app.http.BoxManager;
import app.update.TaggedCallbacks;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/**
 * The phone as a user has it after the consents, with the box's Wi-Fi in range: Robolectric plays the device's
 * Wi-Fi and answers the app's connection request as the platform does.
 */
final class BoxPhone {
    /** The box's access point: a BSSID with a box prefix the app knows, and its SSID. */
    static final String BOX_BSSID = "00:E0:4C:12:34:56";
    /** A box of the kind that talks over its WebSocket (the BSSID prefix the app gives the WebSocket). */
    static final String WS_BOX_BSSID = "68:8F:C9:12:34:56";
    static final String BOX_SSID = "CarBox-5G";
    /** The phone's address on the box's Wi-Fi (the 192.168.50.x box subnet). */
    static final String PHONE_IP = "192.168.50.10";

    private BoxPhone() {
    }

    /** The consents the app stores once the user agreed (privacy, IP address, Wi-Fi list) and location granted. */
    static void consent() {
        TaggedCallbacks prefs = TaggedCallbacks.getInstance();
        prefs.putPreference(true, "AgreePrivacyPolicy");
        prefs.putPreference(true, "AgreeGetIPAddress");
        prefs.putPreference(true, "AgreeGetWifiList");
        // The platform gives scan results only with location permission granted and location on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** Wi-Fi on; the scan sees the box (if boxInRange) and an unrelated network. The box stand-in gets the BSSID as mac. */
    static void wifiInRange(Servers servers, boolean boxInRange) {
        wifiInRange(servers, boxInRange, BOX_BSSID);
    }

    static void wifiInRange(Servers servers, boolean boxInRange, String bssid) {
        try {
            // The box reports the same BSSID and SSID as the scan, so what the app joins matches
            // what it reads.
            servers.box.boxInfo.put("mac", bssid).put("wifi", BOX_SSID);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        WifiManager wifi = wifiManager();
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        if (boxInRange) {
            // Levels are in dBm, so the box at -45 is the stronger signal than HomeNet at -60.
            results.add(scanResult(BOX_SSID, bssid, -45));
        }
        results.add(scanResult("HomeNet", "3C:84:6A:01:02:03", -60));
        shadowOf(wifi).setScanResults(results);
    }

    /** The lifecycle of the MainActivity that launch() started last. */
    static ActivityController<MainActivity> home;

    /** Starts the app as the launcher does (SplashActivity, consents already given) and returns its MainActivity. */
    static MainActivity launch() {
        // setup() runs create, start and resume, and the splash then starts MainActivity within
        // the idle second.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails if the splash started any other activity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so MainActivity gets the same extras.
        home = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(1000);
        return home.get();
    }

    /**
     * The platform's answer to the app's pending Wi-Fi request (MainActivity.connectWifi -> requestNetwork): the
     * phone joins the box's access point with an address on the box subnet, and the callbacks get onAvailable.
     */
    static Network joinBoxWifi(MainActivity main) {
        return joinBoxWifi(main, BOX_BSSID);
    }

    static Network joinBoxWifi(MainActivity main, String bssid) {
        // The app must already have asked, so a missing connect call fails here instead of being
        // covered up.
        assertTrue("the app asked for no Wi-Fi network", main.wifiNetworkCallback.busy);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(BOX_SSID);
        shadowInfo.setBSSID(bssid);
        try {
            shadowInfo.setInetAddress(InetAddress.getByName(PHONE_IP));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(wifiManager()).setConnectionInfo(info);

        // Connections bound to this network reach the local servers over the host's route.
        Network network = new HostNetwork(100);
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Gives the info the type name that a Wi-Fi network reports.
        ReflectionHelpers.setField(networkInfo, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is both added and made active, so lookups by network and by active info
        // agree.
        shadowOf(connectivity).addNetwork(network, networkInfo);
        shadowOf(connectivity).setActiveNetworkInfo(networkInfo);
        // only the Wi-Fi request is answered: the cellular one stays pending
        main.wifiNetworkCallback.onAvailable(network);
        return network;
    }

    /** The box's Wi-Fi goes away (box unplugged, out of range): the phone has no Wi-Fi link, the callback hears onLost. */
    static void loseBoxWifi(MainActivity main, Network network) {
        // frames come at the display's pace, as on a device: the List tab's endless refresh spinner doesn't hold up time
        ShadowChoreographer.setPaused(true);
        // An empty WifiInfo means no connection, and it is set before onLost so the callback
        // already sees the link gone.
        shadowOf(wifiManager()).setConnectionInfo(ShadowWifiInfo.newInstance());
        main.wifiNetworkCallback.onLost(network);
    }

    /** The platform's answer that the requested Wi-Fi could not be joined. */
    static void refuseBoxWifi(MainActivity main) {
        assertTrue("the app asked for no Wi-Fi network", main.wifiNetworkCallback.busy);
        main.wifiNetworkCallback.onUnavailable();
    }

    /** Lets the main thread and the app's HTTP threads run until box info has arrived (or fails after 10 s). */
    static void awaitBoxInfo() {
        // At most 200 rounds, each idling the main looper 100 ms and sleeping 20 ms so HTTP
        // threads can deliver; the loop stops once a uuid arrives.
        for (int i = 0; i < 200 && TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid); i++) {
            idle(100);
            sleep(20);
        }
        // A last half second lets the pages handle the box info that just arrived.
        idle(500);
        assertTrue("no box info arrived", !TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid));
    }

    /**
     * The whole way to a loaded box: consents, Wi-Fi in range, launch from SplashActivity, a tap on the box in the
     * app (TaggedCallbacks.onClickWifi, the tap handler of the scan list), the platform joining the box's Wi-Fi, and
     * box info read from the stand-in. Returns the MainActivity.
     */
    static MainActivity launchOnBoxWifi(Servers servers) {
        consent();
        wifiInRange(servers, true);
        MainActivity main = launch();
        // Calls the scan list's tap handler directly rather than finding the box's row on screen.
        main.settings.onClickWifi(BOX_SSID, BOX_BSSID, false);
        idle(200);
        joinBoxWifi(main);
        awaitBoxInfo();
        return main;
    }

    /** Lets time pass for both the main thread and background threads (HTTP replies). */
    static void settle(long millis) {
        // Runs in 100 ms steps, so 4000 gives 40 rounds, each with a 20 ms real sleep for
        // background threads.
        for (long t = 0; t < millis; t += 100) {
            idle(100);
            sleep(20);
        }
    }

    static WifiManager wifiManager() {
        return (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static ScanResult scanResult(String ssid, String bssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        // 5180 MHz is a 5 GHz frequency, in line with the SSID.
        result.frequency = 5180;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /**
     * The device's Wi-Fi scanner: a scan the app starts delivers its results after a scan's time (1.5 s), not at
     * once, and requests made while a scan runs join that scan. Tests that use BoxPhone run with
     * @Config(shadows = BoxPhone.Scanner.class).
     */
    @Implements(WifiManager.class)
    public static class Scanner extends ShadowWifiManager {
        private boolean scanning;

        @Implementation
        @Override
        protected boolean startScan() {
            // A request during a running scan starts nothing new and gets the pending broadcast.
            if (!scanning) {
                scanning = true;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the broadcast, so a receiver may start the next scan at
                        // once.
                        scanning = false;
                        context().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                    }
                }, 1500);
            }
            // Always reports the scan as started, even when it joins one already running.
            return true;
        }
    }

    /**
     * The box's Wi-Fi as the test host has it: the host has one network (loopback reaches the stand-ins), so a
     * connection bound to this network is a plain one, as on a device where the network is the only route.
     */
    static final class HostNetwork extends Network {
        HostNetwork(int netId) {
            super(netId);
        }

        @Override
        public URLConnection openConnection(URL url) throws IOException {
            // Nothing is bound: the URL opens over the host's only route.
            return url.openConnection();
        }

        @Override
        public SocketFactory getSocketFactory() {
            return SocketFactory.getDefault();
        }

        @Override
        public InetAddress[] getAllByName(String host) throws UnknownHostException {
            return InetAddress.getAllByName(host);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set instead of swallowing it.
            Thread.currentThread().interrupt();
        }
    }
}
