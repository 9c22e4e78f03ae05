/*
 * Checks that launching the splash with the car-mode extra reaches the box through the car link.
 * The test sets global settings for a running link and its address, installs the car service
 * package, and makes its connect intent bind to a plain Binder. It then starts SplashActivity with
 * isDraleRiaMode and checks the app config's car flags, the bound binder and the address. After
 * that it accepts both consents from popups and builds MainActivity from the splash's next intent.
 * Finally it checks the box is read at that address and the display density is scaled by 1.5. The
 * setup and teardown clear the app-wide singletons so no link or session from another test carries
 * over.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.idle;
import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import app.http.BoxManager;
import evnonix.manager.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Servers;

/** Opened in the car, the app reaches the box through the car link. */
@RunWith(RobolectricTestRunner.class)
public class CarModeTest {
    /**
     * The install, the connect intent's package and the bound component name all use this value,
     * so they must match.
     */
    private static final String CAR_SERVICE = "com.huawei.draleria";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        // a fresh process: no car link or box session from an earlier test
        AppConfig.instance = null;
        BoxManager.instance = null;
        servers = new Servers(folder.newFolder()).start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
        // Cleared afterwards too, so a later test does not see the car-mode config built here.
        AppConfig.instance = null;
    }

    @Test
    public void openedInTheCarItReadsTheBoxThroughTheCarLink() {
        Application app = RuntimeEnvironment.getApplication();
        // the car link runs and gives the phone the box's address; its service is installed and bindable
        ContentResolver resolver = app.getContentResolver();
        // Status 1 marks the link as running; the address set next is what the test later finds in
        // car.wifiAddress and in the HTTP base URL.
        Settings.Global.putInt(resolver, "draleria_running_status", 1);
        Settings.Global.putString(resolver, "draleria_wifi_addr", "192.168.43.1");
        PackageInfo carService = new PackageInfo();
        carService.packageName = CAR_SERVICE;
        shadowOf(app.getPackageManager()).installPackage(carService);
        // Robolectric hands a binder only to a bind whose intent equals the one registered here,
        // so action, default category and package must be exactly what the app sends; the
        // remoteService check below proves they matched.
        Intent connect = new Intent("com.huawei.draleria.ACTION_CONNECT")
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(CAR_SERVICE);
        Binder binder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(connect,
                new ComponentName(CAR_SERVICE, CAR_SERVICE + ".CarLinkService"), binder);

        Intent launch = new Intent(app, SplashActivity.class).putExtra("isDraleRiaMode", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle(1000);
        AppConfig car = AppConfig.getInstance();
        assertTrue(car.openedInCar);
        assertTrue(car.connected);
        // The remote service wraps the very binder registered above.
        assertEquals(binder, car.connectState.remoteService.asBinder());
        assertEquals("192.168.43.1", car.wifiAddress);

        // both consents come as popups, no dialog
        tap(popup(), "Agree");
        tap(popup(), "OK");
        // No dialog was ever shown, so in car mode the consents use popups only.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Robolectric does not start the next activity by itself; the splash's recorded intent is
        // built into MainActivity by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BoxPhone.awaitBoxInfo();
        assertEquals("BOX-0001", BoxManager.getInstance().boxInfo.uuid);
        // The HTTP client's base URL is the address from the global setting with the cgi-bin path
        // added.
        assertEquals("http://192.168.43.1/cgi-bin/", BoxManager.getInstance().httpClient.baseUrl);

        // car-sized: 1.5 times the display's own density
        DisplayMetrics real = new DisplayMetrics();
        main.getDisplay().getRealMetrics(real);
        // getRealMetrics gives the display's own density, so a real density of 2.0 must give 3.0
        // in the app's resources, within 0.001.
        assertEquals(1.5f * real.density, main.getResources().getDisplayMetrics().density, 0.001f);
    }

    /**
     * Reads the latest PopupWindow from the application shadow and fails unless it is still
     * showing, then hands its content view to tap.
     */
    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shows", window);
        assertTrue("the popup is closed", window.isShowing());
        return window.getContentView();
    }
}
