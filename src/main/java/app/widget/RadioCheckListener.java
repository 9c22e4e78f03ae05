/*
 * Turns a RadioGroup check into the position of the checked child on a TitleRadioGroupView and
 * notifies its two-way binding listener.
 */
package app.widget;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

import cn.quamemex.boxsettings.widget.TitleRadioGroupView;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TitleRadioGroupView group;

    public RadioCheckListener(TitleRadioGroupView titleRadioGroupView) {
        this.group = titleRadioGroupView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TitleRadioGroupView titleRadioGroupView = this.group;
        boolean updating = titleRadioGroupView.updatingSelection;
        // While updatingSelection is true the event is ignored, leaving selectedIndex and the
        // binding untouched.
        if (updating) {
            return;
        }
        int index = 0;
        while (true) {
            // If no child has checkedId, for example -1 after the group is cleared, the loop ends
            // with nothing changed.
            if (index >= radioGroup.getChildCount()) {
                return;
            }
            if (radioGroup.getChildAt(index).getId() == checkedId) {
                // The index counts every child, not only radio buttons, so other child views shift
                // it.
                titleRadioGroupView.selectedIndex = index;
                InverseBindingListener bindings = titleRadioGroupView.bindings;
                if (bindings != null) {
                    bindings.onChange();
                    return;
                }
                return;
            }
            index++;
        }
    }
}
