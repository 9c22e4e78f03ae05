/*
 * Captures a bottom sheet's state, peek height and three flags so they survive a save and restore
 * through a Parcel, with ParcelCreator kind 0 rebuilding the object on the way back.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends savedstate.SavedStateBase {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new ParcelCreator(0);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must follow the exact order writeToParcel writes, after the base class has read
        // its own part; reordering either side shifts every later value.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Booleans travel as ints: only 1 reads back as true, so 0 or any other value becomes
        // false.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override 
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    /**
     * Copies the behavior's current field values at save time; later changes to the behavior do
     * not reach this object.
     */
    public BottomSheetSavedState(AbsSavedState absSavedState, BottomSheetBehavior bottomSheetBehavior) {
        super(absSavedState);
        this.state = bottomSheetBehavior.L_3;
        this.peekHeight = bottomSheetBehavior.e;
        this.fitToContents = bottomSheetBehavior.b;
        this.hideable = bottomSheetBehavior.I;
        this.skipCollapsed = bottomSheetBehavior.J;
    }
}
