/*
 * Rebuilds the app's saved-state objects from a Parcel through one Parcelable creator class, with
 * the constructor's kind choosing which type both createFromParcel overloads and newArray produce.
 * Kinds 0 to 8 each map to one type and every other value falls through to the coordinator state;
 * the three switches must stay aligned so the array type matches the objects.
 * BottomSheetSavedState's CREATOR is the kind-0 instance.
 */
package app.core2;

import lists.ListSavedState;

import android.os.Parcel;
import android.os.Parcelable;

import recycler.SavedStateHolder;

import widget.MenuSavedState;
import widget.ToolbarSavedState;

// Shared creator for several saved-state types; kind selects which one is built.
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction, so one creator instance serves only one saved-state type.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override 
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                return new BottomSheetSavedState(parcel, classLoader);
            case 1:
                return new drawer.DrawerSavedState(parcel, classLoader);
            case 2:
                return new views.ExpandableSavedState(parcel, classLoader);
            case 3:
                // Kind 3 carries no fields of its own: it reads one parcelable that must be null
                // and returns the shared static EMPTY instance rather than a new object, while any
                // non-null value throws IllegalStateException.
                if (parcel.readParcelable(classLoader) == null) {
                    return savedstate.SavedStateBase.EMPTY;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new nestedscroll.ScrollSavedState(parcel, classLoader);
            case 5:
                return new ListSavedState(parcel, classLoader);
            case 6:
                return new SavedStateHolder(parcel, classLoader);
            case 7:
                return new MenuSavedState(parcel, classLoader);
            case 8:
                return new ToolbarSavedState(parcel, classLoader);
            // Unknown kinds, negative ones included, build a coordinator state rather than
            // failing.
            default:
                return new app.coordinator.CoordinatorSavedState(parcel, classLoader);
        }
    }

    @Override 
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new BottomSheetSavedState[size];
            case 1:
                return new drawer.DrawerSavedState[size];
            case 2:
                return new views.ExpandableSavedState[size];
            case 3:
                return new savedstate.SavedStateBase[size];
            case 4:
                return new nestedscroll.ScrollSavedState[size];
            case 5:
                return new ListSavedState[size];
            case 6:
                return new SavedStateHolder[size];
            case 7:
                return new MenuSavedState[size];
            case 8:
                return new ToolbarSavedState[size];
            default:
                return new app.coordinator.CoordinatorSavedState[size];
        }
    }

    @Override 
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new BottomSheetSavedState(parcel, null);
            case 1:
                return new drawer.DrawerSavedState(parcel, null);
            case 2:
                return new views.ExpandableSavedState(parcel, null);
            case 3:
                if (parcel.readParcelable(null) == null) {
                    return savedstate.SavedStateBase.EMPTY;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new nestedscroll.ScrollSavedState(parcel, null);
            case 5:
                return new ListSavedState(parcel, null);
            case 6:
                return new SavedStateHolder(parcel, null);
            case 7:
                return new MenuSavedState(parcel, null);
            case 8:
                return new ToolbarSavedState(parcel, null);
            default:
                return new app.coordinator.CoordinatorSavedState(parcel, null);
        }
    }
}
