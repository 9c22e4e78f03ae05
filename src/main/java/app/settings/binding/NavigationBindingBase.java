/*
 * Abstract binding for a navigation page with back and next NextPage widgets, a content
 * LinearLayout and a TopBar, plus a public ListViewModel field that starts as null.
 */
package app.settings.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.ListViewModel;
import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class NavigationBindingBase extends ViewDataBinding {
    public final NextPage backPage;
    public final LinearLayout contentLayout;
    public final TopBar topBar;
    public final NextPage nextPage;
    public ListViewModel viewModel;

    public NavigationBindingBase(DataBindingComponent component, View view, NextPage prevPage, LinearLayout content, TopBar top, NextPage nextPage) {
        // Declares 11 observable local fields to ViewDataBinding.
        super(component, view, 11);
        // The prevPage parameter is stored as backPage.
        this.backPage = prevPage;
        this.contentLayout = content;
        this.topBar = top;
        this.nextPage = nextPage;
    }
}
