/*
 * A popup dismiss listener whose callback does nothing when the window closes.
 */
package app.dialog;

import android.widget.PopupWindow;

public final class EmptyDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
    }
}
