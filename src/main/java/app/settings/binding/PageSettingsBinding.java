/*
 * Binds a page of five NextPage2 entries and a TopBar with no bound expressions: nothing is
 * observed, onFieldChange always returns false, and executeBindings only clears the dirty bits.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.NextPage2;
import cn.quamemex.boxsettings.widget.TopBar;

public final class PageSettingsBinding extends PageSettingsBindingBase {

    /**
     * Maps seven view ids to array slots 1 through 7.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131296914, 1);
        sparseIntArray.put(2131296603, 2);
        sparseIntArray.put(2131296602, 3);
        sparseIntArray.put(2131296634, 4);
        sparseIntArray.put(2131296624, 5);
        sparseIntArray.put(2131296475, 6);
        sparseIntArray.put(2131296435, 7);
    }

    public long dirtyFlags;

    /**
     * No views depend on data, so a pass only resets the bits that invalidateAll set.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the full rebind bit so that hasPendingBindings reports pending work once.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        return false;
    }

    /**
     * Does not call invalidateAll, so dirtyFlags stays 0 and hasPendingBindings reports false
     * until invalidateAll sets bit 4.
     */
    public PageSettingsBinding(DataBindingComponent bindingComponent, View view, NextPage2 pageOne, NextPage2 pageTwo, NextPage2 pageThree, NextPage2 pageFour, NextPage2 pageFive, TopBar topBar) {
        super(bindingComponent, view, pageOne, pageTwo, pageThree, pageFour, pageFive, topBar);
    }
}
