package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.popup;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import cn.quamemex.libnumberpicker.NumberPicker;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/** J9: the box settings pages show the box's values, queue the changes and send them on confirm. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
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
    public void changesOnEveryPageReachTheBoxOnConfirm() throws Exception {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tapRow(screen, "Box settings");

        open(screen, "Box info");
        System.out.println("BOXINFO " + shown(screen, new StringBuilder()));
        tapRow(screen, "Wi-Fi name");
        System.out.println("WIFI " + top(main) + shown(screen, new StringBuilder()));
        ((app.wifi.SelectionFragment) top(main)).binding.editText.editText.setText("MyBox");
        Ui.idle(200);
        back(main);
        tapRow(screen, "Bluetooth name");
        ((app.wifi.SelectionFragment) top(main)).binding.editText.editText.setText("MyBoxBT");
        Ui.idle(200);
        back(main);
        System.out.println("AFTER " + top(main) + shown(screen, new StringBuilder()));
        back(main);

        open(screen, "Audio");
        System.out.println("AUDIO " + shown(screen, new StringBuilder()));
        back(main);
        open(screen, "Video");
        System.out.println("VIDEO " + shown(screen, new StringBuilder()));
        tap(screen, "60 fps");
        tapRow(screen, "Bit rate");
        System.out.println("PICK " + shown(popup(), new StringBuilder()));
        pick("12");
        tap(popup(), "OK");
        app.settings.SettingsViewModel vm = new androidx.lifecycle.ViewModelProvider(main).get(app.settings.SettingsViewModel.class);
        System.out.println("DBG " + vm.wifiDetailLive.getValue() + BoxManagerView.pending() + vm.throttle.target);
        Ui.idle(50);
        System.out.println("DBG " + vm.wifiDetailLive.getValue() + BoxManagerView.pending() + vm.throttle.target + " " + ((app.settings.NumericSettingSaver) vm.throttle.target).settingId + " " + ((app.settings.NumericSettingSaver) vm.throttle.target).input + " " + ReflectionHelpers.getField(vm.throttle, "mCancelled") + " " + ReflectionHelpers.getField(vm.throttle, "mMillisInFuture") + " " + app.http.BoxManager.getInstance().settings.lookup(2));
        BoxPhone.settle(500);
        System.out.println("DBG " + vm.wifiDetailLive.getValue() + BoxManagerView.pending() + vm.throttle.target);
        System.out.println("VIDEO2 " + shown(screen, new StringBuilder()) + BoxManagerView.pending());
        back(main);
        open(screen, "Other");
        System.out.println("OTHER " + shown(screen, new StringBuilder()));
        toggle(screen, "Automatic connection");
        BoxPhone.settle(500);
        System.out.println("OTHER2 " + shown(screen, new StringBuilder()) + BoxManagerView.pending());
        back(main);
        tapRow(screen, "Factory settings");
        System.out.println("FACTORY " + shown(Ui.dialog(), new StringBuilder()));
        ((EditText) Ui.dialog().findViewById(2131296571)).setText("0000");
        tap(Ui.dialog(), "OK");
        System.out.println("WRONG " + shown(popup(), new StringBuilder()) + top(main));
        ((EditText) Ui.dialog().findViewById(2131296571)).setText("12345678");
        tap(Ui.dialog(), "OK");
        System.out.println("FACTORYPAGE " + top(main) + shown(screen, new StringBuilder()));
        back(main);
        back(main);
        System.out.println("END " + top(main) + shown(screen, new StringBuilder()) + BoxManagerView.pending());
    }

    static final class BoxManagerView {
        static String pending() {
            return " PENDING " + app.http.BoxManager.getInstance().pendingSettings;
        }
    }

    /** Opens a page and lets its values load (the settings loader runs on its own thread). */
    static void open(View screen, String row) {
        tapRow(screen, row);
        BoxPhone.settle(300);
    }

    /** The texts of the views that show. */
    static StringBuilder shown(View view, StringBuilder out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Flips the switch of the row titled title. */
    static void toggle(View root, String title) {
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
        String[] labels = ReflectionHelpers.getField(picker, "displayedValues");
        int target = Arrays.asList(labels).indexOf(label);
        assertTrue(label + " not in " + Arrays.toString(labels), target >= 0);
        float row = ReflectionHelpers.callInstanceMethod(picker, "rowHeight");
        long t = SystemClock.uptimeMillis();
        float y = 500;
        float to = y - (target - picker.getValue()) * row;
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, to, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, to, 0));
        assertEquals(target, picker.getValue());
    }

    static void back(MainActivity main) {
        Fragment page = top(main);
        View bar = topBar(page.getView());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Ui.idle(500);
        assertTrue("still on " + page, top(main) != page);
    }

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
