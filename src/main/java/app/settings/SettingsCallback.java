/*
 * Serves both as the pick handler for a few settings and as the result handler for a settings
 * request. Picks update SettingsViewModel LiveData, sending setting 13 only for id 0. A result of
 * either kind logs and hides the shared loading dialog; success then shows a confirmation prompt,
 * as an AlertPopupDialog when AppConfig reports a connection or as an AlertDialogFragment2 under
 * the tag "AlertDialog" otherwise.
 */
package app.settings;

import android.util.Log;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.BaseActivity;
import app.dialog.AlertDialogFragment2;
import app.dialog.AlertPopupDialog;
import app.dialog.LoadingDialogFragment;
import app.dialog.OnPickListener;
import app.dialog.StatusClickListener;
import app.http.ResultListener;
import app.listener.ViewClickListener;
import app.update.Logger;
import app.wifi.MultiCallback;

import evnonix.manager.AppConfig;

public final class SettingsCallback implements OnPickListener, ResultListener {
    public final int settingId;
    public final SettingsViewModel page;

    public SettingsCallback(SettingsViewModel settingsPage, int settingId) {
        this.settingId = settingId;
        this.page = settingsPage;
    }

    @Override
    public void onFailure(String message) {
        Logger.log(Log.DEBUG, "SettingsViewModel", "SettingsCallback->failure: " + message);
        LoadingDialogFragment.getInstance().hide();
    }

    @Override
    public void onPick(String text, int index) {
        switch (this.settingId) {
            case 0: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.micModeLabelLive.setValue(text);
                // Sends the picked position as setting 13 while the label keeps the text.
                settingsPage.sendOption(13, String.valueOf(index), settingsPage.actionListener);
                return;
            }
            case 2: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.bitRateLive.setValue(text);
                // Only the page state changes; "8" becomes value "8" and label "8mbps".
                settingsPage.bitRateLabelLive.setValue(text + "mbps");
                return;
            }
            // Every id except 0 and 2, including 1, ends here with an "s" label suffix.
            default: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.startDelayLive.setValue(text);
                settingsPage.startDelayLabelLive.setValue(text + "s");
                return;
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        Logger.log(Log.DEBUG, "SettingsViewModel", "SettingsCallback->success: " + message);
        LoadingDialogFragment.getInstance().hide();
        // In the car (connected) the popup alert is used; otherwise a dialog fragment tagged "AlertDialog" is
        // used.
        if (AppConfig.getInstance().connected) {
            Fragment fragment = this.page.fragmentRef.get();
            // With no fragment held, the prompt is skipped, though the loading dialog has already
            // been hidden.
            if (fragment == null) {
                return;
            }
            AlertPopupDialog.showResIds((BaseActivity) fragment.requireActivity(), 2131820627, 2131820982, 2131820635, 2131820657, new ViewClickListener(7, this), new StatusClickListener(0));
            return;
        }
        // Both dialog paths use the same four resource ids; the bundle keys tell
        // AlertDialogFragment2 which is which.
        FragmentManager fragmentManager = this.page.fragmentManagerRef.get();
        MultiCallback multiCallback = new MultiCallback(this);
        Bundle bundle = new Bundle();
        bundle.putInt("titleResId", 2131820627);
        bundle.putInt("tipsResId", 2131820982);
        bundle.putInt("okTextResId", 2131820657);
        bundle.putInt("cancelTextResId", 2131820635);
        Fragment existing = fragmentManager.findFragmentByTag("AlertDialog");
        // Reusing the fragment under this tag avoids stacking a second prompt; its callback and
        // arguments are swapped for this result.
        if (existing instanceof AlertDialogFragment2) {
            AlertDialogFragment2 alertDialogFragment2 = (AlertDialogFragment2) existing;
            alertDialogFragment2.callback = multiCallback;
            alertDialogFragment2.setArguments(bundle);
            // readArgs runs only once binding exists, so an already-built view picks up the new
            // bundle.
            if (alertDialogFragment2.binding != null) {
                alertDialogFragment2.readArgs(bundle);
            }
            // A dialog that is visible and attached is left showing, updated in place.
            if (alertDialogFragment2.isHidden() || alertDialogFragment2.isDetached()) {
                alertDialogFragment2.show(fragmentManager, "AlertDialog");
                return;
            }
            return;
        }
        AlertDialogFragment2 dialog = new AlertDialogFragment2();
        dialog.callback = multiCallback;
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "AlertDialog");
    }
}
