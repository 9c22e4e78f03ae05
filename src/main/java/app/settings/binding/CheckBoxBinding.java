/*
 * Base for a layout that exposes a NextPage, five check boxes, two ImageTextViews and a
 * ConstraintLayout as final fields. CheckBoxBindingImpl and CheckBoxAltBindingImpl both extend it,
 * each with its own key table.
 */
package app.settings.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.ImageTextView;
import cn.quamemex.boxsettings.widget.NextPage;

public abstract class CheckBoxBinding extends ViewDataBinding {
   public final CheckBox checkBoxFifth;
   public final CheckBox checkBoxFirst;
   public final CheckBox checkBoxFourth;
   public final CheckBox checkBoxSecond;
   public final CheckBox checkBoxThird;
   public final ImageTextView imageTextFirst;
   public final ImageTextView imageTextSecond;
   public final NextPage nextPage;
   public final ConstraintLayout rootLayout;

   /**
    * Passes 0 as the local field count, so nothing is observed. The argument order (nextPage, the
    * check boxes first to fifth, imageTextFirst, rootLayout, imageTextSecond) differs from the
    * field declaration order, so callers must follow the parameter list.
    */
   public CheckBoxBinding(DataBindingComponent bindingComponent, View root, NextPage nextPage, CheckBox checkBoxFirst, CheckBox checkBoxSecond, CheckBox checkBoxThird, CheckBox checkBoxFourth, CheckBox checkBoxFifth, ImageTextView imageTextFirst, ConstraintLayout rootLayout, ImageTextView imageTextSecond) {
      super(bindingComponent, root, 0);
      this.nextPage = nextPage;
      this.checkBoxFirst = checkBoxFirst;
      this.checkBoxSecond = checkBoxSecond;
      this.checkBoxThird = checkBoxThird;
      this.checkBoxFourth = checkBoxFourth;
      this.checkBoxFifth = checkBoxFifth;
      this.imageTextFirst = imageTextFirst;
      this.rootLayout = rootLayout;
      this.imageTextSecond = imageTextSecond;
   }
}
