/*
 * Holds the form's two buttons, input field, content layout and title as final fields. The field
 * order differs from the constructor's parameter order, but each field is assigned by name.
 */
package app.settings.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class InputFormBindingBase extends ViewDataBinding {
    public final Button cancelButton;
    public final ConstraintLayout contentLayout;
    public final EditText inputField;
    public final Button confirmButton;
    public final TextView titleView;

    public InputFormBindingBase(DataBindingComponent component, View view, Button btn_confirm, Button btn_cancel, EditText et_input, ConstraintLayout content, TextView tv_title) {
        // Zero observed local fields are declared to ViewDataBinding for this form.
        super(component, view, 0);
        // btn_confirm is the first Button parameter and btn_cancel the second; swapping them at a
        // call site would swap the buttons without any error.
        this.confirmButton = btn_confirm;
        this.cancelButton = btn_cancel;
        this.inputField = et_input;
        this.contentLayout = content;
        this.titleView = tv_title;
    }
}
