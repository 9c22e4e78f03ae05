/*
 * Validates the two size inputs. If both pass, it sends them as two options, updates the
 * resolution label and closes the dialog. Any failed check shows the same hint, anchored on the
 * dialog's root view, and leaves the dialog open.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.settings.SettingValueCallback;
import app.settings.SettingsViewModel;
import app.popup.BoxCallbackHolder;

public final class SizeSubmitClickListener implements View.OnClickListener {
    public final SizeInputDialog owner;
    public final EditText input1;
    public final EditText input2;

    public SizeSubmitClickListener(SizeInputDialog owner, EditText input1, EditText input2) {
        this.owner = owner;
        this.input1 = input1;
        this.input2 = input2;
    }

    @Override
    public void onClick(View view) {
        String w = this.input1.getText().toString();
        String h = this.input2.getText().toString();

        SizeInputDialog owner = this.owner;
        if (SizeInputDialog.isPositiveInt(w) && SizeInputDialog.isPositiveInt(h)) {
            SettingValueCallback cb = owner.callback;
            // With no callback, valid input is ignored and the dialog stays open.
            if (cb != null) {
                // Long digit strings that pass the check, for example "99999999999", overflow
                // parseInt and get the same error hint.
                int width;
                int height;
                try {
                    width = Integer.parseInt(w);
                    height = Integer.parseInt(h);
                } catch (NumberFormatException e) {
                    BoxCallbackHolder.make(owner.rootView, 2131820765, 2000).show();
                    return;
                }
                SettingsViewModel page = cb.page;
                // Sends the original text, which equals the parsed value because leading zeros
                // were rejected. Only the height option carries the action listener.
                page.sendOption(4, w, null);
                page.sendOption(5, h, page.actionListener);
                // For example, width 1920 and height 1080 give the label "1920x1080".
                String combined = width + "x" + height;
                page.resolutionLabelLive.setValue(combined);
                owner.dismiss();
            }
            return;
        }
        BoxCallbackHolder.make(owner.rootView, 2131820765, 2000).show();
    }
}
