package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Static-view binding with no expressions. The flags only record that J0 ran.
 */
public final class PlainBindingImpl extends PlainBinding {
   /**
    * Maps two resource ids to view indexes 1 and 2. It is filled once when the class loads.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296958, 1);
      sViewsWithIds.put(2131296954, 2);
   }

   public PlainBindingImpl(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   @Override
   public final void E0() {
      synchronized(this) {
         // Nothing is bound, so the pass only clears the flags.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean I0() {
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void J0() {
      synchronized(this) {
         // Sets bit 1 under the lock before calling O0.
         this.mDirtyFlags = 1L;
      }
      this.O0();
   }

   @Override
   public final boolean M0(int localFieldId, int fieldId, Object object) {
      // Always returns false, whatever localFieldCount was given.
      return false;
   }
}
