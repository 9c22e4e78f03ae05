package app.settings;

import app.dialog.OnPickListener;

/**
 * Pushes a picked label into the page's live values; only case 1 also sends an option.
 */
public final class SettingValueCallback implements OnPickListener {
    public final int settingId;
    public final SettingsPage page;

    public SettingValueCallback(SettingsPage settingsPage, int settingId) {
        this.settingId = settingId;
        this.page = settingsPage;
    }

    @Override
    public void onPick(String text, int index) {
        switch (this.settingId) {
            case 1: {
                SettingsPage settingsPage = this.page;
                settingsPage.audioLive.j(text);
                // Sends the picked index, not the label, as option key 18.
                settingsPage.sendOption(18, String.valueOf(index), settingsPage.actionListener);
                return;
            }
            case 2: {
                SettingsPage settingsPage = this.page;
                settingsPage.wifiLive.j(text);
                // The second live value gets the same text with an "ms" suffix, e.g. "200" becomes
                // "200ms".
                settingsPage.micLive.j(text + "ms");
                return;
            }
            case 3:
                this.page.bluetoothDetailLive.j(text);
                return;
            // Every settingId other than 1..3, 0 included, lands here.
            default: {
                SettingsPage settingsPage = this.page;
                settingsPage.screenLive.j(text);
                settingsPage.modeLive.j(text + "ms");
                return;
            }
        }
    }
}
