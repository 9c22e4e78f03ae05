/*
 * Handles the splash choice about reading the IP address: kind 0 accepts and any other kind
 * refuses, each storing its answer and then starting the main activity with true or false.
 */
package app.core;

import android.view.View;

import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;
    @Override
    public final void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                int agreeFlag = SplashActivity.DEFAULT_FLAG;
                splashActivity.getClass();
                // Agreement and refusal go under separate keys, both set to true, so a refusal
                // shows up as its own key being set rather than as a false value.
                TaggedCallbacks.getInstance().putPreference(true, "AgreeGetIPAddress");
                splashActivity.startMainActivity(true);
                break;
            default:
                int refuseFlag = SplashActivity.DEFAULT_FLAG;
                splashActivity.getClass();
                TaggedCallbacks.getInstance().putPreference(true, "RefuseGetIPAddress");
                splashActivity.startMainActivity(false);
                break;
        }
    }
    public SplashClickListener(SplashActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
