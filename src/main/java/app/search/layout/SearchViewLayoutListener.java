/*
 * Layout-change listener that, for a SearchView target, sizes and offsets the query field's
 * suggestion drop-down to match the anchor view each time layout changes. kind selects the target
 * type: 0 casts target to a BottomAppBar behavior, and any other kind casts it to a SearchView.
 */
package app.search.layout;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;

import widget.ViewUtils;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public SearchViewLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                ((BottomAppBar$Behavior) this.target).getClass();
                throw null;
            default:
                SearchView searchView = (SearchView) this.target;
                int iconOffset = 0;
                View anchor = searchView.y;
                // Nothing is done until the anchor is wider than 1 pixel, so layout passes before
                // it has a width leave the drop-down unchanged.
                if (anchor.getWidth() <= 1) {
                    return;
                }
                Resources resources = searchView.getContext().getResources();
                int paddingLeft = searchView.s.getPaddingLeft();
                Rect rect = new Rect();
                boolean isRtl = ViewUtils.isLayoutRtl(searchView);
                // When N is set, two dimension resources are summed into an icon offset that
                // shifts the drop-down and widens it.
                if (searchView.N) {
                    int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165225);
                    int dimensionPixelSize3 = resources.getDimensionPixelSize(2131165226);
                    iconOffset = dimensionPixelSize3 + dimensionPixelSize2;
                }
                AutoCompleteTextView autoCompleteTextView = searchView.q;
                autoCompleteTextView.getDropDownBackground().getPadding(rect);
                // The drop-down background's padding is included. In RTL the offset is minus its
                // left padding. Otherwise the offset is s's left padding minus the background left
                // padding and the icon offset, so 16 - (8 + 0) gives 8.
                if (isRtl) {
                    autoCompleteTextView.setDropDownHorizontalOffset(-rect.left);
                } else {
                    autoCompleteTextView.setDropDownHorizontalOffset(paddingLeft - (rect.left + iconOffset));
                }
                // Width is the anchor width plus both background paddings and the icon offset,
                // minus s's left padding. For example, anchor 300, paddings 8 and 8, offset 0 and
                // left padding 16 give 300.
                autoCompleteTextView.setDropDownWidth((anchor.getWidth() + rect.left + rect.right + iconOffset) - paddingLeft);
        }
    }
}
