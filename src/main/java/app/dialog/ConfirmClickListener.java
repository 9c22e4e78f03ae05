package app.dialog;

import android.view.View;

/**
 * Kind 0 (OK) closes and runs okListener. Kind 1 (cancel) gives the interceptor first say, else
 * closes and runs cancelListener. Kind 2 (cancel once the interceptor is cleared) closes and runs
 * cancelListener.
 */
public final class ConfirmClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final AlertPopupDialog owner;

    public ConfirmClickListener(AlertPopupDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertPopupDialog dialog = owner;
        switch (kind) {
            case 0: {
                dialog.dismiss();
                android.view.View.OnClickListener listener = dialog.okListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
            break;
            case 1: {
                ClickInterceptor interceptor = dialog.callback;
                if (interceptor != null) {
                    // With an interceptor, dismiss is called only when canDismiss returns false,
                    // and cancelListener is not run at all.
                    if (!interceptor.canDismiss(dialog)) {
                        dialog.dismiss();
                    }
                    break;
                }
                dialog.dismiss();
                android.view.View.OnClickListener listener = dialog.cancelListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
            break;
            default: {
                dialog.dismiss();
                android.view.View.OnClickListener listener = dialog.cancelListener;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
            break;
        }
    }
}
