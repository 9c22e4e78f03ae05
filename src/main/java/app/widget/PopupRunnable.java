/*
 * Shows or hides the popup held by a BoxCallbackHolder; kind 0 shows it and schedules a kind-1
 * runnable to hide it after the holder's duration.
 */
package app.widget;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import app.popup.BoxCallbackHolder;

public final class PopupRunnable implements Runnable {
    public final int kind;
    public final BoxCallbackHolder popupData;

    public PopupRunnable(BoxCallbackHolder boxCallbackHolder, int kind) {
        this.kind = kind;
        this.popupData = boxCallbackHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BoxCallbackHolder boxCallbackHolder = this.popupData;
                View view = (View) boxCallbackHolder.anchorView;
                // Without a window token the anchor is not attached, so nothing is shown and no
                // hide is scheduled. When shown, the y offset is a tenth of the anchor height, so
                // 80 px for an 800 px anchor.
                if (view.getWindowToken() != null) {
                    ((PopupWindow) boxCallbackHolder.popupWindow).showAtLocation(view, 17, 0, (int) (view.getHeight() * 0.1f));
                    Handler handler = (Handler) boxCallbackHolder.handler;
                    handler.postDelayed(new PopupRunnable(boxCallbackHolder, 1), boxCallbackHolder.duration);
                    return;
                }
                return;
            }
            default: {
                BoxCallbackHolder boxCallbackHolder = this.popupData;
                ((Handler) boxCallbackHolder.handler).removeCallbacksAndMessages(null);
                // Before this, every pending callback and message on the holder's handler was
                // cleared, not only the scheduled hide.
                PopupWindow popupWindow = (PopupWindow) boxCallbackHolder.popupWindow;
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
