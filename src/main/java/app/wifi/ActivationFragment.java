package app.wifi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.viewmodel.ModelProvider;

/**
 * Settings page bound to the shared SettingsViewModel; device info is fetched on create and each
 * time it is shown again.
 */
public class ActivationFragment extends BaseFragment {
    public app.settings.binding.TopBarBindingBase binding;
    public app.settings.SettingsViewModel viewModel;

    @Override // androidx.fragment.app.s_2
    public final void F(View view) {
        com.google.android.material.datepicker.j_2 topBarListener = new com.google.android.material.datepicker.j_2(9, this);
        app.settings.binding.TopBarBindingBase topBarBindingBase = this.binding;
        topBarBindingBase.topBar.setOnClickListener(topBarListener);
    }

    @Override // androidx.fragment.app.s_2
    public final View v(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        app.settings.binding.TopBarBindingBase topBarBindingBase = (app.settings.binding.TopBarBindingBase) androidx.databinding.d_2.a(2131492928, layoutInflater, viewGroup);
        this.binding = topBarBindingBase;
        topBarBindingBase.R0(this);
        // The model is scoped to the activity from J(), so other pages share the same instance.
        this.viewModel = (app.settings.SettingsViewModel) new ModelProvider(J()).get(app.settings.SettingsViewModel.class);
        this.viewModel.observeLifecycle(this);
        this.viewModel.setFragment(this);
        this.viewModel.toggleSyncMode();
        app.settings.binding.TopBarBindingBase topBarBindingBase2 = this.binding;
        app.settings.SettingsViewModel settingsViewModel = this.viewModel;
        // The cast assumes the inflated binding is the RecordingSettingsBinding implementation.
        app.settings.binding.RecordingSettingsBinding recordingSettingsBinding = (app.settings.binding.RecordingSettingsBinding) topBarBindingBase2;
        recordingSettingsBinding.settingsModel = settingsViewModel;
        synchronized (recordingSettingsBinding) {
            // The dirty flag is set under the binding's lock before rebind, so the new model is
            // picked up on the next pass.
            recordingSettingsBinding.dirtyFlags |= 0x200000;
        }
        recordingSettingsBinding.h0(6);
        recordingSettingsBinding.O0();
        this.viewModel.fetchDeviceInfo(l());
        app.settings.SettingsViewModel2 settingsViewModel2 = (app.settings.SettingsViewModel2) new ModelProvider(J()).get(app.settings.SettingsViewModel2.class);
        this.binding.bindPageModel(settingsViewModel2);
        return this.binding.h;
    }

    @Override // androidx.fragment.app.s_2
    public final void x() {
        super.x();
        // Cleared so that A() skips the fetch after the view is gone.
        this.viewModel = null;
    }

    @Override // androidx.fragment.app.s_2
    public final void A(boolean hidden) {
        // Device info is refreshed only when the page becomes visible again.
        if (!hidden) {
            app.settings.SettingsViewModel settingsViewModel = this.viewModel;
            if (settingsViewModel != null) {
                settingsViewModel.fetchDeviceInfo(l());
            }
        }
    }
}
