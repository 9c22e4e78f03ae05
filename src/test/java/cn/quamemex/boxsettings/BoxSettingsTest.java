/*
 * Drives the app through Robolectric against local servers, tapping rows, dialogs and picker
 * wheels as a user would, then checks what the box side recorded. Each test launches MainActivity
 * on the box Wi-Fi and opens pages with tapRow or open. It returns with back, which taps the
 * visible page's TopBar, and top finds that visible page among the home fragment's children. The
 * queue of changes in BoxManager.pendingSettings is read directly, and sending it is checked
 * through the commands, settings and restart count the box keeps. After each test the servers stop
 * and the BoxManager singleton is cleared.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.popup;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.http.BoxManager;
import app.http.ResultListener;
import app.settings.SettingsViewModel;

import cn.quamemex.libnumberpicker.NumberPicker;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/** The box settings pages show the box's values, queue the changes and send them on confirm. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        // The servers keep their files in a new folder under the rule's temporary folder, so tests
        // share nothing on disk.
        servers = new Servers(folder.newFolder()).start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
        // Clearing the singleton keeps a later test from reusing this test's BoxManager and its
        // pendingSettings.
        BoxManager.instance = null;
    }

    @Test
    public void changesOnEveryPageReachTheBoxOnConfirm() throws Exception {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tapRow(screen, "Box settings");
        // the values loaded for the first page settle (Robolectric's CountDownTimer.cancel() stops no timer)
        BoxPhone.settle(5000);

        // box info: the identity fields, and both names renamed on their edit pages
        open(screen, "Box info");
        assertNotNull(findText(screen, "2024.01.01"));
        assertNotNull(findText(screen, "CarBox-5G"));
        // Each name is typed on its own edit page, and the info page then shows the new Wi-Fi
        // name.
        rename(main, "Wi-Fi name", "MyBox");
        rename(main, "Bluetooth name", "MyBoxBT");
        assertNotNull(findText(screen, "MyBox"));
        back(main);

        // audio: only call quality (the box has no other audio setting), at the box's value
        open(screen, "Audio");
        assertNotNull(findText(screen, "Call quality"));
        assertNull(findText(screen, "Media delay"));
        // The radio button for the box's call quality starts checked; tapping Standard queues the
        // change that the box later stores as CallQuality 0.
        assertTrue(((RadioButton) findText(screen, "High")).isChecked());
        tap(screen, "Standard");
        back(main);

        // video: frame rate, bit rate picker, custom resolution
        open(screen, "Video");
        assertNull(findText(screen, "Screen DPI"));
        assertTrue(((RadioButton) findText(screen, "30 fps")).isChecked());
        assertNotNull(findText(screen, "8mbps"));
        tap(screen, "60 fps");
        tapRow(screen, "Bit rate");
        // The wheel is turned to the 12 label and confirmed with OK; the short settle lets the
        // change be queued before the next row is opened.
        pick("12");
        tap(popup(), "OK");
        BoxPhone.settle(300);
        tapRow(screen, "1920x720");
        pick("Custom");
        tap(popup(), "OK");
        // Choosing Custom opens a dialog with separate width and height fields.
        View size = Ui.dialog();
        ((EditText) size.findViewById(R.id.resolution_width)).setText("99999999999");
        ((EditText) size.findViewById(R.id.resolution_height)).setText("480");
        // A width too large for an int is refused with the message, and the dialog stays open, so
        // the same fields are filled again below.
        tap(size, "OK");
        assertNotNull(findText(popup(), "Enter a width and a height as whole numbers above 0"));
        ((EditText) size.findViewById(R.id.resolution_width)).setText("1280");
        ((EditText) size.findViewById(R.id.resolution_height)).setText("480");
        tap(size, "OK");
        assertNotNull(findText(screen, "1280x480"));
        back(main);

        // other: the automatic connection switch, on at the box
        open(screen, "Other");
        assertNull(findText(screen, "GPS"));
        // The switch starts on, so one click turns it off and the box later stores autoConn 0.
        toggle(screen, "Automatic connection");
        BoxPhone.settle(300);
        back(main);

        // factory: a wrong password is refused, the right one opens the page and is remembered
        tapRow(screen, "Factory settings");
        // A wrong password shows an error popup and leaves the password dialog open for another
        // try.
        password("0000");
        assertNotNull(findText(popup(), "Wrong password"));
        password("12345678");
        // The right password opens the factory page, whose echo delay row shows 320ms and is
        // turned to 520.
        assertTrue(top(main) instanceof app.wifi.InfoFragment);
        tapRow(screen, "320ms");
        pick("520");
        tap(popup(), "OK");
        BoxPhone.settle(300);
        back(main);
        tapRow(screen, "Factory settings");
        assertTrue("the password is asked again", top(main) instanceof app.wifi.InfoFragment);
        back(main);
        // Two backs leave the factory entry and the settings list and reach the service page,
        // where the queued changes are offered.
        back(main);

        // back on the service page the queue is offered; Send (twice) sends it, one set after the other, then restart
        BoxPhone.settle(1000);
        // Nothing has restarted the box before the user confirms.
        assertEquals(0, servers.box.restarts);
        // The first Send opens a confirmation titled Send settings, and the Send there starts the
        // sending.
        tap(popup(), "Send");
        assertNotNull(findText(popup(), "Send settings"));
        tap(popup(), "Send");
        BoxPhone.settle(3000);
        // The box's log is the failure message, so a missing restart shows what the box received.
        assertEquals(servers.box.log(), 1, servers.box.restarts);
        assertEquals("MyBox", servers.box.boxInfo.getString("wifi"));
        assertEquals("MyBoxBT", servers.box.boxInfo.getString("bt"));
        org.json.JSONObject box = servers.box.settings;
        assertEquals(0, box.getInt("CallQuality"));
        assertEquals(60, box.getInt("fps"));
        assertEquals(12, box.getInt("bitRate"));
        assertEquals(1280, box.getInt("resolutionWidth"));
        assertEquals(480, box.getInt("resolutionHeight"));
        assertEquals(0, box.getInt("autoConn"));
        assertEquals(520, box.getInt("echoDelay"));
        // Restart is the last command other than polls, so it came after every set.
        List<String> commands = servers.box.commandsWithoutPolls();
        assertEquals("restart", commands.get(commands.size() - 1));
    }

    @Test
    public void outOfRangeValuesAreRefusedWithTheirMessage() throws Exception {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tapRow(screen, "Box settings");
        BoxPhone.settle(5000);
        open(screen, "Video");
        // The ViewModel is scoped to the activity, so this is the instance the Video page
        // observes, and setting its LiveData acts as a user edit.
        SettingsViewModel vm = new ViewModelProvider(main).get(SettingsViewModel.class);
        // Each row holds the LiveData, the refused value and the message expected; 99999999999
        // exceeds the int range and still gets the range message, like 21.
        Object[][] refused = {
                {vm.bitRateLive, "21", "The bit rate must be between 0 and 20 Mbps"},
                {vm.bitRateLive, "99999999999", "The bit rate must be between 0 and 20 Mbps"},
                {vm.screenDpiLive, "481", "The screen DPI must be between 0 and 480"},
                {vm.startDelayLive, "121", "The start delay must be between 0 and 120 s"},
                {vm.echoDelayLive, "19", "The echo delay must be between 20 and 2000 ms"},
                {vm.mediaDelayLive, "2001", "The media delay must be between 300 and 2000 ms"},
        };
        for (Object[] value : refused) {
            ((MutableLiveData<String>) value[0]).setValue((String) value[1]);
            BoxPhone.settle(300);
            // The expected text is the assertion message, so a failure names the row that went
            // wrong.
            assertNotNull(value[2].toString(), findText(popup(), (String) value[2]));
        }
        // No refused value reaches the queue.
        assertTrue(BoxManager.getInstance().pendingSettings.toString(), BoxManager.getInstance().pendingSettings.isEmpty());
        // The bounds are inclusive: 2000 is the top of the media delay range and 20 the bottom of
        // the echo delay range, and both are queued.
        vm.mediaDelayLive.setValue("2000");
        BoxPhone.settle(300);
        vm.echoDelayLive.setValue("20");
        BoxPhone.settle(300);
        assertEquals("2000", BoxManager.getInstance().pendingSettings.get("mediaDelay"));
        assertEquals("20", BoxManager.getInstance().pendingSettings.get("echoDelay"));
        // two settings changed within one throttle delay are both kept
        vm.bitRateLive.setValue("10");
        vm.echoDelayLive.setValue("400");
        BoxPhone.settle(300);
        assertEquals("10", BoxManager.getInstance().pendingSettings.get("bitRate"));
        assertEquals("400", BoxManager.getInstance().pendingSettings.get("echoDelay"));
    }

    @Test
    public void theQueueGoesOneSetAfterTheOtherAndRestartsOnlyWhenAllAreTaken() throws Exception {
        BoxPhone.launchOnBoxWifi(servers);
        BoxManager box = BoxManager.getInstance();
        // Four saves give three queued entries, because one value already equals the box's.
        box.saveSetting("fps", "60");
        box.saveSetting("bitRate", "12");
        box.saveSetting("gps", "1");
        box.saveSetting("echoDelay", "320");
        assertEquals("a value equal to the box's is not queued", 3, box.pendingSettings.size());
        // The box refuses the bitRate item, so the first send fails part way.
        servers.box.failingItems.add("bitRate");
        List<String> results = new java.util.ArrayList<>();
        ResultListener listener = new ResultListener() {
            @Override
            public void onSuccess(String response) {
                results.add("ok");
            }

            @Override
            public void onFailure(String error) {
                results.add("failed");
            }
        };
        box.sendAllSettings(listener);
        BoxPhone.settle(2000);
        // The listener hears one failure, the box does not restart, and all three entries stay
        // queued for another try.
        assertEquals(Arrays.asList("failed"), results);
        assertEquals(0, servers.box.restarts);
        assertEquals(3, box.pendingSettings.size());

        servers.box.failingItems.clear();
        results.clear();
        // Only commands sent after this count are compared, so the failed first send does not mix
        // in.
        int before = servers.box.commandsWithoutPolls().size();
        box.sendAllSettings(listener);
        BoxPhone.settle(2000);
        assertEquals(Arrays.asList("ok"), results);
        List<String> all = servers.box.commandsWithoutPolls();
        List<String> sent = all.subList(before, all.size());
        // Each queued entry is its own set command, and restart comes only after all three were
        // taken.
        assertEquals(Arrays.asList("set", "set", "set", "restart"), sent.subList(0, 4));
        assertEquals(1, servers.box.restarts);
        // A full success empties the queue.
        assertTrue(box.pendingSettings.isEmpty());
        assertEquals(60, servers.box.settings.getInt("fps"));
        assertEquals(12, servers.box.settings.getInt("bitRate"));
        assertEquals(1, servers.box.settings.getInt("gps"));
    }

    /**
     * Types the name into the edit page's text field and lets 200 ms pass so the edit is taken
     * before leaving the page.
     */
    private static void rename(MainActivity main, String row, String name) {
        tapRow(main.getWindow().getDecorView(), row);
        ((app.wifi.SelectionFragment) top(main)).binding.editText.editText.setText(name);
        Ui.idle(200);
        back(main);
    }

    /**
     * Types the text into the password dialog's field and taps that dialog's OK.
     */
    private static void password(String text) {
        ((EditText) Ui.dialog().findViewById(2131296571)).setText(text);
        tap(Ui.dialog(), "OK");
    }

    /** Opens a page and lets its values load (the settings loader runs on its own thread). */
    static void open(View screen, String row) {
        tapRow(screen, row);
        BoxPhone.settle(300);
    }

    /** Flips the switch of the row titled title. */
    static void toggle(View root, String title) {
        // Walks up from the title's view, searching each ancestor's whole subtree, so the first
        // switch found is the one closest to the title; the loop ends only when some ancestor
        // holds a switch.
        View row = findText(root, title);
        assertNotNull(title, row);
        SwitchCompat found = null;
        while (found == null) {
            row = (View) row.getParent();
            found = switchIn(row);
        }
        found.performClick();
        Ui.idle(300);
    }

    /**
     * Depth first, in child order; returns the first SwitchCompat found or null.
     */
    private static SwitchCompat switchIn(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheel of the picker on screen to the row labelled label, as a finger drags it. */
    static void pick(String label) {
        NumberPicker picker = popup().findViewById(R.id.np_npicker_value);
        // The labels and row height are private to the picker, so they are read by reflection.
        String[] labels = ReflectionHelpers.getField(picker, "displayedValues");
        int target = Arrays.asList(labels).indexOf(label);
        assertTrue(label + " not in " + Arrays.toString(labels), target >= 0);
        float row = ReflectionHelpers.callInstanceMethod(picker, "rowHeight");
        long t = SystemClock.uptimeMillis();
        float y = 500;
        // Dragging up one row height per step turns the wheel forward: from value 2 to target 5
        // with 40 px rows, the finger moves from y 500 to 380.
        float to = y - (target - picker.getValue()) * row;
        // Down, move and up 50 ms apart form one drag at x 10, fed straight to the picker's touch
        // handler.
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        // The drag must land exactly on the target row.
        assertEquals(target, picker.getValue());
    }

    /**
     * Presses and releases at point (1,1) of the visible page's TopBar, waits 500 ms and fails if
     * that page is still the visible one.
     */
    static void back(MainActivity main) {
        Fragment page = top(main);
        View bar = topBar(page.getView());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Ui.idle(500);
        assertTrue("still on " + page, top(main) != page);
    }

    /**
     * Depth first, in child order; returns the first TopBar found or null.
     */
    private static View topBar(View view) {
        if (view instanceof cn.quamemex.boxsettings.widget.TopBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = topBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the last visible child of the home fragment in the fragment manager's order, or null
     * if none is visible.
     */
    static Fragment top(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment top = null;
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                top = page;
            }
        }
        return top;
    }
}
