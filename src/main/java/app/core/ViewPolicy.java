package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets policy of a screen's root view. Kind 3 (the fragment container) keeps its content
 * clear of the system bars with padding; kind 4 (the splash background) stays full-bleed.
 */
public final class ViewPolicy implements OnApplyWindowInsetsListener {
    public final int kind;

    public ViewPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Any kind other than 3 leaves the padding as it is.
        if (this.kind == 3) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
