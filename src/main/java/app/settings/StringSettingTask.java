/*
 * Task that sends a numeric text setting through the owner's applyOption: kind 0 sends setting 50,
 * kind 1 sends 48, kind 2 sends 49 and any other kind sends 25. Each branch first drops text that
 * is empty, contains anything but digits, or does not fit an int. It then sends only when the
 * parsed number differs from BoxManager's stored lookup, or when isSettingChanged reports a change
 * for the setting's name.
 */
package app.settings;

import android.text.TextUtils;

import app.http.BoxManager;
import app.update.Task;

import device.BoxSettings;

public final class StringSettingTask implements Task {
    public final int kind;
    public final CameraSettingsViewModel owner;
    public final String text;

    public StringSettingTask(CameraSettingsViewModel cameraSettingsViewModel, String str, int i) {
        this.kind = i;
        this.owner = cameraSettingsViewModel;
        this.text = str;
    }

    @Override // app.update.Task
    public final void run() {
        switch (this.kind) {
            case 0:
                CameraSettingsViewModel cameraSettingsViewModel = this.owner;
                String str = this.text;
                // isEmpty also covers null, and isDigitsOnly rejects signs, decimals and spaces,
                // so "-5", "1.5" and " 7" never reach parseInt.
                if (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(str) || !fitsInt(str)) {
                    return;
                }
                // Digit-only text can still overflow an int, so "3000000000" is also dropped by
                // the check above.
                boolean differs = BoxManager.getInstance().settings.lookup(50) != Integer.parseInt(str);
                // The comparison uses the parsed number, but isSettingChanged gets the raw text.
                // "007" parses to 7, so with lookup(50) at 7 the first test sees no change and
                // isSettingChanged decides using "007".
                if (!differs && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(50), str)) {
                    return;
                }
                // The text is sent as typed, leading zeros included.
                cameraSettingsViewModel.applyOption(50, str, cameraSettingsViewModel.actionListener);
                return;
            case 1:
                CameraSettingsViewModel cameraSettingsViewModel2 = this.owner;
                String str2 = this.text;
                if (TextUtils.isEmpty(str2) || !TextUtils.isDigitsOnly(str2) || !fitsInt(str2)) {
                    return;
                }
                boolean differs2 = BoxManager.getInstance().settings.lookup(48) != Integer.parseInt(str2);
                if (!differs2 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(48), str2)) {
                    return;
                }
                cameraSettingsViewModel2.applyOption(48, str2, cameraSettingsViewModel2.actionListener);
                return;
            case 2:
                CameraSettingsViewModel cameraSettingsViewModel3 = this.owner;
                String str3 = this.text;
                if (TextUtils.isEmpty(str3) || !TextUtils.isDigitsOnly(str3) || !fitsInt(str3)) {
                    return;
                }
                boolean differs3 = BoxManager.getInstance().settings.lookup(49) != Integer.parseInt(str3);
                if (!differs3 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(49), str3)) {
                    return;
                }
                cameraSettingsViewModel3.applyOption(49, str3, cameraSettingsViewModel3.actionListener);
                return;
            // Kind 3 comes from SettingsObserver's default branch.
            default:
                CameraSettingsViewModel cameraSettingsViewModel4 = this.owner;
                String str4 = this.text;
                if (TextUtils.isEmpty(str4) || !TextUtils.isDigitsOnly(str4) || !fitsInt(str4)) {
                    return;
                }
                boolean differs4 = BoxManager.getInstance().settings.lookup(25) != Integer.parseInt(str4);
                if (!differs4 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(25), str4)) {
                    return;
                }
                cameraSettingsViewModel4.applyOption(25, str4, cameraSettingsViewModel4.actionListener);
                return;
        }
    }

    /**
     * Returns true exactly when Integer.parseInt accepts the string, so digit runs above
     * 2147483647 return false. The parsed number is discarded here and parsed again by the caller.
     */
    private static boolean fitsInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
