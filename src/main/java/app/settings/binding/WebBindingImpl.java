package app.settings.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * Has no bound expressions. The flag only records that J0 ran.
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
   public final void E0() {
      synchronized(this) {
         // Nothing is bound, so the pass only clears the flags.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean I0() {
      // Returns true only while the flag set by J0 is still pending.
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
