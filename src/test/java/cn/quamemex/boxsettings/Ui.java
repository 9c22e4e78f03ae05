package cn.quamemex.boxsettings;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests do as a user: let time pass on the main thread, find a text on screen, tap it. */
final class Ui {
    /**
     * Static helpers only. The class is never instantiated.
     */
    private Ui() {
    }

    /**
     * Advances the main looper's clock by millis and runs what is due by then. Other threads are
     * not waited for.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first, first match wins. A view that is not VISIBLE hides its whole subtree, and the
     * text must match exactly. Returns null if none is found.
     */
    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares styled text by its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView's text, hidden ones too, in bracketed order, for failure messages.
     */
    static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The root of the dialog on top. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shows", dialog);
        return dialog.getWindow().getDecorView();
    }

    static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("\"" + text + "\" is not on screen:" + texts(root, new StringBuilder()), view);
        view.performClick();
        // Half a second on the main looper lets the tap's posted work run before the next step.
        idle(500);
    }

    /** Taps the list row (the nearest clickable view around the text), as a finger on the row does. */
    static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("\"" + text + "\" is not on screen:" + texts(root, new StringBuilder()), view);
        // Climbs to the nearest ancestor with a click listener. If none has one, the topmost view
        // reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(500);
    }

    /** The content of the popup window on top. */
    static View popup() {
        // Popups are tracked on the application, not per activity.
        android.widget.PopupWindow window = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shows", window);
        return window.getContentView();
    }
}
