/*
 * Binding for a page layout that binds no expressions; it extends PlainBinding and keeps a single
 * dirty flag. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class CoordinatorPageBinding extends PlainBinding {

    /**
     * Nine integer view identifiers mapped to indices 1 through 9, built once in the static
     * initializer.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296964, 1);
        map.put(2131296620, 2);
        map.put(2131296464, 3);
        map.put(2131296460, 4);
        map.put(2131296977, 5);
        map.put(2131296606, 6);
        map.put(2131296351, 7);
        map.put(2131296592, 8);
        map.put(2131296358, 9);
        viewIndexMap = map;
    }

    public long dirtyFlags;

    /**
     * All three arguments go unchanged to PlainBinding; bindingCount is not checked here.
     */
    public CoordinatorPageBinding(Object component, View root, int bindingCount) {
        super(component, root, bindingCount);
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
        // requestRebind runs after the lock is released, so the flag is already set when the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, int i2, Object obj) {
        return false;
    }
}
