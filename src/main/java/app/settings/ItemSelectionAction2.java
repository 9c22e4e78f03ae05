/*
 * Serves both as a picker callback that writes the picked text and a label into the owner's
 * LiveData, and as the result listener of a settings request. A failure is only logged. A success
 * is logged and, if the page is still alive, shows a popup built from resource ids and two
 * StatusClickListener instances.
 */
package app.settings;

import android.util.Log;
import androidx.fragment.app.Fragment;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.OnPickListener;
import app.dialog.StatusClickListener;
import app.http.ResultListener;
import app.common.NetworkLogger;

/**
 * Picks with index 0 set the naviVolume value and any other index sets ttsPacketLen. It also
 * receives the result of a settings request.
 */
public final class ItemSelectionAction2 implements OnPickListener, ResultListener {
    public final int settingIndex;
    public final CameraSettingsViewModel owner;

    public ItemSelectionAction2(CameraSettingsViewModel cameraSettingsViewModel, int i) {
        this.settingIndex = i;
        this.owner = cameraSettingsViewModel;
    }

    @Override // app.http.ResultListener
    public void onFailure(String str) {
        NetworkLogger.log("SettingsCallback->failure: ", str, Log.DEBUG, "OtherSettingsViewModel");
    }

    @Override // app.dialog.OnPickListener
    public void onPick(String str, int i) {
        switch (this.settingIndex) {
            case 0:
                CameraSettingsViewModel cameraSettingsViewModel = this.owner;
                // setValue must run on the main thread. The label adds a unit to the raw value, so
                // a pick of "80" shows "80%".
                cameraSettingsViewModel.naviVolumeLive.setValue(str);
                cameraSettingsViewModel.naviVolumeLabelLive.setValue(str + "%");
                return;
            default:
                CameraSettingsViewModel cameraSettingsViewModel2 = this.owner;
                cameraSettingsViewModel2.ttsPacketLenLive.setValue(str);
                // Same pattern with "ms" as the unit, so "40" shows "40ms".
                cameraSettingsViewModel2.ttsPacketLenLabelLive.setValue(str + "ms");
                return;
        }
    }

    @Override // app.http.ResultListener
    public void onSuccess(String str) {
        NetworkLogger.log("SettingsCallback->success3: ", str, Log.DEBUG, "OtherSettingsViewModel");
        CameraSettingsViewModel cameraSettingsViewModel = this.owner;
        // fragmentRef holds the page weakly; once the page is gone nothing is shown.
        Fragment fragment = cameraSettingsViewModel.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // requireActivity throws if the fragment is detached, and the host activity must be a
        // BaseActivity or this cast throws.
        AlertPopupDialog.showResIds((BaseActivity) fragment.requireActivity(), 2131820627, 2131820982, 2131820635, 2131820657, new StatusClickListener(1), new StatusClickListener(0));
    }
}
