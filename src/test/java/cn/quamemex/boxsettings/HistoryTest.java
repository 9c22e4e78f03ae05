package cn.quamemex.boxsettings;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.update.TaggedCallbacks;
import app.wifi.MainFragment;
import evnonix.model.WifiInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import standin.Servers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HistoryTest.TimedScan.class)
public class HistoryTest {
    /** The Wi-Fi radio as a phone has it: a scan takes a few seconds, and one runs at a time. */
    @Implements(WifiManager.class)
    public static class TimedScan extends ShadowWifiManager {
        private boolean scanning;

        @Implementation
        @Override
        protected boolean startScan() {
            if (!scanning) {
                scanning = true;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    scanning = false;
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                }, 3000);
            }
            return true;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder()).start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    private static WifiInfo2 entry(String ssid, String bssid) {
        WifiInfo2 item = new WifiInfo2();
        item.ssid = ssid;
        item.bssid = bssid;
        return item;
    }

    private void dump(MainActivity main, String label) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        System.out.println(label + " PAGE " + page);
        if (page instanceof MainFragment) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                System.out.println(label + " CHILD " + f + " hidden=" + f.isHidden());
            }
        }
        System.out.println(label + " TEXTS " + Ui.texts(main.getWindow().getDecorView(), new StringBuilder()));
        System.out.println(label + " HISTORY " + TaggedCallbacks.getInstance().readConnectedWifiHistory().size());
    }

    @Test
    public void explore() throws Exception {
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        BoxPhone.consent();
        TaggedCallbacks.getInstance().addToWifiHistory(entry("CarBox-Old", "00:E0:4C:AA:BB:CC"));
        TaggedCallbacks.getInstance().addToWifiHistory(entry(BoxPhone.BOX_SSID, BoxPhone.BOX_BSSID));
        BoxPhone.wifiInRange(servers, true);
        org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/team/home/logcat.txt"));
        MainActivity main = BoxPhone.launch();
        dump(main, "A");
        for (int i = 0; i < 100 && !main.wifiNetworkCallback.busy; i++) {
            Ui.idle(100);
        }
        System.out.println("BUSY " + main.wifiNetworkCallback.busy + " " + main.connectTarget.ssid);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        BoxPhone.settle(4000);
        dump(main, "B");
        System.out.println("BUSY " + main.wifiNetworkCallback.busy);
    }
}
