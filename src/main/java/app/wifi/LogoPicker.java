package app.wifi;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

/**
 * Watches the settings view model's "pick a logo" request: when it turns true, the page's image
 * picker opens. Kind 1 is the car-info page, kind 2 the other-settings page.
 */
public final class LogoPicker implements Observer<Boolean> {
    public final int kind;
    public final Object target;

    public LogoPicker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Boolean pick) {
        // Null and false are ignored, so only a true value opens the picker.
        if (!Boolean.TRUE.equals(pick)) {
            return;
        }
        // Any kind other than 1 is cast to OtherSettingsFragment, so a target of another type
        // throws ClassCastException.
        ActivityResultLauncher<PickVisualMediaRequest> launcher = this.kind == 1
                ? ((CarInfoFragment) this.target).pickMediaLauncher
                : ((OtherSettingsFragment) this.target).pickMediaLauncher;
        // A launcher that is still null leaves the request unanswered.
        if (launcher != null) {
            launcher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
    }
}
