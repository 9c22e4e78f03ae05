/*
 * Handles clicks for UpdateProgressFragment. The mode separates the page's root view (0) from its
 * status icon (1), but both close the page through closeFragment, which stops its timers and
 * removes the page only once it is marked failed.
 */
package app.wifi;

import android.view.View;

public final class UpdateClickListener implements View.OnClickListener {

    public final int mode;

    public final UpdateProgressFragment fragment;

    public UpdateClickListener(UpdateProgressFragment updateProgressFragment, int i) {
        this.mode = i;
        this.fragment = updateProgressFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UpdateProgressFragment.closeFragment(this.fragment);
                break;
            default:
                UpdateProgressFragment.closeFragment(this.fragment);
                break;
        }
    }
}
