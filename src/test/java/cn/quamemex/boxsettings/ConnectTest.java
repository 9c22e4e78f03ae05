/*
 * Exercises connecting to a box found by a Wi-Fi scan, with BoxPhone.Scanner shadowing the
 * scanner. tapTheBox, shared by two tests, gives consent, puts the box's Wi-Fi in range, searches
 * and taps the box row. It also checks that the connect target carries the box's SSID, BSSID and
 * password. One test then lets the join succeed and checks the box info, the home fragment and the
 * Wi-Fi history; another refuses the join and looks for the failure panel. The third skips the
 * scan and launches already on the box's Wi-Fi with the vendor's address list emptied, and still
 * expects the box info.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.http.BoxManager;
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
import org.robolectric.annotation.Config;

import standin.Servers;

/** Tapping a box in the list joins its Wi-Fi, reads its info, opens the home page and remembers the box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxPhone.Scanner.class)
public class ConnectTest {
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

    /**
     * Returns right after the tap with the target set but not yet joined, so each caller decides
     * whether the join succeeds.
     */
    private MainActivity tapTheBox() {
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, true);
        MainActivity main = BoxPhone.launch();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Search");
        // Waits out the scan before looking for the box row.
        BoxPhone.settle(4000);
        tapRow(screen, BoxPhone.BOX_SSID);
        assertEquals(BoxPhone.BOX_SSID, main.connectTarget.ssid);
        assertEquals(BoxPhone.BOX_BSSID, main.connectTarget.bssid);
        assertEquals("12345678", main.connectTarget.password);
        return main;
    }

    @Test
    public void tappingTheBoxConnectsReadsItsInfoAndRemembersIt() throws Exception {
        // Car info is stored on the box before connecting, so the connect path meets a box that
        // already has it.
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        MainActivity main = tapTheBox();
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        assertEquals("BOX-0001", BoxManager.getInstance().boxInfo.uuid);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof MainFragment);
        // Index 0 is the newest entry in the connected history; the BSSID is compared upper-cased
        // so the stored letter case does not matter.
        WifiInfo2 first = (WifiInfo2) TaggedCallbacks.getInstance().readConnectedWifiHistory().get(0);
        assertEquals(BoxPhone.BOX_BSSID, first.bssid.toUpperCase());
    }

    /** The vendor knows no address for the box (an empty LAN list): the box's own subnet still connects. */
    @Test
    public void anEmptyAddressListStillConnects() {
        servers.vendor.boxAddresses.clear();
        BoxPhone.launchOnBoxWifi(servers);
        assertEquals("BOX-0001", BoxManager.getInstance().boxInfo.uuid);
    }

    @Test
    public void aWifiThatCannotBeJoinedShowsTheConnectFailedPanel() {
        MainActivity main = tapTheBox();
        BoxPhone.refuseBoxWifi(main);
        BoxPhone.settle(500);
        View screen = main.getWindow().getDecorView();
        // The assertion message lists every text on screen, so a failure shows what the screen
        // said instead.
        assertNotNull(Ui.texts(screen, new StringBuilder()).toString(), findText(screen, "Connection failed"));
    }
}
