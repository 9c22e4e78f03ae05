package app.core;

import android.content.ContextWrapper;
import android.content.res.Configuration;

import k.d_2;

// Forces the captured configuration whenever an override configuration is applied.
public final class LocaleContextWrapper extends d_2 {
    public final Configuration configuration;

    /**
     * The passed configuration is kept so every later override is replaced by it.
     */
    public LocaleContextWrapper(ContextWrapper contextWrapper, Configuration configuration) {
        super(contextWrapper);
        this.configuration = configuration;
        this.b = null;
    }

    @Override
    public final void a(Configuration configuration) {
        // Overwrites the requested configuration in place before passing it up, so callers cannot
        // change the locale.
        configuration.setTo(this.configuration);
        super.a(configuration);
    }
}
