package cn.quamemex.boxsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import app.core.CrashHandler;
import app.update.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: crash handling. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    @Test
    public void anUncaughtExceptionWritesTheCrashLogAndClosesTheApp() throws Exception {
        BoxPhone.consent();
        MainActivity main = BoxPhone.launch();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // the process end is recorded, not done: the test JVM stays
        List<Integer> exits = new ArrayList<>();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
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
            worker.join();
        } finally {
            System.setSecurityManager(before);
        }

        String log = new String(Files.readAllBytes(Paths.get(Logger.logPath)), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.IllegalStateException: worker broke"));
        assertTrue(main.isFinishing());
        assertTrue(CrashHandler.activityStack.isEmpty());
        ActivityManager activityManager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(main.getPackageName(), shadowOf(activityManager).getBackgroundPackage());
        assertEquals(Integer.valueOf(0), exits.get(0));
    }
}
