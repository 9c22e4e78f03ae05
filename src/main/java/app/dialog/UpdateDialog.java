/*
 * Shows an update prompt popup centered over an activity, with a heading that depends on whether
 * the update is forced, the message, a version line and an info line. show builds the dialog by
 * hand and fills the text only when the needed views exist. It then sizes the content view from
 * integer resources, shows the popup, and attaches ButtonClickListener to both buttons. The
 * callback field is read by ButtonClickListener when a button is tapped.
 */
package app.dialog;

import android.util.Log;
import cn.quamemex.boxsettings.R;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.BaseActivity;
import app.update.Logger;

public final class UpdateDialog extends BasePopup {
    public View rootView;
    public View contentView;

    public TextView titleView;
    public TextView messageView;
    public TextView versionView;
    public TextView infoView;

    public Button okButton;
    public Button cancelButton;

    public String title;
    public String message;
    public String version;
    public boolean forced;
    public ConfirmCallback callback;

    public static void show(BaseActivity activity,
                            String title,
                            String message,
                            String version,
                            boolean forced,
                            ConfirmCallback callback) {
        final UpdateDialog dlg = new UpdateDialog();
        dlg.activity = activity;

        View v = LayoutInflater.from(activity).inflate(R.layout.update_dialog, null);
        dlg.rootView = v.findViewById(2131296438);
        dlg.contentView = v.findViewById(R.id.ud_ll_d_dia);
        dlg.titleView = v.findViewById(2131296964);
        dlg.messageView = v.findViewById(R.id.ud_tv_msg);
        dlg.versionView = v.findViewById(R.id.ud_btn_version);
        dlg.infoView = v.findViewById(R.id.ud_btn_version_info);
        dlg.okButton = v.findViewById(R.id.ud_btn_yes);
        dlg.cancelButton = v.findViewById(R.id.ud_btn_cancel);

        if (dlg.rootView != null) dlg.rootView.setOnClickListener(new StatusClickListener(0));
        dlg.initPopup(v);

        dlg.callback = callback;
        dlg.title = title;
        dlg.message = message;
        dlg.version = version;
        dlg.forced = forced;

        PopupWindow pw = (PopupWindow) dlg.popupWindow;
        // Stops before filling text or showing if initPopup produced no window or it is already
        // showing.
        if (pw == null || pw.isShowing()) return;

        // okButton is not part of this check; its text is left as the layout has it.
        if (dlg.titleView != null && dlg.messageView != null && dlg.versionView != null && dlg.infoView != null && dlg.cancelButton != null) {
            // The info line is built from title, so an empty title hides it.
            if (TextUtils.isEmpty(dlg.title)) dlg.infoView.setVisibility(View.GONE);

            dlg.titleView.setText(dlg.forced ? 2131820992 : 2131820922);
            dlg.messageView.setText(dlg.message);
            // The version is shown with a fixed prefix; for example, "2.3" becomes "1.2.3".
            dlg.versionView.setText("1." + dlg.version);
            String info = ((BaseActivity) dlg.activity).getString(2131820674) + "：" + dlg.title;
            dlg.infoView.setText(info);
            // forced only changes the cancel button's label; the button stays visible and still
            // reports onCancel.
            dlg.cancelButton.setText(dlg.forced ? 2131820988 : 2131821058);
        }

        BaseActivity act = (BaseActivity) dlg.activity;
        if (act == null) {
            Logger.log(Log.DEBUG, "CheckUpdateDialog", "applySizeAndLayout activity = null");
        } else {
            Resources res = act.getResources();
            int defaultWidth = res.getInteger(2131361797);
            int defaultHeight = res.getInteger(2131361796);

            int width = defaultWidth;
            int height = defaultHeight;
            // The height wraps content (-2) when a version is given and otherwise uses the default
            // resource height.
            if (dlg.version == null || dlg.version.isEmpty()) height = defaultHeight;
            else height = -2;

            boolean isLandscape = res.getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
            // Landscape always uses the default height; for example, a dialog with a version wraps
            // in portrait but is fixed in landscape.
            if (isLandscape) height = defaultHeight;

            dlg.setSize(dlg.contentView, width, height);
        }

        View parent = ((BaseActivity) dlg.activity).getWindow().getDecorView();
        ((PopupWindow) dlg.popupWindow).showAtLocation(parent, Gravity.CENTER, 0, 0);

        // Mode 0 reports onCancel and mode 1 reports onConfirm, and both dismiss afterwards.
        if (dlg.cancelButton != null) dlg.cancelButton.setOnClickListener(new ButtonClickListener(dlg, 0));
        if (dlg.okButton != null) dlg.okButton.setOnClickListener(new ButtonClickListener(dlg, 1));
    }
}
