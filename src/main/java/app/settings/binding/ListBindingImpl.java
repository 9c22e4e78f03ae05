package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.TopBar;

/**
 * Has no bound expressions: E0 only clears the flags, and M0 always returns false.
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
   public final void E0() {
      synchronized(this) {
         // Nothing is bound, so a pass just clears the pending flags.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean I0() {
      // Returns true between J0 and the next E0, because only J0 sets a flag.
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
         // Sets the single flag bit and then calls O0.
         this.mDirtyFlags = 1L;
      }
      this.O0();
   }

   @Override
   public final boolean M0(int localFieldId, int fieldId, Object object) {
      // Nothing is observed, so every change report is ignored.
      return false;
   }
}
