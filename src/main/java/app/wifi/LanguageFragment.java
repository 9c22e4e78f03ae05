/*
 * Language picker page that fills a ListView with the shared language table, replaces its first
 * row with a localized string, and preselects the stored language id. onCreateView must run first
 * because onViewCreated reads the binding. The CallbackWrapper receives the stored id together
 * with the fragment.
 */
package app.wifi;

import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.LanguageListAdapter;
import app.core2.CallbackWrapper;
import app.core.LanguageUtils;
import app.update.TaggedCallbacks;
import app.settings.binding.ListBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageFragment extends BaseFragment {
    public ListBinding binding;
    public LanguageListAdapter adapter;
    public LanguageFragment() {
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.topBar.setOnClickListener(new PageClickListener(14, this));
        ListView v = binding.listView;
        // A copy of the shared table, so replacing entry 0 leaves the table itself unchanged.
        List list = new ArrayList(Arrays.asList(LanguageUtils.languages));
        list.set(0, getString(2131820773));
        // The stored id doubles as the row index into the list.
        int code = TaggedCallbacks.getInstance().readLanguageId();
        Context context = getContext();
        CallbackWrapper callback = new CallbackWrapper(code, this);
        LanguageListAdapter languageAdapter = new LanguageListAdapter();
        languageAdapter.selectedIndex = 0;
        languageAdapter.languages = list;
        languageAdapter.callback = callback;
        languageAdapter.inflater = LayoutInflater.from(context);
        adapter = languageAdapter;
        // Ids outside the list keep row 0 selected. For example, -1 or list.size() both leave
        // selectedIndex at 0, while 2 selects the third row.
        if (code >= 0 && code < list.size()) {
            languageAdapter.selectedIndex = code;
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
