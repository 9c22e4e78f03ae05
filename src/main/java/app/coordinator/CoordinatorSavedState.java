/*
 * Saved view state carrying per-child Parcelable states keyed by int id in a SparseArray.
 * writeToParcel writes the superclass state, then the entry count, a key array and a value array.
 * The parcel constructor reads them back in that same order, so the two must change together. The
 * CREATOR sends both createFromParcel forms to that constructor, passing null when no class loader
 * is given.
 */
package app.coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class CoordinatorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<CoordinatorSavedState> CREATOR = new Parcelable.ClassLoaderCreator<CoordinatorSavedState>() {
        @Override
        public CoordinatorSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new CoordinatorSavedState(parcel, classLoader);
        }

        @Override
        public CoordinatorSavedState createFromParcel(Parcel parcel) {
            return new CoordinatorSavedState(parcel, null);
        }

        @Override
        public CoordinatorSavedState[] newArray(int size) {
            return new CoordinatorSavedState[size];
        }
    };

    public SparseArray childStates;

    public CoordinatorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int[] keys;
        Parcelable[] values;
        int readInt = parcel.readInt();
        // The count is read first so the key array can be sized before readIntArray fills it.
        keys = new int[readInt];
        parcel.readIntArray(keys);
        values = parcel.readParcelableArray(classLoader);
        this.childStates = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            this.childStates.append(keys[i], values[i]);
        }
    }

    @Override // androidx.customview.view.AbsSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.childStates;
        // A null childStates is written as zero entries, which reads back as an empty SparseArray
        // rather than null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            keys[i2] = this.childStates.keyAt(i2);
            // Every stored value must be Parcelable, or this cast throws ClassCastException.
            values[i2] = (Parcelable) this.childStates.valueAt(i2);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, i);
    }

    /**
     * When built from a superclass state, childStates stays null until it is assigned.
     */
    public CoordinatorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
