/*
 * Concrete binding over the ButtonRowBinding views. Its only instance state is a flag guarded by
 * the instance lock. invalidateAll writes 1 and then requests a rebind outside the lock, the
 * rebind pass writes 0, and hasPendingBindings reads it.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.AutoWrapLinearLayout;
import cn.quamemex.boxsettings.widget.Pressed70AlphaButton;

/**
 * Static-view binding: nothing is bound, and the flags only record that invalidateAll ran.
 */
public final class ButtonRowBindingImpl extends ButtonRowBinding {
   /**
    * Filled once by the static initializer with nine distinct keys whose values run 1 through 9.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296882, 1);
      sViewsWithIds.put(2131296881, 2);
      sViewsWithIds.put(2131296763, 3);
      sViewsWithIds.put(2131296890, 4);
      sViewsWithIds.put(2131296462, 5);
      sViewsWithIds.put(2131296618, 6);
      sViewsWithIds.put(2131296349, 7);
      sViewsWithIds.put(2131296365, 8);
      sViewsWithIds.put(2131296514, 9);
   }

   public ButtonRowBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatButton button, Pressed70AlphaButton pressedButton, EditText inputText, LinearLayout layout, AutoWrapLinearLayout wrapLayout) {
      super(bindingComponent, root, button, pressedButton, inputText, layout, wrapLayout);
   }

   /**
    * There are no view updates to make, so a rebinding pass only resets the flags to zero. After
    * that, hasPendingBindings returns false.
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
    * No observable field is registered, so every notification is ignored and reported as not
    * needing a rebind.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
