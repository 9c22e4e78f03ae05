/*
 * Lets a view reach under the system bars by padding it with the insets' side and bottom edges and
 * growing its height by the bottom edge.
 */
package ucrop.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;

import common.Edges;

import compat.InsetsApplier;
import compat.InsetsSnapshot;

public final class InsetsListener implements InsetsApplier {

    public final int baseHeight;

    public InsetsListener(int baseHeight) {
        this.baseHeight = baseHeight;
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        // Touches UCropActivity so that its static state is initialized
        Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
        Edges edges = insets.impl.insetsOf(7);
        view.setPaddingRelative(edges.left, 0, edges.right, edges.bottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: a baseHeight of 200 and a bottom edge of 48 give 248. The layout params are
        // only reset when the height differs, since setLayoutParams requests a new layout.
        int height = this.baseHeight + edges.bottom;
        if (layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
        return insets;
    }
}
