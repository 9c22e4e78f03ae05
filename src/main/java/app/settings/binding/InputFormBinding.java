/*
 * Binding for an input form with confirm and cancel buttons, a text field, a content layout and a
 * title. The view references pass up to InputFormBindingBase and no expressions are bound. Its
 * state is a dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class InputFormBinding extends InputFormBindingBase {

    /**
     * Seven integer view identifiers mapped to indices 1 through 7.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296906, 1);
        map.put(2131296571, 2);
        map.put(2131296977, 3);
        map.put(2131296606, 4);
        map.put(2131296351, 5);
        map.put(2131296592, 6);
        map.put(2131296358, 7);
        viewIndexMap = map;
    }

    public long dirtyFlags;

    /**
     * The confirm button comes before the cancel button, the same order the base constructor
     * takes.
     */
    public InputFormBinding(DataBindingComponent component, View root, Button btn_confirm, Button btn_cancel, EditText et_input, ConstraintLayout content, TextView tv_title) {
        super(component, root, btn_confirm, btn_cancel, et_input, content, tv_title);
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
            // Any nonzero value, not only 1, counts as pending.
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
