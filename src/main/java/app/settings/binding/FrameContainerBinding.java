/*
 * Binding for a layout built around one FrameLayout container, which FrameBinding receives. With
 * no bound expressions, its state is a single dirty flag that invalidateAll sets before requesting
 * a rebind and executeBindings clears. hasPendingBindings returns true whenever the flag is
 * nonzero.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameContainerBinding extends FrameBinding {

    /**
     * Eight integer view identifiers mapped to indices 1 through 8 when the class is loaded.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296438, 1);
        map.put(2131296559, 2);
        map.put(2131296964, 3);
        map.put(2131296961, 4);
        map.put(2131296606, 5);
        map.put(2131296351, 6);
        map.put(2131296592, 7);
        map.put(2131296358, 8);
        viewIndexMap = map;
    }

    public long dirtyFlags;

    public FrameContainerBinding(DataBindingComponent component, View root, FrameLayout fl_container) {
        super(component, root, fl_container);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returning false means a change in an observed field never schedules a rebind of this layout.
     */
    @Override
    public final boolean onFieldChange(int i, int i2, Object obj) {
        return false;
    }
}
