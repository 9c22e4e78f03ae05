/*
 * Holds final references to five NextPage2 views and a TopBar for a settings page binding. It
 * passes 0 observable local fields to ViewDataBinding, which matches a subclass that observes
 * nothing.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import cn.quamemex.boxsettings.widget.NextPage2;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class PageSettingsBindingBase extends ViewDataBinding {

    public final NextPage2 pageOne;
    public final NextPage2 pageTwo;
    public final NextPage2 pageThree;
    public final NextPage2 pageFour;
    public final NextPage2 pageFive;
    public final TopBar topBar;

    /**
     * Stores each view as given, with no null checks.
     */
    public PageSettingsBindingBase(DataBindingComponent bindingComponent, View view, NextPage2 pageOne, NextPage2 pageTwo, NextPage2 pageThree, NextPage2 pageFour, NextPage2 pageFive, TopBar topBar) {
        super(bindingComponent, view, 0);
        this.pageOne = pageOne;
        this.pageTwo = pageTwo;
        this.pageThree = pageThree;
        this.pageFour = pageFour;
        this.pageFive = pageFive;
        this.topBar = topBar;
    }
}
