/*
 * Abstract base with a final TopBar and two assignable model fields. It reserves 20 local fields
 * with ViewDataBinding, and subclasses must implement setOption, which takes a SettingsViewModel2.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class OptionBinding extends ViewDataBinding {
   public SettingsViewModel2 selectedOption;
   public final TopBar topBar;
   public SettingsViewModel viewModel;

   public OptionBinding(DataBindingComponent bindingComponent, View root, TopBar topBar) {
      super(bindingComponent, root, 20);
      this.topBar = topBar;
   }

   public abstract void setOption(SettingsViewModel2 option);
}
