/*
 * Concrete binding for FrameBinding with one long flag. Every read and write of the flag, whether
 * by invalidateAll, executeBindings or hasPendingBindings, holds the instance lock.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Static-view binding: nothing is bound, and the flags only record that invalidateAll ran.
 */
public final class FrameBindingImpl extends FrameBinding {
   /**
    * Seven keys mapped to indexes 1 through 7. Keys two to seven are the same six keys that
    * DualButtonBindingImpl maps to indexes 1 through 6.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296438, 1);
      sViewsWithIds.put(2131296960, 2);
      sViewsWithIds.put(2131296961, 3);
      sViewsWithIds.put(2131296606, 4);
      sViewsWithIds.put(2131296351, 5);
      sViewsWithIds.put(2131296592, 6);
      sViewsWithIds.put(2131296358, 7);
   }

   /**
    * Only the frame layout is passed to the base; no other view is kept as a field.
    */
   public FrameBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout) {
      super(bindingComponent, root, frameLayout);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // Returns true after invalidateAll until the next executeBindings.
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Sets bit 1 under the lock before calling requestRebind.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   /**
    * Returns false for any field id, since no observable is ever registered here.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
