/*
 * Shows the activation page, backed by two activity-scoped settings models. onCreateView inflates
 * the binding, hooks the first model to this fragment, binds it into the layout, starts a
 * device-info fetch and then binds the second model. onViewCreated only wires the top bar. The
 * fetch runs again each time the page is shown, until onDestroyView drops the model reference.
 */
package app.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivationFragment extends BaseFragment {
    public app.settings.binding.TopBarBindingBase binding;
    public app.settings.SettingsViewModel viewModel;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PageClickListener topBarListener = new PageClickListener(9, this);
        app.settings.binding.TopBarBindingBase topBarBindingBase = this.binding;
        topBarBindingBase.topBar.setOnClickListener(topBarListener);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        app.settings.binding.TopBarBindingBase topBarBindingBase = (app.settings.binding.TopBarBindingBase) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131492928, viewGroup, false);
        this.binding = topBarBindingBase;
        topBarBindingBase.setLifecycleOwner(this);
        // The model is scoped to the activity from requireActivity(), so other pages share the same instance.
        this.viewModel = (app.settings.SettingsViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(app.settings.SettingsViewModel.class);
        this.viewModel.setLifecycleOwner(this);
        this.viewModel.setFragment(this);
        this.viewModel.toggleSyncMode();
        app.settings.binding.TopBarBindingBase topBarBindingBase2 = this.binding;
        app.settings.SettingsViewModel settingsViewModel = this.viewModel;
        // The inflated binding must be a RecordingSettingsBinding, or the cast throws. The model
        // is written to the field directly, so the code marks the dirty bit under the binding's
        // lock, notifies the property and requests a rebind so the layout reads the new model.
        app.settings.binding.RecordingSettingsBinding recordingSettingsBinding = (app.settings.binding.RecordingSettingsBinding) topBarBindingBase2;
        recordingSettingsBinding.settingsModel = settingsViewModel;
        synchronized (recordingSettingsBinding) {
            recordingSettingsBinding.dirtyFlags |= 0x200000;
        }
        recordingSettingsBinding.notifyPropertyChanged(6);
        recordingSettingsBinding.requestRebind();
        this.viewModel.fetchDeviceInfo(getContext());
        app.settings.SettingsViewModel2 settingsViewModel2 = (app.settings.SettingsViewModel2) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(app.settings.SettingsViewModel2.class);
        this.binding.bindPageModel(settingsViewModel2);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that onHiddenChanged skips the fetch after the view is gone.
        this.viewModel = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // A page that is hidden and later shown keeps its view, so becoming visible again is the
        // point where the device info is refreshed.
        if (!hidden) {
            app.settings.SettingsViewModel settingsViewModel = this.viewModel;
            if (settingsViewModel != null) {
                settingsViewModel.fetchDeviceInfo(getContext());
            }
        }
    }
}
