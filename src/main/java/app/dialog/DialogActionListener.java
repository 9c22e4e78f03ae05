/*
 * Click listener shared by two dialogs and chosen by kind. Kind 6 closes a SizeInputDialog, and
 * any other kind treats target as a NumberPickerView. target is cast according to kind, so a
 * mismatched pairing throws ClassCastException on click.
 */
package app.dialog;

import android.view.View;

/**
 * Dialog buttons. Kind 6: closes the SizeInputDialog. Kind 7: hands the value of the visible
 * picker of a NumberPickerView to its listener, then closes it.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                ((SizeInputDialog) target).dismiss();
                break;
            default: {
                NumberPickerView picker = (NumberPickerView) target;
                // The secondary picker takes precedence whenever it is visible, and its index is
                // matched against secondaryItems. Otherwise the primary picker and primaryItems
                // are used.
                boolean second = picker.secondaryPicker.getVisibility() == View.VISIBLE;
                int index = second ? picker.secondaryPicker.getValue() : picker.primaryPicker.getValue();
                java.util.ArrayList items = second ? picker.secondaryItems : picker.primaryItems;
                // With no listener or an out-of-range index, onPick is skipped, but the picker
                // still closes.
                if (picker.listener != null && index >= 0 && index < items.size()) {
                    picker.listener.onPick((String) items.get(index), index);
                }
                picker.dismiss();
            }
            break;
        }
    }
}
