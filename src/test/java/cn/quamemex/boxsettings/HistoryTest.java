package cn.quamemex.boxsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.http.BoxManager;
import app.update.TaggedCallbacks;
import app.wifi.MainFragment;
import app.wifi.WifiScanFragment;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiManager;

import standin.Servers;

/** The List tab's history of boxes: automatic reconnect, marks, the nearby list, rename and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HistoryTest.TimedScan.class)
public class HistoryTest {
    /**
     * OLD_BSSID never appears in a scan, so that box always counts as out of range.
     */
    static final String OLD_SSID = "CarBox-Old";
    static final String OLD_BSSID = "00:E0:4C:AA:BB:CC";
    /**
     * NEAR_SSID is seen by scans but never saved, so it belongs in the nearby list, not the
     * history.
     */
    static final String NEAR_SSID = "CarBox-Near";

    /** The Wi-Fi radio as a phone has it: a scan takes a few seconds, and one runs at a time. */
    @Implements(WifiManager.class)
    public static class TimedScan extends ShadowWifiManager {
        private boolean scanning;

        @Implementation
        @Override
        protected boolean startScan() {
            // Only one scan runs at a time: a call made while scanning still returns true but
            // posts no second broadcast.
            if (!scanning) {
                scanning = true;
                // The results are broadcast 3000 ms later on the main looper, so tests must let at
                // least that much looper time pass.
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
        // a fresh process: no box session from an earlier test
        BoxManager.instance = null;
        servers = new Servers(folder.newFolder()).start();
        // frames are drawn as time passes (the List tab's refresh spinner turns for as long as it scans)
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    private static void saveInHistory(String ssid, String bssid) {
        WifiInfo2 item = new WifiInfo2();
        item.ssid = ssid;
        item.bssid = bssid;
        TaggedCallbacks.getInstance().addToWifiHistory(item);
    }

    /** The box Wi-Fi (as it calls itself now), an unrelated network and a box the phone never joined. */
    private static void scanSees(String boxSsid) {
        List<ScanResult> results = new ArrayList<>();
        // The box keeps BOX_BSSID while its SSID changes. This is what lets the history follow a
        // rename.
        results.add(scanResult(boxSsid, BoxPhone.BOX_BSSID));
        results.add(scanResult("HomeNet", "3C:84:6A:01:02:03"));
        results.add(scanResult(NEAR_SSID, "00:E0:4C:77:88:99"));
        shadowOf(BoxPhone.wifiManager()).setScanResults(results);
    }

    private static ScanResult scanResult(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = -50;
        return result;
    }

    private static List<String> rows(View screen, int listId) {
        ViewGroup list = screen.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // History rows and nearby rows use different title views.
            View title = list.getChildAt(i).findViewById(listId == R.id.rv_wifi_history
                    ? R.id.wifi_manage_item_title_view : R.id.wifi_list_item_title);
            titles.add(String.valueOf(((TextView) title).getText()));
        }
        return titles;
    }

    private static View historyRow(View screen, String ssid) {
        View view = Ui.findText(screen, ssid);
        // This walks up from the title to the row's root. A text outside a history row ends in an
        // exception once the parents run out.
        while (view.getId() != R.id.wifi_manage_item_root_layout) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        for (Object item : TaggedCallbacks.getInstance().readConnectedWifiHistory()) {
            ssids.add(((WifiInfo2) item).ssid);
        }
        return ssids;
    }

    @Test
    public void theHistoryReconnectsItsMostRecentBoxFollowsARenameAndForgetsDeletedBoxes() throws Exception {
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        BoxPhone.consent();
        saveInHistory(OLD_SSID, OLD_BSSID);
        // This box is saved second, so it is the most recent one and the one joined automatically.
        saveInHistory(BoxPhone.BOX_SSID, BoxPhone.BOX_BSSID);
        BoxPhone.wifiInRange(servers, true);
        scanSees(BoxPhone.BOX_SSID);
        MainActivity main = BoxPhone.launch();

        // the most recent box is seen by the scan and joined without a tap
        for (int i = 0; i < 100 && !main.wifiNetworkCallback.busy; i++) {
            Ui.idle(100);
        }
        assertEquals(BoxPhone.BOX_BSSID, main.connectTarget.bssid);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        BoxPhone.settle(4000);

        View screen = main.getWindow().getDecorView();
        assertEquals(List.of(BoxPhone.BOX_SSID, OLD_SSID), rows(screen, R.id.rv_wifi_history));
        View connected = historyRow(screen, BoxPhone.BOX_SSID);
        View away = historyRow(screen, OLD_SSID);
        // A disabled connect button marks the box the phone is on.
        assertFalse("the connected box is marked", connected.findViewById(R.id.wifi_manage_item_connect_button).isEnabled());
        assertTrue(away.findViewById(R.id.wifi_manage_item_connect_button).isEnabled());
        assertTrue("a box in range is highlighted", connected.isEnabled() && connected.getAlpha() == 1f);
        assertTrue("a box out of range is dimmed", !away.isEnabled() && away.getAlpha() < 1f);
        // The nearby list holds only the box never joined: HomeNet is not a box, and the joined
        // box is already in the history.
        assertEquals(List.of(NEAR_SSID), rows(screen, R.id.rv_wifi_list));

        // the box's Wi-Fi was renamed on the box: the next scan renames it in the history
        scanSees("CarBox-Garage");
        screen.findViewById(R.id.refresh_icon).performClick();
        // 4500 ms is more than the 3000 ms the scan takes to report.
        BoxPhone.settle(4500);
        assertEquals(List.of("CarBox-Garage", OLD_SSID), rows(screen, R.id.rv_wifi_history));
        assertEquals(List.of("CarBox-Garage", OLD_SSID), savedSsids());

        // delete asks first, then the entry leaves the list and the saved history
        historyRow(screen, OLD_SSID).findViewById(R.id.wifi_manage_item_password_button).performClick();
        Ui.idle(500);
        Ui.tap(Ui.popup(), "OK");
        BoxPhone.settle(1000);
        assertNull(Ui.findText(screen, OLD_SSID));
        assertEquals(List.of("CarBox-Garage"), savedSsids());
    }

    @Test
    public void theAppOpenedASecondTimeReconnectsToTheRememberedBox() throws Exception {
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        BoxPhone.launchOnBoxWifi(servers);
        BoxPhone.settle(1000);
        // back leaves the app and its home page is destroyed; the launcher opens it again in the same process
        BoxPhone.home.pause().stop().destroy();
        MainActivity main = BoxPhone.launch();
        // the phone is still on the box's Wi-Fi: the List tab shows and the box is read again
        BoxPhone.awaitBoxInfo();
        assertTrue(BoxManager.getInstance().bConnected);
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // On reopening, the List tab is the checked tab.
        assertTrue(home.presenter.listTabButton.isChecked());
    }

    @Test
    public void deletingTheLastSavedBoxGoesBackToTheFirstRunPage() {
        BoxPhone.consent();
        saveInHistory(OLD_SSID, OLD_BSSID);
        BoxPhone.wifiInRange(servers, false);
        MainActivity main = BoxPhone.launch();
        BoxPhone.settle(1000);
        View screen = main.getWindow().getDecorView();
        historyRow(screen, OLD_SSID).findViewById(R.id.wifi_manage_item_password_button).performClick();
        Ui.idle(500);
        Ui.tap(Ui.popup(), "OK");
        BoxPhone.settle(1000);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With no saved box left, the home page gives way to the first-run scan page.
        assertTrue(String.valueOf(page), page instanceof WifiScanFragment);
        assertTrue(savedSsids().isEmpty());
    }
}
