/*
 * Covers two app-wide behaviours. When the app goes to the background the box socket closes, and
 * when it returns a new socket opens and the box info is read again. An uncaught exception on any
 * thread reaches CrashHandler, which writes the crash log, finishes the activities and ends the
 * process with status 0. freshProcess resets the BoxManager singleton and the ForegroundTracker
 * counters before each test so the foreground count starts at zero. The first test drives the
 * activity lifecycles by hand so it can stop and restart the home page. The second installs a
 * SecurityManager around the crash so that System.exit is recorded rather than performed.
 */
package cn.quamemex.boxsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.CrashHandler;
import app.core.ForegroundTracker;
import app.http.BoxManager;
import app.websocket.WebSocketUtil;
import app.update.Logger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.WebSocket;

import standin.Servers;

/** Crash handling, and the app going to the background and coming back. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshProcess() {
        BoxManager.instance = null;
        ForegroundTracker.getInstance().activityCount = 0;
        ForegroundTracker.getInstance().inForeground = false;
    }

    @Test
    public void theBackgroundClosesTheSocketAndComingBackOpensItAgain() throws Exception {
        Servers servers = new Servers(folder.newFolder()).start();
        if (servers != null) {
            servers.box.answer501 = true;
            BoxPhone.consent();
            BoxPhone.wifiInRange(servers, true);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Ui.idle(1000);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
            // The splash is torn down by hand so that only the home activity counts as started,
            // and stopping it below takes the app to the background.
            splash.pause().stop().destroy();
            MainActivity main = home.get();
            WebSocketTest.giveCellular(main);
            // Starts the connect through the settings callback directly, without a scan.
            main.settings.onClickWifi(BoxPhone.BOX_SSID, BoxPhone.BOX_BSSID, false);
            Ui.idle(200);
            BoxPhone.joinBoxWifi(main);
            BoxPhone.awaitBoxInfo();
            // Extra time after the box info, so the socket is open before it is read below.
            BoxPhone.settle(2500);
            WebSocketUtil socket = BoxManager.getInstance().httpClient.webSocket;
            WebSocket open = socket.webSocket;
            // OkHttp's send returns true only while the socket is open and queues the message, so
            // true here and false after the stop show the close.
            assertTrue(open.send("{}"));

            // Pausing and stopping the only started activity takes the app to the background.
            home.pause().stop();
            assertFalse("the socket stays open", open.send("{}"));

            // Counts the infos reads so far, so the later check needs at least one new read after
            // the return.
            int reads = Collections.frequency(servers.box.commands, "infos");
            home.start().resume();
            BoxPhone.settle(1500);
            // A different WebSocket object shows that a new connection was made, not the old one
            // reused.
            assertNotSame(open, socket.webSocket);
            assertTrue(Collections.frequency(servers.box.commands, "infos") > reads);
        }
        try {
            servers.stop();
        } catch (java.io.IOException e) {
            // the socket the app closed in the background never finishes its close handshake (the app stops its
            // executor right after closing), so the stand-in gives up waiting for it
        }
    }

    @Test
    public void anUncaughtExceptionWritesTheCrashLogAndClosesTheApp() throws Exception {
        BoxPhone.consent();
        MainActivity main = BoxPhone.launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // the process end is recorded, not done: the test JVM stays
        List<Integer> exits = new ArrayList<>();
        // The previous manager is kept and put back in the finally block, so a broken crash path
        // cannot leave exits blocked for later tests.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so only exit behaves differently.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker broke");
            });
            worker.start();
            // join returns only after the worker has died, and the uncaught-exception handler runs
            // on the worker before that, so the checks below see its effects.
            worker.join();
        } finally {
            System.setSecurityManager(before);
        }

        // The handler wrote to Logger.logPath, and the log must hold the exception's class and
        // message as toString prints them.
        String log = new String(Files.readAllBytes(Paths.get(Logger.logPath)), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalStateException: worker broke"));
        assertTrue(main.isFinishing());
        assertTrue(CrashHandler.activityStack.isEmpty());
        ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(main.getPackageName(), shadowOf(activityManager).getBackgroundPackage());
        // Only the first recorded exit is checked, and its status must be 0.
        assertEquals(Integer.valueOf(0), exits.get(0));
    }
}
