/*
 * Handles the two PrivacyPolicyFragment buttons: kind 0 runs okListener and any other kind runs
 * cancelListener. The fragment is dismissed only after its listener runs, so when that listener is
 * null the click does nothing and the dialog stays open.
 */
package app.dialog;

import android.view.View;

public final class DialogButtonListener implements android.view.View.OnClickListener {

    public final int kind;
    public final PrivacyPolicyFragment owner;

    public DialogButtonListener(PrivacyPolicyFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PrivacyPolicyFragment fragment = owner;
                if (fragment.okListener != null) {
                    fragment.okListener.onClick(view);
                    fragment.dismiss();
                }
            }
            break;
            default: {
                PrivacyPolicyFragment fragment = owner;
                if (fragment.cancelListener != null) {
                    fragment.cancelListener.onClick(view);
                    fragment.dismiss();
                }
            }
            break;
        }
    }
}
