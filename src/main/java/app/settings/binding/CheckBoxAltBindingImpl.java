/*
 * Concrete binding for CheckBoxBinding with no bound expressions. Its static key table matches
 * CheckBoxBindingImpl's except for the first two keys. invalidateAll sets the flag under the
 * instance lock and then requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.ImageTextView;
import cn.quamemex.boxsettings.widget.NextPage;

public final class CheckBoxAltBindingImpl extends CheckBoxBinding {
   /**
    * Seventeen entries with indexes 1 through 17, filled once at class load before any instance is
    * built.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Zero means nothing is pending. Only invalidateAll sets it nonzero, and only executeBindings
    * resets it.
    */
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296520, 1);
      sViewsWithIds.put(2131296521, 2);
      sViewsWithIds.put(2131296964, 3);
      sViewsWithIds.put(2131296375, 4);
      sViewsWithIds.put(2131296376, 5);
      sViewsWithIds.put(2131296374, 6);
      sViewsWithIds.put(2131296377, 7);
      sViewsWithIds.put(2131296378, 8);
      sViewsWithIds.put(2131296629, 9);
      sViewsWithIds.put(2131296493, 10);
      sViewsWithIds.put(2131296754, 11);
      sViewsWithIds.put(2131296364, 12);
      sViewsWithIds.put(2131296361, 13);
      sViewsWithIds.put(2131296371, 14);
      sViewsWithIds.put(2131296616, 15);
      sViewsWithIds.put(2131296617, 16);
      sViewsWithIds.put(2131296541, 17);
   }

   /**
    * Forwards all eleven arguments unchanged, so their order must match the CheckBoxBinding
    * constructor, which stores them into fields.
    */
   public CheckBoxAltBindingImpl(DataBindingComponent bindingComponent, View root, NextPage nextPage, CheckBox checkBoxFirst, CheckBox checkBoxSecond, CheckBox checkBoxThird, CheckBox checkBoxFourth, CheckBox checkBoxFifth, ImageTextView imageTextFirst, ConstraintLayout rootLayout, ImageTextView imageTextSecond) {
      super(bindingComponent, root, nextPage, checkBoxFirst, checkBoxSecond, checkBoxThird, checkBoxFourth, checkBoxFifth, imageTextFirst, rootLayout, imageTextSecond);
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
    * Returns false for every field, since nothing observable is registered with this binding.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
