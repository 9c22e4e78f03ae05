/*
 * Handles clicks on the box info page, with the action chosen by kind. Kind 0 removes the page,
 * kind 1 opens the Wi‑Fi selection page, and any other kind opens the Bluetooth selection page.
 */
package app.wifi;

import android.view.View;

import app.update.TaggedCallbacks;
import app.ui2.TypedDelegate;

public final class BoxInfoClickListener implements View.OnClickListener {

    public final int kind;
    public final BoxInfoFragment fragment;

    public BoxInfoClickListener(BoxInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.removeSelf();
                return;
            case 1:
                BoxInfoFragment wifiFrag = fragment;
                // Selection pages open with service-tab tags such as
                // "nav_service_info_settings_wifi", so BottomNavManager treats them as sub-pages
                // of the service tab.
                SelectionFragment wifiPage = SelectionFragment.newInstance(wifiFrag.getString(2131821095), "wifi", new TaggedCallbacks(29, this));
                BoxInfoFragment.openPage(wifiFrag, wifiPage, "info_settings_wifi");
                return;
            default:
                BoxInfoFragment btFrag = fragment;
                SelectionFragment btPage = SelectionFragment.newInstance(btFrag.getString(2131820617), "bluetooth", new TypedDelegate(28, this));
                BoxInfoFragment.openPage(btFrag, btPage, "info_settings_bluetooth");
                return;
        }
    }
}
