/*
 * Concrete binding for a layout with two buttons, an icon and two text views. The view references
 * come from the base class and no expressions are bound, so the only state is a dirty flag.
 * invalidateAll marks the binding dirty and asks for a rebind, executeBindings clears the flag,
 * and hasPendingBindings reports whether it is still set.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class ButtonPairBinding extends ButtonPairBindingBase {

    /**
     * Maps seven integer view identifiers to indices 1 through 7, filled once when the class
     * loads.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296559, 1);
        map.put(2131296964, 2);
        map.put(2131296961, 3);
        map.put(2131296606, 4);
        map.put(2131296351, 5);
        map.put(2131296592, 6);
        map.put(2131296358, 7);
        viewIndexMap = map;
    }

    /**
     * Zero means nothing is pending and any nonzero value counts as pending; the methods here
     * touch it only inside synchronized(this).
     */
    public long dirtyFlags;

    public ButtonPairBinding(DataBindingComponent component, View root, Button btn_primary, Button btn_secondary, ImageView iv_icon, TextView tv_title, TextView tv_subtitle) {
        super(component, root, btn_primary, btn_secondary, iv_icon, tv_title, tv_subtitle);
    }

    @Override
    public final void executeBindings() {
        // Clears the flag without updating any view, since this layout binds no expressions.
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

    @Override
    public final boolean onFieldChange(int i, int i2, Object obj) {
        return false;
    }
}
