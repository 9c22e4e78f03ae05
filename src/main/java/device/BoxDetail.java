/*
 * Keeps the background tint state of one View and reapplies it to the view's background drawable.
 * A tint can come from a tint list looked up for the background resource through the shared
 * TintModes manager, from the explicit setters, or from the tint stored on the view through
 * ViewCompat. loadFromAttributes seeds this state from XML, and each setter ends in
 * applySupportBackgroundTint, which picks one source and applies it for the view's current
 * drawable state.
 */
package device;

import compat.ViewCompat;
import compat.ViewCompatStore;

import attrs.FragmentTarget;

import holder.SelectableViewHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

import styleable.ViewStyleable;
import tint.TintColors;
import tint.TintModes;

public final class BoxDetail {
    /**
     * Background drawable resource id, or -1 when none is known; reset restores -1 and
     * loadFromAttributes only sets it when the attribute is present.
     */
    public int backgroundResId;
    /**
     * Tint looked up for the background resource; while it is null, applySupportBackgroundTint
     * skips the ViewCompat lookup and only backgroundTint can apply.
     */
    public Object internalTint;
    public Object tempTint;
    public Object tintManager;
    public Object view;
    /**
     * Explicit tint list and mode from the setters; nothing in this class sets it back to null, so
     * once created it outranks internalTint.
     */
    public Object backgroundTint;

    public BoxDetail(View view) {
        this.backgroundResId = -1;
        this.view = view;
        this.tintManager = TintModes.getInstance();
    }

    /**
     * The ViewCompat tint list or mode wins when internalTint exists and either is present, then
     * backgroundTint, then internalTint; a view without a background is left alone. Example:
     * internalTint is set and ViewCompat has a mode but no list, so tempTint carries only that
     * mode and is applied ahead of backgroundTint.
     */
    public final void applySupportBackgroundTint() {
        View view = (View) this.view;
        Drawable background = view.getBackground();
        if (background != null) {
            if (this.internalTint != null) {
                if (this.tempTint == null) {
                    this.tempTint = new SelectableViewHolder(0);
                }
                SelectableViewHolder tintInfo = (SelectableViewHolder) this.tempTint;
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                WeakHashMap tags = ViewCompatStore.tags;
                ColorStateList supportBackgroundTintList = ViewCompat.getBackgroundTintList((View) this.view);
                if (supportBackgroundTintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = supportBackgroundTintList;
                }
                PorterDuff.Mode supportBackgroundTintMode = ViewCompat.getBackgroundTintMode((View) this.view);
                if (supportBackgroundTintMode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = supportBackgroundTintMode;
                }
                if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                    TintModes.applyTint(background, tintInfo, view.getDrawableState());
                    return;
                }
            }
            if (this.backgroundTint != null) {
                TintModes.applyTint(background, (SelectableViewHolder) this.backgroundTint, view.getDrawableState());
                return;
            }
            SelectableViewHolder internalTint = (SelectableViewHolder) this.internalTint;
            if (internalTint != null) {
                TintModes.applyTint(background, internalTint, view.getDrawableState());
            }
        }
    }

    /**
     * Returns only the explicitly set list, not the internal or ViewCompat one; null until a
     * setter has created backgroundTint.
     */
    public final ColorStateList getSupportBackgroundTintList() {
        SelectableViewHolder backgroundTintInfo = (SelectableViewHolder) this.backgroundTint;
        return backgroundTintInfo != null ? (ColorStateList) backgroundTintInfo.tintList : null;
    }

    public final PorterDuff.Mode getSupportBackgroundTintMode() {
        SelectableViewHolder backgroundTintInfo = (SelectableViewHolder) this.backgroundTint;
        return backgroundTintInfo != null ? (PorterDuff.Mode) backgroundTintInfo.tintMode : null;
    }

    /**
     * Attribute index 0 holds the background resource, 1 a tint list and 2 a tint mode; the
     * attributes are also handed to ViewCompatStore.saveStyleableAttributes before any value is
     * read.
     */
    public final void loadFromAttributes(AttributeSet attributes, int styleResId) {
        View view = (View) this.view;
        View view2 = (View) this.view;
        Context context = view2.getContext();
        int[] viewBackgroundHelper = ViewStyleable.BACKGROUND_HELPER;
        FragmentTarget fragmentTarget = FragmentTarget.obtainStyledAttributes(context, attributes, viewBackgroundHelper, styleResId);
        TypedArray array = (TypedArray) fragmentTarget.typedArray;
        View view3 = (View) this.view;
        ViewCompatStore.saveStyleableAttributes(view3, view3.getContext(), viewBackgroundHelper, attributes, (TypedArray) fragmentTarget.typedArray, styleResId);
        try {
            if (array.hasValue(0)) {
                this.backgroundResId = array.getResourceId(0, -1);
                TintModes tintManager = (TintModes) this.tintManager;
                ColorStateList tintList;
                synchronized (tintManager) {
                    tintList = tintManager.resourceManager.getTintList(view.getContext(), this.backgroundResId);
                }
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }
            if (array.hasValue(1)) {
                // The value from getDrawable(1) goes to ViewCompat as the background tint list and
                // is not kept in backgroundTint.
                ViewCompat.setBackgroundTintList(view, fragmentTarget.getDrawable(1));
            }
            if (array.hasValue(2)) {
                ViewCompat.setBackgroundTintMode(view, TintColors.parseTintMode(array.getInt(2, -1), null));
            }
        } finally {
            // Recycling in finally releases the styled attributes even when a read throws.
            fragmentTarget.recycle();
        }
    }

    /**
     * After internalTint is cleared, the ViewCompat branch of applySupportBackgroundTint is
     * skipped, so only backgroundTint can still be applied.
     */
    public final void reset() {
        this.backgroundResId = -1;
        setInternalBackgroundTint((ColorStateList) null);
        applySupportBackgroundTint();
    }

    /**
     * A null tintManager, as with the no-argument constructor, yields a null tint list and so
     * clears internalTint.
     */
    public final void setBackgroundResourceId(int i) {
        this.backgroundResId = i;
        TintModes tintManager = (TintModes) this.tintManager;
        ColorStateList tintList;
        if (tintManager != null) {
            Context context = ((View) this.view).getContext();
            synchronized (tintManager) {
                tintList = tintManager.resourceManager.getTintList(context, i);
            }
        } else {
            tintList = null;
        }
        setInternalBackgroundTint(tintList);
        applySupportBackgroundTint();
    }

    /**
     * A non-null list goes into a reused holder with hasTintList true; null drops the holder,
     * which also turns off the ViewCompat branch of applySupportBackgroundTint.
     */
    public final void setInternalBackgroundTint(ColorStateList tintList) {
        if (tintList != null) {
            if (this.internalTint == null) {
                this.internalTint = new SelectableViewHolder(0);
            }
            SelectableViewHolder tintInfo = (SelectableViewHolder) this.internalTint;
            tintInfo.tintList = tintList;
            tintInfo.hasTintList = true;
        } else {
            this.internalTint = null;
        }
        applySupportBackgroundTint();
    }

    /**
     * hasTintList becomes true even for a null list, so backgroundTint then exists and takes
     * precedence over internalTint.
     */
    public final void setBackgroundTintList(ColorStateList tintList) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new SelectableViewHolder(0);
        }
        SelectableViewHolder tintInfo = (SelectableViewHolder) this.backgroundTint;
        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;
        applySupportBackgroundTint();
    }

    public final void setBackgroundTintMode(PorterDuff.Mode mode) {
        if (this.backgroundTint == null) {
            this.backgroundTint = new SelectableViewHolder(0);
        }
        SelectableViewHolder tintInfo = (SelectableViewHolder) this.backgroundTint;
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * Leaves every field at its default: view and tintManager null, and backgroundResId 0 rather
     * than -1.
     */
    public BoxDetail() {}
}
