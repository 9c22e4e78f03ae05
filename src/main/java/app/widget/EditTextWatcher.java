/*
 * Bridges text edits on an EditTextX to two receivers: each change notifies the optional
 * TypedDelegate, and the finished edit goes to EditTextX.onEditTextChanged.
 */
package app.widget;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui2.TypedDelegate;

import cn.quamemex.boxsettings.widget.EditTextX;

public final class EditTextWatcher implements TextWatcher {
    public final TypedDelegate listener;
    public final EditTextX editText;

    public EditTextWatcher(TypedDelegate typedDelegate, EditTextX editTextX) {
        this.listener = typedDelegate;
        this.editText = editTextX;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EditTextX.onEditTextChanged(this.editText, editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Android calls this before afterTextChanged, so the delegate hears of each change before
     * EditTextX handles the edited text.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TypedDelegate typedDelegate = this.listener;
        // A null delegate is allowed; the change then reaches only EditTextX.
        if (typedDelegate != null) {
            typedDelegate.onChange();
        }
    }
}
