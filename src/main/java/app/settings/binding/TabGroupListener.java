/*
 * Inverse-binding listener that pushes the selected index of one of two radio groups in
 * RecordingSettingsBinding into the camera view model's LiveData. Branch 0 sends the second group
 * to mediaSoundLive, and every other branch sends the fourth group to naviAudioLive. The settings
 * model, its camera view model and the LiveData are each checked for null, and a null anywhere
 * discards the index.
 */
package app.settings.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.settings.SettingsViewModel;
import app.settings.CameraSettingsViewModel;

public final class TabGroupListener implements InverseBindingListener {

    /**
     * Chosen by whoever constructs the listener; RadioGroupListener2 covers the first and third
     * groups of the same binding.
     */
    public final int branch;
    public final RecordingSettingsBinding binding;

    public TabGroupListener(RecordingSettingsBinding recordingSettingsBinding, int i) {
        branch = i;
        this.binding = recordingSettingsBinding;
    }

    // Writes the selected index of the radio group back to the camera view model

    @Override
    public final void onChange() {
        RecordingSettingsBinding binding2 = binding;
        switch (branch) {
            case 0: {
                // Read before the null checks, so the index is fetched even when nothing receives
                // it.
                int it = binding2.secondRadioGroup.getSelectedIndex();
                SettingsViewModel vm = binding2.settingsModel;
                if (vm != null) {
                    CameraSettingsViewModel cameraVm = vm.cameraViewModel;
                    if (cameraVm != null) {
                        MutableLiveData liveData = cameraVm.mediaSoundLive;
                        if (liveData != null) {
                            liveData.setValue(it);
                        }
                    }
                }
                break;
            }
            default: {
                // Any branch other than 0, for instance 1, ends up here.
                int it = binding2.fourthRadioGroup.getSelectedIndex();
                SettingsViewModel vm = binding2.settingsModel;
                if (vm != null) {
                    CameraSettingsViewModel cameraVm = vm.cameraViewModel;
                    if (cameraVm != null) {
                        MutableLiveData liveData = cameraVm.naviAudioLive;
                        if (liveData != null) {
                            // setValue notifies observers at once and must be called on the main
                            // thread.
                            liveData.setValue(it);
                        }
                    }
                }
                break;
            }
        }
    }
}
