/*
 * Holds two buttons, a divider view, a title and a subtitle text view from one layout as final
 * fields, with no observed data.
 */
package app.settings.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DualButtonBinding extends ViewDataBinding {
   public final Button buttonFirst;
   public final Button buttonSecond;
   public final View divider;
   public final TextView subtitleText;
   public final TextView titleText;

   /**
    * The parameter order is buttonFirst, buttonSecond, divider, titleText, subtitleText. The 0
    * passed up means no local fields are tracked.
    */
   public DualButtonBinding(DataBindingComponent bindingComponent, View root, Button buttonFirst, Button buttonSecond, View divider, TextView titleText, TextView subtitleText) {
      super(bindingComponent, root, 0);
      this.buttonFirst = buttonFirst;
      this.buttonSecond = buttonSecond;
      this.divider = divider;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }
}
