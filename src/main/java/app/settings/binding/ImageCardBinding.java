/*
 * Binding for a card with a cover image, a content ConstraintLayout and a caption. The views live
 * in ImageCardBindingBase and no values are bound, so only a dirty flag is tracked. invalidateAll
 * sets it to 1 and requests a rebind; executeBindings resets it to 0, which makes
 * hasPendingBindings false again.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class ImageCardBinding extends ImageCardBindingBase {
    /**
     * Two integer view identifiers mapped to indices 1 and 2.
     */
    public static final SparseIntArray viewIndexMap;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131296534, 1);
        map.put(2131296871, 2);
        viewIndexMap = map;
    }

    public long dirtyFlags;

    public ImageCardBinding(DataBindingComponent component, View root, ImageView iv_cover, ConstraintLayout content, TextView tv_caption) {
        super(component, root, iv_cover, content, tv_caption);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Synchronized so that a flag written by invalidateAll on another thread is seen here.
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
