package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.Servers;

/** The home page's three tabs, their page stacks, back, and unsent settings (discarded or sent) when leaving the Service tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        // a fresh process: no box session from an earlier test
        BoxManager.instance = null;
        servers = new Servers(folder.newFolder()).start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /** The visible pages of the home page's one container, as "tag" names. */
    private static String shown(MainActivity main) {
        // Tags of the child pages that are not hidden, joined by spaces. The result is empty if
        // every page is hidden.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentManager pages = home.getChildFragmentManager();
        StringBuilder out = new StringBuilder();
        for (Fragment page : pages.getFragments()) {
            if (!page.isHidden()) {
                out.append(page.getTag()).append(' ');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void eachTabKeepsItsPagesBackClosesTheTopOneAndUnsentSettingsAreSentOnLeavingService() {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        // On the box's Wi-Fi the home page opens on the Service tab's root page.
        assertEquals("root_nav_service_", shown(main));
        tapRow(screen, "Box settings");
        tap(screen, "Mine");
        tapRow(screen, "About");
        // Switching tabs keeps Service's pushed page in its own stack, out of view.
        assertEquals("root_nav_user_ nav_user_about_us", shown(main));

        // the Service tab comes back on its own top page; back closes that page only
        tap(screen, "Service");
        // Service comes back on the page pushed before, not on its root.
        assertEquals("nav_service_general_settings", shown(main));
        main.getOnBackPressedDispatcher().onBackPressed();
        Ui.idle(500);
        assertEquals("root_nav_service_", shown(main));
        tap(screen, "Mine");
        assertEquals("nav_user_about_us", shown(main));

        // a setting changed on a Service sub-page and not sent yet: leaving the tab asks; Discard drops it, the
        // Service tab then opens on its root page, and the setting's page shows the box's value again
        tap(screen, "Service");
        tapRow(screen, "Box settings");
        BoxPhone.settle(5000);
        BoxSettingsTest.open(screen, "Audio");
        tap(screen, "Standard");
        BoxSettingsTest.back(main);
        BoxSettingsTest.open(screen, "Video");
        tapRow(screen, "Bit rate");
        BoxSettingsTest.pick("12");
        tap(Ui.popup(), "OK");
        BoxPhone.settle(300);
        // A TreeMap sorts the keys, so the string does not depend on the pending map's order.
        assertEquals("{CallQuality=0, bitRate=12}", new java.util.TreeMap<>(BoxManager.getInstance().pendingSettings).toString());
        tap(screen, "List");
        // Cancel on the first prompt leads to a second prompt, which offers Discard.
        tap(Ui.popup(), "Cancel");
        tap(Ui.popup(), "Discard");
        assertTrue(BoxManager.getInstance().pendingSettings.isEmpty());
        BoxPhone.settle(300);
        tap(screen, "Service");
        assertEquals("root_nav_service_", shown(main));
        tapRow(screen, "Box settings");
        // longer than the pages' 5 s save delay, so a value they save again would be queued by now
        BoxPhone.settle(6000);
        assertTrue(BoxManager.getInstance().pendingSettings.toString(), BoxManager.getInstance().pendingSettings.isEmpty());
        BoxSettingsTest.open(screen, "Video");
        // "8mbps" is the box's value, not the 12 that was discarded.
        assertTrue(Ui.findText(screen, "8mbps") != null);
        BoxSettingsTest.back(main);
        BoxSettingsTest.open(screen, "Audio");
        // "High" is the box's value, not the discarded "Standard".
        assertTrue(((RadioButton) Ui.findText(screen, "High")).isChecked());
        tap(screen, "Standard");
        BoxPhone.settle(300);
        // Picking "Standard" again queues CallQuality as "0".
        assertEquals("0", BoxManager.getInstance().pendingSettings.get("CallQuality"));

        // back on the Service root the queue is offered; its Discard drops it too, and leaving the tab asks nothing
        BoxSettingsTest.back(main);
        BoxSettingsTest.back(main);
        BoxPhone.settle(1000);
        tap(Ui.popup(), "Send");
        tap(Ui.popup(), "Discard");
        assertTrue(BoxManager.getInstance().pendingSettings.isEmpty());
        tap(screen, "List");
        // After the Discard, the latest popup is no longer showing, so leaving the tab asked
        // nothing.
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        tap(screen, "Service");

        // the same on the root page, and OK sends it
        BoxManager.getInstance().saveSetting("fps", "25");
        tap(screen, "List");
        assertEquals("root_nav_list_", shown(main));
        View ask = Ui.popup();
        assertTrue(Ui.texts(ask, new StringBuilder()).toString(), Ui.findText(ask, "Settings have changed. Restart the box now to apply them?") != null);
        tap(ask, "OK");
        BoxPhone.settle(3000);
        assertEquals(25, servers.box.settings.optInt("fps"));
        List<String> commands = servers.box.commandsWithoutPolls();
        // Polls are filtered out, and the last two commands must be the set followed by the
        // restart.
        assertEquals(List.of("set", "restart"), commands.subList(commands.size() - 2, commands.size()));

        // back on the List tab's root page leaves the app
        main.getOnBackPressedDispatcher().onBackPressed();
        // Back on the List tab's root page finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theServiceTabWithoutABoxSaysSoAndReturnsToTheList() {
        BoxPhone.consent();
        WifiInfo2 saved = new WifiInfo2();
        saved.ssid = BoxPhone.BOX_SSID;
        saved.bssid = BoxPhone.BOX_BSSID;
        // The box is saved in the history but its Wi-Fi is never joined, so no box is connected.
        TaggedCallbacks.getInstance().addToWifiHistory(saved);
        MainActivity main = BoxPhone.launch();
        View screen = main.getWindow().getDecorView();
        assertEquals("root_nav_list_", shown(main));
        tap(screen, "Service");
        assertTrue(Ui.findText(Ui.popup(), "Box not connected") != null);
        tap(Ui.popup(), "Got it");
        // The refusal leaves the List tab on its root page and keeps that tab checked.
        assertEquals("root_nav_list_", shown(main));
        assertTrue(((RadioButton) screen.findViewById(R.id.menu_list_tab)).isChecked());
    }
}
