/*
 * Thin abstract base that forwards its component, root and local field count straight to
 * ViewDataBinding.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding extends ViewDataBinding {
   public PlainBinding(Object bindingComponent, View root, int localFieldCount) {
      super(bindingComponent, root, localFieldCount);
   }
}
