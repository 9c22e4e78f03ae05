/*
 * Shows a two-button alert as a fragment-hosted dialog whose title, message and button labels come
 * from fragment arguments. onCreateView inflates the data-bound layout. onViewCreated reads the
 * arguments into the string fields and pushes them onto the binding. onStart, which runs after
 * both, sizes and styles the window based on whether the title is visible and on screen
 * orientation. Button clicks go to DismissClickListener with modes 0 and 1, and the dialog
 * dismisses itself whenever the fragment stops.
 */
package app.dialog;

import cn.quamemex.boxsettings.R;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import evnonix.manager.AppConfig;
import app.settings.binding.DualButtonBinding;

public class AlertDialogFragment2 extends androidx.fragment.app.DialogFragment {
    public String title;
    public String tips;
    public String okText;
    public String cancelText;
    public DualButtonBinding binding;
    public ConfirmListener callback;

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches do not cancel the dialog.
            dialog.setCancelable(false);
            Window win2 = dialog.getWindow();
            if (win2 != null) {
                win2.setWindowAnimations(0);
                win2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
                win2.setDimAmount(0.8f);
                // A global setting can turn the dim off, overriding the 0.8 set just above.
                if (AppConfig.getInstance().dimDisabled) {
                    win2.setDimAmount(0.0f);
                }

                int windowWidth = DisplayUtils.dpToPx(requireContext(), 320.0f);
                int windowHeight = DisplayUtils.dpToPx(requireContext(), 240.0f);

                // 8 is View.GONE, so the title's emptiness is only checked while its view is still
                // visible.
                if (this.binding.titleText.getVisibility() != 8) {
                    if (TextUtils.isEmpty(this.title)) {
                        this.binding.titleText.setVisibility(View.GONE);
                        // An empty title shrinks the default height from 240dp to 180dp.
                        windowHeight = DisplayUtils.dpToPx(requireContext(), 180.0f);
                    } else {
                        // If the title is not empty, set the window height to 'WRAP_CONTENT'
                        windowHeight = -2;
                    }
                }

                // Orientation 2 is landscape. This overrides both dimensions regardless of the
                // title, so a titled dialog in landscape gets a fixed 220dp height instead of
                // wrapping its content.
                if (requireContext().getResources().getConfiguration().orientation == 2) {
                    windowWidth = DisplayUtils.dpToPx(requireContext(), 260.0f);
                    windowHeight = DisplayUtils.dpToPx(requireContext(), 220.0f);
                }

                // Set window dimensions
                DisplayMetrics dm = new DisplayMetrics();
                win2.getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams params = win2.getAttributes();
                win2.setAttributes(params);
                win2.setLayout(windowWidth, windowHeight);
            }
        }
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closing on every stop, such as when the app goes to the background, means the dialog
        // never outlives its host. The state-loss variant avoids the exception a normal dismiss
        // throws once state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // binding is set in onCreateView, which runs before this, so readArgs can fill the views.
        readArgs(getArguments());

        binding.buttonFirst.setOnClickListener(new DismissClickListener(this, 0));
        binding.buttonSecond.setOnClickListener(new DismissClickListener(this, 1));
    }

    /**
     * For each text, a non-zero string resource id in the bundle wins over the plain string key,
     * and missing both yields an empty string. A null bundle leaves the fields as they were.
     */
    public final void readArgs(Bundle bundle) {
        if (bundle != null) {
            int tipsId = bundle.getInt("tipsResId", 0);
            if (tipsId != 0) {
                this.tips = getString(tipsId);
            } else {
                this.tips = bundle.getString("tips", "");
            }

            int titleId = bundle.getInt("titleResId", 0);
            if (titleId != 0) {
                this.title = getString(titleId);
            } else {
                this.title = bundle.getString("title", "");
            }

            int okId = bundle.getInt("okTextResId", 0);
            if (okId != 0) {
                this.okText = getString(okId);
            } else {
                this.okText = bundle.getString("okText", "");
            }

            int cancelId = bundle.getInt("cancelTextResId", 0);
            if (cancelId != 0) {
                this.cancelText = getString(cancelId);
            } else {
                this.cancelText = bundle.getString("cancelText", "");
            }
        }

        // An empty cancel label hides the first button and its divider, leaving a single confirm
        // button.
        if (binding != null) {
            if (TextUtils.isEmpty(cancelText)) {
                binding.buttonFirst.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
            } else {
                binding.buttonFirst.setText(cancelText);
            }
            binding.buttonSecond.setText(okText);
            binding.subtitleText.setText(tips);
            binding.titleText.setText(title);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned root view to the
        // dialog itself.
        binding = (DualButtonBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_alert, container, false);
        return binding.root;
    }
}
