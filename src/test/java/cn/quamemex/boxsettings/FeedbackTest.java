/*
 * Drives the feedback page through its two entry points and checks what reaches the vendor's
 * upload endpoints. openHiddenFeedback starts from the splash, accepts both consents, adds a box
 * to the history and opens About. It then long-presses the logo four times; the Service page route
 * needs the box connection from BoxPhone. submit clicks send, requires the loading dialog, and
 * polls until it closes, so each test reads servers.vendor.uploads only after the uploads ended.
 * The checks cover upload order and fields, file contents and names, the remark shown and copied,
 * and the page's state when the server is gone.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.dialog;
import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.idle;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.LoadingDialogFragment;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.wifi.AboutFragment;
import app.wifi.FeedbackFragment;
import app.widget.DeletableImageView;
import evnonix.model.WifiInfo2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.Servers;
import standin.VendorStandIn;

/** Feedback with attachments and logs, and the hidden log upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder("uploads")).start();
        // a new app process: the log file is opened again in this app's folder
        Logger.close();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /**
     * No box: four long presses on the About logo open the feedback page; an empty report is refused; of two
     * pictures one is removed; submit sends the other to the feedback upload, then the app's log alone, and the
     * remark shows and copies.
     */
    @Test
    public void hiddenUploadSendsTheAttachmentAndTheAppLog() throws Exception {
        FeedbackFragment feedback = openHiddenFeedback();
        Activity main = feedback.requireActivity();
        View page = feedback.getView();

        tap(page, "Other");
        tap(page, "Submit");
        // The issue type is picked first, so this refusal is for the missing report id alone, and
        // it comes before any upload.
        assertEquals("Enter the report id.", popupText());

        feedback.binding.includedLayout.inputText.setText("R-1024");
        attach(main, feedback, "first.png", "FIRST");
        idle(1000);
        attach(main, feedback, "second.png", "SECOND");
        ViewGroup thumbnails = feedback.binding.includedLayout.layout;
        assertEquals(2, thumbnails.getChildCount());
        ((DeletableImageView) thumbnails.getChildAt(0)).deleteIconView.performClick();
        idle(300);
        assertEquals(1, thumbnails.getChildCount());

        submit(feedback);
        List<VendorStandIn.Upload> uploads = servers.vendor.uploads;
        // Exactly two uploads, in order: the remaining picture, then the app's log.
        assertEquals(2, uploads.size());
        VendorStandIn.Upload picture = uploads.get(0);
        assertEquals("/feedback/upload", picture.path);
        assertEquals("image", picture.fields.get("type"));
        assertEquals("SECOND", new String(Files.readAllBytes(picture.file.toPath()), StandardCharsets.UTF_8));

        VendorStandIn.Upload appLog = uploads.get(1);
        assertEquals("/a/upload/log", appLog.path);
        assertEquals("R-1024", appLog.fields.get("notes"));
        assertEquals("1000", appLog.fields.get("issueTypes"));
        // The log upload names the picture upload's stored file in attach, which links the two
        // uploads.
        assertEquals(picture.file.getName(), appLog.fields.get("attach"));
        // The name must start with 2_, then word characters, then _app and more word characters
        // before .xlog; the other parts are left open.
        assertTrue(appLog.file.getName(), appLog.file.getName().matches("2_\\w+_app\\w*\\.xlog"));
        // The uploaded log is Base64 text with no line breaks, and decoding it gives the app's
        // log.
        String log = new String(Base64.decode(Files.readAllBytes(appLog.file.toPath()), Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        assertTrue(log, log.contains("mTargetCount=4,mCount=4"));

        // The footer shows the remark FB-2, and the copy icon below must put the same text on the
        // clipboard.
        assertEquals("FB-2", feedback.binding.footerText.getText().toString());
        // the typed report id shows in its own row; the other rows keep their values
        assertEquals("Report id:", feedback.binding.subtitleText.getText().toString());
        assertEquals("R-1024", feedback.binding.valueText.getText().toString());
        // The detail row keeps its device text, which starts with Android.
        assertTrue(feedback.binding.detailText.getText().toString().startsWith("Android "));
        assertNotNull(findText(page, "Uploaded"));
        feedback.binding.imageIcon.performClick();
        idle(300);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FB-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * On the box's Wi-Fi with the car-side app running: feedback from the Service page sends the box's log and then
     * the car-side app's log, both fetched from the box; the box log's remark shows.
     */
    @Test
    public void feedbackOnTheBoxSendsTheBoxLogAndTheCarAppLog() throws Exception {
        // Info about the car-side app on the box: its mac with the colons removed, 021122334455,
        // becomes the car log's file name prefix checked below, and its version starts that log.
        servers.box.appInfo = new JSONObject().put("uuid", "APP-7").put("version", "3.2.1").put("model", "HU-9")
                .put("mac", "02:11:22:33:44:55").put("size", "1920x720").put("lang", 1).put("code", 7);
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tap(screen, "Service");
        BoxPhone.settle(500);
        tapRow(screen, "Feedback");
        // The page may be nested in child fragments, so find searches them as well.
        FeedbackFragment feedback = find(main.getSupportFragmentManager(), FeedbackFragment.class);
        assertNotNull("no feedback page", feedback);
        tap(feedback.getView(), "Box update failed");
        feedback.binding.includedLayout.inputText.setText("R-2048");

        submit(feedback);
        List<VendorStandIn.Upload> uploads = servers.vendor.uploads;
        assertEquals(2, uploads.size());
        VendorStandIn.Upload boxLog = uploads.get(0);
        assertEquals("/a/upload/log", boxLog.path);
        // substring(2) skips the first two characters, which are left open; the rest must be the
        // upper-case MAC without colons, then _box_0001.log.
        assertEquals("00E04C123456_box_0001.log", boxLog.file.getName().substring(2));
        String sent = new String(Files.readAllBytes(boxLog.file.toPath()), StandardCharsets.UTF_8);
        // The sent text must contain logFile and be a leading part of the box's whole log, so the
        // app may send a prefix but nothing else.
        assertTrue(sent, sent.contains(" logFile") && servers.box.log().startsWith(sent));
        assertEquals("BOX-0001", boxLog.fields.get("uuid"));
        assertEquals("R-2048", boxLog.fields.get("notes"));
        assertEquals("3000", boxLog.fields.get("issueTypes"));
        VendorStandIn.Upload carAppLog = uploads.get(1);
        assertEquals("021122334455_app_0001.xlog", carAppLog.file.getName().substring(2));
        assertTrue(new String(Files.readAllBytes(carAppLog.file.toPath()), StandardCharsets.UTF_8)
                .startsWith("car app 3.2.1"));
        assertEquals("APP-7", carAppLog.fields.get("uuid"));
        assertEquals("3.2.1", carAppLog.fields.get("version"));
        assertEquals("R-2048", carAppLog.fields.get("notes"));
        assertEquals("FB-1", feedback.binding.footerText.getText().toString());
    }

    /** Without a network the hidden upload fails, and the page says so. */
    @Test
    public void failedUploadSaysSo() throws Exception {
        FeedbackFragment feedback = openHiddenFeedback();
        tap(feedback.getView(), "Other");
        feedback.binding.includedLayout.inputText.setText("R-1024");
        // The address property is saved before stopping and set back after, so the app keeps
        // aiming at the same address, where nothing answers now.
        String address = System.getProperty("boxsettings.server");
        servers.stop();
        System.setProperty("boxsettings.server", address);

        submit(feedback);
        // The loading dialog must close even though the upload failed, and with no remark returned
        // the footer stays empty.
        assertFalse(LoadingDialogFragment.getInstance().showing);
        assertNotNull(findText(feedback.getView(), "Upload failed"));
        assertEquals("", feedback.binding.footerText.getText().toString());
    }

    /** From the app's start with a box in the history: Mine, About, four long presses on the logo. */
    private static FeedbackFragment openHiddenFeedback() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        // On this path the two consents come as dialogs.
        tap(dialog(), "Agree");
        tap(dialog(), "OK");
        WifiInfo2 box = new WifiInfo2();
        box.ssid = "C2A-Box";
        box.bssid = "00:e0:4c:12:34:56";
        // Added before MainActivity is built, so the app already has the box in its history when
        // it starts.
        TaggedCallbacks.getInstance().addToWifiHistory(box);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        idle(1000);
        View screen = main.getWindow().getDecorView();
        tap(screen, "Mine");
        tapRow(screen, "About");
        AboutFragment about = find(main.getSupportFragmentManager(), AboutFragment.class);
        // Four long presses with a pause after each; the feedback page is looked up only after all
        // four.
        for (int i = 0; i < 4; i++) {
            about.binding.iconView.performLongClick();
            idle(300);
        }
        FeedbackFragment feedback = find(main.getSupportFragmentManager(), FeedbackFragment.class);
        assertNotNull("no feedback page", feedback);
        return feedback;
    }

    /** Submits and lets the uploads run until the loading dialog closes. */
    private static void submit(FeedbackFragment feedback) throws InterruptedException {
        feedback.binding.includedLayout.button.performClick();
        // Fails at once if the click showed no loading dialog, for example when the input was
        // refused.
        assertTrue("no loading dialog", LoadingDialogFragment.getInstance().showing);
        // Thread.sleep lets real time pass and idle lets the app's queued work run; the loop ends
        // early once the dialog closes, and after 100 rounds otherwise, without failing here.
        for (int i = 0; i < 100 && LoadingDialogFragment.getInstance().showing; i++) {
            Thread.sleep(50);
            idle(100);
        }
        idle(500);
    }

    /** Picks a file in the media picker that the add button opens. */
    private static void attach(Activity activity, FeedbackFragment feedback, String name, String content)
            throws Exception {
        // The file goes in the app's files folder, and its Uri is returned as the picker's result,
        // as if the user had chosen it.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        feedback.binding.includedLayout.pressedButton.performClick();
        // The add button must start an activity for a result, or picker is null and the test stops
        // here.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker opened", picker);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(300);
    }

    private static String popupText() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no message shows", popup);
        // The popup's content view must itself be a TextView, since the message is read straight
        // from it.
        return String.valueOf(((TextView) popup.getContentView()).getText());
    }

    /**
     * Depth-first: each fragment is checked before its children, the first match in list order
     * wins, and null comes back when none matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
