/*
 * Handles checked changes for BottomNavManager. When the button becomes checked, the mode picks
 * the page id passed to setPage: mode 0 and mode 1 each have their own id, and every other mode
 * uses the id that AboutFragment also passes to prefixedTag. Unchecking selects no page.
 */
package app.wifi;

import android.widget.CompoundButton;

public final class PrivacyToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;

    public final BottomNavManager owner;

    public PrivacyToggleListener(BottomNavManager bottomNavManager, int i) {
        this.mode = i;
        this.owner = bottomNavManager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.mode;
        BottomNavManager bottomNavManager = this.owner;
        switch (i) {
            case 0:
                if (isChecked) {
                    bottomNavManager.setPage(2131296703);
                } else {
                    bottomNavManager.getClass();
                }
                break;
            case 1:
                if (isChecked) {
                    bottomNavManager.setPage(2131296704);
                } else {
                    bottomNavManager.getClass();
                }
                break;
            default:
                if (isChecked) {
                    bottomNavManager.setPage(2131296705);
                } else {
                    bottomNavManager.getClass();
                }
                break;
        }
    }
}
