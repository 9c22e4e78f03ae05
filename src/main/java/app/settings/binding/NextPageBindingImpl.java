package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.NextPage2;

/**
 * Has no bound expressions: its flags only record that J0 ran and have no other effect.
 */
public final class NextPageBindingImpl extends NextPageBinding {
   /**
    * Maps five resource ids to view indexes 1 through 5. It is filled once when the class loads.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296964, 1);
      sViewsWithIds.put(2131296603, 2);
      sViewsWithIds.put(2131296601, 3);
      sViewsWithIds.put(2131296630, 4);
      sViewsWithIds.put(2131296621, 5);
   }

   public NextPageBindingImpl(DataBindingComponent bindingComponent, View root, NextPage2 pageFirst, NextPage2 pageSecond, NextPage2 pageThird) {
      super(bindingComponent, root, pageFirst, pageSecond, pageThird);
   }

   @Override
   public final void E0() {
      synchronized(this) {
         // Nothing is bound, so clearing the flags under the lock is the whole pass.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean I0() {
      // Returns true only after J0 and before the next E0.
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
      // No fields are observed, so this always returns false.
      return false;
   }
}
