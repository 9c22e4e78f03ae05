/*
 * Binds three view models' LiveData to an input-log settings screen that includes a button-row
 * layout. The setters store a model, set its dirty bit and request a rebind, and when an observed
 * LiveData changes, onFieldChange turns its local field id into a dirty bit. executeBindings takes
 * and clears those bits under the object lock. It then re-registers and reads only the LiveData
 * whose bits are set, writes the matching views and finally runs the included binding. The toggle
 * model's two Booleans switch visibilities, the icon and the label, while the input model's three
 * strings and the list model's message fill text views.
 */
package app.settings.binding;

import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.settings.InputModel;
import app.settings.ListViewModel;
import app.settings.SettingsViewModel;
import cn.quamemex.boxsettings.widget.TopBar;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Its fields are filled from a 24 slot view array. Dirty bits: 1 is the included layout, 2 error,
 * 4 sync, 8 detail, 16 value, 32 message, 64 result shown, 128 toggle model, 256 input model, 512
 * message model, 1024 full rebind.
 */
public final class InputLogBinding extends InputLogBindingBase {
    /**
     * Entry 1 lists the include held by the view in slot 1, and mapBindings stores its binding in
     * slot 12, which the private constructor casts to ButtonRowBinding.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps eleven view ids to slots 13 through 23, so mapBindings can place views found by id
     * rather than by a binding tag.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Set by the setters, the onChange methods and invalidateAll, and read and cleared by
     * executeBindings; outside the constructor every access is under synchronized(this).
     */
    public long dirtyFlags;
    /**
     * These three views are not passed to the base class: the constructor fills them from slots
     * 10, 3 and 2, and executeBindings drives them from the sync and result-shown states.
     */
    public final TextView describeText;
    public final ImageView iconView;
    public final ConstraintLayout rootPanel;

    static {
        // The count here must match the 24 passed to mapBindings and the highest index in the view array
        // plus one.
        ViewDataBinding.IncludedLayouts fragmentTarget = new ViewDataBinding.IncludedLayouts(24);
        INCLUDES = fragmentTarget;
        // the describe layout is included at view index 12
        ((String[][]) fragmentTarget.layouts)[1] = new String[]{"layout_input_log_describe"};
        ((int[][]) fragmentTarget.indexes)[1] = new int[]{12};
        ((int[][]) fragmentTarget.layoutIds)[1] = new int[]{2131492950};
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(2131296914, 13);
        sparseIntArray.put(2131296883, 14);
        sparseIntArray.put(2131296940, 15);
        sparseIntArray.put(2131296553, 16);
        sparseIntArray.put(2131296884, 17);
        sparseIntArray.put(2131296885, 18);
        sparseIntArray.put(2131296886, 19);
        sparseIntArray.put(2131296887, 20);
        sparseIntArray.put(2131296888, 21);
        sparseIntArray.put(2131296951, 22);
        sparseIntArray.put(2131296508, 23);
    }

    /**
     * mapBindings walks the inflated tree once, and the private constructor takes the filled
     * array.
     */
    public InputLogBinding(View view) {
        // mapBindings fills an array of 24 slots from the layout, with the included layout placed in slot
        // 12.
        this(view, ViewDataBinding.mapBindings(view, 24, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Recomputes only what the bits name; for example a sync LiveData change alone gives dirty 4,
     * so only the 0x484 block runs and the result panel, input texts and message stay untouched,
     * while 1024 from invalidateAll passes every mask.
     */
    @Override
    public final void executeBindings() {
        long dirty;
        // Taking and zeroing the bits in one locked step means a change arriving while views are
        // written sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reading the model fields once into locals makes the whole pass use the same instances
        // even if a setter runs meanwhile.
        SettingsViewModel settingsViewModel = this.toggleModel;
        InputModel inputModel = this.inputModel;
        ListViewModel listViewModel = this.messageModel;
        Drawable drawable;
        int closeVisibility;
        int includedVisibility;
        String labelString;
        int panelVisibility;
        int syncVisibility;
        // 0x4c4 covers sync (4), result shown (64), the toggle model (128) and a full rebind (1024).
        if ((dirty & 0x4c4L) != 0L) {
            // sync state changed or the view model was replaced
            long syncDirty = dirty & 0x484L;
            if (syncDirty != 0L) {
                MutableLiveData syncLive = settingsViewModel != null ? settingsViewModel.syncLive : null;
                // Keeps local field 2 observing the current model's sync LiveData, or unregisters
                // it when there is none, so later changes reach onFieldChange with id 2 and set
                // bit 4.
                updateLiveDataRegistration(2, syncLive);
                // safeUnbox unboxes the Boolean, so a null model or a null value reads as not synced.
                boolean synced = ViewDataBinding.safeUnbox(syncLive != null ? (Boolean) syncLive.getValue() : null);
                if (syncDirty != 0L) {
                    dirty |= synced ? 5324800L : 2662400L;
                }
                // With synced true the first drawable and string are chosen, the close button is
                // GONE (8) and the root layout and describe text are VISIBLE (0); false reverses
                // each choice.
                drawable = AppCompatResources.getDrawable(this.iconView.getContext(), synced ? 2131231106 : 2131230941);
                closeVisibility = synced ? 8 : 0;
                syncVisibility = synced ? 0 : 8;
                TextView textView = this.labelText;
                labelString = synced ? textView.getResources().getString(2131821070) : textView.getResources().getString(2131821069);
            } else {
                // Placeholders only: the views these feed are written under the same 0x484 mask
                // that is clear on this path, so they never reach a view.
                drawable = null;
                labelString = null;
                closeVisibility = 0;
                syncVisibility = 0;
            }
            // result state changed or the view model was replaced
            long resultShownDirty = dirty & 0x4c0L;
            if (resultShownDirty != 0L) {
                MutableLiveData resultShownLive = settingsViewModel != null ? settingsViewModel.resultShownLive : null;
                // Local field 6 has no named handler; onFieldChange sets bit 64 for it inline.
                updateLiveDataRegistration(6, resultShownLive);
                boolean resultShown = ViewDataBinding.safeUnbox(resultShownLive != null ? (Boolean) resultShownLive.getValue() : null);
                if (resultShownDirty != 0L) {
                    dirty |= resultShown ? 266240L : 133120L;
                }
                // Once a result shows, the included button row is hidden and the result panel is shown.
                includedVisibility = resultShown ? 8 : 0;
                panelVisibility = resultShown ? 0 : 8;
            } else {
                includedVisibility = 0;
                panelVisibility = 0;
            }
        } else {
            // With 4, 64, 128 and 1024 all clear, neither the visibility block nor the sync block
            // below runs, so these defaults are never applied.
            syncVisibility = 0;
            drawable = null;
            includedVisibility = 0;
            labelString = null;
            panelVisibility = 0;
            closeVisibility = 0;
        }
        String errorString;
        String detailString;
        String valueString;
        // A new input model (256) or a full rebind reaches all three lookups, while a single
        // LiveData change re-reads only its own string: bit 8 alone passes 0x508 but not 0x502 or
        // 0x510.
        if ((dirty & 0x51aL) != 0L) {
            if ((dirty & 0x502L) != 0L) {
                MutableLiveData errorLive = inputModel != null ? inputModel.errorLive : null;
                updateLiveDataRegistration(1, errorLive);
                // A null model, LiveData or value all give null, which clears the text when
                // applied.
                errorString = errorLive != null ? (String) errorLive.getValue() : null;
            } else {
                errorString = null;
            }
            if ((dirty & 0x508L) != 0L) {
                MutableLiveData detailLive = inputModel != null ? inputModel.detailLive : null;
                updateLiveDataRegistration(3, detailLive);
                detailString = detailLive != null ? (String) detailLive.getValue() : null;
            } else {
                detailString = null;
            }
            if ((dirty & 0x510L) != 0L) {
                MutableLiveData valueLive = inputModel != null ? inputModel.valueLive : null;
                updateLiveDataRegistration(4, valueLive);
                valueString = valueLive != null ? (String) valueLive.getValue() : null;
            } else {
                valueString = null;
            }
        } else {
            valueString = null;
            errorString = null;
            detailString = null;
        }
        // Only bit 32 (message LiveData), 512 (new list model) or 1024 triggers the message
        // lookup.
        long messageDirty = dirty & 0x620L;
        String messageString;
        if (messageDirty != 0L) {
            MutableLiveData messageLive = listViewModel != null ? listViewModel.messageLive : null;
            updateLiveDataRegistration(5, messageLive);
            messageString = messageLive != null ? (String) messageLive.getValue() : null;
        } else {
            messageString = null;
        }
        // Views are written only after every value is read, each block guarded by the mask that
        // produced its values.
        if ((dirty & 0x4c0L) != 0L) {
            this.includedLayout.getRoot().setVisibility(includedVisibility);
            this.rootPanel.setVisibility(panelVisibility);
        }
        // The root layout and describe text share one visibility, always the opposite of the close
        // button's.
        if ((dirty & 0x484L) != 0L) {
            this.rootLayout.setVisibility(syncVisibility);
            this.describeText.setVisibility(syncVisibility);
            this.iconView.setImageDrawable(drawable);
            TextViewBindingAdapter.setText(this.labelText, labelString);
            this.closeButton.setVisibility(closeVisibility);
        }
        if ((dirty & 0x508L) != 0L) {
            TextViewBindingAdapter.setText(this.detailText, detailString);
        }
        if ((dirty & 0x510L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueString);
        }
        if ((dirty & 0x502L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, errorString);
        }
        if (messageDirty != 0L) {
            TextViewBindingAdapter.setText(this.messageText, messageString);
        }
        // Runs on every pass, so pending changes in the included button row are applied after this
        // layout's own views.
        executeBindingsOn(this.includedLayout);
    }

    /**
     * True when this binding has any bit set or, asked after the lock is released, when the
     * included binding has work pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.includedLayout.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1024 sets the bit present in every mask, so the next executeBindings recomputes every
            // view.
            this.dirtyFlags = 1024;
        }
        // The included binding is invalidated as well, so a full rebind also refreshes the button
        // row.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Each local field id, as given to updateLiveDataRegistration, maps to one dirty bit: 0 to 1,
     * 1 to 2, 2 to 4, 3 to 8, 4 to 16, 5 to 32 and 6 to 64; any other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        if (localFieldId == 0) {
            return onChangeIncludedLayout(fieldId);
        } else if (localFieldId == 1) {
            return onChangeTitleText(fieldId);
        } else if (localFieldId == 2) {
            return onChangeEnabledFlag(fieldId);
        } else if (localFieldId == 3) {
            return onChangeSubtitleText(fieldId);
        } else if (localFieldId == 4) {
            return onChangeHintText(fieldId);
        } else if (localFieldId == 5) {
            return onChangeMessageText(fieldId);
        } else if (localFieldId != 6) {
            return false;
        }
        // Only fieldId 0, the value LiveData observers report, counts; returning true lets the
        // base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * LiveData registered here is observed against this owner, and the included binding receives
     * the same owner.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 256 makes the next pass re-register fields 1, 3 and 4 against the new model and re-read
     * all three strings; a null model clears the detail, value and error texts.
     */
    @Override
    public final void setInputModel(InputModel inputModel) {
        this.inputModel = inputModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        // notifyPropertyChanged is called with 1 for the input model, 3 for the message model and 7 for the toggle
        // model.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * Bit 512 re-registers field 5 and rewrites messageText on the next pass.
     */
    @Override
    public final void setMessageModel(ListViewModel listViewModel) {
        this.messageModel = listViewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Bit 128 passes both 0x484 and 0x4c0, so a new toggle model re-registers fields 2 and 6 and
     * rewrites every sync and result view.
     */
    @Override
    public final void setToggleModel(SettingsViewModel settingsViewModel) {
        this.toggleModel = settingsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Slot casts must agree with the layout and the maps: 12 is a ButtonRowBinding because
     * INCLUDES places the include there, and 13 is a TopBar because its id maps to 13.
     */
    private InputLogBinding(View view, Object[] views) {
        super(null, view, (ImageView) views[16], (ButtonRowBinding) views[12], (ConstraintLayout) views[5], (TextView) views[17], (TextView) views[18], (TextView) views[19], (TextView) views[20], (TextView) views[21], (TextView) views[4], (TopBar) views[13], (TextView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[15], (TextView) views[22], (TextView) views[9], (TextView) views[11]);
        // All bits are set until the call to invalidateAll below replaces them with the full rebind bit.
        this.dirtyFlags = -1;
        Guideline guideline = (Guideline) views[23];
        TextView textView = (TextView) views[14];
        ButtonRowBinding buttonRowBinding = this.includedLayout;
        // Links the included binding to this one as its container; skipped when slot 12 is null.
        if (buttonRowBinding != null) {
            setContainedBinding(buttonRowBinding);
        }
        // Clearing the tags that mapBindings used to find the bound views leaves no binding
        // markers on them.
        this.rootLayout.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        ((ConstraintLayout) views[1]).setTag(null);
        TextView describe = (TextView) views[10];
        this.describeText = describe;
        describe.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) views[2];
        this.rootPanel = constraintLayout;
        constraintLayout.setTag(null);
        ImageView imageView = (ImageView) views[3];
        this.iconView = imageView;
        imageView.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.valueText.setTag(null);
        this.errorText.setTag(null);
        this.messageText.setTag(null);
        this.closeButton.setTag(null);
        // Must run after the fields are set, and before invalidateAll schedules the first rebind.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for local field 2, the sync LiveData; bit 4 reruns the icon,
     * label and sync visibilities.
     */
    public final boolean onChangeEnabledFlag(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Local field 4, the value LiveData, sets bit 16 so that only valueText is rewritten.
     */
    public final boolean onChangeHintText(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Local field 0 sets bit 1.
     */
    public final boolean onChangeIncludedLayout(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local field 5, the message LiveData, sets bit 32 for messageText.
     */
    public final boolean onChangeMessageText(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Local field 3, the detail LiveData, sets bit 8 for detailText.
     */
    public final boolean onChangeSubtitleText(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Local field 1, the error LiveData, sets bit 2 for errorText.
     */
    public final boolean onChangeTitleText(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }
}
