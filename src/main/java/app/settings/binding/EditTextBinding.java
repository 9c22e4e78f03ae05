package app.settings.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import cn.quamemex.boxsettings.widget.EditTextX;
import cn.quamemex.boxsettings.widget.TopBar;

/**
 * Binding base for a layout with an edit field, a text view and a top bar. The super call passes
 * 1, and the Impl's onFieldChange tracks only local field 0.
 */
public abstract class EditTextBinding extends ViewDataBinding {
   public final EditTextX editText;
   public final TextView textView;
   public final TopBar topBar;
   /**
    * Read on every executeBindings pass of the Impl. While it is null, the edit field's text is left as it is.
    */
   public SettingsViewModel viewModel;

   public EditTextBinding(DataBindingComponent bindingComponent, View root, EditTextX editText, TextView textView, TopBar topBar) {
      super(bindingComponent, root, 1);
      this.editText = editText;
      this.textView = textView;
      this.topBar = topBar;
   }
}
