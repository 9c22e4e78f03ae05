/*
 * Tells a dialog how one of its buttons was pressed. Each instance is bound to one
 * AlertDialogFragment and an action code. A click first dismisses that dialog, then calls at most
 * one of the dialog's optional callbacks.
 */
package app.dialog;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    /**
     * Chooses the callback. 0 selects the negativeListener path, and every other value selects the
     * positiveListener path.
     */
    public final int action;

    public CallbackClickListener(AlertDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    public final AlertDialogFragment dialog;

    @Override
    public final void onClick(View v) {
        // In both branches the dialog is dismissed before the callback runs, so a callback never
        // sees the dialog still showing. With dismissAllowingStateLoss, a click that arrives after
        // the host saved its state still closes the dialog.
        switch (this.action) {
            case 0:
                AlertDialogFragment dialog = this.dialog;
                dialog.dismissAllowingStateLoss();
                // Action 0 notifies negativeListener through onConfirm. If no listener is set, the
                // click only dismisses.
                ConfirmListener2 confirmListener2 = dialog.negativeListener;
                if (confirmListener2 != null) {
                    confirmListener2.onConfirm();
                    break;
                }
                break;
            default:
                AlertDialogFragment dialog2 = this.dialog;
                dialog2.dismissAllowingStateLoss();
                // Every non-zero action notifies positiveListener through onCancel. If no listener
                // is set, the click only dismisses.
                CancelListener cancelListener = dialog2.positiveListener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    break;
                }
                break;
        }
    }
}
