/*
 * Handles UpdateDialog's two buttons: mode 0 reports onCancel, any other mode reports onConfirm,
 * and either way the dialog is then dismissed. A null callback only skips the report.
 */
package app.dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final UpdateDialog owner;

    public ButtonClickListener(UpdateDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.mode != 0) {
            ConfirmCallback cb = this.owner.callback;
            if (cb != null) {
                cb.onConfirm();
            }
            this.owner.dismiss();
            return;
        }
        ConfirmCallback cb = this.owner.callback;
        if (cb != null) {
            cb.onCancel();
        }
        this.owner.dismiss();
    }
}
