/*
 * Each test first clears the BoxManager singleton, so no box session carries over, then starts
 * fresh Servers. A box session needs this order: consent, Wi-Fi in range, launch, onClickWifi for
 * the box, joinBoxWifi, then awaitBoxInfo. The first test uses a box that answers 501 to HTTP and
 * goes through the logo download, two settings, a logo upload and two proxy commands over the
 * socket. The second test makes the socket fail and expects the app to drop to HTTP.
 */
package cn.quamemex.boxsettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

import app.http.BoxManager;
import app.http.ResultListener;
import app.settings.SettingsViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.Servers;

/** Boxes served over their WebSocket, the box's proxy requests, and the fall back to HTTP. */
@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {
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

    @Test
    public void aBoxThatAnswers501IsServedOverItsWebSocket() throws Exception {
        servers.box.answer501 = true;
        servers.box.logo = new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        servers.vendor.add("firmware", "C2A_fw", "2024.06.01", "71", "fixes");
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, true);
        MainActivity main = BoxPhone.launch();
        // The cellular network must be handed over before the box asks for proxy requests, which
        // go through it.
        giveCellular(main);
        main.settings.onClickWifi(BoxPhone.BOX_SSID, BoxPhone.BOX_BSSID, false);
        Ui.idle(200);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        // The socket stayed in use after the box info came, and the box received the infos
        // command.
        assertTrue(BoxManager.getInstance().httpClient.webSocketEnabled);
        assertTrue(servers.box.commands.contains("infos"));

        // the service page fetched the car logo over the socket
        BoxPhone.settle(1500);
        SettingsViewModel model = new ViewModelProvider(main).get(SettingsViewModel.class);
        // The service page stores the fetched logo in the cache folder as carlogo.png.
        File logo = new File(model.getApplication().getCacheDir(), "carlogo.png");
        assertArrayEquals(servers.box.logo, Files.readAllBytes(logo.toPath()));

        // two changed settings are sent one after the other, then the box restarts
        List<String> results = new ArrayList<>();
        BoxManager.getInstance().saveSetting("fps", "60");
        BoxManager.getInstance().saveSetting("bitRate", "12");
        BoxManager.getInstance().sendAllSettings(new ResultListener() {
            @Override
            public void onSuccess(String response) {
                results.add("ok");
            }

            @Override
            public void onFailure(String error) {
                results.add(error);
            }
        });
        BoxPhone.settle(1500);
        // Both settings reached the box, and a single restart followed the pair.
        assertEquals(60, servers.box.settings.getInt("fps"));
        assertEquals(12, servers.box.settings.getInt("bitRate"));
        assertEquals(1, servers.box.restarts);
        // A successful send leaves no settings waiting.
        assertTrue(BoxManager.getInstance().pendingSettings.isEmpty());

        // a new logo goes up over the socket
        File picked = folder.newFile("picked.png");
        Files.write(picked.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 9, 9});
        model.uploadCarLogo(picked.getPath());
        BoxPhone.settle(1500);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), servers.box.logo);

        // the box asks the phone to reach its server and to carry a request there
        servers.box.sendToApp(new JSONObject().put("cmd", "ConnectServer").put("url", "api.vendor.example/a/box/alive"));
        servers.box.sendToApp(new JSONObject().put("cmd", "TalkToServer")
                .put("url", "https://api.vendor.example/a//upgrade/check2Box").put("message", "ver=2024.01.01"));
        BoxPhone.settle(2000);
        // The two replies may arrive in either order, so the one holding ConnectServer is picked
        // by its key.
        assertEquals(2, servers.box.proxyReplies.size());
        JSONObject first = servers.box.proxyReplies.get(0);
        JSONObject second = servers.box.proxyReplies.get(1);
        JSONObject connected = first.has("ConnectServer") ? first : second;
        assertEquals("suc", connected.getString("ConnectServer"));
        // The carried request's answer is the vendor's check2Box reply as a JSON string, and its
        // ver is the 2024.06.01 firmware added at the start.
        JSONObject answer = new JSONObject((connected == first ? second : first).getString("httpResponse"));
        assertEquals("2024.06.01", answer.getString("ver"));
    }

    @Test
    public void aBoxWhoseSocketFailsIsReadOverHttp() {
        servers.box.socketDown = true;
        BoxPhone.consent();
        BoxPhone.wifiInRange(servers, true);
        MainActivity main = BoxPhone.launch();
        // a BSSID of the WebSocket kind
        main.settings.onClickWifi(BoxPhone.BOX_SSID, "68:8F:C9:12:34:56", false);
        Ui.idle(200);
        // Right after the click the socket is chosen, and it is switched off only once it fails
        // while joining, yet the box info still arrives over HTTP.
        assertTrue(BoxManager.getInstance().httpClient.webSocketEnabled);
        BoxPhone.joinBoxWifi(main);
        BoxPhone.awaitBoxInfo();
        assertFalse(BoxManager.getInstance().httpClient.webSocketEnabled);
        assertTrue(servers.box.commands.contains("infos"));
    }

    /** The platform's answer to the app's cellular request, which the box's proxy requests go through. */
    static void giveCellular(MainActivity main) {
        // 101 is the network handle the shadow reports.
        Network cellular = ShadowNetwork.newInstance(101);
        // With the default socket factory, sockets opened through this network are plain local
        // sockets.
        shadowOf(cellular).setSocketFactory(SocketFactory.getDefault());
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance leaves the type name unset, so it is written by reflection
        // for getTypeName to answer MOBILE.
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).addNetwork(cellular, info);
        // The app's own callback is called directly, as the platform would call it when the
        // requested network comes up.
        main.mobileNetworkCallback.onAvailable(cellular);
    }
}
