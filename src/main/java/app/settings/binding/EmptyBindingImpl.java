/*
 * Minimal binding that extends ViewDataBinding directly, with no view fields and no expressions.
 * It only tracks whether invalidateAll has run since the last executeBindings.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class EmptyBindingImpl extends ViewDataBinding {
   public long mDirtyFlags;

   /**
    * The caller supplies the local field count, yet onFieldChange ignores every field.
    */
   public EmptyBindingImpl(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   /**
    * True only between invalidateAll and the next executeBindings.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      // Sets bit 1 under the lock before calling requestRebind.
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
