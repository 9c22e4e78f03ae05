/*
 * Popup version of the privacy consent prompt. The constructor inflates the layout, finds the
 * title, the tips, the two buttons and the cancel view, and then calls bindContent. bindContent
 * fills the title and the tips text, with a ClickableLinkSpan over the bracketed part.
 * ActionButtonListener reads the two listener fields when a button is clicked.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.core.SplashButtonListener;

public class PrivacyPolicyView extends BasePopup {

    public final View root;
    public final Context context;

    public final Button confirmButton;
    public final TextView tipsView;
    public final TextView titleView;
    public final Button cancelButton;
    public final View cancelView;

    public SplashButtonListener confirmListener;
    public SplashButtonListener cancelListener;
    /**
     * Still empty when bindContent first runs from the constructor, so that call shows only the
     * default tips; values put here later take effect only when bindContent is called again.
     */
    public final Bundle args = new Bundle();

    public PrivacyPolicyView(View view) {
        super(view);
        root = view;
        context = view.getContext();
        View target = LayoutInflater.from(context).inflate(2131493020, null);
        titleView = target.findViewById(2131296964);
        tipsView = target.findViewById(2131296942);
        confirmButton = target.findViewById(2131296350);
        cancelButton = target.findViewById(2131296354);
        cancelView = target.findViewById(2131296438);
        if (cancelView != null) {
            cancelView.setOnClickListener(new StatusClickListener(0));
        }
        initPopup(target);
        bindContent();
    }

    public void bindContent() {
        // Returns without binding anything when either text view is missing from the layout.
        if (titleView == null) return;
        if (tipsView == null) return;

        Bundle params = args;
        int titleRes = params.getInt("titleResId", 0);
        int tipsRes = params.getInt("tipsResId", 0);
        String title = params.getString("title", null);
        String tips = params.getString("tips", null);
        // A title resource id wins over the title string; with neither, the title view keeps the
        // visibility set in the layout.
        if (titleRes != 0) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        String content = context.getString(2131821039);
        // Tips follow the same order: resource id first, then a non-empty string, then the default
        // resource.
        if (tipsRes != 0) {
            content = context.getString(tipsRes);
        } else if (!TextUtils.isEmpty(tips)) {
            content = tips;
        }
        final String text = content;
        SpannableString spannableString = new SpannableString(text);
        // Kind 1 span with this popup as its data; as in PrivacyPolicyFragment, the text needs 《
        // before 》 or setSpan throws.
        spannableString.setSpan(new ClickableLinkSpan(1, this), text.indexOf("《"), text.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setHighlightColor(Color.parseColor("#1AFFFFFF"));
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(spannableString);
    }
}
