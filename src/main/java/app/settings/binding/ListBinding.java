/*
 * Keeps a ListView and a TopBar from one layout as final fields. The 0 passed to the base
 * constructor means no local fields are observed.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.TopBar;

public abstract class ListBinding extends ViewDataBinding {
   public final ListView listView;
   public final TopBar topBar;

   public ListBinding(DataBindingComponent bindingComponent, View root, ListView listView, TopBar topBar) {
      super(bindingComponent, root, 0);
      this.listView = listView;
      this.topBar = topBar;
   }
}
