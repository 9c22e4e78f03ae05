/*
 * Observes SettingsViewModel LiveData and decides per kind between sending now and deferring. The
 * immediate kinds compare the new Integer with BoxManager's stored value for a fixed setting id.
 * If the values differ, or isSettingChanged reports a change, they call the owner's sendOption
 * with the value as a decimal string. The deferred kinds wrap the value in a ChoiceSettingSaver
 * for Integer values or a NumericSettingSaver for String values, and queue it on the owner's
 * throttle under this observer's kind.
 */
package app.settings;

import androidx.lifecycle.Observer;

import app.http.BoxManager;
import app.update.Throttle;

import device.BoxSettings;

/**
 * Handles a changed value by kind. Integer kinds 3, 4 and 6 to 9 send at once; every other kind
 * queues a saver on the owner's throttle, so rapid edits of one setting collapse into one save.
 */
public final class ValueObserver implements Observer {
    public final int kind;
    public final SettingsViewModel owner;

    public ValueObserver(SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.owner = settingsViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 must carry an Integer; the cast throws for any other type.
                Integer choice = (Integer) obj;
                SettingsViewModel settingsViewModel = this.owner;
                // The throttle has a single target for the whole view model. Cancelling here restarts
                // the delay; a save still pending for another kind runs at once in queue(), so
                // only the latest change of each setting in a burst is saved.
                settingsViewModel.throttle.cancel();
                Throttle throttle = settingsViewModel.throttle;
                // ChoiceSettingSaver variant 1 is used here, and variant 0 in the default branch.
                throttle.queue(this.kind, new ChoiceSettingSaver(settingsViewModel, choice, 1));
                throttle.start();
                return;
            case 1:
                String str = (String) obj;
                SettingsViewModel settingsViewModel2 = this.owner;
                settingsViewModel2.throttle.cancel();
                Throttle throttle2 = settingsViewModel2.throttle;
                // Each String kind picks a NumericSettingSaver variant unrelated to the kind: 1
                // uses 5, 2 uses 1, 5 uses 4, 10 uses 2, 11 uses 0 and 12 uses 3.
                throttle2.queue(this.kind, new NumericSettingSaver(settingsViewModel2, str, 5));
                throttle2.start();
                return;
            case 2:
                String str2 = (String) obj;
                SettingsViewModel settingsViewModel3 = this.owner;
                settingsViewModel3.throttle.cancel();
                Throttle throttle3 = settingsViewModel3.throttle;
                throttle3.queue(this.kind, new NumericSettingSaver(settingsViewModel3, str2, 1));
                throttle3.start();
                return;
            case 3:
                SettingsViewModel settingsViewModel4 = this.owner;
                // Immediate kinds leave the throttle untouched, so a deferred save still pending
                // for another kind is neither cancelled nor run by this change.
                int value = BoxManager.getInstance().settings.lookup(37);
                Integer num = (Integer) obj;
                // A null value throws at intValue. With lookup(37) returning 2 and a new value of
                // 3, differs is true and the send happens without asking isSettingChanged.
                boolean differs = value != num.intValue();
                // When the numbers match, isSettingChanged can still force the send; it is checked
                // against the name BoxSettings.idToName gives for 37.
                if (!differs && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(37), String.valueOf(num))) {
                    return;
                }
                // The value goes out as String.valueOf of the Integer, so 3 is sent as "3",
                // together with the owner's actionListener.
                settingsViewModel4.sendOption(37, String.valueOf(num), settingsViewModel4.actionListener);
                return;
            case 4:
                SettingsViewModel settingsViewModel5 = this.owner;
                // Kind 4 sends setting 29 by the same rule.
                int value2 = BoxManager.getInstance().settings.lookup(29);
                Integer num2 = (Integer) obj;
                boolean differs2 = value2 != num2.intValue();
                if (!differs2 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(29), String.valueOf(num2))) {
                    return;
                }
                settingsViewModel5.sendOption(29, String.valueOf(num2), settingsViewModel5.actionListener);
                return;
            case 5:
                String str3 = (String) obj;
                SettingsViewModel settingsViewModel6 = this.owner;
                settingsViewModel6.throttle.cancel();
                Throttle throttle4 = settingsViewModel6.throttle;
                throttle4.queue(this.kind, new NumericSettingSaver(settingsViewModel6, str3, 4));
                throttle4.start();
                return;
            case 6:
                SettingsViewModel settingsViewModel7 = this.owner;
                // Kind 6 sends setting 15 by the same rule.
                int value3 = BoxManager.getInstance().settings.lookup(15);
                Integer num3 = (Integer) obj;
                boolean differs3 = value3 != num3.intValue();
                if (!differs3 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(15), String.valueOf(num3))) {
                    return;
                }
                settingsViewModel7.sendOption(15, String.valueOf(num3), settingsViewModel7.actionListener);
                return;
            case 7:
                SettingsViewModel settingsViewModel8 = this.owner;
                // Kind 7 sends setting 16.
                int value4 = BoxManager.getInstance().settings.lookup(16);
                Integer num4 = (Integer) obj;
                boolean differs4 = value4 != num4.intValue();
                if (!differs4 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(16), String.valueOf(num4))) {
                    return;
                }
                settingsViewModel8.sendOption(16, String.valueOf(num4), settingsViewModel8.actionListener);
                return;
            case 8:
                SettingsViewModel settingsViewModel9 = this.owner;
                // Kind 8 sends setting 14.
                int value5 = BoxManager.getInstance().settings.lookup(14);
                Integer num5 = (Integer) obj;
                boolean differs5 = value5 != num5.intValue();
                if (!differs5 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(14), String.valueOf(num5))) {
                    return;
                }
                settingsViewModel9.sendOption(14, String.valueOf(num5), settingsViewModel9.actionListener);
                return;
            case 9:
                SettingsViewModel settingsViewModel10 = this.owner;
                // Kind 9 sends setting 17.
                int value6 = BoxManager.getInstance().settings.lookup(17);
                Integer num6 = (Integer) obj;
                boolean differs6 = value6 != num6.intValue();
                if (!differs6 && !BoxManager.getInstance().isSettingChanged((String) BoxSettings.idToName.get(17), String.valueOf(num6))) {
                    return;
                }
                settingsViewModel10.sendOption(17, String.valueOf(num6), settingsViewModel10.actionListener);
                return;
            case 10:
                String str4 = (String) obj;
                SettingsViewModel settingsViewModel11 = this.owner;
                settingsViewModel11.throttle.cancel();
                Throttle throttle5 = settingsViewModel11.throttle;
                throttle5.queue(this.kind, new NumericSettingSaver(settingsViewModel11, str4, 2));
                throttle5.start();
                return;
            case 11:
                String str5 = (String) obj;
                SettingsViewModel settingsViewModel12 = this.owner;
                settingsViewModel12.throttle.cancel();
                Throttle throttle6 = settingsViewModel12.throttle;
                throttle6.queue(this.kind, new NumericSettingSaver(settingsViewModel12, str5, 0));
                throttle6.start();
                return;
            case 12:
                String str6 = (String) obj;
                SettingsViewModel settingsViewModel13 = this.owner;
                settingsViewModel13.throttle.cancel();
                Throttle throttle7 = settingsViewModel13.throttle;
                throttle7.queue(this.kind, new NumericSettingSaver(settingsViewModel13, str6, 3));
                throttle7.start();
                return;
            // Kind 13 and any other kind not listed above land here and must carry an Integer. No
            // comparison with BoxManager is made before queuing.
            default:
                Integer choice2 = (Integer) obj;
                SettingsViewModel settingsViewModel14 = this.owner;
                settingsViewModel14.throttle.cancel();
                Throttle throttle8 = settingsViewModel14.throttle;
                throttle8.queue(this.kind, new ChoiceSettingSaver(settingsViewModel14, choice2, 0));
                throttle8.start();
                return;
        }
    }
}
