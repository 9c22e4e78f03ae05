/*
 * Handles the splash screen's agreement buttons: kinds 0 and 2 store agreement to the privacy
 * policy and make the activity check the agreement again, while kind 1 and any other kind close
 * the activity.
 */
package app.core;

import android.view.View;

import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.SplashActivity;

public final class SplashButtonListener implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;
    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 write the same preference and call the same method, so they differ
                // only in which button holds them.
                TaggedCallbacks.getInstance().putPreference(true, "AgreePrivacyPolicy");
                int firstFlag = SplashActivity.DEFAULT_FLAG;
                splashActivity.checkAgreement();
                break;
            case 1:
                splashActivity.finish();
                break;
            case 2:
                TaggedCallbacks.getInstance().putPreference(true, "AgreePrivacyPolicy");
                int secondFlag = SplashActivity.DEFAULT_FLAG;
                splashActivity.checkAgreement();
                break;
            default:
                splashActivity.finish();
                break;
        }
    }
    public SplashButtonListener(SplashActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
