package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx data binding's DataBindingUtil: inflate(inflater, layoutId, parent,
 * attachToParent) inflates the layout and returns the binding that the app's mapper
 * (cn.quamemex.boxsettings.DataBinderMapperImpl) or one of the mappers it depends on builds for it;
 * null when no mapper knows the layout.
 */
public final class DataBindingUtil {

    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating without attaching rejects a merge layout, unlike the library, which inflates
        // into the parent and binds the added roots.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return (T) bind(root, layoutId);
    }

    /** The binding of an inflated root: the one it already has, else a new one from the mappers. */
    static ViewDataBinding bind(View root, int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return existing;
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(root, layoutId);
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
