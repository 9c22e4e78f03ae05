/*
 * Handles the two buttons of an EmptyStateView. The action code selects the primary or secondary
 * SplashClickListener stored on the view. That listener gets the original clicked View, and the
 * popup is dismissed afterwards.
 */
package app.dialog;

import android.view.View;

import app.core.SplashClickListener;

public final class EmptyStateClickListener implements View.OnClickListener {
    /**
     * 0 selects primaryListener, and any other value selects secondaryListener.
     */
    public final int action;

    public EmptyStateClickListener(EmptyStateView view, int action) {
        this.action = action;
        this.view = view;
    }

    public final EmptyStateView view;

    @Override
    public final void onClick(View v) {
        // The listener runs before dismiss(), so it still sees the popup open. A null listener
        // skips straight to dismissing, so either button always closes the popup.
        switch (this.action) {
            case 0:
                EmptyStateView emptyStateView = this.view;
                SplashClickListener splashClickListener = emptyStateView.primaryListener;
                if (splashClickListener != null) {
                    splashClickListener.onClick(v);
                }
                emptyStateView.dismiss();
                break;
            default:
                EmptyStateView emptyStateView2 = this.view;
                SplashClickListener splashClickListener2 = emptyStateView2.secondaryListener;
                if (splashClickListener2 != null) {
                    splashClickListener2.onClick(v);
                }
                emptyStateView2.dismiss();
                break;
        }
    }
}
