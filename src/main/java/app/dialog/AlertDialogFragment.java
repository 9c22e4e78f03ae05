/*
 * Shows a fixed-size alert dialog that cannot be cancelled, with its title, tips, icon and button
 * texts taken from the argument Bundle. The static show builds the fragment, stores the two
 * listeners and picks a preset of resource ids by style. onCreateView inflates the data-binding
 * layout, and onViewCreated reads the arguments into the string fields and fills the bound views.
 * onStart, which the fragment lifecycle runs after onViewCreated, sizes and dims the window using
 * the title read there, and onStop closes the dialog whenever the fragment stops.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import evnonix.manager.AppConfig;
import app.settings.binding.ButtonPairBindingBase;

/**
 * 自定义对话框
 */
public class AlertDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Filled in onViewCreated, where a resource id argument wins over the plain string argument;
     * title and tips fall back to an empty string.
     */
    public String title;
    public String tips;
    /**
     * These stay null when neither a resource id nor a string is given, and the button then keeps
     * the text from the layout.
     */
    public String okText;
    public String cancelText;

    public int iconResId;
    public CancelListener positiveListener;
    public ConfirmListener2 negativeListener;

    /**
     * Assigned in onCreateView and dereferenced in onViewCreated, so inflation must come first,
     * which the fragment lifecycle guarantees.
     */
    public ButtonPairBindingBase binding;

    public static void show(
        androidx.fragment.app.FragmentManager manager,
        int dialogStyle,
        CancelListener positiveListener, ConfirmListener2 negativeListener
    ) {

        // With a null manager show does nothing: no fragment is created or shown.
        if (manager == null) return;

        AlertDialogFragment instance = new AlertDialogFragment();
        instance.positiveListener = positiveListener;
        instance.negativeListener = negativeListener;

        Bundle bundle = new Bundle();
        // Each style stores a preset of resource ids. Style 2 sets only the icon, so title and
        // tips become empty strings, and any other style leaves the Bundle empty, giving empty
        // texts and icon id 0.
        if (dialogStyle == 1) {
            bundle.putInt("titleResId", 2131820970);
            bundle.putInt("tipsResId", 2131820971);
            bundle.putInt("iconResId", 2131230999);
        } else if (dialogStyle == 2) {
            bundle.putInt("iconResId", 2131231077);
        } else if (dialogStyle == 3) {
            bundle.putInt("titleResId", 2131820966);
            bundle.putInt("tipsResId", 2131820967);
            bundle.putInt("iconResId", 2131230991);
        } else if (dialogStyle == 4) {
            bundle.putInt("titleResId", 2131820968);
            bundle.putInt("tipsResId", 2131820969);
            bundle.putInt("iconResId", 2131231151);
        }

        instance.setArguments(bundle);
        instance.show(manager, "AlertDialog");
    }

    @Override
    public void onStart() {
        //调节背景色透明
        Dialog d0 = getDialog();
        if (d0 != null) {
            //不允许点击对话框以外的地方取消
            d0.setCancelable(false);
            Window window = d0.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));
                window.setDimAmount(0.8F);
                // With dimDisabled the dim is turned off, overriding the 0.8 set just above.
                if (AppConfig.getInstance().dimDisabled) {
                    window.setDimAmount(0.0f);
                }
                // In portrait the dialog is 320 by 240 dp; landscape keeps the width and lowers
                // the height to 220 dp.
                int width = DisplayUtils.dpToPx(requireContext(), 320.0f);
                int height = DisplayUtils.dpToPx(requireContext(), 240.0f);
                //判断横竖屏
                if (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = DisplayUtils.dpToPx(requireContext(), 320.0f);
                    height = DisplayUtils.dpToPx(requireContext(), 220.0f);
                }
                //有标题时高度自适应内容
                if (!TextUtils.isEmpty(title)) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setAttributes(window.getAttributes());
                // setLayout takes pixels, which is why the dp values were converted above; when a
                // title is present WRAP_CONTENT is passed as the height.
                window.setLayout(width, height);
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // dismissAllowingStateLoss does not throw when the state has already been saved, which can
        // be the case once the fragment is stopping.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //设置标题和提示内容
        Bundle arguments = getArguments();
        if (arguments != null) {
            int tipsResId = arguments.getInt("tipsResId", 0);
            if (tipsResId != 0) {
                tips = getString(tipsResId);
            } else {
                tips = arguments.getString("tips", "");
            }
            int titleResId = arguments.getInt("titleResId", 0);
            if (titleResId != 0) {
                title = getString(titleResId);
            } else {
                title = arguments.getString("title", "");
            }
            int okTextResId = arguments.getInt("okTextResId", 0);
            if (okTextResId != 0) {
                okText = getString(okTextResId);
            } else {
                okText = arguments.getString("okText", null);
            }
            int cancelTextResId = arguments.getInt("cancelTextResId", 0);
            if (cancelTextResId != 0) {
                cancelText = getString(cancelTextResId);
            } else {
                cancelText = arguments.getString("cancelText", null);
            }
            iconResId = arguments.getInt("iconResId", 0);
        }
        // The primary button gets CallbackClickListener kind 0 and the secondary button kind 1;
        // okText labels the secondary button and cancelText the primary one.
        binding.primaryButton.setOnClickListener(new CallbackClickListener(this, 0));
        binding.secondaryButton.setOnClickListener(new CallbackClickListener(this, 1));

        if (okText != null) {
            binding.secondaryButton.setText(okText);
        }
        if (cancelText != null) {
            binding.primaryButton.setText(cancelText);
        }
        // tips is shown in titleView and title in subtitleView.
        binding.titleView.setText(tips);
        binding.subtitleView.setText(title);
        binding.iconView.setImageResource(iconResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout through data binding and keeps the binding, whose root view becomes
        // the fragment's view.
        ButtonPairBindingBase binding = (ButtonPairBindingBase) androidx.databinding.DataBindingUtil.inflate(
            inflater,
            2131492922,
            container,
            false
        );
        this.binding = binding;
        return binding.root;
    }
}
