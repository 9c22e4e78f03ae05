package app.dialog;

import android.view.View;

/**
 * Kind 0 calls g and then runs callback. Kinds 1 and up give the interceptor first say.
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
        switch (kind) {
            case 0: {
                AlertPopupDialog dialog = owner;
                dialog.g();
                android.view.View.OnClickListener listener = dialog.callback;
                if (listener != null) {
                    listener.onClick(view);
                }
            }
            break;
            case 1: {
                AlertPopupDialog dialog2 = owner;
                ClickInterceptor interceptor = dialog2.interceptor;
                if (interceptor != null) {
                    // With an interceptor, g is called only when canDismiss returns false, and
                    // okListener is not run at all.
                    if (!interceptor.canDismiss(dialog2)) {
                        dialog2.g();
                    }
                } else {
                    dialog2.g();
                    android.view.View.OnClickListener listener2 = dialog2.okListener;
                    if (listener2 != null) {
                        listener2.onClick(view);
                    }
                }
            }
            break;
            default: {
                AlertPopupDialog dialog3 = owner;
                ClickInterceptor interceptor = dialog3.interceptor;
                if (interceptor != null) {
                    if (!interceptor.canDismiss(dialog3)) {
                        dialog3.g();
                    }
                } else {
                    dialog3.g();
                    android.view.View.OnClickListener listener3 = dialog3.okListener;
                    if (listener3 != null) {
                        listener3.onClick(view);
                    }
                }
            }
            break;
        }
    }
}
