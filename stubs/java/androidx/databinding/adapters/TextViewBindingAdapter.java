package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Stand-in for androidx data binding's TextViewBindingAdapter (adapters library), which the
 * generated bindings call to put a bound text into a TextView. It writes the text only when it
 * differs from what the view shows (null counts as empty), so an unchanged value does not reset
 * the cursor or restart a text watcher.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(current)) {
                return;
            }
        } else if (text != null && current != null && text.toString().contentEquals(current)) {
            return;
        }
        view.setText(text);
    }
}
