/*
 * Modal dialog fragment asking for privacy consent. onCreateView removes the title bar and
 * inflates the layout. onViewCreated reads title and tips from the arguments, wires the two
 * buttons to DialogButtonListener and turns the bracketed part of the tips text into a
 * ClickableLinkSpan. onStart makes the window transparent, centered and dimmed, and sizes it by
 * orientation. The caller sets okListener and cancelListener, which are read when a button is
 * clicked.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import evnonix.manager.AppConfig;
import app.core.SplashButtonListener;

/**
 * 隐私协议
 */
public class PrivacyPolicyFragment extends androidx.fragment.app.DialogFragment {

    public SplashButtonListener okListener;
    public SplashButtonListener cancelListener;
    public String title;
    public String tips;

    @Override
    public void onStart() {
        Dialog d0 = getDialog();
        if (d0 != null) {
            //不允许点击对话框以外的地方取消
            d0.setCancelable(false);
            // Together with setCancelable(false) this keeps both the back key and taps outside the
            // dialog from closing it.
            d0.setCanceledOnTouchOutside(false);
            Window window = d0.getWindow();
            if (window != null) {
                window.getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // In portrait the dialog is 340 dp wide and its height follows the content; in
                // landscape it is a fixed 480 by 320 dp.
                int width = DisplayUtils.dpToPx(requireContext(), 340.0f);
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                //判断横竖屏
                if (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = DisplayUtils.dpToPx(requireContext(), 480.0f);
                    height = DisplayUtils.dpToPx(requireContext(), 320.0f);
                }
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.gravity = Gravity.CENTER; //设置dialog显示的位置
                wl.dimAmount = 0.7f; //设置阴影背景透明度
                // dimDisabled drops the 0.7 dim to none.
                if (AppConfig.getInstance().dimDisabled) {
                    wl.dimAmount = 0.0f; //设置阴影背景透明度
                }
                // The edited attributes must be written back with setAttributes for the gravity
                // and dim to take effect.
                window.setAttributes(wl);
                window.setLayout(width, height);
            }
        }
        super.onStart();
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
        }
        View okButton = view.findViewById(2131296350);
        okButton.setOnClickListener(new DialogButtonListener(this, 0));
        View cancelButton = view.findViewById(2131296354);
        cancelButton.setOnClickListener(new DialogButtonListener(this, 1));
        TextView titleTextView = view.findViewById(2131296964);
        // An empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        TextView tipsTextView = view.findViewById(2131296942);
        // The default tips come from a string resource and are replaced by any non-empty tips
        // argument.
        String targetText = getString(2131821039);
        if (!TextUtils.isEmpty(tips)) {
            targetText = tips;
        }
        final String text = targetText;
        SpannableString spannableString = new SpannableString(text);
        // The link runs from the first 《 to the first 》 inclusive: in "Read 《Policy》 now" that is
        // 5 to 13, covering 《Policy》. Both brackets must be present, with 》 after 《, or setSpan
        // throws.
        spannableString.setSpan(new ClickableLinkSpan(0, this), text.indexOf("《"), text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTextView.setHighlightColor(Color.parseColor("#1AFFFFFF"));
        // LinkMovementMethod is what routes taps on the text to the span's onClick.
        tipsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTextView.setText(spannableString);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //调节背景色透明
        this.onStart();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog d0 = getDialog();
        // requestWindowFeature must come before the dialog's content is set, and DialogFragment
        // sets the content only after onCreateView returns.
        if (d0 != null) {
            //不显示标题栏
            d0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(2131493019, container, false);
    }
}
