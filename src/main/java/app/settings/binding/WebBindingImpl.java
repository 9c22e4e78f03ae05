package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Has no bound expressions. The flag only records that invalidateAll ran.
 */
public final class WebBindingImpl extends WebBinding {
   /**
    * Maps three resource ids to view indexes 1 through 3. It is filled once when the class loads.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(2131296545, 1);
      sViewsWithIds.put(2131296964, 2);
      sViewsWithIds.put(2131296989, 3);
   }

   public WebBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView textView, WebView webView) {
      super(bindingComponent, root, imageView, textView, webView);
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // Nothing is bound, so the pass only clears the flags.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      // Returns true only while the flag set by invalidateAll is still pending.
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
      // Nothing is observed, so this always returns false.
      return false;
   }
}
