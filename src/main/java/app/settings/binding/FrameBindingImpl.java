package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Static-view binding: nothing is bound, and the flags only record that J0 ran.
 */
public final class FrameBindingImpl extends FrameBinding {
   /**
    * Index 1 is one extra id. The keys for indexes 2 through 7 are the same as
    * DualButtonBindingImpl's keys for 1 through 6.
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

   public FrameBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout) {
      super(bindingComponent, root, frameLayout);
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
      // Returns true after J0 until the next E0.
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
      // Nothing is observed, so this always returns false.
      return false;
   }
}
