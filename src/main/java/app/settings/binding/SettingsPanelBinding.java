/*
 * Binds a settings panel's rows to two models. A selected option holds a list of boolean live
 * values that decide which rows are shown. A view model holds live values for checked states,
 * selected radio indexes and row texts. When an observed value changes, onFieldChange routes its
 * local id to a helper that sets one bit in dirtyFlags, and executeBindings later clears the mask
 * under the lock and updates only the views whose bits are set. Clicks and toggles return through
 * onItemClick and onItemChecked, which open dialogs or pickers or send flags through the view
 * model.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.http.BoxManager;
import app.adapter.ClickListener;
import app.update.ResolutionChoiceListener;
import app.core.BaseActivity;
import app.dialog.NumberPickerPopup;
import app.wifi.CheckedListener;
import app.settings.SettingValueCallback;
import app.settings.SettingsCallback;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;

import cn.quamemex.boxsettings.widget.SelectTextSettingsItem;
import cn.quamemex.boxsettings.widget.SwitchX;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The fields selectedOption, viewModel and switchView are not declared here; they come from
 * SwitchBinding, and switchView is the view passed to its constructor from slot 1.
 */
public final class SettingsPanelBinding extends SwitchBinding implements binding.CheckedChangeListener, app.callback.CheckedCallback {

    /**
     * Maps view ids that have no binding expression to their slot in the array that mapBindings fills in
     * the constructor.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Becomes optionGroupA's bindings on a full rebind; the same class built with 1 goes to
     * optionGroupC, so the integer is what tells the two apart.
     */
    public final RadioModeListener pageGroupListener = new RadioModeListener(this, 0);
    /**
     * Becomes optionGroupB's bindings on a full rebind; the instance built with 1 goes to
     * optionGroupD.
     */
    public final RadioGroupListener pageGroupSelectListener = new RadioGroupListener(this, 0);
    public final RadioModeListener otherGroupListener = new RadioModeListener(this, 1);
    public final RadioGroupListener otherGroupSelectListener = new RadioGroupListener(this, 1);
    /**
     * Slot 2 of the mapped views. Its visibility follows option list index 27 and its checked
     * state follows viewModel.autoRefreshChecked; toggling it reaches onItemChecked case 3.
     */
    public final SwitchX autoRefreshSwitch;
    /**
     * Visibility from option list index 29, selected index from viewModel.autoDisplayLive.
     */
    public final TitleRadioGroupView optionGroupA;
    /**
     * Visibility from option list index 17, selected index from viewModel.videoEncodeModeLive; its
     * icon opens option dialog 17.
     */
    public final TitleRadioGroupView optionGroupB;
    /**
     * Visibility from option list index 3, selected index from viewModel.fpsIndexLive; its icon
     * opens option dialog 3.
     */
    public final TitleRadioGroupView optionGroupC;
    /**
     * Visibility from option list index 44, selected index from viewModel.displaySizeLive.
     */
    public final TitleRadioGroupView optionGroupD;
    /**
     * Visibility from option list index 2 and text from viewModel.bitRateLabelLive; a row click
     * reaches case 7 and its arrow reaches case 8.
     */
    public final SelectTextSettingsItem selectItemA;
    /**
     * Visibility from option list index 1 and text from viewModel.screenDpiLive; a click reaches
     * case 9.
     */
    public final SelectTextSettingsItem selectItemB;
    /**
     * Visibility from option list index 4 and text from viewModel.resolutionLabelLive; a click
     * reaches case 10.
     */
    public final SelectTextSettingsItem selectItemC;
    /**
     * Each listener's number matches a case in onItemClick: A is 9 for selectItemB, B is 5 for
     * optionGroupB's icon, C is 10 for selectItemC, D is 6 for optionGroupC's icon, E is 7 for
     * selectItemA, F is 2 for switchView's icon, G is 8 for selectItemA's arrow, and H is 4 for
     * autoRefreshSwitch's icon.
     */
    public final ClickListener clickListenerA;
    public final ClickListener clickListenerB;
    /**
     * Check listener A carries 1 and B carries 3, matching the two cases of onItemChecked.
     */
    public final CheckedListener checkListenerA;
    public final ClickListener clickListenerC;
    public final ClickListener clickListenerD;
    public final ClickListener clickListenerE;
    public final CheckedListener checkListenerB;
    public final ClickListener clickListenerF;
    public final ClickListener clickListenerG;
    public final ClickListener clickListenerH;
    /**
     * Pending-work mask. Bits 0 to 17 are the values registered under local ids 0 to 17 (bit 1 <<
     * id), 0x40000 means a new option was set, and 0x100000 means a full rebind. Every read or
     * write happens under the object lock.
     */
    public long dirtyFlags;
    static {
        // The top bar view id is bound at index 10
        viewIndexMap.put(2131296914, 10);
    }
    /**
     * mapBindings walks the view tree into eleven slots. Tagged views go by tag index, and the top
     * bar goes by its id through viewIndexMap.
     */
    public SettingsPanelBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 11, null, viewIndexMap));
    }

    /**
     * Slot layout: 0 is the root layout, 1 is the switch handed to SwitchBinding, 2 to 9 are the
     * rows kept here, and 10 is the top bar handed to SwitchBinding.
     */
    private SettingsPanelBinding(final View view, final Object[] objs) {
        super(null, view, (SwitchX) objs[1], (TopBar) objs[10]);
        // Setting -1 marks every bit, but invalidateAll at the end overwrites it with only the
        // full-rebind bit.
        dirtyFlags = -1L;
        final ConstraintLayout constraintLayout = (ConstraintLayout) objs[0];
        // Each mapped view's tag is cleared once it has been placed in its slot, and setRootTag
        // then ties the root view to this binding.
        constraintLayout.setTag(null);
        autoRefreshSwitch = (SwitchX) objs[2];
        autoRefreshSwitch.setTag(null);
        optionGroupA = (TitleRadioGroupView) objs[3];
        optionGroupA.setTag(null);
        optionGroupB = (TitleRadioGroupView) objs[4];
        optionGroupB.setTag(null);
        optionGroupC = (TitleRadioGroupView) objs[5];
        optionGroupC.setTag(null);
        optionGroupD = (TitleRadioGroupView) objs[6];
        optionGroupD.setTag(null);
        selectItemA = (SelectTextSettingsItem) objs[7];
        selectItemA.setTag(null);
        selectItemB = (SelectTextSettingsItem) objs[8];
        selectItemB.setTag(null);
        selectItemC = (SelectTextSettingsItem) objs[9];
        selectItemC.setTag(null);
        switchView.setTag(null);
        setRootTag(view);
        // The listeners are built after the views. They are attached only in the full-rebind part
        // of executeBindings.
        clickListenerA = new ClickListener(this, 9);
        clickListenerB = new ClickListener(this, 5);
        checkListenerA = new CheckedListener(this, 1);
        clickListenerC = new ClickListener(this, 10);
        clickListenerD = new ClickListener(this, 6);
        clickListenerE = new ClickListener(this, 7);
        checkListenerB = new CheckedListener(this, 3);
        clickListenerF = new ClickListener(this, 2);
        clickListenerG = new ClickListener(this, 8);
        clickListenerH = new ClickListener(this, 4);
        // Sets only 0x100000. Every mask in executeBindings includes that bit, so the first pass
        // reads and registers all values and attaches every listener.
        invalidateAll();
    }

    /**
     * Runs in three stages: read row visibility from the option list, read view-model values, then
     * push each value to its view. Every stage uses the same per-view mask, so a view is touched
     * only when one of its source bits is set. For example, onFieldChange(4, 0) sets bit 16. The
     * next pass enters the first outer branch, reads list index 27 and hides or shows
     * autoRefreshSwitch, while every other mask test fails and those views stay as they are.
     */
    @Override
    public final void executeBindings() {
        long flags;
        // The mask is read and cleared in one locked step, so a change that arrives during the
        // pass sets a fresh bit and is handled by the next pass.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies let the whole pass work from one option and one view model.
        SettingsViewModel2 option = this.selectedOption;
        SettingsViewModel viewModel = this.viewModel;
        String textViewValue1 = null;
        int autoRefreshVisibility;
        int optionGroupCVisibility;
        int optionGroupAVisibility;
        int optionGroupDVisibility;
        int selectItemAVisibility;
        int optionGroupBVisibility;
        int selectItemCVisibility;
        int switchVisibility;
        int selectItemBVisibility;

        // 0x166b70 is the union of the nine row masks below. Each row mask is that row's own id
        // bit plus 0x40000 (new option) and 0x100000 (full rebind).
        if ((0x166b70L & flags) != 0L) {
            // Visibility of each row comes from the option's list of boolean live values
            LinkedList list;
            // With no option the list is null. Every row read then yields false, so every row
            // whose mask is set is hidden.
            if (option != null) {
                list = option.switchStates;
            } else {
                list = null;
            }

            long bit1 = flags & 0x140010L;
            if (bit1 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // getFromList returns null for a null list or an out-of-range index, and
                    // safeUnbox turns a null Boolean into false. A list shorter than 28 entries
                    // therefore hides this row. 8 is View.GONE and 0 is View.VISIBLE.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 27);
                } else {
                    value = null;
                }
                // Registers the value under local id 4. A later change comes back through onFieldChange case
                // 4 and sets bit 16, which this mask tests.
                updateLiveDataRegistration(4, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit1 != 0L) {
                    flags |= shown ? 1073741824L : 536870912L;
                }
                if (!shown) {
                    autoRefreshVisibility = 8;
                } else {
                    autoRefreshVisibility = 0;
                }
            } else {
                // This 0 is never applied, because the setVisibility call below uses the same mask
                // that just failed.
                autoRefreshVisibility = 0;
            }

            long bit2 = flags & 0x140020L;
            if (bit2 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // Index 8 drives switchView, registered under id 5, whose change sets bit 32.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 8);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(5, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit2 != 0L) {
                    flags |= shown ? 4194304L : 2097152L;
                }
                if (!shown) {
                    switchVisibility = 8;
                } else {
                    switchVisibility = 0;
                }
            } else {
                switchVisibility = 0;
            }

            long bit3 = flags & 0x140040L;
            if (bit3 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // Index 3 drives optionGroupC under id 6, bit 64; onItemClick case 6 opens
                    // option dialog 3 for the same row.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 3);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(6, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit3 != 0L) {
                    flags |= shown ? 17179869184L : 8589934592L;
                }
                if (!shown) {
                    optionGroupCVisibility = 8;
                } else {
                    optionGroupCVisibility = 0;
                }
            } else {
                optionGroupCVisibility = 0;
            }

            long bit4 = flags & 0x140100L;
            if (bit4 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 4);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(8, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit4 != 0L) {
                    flags |= shown ? 16777216L : 8388608L;
                }
                if (!shown) {
                    selectItemCVisibility = 8;
                } else {
                    selectItemCVisibility = 0;
                }
            } else {
                selectItemCVisibility = 0;
            }

            long bit5 = flags & 0x140200L;
            if (bit5 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // Index 29 drives optionGroupA under id 9, bit 512.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 29);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(9, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit5 != 0L) {
                    flags |= shown ? 67108864L : 33554432L;
                }
                if (!shown) {
                    optionGroupAVisibility = 8;
                } else {
                    optionGroupAVisibility = 0;
                }
            } else {
                optionGroupAVisibility = 0;
            }

            long bit6 = flags & 0x140800L;
            if (bit6 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // Index 44 drives optionGroupD under id 11, bit 2048, so the list needs at
                    // least 45 entries for this row to show.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 44);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(11, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit6 != 0L) {
                    flags |= shown ? 68719476736L : 34359738368L;
                }
                if (!shown) {
                    optionGroupDVisibility = 8;
                } else {
                    optionGroupDVisibility = 0;
                }
            } else {
                optionGroupDVisibility = 0;
            }

            long bit7 = flags & 0x142000L;
            if (bit7 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    // Index 2 drives selectItemA under id 13, bit 8192, and matches the dialog
                    // opened from its arrow in case 8.
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 2);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(13, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit7 != 0L) {
                    flags |= shown ? 274877906944L : 137438953472L;
                }
                if (!shown) {
                    selectItemAVisibility = 8;
                } else {
                    selectItemAVisibility = 0;
                }
            } else {
                selectItemAVisibility = 0;
            }

            long bit8 = flags & 0x144000L;
            if (bit8 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 1);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(14, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit8 != 0L) {
                    flags |= shown ? 4294967296L : 2147483648L;
                }
                if (!shown) {
                    selectItemBVisibility = 8;
                } else {
                    selectItemBVisibility = 0;
                }
            } else {
                selectItemBVisibility = 0;
            }

            // Slot 17 is handled inline in onFieldChange rather than by an onChangeField method, and sets bit
            // 0x20000. That is why this mask is 0x160000.
            long bit9 = flags & 0x160000L;
            if (bit9 != 0L) {
                MutableLiveData value;
                if (list != null) {
                    value = (MutableLiveData) ViewDataBinding.getFromList(list, 17);
                } else {
                    value = null;
                }
                updateLiveDataRegistration(17, value);
                boolean shown = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
                if (bit9 != 0L) {
                    flags |= shown ? 268435456L : 134217728L;
                }
                // Same outcome as the other rows: true gives View.VISIBLE (0) and false gives
                // View.GONE (8).
                optionGroupBVisibility = shown ? 0 : 8;
            } else {
                optionGroupBVisibility = 0;
            }
        } else {
            // These defaults are never written to views, because every visibility setter below
            // uses a mask contained in 0x166b70.
            optionGroupBVisibility = 0;
            optionGroupDVisibility = 0;
            selectItemAVisibility = 0;
            autoRefreshVisibility = 0;
            optionGroupCVisibility = 0;
            selectItemCVisibility = 0;
            optionGroupAVisibility = 0;
            switchVisibility = 0;
            selectItemBVisibility = 0;
        }

        String textViewValue2;
        boolean bgModeChecked;
        boolean autoRefreshChecked;
        String textViewValue3;
        int groupBIndex;
        int groupAIndex;
        int groupCIndex;
        int groupDIndex;
        // 0x19948f is the union of the view-model masks below. Each one is a single id bit plus
        // 0x80000 and 0x100000.
        if ((0x19948fL & flags) != 0L) {
            if ((flags & 0x180001L) != 0L) {
                // A null view model registers a null value, and safeUnbox turns the missing
                // Integer into index 0.
                MutableLiveData value = viewModel != null ? viewModel.displaySizeLive : null;
                updateLiveDataRegistration(0, value);
                groupDIndex = ViewDataBinding.safeUnbox(value != null ? (Integer) value.getValue() : null);
            } else {
                groupDIndex = 0;
            }
            if ((flags & 0x180002L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.resolutionLabelLive : null;
                updateLiveDataRegistration(1, value);
                if (value != null) {
                    // The text can stay null; it is passed as null to setTextIfChanged below.
                    textViewValue2 = (String) value.getValue();
                } else {
                    textViewValue2 = null;
                }
            } else {
                textViewValue2 = null;
            }
            if ((flags & 0x180004L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.autoRefreshChecked : null;
                updateLiveDataRegistration(2, value);
                autoRefreshChecked = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
            } else {
                autoRefreshChecked = false;
            }
            if ((flags & 0x180008L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.screenDpiLive : null;
                updateLiveDataRegistration(3, value);
                if (value != null) {
                    textViewValue3 = (String) value.getValue();
                } else {
                    textViewValue3 = null;
                }
            } else {
                textViewValue3 = null;
            }
            if ((flags & 0x180080L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.videoEncodeModeLive : null;
                updateLiveDataRegistration(7, value);
                groupBIndex = ViewDataBinding.safeUnbox(value != null ? (Integer) value.getValue() : null);
            } else {
                groupBIndex = 0;
            }
            if ((flags & 0x180400L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.autoDisplayLive : null;
                updateLiveDataRegistration(10, value);
                groupAIndex = ViewDataBinding.safeUnbox(value != null ? (Integer) value.getValue() : null);
            } else {
                groupAIndex = 0;
            }
            if ((flags & 0x181000L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.fpsIndexLive : null;
                updateLiveDataRegistration(12, value);
                groupCIndex = ViewDataBinding.safeUnbox(value != null ? (Integer) value.getValue() : null);
            } else {
                groupCIndex = 0;
            }
            if ((flags & 0x188000L) != 0L) {
                MutableLiveData value = viewModel != null ? viewModel.bgModeChecked : null;
                updateLiveDataRegistration(15, value);
                bgModeChecked = ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null);
            } else {
                bgModeChecked = false;
            }
            if ((flags & 0x190000L) != 0L) {
                // When this bit is clear, textViewValue1 keeps the null it was declared with, and
                // its setter below is skipped anyway.
                MutableLiveData value = viewModel != null ? viewModel.bitRateLabelLive : null;
                updateLiveDataRegistration(16, value);
                if (value != null) {
                    textViewValue1 = (String) value.getValue();
                }
            }
        } else {
            // As with the visibility defaults, none of these reach a view, because each setter's
            // mask lies inside 0x19948f.
            textViewValue1 = null;
            textViewValue3 = null;
            textViewValue2 = null;
            autoRefreshChecked = false;
            groupAIndex = 0;
            groupBIndex = 0;
            groupCIndex = 0;
            bgModeChecked = false;
            groupDIndex = 0;
        }

        // Apply stage: each view update repeats the exact mask that guarded computing its value,
        // so a value is written only when it was freshly read in this pass.
        if ((flags & 0x180004L) != 0L) {
            this.autoRefreshSwitch.setChecked(autoRefreshChecked);
        }

        if ((flags & 0x140010L) != 0L) {
            this.autoRefreshSwitch.setVisibility(autoRefreshVisibility);
        }

        // Listeners are attached only when 0x100000 is set, which only invalidateAll sets.
        // Individual value changes never reattach them.
        if ((0x100000L & flags) != 0L) {
            SwitchX.bindCheckedListener(this.autoRefreshSwitch, this.checkListenerB);
            SwitchX.bindIconClickListener(this.autoRefreshSwitch, this.clickListenerH);
            this.optionGroupA.bindings = this.pageGroupListener;
            TitleRadioGroupView.bindIconClickListener(this.optionGroupB, this.clickListenerB);
            this.optionGroupB.bindings = this.pageGroupSelectListener;
            TitleRadioGroupView.bindIconClickListener(this.optionGroupC, this.clickListenerD);
            this.optionGroupC.bindings = this.otherGroupListener;
            this.optionGroupD.bindings = this.otherGroupSelectListener;
            this.selectItemA.setOnClickListener(this.clickListenerE);
            SelectTextSettingsItem item = this.selectItemA;
            ClickListener arrowListener = this.clickListenerG;
            // selectItemA's arrow gets its own listener (case 8, option dialog 2), separate from
            // the row click (case 7, number picker).
            item.arrowView.setOnClickListener(arrowListener);
            this.selectItemB.setOnClickListener(this.clickListenerA);
            this.selectItemC.setOnClickListener(this.clickListenerC);
            SwitchX.bindCheckedListener(this.switchView, this.checkListenerA);
            SwitchX.bindIconClickListener(this.switchView, this.clickListenerF);
        }

        if ((flags & 0x140200L) != 0L) {
            this.optionGroupA.setVisibility(optionGroupAVisibility);
        }

        if ((flags & 0x180400L) != 0L) {
            // selectIndex takes the value read from autoDisplayLive; a missing value gives 0.
            TitleRadioGroupView.selectIndex(this.optionGroupA, groupAIndex);
        }

        if ((0x160000L & flags) != 0L) {
            this.optionGroupB.setVisibility(optionGroupBVisibility);
        }

        if ((flags & 0x180080L) != 0L) {
            TitleRadioGroupView.selectIndex(this.optionGroupB, groupBIndex);
        }

        if ((flags & 0x140040L) != 0L) {
            this.optionGroupC.setVisibility(optionGroupCVisibility);
        }

        if ((flags & 0x181000L) != 0L) {
            TitleRadioGroupView.selectIndex(this.optionGroupC, groupCIndex);
        }

        if ((flags & 0x140800L) != 0L) {
            this.optionGroupD.setVisibility(optionGroupDVisibility);
        }

        if ((flags & 0x180001L) != 0L) {
            TitleRadioGroupView.selectIndex(this.optionGroupD, groupDIndex);
        }

        if ((0x142000L & flags) != 0L) {
            this.selectItemA.setVisibility(selectItemAVisibility);
        }

        if ((0x190000L & flags) != 0L) {
            // Called with possibly null text when bitRateLabelLive or the view model is missing.
            SelectTextSettingsItem.setTextIfChanged(this.selectItemA, textViewValue1);
        }

        if ((0x144000L & flags) != 0L) {
            this.selectItemB.setVisibility(selectItemBVisibility);
        }

        if ((flags & 0x180008L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.selectItemB, textViewValue3);
        }

        if ((flags & 0x140100L) != 0L) {
            this.selectItemC.setVisibility(selectItemCVisibility);
        }

        if ((flags & 0x180002L) != 0L) {
            SelectTextSettingsItem.setTextIfChanged(this.selectItemC, textViewValue2);
        }

        if ((flags & 0x188000L) != 0L) {
            // switchView mirrors bgModeChecked; toggling it reaches onItemChecked case 1, which
            // sends "bgMode".
            this.switchView.setChecked(bgModeChecked);
        }

        if ((flags & 0x140020L) != 0L) {
            this.switchView.setVisibility(switchVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, including the full-rebind bit that invalidateAll
            // leaves.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Any per-value bits dropped here are still covered, because
            // 0x100000 is in every mask.
            this.dirtyFlags = 1048576L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final int dirtyBit, final Object o) {
        switch(n) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeFieldL(dirtyBit);
            }
            case 1: {
                return this.onChangeFieldM(dirtyBit);
            }
            case 2: {
                return this.onChangeFieldJ(dirtyBit);
            }
            case 3: {
                return this.onChangeFieldN(dirtyBit);
            }
            case 4: {
                return this.onChangeFieldB(dirtyBit);
            }
            case 5: {
                return this.onChangeFieldC(dirtyBit);
            }
            case 6: {
                return this.onChangeFieldG(dirtyBit);
            }
            case 7: {
                return this.onChangeFieldP(dirtyBit);
            }
            case 8: {
                return this.onChangeFieldH(dirtyBit);
            }
            case 9: {
                return this.onChangeFieldA(dirtyBit);
            }
            case 10: {
                return this.onChangeFieldI(dirtyBit);
            }
            case 11: {
                return this.onChangeFieldE(dirtyBit);
            }
            case 12: {
                return this.onChangeFieldQ(dirtyBit);
            }
            case 13: {
                return this.onChangeFieldD(dirtyBit);
            }
            case 14: {
                return this.onChangeFieldF(dirtyBit);
            }
            case 15: {
                return this.onChangeFieldK(dirtyBit);
            }
            case 16: {
                return this.onChangeFieldO(dirtyBit);
            }
            case 17: {
                // Sets 0x20000, which is 1 << 17, following the same pattern the helpers use for
                // the other ids.
                if (dirtyBit == 0) {
                    synchronized(this) {
                        dirtyFlags |= 131072L;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public final void setOption(final SettingsViewModel2 selectedOption) {
        this.selectedOption = selectedOption;
        synchronized(this) {
            dirtyFlags |= 262144L;
        }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }

    /**
     * Id 9 (option list index 29) sets 512, which re-evaluates optionGroupA's visibility.
     */
    public final boolean onChangeFieldA(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 4 (option list index 27) sets 16, which re-evaluates autoRefreshSwitch's visibility.
     */
    public final boolean onChangeFieldB(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 5 (option list index 8) sets 32, which re-evaluates switchView's visibility.
     */
    public final boolean onChangeFieldC(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 13 (option list index 2) sets 8192, which re-evaluates selectItemA's visibility.
     */
    public final boolean onChangeFieldD(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 8192L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 11 (option list index 44) sets 2048, which re-evaluates optionGroupD's visibility.
     */
    public final boolean onChangeFieldE(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each case reads viewModel once and does nothing when it is null. Cases 2, 4, 5, 6 and 8 open
     * an option dialog whose number is the same list index that controls the clicked row's
     * visibility: 8 for switchView, 27 for autoRefreshSwitch, 17 for optionGroupB, 3 for
     * optionGroupC and 2 for selectItemA.
     */
    @Override
    public final void onItemClick(final int n) {
        switch (n) {
            default: {
                break;
            }
            case 2: {
                SettingsViewModel settingsViewModel = viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.showOptionDialog(8);
                }
                break;
            }
            case 4: {
                SettingsViewModel settingsViewModel2 = viewModel;
                if (settingsViewModel2 != null) {
                    settingsViewModel2.showOptionDialog(27);
                }
                break;
            }
            case 5: {
                SettingsViewModel settingsViewModel3 = viewModel;
                if (settingsViewModel3 != null) {
                    settingsViewModel3.showOptionDialog(17);
                }
                break;
            }
            case 6: {
                SettingsViewModel settingsViewModel4 = viewModel;
                if (settingsViewModel4 != null) {
                    settingsViewModel4.showOptionDialog(3);
                }
                break;
            }
            case 7: {
                SettingsViewModel settingsViewModel5 = viewModel;
                if (settingsViewModel5 != null) {
                    // The picker title is entry 2 of that string array.
                    final String s = settingsViewModel5.fragmentRef.get().getResources().getStringArray(2130903052)[2];
                    // Choices 0 to 20
                    final ArrayList list = new ArrayList();
                    for (int i = 0; i <= 20; ++i) {
                        list.add(String.valueOf(i));
                    }
                    int selectedItemIndex = 0;
                    // The loop keeps the last match. With no match the picker starts at index 0; a
                    // current value of "7" selects index 7.
                    for (int j = 0; j < list.size(); ++j) {
                        if (settingsViewModel5.bitRateLive.getValue().equals(list.get(j))) {
                            selectedItemIndex = j;
                        }
                    }
                    // SettingsCallback built with 2 receives the choice made in this picker.
                    NumberPickerPopup.show((BaseActivity) settingsViewModel5.fragmentRef.get().getActivity(), s, list, selectedItemIndex, new SettingsCallback(settingsViewModel5, 2));
                }
                break;
            }
            case 8: {
                SettingsViewModel settingsViewModel6 = viewModel;
                if (settingsViewModel6 != null) {
                    settingsViewModel6.showOptionDialog(2);
                }
                break;
            }
            case 9: {
                SettingsViewModel settingsViewModel7 = viewModel;
                if (settingsViewModel7 != null) {
                    final String s2 = settingsViewModel7.fragmentRef.get().getResources().getStringArray(2130903052)[1];
                    // Choices 0 to 480 in steps of 10
                    final ArrayList list2 = new ArrayList();
                    // 49 entries from "0" to "480". A current value of "160" selects index 16, and
                    // an unlisted value such as "165" leaves index 0.
                    for (int k = 0; k <= 480; k += 10) {
                        list2.add(String.valueOf(k));
                    }
                    int selectedItemIndex2 = 0;
                    for (int l = 0; l < list2.size(); ++l) {
                        if (settingsViewModel7.screenDpiLive.getValue().equals(list2.get(l))) {
                            selectedItemIndex2 = l;
                        }
                    }
                    // This picker reads screenDpiLive, the same value shown as selectItemB's
                    // text.
                    NumberPickerPopup.show((BaseActivity) settingsViewModel7.fragmentRef.get().getActivity(), s2, list2, selectedItemIndex2, new SettingValueCallback(settingsViewModel7, 3));
                }
                break;
            }
            case 10: {
                SettingsViewModel settingsViewModel8 = viewModel;
                if (settingsViewModel8 != null) {
                    final String s3 = settingsViewModel8.fragmentRef.get().getResources().getStringArray(2130903052)[4];
                    final ArrayList list3 = new ArrayList();
                    // The box's platform string picks which resolution array is offered; any
                    // string not listed falls back to resolutionsMixed.
                    final String model = BoxManager.getInstance().boxInfo.platform;
                    String[] array;
                    // Resolutions offered depend on the box model
                    switch (model) {
                        case "O2W": {
                            array = BoxManager.resolutionsStandard;
                            break;
                        }
                        case "U2W":
                        case "U2HW": {
                            array = BoxManager.resolutionsMedium;
                            break;
                        }
                        case "U2AW":
                        case "UC2AW": {
                            array = BoxManager.resolutionsStandard;
                            break;
                        }
                        case "UC2W":
                        case "UC2HW": {
                            array = BoxManager.resolutionsWide;
                            break;
                        }
                        default: {
                            array = BoxManager.resolutionsMixed;
                            break;
                        }
                    }

                    // The current resolution is formatted as width "x" height from settings
                    // entries 4 and 5, for comparison with the array entries.
                    final String s4 = BoxManager.getInstance().settings.lookup(4) + "x" + BoxManager.getInstance().settings.lookup(5);
                    // List layout: one leading string at index 0, the array entries at 1 to n, and
                    // one trailing string at n + 1. That is why a match stores n3 + 1. With a
                    // three-entry array whose second entry matches, the index is 2.
                    list3.add(settingsViewModel8.fragmentRef.get().getString(2131820678));
                    int selectedItemIndex3 = 0;
                    for (int n3 = 0; n3 < array.length; n3++) {
                        list3.add(array[n3]);
                        if (s4.equals(array[n3])) {
                            selectedItemIndex3 = n3 + 1;
                        }
                    }
                    // A current resolution not in the list selects the trailing custom entry
                    if (selectedItemIndex3 == 0 && !s4.equals("0x0")) {
                        // With a three-entry array this is index 4, the trailing entry. A current
                        // value of "0x0" with no match keeps index 0, the leading entry.
                        selectedItemIndex3 = array.length + 1;
                    }
                    list3.add(settingsViewModel8.fragmentRef.get().getString(2131820676));
                    // The listener receives the same list3 that the picker shows, together with
                    // the number 9.
                    NumberPickerPopup.show((BaseActivity) settingsViewModel8.fragmentRef.get().getActivity(), s3, list3, selectedItemIndex3, new ResolutionChoiceListener(settingsViewModel8, 9, list3));
                }
                break;
            }
        }
    }

    public final boolean onChangeFieldF(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 16384L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFieldG(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemChecked(final int n, final boolean b) {
        switch (n) {
            default: {
                break;
            }
            case 3: {
                SettingsViewModel settingsViewModel = viewModel;
                if (settingsViewModel != null) {
                    settingsViewModel.sendFlag("autoRefresh", b, settingsViewModel.actionListener);
                }
                break;
            }
            case 1: {
                SettingsViewModel SettingsViewModel2 = viewModel;
                if (SettingsViewModel2 != null) {
                    SettingsViewModel2.sendFlag("bgMode", b, SettingsViewModel2.actionListener);
                }
                break;
            }
        }
    }

    /**
     * Id 8 (option list index 4) sets 256, which re-evaluates selectItemC's visibility.
     */
    public final boolean onChangeFieldH(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 10 (autoDisplayLive) sets 1024, which re-selects optionGroupA's index.
     */
    public final boolean onChangeFieldI(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 2 (autoRefreshChecked) sets 4, which re-applies autoRefreshSwitch's checked state.
     */
    public final boolean onChangeFieldJ(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 15 (bgModeChecked) sets 32768, which re-applies switchView's checked state.
     */
    public final boolean onChangeFieldK(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 32768L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 0 (displaySizeLive) sets 1, which re-selects optionGroupD's index.
     */
    public final boolean onChangeFieldL(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 1 (resolutionLabelLive) sets 2, which refreshes selectItemC's text.
     */
    public final boolean onChangeFieldM(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 3 (screenDpiLive) sets 8, which refreshes selectItemB's text.
     */
    public final boolean onChangeFieldN(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 16 (bitRateLabelLive) sets 65536, which refreshes selectItemA's text.
     */
    public final boolean onChangeFieldO(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 65536L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 7 (videoEncodeModeLive) sets 128, which re-selects optionGroupB's index.
     */
    public final boolean onChangeFieldP(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    /**
     * Id 12 (fpsIndexLive) sets 4096, which re-selects optionGroupC's index.
     */
    public final boolean onChangeFieldQ(final int n) {
        if (n == 0) {
            synchronized(this) {
                dirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }
}
