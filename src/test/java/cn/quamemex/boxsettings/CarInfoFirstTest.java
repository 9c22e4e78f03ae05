package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.popup;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.wifi.MainFragment;
import app.wifi.WifiScanFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Servers;

/** The first connection to a box without car info asks for brand, model and year and sends them to the box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxPhone.Scanner.class)
public class CarInfoFirstTest {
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

    @Test
    public void theCarInfoFormReachesTheBoxAndOpensTheHomePage() {
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, true);
        MainActivity main = BoxPhone.launch();
        View screen = main.getWindow().getDecorView();
        // Search starts a scan whose results BoxPhone.Scanner delivers after 1.5 s. The settle
        // gives the box row time to appear before it is tapped.
        tap(screen, "Search");
        BoxPhone.settle(4000);
        tapRow(screen, BoxPhone.BOX_SSID);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        // On failure the message lists every text on screen, showing which page came instead.
        assertNotNull(Ui.texts(screen, new StringBuilder()).toString(), findText(screen, "Your car"));
        WifiScanFragment form = (WifiScanFragment) page(main);

        // empty fields: nothing is sent and the form stays
        assertFalse(form.nextButton.isEnabled());
        tap(screen, "Next");
        BoxPhone.settle(500);
        assertFalse(servers.box.commands.contains("carInfo"));
        assertTrue(String.valueOf(page(main)), page(main) instanceof WifiScanFragment);

        // WifiScanFragment's ssidInput and passwordInput take the brand and model here.
        form.ssidInput.editText.setText("Audi");
        form.passwordInput.editText.setText("A4");
        tap(screen, "Select year");
        // The year picker is confirmed as it opens. The box is then expected to hold 2010.
        tap(popup(), "OK");
        assertTrue(form.nextButton.isEnabled());
        tap(screen, "Next");
        BoxPhone.settle(1000);
        assertEquals("Audi", servers.box.carInfo.optString("brand"));
        assertEquals("A4", servers.box.carInfo.optString("model"));
        assertEquals(2010, servers.box.carInfo.optInt("year"));
        assertTrue(String.valueOf(page(main)), page(main) instanceof MainFragment);
    }

    /**
     * Looked up anew on each call, since the Next tap replaces the fragment in fragment_container.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
