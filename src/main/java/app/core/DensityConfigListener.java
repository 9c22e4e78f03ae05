/*
 * Listens for application configuration changes on behalf of one BaseActivity, which creates,
 * registers and unregisters it; onLowMemory does nothing.
 */
package app.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class DensityConfigListener implements ComponentCallbacks {
    public final BaseActivity activity;

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
    }

    public DensityConfigListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    // Picks up the new scaled density after the user changes the font scale.
    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        // Copies the application's current scaled density into systemScaledDensity, which the next
        // setCustomDensity call divides by systemDensity to get the font ratio.
        if (configuration.fontScale > 0.0f) {
            BaseActivity baseActivity = this.activity;
            baseActivity.systemScaledDensity = baseActivity.getApplication().getResources().getDisplayMetrics().scaledDensity;
        }
    }
}
