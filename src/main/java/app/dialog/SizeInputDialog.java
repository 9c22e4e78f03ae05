/*
 * Asks for a custom width and height in a fragment dialog and accepts only positive integers.
 * onCreateView inflates the two inputs and wires the buttons, handing both fields to
 * SizeSubmitClickListener, which checks them with isPositiveInt and reports through callback.
 * onStart fixes the window at 320dp wide with a height that wraps its content.
 */
package app.dialog;

import cn.quamemex.boxsettings.R;
import android.os.Bundle;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.settings.SettingValueCallback;

public class SizeInputDialog extends androidx.fragment.app.DialogFragment {

    // call to check if the input is a positive integer
    public static boolean isPositiveInt(String str) {
        // Rejects null, empty input and a lone zero, then any leading zero, so "0" and "007" fail
        // while "10" passes.
        if (TextUtils.isEmpty(str) || "0".equals(str)) {
            return false;
        }
        if (str.length() > 1 && str.charAt(0) == '0') {
            return false;
        }
        // Java's \d matches only ASCII digits by default, so "12a" or a minus sign fails. Length
        // is not limited, so very long digit strings still return true.
        if (!str.matches("\\d+")) {
            return false;
        }

        return true;
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches do not close the dialog.
            dialog.setCancelable(false);
            Window win2 = dialog.getWindow();
            if (win2 != null) {
                DisplayMetrics dm;
                win2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
                win2.setDimAmount(0.8f);

                int windowWidth = DisplayUtils.dpToPx(requireContext(), 320.0f);
                int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                // Set window dimensions
                dm = new DisplayMetrics();
                win2.getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams params = win2.getAttributes();
                win2.setAttributes(params);
                win2.setLayout(windowWidth, windowHeight);
            }
        }
        super.onStart();
    }

    /**
     * rootView anchors the error hint shown by SizeSubmitClickListener. callback must be set
     * before submitting, or a valid submit does nothing.
     */
    public View rootView;
    public SettingValueCallback callback;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_resolution, container, false);
        EditText inputA = rootView.findViewById(R.id.resolution_width);
        EditText inputB = rootView.findViewById(R.id.resolution_height);
        // Left-to-right direction keeps the digits in order even under a right-to-left locale.
        inputA.setTextDirection(View.TEXT_DIRECTION_LTR);
        inputB.setTextDirection(View.TEXT_DIRECTION_LTR);
        Button negativePrompt = rootView.findViewById(2131296351);
        Button positivePrompt = rootView.findViewById(2131296358);

        // The negative button is handled by DialogActionListener with mode 6 and this dialog.
        negativePrompt.setOnClickListener(new DialogActionListener(6, this));

        positivePrompt.setOnClickListener(new SizeSubmitClickListener(this, inputA, inputB));

        return rootView;
    }
}
