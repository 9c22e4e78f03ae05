/*
 * Maps a fixed index to a new page and a page name, then passes both to the owning fragment's
 * nextPage. Indexes 0 to 3 each pick one page. Any other index, including the 4 used by
 * GeneralSettingsFragment, opens the factory page, which nextPage may place behind an input
 * dialog.
 */
package app.wifi;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final GeneralSettingsFragment owner;

    public SettingsClickListener(GeneralSettingsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                owner.nextPage(new BoxInfoFragment(), "box_info");
                break;
            case 1:
                owner.nextPage(new ActivationFragment(), "audio_settings");
                break;
            case 2:
                owner.nextPage(new LanguageFragment2(), "video_settings");
                break;
            case 3:
                owner.nextPage(new OtherSettingsFragment(), "other_settings");
                break;
            // Catches every index outside 0 to 3, so an unexpected value still navigates, to the
            // factory page.
            default:
                owner.nextPage(new InfoFragment(), "factory_settings");
                break;
        }
    }
}
