package app.settings;


import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import app.update.Throttle;
import app.wifi.CarInfoFragment;
import app.wifi.OtherSettingsFragment;

/**
 * Observer of the settings view models, by kind. Kinds 1 and 2: the "pick a car logo" request
 * (pickLogoLive true) opens the image picker of CarInfoFragment or OtherSettingsFragment. Kind 3:
 * the text page's edits, kept for its confirm. Kind 4: a change of
 * the car info restarts the delayed send of CarInfoViewModel.
 */
public final class ViewModelObserver implements Observer {
    public final int kind;
    public final Object target;

    public ViewModelObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A fresh request is built for each launch, limited to images.
     */
    private static PickVisualMediaRequest imageRequest() {
        return new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 1:
                // Only true opens the picker; false and null do nothing.
                if (Boolean.TRUE.equals(obj)) {
                    ((CarInfoFragment) this.target).pickMediaLauncher.launch(imageRequest());
                }
                return;
            case 2:
                if (Boolean.TRUE.equals(obj)) {
                    ((OtherSettingsFragment) this.target).pickMediaLauncher.launch(imageRequest());
                }
                return;
            case 3:
                // The edited text only shows on its page: the Wi-Fi and Bluetooth names are queued, and the car
                // brand and model stored, when their page is confirmed (PageClickListener kind 13).
                return;
            // Any kind other than 1 to 3 is handled as kind 4. The target must then be a
            // CarInfoViewModel, or the cast throws.
            default: {
                Throttle throttle = ((CarInfoViewModel) this.target).throttle;
                // Cancel and then start restores the full delay. Only the last change of a quick
                // burst leads to a send.
                throttle.cancel();
                throttle.start();
                return;
            }
        }
    }
}
