package app.picker;

import app.dialog.NumberPickerPopup;
import app.dialog.OnPickListener;
import app.http.BoxManager;
import app.settings.SettingsViewModel;
import cn.quamemex.libnumberpicker.NumberPicker;
import device.FileItem;

/**
 * Listener of the wheel pickers. Kind 4: the value of NumberPickerPopup's wheel becomes its
 * selection. Kind 8: the Wi-Fi channel picked in NumberPickerView becomes SettingsViewModel's
 * channel value.
 */
public final class ListItemListener implements NumberPicker.OnValueChangeListener, OnPickListener {
    public final int kind;
    public final Object target;

    public ListItemListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only kind 4 records the wheel value; the other kinds ignore wheel changes.
        if (kind == 4) {
            ((NumberPickerPopup) target).selected = newVal;
        }
    }

    @Override
    public void onPick(String name, int index) {
        // The index is not used. A null name, or one that matches no channel's digits, leaves the
        // channel value unchanged.
        if (kind == 8) {
            for (FileItem item : BoxManager.getInstance().boxInfo.wifiChannels) {
                // The first channel whose digits equal the name wins. postValue lets this run off
                // the main thread.
                if (name != null && name.equals(item.digits)) {
                    ((SettingsViewModel) target).wifiChannelLive.postValue(item.number);
                    return;
                }
            }
        }
    }
}
