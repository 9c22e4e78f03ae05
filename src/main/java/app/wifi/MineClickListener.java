/*
 * Click handler for the rows of MineFragment, where switch_field picks the action. Index 0 opens
 * the about page, index 1 opens the app's store listing, and any other value opens the language
 * page, with page changes going through MineFragment.navigateTo.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class MineClickListener implements View.OnClickListener {
    public final int switch_field;
    public final MineFragment fragment;

    public MineClickListener(MineFragment fragment, int i) {
        this.switch_field = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switch_field) {
            case 0:
                this.fragment.navigateTo(new AboutFragment(), "about_us");
                return;
            case 1:
                {
                    Context context = this.fragment.getContext();
                    // Any exception, such as no app handling market links or a null context, is
                    // caught, and the click then does nothing.
                    try {
                        final String appPackageName = context.getPackageName();
                        Uri uri = Uri.parse("market://details?id=" + appPackageName);
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        // NEW_TASK lets the listing start even when the context is not an
                        // activity.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(goToMarket);
                    } catch (Exception e) { }
                    return;
                }
            default:
                this.fragment.navigateTo(new LanguageFragment(), "language");
                return;
        }
    }
}
