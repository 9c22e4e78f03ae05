package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Servers;

/**
 * A box that asks for activation makes the app ask the vendor's licence server. That server refuses; the app
 * leaves the box as it was (nothing is passed on to it) and makes no update check instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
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
    public void theRefusedActivationLeavesTheBoxAsItWas() throws Exception {
        // needActive 1 makes the box ask for activation. The car info fills the request's car
        // fields. The vendor firmware entry gives an update check something to find, so a missing
        // check is not just an empty one.
        servers.box.boxInfo.put("needActive", 1);
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "501", "Faster start");
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tap(screen, "Service");
        BoxPhone.settle(4000);

        // lastFields maps a vendor path to the form fields of its last request. null means the
        // path was never asked, and the message then lists the paths that were.
        Map<String, String> asked = servers.vendor.lastFields.get("/a/activate/v2/is");
        assertNotNull("the app did not ask the licence server: " + servers.vendor.paths, asked);
        assertEquals("BOX-0001", asked.get("uuid"));
        assertEquals("C2A", asked.get("boxType"));
        assertEquals("C2A_v2", asked.get("productType"));
        assertEquals("Audi", asked.get("carBrand"));
        assertEquals("A4", asked.get("carModel"));
        assertEquals("1920x720", asked.get("carScreen"));

        // No "a" command reached the box and needActive is still 1. Neither update path was
        // called, and the status button stays on screen.
        assertFalse(servers.box.commands.contains("a"));
        assertEquals(1, servers.box.boxInfo.getInt("needActive"));
        assertFalse(servers.vendor.paths.contains("/a/upgrade/moduleUpdate"));
        assertFalse(servers.vendor.paths.contains("/a/upgrade/check2Box"));
        assertTrue(main.findViewById(R.id.status_fab).isShown());
    }
}
