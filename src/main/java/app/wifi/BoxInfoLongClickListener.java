/*
 * Counts long presses on the fragment's longClickCount, which nothing here resets, so the content
 * stays revealed once shown. Returning true consumes each press, so no click follows it.
 */
package app.wifi;

import android.view.View;

public final class BoxInfoLongClickListener implements View.OnLongClickListener {

    public final BoxInfoFragment fragment;

    public BoxInfoLongClickListener(BoxInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        BoxInfoFragment frag = fragment;
        frag.longClickCount++;
        // Hidden details appear after the third long press
        if (frag.longClickCount >= 3) {
            fragment.binding.contentLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
