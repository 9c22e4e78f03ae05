/*
 * Checks the Devices page against local servers: it lists the device the box reports, and the
 * delete button removes it at the box and on screen. The restart prompt that follows restarts the
 * box. Closing the list removes the list page from BoxManager's listeners. Servers start in a new
 * temporary folder for each test, and the BoxManager singleton is cleared afterwards.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.http.BoxManager;
import app.http.TaskListener;
import app.wifi.WifiListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Servers;

/** The devices the box knows, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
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
        // Clearing the singleton keeps a later test from reusing this BoxManager and its
        // listeners.
        app.http.BoxManager.instance = null;
    }

    @Test
    public void deletingTheDeviceDropsItAtTheBoxAndOffersTheRestart() throws Exception {
        // The box gets car info before launch; without it the Service page asks the user to select
        // a car.
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tapRow(screen, "Devices");
        BoxPhone.settle(1000);
        assertNotNull(findText(screen, "Device: Phone 1"));
        assertNotNull(findText(screen, "2024-05-01 10:00:00"));
        assertNull(findText(screen, "No devices"));

        screen.findViewById(R.id.iv_device_delete).performClick();
        BoxPhone.settle(1000);
        // The box's device list is empty after one delete.
        assertEquals(0, servers.box.devices.length());
        assertNull(findText(screen, "Device: Phone 1"));
        assertNotNull(findText(screen, "No devices"));

        View prompt = Ui.popup();
        assertNotNull(findText(prompt, "Settings have changed. Restart the box now to apply them?"));
        // Accepting the prompt is what restarts the box.
        Ui.tap(prompt, "OK");
        BoxPhone.settle(1000);
        assertEquals(1, servers.box.restarts);
        // The exit button closes the list, so its ListView leaves the screen.
        screen.findViewById(R.id.btn_exit_or_back).performClick();
        BoxPhone.settle(500);
        assertNull(screen.findViewById(R.id.lv_wifi_list));
        // The closed list must no longer be registered, or BoxManager would keep calling into a
        // page that is gone.
        for (TaskListener listener : BoxManager.getInstance().listeners) {
            assertFalse("the closed list still listens", listener instanceof WifiListFragment);
        }
    }
}
