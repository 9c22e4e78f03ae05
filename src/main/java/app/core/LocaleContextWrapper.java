/*
 * Wraps the locale-specific context with AppCompat's empty theme and keeps the configuration
 * captured in BaseActivity.attachBaseContext.
 */
package app.core;

import android.content.ContextWrapper;
import android.content.res.Configuration;

import androidx.appcompat.view.ContextThemeWrapper;

import cn.quamemex.boxsettings.R;

// Forces the captured configuration whenever an override configuration is applied.
public final class LocaleContextWrapper extends ContextThemeWrapper {
    public final Configuration configuration;

    public LocaleContextWrapper(ContextWrapper contextWrapper, Configuration configuration) {
        super(contextWrapper, R.style.Theme_AppCompat_Empty);
        this.configuration = configuration;
    }

    @Override
    public final void applyOverrideConfiguration(Configuration configuration) {
        // setTo overwrites the caller's object in place, so any requested override is replaced
        // entirely by the captured configuration.
        configuration.setTo(this.configuration);
        super.applyOverrideConfiguration(configuration);
    }
}
