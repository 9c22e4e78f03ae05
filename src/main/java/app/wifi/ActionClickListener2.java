/*
 * Handles clicks for the bottom navigation owner, with the action picked by a mode fixed at
 * construction. Mode 0 selects the list tab, and every other mode sends all settings through
 * BoxManager, handing the owner to the reply callback.
 */
package app.wifi;

import android.view.View;
import app.http.BoxManager;
import app.ui2.TypedDelegate;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int mode;

    public final BottomNavManager owner;

    public ActionClickListener2(BottomNavManager bottomNavManager, int i) {
        this.mode = i;
        this.owner = bottomNavManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.selectListTab();
                break;
            default:
                BottomNavManager bottomNavManager = this.owner;
                bottomNavManager.getClass();
                BoxManager.getInstance().sendAllSettings(new TypedDelegate(27, bottomNavManager));
                break;
        }
    }
}
