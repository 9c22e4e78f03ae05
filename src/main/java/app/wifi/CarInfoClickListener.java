/*
 * Handles clicks for ServiceFragment, with a mode fixed at construction. Mode 0 clears the page's
 * pendingUpdate flag and opens the car info page. Any other mode calls BoxManager.sendAllSettings
 * with a ServiceResponseCallback for the same page.
 */
package app.wifi;

import android.view.View;
import app.http.BoxManager;

public final class CarInfoClickListener implements View.OnClickListener {

    public final int mode;

    public final ServiceFragment fragment;

    public CarInfoClickListener(ServiceFragment serviceFragment, int i) {
        this.mode = i;
        this.fragment = serviceFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ServiceFragment serviceFragment = this.fragment;
        switch (i) {
            case 0:
                serviceFragment.pendingUpdate = false;
                serviceFragment.nextPage(new CarInfoFragment(), "CarInfo");
                break;
            default:
                serviceFragment.getClass();
                BoxManager.getInstance().sendAllSettings(new ServiceResponseCallback(serviceFragment, 0));
                break;
        }
    }
}
