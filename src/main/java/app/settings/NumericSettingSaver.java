/*
 * Validates typed text for one numeric box setting and sends it through
 * SettingsViewModel.sendOption when it differs from the stored value. Each settingId picks a
 * target setting and an allowed range: 0 to setting 19 (20 to 2000), 1 to setting 1 (0 to 480), 2
 * to setting 20 (0 to 120), 3 to setting 3 (any int), 4 to setting 21 (300 to 2000), and any other
 * to setting 2 (0 to 20). Empty or non-digit text is dropped silently, while an out-of-range
 * number shows a 3.5-second message on the page's fragment view.
 */
package app.settings;

import android.text.TextUtils;

import app.http.BoxManager;
import device.BoxSettings;
import app.popup.BoxCallbackHolder;
import app.update.Task;

public final class NumericSettingSaver implements Task {
    public final int settingId;
    public final SettingsViewModel page;
    public final String input;

    public NumericSettingSaver(SettingsViewModel settingsPage, String input, int settingId) {
        this.settingId = settingId;
        this.page = settingsPage;
        this.input = input;
    }

    /**
     * Gives Long.MAX_VALUE for any string Long.parseLong rejects, so such text fails every range
     * check below instead of throwing.
     */
    private static long toNumber(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    @Override // app.update.Task
    public final void run() {
        switch (this.settingId) {
            case 0: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                // Empty text, and below it any text with a sign, space or point, returns with no
                // message, unlike an out-of-range number.
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                // isDigitsOnly passes long digit strings, so values beyond int range, e.g.
                // "99999999999", are read through toNumber and fall outside the range.
                if (toNumber(input) >= 20 && toNumber(input) <= 2000) {
                    // parseInt is reached only after the range check, so the text fits an int. A
                    // send happens when the stored value differs or isSettingChanged reports a
                    // pending change; "500" with setting 19 already at 500 and no change sends
                    // nothing.
                    if (BoxManager.getInstance().settings.lookup(19) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(19), input)) {
                        settingsPage.sendOption(19, input, settingsPage.actionListener);
                    }
                    return;
                } else {
                    // Reached for input such as "10" or "2001"; the page's fragment must still be
                    // held and have a view, since requireView throws otherwise.
                    BoxCallbackHolder.make(settingsPage.fragmentRef.get().requireView(), 2131820931, 3500).show();
                    return;
                }
            }
            case 1: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                // Zero is allowed here; "481" falls through to the message.
                if (toNumber(input) >= 0 && toNumber(input) <= 480) {
                    if (BoxManager.getInstance().settings.lookup(1) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(1), input)) {
                        settingsPage.sendOption(1, input, settingsPage.actionListener);
                    }
                    return;
                } else {
                    BoxCallbackHolder.make(settingsPage.fragmentRef.get().requireView(), 2131820756, 3500).show();
                    return;
                }
            }
            case 2: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                // Accepts 0 to 120; "121" or any longer number shows the message.
                if (toNumber(input) >= 0 && toNumber(input) <= 120) {
                    if (BoxManager.getInstance().settings.lookup(20) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(20), input)) {
                        settingsPage.sendOption(20, input, settingsPage.actionListener);
                    }
                    return;
                } else {
                    BoxCallbackHolder.make(settingsPage.fragmentRef.get().requireView(), 2131820929, 3500).show();
                    return;
                }
            }
            case 3: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                // This id has no range message: only a value above Integer.MAX_VALUE, such as
                // "2147483648", is dropped, silently, which keeps the parseInt below from
                // throwing.
                if (toNumber(input) > Integer.MAX_VALUE) {
                    return;
                }
                if (BoxManager.getInstance().settings.lookup(3) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(3), input)) {
                    settingsPage.sendOption(3, input, settingsPage.actionListener);
                    return;
                }
                return;
            }
            case 4: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                // Values from 300 to 2000 pass, so "299" shows the message.
                if (toNumber(input) >= 300 && toNumber(input) <= 2000) {
                    if (BoxManager.getInstance().settings.lookup(21) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(21), input)) {
                        settingsPage.sendOption(21, input, settingsPage.actionListener);
                    }
                    return;
                } else {
                    BoxCallbackHolder.make(settingsPage.fragmentRef.get().requireView(), 2131820932, 3500).show();
                    return;
                }
            }
            // Any settingId not 0 to 4 comes here and targets setting 2 with range 0 to 20.
            default: {
                SettingsViewModel settingsPage = this.page;
                String input = this.input;
                if (TextUtils.isEmpty(input)) {
                    return;
                }
                if (!TextUtils.isDigitsOnly(input)) {
                    return;
                }
                if (toNumber(input) >= 0 && toNumber(input) <= 20) {
                    if (BoxManager.getInstance().settings.lookup(2) != Integer.parseInt(input) || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(2), input)) {
                        settingsPage.sendOption(2, input, settingsPage.actionListener);
                    }
                    return;
                } else {
                    BoxCallbackHolder.make(settingsPage.fragmentRef.get().requireView(), 2131820612, 3500).show();
                    return;
                }
            }
        }
    }
}
