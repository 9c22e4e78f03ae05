/*
 * Click handler for NumberPickerView: kind 0 shows the primary picker and hides the secondary,
 * kind 1 does the reverse, and any other kind dismisses the popup. Toggling leaves the values of
 * both pickers unchanged.
 */
package app.dialog;

import android.view.View;

public final class PickerToggleListener implements android.view.View.OnClickListener {

    public final int kind;
    public final NumberPickerView owner;

    public PickerToggleListener(NumberPickerView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                NumberPickerView picker = owner;
                picker.primaryPicker.setVisibility(View.VISIBLE);
                picker.secondaryPicker.setVisibility(View.GONE);
            }
            break;
            case 1: {
                NumberPickerView picker = owner;
                picker.secondaryPicker.setVisibility(View.VISIBLE);
                picker.primaryPicker.setVisibility(View.GONE);
            }
            break;
            default: {
                // Kind 2 is the one the popup's vAlpha view uses.
                owner.dismiss();
            }
            break;
        }
    }
}
