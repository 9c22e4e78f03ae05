/*
 * Abstract binding that keeps a TopBar and two view-model fields, pageModel and settingsModel.
 * Subclasses supply bindPageModel for attaching a SettingsViewModel2.
 */
package app.settings.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;
import app.settings.SettingsViewModel2;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class TopBarBindingBase extends ViewDataBinding {
    public final TopBar topBar;
    public SettingsViewModel2 pageModel;
    public SettingsViewModel settingsModel;

    public TopBarBindingBase(DataBindingComponent component, View view, TopBar tb) {
        // Declares 20 observable local fields to ViewDataBinding.
        super(component, view, 20);
        this.topBar = tb;
    }

    public abstract void bindPageModel(SettingsViewModel2 viewModel);
}
