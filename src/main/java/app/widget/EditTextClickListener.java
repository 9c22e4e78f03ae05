/*
 * Click handler for an EditTextX: action 0 empties its inner EditText, and any other action
 * toggles password visibility.
 */
package app.widget;

import android.view.View;

import cn.quamemex.boxsettings.widget.EditTextX;

public final class EditTextClickListener implements View.OnClickListener {
    public final int action;
    public final EditTextX editText;

    public EditTextClickListener(EditTextX editTextX, int action) {
        this.action = action;
        this.editText = editTextX;
    }

    @Override
    public final void onClick(View view) {
        EditTextX editTextX = this.editText;
        switch (this.action) {
            case 0:
                // Clearing sets an empty string rather than null, so text watchers on the field
                // see an empty edit.
                editTextX.editText.setText("");
                return;
            default:
                int defaultFlag = EditTextX.DEFAULT_FLAG;
                editTextX.togglePasswordVisibility();
                return;
        }
    }
}
