/*
 * Creates, configures and shows a popup for a MenuBuilder anchored to a view. getPopup builds the
 * popup lazily, picking one of two popup kinds from the screen size, and copies the helper's menu,
 * anchor, callback, icon flag and gravity into it; changes made to these afterwards do not reach a
 * popup already built. show positions and opens the popup, and dismiss drops the cached one so the
 * next show builds a fresh popup.
 */
package menu;

import compat.LayoutDirectionCompat;
import compat.ViewCompatStore;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.WeakHashMap;

public class MenuPopupHelper {

    public final Context context;
    public final MenuBuilder menu;

    public final int popupStyleAttr;
    public MenuPopup popup;

    public View anchorView;

    public final boolean overflowOnly;

    public DismissListener onDismissListener;

    /**
     * Given to every popup this helper creates, and built with the helper itself.
     */
    public final DismissListener internalDismissListener;

    public boolean forceShowIcon;

    public MenuCallback callback;
    public int gravity;

    public MenuPopupHelper(int popupStyleAttr, Context context, View anchorView, MenuBuilder menu, boolean overflowOnly) {
        this.gravity = Gravity.START;
        this.internalDismissListener = new DismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        if (popup == null) {
            Context context = this.context;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point realSize = new Point();
            DisplayCompat.getSize(display, realSize);
            // The smaller side of the display size in pixels is compared with a dimension
            // resource; at or above it a ContextMenuPopup is built, below it a CascadingMenuPopup.
            boolean isLargeView = Math.min(realSize.x, realSize.y) >= context.getResources().getDimensionPixelSize(2131165206);
            MenuPopup createdPopup;
            if (isLargeView) {
                createdPopup = new ContextMenuPopup(context, anchorView, popupStyleAttr, overflowOnly);
            } else {
                createdPopup = new CascadingMenuPopup(popupStyleAttr, context, anchorView, menu, overflowOnly);
            }
            createdPopup.setMenu(menu);
            createdPopup.setOnDismissListener(internalDismissListener);
            createdPopup.setAnchorView(anchorView);
            createdPopup.setCallback(this.callback);
            createdPopup.setForceShowIcon(forceShowIcon);
            createdPopup.setGravity(gravity);
            this.popup = createdPopup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        ShowablePopup showablePopup = this.popup;
        return showablePopup != null && showablePopup.isShowing();
    }

    /**
     * Clearing popup before notifying makes isShowing return false and makes the next getPopup
     * build a new popup.
     */
    public void dismiss() {
        this.popup = null;
        DismissListener dismissListener = this.onDismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean addOffset, boolean overlapAnchor) {
        MenuPopup popup = getPopup();
        popup.setOverlapAnchor(overlapAnchor);
        if (addOffset) {
            int with = this.gravity;
            View view = this.anchorView;
            WeakHashMap tags = ViewCompatStore.tags;
            // When the gravity, resolved for the anchor's layout direction, is horizontally right,
            // x moves left by the anchor's width.
            if ((Gravity.getAbsoluteGravity(with, LayoutDirectionCompat.getLayoutDirection(view)) & 7) == 5) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // The epicenter is a square 48 dp wide centred on the offset point; for example
            // density 2.0, x 100 and y 200 give a half-size of 48 and bounds (52, 152, 148, 248).
            int dpiRate = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            popup.epicenterBounds = new Rect(x - dpiRate, y - dpiRate, x + dpiRate, y + dpiRate);
        }
        popup.show();
    }
}
