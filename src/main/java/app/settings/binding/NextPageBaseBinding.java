/*
 * Declares the abstract data-binding base for a page with three NextPage rows and a TopBar,
 * holding nullable car-info and settings view models that a concrete binding reads when it binds.
 * Subclasses pass in the views they map from the layout and implement setCarViewModel.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.NextPage;
import cn.quamemex.boxsettings.widget.TopBar;

import app.settings.CarInfoViewModel;
import app.settings.SettingsViewModel;

public abstract class NextPageBaseBinding extends ViewDataBinding {

    // variables
    @androidx.annotation.Nullable
    public CarInfoViewModel mPageModel;
    @androidx.annotation.Nullable
    public SettingsViewModel mSettingsModel;

    @androidx.annotation.NonNull
    public final NextPage nextPageOne;
    @androidx.annotation.NonNull
    public final NextPage nextPageTwo;
    @androidx.annotation.NonNull
    public final NextPage nextPageThree;
    @androidx.annotation.NonNull
    public final TopBar topBar;

    public NextPageBaseBinding(DataBindingComponent _bindingComponent, View _root
        , NextPage nextPageOne
        , NextPage nextPageTwo
        , NextPage nextPageThree
        , TopBar topBar
    ) {
        // The 6 is the number of local observable slots reserved in ViewDataBinding, so a
        // subclass's LiveData registrations must use slot numbers 0 through 5.
        super(_bindingComponent, _root, 6);
        this.nextPageOne = nextPageOne;
        this.nextPageTwo = nextPageTwo;
        this.nextPageThree = nextPageThree;
        this.topBar = topBar;
    }

    public abstract void setCarViewModel(@androidx.annotation.Nullable CarInfoViewModel PageModel);

}
