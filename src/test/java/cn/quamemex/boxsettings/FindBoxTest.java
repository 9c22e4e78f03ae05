/*
 * Tests the scan on the first-run page, with BoxPhone.Scanner shadowing Wi-Fi scans. One test
 * scans with no box in range and expects the not-found text. It then puts the box in range, goes
 * back and searches again, and expects the box's SSID listed but not HomeNet. The other test turns
 * off the stored consent to read the Wi-Fi list and cancels the dialog that asks for it. It then
 * expects the not-found text even though the box is in range.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.dialog;
import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import java.io.File;

import app.update.TaggedCallbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Servers;

/** The first-run page scans Wi-Fi, lists the boxes in range, and says "not found" otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxPhone.Scanner.class)
public class FindBoxTest {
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
    public void noBoxShowsNotFoundAndARetryListsOnlyTheBox() {
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, false);
        MainActivity main = BoxPhone.launch();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Search");
        BoxPhone.settle(4000);
        assertNotNull(Ui.texts(screen, new StringBuilder()).toString(), findText(screen, "No box found"));

        BoxPhone.wifiInRange(servers, true);
        // Back leaves the not-found state so Search can be tapped again, now with the box in
        // range.
        tap(screen, "Back");
        tap(screen, "Search");
        BoxPhone.settle(4000);
        assertNotNull(Ui.texts(screen, new StringBuilder()).toString(), findText(screen, BoxPhone.BOX_SSID));
        // Only boxes are listed, so the other network in range must not appear.
        assertNull(findText(screen, "HomeNet"));
    }

    @Test
    public void refusingTheWifiListShowsNotFound() {
        BoxPhone.consent();
        // Stores false under AgreeGetWifiList before launch, so the search asks again through a
        // dialog.
        TaggedCallbacks.getInstance().putPreference(false, "AgreeGetWifiList");
        BoxPhone.wifiInRange(servers, true);
        MainActivity main = BoxPhone.launch();
        View screen = main.getWindow().getDecorView();
        tap(screen, "Search");
        // Cancelling that dialog must end in the not-found text, even though the box is in range.
        tap(dialog(), "Cancel");
        BoxPhone.settle(1000);
        assertNotNull(Ui.texts(screen, new StringBuilder()).toString(), findText(screen, "No box found"));
    }
}
