/*
 * Binds a car-info page to a CarInfoViewModel and a SettingsViewModel: brand, model and year fill
 * the three NextPage subtitles, a caption fills a TextView, and the settings logo fills the left
 * icon. It uses the same dirty-bit scheme as the detail binding, with bit 0x80 set when a new page
 * model arrives and 0x100 set by invalidateAll. Clicks on the year row and the two icons go
 * through ClickListener objects into onItemClick, which either opens a year picker built from the
 * calendar or asks the settings model for its confirm popup.
 */
package app.settings.binding;

import androidx.lifecycle.MutableLiveData;

import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.R;
import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

import java.util.ArrayList;
import java.util.Calendar;

import app.adapter.ClickListener;
import app.wifi.MonitorCallback;
import app.core.BaseActivity;
import app.dialog.NumberPickerPopup;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings.CarInfoViewModel;
import app.settings.SettingsViewModel;

public final class YearPickerBinding extends NextPageBaseBinding implements binding.CheckedChangeListener {

    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView leftIconView;
    @NonNull
    public final ImageView rightIconView;

    /**
     * The top bar lands in slot 7, which the constructor casts for the base class.
     */
    public static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wifi_signal, 7);
        sViewsWithIds.put(R.id.headerLayout, 8);
        sViewsWithIds.put(R.id.topBarLayout, 9);
    }
    // listeners
    public final ClickListener mLeftIconClickListener;
    public final ClickListener mRightIconClickListener;
    public final ClickListener mYearClickListener;

    /**
     * The 10-slot array holds the root at 0, the three rows at 1 to 3, the caption and icons at 4
     * to 6, and the id-mapped views at 7 to 9.
     */
    public YearPickerBinding(@NonNull View root) {
        this(root, ViewDataBinding.mapBindings(root, 10, null, sViewsWithIds));
    }
    private YearPickerBinding(View root, Object[] bindings) {
        super(null, root,
            (NextPage) bindings[1]
            , (NextPage) bindings[2]
            , (NextPage) bindings[3]
            , (TopBar) bindings[7]
            );
        this.nextPageOne.setTag(null);
        this.nextPageTwo.setTag(null);
        this.nextPageThree.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.captionText = (TextView) bindings[4];
        this.captionText.setTag(null);
        this.leftIconView = (ImageView) bindings[5];
        this.leftIconView.setTag(null);
        this.rightIconView = (ImageView) bindings[6];
        this.rightIconView.setTag(null);
        setRootTag(root);
        // listeners
        mLeftIconClickListener = new ClickListener(this, 2);
        mRightIconClickListener = new ClickListener(this, 3);
        mYearClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Either model may be null, in which case each LiveData read from it below yields null.
        SettingsViewModel settingsModel = this.mSettingsModel;
        CarInfoViewModel pageModel = mPageModel;
        Drawable settingsModelLogo;
        // 0x144 is the logo bit 0x4 plus 0x40 and 0x100; the logo sits outside the page-model
        // block because it comes from the settings model.
        if ((dirtyFlags & 0x144L) != 0L) {
            MutableLiveData settingsModelLogoLive = settingsModel != null ? settingsModel.logoLive : null;
            updateLiveDataRegistration(2, settingsModelLogoLive);
            settingsModelLogo = settingsModelLogoLive != null ? (Drawable) settingsModelLogoLive.getValue() : null;
        } else {
            settingsModelLogo = null;
        }
        Drawable nextPageThreeBackground;
        String pageModelYear;
        String pageModelCaption;
        String pageModelPageOneText;
        String pageModelPageTwoText;
        // 0x1bb joins the page-model LiveData bits 0x1, 0x2, 0x8, 0x10 and 0x20 with 0x80 and
        // 0x100, so setCarViewModel refreshes every page-model view.
        if ((dirtyFlags & 0x1bbL) != 0L) {
            long hideFlags = dirtyFlags & 0x181L;
            if (hideFlags != 0L) {
                MutableLiveData pageModelHide = pageModel != null ? pageModel.hide : null;
                updateLiveDataRegistration(0, pageModelHide);
                boolean hidden = androidx.databinding.ViewDataBinding.safeUnbox(
                        pageModelHide != null ? (Boolean) pageModelHide.getValue() : null);
                if (hideFlags != 0L) {
                    // hidden only picks whether 0x400 or 0x200 joins the local copy of the flags;
                    // the drawable loaded next is the same either way.
                    dirtyFlags |= hidden ? 1024L : 512L;
                }
                nextPageThreeBackground = AppCompatResources.getDrawable(this.nextPageThree.getContext(), R.drawable.ic_arrow_plus_right_up);
            } else {
                nextPageThreeBackground = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                MutableLiveData pageModelYearLive = pageModel != null ? pageModel.carYear : null;
                updateLiveDataRegistration(1, pageModelYearLive);
                pageModelYear = pageModelYearLive != null ? (String) pageModelYearLive.getValue() : null;
            } else {
                pageModelYear = null;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                MutableLiveData pageModelCaptionLive = pageModel != null ? pageModel.captionLive : null;
                updateLiveDataRegistration(3, pageModelCaptionLive);
                pageModelCaption = pageModelCaptionLive != null ? (String) pageModelCaptionLive.getValue() : null;
            } else {
                pageModelCaption = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                MutableLiveData pageModelPageTwoTextLive = pageModel != null ? pageModel.carModel : null;
                updateLiveDataRegistration(4, pageModelPageTwoTextLive);
                pageModelPageTwoText = pageModelPageTwoTextLive != null ? (String) pageModelPageTwoTextLive.getValue() : null;
            } else {
                pageModelPageTwoText = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                MutableLiveData pageModelPageOneTextLive = pageModel != null ? pageModel.carBrand : null;
                updateLiveDataRegistration(5, pageModelPageOneTextLive);
                pageModelPageOneText = pageModelPageOneTextLive != null ? (String) pageModelPageOneTextLive.getValue() : null;
            } else {
                pageModelPageOneText = null;
            }
        } else {
            // No bit in 0x1bb is set, and every write that reads these locals tests a mask inside
            // 0x1bb, so these nulls never reach a view.
            pageModelPageTwoText = null;
            nextPageThreeBackground = null;
            pageModelYear = null;
            pageModelCaption = null;
            pageModelPageOneText = null;
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            NextPage.setSubtitle(this.nextPageOne, pageModelPageOneText);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            NextPage.setSubtitle(this.nextPageTwo, pageModelPageTwoText);
        }
        // Only 0x100 reaches this block, so listeners are attached on the first pass and after
        // each invalidateAll, not on data changes. The year listener goes on both the row and its
        // arrowView, so either one opens the picker.
        if ((dirtyFlags & 0x100L) != 0L) {
            NextPage nextPageThree = this.nextPageThree;
            ClickListener yearClickListener = mYearClickListener;
            nextPageThree.setOnClickListener(yearClickListener);
            nextPageThree.arrowView.setOnClickListener(yearClickListener);
            this.leftIconView.setOnClickListener(this.mLeftIconClickListener);
            this.rightIconView.setOnClickListener(this.mRightIconClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            this.nextPageThree.setBackground(nextPageThreeBackground);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            NextPage.setSubtitle(this.nextPageThree, pageModelYear);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, pageModelCaption);
        }
        if ((dirtyFlags & 0x144L) != 0L) {
            this.leftIconView.setImageDrawable(settingsModelLogo);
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
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return onChangePageModelHide(fieldId);
            case 1:
                return onChangePageModelYear(fieldId);
            case 2:
                return onChangeSettingsModelLogo(fieldId);
            case 3:
                return onChangePageModelCaption(fieldId);
            case 4:
                return onChangePageModelPageTwoText(fieldId);
            case 5:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void setCarViewModel(CarInfoViewModel PageModel) {
        this.mPageModel = PageModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Bit 0x10 refreshes the second row's subtitle from carModel.
     */
    public final boolean onChangePageModelPageTwoText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes the third row's subtitle from carYear.
     */
    public final boolean onChangePageModelYear(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the caption text.
     */
    public final boolean onChangePageModelCaption(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 reruns the hide block and resets the third row's background.
     */
    public final boolean onChangePageModelHide(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 reloads the left icon from logoLive.
     */
    public final boolean onChangeSettingsModelLogo(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    // Source 1 opens the year picker, sources 2 and 3 are the icon buttons.
    @Override
    public final void onItemClick(int sourceId) {
        // Sources 2 and 3 make the same call; an id outside 1 to 3 does nothing, and with a null
        // settings model the icon clicks do nothing either.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    SettingsViewModel settingsModel = this.mSettingsModel;
                    if (settingsModel != null) {
                        settingsModel.showConfirmPopup();
                    }
                }
            } else {
                SettingsViewModel settingsModel = this.mSettingsModel;
                if (settingsModel != null) {
                    settingsModel.showConfirmPopup();
                }
            }
        } else {
            CarInfoViewModel pageModel = mPageModel;
            if (pageModel != null) {
                // Years offered start at 2010; the current value is preselected.
                int yearCount = Calendar.getInstance().get(Calendar.YEAR) - 2008;
                ArrayList<String> years = new ArrayList<>();
                int selectedIndex = 0;
                for (int index = 0; index < yearCount; index++) {
                    int year = index + 2010;
                    years.add(String.valueOf(year));
                    // Needs carYear to hold a non-null value, since a null would throw here. If
                    // nothing matches, index 0 stays selected.
                    if (((String) pageModel.carYear.getValue()).equals(String.valueOf(year))) {
                        selectedIndex = index;
                    }
                }
                // fragmentRef.get() is used twice without a null check, and its activity is cast
                // to BaseActivity, so the fragment must still be reachable and hosted by a
                // BaseActivity when the click lands; the callback is built around pageModel.
                NumberPickerPopup.show((BaseActivity) ((androidx.fragment.app.Fragment) pageModel.fragmentRef.get()).getActivity(),
                        ((androidx.fragment.app.Fragment) pageModel.fragmentRef.get()).getString(2131820962), years, selectedIndex,
                        new MonitorCallback(pageModel));
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
