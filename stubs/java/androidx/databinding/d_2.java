package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx data binding's DataBindingUtil, under the short name the app calls:
 * a(layoutId, inflater, parent) inflates a layout (not attached to parent) and returns its
 * binding, built by the app's mapper (cn.quamemex.boxsettings.DataBinderMapperImpl) or one of the
 * mappers it depends on; null when no mapper knows the layout.
 */
public final class d_2 {

    private static List<DataBinderMapper> mappers;

    private d_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T a(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(layoutId, parent, false);
        return (T) bind(root, layoutId);
    }

    /** The binding of an inflated root: the one it already has, else a new one from the mappers. */
    static ViewDataBinding bind(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return existing;
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.b(root, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            addWithDependencies(new cn.quamemex.boxsettings.DataBinderMapperImpl(), all);
            mappers = all;
        }
        return mappers;
    }

    private static void addWithDependencies(DataBinderMapper mapper, List<DataBinderMapper> all) {
        for (DataBinderMapper known : all) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        all.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addWithDependencies(dependency, all);
        }
    }
}
