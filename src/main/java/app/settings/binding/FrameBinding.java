/*
 * Exposes a single FrameLayout from its layout as a final field and passes 0 as the local field
 * count, so no data is observed.
 */
package app.settings.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
   public final FrameLayout frameLayout;

   public FrameBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameLayout) {
      super(bindingComponent, root, 0);
      this.frameLayout = frameLayout;
   }
}
