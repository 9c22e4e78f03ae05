/*
 * Shows a settings page with a switch, bound to the activity-scoped SettingsViewModel and
 * SettingsViewModel2 the same way as the activation page. onCreateView inflates the layout, hooks
 * and binds the first model, and starts a device-info fetch. onViewCreated wires the top bar and
 * picks the switch title by language. The fetch repeats whenever the page is shown again, until
 * onDestroyView clears the model.
 */
package app.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.LanguageUtils;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.settings.binding.SettingsPanelBinding;
import app.settings.binding.SwitchBinding;
import app.update.TaggedCallbacks;

import java.util.Locale;

public class LanguageFragment2 extends BaseFragment {
    public SwitchBinding binding;
    public SettingsViewModel viewModel;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PageClickListener topBarListener = new PageClickListener(17, this);
        SwitchBinding switchBinding = this.binding;
        switchBinding.topBar.setOnClickListener(topBarListener);
        String[] strArr = LanguageUtils.languages;
        int iReadLanguageId = TaggedCallbacks.getInstance().readLanguageId();
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        // The switch title is set only for non-Chinese languages and for traditional Chinese;
        // simplified and plain Chinese keep the title from the layout. For example, a simplified
        // Chinese id fails this test, skips the block and returns at the traditional Chinese check
        // below.
        if (!LanguageUtils.localeFor(iReadLanguageId).equals(locale)) {
            Locale locale2 = Locale.TRADITIONAL_CHINESE;
            if (!LanguageUtils.localeFor(iReadLanguageId).equals(locale2)) {
                Locale locale3 = Locale.CHINESE;
                if (!LanguageUtils.localeFor(iReadLanguageId).equals(locale3)) {
                    this.binding.switchView.setTitle(getString(2131820609));
                    return;
                }
            }
        }
        Locale locale4 = Locale.TRADITIONAL_CHINESE;
        if (!LanguageUtils.localeFor(iReadLanguageId).equals(locale4)) {
            return;
        }
        this.binding.switchView.setTitle(getString(2131820609));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        SwitchBinding switchBinding = (SwitchBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131492946, viewGroup, false);
        this.binding = switchBinding;
        switchBinding.setLifecycleOwner(this);
        SettingsViewModel settingsViewModel = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        this.viewModel = settingsViewModel;
        settingsViewModel.setLifecycleOwner(this);
        this.viewModel.setFragment(this);
        this.viewModel.toggleSyncMode();
        SwitchBinding switchBinding2 = this.binding;
        SettingsViewModel settingsViewModel2 = this.viewModel;
        // The same binding hookup as on the activation page: the model is written to the field
        // directly, so the dirty bit is set under the lock and the property is notified before the
        // rebind.
        SettingsPanelBinding settingsPanelBinding = (SettingsPanelBinding) switchBinding2;
        settingsPanelBinding.viewModel = settingsViewModel2;
        synchronized (settingsPanelBinding) {
            settingsPanelBinding.dirtyFlags |= 0x80000;
        }
        settingsPanelBinding.notifyPropertyChanged(6);
        settingsPanelBinding.requestRebind();
        this.viewModel.fetchDeviceInfo(getContext());
        SettingsViewModel2 settingsViewModel22 = (SettingsViewModel2) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel2.class);
        this.binding.setOption(settingsViewModel22);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so that onHiddenChanged skips the fetch after destroy.
        this.viewModel = null;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Each time the page comes back into view, the device info is fetched again.
        if (!hidden) {
            SettingsViewModel settingsViewModel = this.viewModel;
            if (settingsViewModel != null) {
                settingsViewModel.fetchDeviceInfo(getContext());
            }
        }
    }
}
