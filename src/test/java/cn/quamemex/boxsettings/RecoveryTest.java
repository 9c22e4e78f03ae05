/*
 * Puts the box into failure states through flags on the Servers' box (a dropped WebSocket, an
 * unplugged box) or by taking away its Wi-Fi, then checks the prompt or tab the app falls back to
 * and that it reconnects. Each test starts Servers in a fresh temporary folder with car info
 * filled in, and BoxPhone's Scanner shadow is installed for the whole class. Reconnection is
 * confirmed through BoxManager's bConnected flag and the boxInfo uuid, which is reset to empty
 * when a session drops.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.popup;
import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.http.BoxManager;
import app.wifi.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Servers;

/** Box errors and recovery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxPhone.Scanner.class)
public class RecoveryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder()).start();
        // With car info present, the Service page does not ask for the car, so no prompt of its
        // own covers the popups these tests read.
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    @Test
    public void aDroppedWebSocketAsksToReplugTheBoxAndReconnectReadsItAgain() {
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, true, BoxPhone.WS_BOX_BSSID);
        servers.box.dropWebSocket = true;
        MainActivity main = BoxPhone.launch();
        // Stands in for the tap on the box in the list by calling the settings handler with the
        // box's SSID and the WebSocket box's BSSID.
        main.settings.onClickWifi(BoxPhone.BOX_SSID, BoxPhone.WS_BOX_BSSID, false);
        BoxPhone.joinBoxWifi(main, BoxPhone.WS_BOX_BSSID);
        BoxPhone.settle(3000);
        View popup = popup();
        assertNotNull(Ui.texts(popup, new StringBuilder()).toString(),
                findText(popup, "Please unplug the box and plug it in again."));

        // Cleared before Reconnect so the second attempt keeps its WebSocket and reads the box
        // info.
        servers.box.dropWebSocket = false;
        tap(popup, "Reconnect");
        BoxPhone.awaitBoxInfo();
        assertTrue(BoxManager.getInstance().bConnected);
    }

    @Test
    public void aBoxThatFallsSilentUnderTheServicePageTakesTheAppBackToTheList() throws InterruptedException {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertFalse(home.presenter.listTabButton.isChecked());
        // the box stops answering: the Service page's poll notices it without any tab switch
        servers.box.unplugged = true;
        // the poll runs on its own timer thread: real time passes (10 s at most)
        for (int i = 0; i < 100 && !home.presenter.listTabButton.isChecked(); i++) {
            Ui.idle(100);
            Thread.sleep(100);
        }
        assertTrue(home.presenter.listTabButton.isChecked());
        assertEquals("the box session was reset", "", BoxManager.getInstance().boxInfo.uuid);
    }

    @Test
    public void losingTheBoxWifiDropsTheSessionAndReconnectsWhenTheBoxIsSeen() {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        BoxPhone.settle(4000);
        // Passes the network the box's HTTP client is bound to, so the loss reaches the network
        // the session uses.
        BoxPhone.loseBoxWifi(main, BoxManager.getInstance().httpClient.localNetwork);
        BoxPhone.settle(300);
        assertFalse(BoxManager.getInstance().bConnected);
        assertEquals("", BoxManager.getInstance().boxInfo.uuid);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof MainFragment);
        assertTrue(((MainFragment) page).presenter.listTabButton.isChecked());

        // the box is still in the scans: the app asks for its Wi-Fi again and reads it once joined
        BoxPhone.settle(6000);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        assertTrue(BoxManager.getInstance().bConnected);
    }
}
