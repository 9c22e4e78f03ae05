/*
 * Shows a centered alert as a popup window over an activity's decor view, with a title, a message
 * and one or two buttons. Each static show method builds a dialog, stores the activity and click
 * listeners, packs texts or string resource ids into a bundle, and calls replaceArgs, then
 * showPopup. The args bundle is the single source of text: bindContent reads it into the views,
 * and showPopup reads it again to pick the window height. Button listeners are attached only once
 * the popup is shown.
 */
package app.dialog;

import android.util.Log;
import cn.quamemex.boxsettings.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.BaseActivity;
import app.update.Logger;

public final class AlertPopupDialog extends BasePopup {
    public final View root;
    public final View backdrop;
    public final TextView titleView;
    public final TextView tipsView;
    public final Button okButton;
    public final Button cancelButton;
    public final View divider;
    public final Bundle args = new Bundle();
    public final Context context;

    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    public ClickInterceptor callback;

    /**
     * Inflates its own layout; root supplies the context, is passed to BasePopup, and later serves
     * as the anchor. bindContent runs here with an empty args bundle, so the title and cancel
     * button stay hidden until replaceArgs is called.
     */
    public AlertPopupDialog(View root) {
        super(root);
        this.root = root;
        this.context = root.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_alert2, null);
        this.backdrop = v.findViewById(2131296438);
        this.titleView = v.findViewById(R.id.alert_title);
        this.tipsView = v.findViewById(R.id.dialog_message);
        this.okButton = v.findViewById(2131296358);
        this.cancelButton = v.findViewById(2131296351);
        this.divider = v.findViewById(R.id.btn_divider);
        if (backdrop != null) {
            backdrop.setOnClickListener(new StatusClickListener(0));
        }
        initPopup(v);
        bindContent();
    }

    /**
     * l1 becomes the OK listener and l2 the cancel listener, even though the parameters list
     * cancelText before okText. An empty or null cancelText hides the cancel button. This is the
     * only show method that returns the dialog.
     */
    public static AlertPopupDialog showText(BaseActivity activity,
                                            String title,
                                            String tips,
                                            String cancelText,
                                            String okText,
                                            View.OnClickListener l1,
                                            View.OnClickListener l2) {
        View root = activity.getWindow().getDecorView();
        AlertPopupDialog dlg = new AlertPopupDialog(root);
        dlg.activity = activity;
        dlg.okListener = l1;
        dlg.cancelListener = l2;

        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("tips", tips);
        b.putString("okText", okText);
        b.putString("cancelText", cancelText);

        dlg.replaceArgs(b);
        dlg.showPopup();
        return dlg;
    }

    /**
     * Shows a message-only alert. The id is stored as the tips resource, no title is set, and the
     * OK label comes from a fixed resource. A cancel id of 0 hides the cancel button, and both
     * listeners are null.
     */
    public static void showRes(BaseActivity activity, int titleId) {
        View root = activity.getWindow().getDecorView();
        AlertPopupDialog dlg = new AlertPopupDialog(root);
        dlg.activity = activity;
        dlg.okListener = null;
        dlg.cancelListener = null;

        Bundle b = new Bundle();
        b.putInt("tipsResId", titleId);
        b.putInt("okTextResId", 2131820657);
        b.putInt("cancelTextResId", 0);

        dlg.replaceArgs(b);
        dlg.showPopup();
    }

    /**
     * Every id is unboxed when stored, so a null argument throws. Passing 0 falls back to the
     * string key, which is absent here, so that text is empty; a 0 cancel id therefore hides the
     * cancel button.
     */
    public static void showResIds(BaseActivity activity,
                                  Integer titleId,
                                  Integer tipsId,
                                  Integer cancelTextId,
                                  Integer okTextId,
                                  View.OnClickListener l1,
                                  View.OnClickListener l2) {
        View root = activity.getWindow().getDecorView();
        AlertPopupDialog dlg = new AlertPopupDialog(root);
        dlg.activity = activity;
        dlg.okListener = l1;
        dlg.cancelListener = l2;

        Bundle b = new Bundle();
        b.putInt("titleResId", titleId);
        b.putInt("tipsResId", tipsId);
        b.putInt("okTextResId", okTextId);
        b.putInt("cancelTextResId", cancelTextId);

        dlg.replaceArgs(b);
        dlg.showPopup();
    }

    /**
     * cancelText may be a resource id or a literal string; any other value, including null, stores
     * no cancel entry, so the cancel button is hidden. l2 goes to callback rather than
     * cancelListener, which stays null.
     */
    public static void showMixed(BaseActivity activity,
                                 Integer titleId,
                                 Integer tipsId,
                                 Object cancelText,
                                 Integer okTextId,
                                 View.OnClickListener l1,
                                 ClickInterceptor l2) {
        View root = activity.getWindow().getDecorView();
        AlertPopupDialog dlg = new AlertPopupDialog(root);
        dlg.activity = activity;
        dlg.okListener = l1;
        dlg.cancelListener = null;
        dlg.callback = l2;

        Bundle b = new Bundle();
        b.putInt("titleResId", titleId);
        b.putInt("tipsResId", tipsId);
        b.putInt("okTextResId", okTextId);
        if (cancelText instanceof Integer) {
            b.putInt("cancelTextResId", (Integer) cancelText);
        } else if (cancelText instanceof String) {
            b.putString("cancelText", (String) cancelText);
        }

        dlg.replaceArgs(b);
        dlg.showPopup();
    }

    /**
     * Reads every text from args, preferring a non-zero resource id over the plain string key.
     * Returns without changes if any of the four main views was not found in the layout.
     */
    public final void bindContent() {
        TextView title = this.titleView;
        TextView tips = this.tipsView;
        Button ok = this.okButton;
        Button cancel = this.cancelButton;
        View div = this.divider;

        if (title == null || tips == null || ok == null || cancel == null) {
            return;
        }

        BaseBundle b = this.args;
        int titleId = b.getInt("titleResId", 0);
        String titleStr = (titleId != 0) ? context.getString(titleId) : b.getString("title", "");
        int tipsId = b.getInt("tipsResId", 0);
        String tipsStr = (tipsId != 0) ? context.getString(tipsId) : b.getString("tips", "");
        int okId = b.getInt("okTextResId", 0);
        String okStr = (okId != 0) ? context.getString(okId) : b.getString("okText", "");
        int cancelId = b.getInt("cancelTextResId", 0);
        String cancelStr = (cancelId != 0) ? context.getString(cancelId) : b.getString("cancelText", "");

        // With no cancel label the OK button stands alone, so it gets its own text colours and the
        // divider is hidden.
        if (TextUtils.isEmpty(cancelStr)) {
            cancel.setVisibility(View.GONE);
            // The empty state array matches any state, so it must stay last or it would shadow the
            // first entry.
            int[][] states = { new int[] { 16842919 }, new int[0] };
            int[] colors = { -1876203276, -13932300 };
            ColorStateList csl = new ColorStateList(states, colors);
            ok.setTextColor(csl);
            if (div != null) div.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancelStr);
            if (div != null) div.setVisibility(View.VISIBLE);
        }

        ok.setText(okStr);
        tips.setText(tipsStr);
        if (TextUtils.isEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }
    }

    /**
     * Clearing first drops keys from an earlier bundle. Otherwise an old titleResId, for example,
     * would keep overriding a new plain title, because resource ids are read first.
     */
    public final void replaceArgs(Bundle newArgs) {
        args.clear();
        args.putAll(newArgs);
        bindContent();
    }

    /**
     * Does nothing when the popup window is missing or already showing, so repeated calls neither
     * stack popups nor re-bind listeners.
     */
    public final void showPopup() {
        PopupWindow pw = (PopupWindow) popupWindow;
        if (pw == null || pw.isShowing()) return;

        bindContent();
        // Without an activity the sizing step is only logged and skipped; the popup is still
        // shown.
        BaseActivity act = (BaseActivity) this.activity;
        if (act == null) {
            Logger.log(Log.DEBUG, "AlertDialog2", "applySizeAndLayout activity = null");
        } else {
            Resources res = act.getResources();
            int targetW = res.getInteger(2131361795);
            int portraitH = res.getInteger(2131361792);
            int targetH = -2;

            // Follows bindContent's title rule. With neither a title string nor a title id, the
            // title is hidden and the portrait height comes from a separate integer resource; with
            // a title, the portrait height wraps content (-2).
            if (titleView != null) {
                BaseBundle b = args;
                String titleStr = b.getString("title", "");
                int titleResId = b.getInt("titleResId", 0);
                if (TextUtils.isEmpty(titleStr) && titleResId == 0) {
                    titleView.setVisibility(View.GONE);
                    portraitH = res.getInteger(2131361794);
                } else {
                    portraitH = -2;
                }
            }

            // In landscape the height wraps content unless the title is hidden, in which case a
            // third integer resource is used; in portrait the height chosen above applies. For
            // example, showRes in portrait has no title, so it gets the no-title resource height.
            if (res.getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                if (titleView == null || titleView.getVisibility() == View.GONE) {
                    targetH = res.getInteger(2131361793);
                }
            } else {
                targetH = portraitH;
            }

            // Sizes the backdrop view through BasePopup.setSize, not the popup window itself.
            setSize(backdrop, targetW, targetH);
        }

        View parent = root.getRootView();
        ((PopupWindow) popupWindow).showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Attached after showing: mode 0 goes to the OK button and mode 1 to the cancel button,
        // both handled by ConfirmClickListener.
        if (okButton != null) {
            okButton.setOnClickListener(new ConfirmClickListener(this, 0 /* mode OK */));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ConfirmClickListener(this, 1 /* mode CANCEL */));
        }
    }
}
