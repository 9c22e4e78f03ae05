package app.settings;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped view model that SelectionFragment obtains next to the SettingsViewModel; the page
 * reads nothing from it.
 */
public final class ActionViewModel extends ViewModel {
}
