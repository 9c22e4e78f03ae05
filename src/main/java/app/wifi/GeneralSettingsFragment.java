/*
 * Shows the top-level settings menu and opens each sub-page on top of it. onCreateView inflates
 * the binding and connects the activity-scoped settings view model to this fragment. onViewCreated
 * decides whether the factory entry is visible and gives each entry a SettingsClickListener, which
 * calls back into nextPage. nextPage adds the chosen page to the shared container with its own
 * back-stack entry. The factory page is the exception: it goes through an input dialog unless the
 * EnterFactorySettings flag is already set.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.AbstractMap;
import java.util.Iterator;

import app.dialog.InputDialogFragment;
import app.http.BoxManager;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.settings.binding.PageSettingsBindingBase;
import app.update.Logger;
import app.update.TaggedCallbacks;
import device.BoxSettings;

import cn.quamemex.boxsettings.R;

public class GeneralSettingsFragment extends BaseFragment {
    public PageSettingsBindingBase binding;
    public SettingsViewModel viewModel;

    public final void nextPage(BaseFragment page, String name) {
        Logger.log(Log.DEBUG, "GeneralSettingsFragment", "nextPage: " + page + ",name=" + name);
        // The same prefixed tag names both the fragment and its back-stack entry, so pressing Back
        // pops exactly this page again.
        String tag = BottomNavManager.prefixedTag(name, 2131296704);
        if ("factory_settings".equals(name)) {
            // 已允许进入工厂设置时直接进入
            if (TaggedCallbacks.getInstance().readBoolean("EnterFactorySettings")) {
                // 直接跳转（不需要密码）
                androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                // add rather than replace keeps this menu fragment alive underneath the new page.
                transaction.add(2131296388, page, tag);
                transaction.addToBackStack(tag);
                transaction.commit();
            } else {
                // 否则弹出密码输入框
                String password = "12345678";
                String confirmText = getContext().getString(2131820657);
                String cancelText = getContext().getString(2131820635);
                String hint = getContext().getString(2131820763);
                String title = getContext().getString(2131820781);
                androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                // The target carries this fragment, the page and the tag, the same three values
                // the direct branch uses for its transaction.
                navigation.FragmentTarget target = new navigation.FragmentTarget(this, page, tag);
                InputDialogFragment inputDialogFragment = new InputDialogFragment();
                inputDialogFragment.dialogHeight = 180;
                inputDialogFragment.title = title;
                inputDialogFragment.hint = hint;
                inputDialogFragment.confirmText = confirmText;
                inputDialogFragment.cancelText = cancelText;
                inputDialogFragment.target = target;
                inputDialogFragment.password = password; // 设置期望密码
                inputDialogFragment.show(fm, "InputDialog");
            }
        } else {
            // 默认逻辑：直接跳转
            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(2131296388, page, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (PageSettingsBindingBase) androidx.databinding.DataBindingUtil.inflate(inflater, 2131492935, container, false);
        binding.setLifecycleOwner(this);
        // Scoped to the activity, so the same instance is shared with the activity's other
        // fragments and outlives this fragment's view.
        viewModel = (SettingsViewModel) new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        viewModel.setLifecycleOwner(this);
        viewModel.setFragment(this);
        // The result is discarded; the call only makes sure a SettingsViewModel2 exists in the
        // activity's store.
        new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel2.class);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PageSettingsBindingBase bind = binding;
        BoxManager manager = BoxManager.getInstance();
        BoxSettings settings = manager.settings;
        // Only the factory keys (BoxSettings.idToNameExtra) are checked. The loop stops at the first
        // one with a value.
        Iterator it = ((AbstractMap) BoxSettings.idToNameExtra).keySet().iterator();
        // Stays false when idToNameExtra is empty or none of its keys has a user value, and then
        // the factory entry is hidden.
        boolean hasEntry = false;
        while (true) {
            if (it.hasNext()) {
                Integer key = (Integer) it.next();
                if (settings.userValues.get(key) != null) {
                    hasEntry = true;
                    break;
                }
            } else {
                break;
            }
        }
        // 有任一设置项存在时才显示该入口
        bind.pageTwo.setVisibility(hasEntry ? 0 : 8);
        // Indexes do not follow the view names: pageOne gets 0, pageThree 1, pageFive 2 and
        // pageFour 3. pageTwo, the entry hidden above, gets 4, which SettingsClickListener sends
        // to its default branch and so to the factory page.
        binding.topBar.setOnClickListener(new PageClickListener(12, this));
        binding.pageOne.setOnClickListener(new SettingsClickListener(this, 0));
        binding.pageThree.setOnClickListener(new SettingsClickListener(this, 1));
        binding.pageFive.setOnClickListener(new SettingsClickListener(this, 2));
        binding.pageFour.setOnClickListener(new SettingsClickListener(this, 3));
        binding.pageTwo.setOnClickListener(new SettingsClickListener(this, 4));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the view model reference is released; onCreateView fetches it again for the next
        // view.
        if (viewModel != null) {
            viewModel = null;
        }
    }
}
