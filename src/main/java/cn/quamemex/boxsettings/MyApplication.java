/*
 * Sets up process-wide state when the application process starts. It gives secondary processes
 * their own WebView data directory, keeps a static reference to itself, and points the shared
 * preference wrapper at the "config" preferences file. It then installs a global crash handler,
 * initialises logging, applies a saved language and registers a lifecycle tracker. The order
 * matters: the language lookup reads through the preference wrapper, so its target must be set
 * before readLanguageId is called.
 */
package cn.quamemex.boxsettings;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.core.CrashHandler;
import app.core.ForegroundTracker;
import app.core.LanguageUtils;

import app.update.Logger;
import app.update.TaggedCallbacks;

public class MyApplication extends Application {
    public static MyApplication instance;
    @Override
    public final void onCreate() {
        super.onCreate();

        // 在最早的地方调用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later the process name is compared with the package name. A secondary
            // process, such as one whose name carries a ":suffix", gets its own WebView data
            // directory, because processes of one app cannot share a WebView data directory.
            String processName = Application.getProcessName();
            String packageName = this.getPackageName();
            if (!TextUtils.equals(packageName, processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        
        instance = this;

        TaggedCallbacks preferences = TaggedCallbacks.getInstance();
        // This must run before readLanguageId below, which reads through this same singleton; mode
        // 0 is MODE_PRIVATE.
        preferences.target = getApplicationContext().getSharedPreferences("config", 0);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.contextRef = new WeakReference<>(getApplicationContext());
        Thread.getDefaultUncaughtExceptionHandler();
        // The crash handler holds the application context only weakly; from here on, uncaught
        // exceptions on threads without their own handler go to it.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        Logger.init(getApplicationContext());

        //设置应用语言
        int nSelectId = TaggedCallbacks.getInstance().readLanguageId();
        // A stored id of 0 leaves the system locale in place. Any other id is mapped to a Locale
        // and written into the shared Resources configuration, layout direction included, so
        // right-to-left locales mirror the UI.
        if (nSelectId != 0) {
            String[] languages = LanguageUtils.LANGUAGES;
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Locale locale = LanguageUtils.getLocale(nSelectId);
            Logger.log(android.util.Log.INFO, "LanguageConfig", "changeLanguage: " + locale);
            configuration.setLocale(locale);
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, displayMetrics);
        }

        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());

        Logger.log(android.util.Log.INFO, "MyApplication"
                , "onCreate:\n\n\n\n\n\n\n\n\n\n"
                        +"=======================================================================\n"
                        +"=======================================================================\n"
                        +""+ Build.MANUFACTURER+ ","+ Build.MODEL+"\n"
                        +"1.9.19" + "\n"
                        +"13" + "\n"
                        +"2026.08.03.1738" + "\n"
                        +"20260803173851" + "\n"
                        +"=======================================================================\n"
                        +"=======================================================================\n"

        );
    }
}
