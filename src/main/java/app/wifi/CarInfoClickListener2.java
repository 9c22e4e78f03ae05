/*
 * Handles clicks on the car info page. Kind 0 opens the car brand selection and any other kind
 * opens the car model selection; each page is pushed with the fragment's nextPage. The brand page
 * reports back through a MonitorCallback owned by the fragment, whose onConfirm sets shouldSend
 * and reloads the brand.
 */
package app.wifi;

import android.view.View;

import app.ui2.TypedDelegate;

public final class CarInfoClickListener2 implements View.OnClickListener {

    public final int kind;
    public final CarInfoFragment fragment;

    public CarInfoClickListener2(CarInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CarInfoFragment brandParent = fragment;
                SelectionFragment brandSelect = SelectionFragment.newInstance(brandParent.getString(2131820646), "carBrand", new MonitorCallback(brandParent));
                brandParent.nextPage(brandSelect);
                return;
            default:
                CarInfoFragment modelParent = fragment;
                SelectionFragment modelSelect = SelectionFragment.newInstance(modelParent.getString(2131820647), "carModel", new TypedDelegate(29, modelParent));
                modelParent.nextPage(modelSelect);
                return;
        }
    }
}
