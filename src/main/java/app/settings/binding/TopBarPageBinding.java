/*
 * Binding for a page with an icon, previous and next NextPage widgets, a TopBar and a title. The
 * views sit in TopBarPageBindingBase and nothing is bound, so only a dirty flag is kept.
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

public final class TopBarPageBinding extends TopBarPageBindingBase {

    /**
     * Six integer view identifiers mapped to indices 1 through 6.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296914, 1);
        map.put(2131296603, 2);
        map.put(2131296330, 3);
        map.put(2131296929, 4);
        map.put(2131296762, 5);
        map.put(2131296870, 6);
        viewIndexMap = map;
    }

    public long dirtyFlags;

    /**
     * previous comes before next here, the same order the base constructor expects.
     */
    public TopBarPageBinding(DataBindingComponent component, View root, ImageView iv_icon, NextPage previous, NextPage next, TopBar topBar, TextView tv_title) {
        super(component, root, iv_icon, previous, next, topBar, tv_title);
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

    @Override
    public final boolean onFieldChange(int i, int i2, Object obj) {
        // The base declares zero observed fields, so there is no field change to react to.
        return false;
    }
}
