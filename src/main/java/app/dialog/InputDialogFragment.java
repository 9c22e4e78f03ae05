/*
 * Dialog that asks for one line of text. Callers set title, hint, button texts, password and
 * target before it is shown. onCreateView inflates the binding, and onViewCreated copies those
 * fields into it and gives both buttons an InputDialogClickListener. onStart sizes the window. All
 * checking of the input happens in the listener.
 */
package app.dialog;

import android.os.Bundle;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.settings.binding.InputFormBindingBase;
import evnonix.manager.AppConfig;
import navigation.FragmentTarget;

public class InputDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * An empty password makes confirm accept any non-empty text. It also lets the dim be switched
     * off in onStart.
     */
    public String password = "";
    public InputFormBindingBase binding;
    public String cancelText;
    public String confirmText;
    public String hint;
    public String title;
    public FragmentTarget target;
    /**
     * Height in dp. It is converted to pixels in onStart next to a fixed 320 dp width.
     */
    public int dialogHeight = 232;

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
                window.setDimAmount(0.8f);
                // With dimDisabled set, the dim is dropped only for dialogs without a password.
                // Dialogs that have a password keep the 0.8 dim.
                if (AppConfig.getInstance().dimDisabled) {
                    if (TextUtils.isEmpty(this.password)) {
                        window.setDimAmount(0.0f);
                    }
                }
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                defaultDisplay.getMetrics(displayMetrics);
                WindowManager.LayoutParams attributes = window.getAttributes();
                window.setAttributes(attributes);
                // The window layout is set before super.onStart, so the dialog is already 320 by
                // dialogHeight dp when it first appears. For example, the default 232 becomes 232
                // dp converted by DisplayUtils.
                int height = DisplayUtils.dpToPx(requireContext(), this.dialogHeight);
                int dialogWidth = DisplayUtils.dpToPx(requireContext(), 320.0f);
                window.setLayout(dialogWidth, height);
            }
        }
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The fields are read here, so changing them after the view exists does not update the
        // text shown.
        this.binding.titleView.setText(this.title);
        this.binding.inputField.setHint(this.hint);
        this.binding.cancelButton.setText(this.cancelText);
        this.binding.confirmButton.setText(this.confirmText);
        this.binding.cancelButton.setOnClickListener(new InputDialogClickListener(this, 0));
        this.binding.confirmButton.setOnClickListener(new InputDialogClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding is stored before onViewCreated runs, and the click listener later reads
        // inputField through it.
        InputFormBindingBase binding = (InputFormBindingBase) androidx.databinding.DataBindingUtil.inflate(layoutInflater, 2131492919, viewGroup, false);
        this.binding = binding;
        return binding.root;
    }
}
