/*
 * Shows a scrolling wheel of strings in a popup docked to the bottom of an activity window and
 * reports the chosen entry. The static show method does all the work in order: it inflates and
 * finds views, attaches click listeners, copies the items, sizes the mask view, configures the
 * wheel, and then displays the popup. The selected field is the shared state: it starts as the
 * caller's index, and PickerClickListener later reads it together with the items list to build the
 * pick result.
 */
package app.dialog;

import cn.quamemex.boxsettings.R;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.BaseActivity;
import app.picker.ListItemListener;

import cn.quamemex.libnumberpicker.NumberPicker;

import java.util.ArrayList;

public final class NumberPickerPopup extends BasePopup {
    public View rootView;
    public TextView titleView;
    public TextView cancelButton;
    public NumberPicker picker;
    public ArrayList<String> items;
    public int selected;
    public OnPickListener listener;
    public int itemHeight;

    public static void show(BaseActivity activity,
                            String title,
                            ArrayList<String> items,
                            int selected,
                            OnPickListener listener) {
        View root = activity.getWindow().getDecorView();
        // The popup is built field by field rather than through a constructor, so each field is
        // reset here before use.
        NumberPickerPopup dlg = new NumberPickerPopup();
        dlg.anchorView = root;
        dlg.items = new ArrayList<>();
        dlg.selected = -1;
        dlg.itemHeight = 0;

        Context ctx = root.getContext();
        View v = LayoutInflater.from(ctx).inflate(R.layout.number_picker_dialog, null);
        dlg.rootView = v.findViewById(R.id.npd_rl_bg_mask);
        dlg.titleView = v.findViewById(2131296964);
        dlg.cancelButton = v.findViewById(R.id.npd_btn_yes);
        dlg.picker = v.findViewById(R.id.np_npicker_value);

        if (dlg.rootView != null) {
            // The mask gets a StatusClickListener but is then disabled, so taps on it are not
            // delivered as clicks.
            dlg.rootView.setOnClickListener(new StatusClickListener(0));
            dlg.rootView.setEnabled(false);
        }

        dlg.initPopup(v);

        View backButton = v.findViewById(R.id.npd_btn_cancel_span);
        // Mode 0 only dismisses; the view stored as cancelButton gets mode 1, which delivers the
        // pick before dismissing.
        if (backButton != null) backButton.setOnClickListener(new PickerClickListener(dlg, 0));
        dlg.cancelButton.setOnClickListener(new PickerClickListener(dlg, 1));

        dlg.activity = activity;
        if (dlg.titleView != null) dlg.titleView.setText(title);

        // The entries are copied into the popup's own list, so later changes to the caller's list
        // do not affect it.
        dlg.items.clear();
        dlg.items.addAll(items);

        float scale = ctx.getResources().getDisplayMetrics().density;
        // Converts an integer resource from dp to pixels with rounding; for example, 300 at
        // density 2.0 gives 300*2.0+0.5 = 600.5, truncated to 600.
        int pickerH = (int) (ctx.getResources().getInteger(2131361822) * scale + 0.5f);
        dlg.itemHeight = pickerH;

        dlg.selected = selected;
        dlg.listener = listener;

        PopupWindow pw = (PopupWindow) dlg.popupWindow;
        // Returns before configuring or showing if initPopup produced no window or it is already
        // showing.
        if (pw == null || pw.isShowing()) return;

        // This height applies to the whole mask view, not to each wheel row, and the width fills
        // the parent.
        if (dlg.itemHeight > 0) {
            View spanRoot = dlg.rootView;
            if (spanRoot != null) {
                ViewGroup.LayoutParams p = spanRoot.getLayoutParams();
                if (p != null) {
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    p.height = dlg.itemHeight;
                    dlg.rootView.setLayoutParams(p);
                }
            }
        }

        // With an empty list the wheel keeps its default setup and gets no value listener, but the
        // popup is still shown.
        if (dlg.picker != null && !dlg.items.isEmpty()) {
            String[] values = dlg.items.toArray(new String[0]);
            dlg.picker.setDisplayedValues(values);
            dlg.picker.setMinValue(0);
            dlg.picker.setMaxValue(dlg.items.size() - 1);
            dlg.picker.setWrapSelectorWheel(false);
            dlg.picker.setTextSize(2131166006);
            dlg.picker.setSelectedTextSize(2131166006);
            dlg.picker.setTextColor(Color.parseColor("#797B81"));
            dlg.picker.setSelectedTextColor(Color.parseColor("#FFFFFF"));
            dlg.picker.setDividerColor(0);
            dlg.picker.setWheelItemCount(7);
            dlg.picker.refresh();

            // An out-of-range index, including -1, falls back to the first entry; for example,
            // selected 5 with three items shows and records index 0.
            if (dlg.selected >= 0 && dlg.selected < dlg.items.size()) {
                dlg.picker.setValue(dlg.selected);
            } else {
                dlg.picker.setValue(0);
                dlg.selected = 0;
            }

            // Wheel changes go to ListItemListener with this popup as its target.
            dlg.picker.setOnValueChangedListener(new ListItemListener(4, dlg));
        }

        // Shown along the bottom edge, stretched to full width.
        View parent = root.getRootView();
        ((PopupWindow) dlg.popupWindow).showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }
}
