/*
 * Keeps the icon, the previous and next page widgets, the TopBar and the title of a top-bar page
 * as final fields, each set once in the constructor.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class TopBarPageBindingBase extends ViewDataBinding {
    public final ImageView iconView;
    public final NextPage nextPage;
    public final TopBar topBar;
    public final TextView titleView;
    public final NextPage previousPage;

    public TopBarPageBindingBase(DataBindingComponent component, View view, ImageView icon, NextPage prev, NextPage next, TopBar top, TextView tv_title) {
        // Zero observable local fields, so no field change reaches the subclass's onFieldChange.
        super(component, view, 0);
        this.iconView = icon;
        // prev and next share the NextPage type, so only argument position tells them apart.
        this.previousPage = prev;
        this.nextPage = next;
        this.topBar = top;
        this.titleView = tv_title;
    }
}
