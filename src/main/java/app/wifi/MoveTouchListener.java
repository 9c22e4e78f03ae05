/*
 * Consumes drag moves on its view: ACTION_MOVE is reported as handled, and every other action is
 * passed on. Both mode values give the same result.
 */
package app.wifi;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {

    public final int mode;

    public MoveTouchListener(int mode) {
        this.mode = mode;
    }

    // consumes move events (ACTION_MOVE == 2)
    @Override
    public final boolean onTouch(View view, MotionEvent metrics) {
        switch (this.mode) {
            default:
                if (metrics.getAction() == 2) {
                    return true;
                }
                return false;
            case 0:
                return metrics.getAction() == 2;
        }
    }
}
