package app.settings;

import app.dialog.OnPickListener;

/**
 * Kind 0 sets mediaPacketLen, kind 1 sets vrPacketLen, and any other kind sends setting 36 and
 * then updates carLinkTypeLabelLive.
 */
public final class ItemSelectionAction implements OnPickListener {
    public final int kind;
    public final CameraSettingsViewModel owner;

    public ItemSelectionAction(CameraSettingsViewModel cameraSettingsViewModel, int i) {
        this.kind = i;
        this.owner = cameraSettingsViewModel;
    }

    @Override // app.dialog.OnPickListener
    public final void onPick(String str, int i) {
        int i2 = this.kind;
        CameraSettingsViewModel cameraSettingsViewModel = this.owner;
        switch (i2) {
            case 0:
                cameraSettingsViewModel.mediaPacketLenLive.setValue(str);
                cameraSettingsViewModel.mediaPacketLenLabelLive.setValue(str + "ms");
                return;
            case 1:
                cameraSettingsViewModel.vrPacketLenLive.setValue(str);
                cameraSettingsViewModel.vrPacketLenLabelLive.setValue(str + "ms");
                return;
            default:
                // Position 4 maps to 30, other positions are one-based
                cameraSettingsViewModel.applyOption(36, String.valueOf(i == 4 ? 30 : i + 1), cameraSettingsViewModel.actionListener);
                // carLinkTypeLabelLive changes as soon as the request is sent, not when it
                // succeeds. Examples of the value sent: position 0 sends "1", position 3 sends "4".
                cameraSettingsViewModel.carLinkTypeLabelLive.setValue(str);
                return;
        }
    }
}
