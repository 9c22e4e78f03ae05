/*
 * Abstract base holding a SwitchX and a TopBar as final views plus two assignable model fields. It
 * reserves 18 local fields with ViewDataBinding, and subclasses must implement setOption, which
 * takes a SettingsViewModel2.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import cn.quamemex.boxsettings.widget.SwitchX;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class SwitchBinding extends ViewDataBinding {
   public SettingsViewModel2 selectedOption;
   public final SwitchX switchView;
   public final TopBar topBar;
   public SettingsViewModel viewModel;

   public SwitchBinding(DataBindingComponent bindingComponent, View root, SwitchX switchView, TopBar topBar) {
      super(bindingComponent, root, 18);
      this.switchView = switchView;
      this.topBar = topBar;
   }

   public abstract void setOption(SettingsViewModel2 option);
}
