package app.settings.binding;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.settings.SettingsDialogHelper;
import app.settings.SettingsViewModel;

/**
 * OK button of the Wi-Fi-channel confirm alert of the other settings page (ConnectionSettingsBinding,
 * click 18): the channel picked in the channel menu (SettingsViewModel.wifiChannelLive, written by
 * app.picker.ListItemListener kind 8) goes to the box as setting 42 "wifiChannel". The view model is the
 * activity-scoped one the settings fragments use.
 */
public final class ChannelConfirmListener implements View.OnClickListener {
    public final SettingsDialogHelper dialogHelper;

    public ChannelConfirmListener(SettingsDialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(View view) {
        // The page may already be gone when OK is tapped; the click then does nothing.
        Fragment fragment = dialogHelper.fragmentRef != null ? (Fragment) dialogHelper.fragmentRef.get() : null;
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // Obtained through the activity, so this is the same instance the channel picker wrote to.
        SettingsViewModel viewModel = new ViewModelProvider(fragment.requireActivity()).get(SettingsViewModel.class);
        Integer channel = viewModel.wifiChannelLive.getValue();
        // If no channel has been picked yet, nothing is sent.
        if (channel != null) {
            viewModel.sendOption(42, String.valueOf(channel), viewModel.actionListener);
        }
    }
}
