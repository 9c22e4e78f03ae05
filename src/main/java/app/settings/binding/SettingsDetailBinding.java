/*
 * Binds a detail screen's text rows and two navigation rows to eleven LiveData values of the
 * ListViewModel held by the base class. Each LiveData owns one bit of mDirtyFlags and one observer
 * slot: its change handler sets the bit, and executeBindings snapshots and clears the flags,
 * re-reads only the LiveData whose own bit or the shared bits 0x800 and 0x1000 are set, then
 * writes only the matching views. invalidateAll sets 0x1000, which every mask includes, so the
 * next pass refreshes everything. The fourth and fifth rows share one value, and a boolean
 * LiveData decides which of them is visible.
 */
package app.settings.binding;

import androidx.lifecycle.MutableLiveData;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.ListViewModel;

public final class SettingsDetailBinding extends NavigationBindingBase {

    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView fieldOneText;
    @NonNull
    public final TextView fieldTwoText;
    @NonNull
    public final TextView fieldThreeText;
    @NonNull
    public final TextView fieldFourText;
    @NonNull
    public final TextView fieldFiveText;
    @NonNull
    public final TextView fieldSixText;
    @NonNull
    public final TextView fieldSevenText;

    /**
     * Maps the ids of views that have no binding expression to fixed slots 12 to 18 of the array
     * mapBindings fills, so the constructor can cast bindings[12] and bindings[18] directly.
     */
    public static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wifi_signal, 12);
        sViewsWithIds.put(R.id.contentLayout, 13);
        sViewsWithIds.put(R.id.contentView, 14);
        sViewsWithIds.put(R.id.topBarLayout, 15);
        sViewsWithIds.put(R.id.topBackView, 16);
        sViewsWithIds.put(R.id.leadingTitle, 17);
        sViewsWithIds.put(R.id.baseLayoutView, 18);
    }

    /**
     * Builds a 19-entry array, one slot per indexed view; slots not listed in sViewsWithIds are
     * filled from the views' binding tags.
     */
    public SettingsDetailBinding(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 19, null, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that index in the layout, otherwise building the
     * screen fails with ClassCastException.
     */
    private SettingsDetailBinding(View root, Object[] bindings) {
        super(null, root,
            (NextPage) bindings[2]
            , (LinearLayout) bindings[18]
            , (TopBar) bindings[12]
            , (NextPage) bindings[1]
            );
        // Clears the binding tag on each mapped view, including the root at index 0, once its slot
        // has been read.
        this.backPage.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.primaryText = (TextView) bindings[10];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) bindings[11];
        this.secondaryText.setTag(null);
        this.fieldOneText = (TextView) bindings[3];
        this.fieldOneText.setTag(null);
        this.fieldTwoText = (TextView) bindings[4];
        this.fieldTwoText.setTag(null);
        this.fieldThreeText = (TextView) bindings[5];
        this.fieldThreeText.setTag(null);
        this.fieldFourText = (TextView) bindings[6];
        this.fieldFourText.setTag(null);
        this.fieldFiveText = (TextView) bindings[7];
        this.fieldFiveText.setTag(null);
        this.fieldSixText = (TextView) bindings[8];
        this.fieldSixText.setTag(null);
        this.fieldSevenText = (TextView) bindings[9];
        this.fieldSevenText.setTag(null);
        this.nextPage.setTag(null);
        // Links the root to this binding; invalidateAll then sets 0x1000 and requests the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so a LiveData change that arrives during
        // this pass sets a fresh bit and schedules another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null model makes every LiveData below null, so each text value is null and the
        // visibility boolean falls back to false.
        ListViewModel listModel = viewModel;
        String listModelFieldOne;
        String listModelFieldFour;
        String listModelFieldSeven;
        String listModelFieldTwo;
        String listModelNextPage;
        String listModelBackPage;
        String listModelSecondary;
        String listModelFieldThree;
        String listModelPrimary;
        String listModelFieldSix;
        int fieldFourVisibility;
        int fieldFiveVisibility;

        // Example: after invalidateAll dirtyFlags is 0x1000, which lies in every sub-mask, so all
        // eleven LiveData are re-registered and read; if only btNameLive changed, dirtyFlags is
        // 0x40 and only the 0x1840 block runs.
        if ((dirtyFlags & 0x1fffL) != 0L) {
            if ((dirtyFlags & 0x1801L) != 0L) {
                MutableLiveData fieldOneLive = listModel != null ? listModel.modelLive : null;
                // Points slot 0 at the current LiveData so its updates return as onFieldChange
                // case 0; each block below uses the slot whose case sets its own bit.
                updateLiveDataRegistration(0, fieldOneLive);
                listModelFieldOne = fieldOneLive != null ? (String) fieldOneLive.getValue() : null;
            } else {
                listModelFieldOne = null;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                MutableLiveData fieldFourLive = listModel != null ? listModel.serialLive : null;
                updateLiveDataRegistration(1, fieldFourLive);
                listModelFieldFour = fieldFourLive != null ? (String) fieldFourLive.getValue() : null;
            } else {
                listModelFieldFour = null;
            }
            long visibilityFlags = dirtyFlags & 0x1804L;
            if (visibilityFlags != 0L) {
                MutableLiveData showFieldFiveLive = listModel != null ? listModel.hasLongId : null;
                updateLiveDataRegistration(2, showFieldFiveLive);
                // safeUnbox turns a null Boolean into false, so with no value yet the fourth row
                // is visible and the fifth gone.
                boolean showFieldFive = androidx.databinding.ViewDataBinding.safeUnbox(
                        showFieldFiveLive != null ? (Boolean) showFieldFiveLive.getValue() : null);
                if (visibilityFlags != 0L) {
                    // 81920 and 40960 are bits above 0x1fff chosen by the boolean; they go only
                    // into the local snapshot, not into mDirtyFlags.
                    dirtyFlags |= showFieldFive ? 81920L : 40960L;
                }
                // The fourth and fifth fields are shown alternately.
                fieldFiveVisibility = showFieldFive ? View.VISIBLE : View.GONE;
                fieldFourVisibility = showFieldFive ? View.GONE : View.VISIBLE;
            } else {
                // These zeros are only placeholders: the visibility writes that read them are
                // guarded by the same 0x1804 mask, which was just found clear.
                fieldFourVisibility = 0;
                fieldFiveVisibility = 0;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                MutableLiveData fieldSevenLive = listModel != null ? listModel.imeiLive : null;
                updateLiveDataRegistration(3, fieldSevenLive);
                listModelFieldSeven = fieldSevenLive != null ? (String) fieldSevenLive.getValue() : null;
            } else {
                listModelFieldSeven = null;
            }
            if ((dirtyFlags & 0x1810L) != 0L) {
                MutableLiveData fieldTwoLive = listModel != null ? listModel.versionLive : null;
                updateLiveDataRegistration(4, fieldTwoLive);
                listModelFieldTwo = fieldTwoLive != null ? (String) fieldTwoLive.getValue() : null;
            } else {
                listModelFieldTwo = null;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                MutableLiveData nextPageTextLive = listModel != null ? listModel.wifiNameLive : null;
                updateLiveDataRegistration(5, nextPageTextLive);
                listModelNextPage = nextPageTextLive != null ? (String) nextPageTextLive.getValue() : null;
            } else {
                listModelNextPage = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                MutableLiveData backPageTextLive = listModel != null ? listModel.btNameLive : null;
                updateLiveDataRegistration(6, backPageTextLive);
                listModelBackPage = backPageTextLive != null ? (String) backPageTextLive.getValue() : null;
            } else {
                listModelBackPage = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                MutableLiveData secondaryTextLive = listModel != null ? listModel.buildLive : null;
                updateLiveDataRegistration(7, secondaryTextLive);
                listModelSecondary = secondaryTextLive != null ? (String) secondaryTextLive.getValue() : null;
            } else {
                listModelSecondary = null;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                MutableLiveData fieldThreeLive = listModel != null ? listModel.meidLive : null;
                updateLiveDataRegistration(8, fieldThreeLive);
                listModelFieldThree = fieldThreeLive != null ? (String) fieldThreeLive.getValue() : null;
            } else {
                listModelFieldThree = null;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                MutableLiveData primaryTextLive = listModel != null ? listModel.versionNameLive : null;
                updateLiveDataRegistration(9, primaryTextLive);
                listModelPrimary = primaryTextLive != null ? (String) primaryTextLive.getValue() : null;
            } else {
                listModelPrimary = null;
            }
            if ((dirtyFlags & 0x1c00L) != 0L) {
                MutableLiveData fieldSixLive = listModel != null ? listModel.macLive : null;
                updateLiveDataRegistration(10, fieldSixLive);
                listModelFieldSix = fieldSixLive != null ? (String) fieldSixLive.getValue() : null;
            } else {
                listModelFieldSix = null;
            }
        } else {
            // No bit in 0x1fff is set, and every write below tests a mask inside 0x1fff, so none
            // of these null or zero values reaches a view.
            fieldFiveVisibility = 0;
            listModelPrimary = null;
            listModelFieldFour = null;
            listModelFieldOne = null;
            fieldFourVisibility = 0;
            listModelBackPage = null;
            listModelFieldSix = null;
            listModelFieldTwo = null;
            listModelFieldSeven = null;
            listModelNextPage = null;
            listModelSecondary = null;
            listModelFieldThree = null;
        }
        // batch finished
        if ((dirtyFlags & 0x1840L) != 0L) {
            NextPage.setSubtitle(this.backPage, listModelBackPage);
        }
        if ((dirtyFlags & 0x1a00L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText, listModelPrimary);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, listModelSecondary);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            TextViewBindingAdapter.setText(this.fieldOneText, listModelFieldOne);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            TextViewBindingAdapter.setText(this.fieldTwoText, listModelFieldTwo);
        }
        if ((dirtyFlags & 0x1900L) != 0L) {
            TextViewBindingAdapter.setText(this.fieldThreeText, listModelFieldThree);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            // The fourth and fifth rows both get the serialLive text; only the 0x1804 visibility
            // write decides which one is seen.
            TextViewBindingAdapter.setText(this.fieldFourText, listModelFieldFour);
            TextViewBindingAdapter.setText(this.fieldFiveText, listModelFieldFour);
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            // Both visibilities are written together, so after each update one row is visible and
            // the other gone.
            this.fieldFourText.setVisibility(fieldFourVisibility);
            this.fieldFiveText.setVisibility(fieldFiveVisibility);
        }
        if ((dirtyFlags & 0x1c00L) != 0L) {
            TextViewBindingAdapter.setText(this.fieldSixText, listModelFieldSix);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            TextViewBindingAdapter.setText(this.fieldSevenText, listModelFieldSeven);
        }
        if ((dirtyFlags & 0x1820L) != 0L) {
            NextPage.setSubtitle(this.nextPage, listModelNextPage);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                return onChangeFieldOneLive(fieldId);
            case 1:
                return onChangeFieldFourLive(fieldId);
            case 2:
                return onChangeShowFieldFiveLive(fieldId);
            case 3:
                return onChangeFieldSevenLive(fieldId);
            case 4:
                return onChangeFieldTwoLive(fieldId);
            case 5:
                return onChangeNextPageTextLive(fieldId);
            case 6:
                return onChangeBackPageTextLive(fieldId);
            case 7:
                return onChangeSecondaryTextLive(fieldId);
            case 8:
                return onChangeFieldThreeLive(fieldId);
            case 9:
                return onChangePrimaryTextLive(fieldId);
            case 10:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x400L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * Bit 0x40 refreshes the backPage subtitle from btNameLive; the lock is held only while OR-ing
     * the bit.
     */
    public final boolean onChangeBackPageTextLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes the secondary text from buildLive.
     */
    public final boolean onChangeSecondaryTextLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 refreshes the primary text from versionNameLive.
     */
    public final boolean onChangePrimaryTextLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes the second field from versionLive.
     */
    public final boolean onChangeFieldTwoLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 re-reads hasLongId and rewrites both row visibilities, but not their text.
     */
    public final boolean onChangeShowFieldFiveLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the seventh field from imeiLive.
     */
    public final boolean onChangeFieldSevenLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 refreshes the third field from meidLive.
     */
    public final boolean onChangeFieldThreeLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 refreshes the first field from modelLive.
     */
    public final boolean onChangeFieldOneLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes both the fourth and fifth rows from serialLive.
     */
    public final boolean onChangeFieldFourLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 refreshes the nextPage subtitle from wifiNameLive.
     */
    public final boolean onChangeNextPageTextLive(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
