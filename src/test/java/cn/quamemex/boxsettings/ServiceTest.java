package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import app.http.BoxManager;
import app.settings.SettingsViewModel;
import app.settings.binding.CheckBoxBinding;
import app.wifi.MainFragment;
import app.wifi.ServiceFragment;

import cn.quamemex.boxsettings.widget.ImageTextView;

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
import org.robolectric.annotation.Config;

import standin.Servers;

/** The Service page: link status from box info and the BoxMonitor poll, car logo, statistics and time sync. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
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

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static ServiceFragment servicePage(MainActivity main) {
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return home.presenter.serviceFragment;
    }

    /** The poll runs on its own timer thread: lets real time pass until the box got the command (10 s at most). */
    private void awaitBox(String command) throws InterruptedException {
        for (int i = 0; i < 100 && !servers.box.commands.contains(command); i++) {
            Ui.idle(100);
            Thread.sleep(100);
        }
        Ui.idle(500);
        assertTrue(command + " never came: " + servers.box.commands, servers.box.commands.contains(command));
    }

    @Test
    public void theServicePageShowsTheLinksPollsTheBoxAndSyncsItsStatistics() throws Exception {
        servers.box.carInfo.put("brand", "Audi").put("model", "A4").put("year", 2020);
        servers.box.boxInfo.put("HULinkType", "");
        servers.box.logo = png();
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        BoxPhone.settle(1000);
        CheckBoxBinding links = servicePage(main).binding;
        assertFalse("no car link in box info", links.checkBoxFirst.isChecked());
        assertTrue("the phone link from box info", links.checkBoxFourth.isChecked() && links.checkBoxFifth.isChecked());

        // the car logo fetched from the box is the one the pages show
        assertArrayEquals(servers.box.logo, Files.readAllBytes(new File(main.getCacheDir(), "carlogo.png").toPath()));
        assertNotNull(new ViewModelProvider(main).get(SettingsViewModel.class).logoLive.getValue());

        // the car joins the box; the poll runs from the start while the page shows and brings it in
        servers.box.boxInfo.put("HULinkType", "CarPlay");
        awaitBox("BoxMonitor");
        assertTrue(links.checkBoxFirst.isChecked() && links.checkBoxSecond.isChecked() && links.checkBoxThird.isChecked());

        // the box's statistics go to the vendor, and on its answer the box's clock is set
        awaitBox("syncTime");
        assertNotNull("no statistics sent", servers.vendor.lastSyncData);
        assertTrue(new JSONObject(servers.vendor.lastSyncData).has("infos"));
        assertTrue(servers.box.clockMillis > 0);

        // it pauses while another tab shows, and runs again when the page is back
        View screen = main.getWindow().getDecorView();
        tap(screen, "List");
        servers.box.commands.clear();
        BoxPhone.settle(4000);
        assertFalse(servers.box.commands.contains("BoxMonitor"));
        tap(screen, "Service");
        awaitBox("BoxMonitor");
    }

    @Test
    public void aBoxWithoutCarInfoAsksForIt() {
        MainActivity main = BoxPhone.launchOnBoxWifi(servers);
        // the Service page asks each time it shows once box info is in
        View screen = main.getWindow().getDecorView();
        tap(screen, "List");
        tap(screen, "Service");
        BoxPhone.settle(1000);
        assertNotNull(Ui.texts(Ui.popup(), new StringBuilder()).toString(), Ui.findText(Ui.popup(), "Select your car"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void anEntryShowsTheMarginAndIconItsLayoutGives() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.itvMarginLeft, "8dp")
                .addAttribute(R.attr.itvDrawable, "@drawable/ic_arrow_plus_right_up").build();
        ImageTextView entry = new ImageTextView(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(16, ((LinearLayout.LayoutParams) entry.imageView.getLayoutParams()).leftMargin);
        assertNotNull(entry.imageView.getDrawable());
    }
}
