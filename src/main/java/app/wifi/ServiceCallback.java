/*
 * Interceptor attached to an AlertPopupDialog for ServiceFragment. canDismiss fills the dialog
 * with its title, tip and button texts, installs the button handlers and returns true. onStart
 * clears the fragment's resumed flag and stops the BoxMonitor task, and onCancel restarts the
 * monitor.
 */
package app.wifi;

import android.util.Log;
import android.view.View;

import app.dialog.ConfirmClickListener;
import app.dialog.AlertPopupDialog;
import app.dialog.ClickInterceptor;
import app.update.Logger;

public final class ServiceCallback implements ClickInterceptor {
    public final ServiceFragment fragment;
    public ServiceCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }
    public void onCancel() {
        Logger.log(Log.DEBUG, "ServiceFragment", "onCancel: restart BoxMonitor timer");
        // boxMonitor may be null, and then nothing is restarted.
        if (this.fragment.boxMonitor != null) {
            this.fragment.boxMonitor.restartBoxMonitor();
        }
    }
    public void onStart() {
        Logger.log(Log.DEBUG, "ServiceFragment", "onStart: cancel BoxMonitor timer");
        this.fragment.resumed = false;
        if (this.fragment.boxMonitor != null) {
            this.fragment.boxMonitor.cancelTask("BoxMonitor");
        }
    }
    @Override
    public boolean canDismiss(AlertPopupDialog dialog) {
        dialog.args.putInt("titleResId", 2131820694);
        dialog.args.putInt("tipsResId", 2131820695);
        dialog.args.putInt("okTextResId", 2131820995);
        dialog.args.putInt("cancelTextResId", 2131820713);
        // Runs after the four resource ids are stored, so the rebuilt content picks them up.
        dialog.bindContent();
        PageClickListener okListener = new PageClickListener(16, this);
        dialog.okListener = okListener;
        View okButton = dialog.okButton;
        if (okButton != null) {
            // The OK listener is kept on the dialog and also wrapped by ScanClickListener for the
            // button itself. Each button is wired only if its view exists.
            okButton.setOnClickListener(new app.core.ScanClickListener(dialog, 1, okListener));
        }
        dialog.cancelListener = new PageClickListener(18, this);
        dialog.callback = null;
        View cancelButton = dialog.cancelButton;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ConfirmClickListener(dialog, 2));
        }
        return true;
    }
}
