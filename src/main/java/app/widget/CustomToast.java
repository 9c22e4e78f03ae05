/*
 * Abstract Toast base whose constructor passes a null Context; DURATION is 0.
 */
package app.widget;

import android.widget.Toast;

public abstract class CustomToast extends Toast {
    public static final int DURATION;

    static {
        DURATION = 0;
    }

    protected CustomToast() {
        super(null);
    }
}
