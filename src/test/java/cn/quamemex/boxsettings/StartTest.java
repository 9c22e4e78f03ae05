/*
 * Drives the launch as a user would: the splash activity is set up, main-looper time is let pass
 * so its dialogs show, and the Ui helpers tap buttons by their text. One test accepts both
 * dialogs, checks the stored consent flag and the started intent, then builds MainActivity from
 * that intent to see which fragment fills the container; the other refuses and expects the splash
 * to finish.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.dialog;
import static cn.quamemex.boxsettings.Ui.idle;
import static cn.quamemex.boxsettings.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.update.TaggedCallbacks;
import app.wifi.WifiScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch, its two consents and the first page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void agreeingToBothConsentsOpensTheFirstRunPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        tap(dialog(), "Agree");
        tap(dialog(), "OK");
        assertTrue(TaggedCallbacks.getInstance().readBoolean("AgreePrivacyPolicy"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the recorded intent keeps whatever extras the splash put into
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(page), page instanceof WifiScanFragment);
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        tap(dialog(), "Disagree");
        assertTrue(splash.isFinishing());
    }
}
