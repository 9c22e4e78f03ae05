/*
 * Drives the Car info page of a connected box through the UI and checks what the box's server ends
 * up holding. The test opens the page from the home screen and shows that going back with no brand
 * keeps the page and sends no carInfo command. It then fills brand and model on their edit pages,
 * accepts the year popup, and reads back brand, model and year from the box. Next it picks a
 * 300x200 picture for the logo, runs the crop activity the app asks for, and expects a 180x180
 * upload. Resetting must remove that logo and show the box's default. Each cast of top's result
 * relies on the tap just before it having opened that page.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.popup;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.settings.binding.YearPickerBinding;
import app.wifi.CarInfoFragment;
import app.wifi.SelectionFragment;
import cn.quamemex.boxsettings.widget.TopBar;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.Servers;

/** Car brand, model and year, and the car logo, on the Car info page of a connected box. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoTest {
    /**
     * Gives each test a folder that JUnit deletes when the test ends; startServers hands a new
     * subfolder of it to Servers.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    /**
     * Runs before each test, so every test starts against newly started servers; the instance is
     * kept for the checks on servers.box.
     */
    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder()).start();
    }

    /**
     * Runs after each test, also after a failed one, so the next test can start its own servers.
     */
    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    @Test
    public void carInfoAndLogoReachTheBox() throws Exception {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        View screen = main.getWindow().getDecorView();
        tapRow(screen, "Car info");
        // The tap above must have opened this page, or top returns another page and the cast
        // fails.
        CarInfoFragment carInfo = (CarInfoFragment) top(main);

        // leaving with an empty brand is refused
        back(carInfo.binding.topBar);
        BoxPhone.settle(500);
        // An identity check: the very fragment opened above is still the visible page, so the back
        // tap was refused.
        assertTrue(top(main) == carInfo);
        // The refusal happens before any request, so the box's command list holds no carInfo
        // entry.
        assertFalse(servers.box.commands.contains("carInfo"));

        edit(main, "Car brand", "Audi");
        edit(main, "Car model", "A4");
        tapRow(screen, "Year");
        // Accepts the popup without choosing a year; the assertion below shows the year then saved
        // is 2010.
        tap(popup(), "OK");
        // Leaving the filled page is what sends the car info; the checks read what the box stored,
        // not what the page shows.
        back(carInfo.binding.topBar);
        BoxPhone.settle(1000);
        assertEquals("Audi", servers.box.carInfo.optString("brand"));
        assertEquals("A4", servers.box.carInfo.optString("model"));
        assertEquals(2010, servers.box.carInfo.optInt("year"));

        // logo: pick a 300x200 image, the crop stand-in makes it square, the app uploads it
        tapRow(screen, "Car info");
        carInfo = (CarInfoFragment) top(main);
        ((YearPickerBinding) carInfo.binding).leftIconView.performClick();
        tap(popup(), "Choose a new logo");
        ShadowActivity shadow = shadowOf(main);
        // The app starts the picker for a result; the shadow keeps that intent so a result can be
        // fed back to it below.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File image = new File(main.getCacheDir(), "picked.png");
        // A non-square 300x200 picture, so the 180x180 checks below pass only if the crop step
        // squared and resized it.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker as if the user chose the PNG just written to the cache, which makes
        // the app request the crop.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Ui.idle(200);
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        // Runs the crop activity on the app's own request, then passes its result code and intent
        // back, as the system would on return.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        BoxPhone.settle(2000);
        assertNotNull("no logo reached the box", servers.box.logo);
        Bitmap logo = BitmapFactory.decodeByteArray(servers.box.logo, 0, servers.box.logo.length);
        assertEquals(180, logo.getWidth());
        assertEquals(180, logo.getHeight());
        // The uploaded bytes equal the app's cached car.png, so that file is what was sent.
        assertArrayEquals(Files.readAllBytes(new File(main.getCacheDir(), "car.png").toPath()), servers.box.logo);

        ((YearPickerBinding) carInfo.binding).leftIconView.performClick();
        tap(popup(), "Reset to the default logo");
        BoxPhone.settle(1000);
        // After the reset the box holds no logo at all.
        assertNull(servers.box.logo);
        // the box now shows its own default logo (120x120, not the 180x180 one removed), and so does the page
        Bitmap shown = ((BitmapDrawable) ((YearPickerBinding) carInfo.binding).leftIconView.getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeByteArray(servers.box.defaultLogo, 0, servers.box.defaultLogo.length);
        assertEquals(120, expected.getWidth());
        // Only sizes are compared: the expected width is 120, not the uploaded 180, so a page
        // still showing the removed logo fails here.
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
    }

    /** Opens a row's edit page, types the value and goes back. */
    private static void edit(MainActivity main, String row, String value) {
        tapRow(main.getWindow().getDecorView(), row);
        // The row tap must open a SelectionFragment or the cast fails; the value is set on its
        // inner EditText in one step, not typed key by key.
        SelectionFragment page = (SelectionFragment) top(main);
        page.binding.editText.editText.setText(value);
        Ui.idle(200);
        back(page.binding.topBar);
        Ui.idle(500);
    }

    /** A tap on the back arrow at the leading end of a page's top bar. */
    private static void back(TopBar bar) {
        // ACTION_DOWN at time 0 and ACTION_UP at 50 ms, both at (1,1), go to the bar itself; 50 ms
        // is well under the platform's long-press timeout, so they read as a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Ui.idle(500);
    }

    /** The page on top of the home page's stack. */
    private static Fragment top(MainActivity main) {
        // The home page is the fragment in the activity's container, and the pages are its child
        // fragments.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment top = null;
        // Keeps the last visible child in the manager's list, so when several are visible the
        // latest one wins; with none visible the result is null.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page.isVisible()) {
                top = page;
            }
        }
        return top;
    }
}
