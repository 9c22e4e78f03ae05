/*
 * Shows the box's information under the service tab. Its ListViewModel is shared with the activity
 * and holds the Bluetooth and Wi‑Fi names; a non-empty value in BoxManager's settings is preferred
 * over the one in boxInfo. onCreateView inflates the binding and gets the view model, and
 * onViewCreated fills in the names and wires up the top bar and both page buttons. Sub-pages are
 * pushed through openPage.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.http.BoxManager;
import app.settings.ListViewModel;
import app.settings.binding.NavigationBindingBase;
import app.settings.binding.SettingsDetailBinding;
import app.update.Logger;

public class BoxInfoFragment extends BaseFragment {
    public NavigationBindingBase binding;
    public ListViewModel viewModel;
    public int longClickCount = 0;

    /**
     * Adds the page to the shared container, using one tag for both the fragment and its
     * back-stack entry. A single back press, or a clear of the service tab's back stack, therefore
     * removes it.
     */
    public static void openPage(BoxInfoFragment fragment, SelectionFragment page, String name) {
        Logger.log(Log.DEBUG, "BoxInfoFragment", "nextPage: " + page + ",name=" + name);
        String tag = BottomNavManager.prefixedTag(name, 2131296704);
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(2131296388, page, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (viewModel != null) {
            updateBluetoothName();
            updateWifiName();
        }
        viewModel.refreshAppInfo();
        binding.topBar.setOnClickListener(new BoxInfoClickListener(this, 0));
        binding.topBar.setOnLongClickListener(new BoxInfoLongClickListener(this));
        binding.nextPage.setOnClickListener(new BoxInfoClickListener(this, 1));
        binding.backPage.setOnClickListener(new BoxInfoClickListener(this, 2));
    }

    /**
     * Uses the "btName" setting when it is non-empty; otherwise it uses boxInfo.btName, which is
     * set even if empty.
     */
    public final void updateBluetoothName() {
        if (!TextUtils.isEmpty(BoxManager.getInstance().getSetting("btName"))) {
            ListViewModel listViewModel = viewModel;
            String name = BoxManager.getInstance().getSetting("btName");
            listViewModel.btNameLive.setValue(name);
        } else {
            ListViewModel listViewModel2 = viewModel;
            String name2 = BoxManager.getInstance().boxInfo.btName;
            listViewModel2.btNameLive.setValue(name2);
        }
    }

    /**
     * Uses the "wifiName" setting when it is non-empty; otherwise it uses boxInfo.wifiName.
     */
    public final void updateWifiName() {
        if (!TextUtils.isEmpty(BoxManager.getInstance().getSetting("wifiName"))) {
            ListViewModel listViewModel = viewModel;
            String name = BoxManager.getInstance().getSetting("wifiName");
            listViewModel.wifiNameLive.setValue(name);
        } else {
            ListViewModel listViewModel2 = viewModel;
            String name2 = BoxManager.getInstance().boxInfo.wifiName;
            listViewModel2.wifiNameLive.setValue(name2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (NavigationBindingBase) androidx.databinding.DataBindingUtil.inflate(inflater, 2131492929, container, false);
        binding.setLifecycleOwner(this);
        // Scoped to the activity, so pages of the same activity that ask for ListViewModel get
        // this same instance.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(ListViewModel.class);
        binding.viewModel = viewModel;
        SettingsDetailBinding detailBinding = (SettingsDetailBinding) binding;
        // Sets dirty bit 0x800 while holding the binding's lock, then notifies property 4 and
        // requests a rebind, so the values of the newly assigned view model are applied.
        synchronized (detailBinding) {
            detailBinding.mDirtyFlags |= 0x800;
        }
        detailBinding.notifyPropertyChanged(4);
        detailBinding.requestRebind();
        return binding.getRoot();
    }
}
