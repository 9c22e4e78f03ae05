/*
 * Handles checkbox changes in two modes. It either adds or removes upload type codes in
 * FeedbackFragment.selectedTypes, or passes the position and checked state on to a
 * CheckedCallback.
 */
package app.wifi;

import android.widget.CompoundButton;

import app.callback.CheckedCallback;
import app.model.UploadType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Checkbox listener with two modes chosen by the constructor: kind 0 edits the feedback fragment's
 * selected type codes, kind 1 forwards to a bound page's checked callback.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;
    /**
     * In kind 0 this indexes FeedbackFragment.getUploadTypes(), so it must match the order used
     * when the checkboxes were built; in kind 1 it is passed on unchanged.
     */
    public final int position;

    public CheckedListener(FeedbackFragment feedbackFragment, int position) {
        this.kind = 0;
        this.target = feedbackFragment;
        this.position = position;
    }

    public CheckedListener(CheckedCallback pos, int iValue) {
        this.kind = 1;
        this.target = pos;
        this.position = iValue;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        switch (this.kind) {
            case 0:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                String str = ((UploadType) feedbackFragment.getUploadTypes().get(this.position)).code;
                ArrayList arrayList = feedbackFragment.selectedTypes;
                if (z10) {
                    // Each check appends the code without testing for it, so the list holds as
                    // many copies as there were check events.
                    arrayList.add(str);
                    return;
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    if (str2.equals(str)) {
                        // Only the first matching code is removed, and the method returns straight
                        // away; going on with the iterator after a list remove would throw
                        // ConcurrentModificationException.
                        arrayList.remove(str2);
                        return;
                    }
                }
                return;
            default:
                ((CheckedCallback) this.target).onItemChecked(this.position, z10);
                return;
        }
    }
}
