/*
 * Holds the five views of a two-button layout as final public fields, so subclasses and callers
 * reach them directly.
 */
package app.settings.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBindingBase extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public ButtonPairBindingBase(DataBindingComponent component, View view, Button btn_primary, Button btn_secondary, ImageView icon, TextView tv_title, TextView tv_subtitle) {
        // The zero tells ViewDataBinding that this layout observes no local fields, which matches
        // the subclass's onFieldChange returning false.
        super(component, view, 0);
        this.primaryButton = btn_primary;
        this.secondaryButton = btn_secondary;
        this.iconView = icon;
        this.titleView = tv_title;
        this.subtitleView = tv_subtitle;
    }
}
