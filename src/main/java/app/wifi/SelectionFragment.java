/*
 * Text-entry page for one setting named by infoType. newInstance stores the title and key in the
 * arguments. onCreateView binds the activity-scoped SettingsViewModel to that key and picks a
 * label string for the known keys. onViewCreated wires the top bar and installs the
 * keyboard-hiding touch handler on every view that is not a text input.
 */
package app.wifi;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.settings.ActionViewModel;
import app.settings.ListViewModel;
import app.settings.SettingsViewModel;
import app.settings.binding.EditTextBinding;
import app.settings.binding.EditTextBindingImpl;

public class SelectionFragment extends BaseFragment {
    public EditTextBinding binding;
    public SettingsViewModel viewModel;
    public String infoType;
    /**
     * Set only by newInstance and kept on the instance rather than in the arguments, so a fragment
     * built through the no-argument constructor has it null.
     */
    public BooleanCallback listener;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.topBar.setOnClickListener(new PageClickListener(13, this));
        setupTouchListeners(view);
    }

    // Installs the touch handler on the whole view tree, text inputs excepted
    public final void setupTouchListeners(View view) {
        // EditText views are skipped so touching a field does not trigger the handler, while their
        // parents are still covered. For example, a layout holding a label and a field gives the
        // layout and the label the listener but not the field.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new HideKeyboardTouchListener(this));
        }

        // Recursion reaches every descendant, so the work grows with the size of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }

    public static SelectionFragment newInstance(String title, String key, BooleanCallback listener) {
        SelectionFragment ret = new SelectionFragment();
        Bundle b = new Bundle();
        b.putString("topTitle", title);
        b.putString("infoType", key);
        ret.listener = listener;
        ret.setArguments(b);
        return ret;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, 2131492937, container, false);
        binding.setLifecycleOwner(this);
        // The model is activity-scoped, so it is shared with other settings pages of the same
        // activity.
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        viewModel.setLifecycleOwner(this);
        viewModel.setFragment(this);
        ListViewModel listModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(ListViewModel.class);
        ActionViewModel actionModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(ActionViewModel.class);
        // The same manual binding steps as in OtherSettingsFragment, but with dirty flag 4 for
        // this binding class.
        EditTextBindingImpl bindingImpl = (EditTextBindingImpl) binding;
        bindingImpl.viewModel = viewModel;
        synchronized (bindingImpl) {
            bindingImpl.mDirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(6);
        bindingImpl.requestRebind();

        BaseBundle bundle = getArguments();
        if (bundle != null) {
            infoType = bundle.getString("infoType");
            // settingKey is assigned before refreshSummary, so the refresh runs with this page's
            // key.
            viewModel.settingKey = bundle.getString("infoType");
            viewModel.refreshSummary();
            binding.topBar.setTitle(bundle.getString("topTitle"));
            // When arguments exist they must carry infoType, because a switch on a null String
            // throws NullPointerException. Unknown keys leave textView as inflated.
            switch (infoType) {
                case "carModel" -> binding.textView.setText(getString(2131820762));
                case "carBrand" -> binding.textView.setText(getString(2131820761));
                case "bluetooth" -> binding.textView.setText(getString(2131820760));
                case "wifi" -> binding.textView.setText(getString(2131820766));
                default -> {
                }
            }
        }
        return binding.root;
    }
}
