/*
 * Clickable span for the bracketed link in the privacy text. Both kinds draw it the same way, in a
 * fixed blue with no underline. A click posts a DelayedRunnable after 1000 ms under the tag
 * PrivacyPolicyFragment, carrying this span and code 25 for kind 0 or 26 otherwise.
 */
package app.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.core.DispatchHolder;
import app.core2.DelayedRunnable;

public final class ClickableLinkSpan extends ClickableSpan {

    public final int kind;
    /**
     * Holds the owner passed in by the creator: the PrivacyPolicyFragment for kind 0 and the
     * PrivacyPolicyView for kind 1.
     */
    public final Object data;

    public ClickableLinkSpan(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        switch (kind) {
            case 0: {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2B68F4"));
            }
            break;
            default: {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2B68F4"));
            }
            break;
        }
    }

    @Override
    public void onClick(View widget) {
        switch (kind) {
            case 0: {
                DispatchHolder.postDelayed("PrivacyPolicyFragment", 1000L, new DelayedRunnable(25, this));
            }
            break;
            default: {
                DispatchHolder.postDelayed("PrivacyPolicyFragment", 1000L, new DelayedRunnable(26, this));
            }
            break;
        }
    }
}
