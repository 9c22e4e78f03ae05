package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.TopBar;

/**
 * Has no bound expressions: executeBindings only clears the flags, and onFieldChange always returns false.
 */
public final class ListBindingImpl extends ListBinding {
   /**
    * Maps two resource ids to view indexes 1 and 2. It is filled once when the class loads.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296914, 1);
      sViewsWithIds.put(2131296582, 2);
   }

   public ListBindingImpl(DataBindingComponent bindingComponent, View root, ListView listView, TopBar topBar) {
      super(bindingComponent, root, listView, topBar);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Nothing is bound, so a pass just clears the pending flags.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // Returns true between invalidateAll and the next executeBindings, because only invalidateAll sets a flag.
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
         // Sets the single flag bit and then calls requestRebind.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
      // Nothing is observed, so every change report is ignored.
      return false;
   }
}
