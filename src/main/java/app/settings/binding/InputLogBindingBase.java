/*
 * Holds the view references and the three model fields shared by the two input-log bindings, with
 * abstract setters the subclasses implement to raise dirty bits and request a rebind. The view
 * fields are final and set once from a subclass's view array, while the model fields stay mutable
 * and start null.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.settings.InputModel;
import app.settings.ListViewModel;
import app.settings.SettingsViewModel;
import cn.quamemex.boxsettings.widget.TopBar;

public abstract class InputLogBindingBase extends ViewDataBinding {

    public final ImageView imageIcon;
    public final ButtonRowBinding includedLayout;

    /**
     * Read by the subclass for its sync and result-shown states; a null model leaves both states
     * treated as false.
     */
    public SettingsViewModel toggleModel;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView contentText;

    public final TextView extraText;
    public final TextView labelText;
    public final TopBar topBar;

    public final TextView detailText;
    public final TextView valueText;
    public final TextView errorText;

    public final TextView footerText;
    public final TextView counterText;
    public final TextView messageText;

    /**
     * Source of messageLive for messageText; setMessageModel raises its dirty bit, which assigning
     * this public field directly does not.
     */
    public ListViewModel messageModel;

    public final TextView closeButton;

    /**
     * Supplies errorLive, detailLive and valueLive; change it through setInputModel so the texts
     * get rebound.
     */
    public InputModel inputModel;

    /**
     * Stores the views a subclass picked out of its view array; the subclasses pass null as the
     * binding component.
     */
    public InputLogBindingBase(DataBindingComponent bindingComponent, View view, ImageView imageIcon, ButtonRowBinding includedLayout, ConstraintLayout rootLayout, TextView titleText, TextView subtitleText, TextView hintText, TextView contentText, TextView extraText, TextView labelText, TopBar topBar, TextView detailText, TextView valueText, TextView errorText, TextView footerText, TextView counterText, TextView messageText, TextView closeButton) {
        // The 7 is the count of observable local fields, matching ids 0 through 6 in the
        // subclasses' onFieldChange.
        super(bindingComponent, view, 7);
        this.imageIcon = imageIcon;
        this.includedLayout = includedLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.contentText = contentText;
        this.extraText = extraText;
        this.labelText = labelText;
        this.topBar = topBar;
        this.detailText = detailText;
        this.valueText = valueText;
        this.errorText = errorText;
        this.footerText = footerText;
        this.counterText = counterText;
        this.messageText = messageText;
        this.closeButton = closeButton;
    }

    /**
     * In each subclass these store the model, set its dirty bit, notify observers and request a
     * rebind.
     */
    public abstract void setToggleModel(SettingsViewModel settingsViewModel);
    public abstract void setInputModel(InputModel inputModel);
    public abstract void setMessageModel(ListViewModel listViewModel);
}
