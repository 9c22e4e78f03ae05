/*
 * Handles clicks on the About page's two policy buttons. The mode picks the action, and value
 * holds the language id read when the page's view was created. Mode 0 posts a DelayedRunnable
 * built around this listener, to run after one second under the key PrivacyPolicyFragment. Any
 * other mode opens a PrivacyPolicyFragment through AboutFragment.nextPage.
 */
package app.wifi;

import app.core2.DelayedRunnable;
import app.update.AnalyticsTracker;

import android.view.View;
import app.core.PrivacyPolicyFragment;

public final class PolicyClickListener implements View.OnClickListener {

    public final int mode;

    public final AboutFragment owner;

    public final int value;

    public PolicyClickListener(AboutFragment aboutFragment, int i, int i2) {
        this.mode = i2;
        this.owner = aboutFragment;
        this.value = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AboutFragment aboutFragment = this.owner;
        switch (i) {
            case 0:
                AnalyticsTracker.POOL.postDelayedWithKey("PrivacyPolicyFragment", 1000L, new DelayedRunnable(28, this));
                break;
            default:
                PrivacyPolicyFragment privacyPolicyFragment = new PrivacyPolicyFragment();
                privacyPolicyFragment.settingsStore = null;
                privacyPolicyFragment.showPrivacy = false;
                privacyPolicyFragment.languageIndex = this.value;
                AboutFragment.nextPage(aboutFragment, privacyPolicyFragment, "termServer");
                break;
        }
    }
}
