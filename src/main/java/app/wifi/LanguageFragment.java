package app.wifi;

import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.core2.CallbackWrapper;
import app.core.LanguageUtils;
import app.settings.binding.ListBinding;

import java.util.Arrays;
import java.util.List;

/**
 * Language picker page: lists the known languages and marks the stored choice.
 */
public class LanguageFragment extends BaseFragment {
    public ListBinding binding;
    public LanguageAdapter adapter;
    public LanguageFragment() {
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.topBar.setOnClickListener(new PageClickListener(14, this));
        ListView v = binding.listView;
        // The list is a fixed-size view over the shared array, so setting entry 0 also changes the
        // array for every other user of it.
        List list = Arrays.asList(LanguageUtils.languages);
        // Entry 0 is replaced with a localized label on every view creation.
        list.set(0, getString(2131820773));
        int code = TaggedCallbacks.getInstance().readLanguageId();
        Context context = getContext();
        CallbackWrapper callback = new CallbackWrapper(code, this);
        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageAdapter.selectedPosition = 0;
        languageAdapter.items = list;
        languageAdapter.callback = callback;
        languageAdapter.inflater = LayoutInflater.from(context);
        adapter = languageAdapter;
        // A stored id outside the list keeps the first entry selected; for example id 5 with 4
        // entries selects 0.
        if (code >= 0 && code < list.size()) {
            languageAdapter.selectedPosition = code;
            languageAdapter.notifyDataSetChanged();
        }
        v.setAdapter(adapter);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, 2131492938, container, false);
        binding.setLifecycleOwner(this);
        return binding.root;
    }
}
