/*
 * Builds a toast-like popup and schedules it. The constructor wraps the text in a padded white
 * TextView on a rounded, translucent black background inside a wrap-content PopupWindow. show
 * posts a kind 0 PopupRunnable to a main-thread handler.
 */
package app.popup;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dialog.DisplayUtils;
import app.widget.PopupRunnable;

/**
 * A short message shown in a popup over a view for a given time, like a toast (PopupRunnable
 * shows and hides it).
 */
public final class BoxCallbackHolder {
    public final Object anchorView;
    public final Object popupWindow;
    public final Object handler;
    /**
     * Milliseconds the popup stays up, widened from the constructor's int.
     */
    public final long duration;

    public BoxCallbackHolder(View anchor, CharSequence text, int durationMillis) {
        this.anchorView = anchor;
        this.duration = durationMillis;
        this.handler = new Handler(Looper.getMainLooper());
        TextView textView = new TextView(anchor.getContext());
        // Twelve dp in pixels sets the horizontal padding, half of it the vertical padding, and
        // also the corner radius.
        int padding = DisplayUtils.dpToPx(anchor.getContext(), 12.0F);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        textView.setBackground(background);
        textView.setText(text);
        // Passing false makes the window non-focusable, so it takes no key input from the page
        // below.
        this.popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public static BoxCallbackHolder make(View anchor, int textRes, int durationMillis) {
        return new BoxCallbackHolder(anchor, anchor.getResources().getText(textRes), durationMillis);
    }

    /**
     * Posting to the main looper lets show be called from any thread.
     */
    public final void show() {
        ((Handler) this.handler).post(new PopupRunnable(this, 0));
    }
}
