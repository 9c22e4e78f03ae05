package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.idle;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Servers;

/** J11: car brand, model and year, and the car logo, on the Car info page of a connected box. */
@RunWith(RobolectricTestRunner.class)
public class CarInfoTest {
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
    public void carInfoAndLogoReachTheBox() throws Exception {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        BoxPhone.settle(3000);
        View screen = main.getWindow().getDecorView();
        System.out.println("DBG screen " + Ui.texts(screen, new StringBuilder()));
        tapRow(screen, "Car info");
        System.out.println("DBG car " + Ui.texts(screen, new StringBuilder()));
        tapRow(screen, "Car brand");
        System.out.println("DBG brand " + Ui.texts(screen, new StringBuilder()));
    }
}
