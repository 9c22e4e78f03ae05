/*
 * Each test starts a fresh Servers in its own temporary folder and stops it afterwards. A test
 * arranges the box and the vendor catalogue, launches MainActivity on the box's Wi-Fi through
 * BoxPhone, and opens the Service tab. It then answers the update popup by its button text and
 * waits in real time with awaitText, because the app works on its own threads. Last, it checks
 * what Servers recorded: the box's version, uploaded files, commands, and the fields of each
 * vendor request.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import app.update.TaggedCallbacks;

import cn.quamemex.boxsettings.widget.CustomProgressBar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Servers;

/** The box's firmware, rollback, module and car-side app updates, from the vendor's catalogue to the box. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder()).start();
        // JSONObject.put returns the same object, so the three car fields chain onto the box's car
        // info.
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /**
     * Connects, opens the Service tab and waits for the automatic update check's dialog. The check starts with the
     * modules (moduleUpdate); a box that lists none goes straight to the firmware check (check2Box).
     */
    private View serviceTab(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        tap(screen, "Service");
        BoxPhone.settle(4000);
        return screen;
    }

    @Test
    public void newerFirmwareIsDownloadedHandedToTheBoxAndInstalled() throws Exception {
        // Entry 0 is the box's Upg module (it leads the list sent in the module test), so removing
        // it leaves no modules and, as serviceTab notes, the check goes to the firmware.
        servers.box.modules.remove(0);
        // The fourth argument is the image id: it names the download file (501 here) and is what
        // the app asks /a/upgrade/down for.
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "501", "Faster start");
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        View dialog = Ui.popup();
        assertNotNull(findText(dialog, "2024.06.01"));
        tap(dialog, "Update");
        // while the box installs, the shown bar follows its percentage; the download's bar ended full
        awaitText(screen, "Updating(50%)", 20);
        CustomProgressBar install = screen.findViewById(R.id.progress_install);
        assertTrue(install.isShown());
        // The box reports 50%, so the install bar holds exactly 50 while the text reads
        // Updating(50%).
        assertEquals(50f, install.progress, 0f);
        assertEquals(100f, ((CustomProgressBar) screen.findViewById(R.id.progress_download)).progress, 0f);
        awaitText(screen, "Update finished", 20);
        // The box starts at 2024.01.01 (see the interrupted test), so this shows the install
        // really moved it.
        assertEquals("2024.06.01", servers.box.boxInfo.getString("ver"));
        assertTrue(servers.box.uploads.containsKey("C2A_fw"));
        assertTrue(servers.box.commands.contains("readyUpdate"));
    }

    @Test
    public void anInterruptedUpdateContinuesWhenTheServiceTabShowsAgain() throws Exception {
        servers.box.modules.remove(0);
        // While cutUploads is set the box breaks off uploads and counts them in uploadsCut.
        servers.box.cutUploads = true;
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "501", "Faster start");
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        tap(Ui.popup(), "Update");
        // Waits until at least one upload was cut, for at most 100 rounds of settle(100).
        for (int i = 0; i < 100 && servers.box.uploadsCut == 0; i++) {
            BoxPhone.settle(100);
        }
        BoxPhone.settle(1000);
        // The cut is lifted before the tab shows again, so the continued upload can go through.
        servers.box.cutUploads = false;
        // The app has kept the interrupted update, and the box version is still the old one.
        assertTrue(app.http.BoxManager.getInstance().hasContinueUpdate());
        assertEquals("2024.01.01", servers.box.boxInfo.getString("ver"));
        // Leaving for List and coming back makes the Service tab show again, which is what resumes
        // the update.
        tap(screen, "List");
        tap(screen, "Service");
        awaitText(screen, "Update finished", 20);
        assertEquals("2024.06.01", servers.box.boxInfo.getString("ver"));
        assertFalse(app.http.BoxManager.getInstance().hasContinueUpdate());
    }

    @Test
    public void aFirmwareTheBoxRejectsEndsWithTheRetryText() throws Exception {
        servers.box.modules.remove(0);
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "501", "Faster start");
        // a damaged earlier download of that image is still in the download folder: the app reuses it
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // The file is named 501, the id given to vendor.add above, so the app takes it for that
        // image.
        Files.write(new File(downloads, "501").toPath(), "garbled image bytes".getBytes(StandardCharsets.UTF_8));
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        tap(Ui.popup(), "Update");
        awaitText(screen, "Replug the box and try again.", 20);
        assertNotNull(findText(screen, "Update failed"));
        assertEquals("2024.01.01", servers.box.boxInfo.getString("ver"));
        // No download request reached the vendor, so only the damaged cached file went to the box.
        assertFalse(servers.vendor.paths.contains("/a/upgrade/down"));
    }

    @Test
    public void anIgnoredVersionIsRememberedAndNothingIsDownloaded() throws Exception {
        servers.box.modules.remove(0);
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "501", "Faster start");
        serviceTab(BoxPhone.launchOnBoxWifi(servers));
        tap(Ui.popup(), "Ignore this version");
        BoxPhone.settle(2000);
        // The stored value joins the box id and the skipped version with an underscore: BOX-0001
        // and 2024.06.01 give BOX-0001_2024.06.01.
        assertEquals("BOX-0001_2024.06.01", ((android.content.SharedPreferences) TaggedCallbacks.getInstance().target).getString("IgnoreVersion", ""));
        assertFalse(servers.vendor.paths.contains("/a/upgrade/down"));
        assertFalse(servers.box.commands.contains("readyUpdate"));
    }

    @Test
    public void rollbackInstallsTheOlderImage() throws Exception {
        servers.vendor.add("rollback", "C2A_fw", "2023.12.01", "502", "");
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = serviceTab(main);
        // The rollback offer comes from the status button, not from the automatic check.
        main.findViewById(R.id.status_fab).performClick();
        BoxPhone.settle(2000);
        View dialog = Ui.popup();
        assertNotNull(findText(dialog, "2023.12.01"));
        tap(dialog, "Roll back");
        awaitText(screen, "Rollback finished", 20);
        assertEquals("2023.12.01", servers.box.boxInfo.getString("ver"));
    }

    @Test
    public void onlyModulesTheBoxHasInAnOlderVersionAreUpdated() throws Exception {
        // The three modules land at indexes 1 to 3, after the box's own Upg entry at 0.
        servers.box.modules.put(new JSONObject().put("name", "Cam").put("version", "2.0"))
                .put(new JSONObject().put("name", "Mic").put("version", "4.0"))
                .put(new JSONObject().put("name", "Gps").put("version", "2.0"));
        // Against the box: Cam 2.0 to 2.2 and Mic 4.0 to 4.5 are newer, Nav is not on the box, and
        // Gps 1.5 is older than 2.0.
        servers.vendor.add("module", "Cam", "2.2", "961", "");
        servers.vendor.add("module", "Nav", "1.0", "962", "");
        servers.vendor.add("module", "Mic", "4.5", "963", "");
        servers.vendor.add("module", "Gps", "1.5", "964", "");
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        // The check names every module the box has, in its order, Upg first, whatever the
        // catalogue holds.
        assertEquals("Upg,Cam,Mic,Gps", servers.vendor.lastFields.get("/a/upgrade/moduleUpdate").get("modules"));
        tap(Ui.popup(), "Update");
        awaitText(screen, "Update finished", 20);
        // both newer modules come in one download, handed to the box as one image
        assertEquals("961,963", servers.vendor.lastFields.get("/a/upgrade/down").get("id"));
        // Module images reach the box under the firmware upload name C2A_fw.
        assertTrue(servers.box.uploads.containsKey("C2A_fw"));
        assertEquals("2.2", servers.box.modules.getJSONObject(1).getString("version"));
        assertEquals("4.5", servers.box.modules.getJSONObject(2).getString("version"));
        // Gps keeps 2.0 because the catalogue's 1.5 is older, and the firmware version stays
        // untouched.
        assertEquals("2.0", servers.box.modules.getJSONObject(3).getString("version"));
        assertEquals("2024.01.01", servers.box.boxInfo.getString("ver"));
    }

    /** "1.10" is newer than "1.9", and an Upg entry at the box's own version is no update. */
    @Test
    public void aTwoDigitMinorVersionIsNewerBesideAnUnchangedUpg() throws Exception {
        // Compared part by part as numbers, 1.10 beats 1.9 since 10 > 9; compared as text, 1.10
        // would sort before 1.9.
        servers.box.modules.put(new JSONObject().put("name", "Cam").put("version", "1.9"));
        servers.vendor.add("module", "Upg", "1.0", "960", "");
        servers.vendor.add("module", "Cam", "1.10", "961", "");
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        tap(Ui.popup(), "Update");
        awaitText(screen, "Update finished", 20);
        // Only Cam's 961 is downloaded; Upg's 960 is left out.
        assertEquals("961", servers.vendor.lastFields.get("/a/upgrade/down").get("id"));
        assertEquals("1.10", servers.box.modules.getJSONObject(1).getString("version"));
    }

    @Test
    public void theCarSideAppIsHandedToTheBox() throws Exception {
        servers.box.modules.remove(0);
        servers.box.appInfo = new JSONObject().put("uuid", "APP-1").put("version", "3.0").put("model", "HU")
                .put("size", "1920x720").put("lang", 0).put("code", 12);
        servers.vendor.add("app", "CarApp", "3.1", "701", "Smoother video");
        View screen = serviceTab(BoxPhone.launchOnBoxWifi(servers));
        tap(Ui.popup(), "Update");
        awaitText(screen, "Update finished", 20);
        // The car-side app goes up under its id plus .apk, here 701.apk, and the box then reports
        // version 3.1.
        assertTrue(servers.box.uploads.containsKey("701.apk"));
        assertEquals("3.1", servers.box.appInfo.getString("version"));
    }

    /** Lets real time pass (the app polls the box on its own threads) until the text shows. */
    private static void awaitText(View screen, String text, int seconds) throws InterruptedException {
        // Each round runs 100 ms of posted main-thread work and sleeps 100 ms so the app's threads
        // progress; 20 seconds gives 200 rounds.
        for (int i = 0; i < seconds * 10 && findText(screen, text) == null; i++) {
            Ui.idle(100);
            Thread.sleep(100);
        }
        // On failure the message lists every text on screen.
        assertNotNull(text + " is not on screen:" + Ui.texts(screen, new StringBuilder()), findText(screen, text));
    }
}
