package app.popup;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.DisplayUtils;
import app.widget.PopupRunnable;

/**
 * Toast-like popup shown over an anchor view: a short text in a rounded dark box, centred and
 * shifted down by a tenth of the anchor's height, hidden again after duration milliseconds.
 * PopupRunnable kind 0 shows it, kind 1 hides it.
 */
public final class BoxCallbackHolder {
    public final View anchorView;
    public final PopupWindow popupWindow;
    public final Handler handler;
    public final long duration;

    public BoxCallbackHolder(View anchorView, CharSequence text, int duration) {
        this.anchorView = anchorView;
        this.duration = duration;
        this.handler = new Handler(Looper.getMainLooper());
        TextView textView = new TextView(anchorView.getContext());
        int padding = DisplayUtils.dpToPx(anchorView.getContext(), 12.0f);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(DisplayUtils.dpToPx(anchorView.getContext(), 8.0f));
        textView.setBackground(background);
        this.popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static BoxCallbackHolder make(View anchorView, int textRes, int duration) {
        return new BoxCallbackHolder(anchorView, anchorView.getResources().getText(textRes), duration);
    }

    public void show() {
        this.handler.post(new PopupRunnable(this, 0));
    }
}
