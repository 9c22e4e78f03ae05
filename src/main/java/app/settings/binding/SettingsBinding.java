/*
 * Connects a settings layout of ten switches, two radio groups and seven select-text rows to two
 * view models. SettingsViewModel2's switchStates list of Boolean LiveData sets each row's
 * visibility, and LiveData on SettingsViewModel and its cameraViewModel set checked states, radio
 * indices and labels. onFieldChange and the model setters set bits in mDirtyFlags. executeBindings
 * takes and clears those bits under the lock, recomputes only the values whose bits are set,
 * re-registers their observers and updates the views. Listeners built in the constructor carry
 * numeric ids that select a case in onItemClick or onItemChecked, and the constructor's
 * invalidateAll lets the first pass attach them.
 */
package app.settings.binding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BaseActivity;
import app.dialog.NumberPickerPopup;
import app.adapter.ClickListener;
import app.settings.CameraSettingsViewModel;
import app.settings.ItemSelectionAction;
import app.settings.ItemSelectionAction2;
import app.settings.SettingValueCallback;
import app.settings.SettingsCallback;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.ui2.TypedDelegate;
import app.update.TaggedCallbacks;
import app.wifi.CheckedListener;

import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.widget.SelectTextSettingsItem;
import cn.quamemex.boxsettings.widget.SwitchX;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.LinkedList;

public final class SettingsBinding extends TopBarBaseBinding implements binding.CheckedChangeListener, app.callback.CheckedCallback {
    /**
     * Assigned to radioGroupFirst.bindings during a full rebind (bit 40). It is built with this
     * binding and the number 25.
     */
    public final TypedDelegate radioListener = new TypedDelegate(25, this);
    /**
     * Assigned to radioGroupSecond.bindings during a full rebind (bit 40). It is built with this
     * binding and the number 27.
     */
    public final TaggedCallbacks switchListener = new TaggedCallbacks(27, this);
    /**
     * View fields filled from the mapped binding array in the constructor. The ordinal in each
     * name does not follow the array slot: switchSecond is slot 10 while switchThird is slot 2.
     */
    public final SwitchX switchFirst;
    public final SelectTextSettingsItem itemFourth;
    public final SelectTextSettingsItem itemSeventh;
    public final TitleRadioGroupView radioGroupSecond;
    public final SwitchX switchFourth;
    public final SelectTextSettingsItem itemFirst;
    public final SelectTextSettingsItem itemThird;
    public final SwitchX switchSixth;
    public final SwitchX switchTenth;
    public final SelectTextSettingsItem itemFifth;
    public final SwitchX switchFifth;
    public final SwitchX switchEighth;
    public final TitleRadioGroupView radioGroupFirst;
    public final SwitchX switchSecond;
    public final SwitchX switchNinth;
    public final SelectTextSettingsItem itemSecond;
    public final SwitchX switchThird;
    public final SelectTextSettingsItem itemSixth;
    public final SwitchX switchSeventh;
    /**
     * Listener fields whose ordinals do not follow their ids or their views. For example,
     * clickActionSecond has id 15 and is set on itemFifth, and toggleActionNinth has id 1 and is
     * set on switchFirst.
     */
    public  final ClickListener clickActionFirst;
    public  final ClickListener clickActionSecond;
    public  final CheckedListener toggleActionFirst;
    public  final ClickListener clickActionThird;
    public  final CheckedListener toggleActionSecond;
    public  final ClickListener clickActionFourth;
    public  final CheckedListener toggleActionThird;
    public  final CheckedListener toggleActionFourth;
    public  final ClickListener clickActionFifth;
    public  final CheckedListener toggleActionFifth;
    public  final ClickListener clickActionSixth;
    public  final CheckedListener toggleActionSixth;
    public  final CheckedListener toggleActionSeventh;
    public  final ClickListener clickActionSeventh;
    public  final CheckedListener toggleActionEighth;
    public  final CheckedListener toggleActionNinth;
    public  final CheckedListener toggleActionTenth;
    /**
     * Pending-change bits that executeBindings reads and clears. Bits 0 to 37 are set through
     * onFieldChange, bit 38 by setSettingsModel, bit 39 by setSettingsBaseModel and bit 40 by
     * invalidateAll. After construction, every write in this class happens inside synchronized
     * (this).
     */
    public long mDirtyFlags;
    /**
     * Second dirty word. In this class it is set to -1 in the constructor and to zero by
     * invalidateAll and executeBindings, and hasPendingBindings reads it.
     */
    public long mDirtyFlags2;
    /**
     * Maps a view id to its slot in the array that mapBindings returns, for views found by id
     * rather than by binding tag.
     */
    public static final SparseIntArray sViewIdIndices;

    static  {
        sViewIdIndices = new SparseIntArray();
        // Only the toolbar is located by id. It goes to slot 20, the last of the 21 slots, and the
        // constructor hands it to the superclass.
        sViewIdIndices.put(R.id.toolbar, 20);
    }

    public SettingsBinding(View view) {
        // mapBindings returns 21 slots: 0 is the root ConstraintLayout, 1 to 19 are the bound
        // widgets, and 20 is the TopBar.
        this(view, ViewDataBinding.mapBindings(view, 21, null, sViewIdIndices));
    }

    private SettingsBinding(View view, Object[] rawBindings) {
        // The superclass receives the TopBar from slot 20. A different view type there would fail
        // this cast when the binding is built.
        super(null, view, (TopBar) rawBindings[20]);
        // Both words start as all ones, but invalidateAll at the end of the constructor overwrites
        // them, so the first pass sees bit 40 alone.
        this.mDirtyFlags = -1;
        this.mDirtyFlags2 = -1;

        // Slot 0 is the root layout. It is untagged but not kept in a field, because
        // executeBindings binds no value to it.
        ConstraintLayout rootLayout = (ConstraintLayout) rawBindings[0];
        rootLayout.setTag(null);

        // Slots 1 to 19 are each stored and untagged in turn. Slots 1 to 9 are switchFirst and
        // switchThird to switchTenth, slot 10 is switchSecond, slots 11 and 12 are the radio
        // groups, and slots 13 to 19 are the seven items.
        this.switchFirst = (SwitchX) rawBindings[1];
        this.switchFirst.setTag(null);

        this.switchSecond = (SwitchX) rawBindings[10];
        this.switchSecond.setTag(null);

        this.radioGroupFirst = (TitleRadioGroupView) rawBindings[11];
        this.radioGroupFirst.setTag(null);

        this.radioGroupSecond = (TitleRadioGroupView) rawBindings[12];
        this.radioGroupSecond.setTag(null);

        this.itemFirst = (SelectTextSettingsItem) rawBindings[13];
        this.itemFirst.setTag(null);

        this.itemSecond = (SelectTextSettingsItem) rawBindings[14];
        this.itemSecond.setTag(null);

        this.itemThird = (SelectTextSettingsItem) rawBindings[15];
        this.itemThird.setTag(null);

        this.itemFourth = (SelectTextSettingsItem) rawBindings[16];
        this.itemFourth.setTag(null);

        this.itemFifth = (SelectTextSettingsItem) rawBindings[17];
        this.itemFifth.setTag(null);

        this.itemSixth = (SelectTextSettingsItem) rawBindings[18];
        this.itemSixth.setTag(null);

        this.itemSeventh = (SelectTextSettingsItem) rawBindings[19];
        this.itemSeventh.setTag(null);

        this.switchThird = (SwitchX) rawBindings[2];
        this.switchThird.setTag(null);

        this.switchFourth = (SwitchX) rawBindings[3];
        this.switchFourth.setTag(null);

        this.switchFifth = (SwitchX) rawBindings[4];
        this.switchFifth.setTag(null);

        this.switchSixth = (SwitchX) rawBindings[5];
        this.switchSixth.setTag(null);

        this.switchSeventh = (SwitchX) rawBindings[6];
        this.switchSeventh.setTag(null);

        this.switchEighth = (SwitchX) rawBindings[7];
        this.switchEighth.setTag(null);

        this.switchNinth = (SwitchX) rawBindings[8];
        this.switchNinth.setTag(null);

        this.switchTenth = (SwitchX) rawBindings[9];
        this.switchTenth.setTag(null);

        // Attaches this binding to the root view, as ViewDataBinding expects of every binding, so
        // the binding can be looked up from that view.
        setRootTag(view);

        // The click ids 11 to 17 match the cases in onItemClick, and the checked ids 1 to 10 match
        // the cases in onItemChecked. A new listener needs a matching case there, or its events do
        // nothing.
        this.clickActionFirst = new ClickListener(this, 11);
        this.clickActionSecond = new ClickListener(this, 15);
        this.toggleActionFirst = new CheckedListener(this, 2);
        this.clickActionThird = new ClickListener(this, 14);
        this.toggleActionSecond = new CheckedListener(this, 4);
        this.clickActionFourth = new ClickListener(this, 16);
        this.toggleActionThird = new CheckedListener(this, 3);
        this.toggleActionFourth = new CheckedListener(this, 9);
        this.clickActionFifth = new ClickListener(this, 12);
        this.toggleActionFifth = new CheckedListener(this, 10);
        this.clickActionSixth = new ClickListener(this, 13);
        this.toggleActionSixth = new CheckedListener(this, 7);
        this.toggleActionSeventh = new CheckedListener(this, 8);
        this.clickActionSeventh = new ClickListener(this, 17);
        this.toggleActionEighth = new CheckedListener(this, 5);
        this.toggleActionNinth = new CheckedListener(this, 1);
        this.toggleActionTenth = new CheckedListener(this, 6);
        // Must run last: it sets bit 40, which is the only bit that attaches the listeners and
        // radio-group bindings built above.
        invalidateAll();
    }

    // Bits 0-37 follow the observed LiveData fields; bits 38-40 mark the models and a full rebind.
    @Override
    public void executeBindings() {
        // The pass works on a local copy so the lock is held only while the pending bits are
        // swapped out.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Bits set after this point, for example by an observer firing during the pass, land
            // in the cleared field and lead to another pass rather than being lost.
            this.mDirtyFlags = 0L;
            this.mDirtyFlags2 = 0L;
        }

        // Both models are read once into locals, so a setter called during this pass cannot mix
        // two models within it. The setter's own dirty bit causes the next pass to pick up the new
        // model.
        SettingsViewModel2 viewModel2 = this.mModel2;
        SettingsViewModel viewModel = this.mModel;

        // Every path assigns each of these, which satisfies Java's definite-assignment rule. A
        // VISIBLE written for a clean bit is never applied, because each setVisibility below is
        // guarded by the same bits as its computation.
        int switchTenthVisibility;
        int switchSixthVisibility;
        int switchSeventhVisibility;
        int switchEighthVisibility;
        int switchSecondVisibility;
        int switchFifthVisibility;
        int itemFirstVisibility;
        int switchNinthVisibility;
        int radioGroupSecondVisibility;
        int switchFourthVisibility;
        int radioGroupFirstVisibility;
        int itemSecondVisibility;
        int switchFirstVisibility;
        int switchThirdVisibility;
        int itemSeventhVisibility;
        int itemSixthVisibility;
        int itemFifthVisibility;
        int itemFourthVisibility;
        int itemThirdVisibility;

        // Each row is shown only while its entry in the switch list is true.
        if ((dirtyFlags & 0x1740bcaf9b0L) != 0L) {
            LinkedList switchStateList;
            // With no SettingsViewModel2, every dirty row ends up GONE. A null list yields a null
            // LiveData, its registration is dropped, and safeUnbox(null) gives false.
            if (viewModel2 != null) {
                switchStateList = viewModel2.switchStates;
            } else {
                switchStateList = null;
            }

            // This mask is bit 40, bit 38 and slot 4 (0x10). For example, onFieldChange(4, 0, …)
            // sets 0x10, so only this block runs and only itemFirst's visibility is reapplied.
            long itemFirstDirty = dirtyFlags & 0x14000000010L;
            if (itemFirstDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    // getFromList returns null for a null list or for an index outside it. So a
                    // switchStates list with fewer than 20 entries hides itemFirst.
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 19);
                } else {
                    switchState = null;
                }
                // The registration slot must equal the bit tested above, 4 for 0x10, because onFieldChange
                // maps a slot back to that same bit when the value changes.
                updateLiveDataRegistration(4, switchState);
                // safeUnbox turns a null Boolean into false, so an entry that has no value yet
                // also hides the row.
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemFirstDirty != 0L) {
                    dirtyFlags |= enabled ? 288230376151711744L : 144115188075855872L;
                }
                if (!enabled) {
                    // GONE takes the row out of the layout, so the rows below move up instead of
                    // leaving a gap.
                    itemFirstVisibility = View.GONE;
                } else {
                    itemFirstVisibility = View.VISIBLE;
                }
            } else {
                itemFirstVisibility = View.VISIBLE;
            }

            // Slot 5 (0x20) watches switchStates index 48 and drives itemSecond.
            long itemSecondDirty = dirtyFlags & 0x14000000020L;
            if (itemSecondDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 48);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(5, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemSecondDirty != 0L && !enabled) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                if (!enabled) {
                    itemSecondVisibility = View.GONE;
                } else {
                    itemSecondVisibility = View.VISIBLE;
                }
            } else {
                itemSecondVisibility = View.VISIBLE;
            }

            // Slot 7 (0x80) watches switchStates index 45 and drives switchSixth.
            if ((dirtyFlags & 0x14000000080L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 45);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(7, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    switchSixthVisibility = View.GONE;
                } else {
                    switchSixthVisibility = View.VISIBLE;
                }
            } else {
                switchSixthVisibility = View.VISIBLE;
            }

            // Slot 8 (0x100) watches switchStates index 38 and drives switchNinth.
            long switchNinthDirty = dirtyFlags & 0x14000000100L;
            if (switchNinthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 38);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(8, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (switchNinthDirty != 0L) {
                    dirtyFlags |= enabled ? 4398046511104L : 2199023255552L;
                }
                if (!enabled) {
                    switchNinthVisibility = View.GONE;
                } else {
                    switchNinthVisibility = View.VISIBLE;
                }
            } else {
                switchNinthVisibility = View.VISIBLE;
            }

            // Slot 11 (0x800) watches switchStates index 11 and drives switchTenth. Here the slot
            // and the list index are equal, but they are separate numbers.
            long switchTenthDirty = dirtyFlags & 0x14000000800L;
            if (switchTenthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 11);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(11, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (switchTenthDirty != 0L) {
                    dirtyFlags |= enabled ? 70368744177664L : 35184372088832L;
                }
                if (!enabled) {
                    switchTenthVisibility = View.GONE;
                } else {
                    switchTenthVisibility = View.VISIBLE;
                }
            } else {
                switchTenthVisibility = View.VISIBLE;
            }

            // Slot 12 (0x1000) watches switchStates index 43 and drives switchFourth.
            if ((dirtyFlags & 0x14000001000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 43);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(12, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    switchFourthVisibility = View.GONE;
                } else {
                    switchFourthVisibility = View.VISIBLE;
                }
            } else {
                switchFourthVisibility = View.VISIBLE;
            }

            // Slot 13 (0x2000) watches switchStates index 13 and drives itemSeventh.
            if ((dirtyFlags & 0x14000002000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 13);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(13, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    itemSeventhVisibility = View.GONE;
                } else {
                    itemSeventhVisibility = View.VISIBLE;
                }
            } else {
                itemSeventhVisibility = View.VISIBLE;
            }

            // Slot 14 (0x4000) watches switchStates index 39 and drives switchFirst.
            if ((dirtyFlags & 0x14000004000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 39);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(14, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    switchFirstVisibility = View.GONE;
                } else {
                    switchFirstVisibility = View.VISIBLE;
                }
            } else {
                switchFirstVisibility = View.VISIBLE;
            }

            // Slot 15 (0x8000) watches switchStates index 40 and drives switchThird.
            long switchThirdDirty = dirtyFlags & 0x14000008000L;
            if (switchThirdDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 40);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(15, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (switchThirdDirty != 0L) {
                    dirtyFlags |= enabled ? 17592186044416L : 8796093022208L;
                }
                if (!enabled) {
                    switchThirdVisibility = View.GONE;
                } else {
                    switchThirdVisibility = View.VISIBLE;
                }
            } else {
                switchThirdVisibility = View.VISIBLE;
            }

            // Slot 17 (0x20000) watches switchStates index 50 and drives itemFourth. A 50-entry
            // list, holding indices 0 to 49, leaves this row hidden.
            long itemFourthDirty = dirtyFlags & 0x14000020000L;
            if (itemFourthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 50);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(17, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemFourthDirty != 0L) {
                    dirtyFlags |= enabled ? 1125899906842624L : 562949953421312L;
                }
                if (!enabled) {
                    itemFourthVisibility = View.GONE;
                } else {
                    itemFourthVisibility = View.VISIBLE;
                }
            } else {
                itemFourthVisibility = View.VISIBLE;
            }

            // Slot 19 (0x80000) watches switchStates index 18 and drives itemFifth.
            long itemFifthDirty = dirtyFlags & 0x14000080000L;
            if (itemFifthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 18);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(19, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemFifthDirty != 0L) {
                    dirtyFlags |= enabled ? 281474976710656L : 140737488355328L;
                }
                if (!enabled) {
                    itemFifthVisibility = View.GONE;
                } else {
                    itemFifthVisibility = View.VISIBLE;
                }
            } else {
                itemFifthVisibility = View.VISIBLE;
            }

            // Slot 22 (0x400000) watches switchStates index 14 and drives radioGroupFirst.
            if ((dirtyFlags & 0x14000400000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 14);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(22, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    radioGroupFirstVisibility = View.GONE;
                } else {
                    radioGroupFirstVisibility = View.VISIBLE;
                }
            } else {
                radioGroupFirstVisibility = View.VISIBLE;
            }

            // Slot 23 (0x800000) watches switchStates index 30 and drives switchSecond.
            long switchSecondDirty = dirtyFlags & 0x14000800000L;
            if (switchSecondDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 30);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(23, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (switchSecondDirty != 0L) {
                    dirtyFlags |= enabled ? 72057594037927936L : 36028797018963968L;
                }
                if (!enabled) {
                    switchSecondVisibility = View.GONE;
                } else {
                    switchSecondVisibility = View.VISIBLE;
                }
            } else {
                switchSecondVisibility = View.VISIBLE;
            }

            // Slot 24 (0x1000000) watches switchStates index 36 and drives itemSixth.
            long itemSixthDirty = dirtyFlags & 0x14001000000L;
            if (itemSixthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 36);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(24, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemSixthDirty != 0L) {
                    dirtyFlags |= enabled ? 18014398509481984L : 9007199254740992L;
                }
                if (!enabled) {
                    itemSixthVisibility = View.GONE;
                } else {
                    itemSixthVisibility = View.VISIBLE;
                }
            } else {
                itemSixthVisibility = View.VISIBLE;
            }

            // Slot 25 (0x2000000) watches switchStates index 33 and drives switchFifth.
            long switchFifthDirty = dirtyFlags & 0x14002000000L;
            if (switchFifthDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 33);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(25, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (switchFifthDirty != 0L) {
                    dirtyFlags |= enabled ? 1152921504606846976L : 576460752303423488L;
                }
                if (!enabled) {
                    switchFifthVisibility = View.GONE;
                } else {
                    switchFifthVisibility = View.VISIBLE;
                }
            } else {
                switchFifthVisibility = View.VISIBLE;
            }

            // Slot 27 (0x8000000) watches switchStates index 16 and drives radioGroupSecond.
            long radioGroupSecondDirty = dirtyFlags & 0x14008000000L;
            if (radioGroupSecondDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 16);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(27, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (radioGroupSecondDirty != 0L) {
                    dirtyFlags |= enabled ? 4503599627370496L : 2251799813685248L;
                }
                if (!enabled) {
                    radioGroupSecondVisibility = View.GONE;
                } else {
                    radioGroupSecondVisibility = View.VISIBLE;
                }
            } else {
                radioGroupSecondVisibility = View.VISIBLE;
            }

            // Slot 34 (0x400000000) watches switchStates index 9 and drives switchEighth.
            if ((dirtyFlags & 0x14400000000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 9);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(34, switchState);
                if (!ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null)) {
                    switchEighthVisibility = View.GONE;
                } else {
                    switchEighthVisibility = View.VISIBLE;
                }
            } else {
                switchEighthVisibility = View.VISIBLE;
            }

            // Slot 36 (0x1000000000) watches switchStates index 49 and drives itemThird.
            long itemThirdDirty = dirtyFlags & 0x15000000000L;
            if (itemThirdDirty != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 49);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(36, switchState);
                boolean enabled = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null);
                if (itemThirdDirty != 0L) {
                    dirtyFlags |= enabled ? 4611686018427387904L : 2305843009213693952L;
                }
                if (!enabled) {
                    itemThirdVisibility = View.GONE;
                } else {
                    itemThirdVisibility = View.VISIBLE;
                }
            } else {
                itemThirdVisibility = View.VISIBLE;
            }

            // Slot 37 (0x2000000000) watches switchStates index 51 and drives switchSeventh. This
            // is the highest index read, so the list needs at least 52 entries before every row
            // can show.
            if ((dirtyFlags & 0x16000000000L) != 0L) {
                MutableLiveData switchState;
                if (switchStateList != null) {
                    switchState = (MutableLiveData) ViewDataBinding.getFromList(switchStateList, 51);
                } else {
                    switchState = null;
                }
                updateLiveDataRegistration(37, switchState);
                // The same rule written as a ternary: true shows the switch, while false or a
                // missing value hides it.
                switchSeventhVisibility = ViewDataBinding.safeUnbox(switchState != null ? (Boolean) switchState.getValue() : null) ? View.VISIBLE : View.GONE;
            } else {
                switchSeventhVisibility = View.VISIBLE;
            }
        } else {
            // Reached only when no visibility bit is set. None of these values is applied, since
            // every visibility setter's mask lies inside the mask that was just skipped.
            switchSecondVisibility = View.VISIBLE;
            itemFifthVisibility = View.VISIBLE;
            itemFourthVisibility = View.VISIBLE;
            radioGroupSecondVisibility = View.VISIBLE;
            itemThirdVisibility = View.VISIBLE;
            itemSixthVisibility = View.VISIBLE;
            switchThirdVisibility = View.VISIBLE;
            itemSecondVisibility = View.VISIBLE;
            radioGroupFirstVisibility = View.VISIBLE;
            switchFirstVisibility = View.VISIBLE;
            itemFirstVisibility = View.VISIBLE;
            itemSeventhVisibility = View.VISIBLE;
            switchNinthVisibility = View.VISIBLE;
            switchEighthVisibility = View.VISIBLE;
            switchFifthVisibility = View.VISIBLE;
            switchFourthVisibility = View.VISIBLE;
            switchTenthVisibility = View.VISIBLE;
            switchSixthVisibility = View.VISIBLE;
            switchSeventhVisibility = View.VISIBLE;
        }

        // These values are pushed to the views. As with the visibilities, each is assigned on
        // every path but applied only when its own bits are set.
        boolean switchThirdChecked;
        String itemSeventhText;
        String itemFourthText;
        String itemSixthText;
        boolean switchNinthChecked;
        String itemThirdText;
        int radioGroupSecondIndex;
        boolean switchFirstChecked;
        boolean switchSixthChecked;
        boolean switchSeventhChecked;
        String itemFirstText;
        boolean switchEighthChecked;
        int radioGroupFirstIndex;
        boolean switchFourthChecked;
        boolean switchFifthChecked;
        boolean switchSecondChecked;
        boolean switchTenthChecked;
        String itemFifthText;
        String itemSecondText;

        // Mask 0x18bf435064f is bits 40 and 39 plus the value slots 0 to 3, 6, 9, 10, 16, 18, 20,
        // 21, 26, 28 to 33 and 35.
        if ((dirtyFlags & 0x18bf435064fL) != 0L) {
            // Slot 0 (0x1): returnModeLive supplies radioGroupSecond's selected index. A null
            // value unboxes to 0, so the first option is selected.
            if ((dirtyFlags & 0x18000000001L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.returnModeLive;
                } else {
                    live = null;
                }
                // Registering in slot 0 replaces whatever LiveData was watched there before. A new
                // object assigned to returnModeLive is therefore observed only after bit 39 or bit
                // 40 reruns this block.
                updateLiveDataRegistration(0, live);
                radioGroupSecondIndex = ViewDataBinding.safeUnbox(live != null ? (Integer) live.getValue() : null);
            } else {
                radioGroupSecondIndex = 0;
            }
            // Slot 1 (0x2): ttsVolumeGainLive sets whether switchFirst is checked. A missing model
            // or value leaves it unchecked.
            if ((dirtyFlags & 0x18000000002L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.ttsVolumeGainLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(1, live);
                switchFirstChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchFirstChecked = false;
            }
            // Slot 2 (0x4): originalResLive sets whether switchSixth is checked.
            if ((dirtyFlags & 0x18000000004L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.originalResLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(2, live);
                switchSixthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchSixthChecked = false;
            }
            // Slot 3 (0x8): superResolutionModeLive sets whether switchSeventh is checked.
            if ((dirtyFlags & 0x18000000008L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.superResolutionModeLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(3, live);
                switchSeventhChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchSeventhChecked = false;
            }
            // Slot 6 (0x40): echoDelayLabelLive supplies itemFirst's text. The value is not
            // unboxed, so null reaches the text helper as null.
            if ((dirtyFlags & 0x18000000040L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.echoDelayLabelLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(6, live);
                if (live != null) {
                    itemFirstText = (String) live.getValue();
                } else {
                    itemFirstText = null;
                }
            } else {
                itemFirstText = null;
            }
            // Slot 10 (0x400): syncModeLive sets whether switchEighth is checked.
            if ((dirtyFlags & 0x18000000400L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.syncModeLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(10, live);
                switchEighthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchEighthChecked = false;
            }
            // Mask 0x18820010200 is bits 40 and 39 plus the camera label slots 9, 16, 29 and 35.
            // cameraViewModel is read from its field, not observed, so replacing it is picked up
            // only when setSettingsBaseModel or invalidateAll runs.
            if ((dirtyFlags & 0x18820010200L) != 0L) {
                CameraSettingsViewModel cameraViewModel;
                if (viewModel != null) {
                    cameraViewModel = viewModel.cameraViewModel;
                } else {
                    cameraViewModel = null;
                }
                // Slot 9 (0x200): carLinkTypeLabelLive supplies itemSixth's text. A null
                // cameraViewModel drops this registration and passes null text.
                if ((dirtyFlags & 0x18000000200L) != 0L) {
                    MutableLiveData live;
                    if (cameraViewModel != null) {
                        live = cameraViewModel.carLinkTypeLabelLive;
                    } else {
                        live = null;
                    }
                    updateLiveDataRegistration(9, live);
                    if (live != null) {
                        itemSixthText = (String) live.getValue();
                    } else {
                        itemSixthText = null;
                    }
                } else {
                    itemSixthText = null;
                }
                // Slot 16 (0x10000): mediaPacketLenLabelLive supplies itemSecond's text.
                if ((dirtyFlags & 0x18000010000L) != 0L) {
                    MutableLiveData live;
                    if (cameraViewModel != null) {
                        live = cameraViewModel.mediaPacketLenLabelLive;
                    } else {
                        live = null;
                    }
                    updateLiveDataRegistration(16, live);
                    if (live != null) {
                        itemSecondText = (String) live.getValue();
                    } else {
                        itemSecondText = null;
                    }
                } else {
                    itemSecondText = null;
                }
                // Slot 29 (0x20000000): ttsPacketLenLabelLive supplies itemThird's text.
                if ((dirtyFlags & 0x18020000000L) != 0L) {
                    MutableLiveData live;
                    if (cameraViewModel != null) {
                        live = cameraViewModel.ttsPacketLenLabelLive;
                    } else {
                        live = null;
                    }
                    updateLiveDataRegistration(29, live);
                    if (live != null) {
                        itemThirdText = (String) live.getValue();
                    } else {
                        itemThirdText = null;
                    }
                } else {
                    itemThirdText = null;
                }
                // Slot 35 (0x800000000): vrPacketLenLabelLive supplies itemFourth's text.
                if ((dirtyFlags & 0x18800000000L) != 0L) {
                    MutableLiveData live;
                    if (cameraViewModel != null) {
                        live = cameraViewModel.vrPacketLenLabelLive;
                    } else {
                        live = null;
                    }
                    updateLiveDataRegistration(35, live);
                    if (live != null) {
                        itemFourthText = (String) live.getValue();
                    } else {
                        itemFourthText = null;
                    }
                } else {
                    itemFourthText = null;
                }
            } else {
                // No camera bit is set, so these four labels are not applied; their text setters
                // test the same bits.
                itemSecondText = null;
                itemThirdText = null;
                itemFourthText = null;
                itemSixthText = null;
            }
            // Slot 18 (0x40000): transModeLive supplies radioGroupFirst's selected index. A null
            // value gives 0.
            if ((dirtyFlags & 0x18000040000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.transModeLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(18, live);
                radioGroupFirstIndex = ViewDataBinding.safeUnbox(live != null ? (Integer) live.getValue() : null);
            } else {
                radioGroupFirstIndex = 0;
            }
            // Slot 20 (0x100000): repeatKeyFrameLive sets whether switchFourth is checked.
            if ((dirtyFlags & 0x18000100000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.repeatKeyFrameLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(20, live);
                switchFourthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchFourthChecked = false;
            }
            // Slot 21 (0x200000): improvedFluencyLive sets whether switchFifth is checked.
            if ((dirtyFlags & 0x18000200000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.improvedFluencyLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(21, live);
                switchFifthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchFifthChecked = false;
            }
            // Slot 26 (0x4000000): autoUpdateLive sets whether switchSecond is checked.
            if ((dirtyFlags & 0x18004000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.autoUpdateLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(26, live);
                switchSecondChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchSecondChecked = false;
            }
            // Slot 28 (0x10000000): micGainLive sets whether switchNinth is checked.
            if ((dirtyFlags & 0x18010000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.micGainLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(28, live);
                switchNinthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchNinthChecked = false;
            }
            // Slot 30 (0x40000000): uDiskLive sets whether switchTenth is checked.
            if ((dirtyFlags & 0x18040000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.uDiskLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(30, live);
                switchTenthChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchTenthChecked = false;
            }
            // Slot 31 (0x80000000): spsPpsModeLabelLive supplies itemFifth's text. onItemClick
            // case 15 compares this same value against its options.
            if ((dirtyFlags & 0x18080000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.spsPpsModeLabelLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(31, live);
                if (live != null) {
                    itemFifthText = (String) live.getValue();
                } else {
                    itemFifthText = null;
                }
            } else {
                itemFifthText = null;
            }
            // Slot 32 (0x100000000): micModeLabelLive supplies itemSeventh's text. onItemClick
            // case 17 compares this same value against its options.
            if ((dirtyFlags & 0x18100000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.micModeLabelLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(32, live);
                if (live != null) {
                    itemSeventhText = (String) live.getValue();
                } else {
                    itemSeventhText = null;
                }
            } else {
                itemSeventhText = null;
            }
            // Slot 33 (0x200000000): vrVolumeGainLive sets whether switchThird is checked.
            if ((dirtyFlags & 0x18200000000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.vrVolumeGainLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(33, live);
                switchThirdChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                switchThirdChecked = false;
            }
        } else {
            // Reached only when no value bit is set. Like the visibility defaults, none of these
            // is applied.
            itemSecondText = null;
            itemThirdText = null;
            itemFourthText = null;
            itemFifthText = null;
            itemSixthText = null;
            itemSeventhText = null;
            switchFirstChecked = false;
            switchSecondChecked = false;
            radioGroupFirstIndex = 0;
            radioGroupSecondIndex = 0;
            switchThirdChecked = false;
            switchFourthChecked = false;
            switchFifthChecked = false;
            switchSixthChecked = false;
            switchSeventhChecked = false;
            switchEighthChecked = false;
            switchNinthChecked = false;
            switchTenthChecked = false;
            itemFirstText = null;
        }

        // From here on, each view property is set under exactly the mask that computed its value.
        // A pass started by one slot therefore touches one property of one view.
        if ((dirtyFlags & 0x18000000002L) != 0L) this.switchFirst.setChecked(switchFirstChecked);
        if ((dirtyFlags & 0x14000004000L) != 0L) this.switchFirst.setVisibility(switchFirstVisibility);

        // Bit 40 alone guards this block, so listeners and radio-group bindings are attached only
        // on a full rebind; the model setters' bits 38 and 39 never re-attach them. The handlers
        // read mModel when an event arrives, so a model set later is still used.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            // switchFirst gets id 1 (TtsVolumGain) and switchSecond gets id 10 (autoUpdate). These
            // match the LiveData each switch is checked from.
            SwitchX.bindCheckedListener(this.switchFirst, this.toggleActionNinth);
            SwitchX.bindCheckedListener(this.switchSecond, this.toggleActionFifth);

            // Plain field assignment rather than a setter on the view. The two objects were built
            // in the field initialisers with 25 and 27.
            this.radioGroupFirst.bindings = this.radioListener;
            this.radioGroupSecond.bindings = this.switchListener;

            // In row order, the rows get click ids 11 to 17: itemFirst 11, itemSecond 12,
            // itemThird 13, itemFourth 14, itemFifth 15, itemSixth 16 and itemSeventh 17. The
            // listener field names do not follow this order.
            this.itemFirst.setOnClickListener(this.clickActionFirst);
            this.itemSecond.setOnClickListener(this.clickActionFifth);
            this.itemThird.setOnClickListener(this.clickActionSixth);
            this.itemFourth.setOnClickListener(this.clickActionThird);
            this.itemFifth.setOnClickListener(this.clickActionSecond);
            this.itemSixth.setOnClickListener(this.clickActionFourth);
            this.itemSeventh.setOnClickListener(this.clickActionSeventh);

            // Switches three to ten get toggle ids 2 to 9 in order. Each id's key in onItemChecked
            // pairs with the LiveData that checks that switch; for example, switchTenth has id 9,
            // key Udisk, and reads uDiskLive.
            SwitchX.bindCheckedListener(this.switchThird, this.toggleActionFirst);
            SwitchX.bindCheckedListener(this.switchFourth, this.toggleActionThird);
            SwitchX.bindCheckedListener(this.switchFifth, this.toggleActionSecond);
            SwitchX.bindCheckedListener(this.switchSixth, this.toggleActionEighth);
            SwitchX.bindCheckedListener(this.switchSeventh, this.toggleActionTenth);
            SwitchX.bindCheckedListener(this.switchEighth, this.toggleActionSixth);
            SwitchX.bindCheckedListener(this.switchNinth, this.toggleActionSeventh);
            SwitchX.bindCheckedListener(this.switchTenth, this.toggleActionFourth);
        }

        if ((dirtyFlags & 0x18004000000L) != 0L) this.switchSecond.setChecked(switchSecondChecked);

        if ((dirtyFlags & 0x14000800000L) != 0L) this.switchSecond.setVisibility(switchSecondVisibility);
        if ((dirtyFlags & 0x14000400000L) != 0L) this.radioGroupFirst.setVisibility(radioGroupFirstVisibility);
        // A static helper on the radio group class receives the view and the unboxed index. A
        // missing value selects index 0.
        if ((dirtyFlags & 0x18000040000L) != 0L) TitleRadioGroupView.selectIndex(this.radioGroupFirst, radioGroupFirstIndex);
        if ((dirtyFlags & 0x14008000000L) != 0L) this.radioGroupSecond.setVisibility(radioGroupSecondVisibility);
        if ((dirtyFlags & 0x18000000001L) != 0L) TitleRadioGroupView.selectIndex(this.radioGroupSecond, radioGroupSecondIndex);
        if ((dirtyFlags & 0x14000000010L) != 0L) this.itemFirst.setVisibility(itemFirstVisibility);
        // Text goes through the item class's static setTextIfChanged helper rather than a setter
        // on the view. A null label is passed through unchanged.
        if ((dirtyFlags & 0x18000000040L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemFirst, itemFirstText);
        }

        if ((dirtyFlags & 0x14000000020L) != 0L) this.itemSecond.setVisibility(itemSecondVisibility);
        if ((dirtyFlags & 0x18000010000L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemSecond, itemSecondText);
        }

        if ((dirtyFlags & 0x15000000000L) != 0L) this.itemThird.setVisibility(itemThirdVisibility);
        if ((dirtyFlags & 0x18020000000L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemThird, itemThirdText);
        }

        if ((dirtyFlags & 0x14000020000L) != 0L) this.itemFourth.setVisibility(itemFourthVisibility);
        if ((dirtyFlags & 0x18800000000L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemFourth, itemFourthText);
        }

        if ((dirtyFlags & 0x14000080000L) != 0L) this.itemFifth.setVisibility(itemFifthVisibility);
        if ((dirtyFlags & 0x18080000000L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemFifth, itemFifthText);
        }

        if ((dirtyFlags & 0x14001000000L) != 0L) this.itemSixth.setVisibility(itemSixthVisibility);
        if ((dirtyFlags & 0x18000000200L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemSixth, itemSixthText);
        }

        if ((dirtyFlags & 0x14000002000L) != 0L) this.itemSeventh.setVisibility(itemSeventhVisibility);
        if ((dirtyFlags & 0x18100000000L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.itemSeventh, itemSeventhText);
        }

        // The remaining switches follow the same pattern: the checked state uses masks containing
        // bit 39, from the base model, and visibility uses masks containing bit 38, from
        // switchStates.
        if ((dirtyFlags & 0x18200000000L) != 0L) this.switchThird.setChecked(switchThirdChecked);
        if ((dirtyFlags & 0x14000008000L) != 0L) this.switchThird.setVisibility(switchThirdVisibility);
        if ((dirtyFlags & 0x18000100000L) != 0L) this.switchFourth.setChecked(switchFourthChecked);
        if ((dirtyFlags & 0x14000001000L) != 0L) this.switchFourth.setVisibility(switchFourthVisibility);
        if ((dirtyFlags & 0x18000200000L) != 0L) this.switchFifth.setChecked(switchFifthChecked);
        if ((dirtyFlags & 0x14002000000L) != 0L) this.switchFifth.setVisibility(switchFifthVisibility);
        if ((dirtyFlags & 0x18000000004L) != 0L) this.switchSixth.setChecked(switchSixthChecked);
        if ((dirtyFlags & 0x14000000080L) != 0L) this.switchSixth.setVisibility(switchSixthVisibility);
        if ((dirtyFlags & 0x18000000008L) != 0L) this.switchSeventh.setChecked(switchSeventhChecked);
        if ((dirtyFlags & 0x16000000000L) != 0L) this.switchSeventh.setVisibility(switchSeventhVisibility);
        if ((dirtyFlags & 0x18000000400L) != 0L) this.switchEighth.setChecked(switchEighthChecked);
        if ((dirtyFlags & 0x14400000000L) != 0L) this.switchEighth.setVisibility(switchEighthVisibility);
        if ((dirtyFlags & 0x18010000000L) != 0L) this.switchNinth.setChecked(switchNinthChecked);
        if ((dirtyFlags & 0x14000000100L) != 0L) this.switchNinth.setVisibility(switchNinthVisibility);
        if ((dirtyFlags & 0x18040000000L) != 0L) this.switchTenth.setChecked(switchTenthChecked);
        if ((dirtyFlags & 0x14000000800L) != 0L) this.switchTenth.setVisibility(switchTenthVisibility);
    }

    @Override
    public boolean hasPendingBindings() {
        // Both words are read under the same lock the setters and onFieldChange use.
        synchronized (this) {
            if (mDirtyFlags != 0 || mDirtyFlags2 != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A plain assignment, not an OR, is enough here. Bit 40 is in every mask
            // executeBindings tests, so any bits this overwrites are recomputed anyway.
            mDirtyFlags = 0x100_0000_0000L;
            mDirtyFlags2 = 0x0L;
        }
        // Schedules a pass instead of running one, so several changes made before it runs are
        // applied together.
        requestRebind();
    }

    // The local field id selects the dirty bit; only a whole-object change (field id 0) marks it.
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // changed is used only by the inline slot-37 case. Every other slot returns the result of
        // its markDirtyFlag method.
        boolean changed = false;
        switch (localFieldId) {
            // Slot n calls the method named after 2 to the power n, which ORs that power of two
            // into mDirtyFlags. For example, slot 9 calls markDirtyFlag512, which sets 0x200 and
            // refreshes itemSixth's label.
            case 0:
                return markDirtyFlag1(fieldId);
            case 1:
                return markDirtyFlag2(fieldId);
            case 2:
                return markDirtyFlag4(fieldId);
            case 3:
                return markDirtyFlag8(fieldId);
            case 4:
                return markDirtyFlag16(fieldId);
            case 5:
                return markDirtyFlag32(fieldId);
            case 6:
                return markDirtyFlag64(fieldId);
            case 7:
                return markDirtyFlag128(fieldId);
            case 8:
                return markDirtyFlag256(fieldId);
            case 9:
                return markDirtyFlag512(fieldId);
            case 10:
                return markDirtyFlag1024(fieldId);
            case 11:
                return markDirtyFlag2048(fieldId);
            case 12:
                return markDirtyFlag4096(fieldId);
            case 13:
                return markDirtyFlag8192(fieldId);
            case 14:
                return markDirtyFlag16384(fieldId);
            case 15:
                return markDirtyFlag32768(fieldId);
            case 16:
                return markDirtyFlag65536(fieldId);
            case 17:
                return markDirtyFlag131072(fieldId);
            case 18:
                return markDirtyFlag262144(fieldId);
            case 19:
                return markDirtyFlag524288(fieldId);
            case 20:
                return markDirtyFlag1048576(fieldId);
            case 21:
                return markDirtyFlag2097152(fieldId);
            case 22:
                return markDirtyFlag4194304(fieldId);
            case 23:
                return markDirtyFlag8388608(fieldId);
            case 24:
                return markDirtyFlag16777216(fieldId);
            case 25:
                return markDirtyFlag33554432(fieldId);
            case 26:
                return markDirtyFlag67108864(fieldId);
            case 27:
                return markDirtyFlag134217728(fieldId);
            case 28:
                return markDirtyFlag268435456(fieldId);
            case 29:
                return markDirtyFlag536870912(fieldId);
            case 30:
                return markDirtyFlag1073741824(fieldId);
            case 31:
                return markDirtyFlag2147483648(fieldId);
            case 32:
                return markDirtyFlag4294967296(fieldId);
            case 33:
                return markDirtyFlag8589934592(fieldId);
            case 34:
                return markDirtyFlag17179869184(fieldId);
            case 35:
                return markDirtyFlag34359738368(fieldId);
            case 36:
                return markDirtyFlag68719476736(fieldId);
            case 37:
                // Slot 37 is handled inline but in the same way: it sets bit 0x2000000000, which
                // re-reads switchSeventh's visibility from switchStates index 51.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x2000000000L;
                        changed = true;
                    }
                }
                return changed;
            // Only slots 0 to 37 are registered by executeBindings, so any other slot reports no
            // change.
            default:
                return false;
        }
    }

    /**
     * Slot 0 (0x1): returnModeLive, radioGroupSecond's index. Like every markDirtyFlag method, it
     * marks its bit only for fieldId 0, the id a LiveData observer reports. Returning true lets
     * the base class schedule a rebind.
     */
    public final boolean markDirtyFlag1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 (0x2): ttsVolumeGainLive, which sets switchFirst's checked state.
     */
    public final boolean markDirtyFlag2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 (0x4): originalResLive, which sets switchSixth's checked state.
     */
    public final boolean markDirtyFlag4(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 (0x8): superResolutionModeLive, which sets switchSeventh's checked state.
     */
    public final boolean markDirtyFlag8(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 (0x10): switchStates index 19, which sets itemFirst's visibility.
     */
    public final boolean markDirtyFlag16(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 (0x20): switchStates index 48, which sets itemSecond's visibility.
     */
    public final boolean markDirtyFlag32(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6 (0x40): echoDelayLabelLive, which sets itemFirst's text.
     */
    public final boolean markDirtyFlag64(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 (0x80): switchStates index 45, which sets switchSixth's visibility.
     */
    public final boolean markDirtyFlag128(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 (0x100): switchStates index 38, which sets switchNinth's visibility.
     */
    public final boolean markDirtyFlag256(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9 (0x200): carLinkTypeLabelLive on cameraViewModel, which sets itemSixth's text.
     */
    public final boolean markDirtyFlag512(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10 (0x400): syncModeLive, which sets switchEighth's checked state.
     */
    public final boolean markDirtyFlag1024(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11 (0x800): switchStates index 11, which sets switchTenth's visibility.
     */
    public final boolean markDirtyFlag2048(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12 (0x1000): switchStates index 43, which sets switchFourth's visibility.
     */
    public final boolean markDirtyFlag4096(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13 (0x2000): switchStates index 13, which sets itemSeventh's visibility.
     */
    public final boolean markDirtyFlag8192(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14 (0x4000): switchStates index 39, which sets switchFirst's visibility.
     */
    public final boolean markDirtyFlag16384(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15 (0x8000): switchStates index 40, which sets switchThird's visibility.
     */
    public final boolean markDirtyFlag32768(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16 (0x10000): mediaPacketLenLabelLive on cameraViewModel, which sets itemSecond's text.
     */
    public final boolean markDirtyFlag65536(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 17 (0x20000): switchStates index 50, which sets itemFourth's visibility.
     */
    public final boolean markDirtyFlag131072(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18 (0x40000): transModeLive, which sets radioGroupFirst's selected index.
     */
    public final boolean markDirtyFlag262144(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 19 (0x80000): switchStates index 18, which sets itemFifth's visibility.
     */
    public final boolean markDirtyFlag524288(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 20 (0x100000): repeatKeyFrameLive, which sets switchFourth's checked state.
     */
    public final boolean markDirtyFlag1048576(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 21 (0x200000): improvedFluencyLive, which sets switchFifth's checked state.
     */
    public final boolean markDirtyFlag2097152(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 22 (0x400000): switchStates index 14, which sets radioGroupFirst's visibility.
     */
    public final boolean markDirtyFlag4194304(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 23 (0x800000): switchStates index 30, which sets switchSecond's visibility.
     */
    public final boolean markDirtyFlag8388608(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 24 (0x1000000): switchStates index 36, which sets itemSixth's visibility.
     */
    public final boolean markDirtyFlag16777216(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 25 (0x2000000): switchStates index 33, which sets switchFifth's visibility.
     */
    public final boolean markDirtyFlag33554432(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 26 (0x4000000): autoUpdateLive, which sets switchSecond's checked state.
     */
    public final boolean markDirtyFlag67108864(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 27 (0x8000000): switchStates index 16, which sets radioGroupSecond's visibility.
     */
    public final boolean markDirtyFlag134217728(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 28 (0x10000000): micGainLive, which sets switchNinth's checked state.
     */
    public final boolean markDirtyFlag268435456(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 29 (0x20000000): ttsPacketLenLabelLive on cameraViewModel, which sets itemThird's text.
     */
    public final boolean markDirtyFlag536870912(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 30 (0x40000000): uDiskLive, which sets switchTenth's checked state.
     */
    public final boolean markDirtyFlag1073741824(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 31 (0x80000000): spsPpsModeLabelLive, which sets itemFifth's text.
     */
    public final boolean markDirtyFlag2147483648(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 32 (0x100000000): micModeLabelLive, which sets itemSeventh's text.
     */
    public final boolean markDirtyFlag4294967296(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 33 (0x200000000): vrVolumeGainLive, which sets switchThird's checked state.
     */
    public final boolean markDirtyFlag8589934592(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 34 (0x400000000): switchStates index 9, which sets switchEighth's visibility.
     */
    public final boolean markDirtyFlag17179869184(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 35 (0x800000000): vrPacketLenLabelLive on cameraViewModel, which sets itemFourth's
     * text.
     */
    public final boolean markDirtyFlag34359738368(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 36 (0x1000000000): switchStates index 49, which sets itemThird's visibility.
     */
    public final boolean markDirtyFlag68719476736(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSettingsModel(SettingsViewModel2 viewModel) {
        // The field is stored before the bit is set, so the pass the bit schedules reads the new
        // model.
        this.mModel2 = viewModel;
        synchronized(this) {
            // Bit 38 is in every visibility mask, so all nineteen rows re-read switchStates and
            // re-register their entries. Checked states, indices and labels are left alone.
            mDirtyFlags |= 0x40_0000_0000L;
        }
        notifyPropertyChanged(5);
        // Schedules executeBindings. With a null model, that pass hides every row.
        requestRebind();
    }

    /**
     * The page's SettingsViewModel (InfoFragment); bit 39 (0x8000000000) is in every value mask.
     */
    public void setSettingsBaseModel(SettingsViewModel viewModel) {
        // The handlers in onItemClick and onItemChecked read this field when an event arrives, so
        // they use the new model at once, even before the rebind runs.
        this.mModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80_0000_0000L;
        }
        notifyPropertyChanged(6);
        // A null model makes the next pass drop every value registration, uncheck all switches,
        // select index 0 in both groups and clear every label.
        requestRebind();
    }

    @Override
    public void onItemClick(int id) {
        // Ids 11 to 17 come from the click listeners, and any other id does nothing. Each case
        // builds a title and an option list, finds the current option, and opens a
        // NumberPickerPopup with a callback object built from the model and a number.
        switch (id) {
            case 11: {
                SettingsViewModel viewModel11 = this.mModel;
                if (viewModel11 != null) {
                    // Every title comes from this one string-array resource, at a different index
                    // per case: 19, 48, 49, 50, 18, 36 and 13 for ids 11 to 17.
                    String[] titles = viewModel11.fragmentRef.get().getResources().getStringArray(2130903052);
                    String title = titles[19];
                    ArrayList<String> options = new ArrayList<>();
                    // Steps of 50 from 20 give 20, 70, … 1970, which is forty values. The next
                    // step, 2020, ends the loop.
                    for (int i = 20; i < 2000; i += 50) {
                        options.add(String.valueOf(i));
                    }
                    // Appending 2000 makes the list end on its limit, with 41 options in all.
                    options.add("2000");
                    int selectedIndex = 0;
                    // A linear scan by string equality. A later match overwrites an earlier one,
                    // and no match leaves index 0, the "20" entry. For example, a current "120" is
                    // found at index 2.
                    for (int i = 0; i < options.size(); ++i) {
                        // This compares echoDelayLive, the raw value, while itemFirst displays
                        // echoDelayLabelLive.
                        if (viewModel11.echoDelayLive.getValue().equals(options.get(i))) {
                            selectedIndex = i;
                        }
                    }
                    // The popup needs the fragment's activity cast to BaseActivity. The callback
                    // is built with the base model and 4.
                    NumberPickerPopup.show(
                            (BaseActivity) viewModel11.fragmentRef.get().getActivity(),
                            title,
                            options,
                            selectedIndex,
                            new SettingValueCallback(viewModel11, 4)
                    );
                }
                return;
            }
            case 12: {
                SettingsViewModel viewModel12 = this.mModel;
                if (viewModel12 != null) {
                    // Ids 12, 13, 14 and 16 go through the base model's cameraViewModel and do
                    // nothing if either is null.
                    CameraSettingsViewModel cameraVM12 = viewModel12.cameraViewModel;
                    if (cameraVM12 != null) {
                        String[] titles = cameraVM12.fragmentRef.get().getResources().getStringArray(2130903052);
                        String title = titles[48];
                        ArrayList<String> options = new ArrayList<>();
                        // 200 + 1000·k for k = 0 to 19 gives 200 up to 19200, which is twenty
                        // values; 20200 would pass 20000.
                        int i = 200;
                        while (i <= 20000) {
                            options.add(String.valueOf(i));
                            i += 1000;
                        }
                        // Appending 20000 gives 21 options. For example, a current "5200" selects
                        // index 5.
                        options.add("20000");
                        int selectedIndex = 0;
                        for (int i2 = 0; i2 < options.size(); ++i2) {
                            if (cameraVM12.mediaPacketLenLive.getValue().equals(options.get(i2))) {
                                selectedIndex = i2;
                            }
                        }
                        // Uses ItemSelectionAction with 0. Case 14 uses the same class with 1, and
                        // case 16 with 2.
                        NumberPickerPopup.show(
                                (BaseActivity) cameraVM12.fragmentRef.get().getActivity(),
                                title,
                                options,
                                selectedIndex,
                                new ItemSelectionAction(cameraVM12, 0)
                        );
                    }
                }
                return;
            }
            case 13: {
                SettingsViewModel viewModel13 = this.mModel;
                if (viewModel13 != null) {
                    CameraSettingsViewModel cameraVM13 = viewModel13.cameraViewModel;
                    if (cameraVM13 != null) {
                        String[] titles = cameraVM13.fragmentRef.get().getResources().getStringArray(2130903052);
                        String title = titles[49];
                        ArrayList<String> options = new ArrayList<>();
                        int i = 200;
                        // The same step as case 12 but up to 40000: 200 to 39200 is forty values,
                        // and appending "40000" makes 41.
                        while (i <= 40000) {
                            options.add(String.valueOf(i));
                            i += 1000;
                        }
                        options.add("40000");
                        int selectedIndex = 0;
                        for (int i2 = 0; i2 < options.size(); ++i2) {
                            // Compares ttsPacketLenLive; for example, "1200" gives index 1.
                            if (cameraVM13.ttsPacketLenLive.getValue().equals(options.get(i2))) {
                                selectedIndex = i2;
                            }
                        }
                        // This case alone uses ItemSelectionAction2.
                        NumberPickerPopup.show(
                                (BaseActivity) cameraVM13.fragmentRef.get().getActivity(),
                                title,
                                options,
                                selectedIndex,
                                new ItemSelectionAction2(cameraVM13, 1)
                        );
                    }
                }
                return;
            }
            case 14: {
                SettingsViewModel viewModel14 = this.mModel;
                if (viewModel14 != null) {
                    CameraSettingsViewModel cameraVM14 = viewModel14.cameraViewModel;
                    if (cameraVM14 != null) {
                        String[] titles = cameraVM14.fragmentRef.get().getResources().getStringArray(2130903052);
                        String title = titles[50];
                        ArrayList<String> options = new ArrayList<>();
                        int i = 200;
                        // The option list is identical to case 13's. Only the title index (50),
                        // the compared value (vrPacketLenLive) and the callback differ.
                        while (i <= 40000) {
                            options.add(String.valueOf(i));
                            i += 1000;
                        }
                        options.add("40000");
                        int selectedIndex = 0;
                        for (int i2 = 0; i2 < options.size(); ++i2) {
                            if (cameraVM14.vrPacketLenLive.getValue().equals(options.get(i2))) {
                                selectedIndex = i2;
                            }
                        }
                        NumberPickerPopup.show(
                                (BaseActivity) cameraVM14.fragmentRef.get().getActivity(),
                                title,
                                options,
                                selectedIndex,
                                new ItemSelectionAction(cameraVM14, 1)
                        );
                    }
                }
                return;
            }
            case 15: {
                SettingsViewModel viewModel15 = this.mModel;
                if (viewModel15 != null) {
                    // The title comes from index 18. The options are resource strings, so a match
                    // needs spsPpsModeLabelLive to hold exactly one of those texts.
                    String title = viewModel15.fragmentRef.get().getResources().getStringArray(2130903052)[18];
                    ArrayList<String> options = new ArrayList<>();
                    // This first resource id also appears in case 16, as the last option, and in
                    // case 17, as the first.
                    options.add(viewModel15.fragmentRef.get().getString(2131820678));

                    options.add(viewModel15.fragmentRef.get().getString(2131820838));
                    options.add(viewModel15.fragmentRef.get().getString(2131820840));
                    options.add(viewModel15.fragmentRef.get().getString(2131820839));
                    int selectedIndex = 0;
                    for (int i = 0; i < options.size(); ++i) {
                        // A label that matches none of the four options keeps index 0.
                        if (viewModel15.spsPpsModeLabelLive.getValue().equals(options.get(i))) {
                            selectedIndex = i;
                        }
                    }
                    // The same callback class as case 11, but built with 1 instead of 4.
                    NumberPickerPopup.show(
                            (BaseActivity) viewModel15.fragmentRef.get().getActivity(),
                            title,
                            options,
                            selectedIndex,
                            new SettingValueCallback(viewModel15, 1)
                    );
                }
                return;
            }
            case 16: {
                SettingsViewModel viewModel16 = this.mModel;
                if (viewModel16 != null) {
                    CameraSettingsViewModel cameraVM16 = viewModel16.cameraViewModel;
                    if (cameraVM16 != null) {
                        // The title comes from index 36 of the same array.
                        String title = cameraVM16.fragmentRef.get().getResources().getStringArray(2130903052)[36];
                        ArrayList<String> options = new ArrayList<>();
                        // The fixed names come before a resource string, so the order here decides
                        // the index compared against carLinkTypeLabelLive.
                        options.add("AutoPlay");
                        options.add("CarPlay");
                        options.add("CarLife");
                        options.add("AndroidAuto");

                        // The resource string is the fifth option, at index 4.
                        options.add(cameraVM16.fragmentRef.get().getString(2131820678));
                        int selectedIndex = 0;
                        for (int i = 0; i < options.size(); ++i) {
                            // For example, a label of "CarLife" selects index 2.
                            if (cameraVM16.carLinkTypeLabelLive.getValue().equals(options.get(i))) {
                                selectedIndex = i;
                            }
                        }
                        // ItemSelectionAction again, this time built with 2.
                        NumberPickerPopup.show(
                                (BaseActivity) cameraVM16.fragmentRef.get().getActivity(),
                                title,
                                options,
                                selectedIndex,
                                new ItemSelectionAction(cameraVM16, 2)
                        );
                    }
                }
                return;
            }
            case 17: {
                SettingsViewModel viewModel17 = this.mModel;
                if (viewModel17 != null) {
                    // The title comes from index 13 of the same array.
                    String title = viewModel17.fragmentRef.get().getResources().getStringArray(2130903052)[13];
                    ArrayList<String> options = new ArrayList<>();

                    // The first four resource ids match case 15's, in the same order. The fifth
                    // adds an option at index 4.
                    options.add(viewModel17.fragmentRef.get().getString(2131820678));

                    options.add(viewModel17.fragmentRef.get().getString(2131820838));
                    options.add(viewModel17.fragmentRef.get().getString(2131820840));
                    options.add(viewModel17.fragmentRef.get().getString(2131820839));
                    options.add(viewModel17.fragmentRef.get().getString(2131820837));
                    int selectedIndex = 0;
                    for (int i = 0; i < options.size(); ++i) {
                        // A label that matches none of the five options keeps index 0.
                        if (viewModel17.micModeLabelLive.getValue().equals(options.get(i))) {
                            selectedIndex = i;
                        }
                    }
                    // The only case that uses SettingsCallback, built with 0.
                    NumberPickerPopup.show(
                            (BaseActivity) viewModel17.fragmentRef.get().getActivity(),
                            title,
                            options,
                            selectedIndex,
                            new SettingsCallback(viewModel17, 0)
                    );
                }
                return;
            }
        }
    }

    @Override
    public void onItemChecked(int id, boolean selected) {
        // Ids 1 to 10 come from the checked listeners. Each case sends one key with the new state
        // through sendFlag and the model's actionListener, does nothing when mModel is null, and
        // any other id is ignored.
        switch (id) {
            case 1: {
                SettingsViewModel vm1 = this.mModel;
                if (vm1 != null) {
                    // Keys are passed verbatim, spelling and case included. Id 1 comes from
                    // switchFirst, which is checked from ttsVolumeGainLive.
                    vm1.sendFlag("TtsVolumGain", selected, vm1.actionListener);
                    return;
                }
                return;
            }
            case 2: {
                SettingsViewModel vm2 = this.mModel;
                if (vm2 != null) {
                    // Id 2 comes from switchThird, which is checked from vrVolumeGainLive.
                    vm2.sendFlag("VrVolumGain", selected, vm2.actionListener);
                    return;
                }
                return;
            }
            case 3: {
                SettingsViewModel vm3 = this.mModel;
                if (vm3 != null) {
                    // Id 3 comes from switchFourth, which is checked from repeatKeyFrameLive.
                    vm3.sendFlag("RepeatKeyFrame", selected, vm3.actionListener);
                    return;
                }
                return;
            }
            case 4: {
                SettingsViewModel vm4 = this.mModel;
                if (vm4 != null) {
                    // Id 4 comes from switchFifth, which is checked from improvedFluencyLive.
                    vm4.sendFlag("improvedFluency", selected, vm4.actionListener);
                    return;
                }
                return;
            }
            case 5: {
                SettingsViewModel vm5 = this.mModel;
                if (vm5 != null) {
                    // Id 5 comes from switchSixth, which is checked from originalResLive.
                    vm5.sendFlag("originalRes", selected, vm5.actionListener);
                    return;
                }
                return;
            }
            case 6: {
                SettingsViewModel vm6 = this.mModel;
                if (vm6 != null) {
                    // Id 6 comes from switchSeventh, which is checked from
                    // superResolutionModeLive.
                    vm6.sendFlag("SuperResolutionMode", selected, vm6.actionListener);
                    return;
                }
                return;
            }
            case 7: {
                SettingsViewModel vm7 = this.mModel;
                if (vm7 != null) {
                    // Id 7 comes from switchEighth, which is checked from syncModeLive.
                    vm7.sendFlag("syncMode", selected, vm7.actionListener);
                    return;
                }
                return;
            }
            case 8: {
                SettingsViewModel vm8 = this.mModel;
                if (vm8 != null) {
                    // Id 8 comes from switchNinth, which is checked from micGainLive.
                    vm8.sendFlag("micGain", selected, vm8.actionListener);
                    return;
                }
                return;
            }
            case 9: {
                SettingsViewModel vm9 = this.mModel;
                if (vm9 != null) {
                    // Id 9 comes from switchTenth, which is checked from uDiskLive.
                    vm9.sendFlag("Udisk", selected, vm9.actionListener);
                    return;
                }
                return;
            }
            case 10: {
                SettingsViewModel vm10 = this.mModel;
                if (vm10 != null) {
                    // Id 10 comes from switchSecond, which is checked from autoUpdateLive.
                    vm10.sendFlag("autoUpdate", selected, vm10.actionListener);
                    return;
                }
                return;
            }
        }
    }
}
