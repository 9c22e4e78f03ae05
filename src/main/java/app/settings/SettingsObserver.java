/*
 * Observes the settings LiveData of a CameraSettingsViewModel and turns each new value into a task
 * on the owner's shared throttle. Kinds 0 to 2 expect Integer values and build an
 * IntegerSettingTask; kind 3 and above expect Strings and build a StringSettingTask. The
 * observer's own kind is the queue key, while the task's kind is a separate number chosen in each
 * case and never equal to the observer kind.
 */
package app.settings;

import androidx.lifecycle.Observer;

import app.update.Throttle;

public final class SettingsObserver implements Observer {
    public final int kind;
    public final CameraSettingsViewModel owner;

    public SettingsObserver(CameraSettingsViewModel cameraSettingsViewModel, int i) {
        this.kind = i;
        this.owner = cameraSettingsViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The value must be an Integer for this kind or the cast throws. A null passes
                // here and fails later inside the task.
                Integer num = (Integer) obj;
                CameraSettingsViewModel cameraSettingsViewModel = this.owner;
                // The throttle holds a single target for the whole view model. Cancelling here
                // restarts the delay; a task still pending for another kind runs at once in
                // queue(), so only the latest change of each setting in a burst is applied.
                cameraSettingsViewModel.throttle.cancel();
                Throttle throttle = cameraSettingsViewModel.throttle;
                // Task kind 2 sends setting 22.
                throttle.queue(this.kind, new IntegerSettingTask(cameraSettingsViewModel, num, 2));
                throttle.start();
                return;
            case 1:
                Integer num2 = (Integer) obj;
                CameraSettingsViewModel cameraSettingsViewModel2 = this.owner;
                cameraSettingsViewModel2.throttle.cancel();
                Throttle throttle2 = cameraSettingsViewModel2.throttle;
                // Task kind 0 sends setting 23.
                throttle2.queue(this.kind, new IntegerSettingTask(cameraSettingsViewModel2, num2, 0));
                throttle2.start();
                return;
            case 2:
                Integer num3 = (Integer) obj;
                CameraSettingsViewModel cameraSettingsViewModel3 = this.owner;
                cameraSettingsViewModel3.throttle.cancel();
                Throttle throttle3 = cameraSettingsViewModel3.throttle;
                // Task kind 1 sends setting 24.
                throttle3.queue(this.kind, new IntegerSettingTask(cameraSettingsViewModel3, num3, 1));
                throttle3.start();
                return;
            case 3:
                String str = (String) obj;
                CameraSettingsViewModel cameraSettingsViewModel4 = this.owner;
                cameraSettingsViewModel4.throttle.cancel();
                Throttle throttle4 = cameraSettingsViewModel4.throttle;
                // StringSettingTask kind 1 sends setting 48, but only if the text is a valid
                // non-negative int.
                throttle4.queue(this.kind, new StringSettingTask(cameraSettingsViewModel4, str, 1));
                throttle4.start();
                return;
            case 4:
                String str2 = (String) obj;
                CameraSettingsViewModel cameraSettingsViewModel5 = this.owner;
                cameraSettingsViewModel5.throttle.cancel();
                Throttle throttle5 = cameraSettingsViewModel5.throttle;
                // Task kind 2 sends setting 49.
                throttle5.queue(this.kind, new StringSettingTask(cameraSettingsViewModel5, str2, 2));
                throttle5.start();
                return;
            case 5:
                String str3 = (String) obj;
                CameraSettingsViewModel cameraSettingsViewModel6 = this.owner;
                cameraSettingsViewModel6.throttle.cancel();
                Throttle throttle6 = cameraSettingsViewModel6.throttle;
                // Task kind 0 sends setting 50.
                throttle6.queue(this.kind, new StringSettingTask(cameraSettingsViewModel6, str3, 0));
                throttle6.start();
                return;
            // Kind 6 and any other kind not listed above land here, must carry a String, and map
            // to task kind 3, which sends setting 25.
            default:
                String str4 = (String) obj;
                CameraSettingsViewModel cameraSettingsViewModel7 = this.owner;
                cameraSettingsViewModel7.throttle.cancel();
                Throttle throttle7 = cameraSettingsViewModel7.throttle;
                throttle7.queue(this.kind, new StringSettingTask(cameraSettingsViewModel7, str4, 3));
                throttle7.start();
                return;
        }
    }
}
