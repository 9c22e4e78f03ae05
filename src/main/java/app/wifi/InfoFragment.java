/*
 * Inflates the data-bound settings layout and gives the shared view model this fragment as its
 * owner. It then asks for device info both when the view is created and each time the fragment is
 * shown again.
 */
package app.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.settings.binding.SettingsBinding;
import app.settings.binding.TopBarBaseBinding;
import cn.quamemex.boxsettings.R;

/**
 * Settings info screen, bound through data binding to two view models that are scoped to requireActivity().
 */
public class InfoFragment extends BaseFragment {
    public TopBarBaseBinding binding;
    public SettingsViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (TopBarBaseBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_factory_settings, container, false);
        binding.setLifecycleOwner(this);
        // Both models come from the activity's store, so other fragments of the same activity
        // share them and they outlive this fragment's view.
        viewModel = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        viewModel.setLifecycleOwner(this);
        viewModel.toggleSyncMode();
        viewModel.setFragment(this);
        viewModel.fetchDeviceInfo(getContext());
        ((SettingsBinding) binding).setSettingsBaseModel(viewModel);
        final SettingsViewModel2 model2 = (SettingsViewModel2) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel2.class);
        binding.setSettingsModel(model2);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.topBar.setOnClickListener(new PageClickListener(11, this));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // viewModel is null after onDestroyView, so a visibility change after that does nothing.
        if (!hidden && viewModel != null) viewModel.fetchDeviceInfo(this.getContext());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only this fragment's reference is cleared. The model itself stays in the activity's
        // store.
        this.viewModel = null;
    }
}
