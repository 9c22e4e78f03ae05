/*
 * Handles the car logo popup's buttons, and every path ends with a dismiss. Mode 0 marks a logo
 * pick as active and posts a delayed task keyed ResetPickCarLogoEvent. Mode 1 asks BoxManager to
 * set resetLogo to an empty value. Other modes only dismiss. Without a target, modes 0 and 1 also
 * only dismiss.
 */
package app.dialog;

import android.view.View;

import app.http.BoxManager;
import app.settings.SettingsCallback;
import app.core.DispatchHolder;
import app.wifi.DeferredTask;

public final class ResetLogoClickListener implements View.OnClickListener {
    public final int mode;
    public final CarLogoDialog owner;

    public ResetLogoClickListener(CarLogoDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                this.owner.dismiss();
                return;
            }
            if (this.owner.target != null) {
                BoxManager.getInstance().setBoxItem("resetLogo", "", this.owner.target.page.actionListener);
            }
            this.owner.dismiss();
            return;
        }
        if (this.owner.target != null) {
            SettingsCallback target = this.owner.target;
            target.page.pickLogoLive.setValue(Boolean.valueOf(true));
            DispatchHolder.postDelayed("ResetPickCarLogoEvent", 500L, new DeferredTask(2, target));
        }
        this.owner.dismiss();
    }
}
