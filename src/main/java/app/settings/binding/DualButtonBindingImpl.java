/*
 * Concrete binding for the DualButtonBinding views with nothing to evaluate. Its single flag moves
 * between 1 after invalidateAll and 0 after a rebind pass, always under the instance lock.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Static-view binding: nothing is bound, and the flags only record that invalidateAll ran.
 */
public final class DualButtonBindingImpl extends DualButtonBinding {
   /**
    * Six distinct keys mapped to indexes 1 through 6 by the static initializer. The same six keys
    * reappear in FrameBindingImpl's table at indexes 2 through 7.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296960, 1);
      sViewsWithIds.put(2131296961, 2);
      sViewsWithIds.put(2131296606, 3);
      sViewsWithIds.put(2131296351, 4);
      sViewsWithIds.put(2131296592, 5);
      sViewsWithIds.put(2131296358, 6);
   }

   public DualButtonBindingImpl(DataBindingComponent bindingComponent, View root, Button buttonFirst, Button buttonSecond, View divider, TextView titleText, TextView subtitleText) {
      super(bindingComponent, root, buttonFirst, buttonSecond, divider, titleText, subtitleText);
   }

   /**
    * A rebind pass only clears the flags, so hasPendingBindings turns false right after it.
    */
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
    * Always false, because nothing observable is registered.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
