/*
 * Concrete PlainBinding with no view fields. It maps two keys to indexes 1 and 2 and keeps one
 * flag guarded by the instance lock.
 */
package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Static-view binding with no expressions. The flags only record that invalidateAll ran.
 */
public final class PlainBindingImpl extends PlainBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296958, 1);
      sViewsWithIds.put(2131296954, 2);
   }

   /**
    * The caller chooses the local field count, though onFieldChange still rejects every field.
    */
   public PlainBindingImpl(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   /**
    * Reads the flag under the lock. It stays true from invalidateAll until the next
    * executeBindings clears it.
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
      synchronized(this) {
         // Sets bit 1 under the lock before calling requestRebind.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   /**
    * Nothing is observed, so no notification can make the binding dirty.
    */
   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
