package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx data binding's DataBindingUtil under its real name (the same work as d_2.a):
 * inflate(inflater, layoutId, parent, attachToParent) inflates the layout and returns the binding that
 * the app's mapper builds for it; null when no mapper knows the layout.
 */
public final class DataBindingUtil {

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return (T) d_2.bind(root, layoutId);
    }
}
