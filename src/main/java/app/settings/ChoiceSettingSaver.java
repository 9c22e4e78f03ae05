/*
 * Pushes one picked choice to the box as a Task, but only when it would change something. Setting
 * id 0 turns a choice index into a value for setting 3; every other id sends the choice number
 * itself as setting 44. Both paths compare against BoxManager's stored value and isSettingChanged
 * before calling sendOption with the page's actionListener.
 */
package app.settings;

import app.http.BoxManager;
import device.BoxSettings;
import app.update.Task;

public final class ChoiceSettingSaver implements Task {
    public final int settingId;
    public final SettingsViewModel page;
    public final Integer choice;

    public ChoiceSettingSaver(SettingsViewModel settingsPage, Integer choice, int settingId) {
        this.settingId = settingId;
        this.page = settingsPage;
        this.choice = choice;
    }

    @Override // app.update.Task
    public final void run() {
        switch (this.settingId) {
            case 0: {
                SettingsViewModel settingsPage = this.page;
                Integer choiceIndex = this.choice;
                // For id 0, unboxing here means a null choice throws before any setting is read.
                int intValue = choiceIndex;
                // Index 1 maps to 30, index 2 to 60, anything else to 25
                int value = 25;
                if (intValue != 0) {
                    if (choiceIndex.intValue() == 1) {
                        value = 30;
                    } else if (choiceIndex.intValue() == 2) {
                        value = 60;
                    }
                }
                // For example, choice 2 gives 60; if setting 3 already reads 60 and
                // isSettingChanged is false, nothing is sent.
                if (BoxManager.getInstance().settings.lookup(3) != value || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(3), String.valueOf(value))) {
                    settingsPage.sendOption(3, String.valueOf(value), settingsPage.actionListener);
                    return;
                }
                return;
            }
            // Every id other than 0 lands here and sends the choice unchanged, so a choice of 5
            // goes out as "5".
            default: {
                SettingsViewModel settingsPage = this.page;
                int current = BoxManager.getInstance().settings.lookup(44);
                Integer choiceValue = this.choice;
                if (current != choiceValue.intValue() || BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(44), String.valueOf(choiceValue))) {
                    settingsPage.sendOption(44, String.valueOf(choiceValue), settingsPage.actionListener);
                    return;
                }
                return;
            }
        }
    }
}
