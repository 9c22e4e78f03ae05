/*
 * Exposes three NextPage2 views as final fields, set once by the constructor in the order first,
 * second, third. The base is told there are no local fields to observe.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.NextPage2;

public abstract class NextPageBinding extends ViewDataBinding {
   public final NextPage2 pageFirst;
   public final NextPage2 pageSecond;
   public final NextPage2 pageThird;

   public NextPageBinding(DataBindingComponent bindingComponent, View root, NextPage2 pageFirst, NextPage2 pageSecond, NextPage2 pageThird) {
      super(bindingComponent, root, 0);
      this.pageFirst = pageFirst;
      this.pageSecond = pageSecond;
      this.pageThird = pageThird;
   }
}
