/*
 * Binds a connection settings screen to two sources and sends user actions back. Switches, a radio
 * group, a picker row and an info row take their checked state, index and labels from LiveData on
 * a SettingsViewModel. Each row's visibility comes from the switchStates list of a
 * SettingsViewModel2 option. Changes arrive as bits in mDirtyFlags, set by setOption,
 * invalidateAll and the onChange helpers that onFieldChange calls. executeBindings takes and
 * clears those bits, recomputes only the values they name, re-registers observers and writes to
 * the views. Each listener carries a numeric source id, and onItemClick or onItemChecked switches
 * on that id to open a dialog or send a flag.
 */
package app.settings.binding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.DialogListener;
import app.dialog.NumberPickerPopup;
import app.adapter.ClickListener;
import app.settings.SettingsCallback;
import app.settings.SettingsDialogHelper;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import app.update.TaggedCallbacks;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.wifi.CheckedListener;

import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.widget.SelectTextSettingsItem;
import cn.quamemex.boxsettings.widget.SwitchX;
import cn.quamemex.boxsettings.widget.TitleRadioGroupView;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Every ClickListener and CheckedListener built here calls back into this instance. Locking on
 * this instance guards mDirtyFlags.
 */
public final class ConnectionSettingsBinding extends OptionBinding implements binding.CheckedChangeListener, app.callback.CheckedCallback {

    /**
     * Holds a single entry: the topBar view id mapped to slot 14 of the array that mapBindings
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Built with this binding as its target, and given to mboundView9's bindings field when the
     * listeners are wired.
     */
    public final TaggedCallbacks mSelectListener;
    /**
     * Each bit marks one pending change. Bits 0 to 19 match the local field id given to
     * updateLiveDataRegistration (bit = 1 << id). 0x100000 marks a new option and 0x400000 a full
     * rebind. 0x200000 is part of every view-model mask. Read or written only while holding this
     * object's lock.
     */
    public long mDirtyFlags;
    /**
     * Binding slot 1, the gps switch. Its visibility follows switchStates entry 6 and its checked
     * state follows gpsChecked.
     */
    public final SwitchX mboundView1;
    /**
     * Binding slot 10, not 11. This container holds the info text, image and confirm views, and
     * its visibility follows switchStates entry 42.
     */
    public final LinearLayout mboundView11;
    /**
     * Binding slot 11. Shows wifiChannelLabelLive's text and opens the device menu on click
     * (source 16).
     */
    public final TextView mboundView12;
    /**
     * Binding slot 12. Also opens the device menu on click (source 17).
     */
    public final ImageView mboundView13;
    /**
     * Binding slot 13. A click (source 18) opens the confirmation dialog built in onItemClick.
     */
    public final TextView mboundView14;
    /**
     * Binding slot 2, the autoConn switch. Like mboundView4, it has only a checked listener and no
     * icon click listener.
     */
    public final SwitchX mboundView2;
    /**
     * Binding slot 3, the mouseMode switch. Visibility follows entry 10, and its icon opens the
     * option dialog for entry 10.
     */
    public final SwitchX mboundView3;
    /**
     * Binding slot 4, the knobMode switch. Visibility follows entry 12, and it has no icon click
     * listener.
     */
    public final SwitchX mboundView4;
    /**
     * Binding slot 5, the heartBeat switch, gated by entry 47.
     */
    public final SwitchX mboundView5;
    /**
     * Binding slot 6, the emptyFrame switch, gated by entry 46. Its icon opens the dialog for
     * entry 46.
     */
    public final SwitchX mboundView6;
    /**
     * Binding slot 7, the fastConnect switch, gated by entry 32.
     */
    public final SwitchX mboundView7;
    /**
     * Binding slot 8, not 9. From here to mboundView14, each field's suffix is one above its slot.
     * The selected index comes from connectedModeLive and the visibility from entry 15.
     */
    public final TitleRadioGroupView mboundView9;
    /**
     * Binding slot 9. The text follows startDelayLabelLive, a body click opens the start-delay
     * picker, and its arrowView opens the option dialog for entry 20.
     */
    public final SelectTextSettingsItem mboundView10;
    /**
     * Each listener field pairs one view event with a source id fixed in the constructor. Changing
     * an id means changing the matching case in onItemClick or onItemChecked.
     */
    public final CheckedListener mEmptyFrameCheckedListener;
    public final ClickListener mFastConnectClickListener;
    public final ClickListener mMouseModeClickListener;
    public final ClickListener mHeartBeatClickListener;
    public final ClickListener mEmptyFrameClickListener;
    public final CheckedListener mHeartBeatCheckedListener;
    public final CheckedListener mGpsCheckedListener;
    public final ClickListener mSelectItemClickListener;
    public final CheckedListener mMouseModeCheckedListener;
    public final ClickListener mImageClickListener;
    public final CheckedListener mAutoConnCheckedListener;
    public final ClickListener mConfirmClickListener;
    public final CheckedListener mKnobModeCheckedListener;
    public final CheckedListener mFastConnectCheckedListener;
    public final ClickListener mSelectItemActionClickListener;
    public final ClickListener mRadioGroupClickListener;
    public final ClickListener mGpsClickListener;
    public final ClickListener mInfoTextClickListener;

    static {
        // Only the top bar is listed here. Every other slot is filled from views tagged for
        // binding in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 14);
    }

    public ConnectionSettingsBinding(View root) {
        // 15 is the slot count: tagged views fill slots 0 to 13 and the top bar fills slot 14.
        this(root, ViewDataBinding.mapBindings(root, 15, null, sViewsWithIds));
    }

    private ConnectionSettingsBinding(View root, Object[] bindings) {
        // Hands the TopBar from slot 14 to the OptionBinding constructor.
        super(null, root, (TopBar) bindings[14]);
        this.mSelectListener = new TaggedCallbacks(28, this);

        // All bits set until invalidateAll at the end of the constructor replaces the value with
        // 0x400000. hasPendingBindings reports true either way.
        this.mDirtyFlags = -1L;

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Each view is cast from its slot and its tag cleared. A layout whose view type differs at
        // a slot fails here with a ClassCastException.
        this.mboundView1 = (SwitchX) bindings[1];
        this.mboundView1.setTag(null);

        // The suffix runs ahead of the slot from here on: mboundView11 reads slot 10.
        this.mboundView11 = (LinearLayout) bindings[10];
        this.mboundView11.setTag(null);

        this.mboundView12 = (TextView) bindings[11];
        this.mboundView12.setTag(null);

        this.mboundView13 = (ImageView) bindings[12];
        this.mboundView13.setTag(null);

        this.mboundView14 = (TextView) bindings[13];
        this.mboundView14.setTag(null);

        this.mboundView2 = (SwitchX) bindings[2];
        this.mboundView2.setTag(null);

        this.mboundView3 = (SwitchX) bindings[3];
        this.mboundView3.setTag(null);

        this.mboundView4 = (SwitchX) bindings[4];
        this.mboundView4.setTag(null);

        this.mboundView5 = (SwitchX) bindings[5];
        this.mboundView5.setTag(null);

        this.mboundView6 = (SwitchX) bindings[6];
        this.mboundView6.setTag(null);

        this.mboundView7 = (SwitchX) bindings[7];
        this.mboundView7.setTag(null);

        // mboundView9 and mboundView10 read slots 8 and 9.
        this.mboundView9 = (TitleRadioGroupView) bindings[8];
        this.mboundView9.setTag(null);

        this.mboundView10 = (SelectTextSettingsItem) bindings[9];
        this.mboundView10.setTag(null);

        // Tags the root view with this binding, so the binding can later be found from the view.
        this.setRootTag(root);
        // Click source ids are 1, 4, 7, 9, 11 and 13 to 18. Checked source ids are 2, 3, 5, 6, 8,
        // 10 and 12. Each must match a case in onItemClick or onItemChecked, or the event is
        // silently dropped by the default branch.
        this.mEmptyFrameCheckedListener = new CheckedListener(this, 10);
        this.mFastConnectClickListener = new ClickListener(this, 11);
        this.mMouseModeClickListener = new ClickListener(this, 4);
        this.mHeartBeatClickListener = new ClickListener(this, 7);
        this.mEmptyFrameClickListener = new ClickListener(this, 9);
        this.mHeartBeatCheckedListener = new CheckedListener(this, 8);
        this.mGpsCheckedListener = new CheckedListener(this, 2);
        this.mSelectItemClickListener = new ClickListener(this, 14);
        this.mMouseModeCheckedListener = new CheckedListener(this, 5);
        this.mImageClickListener = new ClickListener(this, 17);
        this.mAutoConnCheckedListener = new CheckedListener(this, 3);
        this.mConfirmClickListener = new ClickListener(this, 18);
        this.mKnobModeCheckedListener = new CheckedListener(this, 6);
        this.mFastConnectCheckedListener = new CheckedListener(this, 12);
        this.mSelectItemActionClickListener = new ClickListener(this, 15);
        this.mRadioGroupClickListener = new ClickListener(this, 13);
        this.mGpsClickListener = new ClickListener(this, 1);
        this.mInfoTextClickListener = new ClickListener(this, 16);
        // Must stay after every field assignment. It requests a rebind, and the first
        // executeBindings wires all listeners because only 0x400000 is set.
        this.invalidateAll();
    }

    /**
     * Takes the pending bits and clears them under the lock, so a change that arrives mid-run sets
     * fresh bits for the next pass and is not lost. It then recomputes visibility from the option,
     * and checked states, index and labels from the view model. Finally it writes each value only
     * where that value's own mask hits. Defaults computed for untouched values are therefore never
     * pushed to a view.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both are read once. If the option or view model changes during this pass, the change
        // takes effect on the next pass, driven by its own dirty bit.
        SettingsViewModel2 option = this.selectedOption;
        SettingsViewModel viewModel = this.viewModel;
        // Visibility uses the View constants: 0 is VISIBLE and 8 is GONE.
        int heartBeatVisibility;
        int autoConnVisibility;
        int knobModeVisibility;
        int extraLayoutVisibility;
        int gpsVisibility;
        int mouseModeVisibility;
        int radioGroupVisibility;
        int fastConnectVisibility;
        int emptyFrameVisibility;
        int selectItemVisibility;
        // each row is shown only while its entry in switchStates holds true
        if ((0x54ee58L & dirtyFlags) != 0L) {
            LinkedList switchStates;
            // With no option the list is null and every state below is null. safeUnbox turns each
            // null into false, so all ten rows are hidden.
            if (option != null) {
                switchStates = option.switchStates;
            } else {
                switchStates = null;
            }
            // Each row mask pairs its own bit with 0x100000 and 0x400000. Here 0x500008 fires on a
            // change to the heartbeat LiveData (field 3), a new option or a full rebind.
            long heartBeatMask = dirtyFlags & 0x500008L;
            if (heartBeatMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    // Entry 47 of switchStates gates the heartbeat row. It is the same index that
                    // a click on that row passes to showOptionDialog, so the two must be changed together.
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 47);
                } else {
                    state = null;
                }
                // Re-registers the observer for local field 3 against whatever LiveData is
                // current, dropping the one from a previous option; its change callback comes back
                // through onFieldChange with the same id.
                updateLiveDataRegistration(3, state);
                // A null LiveData or a null value unboxes to false, which hides the row.
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (heartBeatMask != 0L) {
                    dirtyFlags |= visible ? 1073741824L : 536870912L;
                }
                if (!visible) {
                    heartBeatVisibility = 8;
                } else {
                    heartBeatVisibility = 0;
                }
            } else {
                heartBeatVisibility = 0;
            }
            // Entry 32 pairs with click source 11, which opens the dialog for the same index.
            long fastConnectMask = dirtyFlags & 0x500010L;
            if (fastConnectMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 32);
                } else {
                    state = null;
                }
                // Field 4 has bit 0x10, the bit onChangeFastConnectVisible sets.
                updateLiveDataRegistration(4, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (fastConnectMask != 0L) {
                    dirtyFlags |= visible ? 68719476736L : 34359738368L;
                }
                if (!visible) {
                    fastConnectVisibility = 8;
                } else {
                    fastConnectVisibility = 0;
                }
            } else {
                fastConnectVisibility = 0;
            }
            // Entry 26 drives only visibility. No click source opens a dialog for it.
            long autoConnMask = dirtyFlags & 0x500040L;
            if (autoConnMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    // An index past the end of the list makes getFromList return null, which hides
                    // the row.
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 26);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(6, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (autoConnMask != 0L) {
                    dirtyFlags |= visible ? 17179869184L : 8589934592L;
                }
                if (!visible) {
                    autoConnVisibility = 8;
                } else {
                    autoConnVisibility = 0;
                }
            } else {
                autoConnVisibility = 0;
            }
            // Entry 12 gates the knobMode switch, which has no dialog pairing.
            long knobModeMask = dirtyFlags & 0x500200L;
            if (knobModeMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 12);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(9, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (knobModeMask != 0L) {
                    dirtyFlags |= visible ? 1099511627776L : 549755813888L;
                }
                if (!visible) {
                    knobModeVisibility = 8;
                } else {
                    knobModeVisibility = 0;
                }
            } else {
                knobModeVisibility = 0;
            }
            // Entry 42 gates the whole container mboundView11, so the info text, image and confirm
            // views hide together.
            long extraLayoutMask = dirtyFlags & 0x500400L;
            if (extraLayoutMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 42);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(10, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (extraLayoutMask != 0L) {
                    dirtyFlags |= visible ? 4294967296L : 2147483648L;
                }
                if (!visible) {
                    extraLayoutVisibility = 8;
                } else {
                    extraLayoutVisibility = 0;
                }
            } else {
                extraLayoutVisibility = 0;
            }
            // Entry 15 pairs with source 13, the radio group's icon click.
            long radioGroupMask = dirtyFlags & 0x500800L;
            if (radioGroupMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 15);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(11, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (radioGroupMask != 0L) {
                    dirtyFlags |= visible ? 268435456L : 134217728L;
                }
                if (!visible) {
                    radioGroupVisibility = 8;
                } else {
                    radioGroupVisibility = 0;
                }
            } else {
                radioGroupVisibility = 0;
            }
            // Entry 46 pairs with source 9, the emptyFrame icon click.
            long emptyFrameMask = dirtyFlags & 0x502000L;
            if (emptyFrameMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 46);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(13, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (emptyFrameMask != 0L) {
                    dirtyFlags |= visible ? 67108864L : 33554432L;
                }
                if (!visible) {
                    emptyFrameVisibility = 8;
                } else {
                    emptyFrameVisibility = 0;
                }
            } else {
                emptyFrameVisibility = 0;
            }
            // Entry 20 pairs with source 15, the arrow on mboundView10.
            long selectItemMask = dirtyFlags & 0x504000L;
            if (selectItemMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 20);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(14, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (selectItemMask != 0L) {
                    dirtyFlags |= visible ? 4398046511104L : 2199023255552L;
                }
                if (!visible) {
                    selectItemVisibility = 8;
                } else {
                    selectItemVisibility = 0;
                }
            } else {
                selectItemVisibility = 0;
            }
            // Entry 6 pairs with source 1, the gps icon click.
            long gpsMask = dirtyFlags & 0x508000L;
            if (gpsMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 6);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(15, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (gpsMask != 0L) {
                    dirtyFlags |= visible ? 16777216L : 8388608L;
                }
                if (!visible) {
                    gpsVisibility = 8;
                } else {
                    gpsVisibility = 0;
                }
            } else {
                gpsVisibility = 0;
            }
            // Field 18's bit is 0x40000, so this mask is 0x540000 rather than 0x50xxxx like the
            // others.
            long mouseModeMask = dirtyFlags & 0x540000L;
            if (mouseModeMask != 0L) {
                MutableLiveData state;
                if (switchStates != null) {
                    state = (MutableLiveData) ViewDataBinding.getFromList(switchStates, 10);
                } else {
                    state = null;
                }
                updateLiveDataRegistration(18, state);
                boolean visible = ViewDataBinding.safeUnbox(state != null ? (Boolean) state.getValue() : null);
                if (mouseModeMask != 0L) {
                    dirtyFlags |= visible ? 274877906944L : 137438953472L;
                }
                if (!visible) {
                    mouseModeVisibility = 8;
                } else {
                    mouseModeVisibility = 0;
                }
            } else {
                mouseModeVisibility = 0;
            }
        } else {
            // No visibility bit is dirty. These defaults are never written, because each
            // visibility setter below checks the same bits.
            mouseModeVisibility = 0;
            radioGroupVisibility = 0;
            emptyFrameVisibility = 0;
            heartBeatVisibility = 0;
            knobModeVisibility = 0;
            fastConnectVisibility = 0;
            autoConnVisibility = 0;
            extraLayoutVisibility = 0;
            selectItemVisibility = 0;
            gpsVisibility = 0;
        }
        String pickerText;
        boolean mouseModeChecked;
        boolean autoConnChecked;
        int radioIndex;
        boolean fastConnectChecked;
        boolean heartBeatChecked;
        String infoText;
        boolean knobModeChecked;
        boolean gpsChecked;
        boolean emptyFrameChecked;
        // 0x6b11a7 joins the ten view-model bits with 0x200000 and 0x400000. 0x100000 is absent,
        // so a new option alone never re-reads the view model.
        if ((0x6b11a7L & dirtyFlags) != 0L) {
            // Each view-model mask is its own field bit plus 0x600000. Here field 0 gives
            // 0x600001.
            if ((dirtyFlags & 0x600001L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.connectedModeLive;
                } else {
                    live = null;
                }
                // Registering null, as when viewModel is null, drops any earlier observer held
                // under this field id.
                updateLiveDataRegistration(0, live);
                // A missing value unboxes to 0, and that 0 is still passed to selectIndex.
                radioIndex = ViewDataBinding.safeUnbox(live != null ? (Integer) live.getValue() : null);
            } else {
                radioIndex = 0;
            }
            if ((dirtyFlags & 0x600002L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.wifiChannelLabelLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(1, live);
                // The label may stay null and is passed to setText as it is.
                if (live != null) {
                    infoText = (String) live.getValue();
                } else {
                    infoText = null;
                }
            } else {
                infoText = null;
            }
            if ((dirtyFlags & 0x600004L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.fastConnectChecked;
                } else {
                    live = null;
                }
                // Field 2 has bit 4, set by onChangeFastConnectChecked.
                updateLiveDataRegistration(2, live);
                fastConnectChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                fastConnectChecked = false;
            }
            if ((dirtyFlags & 0x600020L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.knobModeChecked;
                } else {
                    live = null;
                }
                // Field 5 has bit 0x20, which gives mask 0x600020.
                updateLiveDataRegistration(5, live);
                knobModeChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                knobModeChecked = false;
            }
            if ((dirtyFlags & 0x600080L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.mouseModeChecked;
                } else {
                    live = null;
                }
                // Field 7 has bit 0x80.
                updateLiveDataRegistration(7, live);
                mouseModeChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                mouseModeChecked = false;
            }
            if ((dirtyFlags & 0x600100L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.autoConnChecked;
                } else {
                    live = null;
                }
                // Field 8 has bit 0x100.
                updateLiveDataRegistration(8, live);
                autoConnChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                autoConnChecked = false;
            }
            if ((dirtyFlags & 0x601000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.heartBeatChecked;
                } else {
                    live = null;
                }
                // Field 12 has bit 0x1000. The heartbeat switch's visibility uses field 3 instead.
                updateLiveDataRegistration(12, live);
                heartBeatChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                heartBeatChecked = false;
            }
            // gps uses two fields: 15 for visibility (0x8000) and 16 for checked state (0x10000).
            if ((dirtyFlags & 0x610000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.gpsChecked;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(16, live);
                gpsChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                gpsChecked = false;
            }
            // The picker text comes from startDelayLabelLive. The picker dialog in onItemClick
            // reads startDelayLive instead.
            if ((dirtyFlags & 0x620000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.startDelayLabelLive;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(17, live);
                if (live != null) {
                    pickerText = (String) live.getValue();
                } else {
                    pickerText = null;
                }
            } else {
                pickerText = null;
            }
            // Field 19 has no helper method. onFieldChange sets its bit 0x80000 inline.
            if ((dirtyFlags & 0x680000L) != 0L) {
                MutableLiveData live;
                if (viewModel != null) {
                    live = viewModel.emptyFrameChecked;
                } else {
                    live = null;
                }
                updateLiveDataRegistration(19, live);
                emptyFrameChecked = ViewDataBinding.safeUnbox(live != null ? (Boolean) live.getValue() : null);
            } else {
                emptyFrameChecked = false;
            }
        } else {
            infoText = null;
            pickerText = null;
            gpsChecked = false;
            emptyFrameChecked = false;
            knobModeChecked = false;
            autoConnChecked = false;
            mouseModeChecked = false;
            fastConnectChecked = false;
            radioIndex = 0;
            heartBeatChecked = false;
        }
        // A switch's checked state and its visibility are written under different masks. A
        // view-model change leaves visibility alone, and a new option leaves the checked state
        // alone.
        if ((dirtyFlags & 0x610000L) != 0L) {
            this.mboundView1.setChecked(gpsChecked);
        }
        // Runs only on the full-rebind bit: the first pass after construction, or any later
        // invalidateAll. Listeners are set once, not on every pass.
        if ((dirtyFlags & 0x400000L) != 0L) {
            SwitchX.bindIconClickListener(this.mboundView1, this.mGpsClickListener);
            SwitchX.bindCheckedListener(this.mboundView1, this.mGpsCheckedListener);
            this.mboundView12.setOnClickListener(this.mInfoTextClickListener);
            this.mboundView13.setOnClickListener(this.mImageClickListener);
            this.mboundView14.setOnClickListener(this.mConfirmClickListener);
            SwitchX.bindCheckedListener(this.mboundView2, this.mAutoConnCheckedListener);
            SwitchX.bindIconClickListener(this.mboundView3, this.mMouseModeClickListener);
            SwitchX.bindCheckedListener(this.mboundView3, this.mMouseModeCheckedListener);
            SwitchX.bindCheckedListener(this.mboundView4, this.mKnobModeCheckedListener);
            SwitchX.bindIconClickListener(this.mboundView5, this.mHeartBeatClickListener);
            SwitchX.bindCheckedListener(this.mboundView5, this.mHeartBeatCheckedListener);
            SwitchX.bindIconClickListener(this.mboundView6, this.mEmptyFrameClickListener);
            SwitchX.bindCheckedListener(this.mboundView6, this.mEmptyFrameCheckedListener);
            SwitchX.bindIconClickListener(this.mboundView7, this.mFastConnectClickListener);
            SwitchX.bindCheckedListener(this.mboundView7, this.mFastConnectCheckedListener);
            TitleRadioGroupView.bindIconClickListener(this.mboundView9, this.mRadioGroupClickListener);
            // The radio group receives mSelectListener by direct field assignment rather than
            // through a setter.
            this.mboundView9.bindings = this.mSelectListener;
            // The row body and its arrow get separate sources. Source 14 opens the number picker,
            // and source 15 opens the option dialog for entry 20.
            this.mboundView10.setOnClickListener(this.mSelectItemClickListener);
            this.mboundView10.arrowView.setOnClickListener(this.mSelectItemActionClickListener);
        }
        // Uses the same mask as gpsVisibility's computation. Both must change together, or a
        // default 0 would be written and show the row.
        if ((dirtyFlags & 0x508000L) != 0L) {
            this.mboundView1.setVisibility(gpsVisibility);
        }
        if ((dirtyFlags & 0x500400L) != 0L) {
            this.mboundView11.setVisibility(extraLayoutVisibility);
        }
        // Same mask as the infoText read, so a null default is never written when field 1 is
        // clean.
        if ((dirtyFlags & 0x600002L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView12, infoText);
        }
        if ((dirtyFlags & 0x600100L) != 0L) {
            this.mboundView2.setChecked(autoConnChecked);
        }
        if ((dirtyFlags & 0x500040L) != 0L) {
            this.mboundView2.setVisibility(autoConnVisibility);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            this.mboundView3.setChecked(mouseModeChecked);
        }
        if ((0x540000L & dirtyFlags) != 0L) {
            this.mboundView3.setVisibility(mouseModeVisibility);
        }
        if ((dirtyFlags & 0x600020L) != 0L) {
            this.mboundView4.setChecked(knobModeChecked);
        }
        if ((dirtyFlags & 0x500200L) != 0L) {
            this.mboundView4.setVisibility(knobModeVisibility);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            this.mboundView5.setChecked(heartBeatChecked);
        }
        if ((dirtyFlags & 0x500008L) != 0L) {
            this.mboundView5.setVisibility(heartBeatVisibility);
        }
        if ((dirtyFlags & 0x680000L) != 0L) {
            this.mboundView6.setChecked(emptyFrameChecked);
        }
        if ((0x502000L & dirtyFlags) != 0L) {
            this.mboundView6.setVisibility(emptyFrameVisibility);
        }
        if ((dirtyFlags & 0x600004L) != 0L) {
            this.mboundView7.setChecked(fastConnectChecked);
        }
        if ((dirtyFlags & 0x500010L) != 0L) {
            this.mboundView7.setVisibility(fastConnectVisibility);
        }
        if ((dirtyFlags & 0x500800L) != 0L) {
            this.mboundView9.setVisibility(radioGroupVisibility);
        }
        // The radio group's index and its visibility come from different sources: the view model
        // and the option.
        if ((dirtyFlags & 0x600001L) != 0L) {
            TitleRadioGroupView.selectIndex(this.mboundView9, radioIndex);
        }
        if ((0x504000L & dirtyFlags) != 0L) {
            this.mboundView10.setVisibility(selectItemVisibility);
        }
        if ((dirtyFlags & 0x620000L) != 0L) {
            // Uses the same mask as the pickerText read, so the text is written only after field
            // 17 or a rebind marks it.
            SelectTextSettingsItem.setTextIfChanged(this.mboundView10, pickerText);
        }
    }

    /**
     * True while any bit remains, including the all-ones value set in the constructor.
     * executeBindings clears every bit at once.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the bits rather than adding to them. 0x400000 appears in every mask of
     * executeBindings, so it alone recomputes every value and rewires the listeners. The rebind is
     * requested after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x400000L;
        }
        this.requestRebind();
    }

    /**
     * Called when a LiveData registered under localFieldId changes. Each case sets bit 1 <<
     * localFieldId and returns true, so a rebind is scheduled. Only fieldId 0, the whole-object
     * change, counts. Example: the heartbeat state registered as field 3 changes, bit 8 is set,
     * and the next pass hits mask 0x500008. Unknown local ids return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                return onChangeRadioIndex(fieldId);
            case 1:
                return onChangeInfoText(fieldId);
            case 2:
                return onChangeFastConnectChecked(fieldId);
            case 3:
                return onChangeHeartBeatVisible(fieldId);
            case 4:
                return onChangeFastConnectVisible(fieldId);
            case 5:
                return onChangeKnobModeChecked(fieldId);
            case 6:
                return onChangeAutoConnVisible(fieldId);
            case 7:
                return onChangeMouseModeChecked(fieldId);
            case 8:
                return onChangeAutoConnChecked(fieldId);
            case 9:
                return onChangeKnobModeVisible(fieldId);
            case 10:
                return onChangeExtraLayoutVisible(fieldId);
            case 11:
                return onChangeRadioGroupVisible(fieldId);
            case 12:
                return onChangeHeartBeatChecked(fieldId);
            case 13:
                return onChangeEmptyFrameVisible(fieldId);
            case 14:
                return onChangeSelectItemVisible(fieldId);
            case 15:
                return onChangeGpsVisible(fieldId);
            case 16:
                return onChangeGpsChecked(fieldId);
            case 17:
                return onChangePickerText(fieldId);
            case 18:
                return onChangeMouseModeVisible(fieldId);
            case 19:
                // Field 19 (emptyFrameChecked) follows the same rule inline: 0x80000 is 1 << 19,
                // which feeds mask 0x680000.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x80000L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * Stores the option and marks 0x100000, so the next pass re-reads every row's switchStates
     * entry and re-registers their observers against the new option's LiveData. It notifies
     * property observers before requesting the rebind.
     */
    @Override
    public final void setOption(SettingsViewModel2 option) {
        this.selectedOption = option;
        synchronized (this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Field 6: 0x40 is 1 << 6, which feeds mask 0x500040 for the autoConn row. As in every helper
     * below, a fieldId other than 0 returns false and sets nothing.
     */
    public final boolean onChangeAutoConnVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 11: 0x800 reruns the radio group's visibility from entry 15.
     */
    public final boolean onChangeRadioGroupVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 13: 0x2000 reruns the emptyFrame row's visibility.
     */
    public final boolean onChangeEmptyFrameVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 4: 0x10 reruns the fastConnect row's visibility.
     */
    public final boolean onChangeFastConnectVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 15: 0x8000 reruns the gps row's visibility only, not its checked state.
     */
    public final boolean onChangeGpsVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches clicks by the source id given to each ClickListener in the constructor. Each case
     * does nothing when viewModel is null. Sources 1, 4, 7, 9, 11, 13 and 15 open the option
     * dialog for the switchStates index that gates the same row. Source 14 opens the start-delay
     * picker, 16 and 17 both open the device menu, and 18 shows a confirmation dialog.
     */
    @Override
    public final void onItemClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(6);
                }
                break;
            }
            case 4: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(10);
                }
                break;
            }
            case 7: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(47);
                }
                break;
            }
            case 9: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(46);
                }
                break;
            }
            case 11: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(32);
                }
                break;
            }
            case 13: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(15);
                }
                break;
            }
            case 14: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The dialog title is entry 20 of a string array resource, read through the
                    // view model's fragment reference.
                    String title = viewModel.fragmentRef.get().getResources()
                            .getStringArray(2130903052)[20];
                    ArrayList values = new ArrayList<>();
                    int index = 0;
                    // Builds the strings 0, 2, 4 and so on up to 120 inclusive, 61 entries in all.
                    for (int value = 0; value <= 120; value += 2) {
                        values.add(String.valueOf(value));
                    }
                    // Stays at 0 when the stored value matches no entry, such as an odd number.
                    // Matching uses String.equals, so only a String with the same digits matches.
                    // The loop never breaks, so the last match would win. Example: startDelayLive
                    // holding "10" gives index 5.
                    int selected = 0;
                    for (; index < values.size(); index++) {
                        if (values.get(index).equals(viewModel.startDelayLive.getValue())) {
                            selected = index;
                        }
                    }
                    // Opens the picker on the fragment's activity with the built list and
                    // preselected index. The chosen value comes back through a SettingsCallback
                    // built with id 3.
                    NumberPickerPopup.show((BaseActivity) viewModel.fragmentRef.get().getActivity(),
                            title, values, selected, new SettingsCallback(viewModel, 3));
                }
                break;
            }
            case 15: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showOptionDialog(20);
                }
                break;
            }
            // The info text and the image (source 17) both open the device menu.
            case 16: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showDeviceMenu();
                }
                break;
            }
            case 17: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showDeviceMenu();
                }
                break;
            }
            // Does nothing when the view model or its dialogHelper is null. All four strings and
            // the activity are read from the helper's fragment reference on each call.
            case 18: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    SettingsDialogHelper dialogHelper = viewModel.dialogHelper;
                    if (dialogHelper != null) {
                        String title = ((androidx.fragment.app.Fragment) dialogHelper.fragmentRef.get()).getString(2131820977);
                        String message = ((androidx.fragment.app.Fragment) dialogHelper.fragmentRef.get()).getString(2131820976);
                        // Given the argument order below, firstButtonText fills the cancel slot
                        // and secondButtonText fills the OK slot.
                        String secondButtonText = ((androidx.fragment.app.Fragment) dialogHelper.fragmentRef.get()).getString(2131820657);
                        String firstButtonText = ((androidx.fragment.app.Fragment) dialogHelper.fragmentRef.get()).getString(2131820635);
                        // Argument order is title, message, cancel text, OK text, OK action, cancel action.
                        AlertPopupDialog.showText((BaseActivity) ((androidx.fragment.app.Fragment) dialogHelper.fragmentRef.get()).getActivity(),
                                title, message, firstButtonText, secondButtonText,
                                new ChannelConfirmListener(dialogHelper),
                                new DialogListener(4));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Field 3: bit 8 reruns the heartBeat row's visibility through mask 0x500008.
     */
    public final boolean onChangeHeartBeatVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 9: 0x200 reruns the knobMode row's visibility.
     */
    public final boolean onChangeKnobModeVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a switch toggle into viewModel.sendFlag with a fixed key, the new checked state and
     * the view model's own actionListener. Source ids match the CheckedListener constructions.
     * Unknown ids are ignored, and so is any toggle while viewModel is null. Keys are passed
     * exactly as written, including the capital K in "KnobMode".
     */
    @Override
    public final void onItemChecked(int sourceId, boolean checked) {
        switch (sourceId) {
            case 2: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("gps", checked, viewModel.actionListener);
                }
                break;
            }
            case 3: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("autoConn", checked, viewModel.actionListener);
                }
                break;
            }
            case 5: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("mouseMode", checked, viewModel.actionListener);
                }
                break;
            }
            case 6: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("KnobMode", checked, viewModel.actionListener);
                }
                break;
            }
            case 8: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("heartBeat", checked, viewModel.actionListener);
                }
                break;
            }
            case 10: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("emptyFrame", checked, viewModel.actionListener);
                }
                break;
            }
            case 12: {
                SettingsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.sendFlag("fastConnect", checked, viewModel.actionListener);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Field 18: 0x40000 reruns the mouseMode row's visibility through mask 0x540000.
     */
    public final boolean onChangeMouseModeVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 14: 0x4000 reruns the visibility of the picker row mboundView10.
     */
    public final boolean onChangeSelectItemVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 10: 0x400 reruns the visibility of the info container mboundView11.
     */
    public final boolean onChangeExtraLayoutVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 8: 0x100 re-reads autoConnChecked and sets the autoConn switch.
     */
    public final boolean onChangeAutoConnChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 16: 0x10000 re-reads gpsChecked through mask 0x610000.
     */
    public final boolean onChangeGpsChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 0: bit 1 re-reads connectedModeLive and reselects the radio index through mask
     * 0x600001.
     */
    public final boolean onChangeRadioIndex(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 2: bit 4 re-reads fastConnectChecked.
     */
    public final boolean onChangeFastConnectChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 12: 0x1000 re-reads heartBeatChecked.
     */
    public final boolean onChangeHeartBeatChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 5: 0x20 re-reads knobModeChecked.
     */
    public final boolean onChangeKnobModeChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 7: 0x80 re-reads mouseModeChecked.
     */
    public final boolean onChangeMouseModeChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 17: 0x20000 re-reads startDelayLabelLive and rewrites the picker text through mask
     * 0x620000.
     */
    public final boolean onChangePickerText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 1: bit 2 re-reads wifiChannelLabelLive and sets the info text through mask 0x600002.
     */
    public final boolean onChangeInfoText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
}
