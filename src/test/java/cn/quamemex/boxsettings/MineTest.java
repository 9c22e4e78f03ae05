/*
 * Checks the Mine tab on Robolectric activities, with Servers started in a fresh temporary folder
 * before each test and stopped after it. Most tests reach the home page through openMine, which
 * accepts the splash's consent dialogs, saves one box and opens the Mine tab. Results are read
 * from the intents the activities started, the stored language id, the activity configuration and
 * the URLs the WebViews last loaded. openMine runs the splash again on each call, so a preference
 * stored before it is already in place when MainActivity starts.
 */
package cn.quamemex.boxsettings;

import static cn.quamemex.boxsettings.Ui.dialog;
import static cn.quamemex.boxsettings.Ui.findText;
import static cn.quamemex.boxsettings.Ui.idle;
import static cn.quamemex.boxsettings.Ui.tap;
import static cn.quamemex.boxsettings.Ui.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.PrivacyPolicyFragment;
import app.update.TaggedCallbacks;
import evnonix.model.WifiInfo2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Servers;

/** The Mine tab: About and rating, language, the privacy policy and terms. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A new set per test, built in startServers and stopped in stopServers, so no box state passes
     * between tests.
     */
    private Servers servers;

    @Before
    public void startServers() throws Exception {
        servers = new Servers(folder.newFolder()).start();
    }

    @After
    public void stopServers() throws Exception {
        servers.stop();
    }

    /** From the app's start, with a box in the history, to the Mine tab of the home page. */
    private ActivityController<MainActivity> openMine() {
        // setup() runs the splash through resume; idling 1000 ms lets its consent dialog show
        // before the two taps, Agree then OK, each taken from the dialog showing at that moment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        tap(dialog(), "Agree");
        tap(dialog(), "OK");
        // Saved after consent and before MainActivity is built, so the home page starts with a box
        // in its history.
        WifiInfo2 box = new WifiInfo2();
        box.ssid = "BOX-1234";
        box.bssid = "00:e0:4c:12:34:56";
        TaggedCallbacks.getInstance().addToWifiHistory(box);
        // The intent the splash started is reused, so MainActivity gets whatever extras the splash
        // put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle(1000);
        // The tab button is clicked directly, and the 500 ms idle lets the fragment change finish
        // before the caller reads the screen.
        main.get().findViewById(R.id.menu_user_tab).performClick();
        idle(500);
        return main;
    }

    /** About shows the version; rating opens the store page. */
    @Test
    public void aboutShowsTheVersionAndRateOpensTheStorePage() {
        MainActivity main = openMine().get();
        View root = main.getWindow().getDecorView();
        tapRow(root, "Rate the app");
        // Rating leaves the app: the check is on the next started activity, a VIEW intent whose
        // market URI carries the application id.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cn.quamemex.boxsettings", store.getDataString());

        tapRow(root, "About");
        // On failure the message lists every text on screen, which shows what About displays
        // instead.
        assertNotNull(Ui.texts(root, new StringBuilder()).toString(), findText(root, "Version 1.9.19(13)"));
    }

    /** The first entry follows the system; a choice is stored, recreates the page and holds at the next start. */
    @Test
    public void languageIsStoredAppliedAndKeptAtTheNextStart() {
        ActivityController<MainActivity> controller = openMine();
        MainActivity main = controller.get();
        tapRow(main.getWindow().getDecorView(), "Language");
        View root = main.getWindow().getDecorView();
        // the first entry follows the system and is the one marked
        View system = findText(root, "Follow system");
        assertNotNull(Ui.texts(root, new StringBuilder()).toString(), system);
        // The check mark is a sibling of the label, so it is found from the label's parent row.
        assertEquals(View.VISIBLE, ((View) system.getParent()).findViewById(R.id.iv_language_check).getVisibility());

        tapRow(root, "العربية");
        // The id is stored at once on the tap; the recreation runs on the main looper, so the test
        // idles before controller.get() returns the new instance.
        assertEquals(4, TaggedCallbacks.getInstance().readLanguageId());
        idle(1000);
        MainActivity recreated = controller.get();
        assertTrue(recreated != main);
        assertArabic(recreated);

        // the next start comes up in Arabic, right to left
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        assertArabic(again);
    }

    /**
     * Only the first locale and the layout direction are checked, which covers both the language
     * and right-to-left.
     */
    private static void assertArabic(MainActivity activity) {
        Configuration config = activity.getResources().getConfiguration();
        assertEquals("ar", config.getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, config.getLayoutDirection());
    }

    /** The consent text's link opens the policy page; About opens policy and terms in the app's language. */
    @Test
    public void policyAndTermsOpenFromTheConsentLinkAndFromAbout() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        TextView consent = dialog().findViewById(R.id.privacy_text);
        // The policy link is taken as the first ClickableSpan in the consent text and its onClick
        // is called with the TextView itself.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        links[0].onClick(consent);
        idle(1000);
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(CompatActivity.class.getName(), policy.getComponent().getClassName());
        CompatActivity page = Robolectric.buildActivity(CompatActivity.class, policy).setup().get();
        idle(500);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // No language has been chosen yet, so the page is asked for lang=en.
        assertTrue(url, url.contains("type=aprivacy") && url.contains("lang=en"));
        page.findViewById(R.id.web_back).performClick();
        assertTrue("the back arrow closes the page", page.isFinishing());

        // About, with the app in Traditional Chinese: both pages carry that language
        TaggedCallbacks.getInstance().putPreference(3, "LanguageID");
        MainActivity main = openMine().get();
        View root = main.getWindow().getDecorView();
        tapRow(root, "About");
        tapRow(root, "Privacy policy");
        idle(1000);
        assertTrue(shownUrl(main), shownUrl(main).contains("type=aprivacy&theme=dark&lang=zh_TW"));
        ((View) findText(root, "Privacy Policy").getParent()).findViewById(R.id.web_back).performClick();
        idle(500);
        tapRow(root, "Terms of service");
        assertTrue(shownUrl(main), shownUrl(main).contains("type=terms&theme=dark&lang=zh_TW"));
    }

    /** The address loaded by the policy page on top. */
    private static String shownUrl(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment top = null;
        // Keeps the last visible PrivacyPolicyFragment among the home page's child pages, since
        // policy and terms both use that type.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof PrivacyPolicyFragment && page.isVisible()) {
                top = page;
            }
        }
        assertNotNull("no policy page shows", top);
        return shadowOf(((PrivacyPolicyFragment) top).binding.webView).getLastLoadedUrl();
    }
}
