/*
 * Popup with two wheel pickers, only one of them visible at a time, switched by two radio buttons.
 * The constructor inflates the layout, makes the cancel view swallow clicks and sets the vAlpha
 * view to dismiss the popup on click. setupPickers reads primaryItems, secondaryItems,
 * selectedIndex and useSecondPicker, so these must be set before it is called. It styles both
 * pickers, loads their lists, shows the chosen picker at selectedIndex, and attaches the toggle
 * and OK handlers.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.picker.ListItemListener;
import cn.quamemex.libnumberpicker.NumberPicker;

import java.util.ArrayList;

public class NumberPickerView extends BasePopup {

    public final View root;
    public final View cancelView;
    public final RadioButton primaryRadio;
    public final RadioButton secondaryRadio;
    public final android.content.Context context;

    public final TextView okView;
    public final NumberPicker primaryPicker;
    public final NumberPicker secondaryPicker;

    public ListItemListener listener;
    /**
     * Raw lists whose elements must all be Strings, because setupPickers copies them into a String
     * array and a non-String element throws ArrayStoreException.
     */
    public final ArrayList primaryItems = new ArrayList();
    public final ArrayList secondaryItems = new ArrayList();
    /**
     * Starting value of whichever picker is shown, as an index into that picker's list; with three
     * items the valid values are 0 to 2.
     */
    public int selectedIndex;
    /**
     * True starts on the secondary picker and its list, false on the primary.
     */
    public boolean useSecondPicker;

    public NumberPickerView(View view) {
        super(view);
        root = view;
        context = view.getContext();
        View target = LayoutInflater.from(context).inflate(2131492925, null);
        cancelView = target.findViewById(2131296438);
        primaryPicker = target.findViewById(2131296755);
        secondaryPicker = target.findViewById(2131296756);
        primaryRadio = target.findViewById(2131296772);
        secondaryRadio = target.findViewById(2131296773);
        okView = target.findViewById(2131296356);
        if (cancelView != null) {
            // A listener that ignores the click still makes cancelView clickable, so taps on it
            // are consumed there.
            cancelView.setOnClickListener(new StatusClickListener(0));
        }
        final View vAlpha = target.findViewById(2131296642);
        if (vAlpha != null) {
            vAlpha.setOnClickListener(new PickerToggleListener(this, 2));
        }
        initPopup(target);
    }

    public void setupPickers() {
        secondaryPicker.setTextColor(context.getResources().getColor(2131100423, null));
        secondaryPicker.setFadingEdgeEnabled(false);
        secondaryPicker.setSelectedTextColor(context.getResources().getColor(2131100425, null));
        secondaryPicker.setSelectedTextSize(2131166006);
        secondaryPicker.refresh();
        secondaryPicker.setDividerColor(context.getResources().getColor(2131100424, null));
        secondaryPicker.setDisplayedValues((String[]) secondaryItems.toArray(new String[0]));
        secondaryPicker.setMinValue(0);
        // Indices run from 0 to size minus 1, so for a list of five strings the wheel spans 0 to 4
        // and shows the strings as its labels.
        secondaryPicker.setMaxValue(secondaryItems.size() - 1);

        primaryPicker.setTextColor(context.getResources().getColor(2131100423, null));
        primaryPicker.setFadingEdgeEnabled(false);
        primaryPicker.setSelectedTextColor(context.getResources().getColor(2131100425, null));
        primaryPicker.setSelectedTextSize(2131166006);
        primaryPicker.refresh();
        primaryPicker.setDividerColor(context.getResources().getColor(2131100424, null));
        primaryPicker.setDisplayedValues((String[]) primaryItems.toArray(new String[0]));
        primaryPicker.setMinValue(0);
        primaryPicker.setMaxValue(primaryItems.size() - 1);

        // The radios only swap picker visibility through PickerToggleListener; they change neither
        // selectedIndex nor the picker values.
        primaryRadio.setOnClickListener(new PickerToggleListener(this, 0));
        secondaryRadio.setOnClickListener(new PickerToggleListener(this, 1));
        if (useSecondPicker) {
            secondaryRadio.setChecked(true);
            secondaryPicker.setVisibility(View.VISIBLE);
            primaryPicker.setVisibility(View.GONE);
            secondaryPicker.setValue(selectedIndex);
        } else {
            primaryRadio.setChecked(true);
            primaryPicker.setVisibility(View.VISIBLE);
            secondaryPicker.setVisibility(View.GONE);
            primaryPicker.setValue(selectedIndex);
        }
        okView.setOnClickListener(new DialogActionListener(7, this));
    }
}
