/*
 * Button handler for AlertDialogFragment2: kind 0 only closes the dialog, and any other kind
 * closes it and then calls its ConfirmListener callback if one is set. dismissAllowingStateLoss
 * avoids the exception that a plain dismiss throws once state has been saved.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final AlertDialogFragment2 owner;

    public DismissClickListener(AlertDialogFragment2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                owner.dismissAllowingStateLoss();
            break;
            default: {
                final AlertDialogFragment2 dialog = owner;
                dialog.dismissAllowingStateLoss();
                ConfirmListener listener = dialog.callback;
                if (listener != null) {
                    listener.onConfirm();
                }
            }
            break;
        }
    }
}
