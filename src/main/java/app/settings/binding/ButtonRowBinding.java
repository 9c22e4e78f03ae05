/*
 * Holds typed references to five views of one layout so callers can reach them without lookups;
 * subclasses supply the binding logic.
 */
package app.settings.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.AutoWrapLinearLayout;
import cn.quamemex.boxsettings.widget.Pressed70AlphaButton;

public abstract class ButtonRowBinding extends ViewDataBinding {
   public final AppCompatButton button;
   public final EditText inputText;
   public final LinearLayout layout;
   public final Pressed70AlphaButton pressedButton;
   public final AutoWrapLinearLayout wrapLayout;

   /**
    * The 0 passed up is the local field count, so nothing is observed. Arguments must come in the
    * order button, pressedButton, inputText, layout, wrapLayout, which differs from the field
    * declaration order.
    */
   public ButtonRowBinding(DataBindingComponent bindingComponent, View root, AppCompatButton button, Pressed70AlphaButton pressedButton, EditText inputText, LinearLayout layout, AutoWrapLinearLayout wrapLayout) {
      super(bindingComponent, root, 0);
      this.button = button;
      this.pressedButton = pressedButton;
      this.inputText = inputText;
      this.layout = layout;
      this.wrapLayout = wrapLayout;
   }
}
