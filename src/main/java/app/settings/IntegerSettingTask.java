/*
 * Task that sends one integer setting through the owner's applyOption: kind 0 sends setting 23,
 * kind 1 sends 24 and any other kind sends 22. SettingsObserver creates these tasks and queues
 * them on the owner's throttle. Each branch sends only when the value differs from BoxManager's
 * stored lookup, or when isSettingChanged reports a change for the setting name taken from
 * BoxSettings.idToName.
 */
package app.settings;

import app.http.BoxManager;
import app.update.Task;

import device.BoxSettings;

public final class IntegerSettingTask implements Task {
    public final int kind;
    public final CameraSettingsViewModel owner;
    public final Integer value;

    public IntegerSettingTask(CameraSettingsViewModel cameraSettingsViewModel, Integer num, int i) {
        this.kind = i;
        this.owner = cameraSettingsViewModel;
        this.value = num;
    }

    @Override // app.update.Task
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraSettingsViewModel cameraSettingsViewModel = this.owner;
                int value = BoxManager.getInstance().settings.lookup(23);
                Integer num = this.value;
                // The value must be non-null, because a null Integer throws here at intValue.
                boolean differs = value != num.intValue();
                // Sending is skipped only when both checks report no change. With lookup(23)
                // returning 5, a value of 5 and isSettingChanged false, nothing is sent, while a
                // value of 6 is sent as "6".
                if (!differs && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(23), String.valueOf(num))) {
                    return;
                }
                // The owner's actionListener is handed to applyOption with the request.
                cameraSettingsViewModel.applyOption(23, String.valueOf(num), cameraSettingsViewModel.actionListener);
                return;
            case 1:
                CameraSettingsViewModel cameraSettingsViewModel2 = this.owner;
                int value2 = BoxManager.getInstance().settings.lookup(24);
                Integer num2 = this.value;
                boolean differs2 = value2 != num2.intValue();
                if (!differs2 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(24), String.valueOf(num2))) {
                    return;
                }
                cameraSettingsViewModel2.applyOption(24, String.valueOf(num2), cameraSettingsViewModel2.actionListener);
                return;
            default:
                // SettingsObserver kind 0 creates this task with kind 2, which lands here.
                CameraSettingsViewModel cameraSettingsViewModel3 = this.owner;
                int value3 = BoxManager.getInstance().settings.lookup(22);
                Integer num3 = this.value;
                boolean differs3 = value3 != num3.intValue();
                if (!differs3 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(22), String.valueOf(num3))) {
                    return;
                }
                cameraSettingsViewModel3.applyOption(22, String.valueOf(num3), cameraSettingsViewModel3.actionListener);
                return;
        }
    }
}
