/*
 * On the first finger-down of each gesture, the soft keyboard of whichever view holds focus in the
 * fragment's activity is hidden and that focus cleared. Returning false lets the touched view
 * handle the touch as usual.
 */
package app.wifi;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Touching outside a text input hides the soft keyboard and clears the focus; the touch itself
 * goes on as usual.
 */
public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final Fragment fragment;

    public HideKeyboardTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN counts, so a gesture hides the keyboard once. A fragment without an
        // activity is skipped.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.fragment.getActivity() != null) {
            View focused = this.fragment.getActivity().getCurrentFocus();
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                focused.clearFocus();
            }
        }
        // false passes the event on, so clicks and scrolls of the touched view still work.
        return false;
    }
}
