/*
 * Applies a picked option to SettingsViewModel state according to settingId; only id 1 also sends
 * anything to the box.
 */
package app.settings;

import app.dialog.OnPickListener;

public final class SettingValueCallback implements OnPickListener {
    public final int settingId;
    public final SettingsViewModel page;

    public SettingValueCallback(SettingsViewModel settingsPage, int settingId) {
        this.settingId = settingId;
        this.page = settingsPage;
    }

    @Override
    public void onPick(String text, int index) {
        switch (this.settingId) {
            case 1: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.spsPpsModeLabelLive.setValue(text);
                // Sends the picked position, not the text, as setting 18; the label shows the
                // text.
                settingsPage.sendOption(18, String.valueOf(index), settingsPage.actionListener);
                return;
            }
            case 2: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.mediaDelayLive.setValue(text);
                // Stores the bare text as the value and a copy with "ms" appended as the label, so
                // "40" becomes "40ms"; nothing is sent here.
                settingsPage.mediaDelayLabelLive.setValue(text + "ms");
                return;
            }
            case 3:
                this.page.screenDpiLive.setValue(text);
                return;
            // Covers every id except 1, 2 and 3, including 0.
            default: {
                SettingsViewModel settingsPage = this.page;
                settingsPage.echoDelayLive.setValue(text);
                settingsPage.echoDelayLabelLive.setValue(text + "ms");
                return;
            }
        }
    }
}
