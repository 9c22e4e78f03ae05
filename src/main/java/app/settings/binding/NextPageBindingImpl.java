package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.NextPage2;

/**
 * Has no bound expressions: its flags only record that invalidateAll ran and have no other effect.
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
   public final void executeBindings() {
      synchronized(this) {
         // Nothing is bound, so clearing the flags under the lock is the whole pass.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // Returns true only after invalidateAll and before the next executeBindings.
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

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      // No fields are observed, so this always returns false.
      return false;
   }
}
