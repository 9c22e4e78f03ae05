/*
 * Drives an input-log settings layout of 25 view slots, with a button row included at slot 12,
 * from a settings, an input and a list view model. Model setters and LiveData callbacks only set
 * bits in dirtyFlags and ask for a rebind. executeBindings later consumes those bits in one locked
 * snapshot, reads just the affected LiveData, keeps each observer registered against the current
 * model and updates the matching views. A sync flag picks the icon, the label and whether the
 * close button or the root layout and describe text show. A result flag swaps the button row for a
 * result panel, and four strings set detail, value, error and message text.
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

public final class InputLogExtendedBinding extends InputLogBindingBase {
    /**
     * Entry 1 lists the include held by the view in slot 1; mapBindings stores its binding in slot
     * 12, cast to ButtonRowBinding in the private constructor.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Twelve view ids mapped to slots 13 through 24, for views located by id rather than by
     * binding tag.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Pending-change bits: 1 included layout, 2 error, 4 sync, 8 detail, 16 value, 32 message, 64
     * result shown, 128 toggle model, 256 input model, 512 message model, 1024 full rebind;
     * changed only under synchronized(this) apart from the constructor's initial value.
     */
    public long dirtyFlags;
    /**
     * Filled once in the constructor from slots 10, 3 and 2 rather than passed to the base class.
     */
    public final TextView describeText;
    public final ImageView iconView;
    public final ConstraintLayout rootPanel;

    static {
        // Must equal the 25 passed to mapBindings and cover slots 0 to 24.
        ViewDataBinding.IncludedLayouts fragmentTarget = new ViewDataBinding.IncludedLayouts(25);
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
        sparseIntArray.put(2131296511, 23);
        sparseIntArray.put(2131296508, 24);
    }

    /**
     * Resolves the view tree into 25 slots in one pass and hands the array to the private
     * constructor.
     */
    public InputLogExtendedBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 25, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Each output is recomputed only when its mask matches; a new input model alone gives dirty
     * 256, which passes 0x51a, 0x502, 0x508 and 0x510 but not 0x4c4 or 0x620, so only the detail,
     * value and error texts are rewritten.
     */
    @Override
    public final void executeBindings() {
        long dirty;
        // Reading and zeroing together under the lock keeps bits set during the pass for the next
        // one.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Local copies fix which model instances this pass reads.
        SettingsViewModel settingsViewModel = this.toggleModel;
        InputModel inputModel = this.inputModel;
        ListViewModel listViewModel = this.messageModel;
        Drawable drawable;
        int closeVisibility;
        int includedVisibility;
        String labelString;
        int panelVisibility;
        int syncVisibility;
        // 0x4c4 covers sync (4), result shown (64), the toggle model (128) and a full rebind.
        if ((dirty & 0x4c4L) != 0L) {
            // sync state changed or the view model was replaced
            long syncDirty = dirty & 0x484L;
            if (syncDirty != 0L) {
                MutableLiveData syncLive = settingsViewModel != null ? settingsViewModel.syncLive : null;
                // Keeps local field 2 observing the current model's sync LiveData, unregistering
                // it when none is present.
                updateLiveDataRegistration(2, syncLive);
                boolean synced = ViewDataBinding.safeUnbox(syncLive != null ? (Boolean) syncLive.getValue() : null);
                if (syncDirty != 0L) {
                    dirty |= synced ? 5324800L : 2662400L;
                }
                // Synced picks the first drawable and string and hides the close button (8 is
                // GONE) while the root layout and describe text become visible (0); not synced
                // reverses each choice.
                drawable = AppCompatResources.getDrawable(this.iconView.getContext(), synced ? 2131231106 : 2131230941);
                closeVisibility = synced ? 8 : 0;
                syncVisibility = synced ? 0 : 8;
                TextView textView = this.labelText;
                labelString = synced ? textView.getResources().getString(2131821070) : textView.getResources().getString(2131821069);
            } else {
                // Not applied: the views these feed are written only under 0x484, which is clear
                // on this path.
                drawable = null;
                labelString = null;
                closeVisibility = 0;
                syncVisibility = 0;
            }
            // result state changed or the view model was replaced
            long resultShownDirty = dirty & 0x4c0L;
            if (resultShownDirty != 0L) {
                MutableLiveData resultShownLive = settingsViewModel != null ? settingsViewModel.resultShownLive : null;
                // Local field 6 has no named handler; onFieldChange sets bit 64 for it directly.
                updateLiveDataRegistration(6, resultShownLive);
                boolean resultShown = ViewDataBinding.safeUnbox(resultShownLive != null ? (Boolean) resultShownLive.getValue() : null);
                if (resultShownDirty != 0L) {
                    dirty |= resultShown ? 266240L : 133120L;
                }
                // A shown result hides the included button row and shows the result panel; with
                // resultShown false the row is visible and the panel GONE.
                includedVisibility = resultShown ? 8 : 0;
                panelVisibility = resultShown ? 0 : 8;
            } else {
                includedVisibility = 0;
                panelVisibility = 0;
            }
        } else {
            // With 4, 64, 128 and 1024 all clear, the visibility and icon writes below are
            // skipped, so these defaults never reach a view.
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
        // Any of the three input bits, a new input model (256) or a full rebind enters this block;
        // inside, each string has its own mask.
        if ((dirty & 0x51aL) != 0L) {
            if ((dirty & 0x502L) != 0L) {
                MutableLiveData errorLive = inputModel != null ? inputModel.errorLive : null;
                updateLiveDataRegistration(1, errorLive);
                // A null model, LiveData or value all give null, which clears errorText.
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
        // Message text depends on bit 32, a new list model (512) or a full rebind.
        long messageDirty = dirty & 0x620L;
        String messageString;
        if (messageDirty != 0L) {
            MutableLiveData messageLive = listViewModel != null ? listViewModel.messageLive : null;
            updateLiveDataRegistration(5, messageLive);
            messageString = messageLive != null ? (String) messageLive.getValue() : null;
        } else {
            messageString = null;
        }
        // The included root and the result panel change visibility together, only under the
        // result-shown mask.
        if ((dirty & 0x4c0L) != 0L) {
            this.includedLayout.getRoot().setVisibility(includedVisibility);
            this.rootPanel.setVisibility(panelVisibility);
        }
        // Sync-driven writes: the icon, the label and three visibilities, all taken from the 0x484
        // block.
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
        // Called on every pass, so the included button row applies its own pending bindings after
        // this layout's views.
        executeBindingsOn(this.includedLayout);
    }

    /**
     * True when this binding or, checked after the lock is released, the included binding has work
     * pending.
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

    /**
     * Assigning 1024 replaces any other pending bits, which it already covers because every mask
     * includes it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        // The included binding is invalidated too, and both rebind on the next pass.
        this.includedLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Local field ids 0 to 6 map to bits 1, 2, 4, 8, 16, 32 and 64 in that order; ids above 6 are
     * not observed and return false.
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
        // Only fieldId 0, the change report used for LiveData, sets bit 64; returning true lets
        // the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    /**
     * LiveData bound here is observed against this owner, and the included binding gets the same
     * owner.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 256 makes all three input lookups run on the next pass, re-registering fields 1, 3 and 4
     * against the new model; a null model clears the three texts.
     */
    @Override
    public final void setInputModel(InputModel inputModel) {
        this.inputModel = inputModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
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
     * Slot casts follow the layout: 12 is the included ButtonRowBinding from INCLUDES, 13 the
     * TopBar whose id maps there, and 0 and 1 two ConstraintLayouts.
     */
    private InputLogExtendedBinding(View view, Object[] views) {
        super(null, view, (ImageView) views[16], (ButtonRowBinding) views[12], (ConstraintLayout) views[5], (TextView) views[17], (TextView) views[18], (TextView) views[19], (TextView) views[20], (TextView) views[21], (TextView) views[4], (TopBar) views[13], (TextView) views[6], (TextView) views[7], (TextView) views[8], (TextView) views[15], (TextView) views[22], (TextView) views[9], (TextView) views[11]);
        // The call to invalidateAll at the end replaces this all-ones value with the full rebind bit.
        this.dirtyFlags = -1;
        Guideline guideline = (Guideline) views[24];
        Guideline guideline2 = (Guideline) views[23];
        TextView textView = (TextView) views[14];
        // Registers the included binding as contained by this one; skipped when slot 12 is null.
        ButtonRowBinding buttonRowBinding = this.includedLayout;
        if (buttonRowBinding != null) {
            setContainedBinding(buttonRowBinding);
        }
        // Clearing the tags mapBindings relied on leaves the bound views without binding markers.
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
        // Called after the fields are assigned, so invalidateAll starts the rebind on a complete binding.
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
     * Local field 4, the value LiveData, sets bit 16 so only valueText is rewritten.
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
