/*
 * Holds the views and state of a car logo popup; ResetLogoClickListener reads its target and
 * dismisses it.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.settings.SettingsCallback;

public final class CarLogoDialog extends BasePopup {
    public TextView titleView;
    public TextView subtitleView;
    public TextView textView;
    public AppCompatButton button;
    public SettingsCallback target;
    public View rootView;
    public int pickIndex;
}
