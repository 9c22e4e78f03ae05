package app.listener;

import android.view.View;

import app.dialog.CarLogoDialog;
import app.settings.SettingsCallback;
import app.wifi.MultiCallback;

/**
 * Click listener of the settings popups, by kind. Kind 4: the area around the car-logo menu closes
 * it. Kind 7: OK on the "settings changed" popup restarts the box, as the dialog variant of the
 * same prompt does through MultiCallback.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every kind other than 4 takes the default branch, so its target must be a
        // SettingsCallback.
        switch (this.kind) {
            case 4:
                ((CarLogoDialog) this.target).dismiss();
                return;
            default:
                // A new MultiCallback is built per click, so no state is kept between clicks.
                new MultiCallback((SettingsCallback) this.target).onConfirm();
                return;
        }
    }
}
