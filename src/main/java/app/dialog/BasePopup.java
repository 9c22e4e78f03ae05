package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Base of the app's popup dialogs: a full-screen PopupWindow over the host activity's window.
 * A subclass inflates its content, hands it to initPopup, and shows popupWindow at anchorView's
 * root view.
 */
public class BasePopup {
    /** Host activity, used for resources and sizes. */
    public Activity activity;
    /** The window; null until initPopup runs. */
    public PopupWindow popupWindow;
    /** The view the popup is shown over (the decor view); its root view is the parent. */
    public View anchorView;

    public BasePopup() {
    }

    public BasePopup(View anchorView) {
        this.anchorView = anchorView;
    }

    public void initPopup(View content) {
        // MATCH_PARENT in both directions, so the popup covers the whole window.
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key events such as Back while it is shown.
        window.setFocusable(true);
        // A transparent background: only the content view decides what covers the screen behind
        // it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOnDismissListener(new EmptyDismissListener());
        this.popupWindow = window;
    }

    public void dismiss() {
        PopupWindow window = this.popupWindow;
        // Does nothing before initPopup or when the popup is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    /** Sizes a view; positive values are dp, -1 and -2 are MATCH_PARENT and WRAP_CONTENT. */
    public void setSize(View view, int width, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params, so they are made here. Existing params are
        // kept, so their layout-specific fields survive.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        // Non-positive values pass through unconverted; 0 gives a zero size.
        params.width = width > 0 ? DisplayUtils.dpToPx(view.getContext(), width) : width;
        params.height = height > 0 ? DisplayUtils.dpToPx(view.getContext(), height) : height;
        view.setLayoutParams(params);
    }

    /** Text size in sp. */
    public void setTextSize(TextView view, int size) {
        if (view == null) return;
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
