/*
 * Declares the abstract data-binding base for a layout with one TopBar and two nullable settings
 * view models; the concrete binding supplies the TopBar and implements setSettingsModel.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.quamemex.boxsettings.widget.TopBar;

import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;

public abstract class TopBarBaseBinding extends ViewDataBinding {

    // variables
    @androidx.annotation.Nullable
    public SettingsViewModel mModel;
    @androidx.annotation.Nullable
    public SettingsViewModel2 mModel2;

    @androidx.annotation.NonNull
    public final TopBar topBar;

    public TopBarBaseBinding(DataBindingComponent _bindingComponent, View _root
        , TopBar topBar
    ) {
        // Reserves 38 local observable slots in ViewDataBinding for a subclass's LiveData
        // registrations.
        super(_bindingComponent, _root, 38);
        this.topBar = topBar;
    }

    public abstract void setSettingsModel(@androidx.annotation.Nullable SettingsViewModel2 Model2);

}
