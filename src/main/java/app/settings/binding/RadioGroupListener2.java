/*
 * Inverse-binding listener for RecordingSettingsBinding that copies a radio group's selected index
 * into LiveData when the selection changes. The branch given at construction picks the group and
 * the target: 0 sends the first group to micTypeLive, and any other value sends the third group to
 * the camera view model's callQualityLive. Each link in the model chain is null-checked, so an
 * unset model drops the value without error.
 */
package app.settings.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.settings.SettingsViewModel;
import app.settings.CameraSettingsViewModel;

public final class RadioGroupListener2 implements InverseBindingListener {

    /**
     * Fixed at construction; only 0 is singled out, and every other value takes the default
     * branch.
     */
    public final int branch;
    public final RecordingSettingsBinding binding;

    public RadioGroupListener2(RecordingSettingsBinding recordingSettingsBinding, int i) {
        branch = i;
        this.binding = recordingSettingsBinding;
    }

    // Writes the selected index of the radio group back to the view model
    @Override
    public final void onChange() {
        RecordingSettingsBinding binding2 = binding;
        switch (branch) {
            case 0: {
                int it = binding2.firstRadioGroup.getSelectedIndex();
                SettingsViewModel vm = binding2.settingsModel;
                if (vm != null) {
                    MutableLiveData liveData = vm.micTypeLive;
                    if (liveData != null) {
                        // The int is boxed to an Integer; LiveData.setValue must run on the main
                        // thread.
                        liveData.setValue(it);
                    }
                }
                break;
            }
            default: {
                // Example: branch 1 and branch 5 both land here and write to
                // cameraViewModel.callQualityLive.
                int it = binding2.thirdRadioGroup.getSelectedIndex();
                SettingsViewModel vm = binding2.settingsModel;
                if (vm != null) {
                    CameraSettingsViewModel cameraVm = vm.cameraViewModel;
                    if (cameraVm != null) {
                        MutableLiveData liveData = cameraVm.callQualityLive;
                        if (liveData != null) {
                            liveData.setValue(it);
                        }
                    }
                }
                break;
            }
        }
    }
}
