/*
 * Click handler for the two buttons of a PrivacyPolicyView, chosen by kind: kind 0 runs the
 * confirm listener and any other kind runs the cancel listener. Either way the popup is dismissed
 * after the listener runs, even when no listener is set.
 */
package app.dialog;

import android.view.View;

public final class ActionButtonListener implements android.view.View.OnClickListener {

    public final int kind;
    public final PrivacyPolicyView owner;

    public ActionButtonListener(PrivacyPolicyView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PrivacyPolicyView view2 = owner;
                if (view2.confirmListener != null) {
                    view2.confirmListener.onClick(view);
                }
                view2.dismiss();
            }
            break;
            default: {
                PrivacyPolicyView view2 = owner;
                if (view2.cancelListener != null) {
                    view2.cancelListener.onClick(view);
                }
                view2.dismiss();
            }
            break;
        }
    }
}
