/*
 * Handles the picker popup's buttons. Mode 0 just dismisses. Any other mode first reports the
 * selected text and its index to the listener, but only when a listener is set and the index lies
 * within the items list, and then dismisses.
 */
package app.dialog;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
    public final NumberPickerPopup owner;
    public final int mode;

    public PickerClickListener(NumberPickerPopup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.mode != 0) {
            if (this.owner.listener != null && this.owner.selected >= 0 && this.owner.selected < this.owner.items.size()) {
                this.owner.listener.onPick(this.owner.items.get(this.owner.selected), this.owner.selected);
            }
            this.owner.dismiss();
            return;
        }
        this.owner.dismiss();
    }
}
