package app.settings;

import java.lang.ref.WeakReference;

/**
 * The settings page a confirm alert of the settings view model is shown from (the Wi-Fi-channel
 * confirm of the other settings page); SettingsViewModel.setFragment keeps it current.
 */
public final class SettingsDialogHelper {
    /**
     * Held weakly so a closed page can be collected; it may be null or already cleared.
     */
    public WeakReference fragmentRef;
}
