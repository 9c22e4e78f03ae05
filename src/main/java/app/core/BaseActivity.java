/*
 * Forces a stored language onto every activity that extends this class, and replaces the screen
 * density so layouts scale to a fixed width. attachBaseContext builds a locale-specific context
 * before the activity exists, and onCreate applies the same locale to the live resources before
 * calling super.onCreate. onCreate then creates the DensityConfigListener and calls
 * setCustomDensity, which computes target values and hands them to updateDensity. The first
 * setCustomDensity call also records the system density values and registers the listener, which
 * onDestroy unregisters. The target values are written straight into the DisplayMetrics of both
 * the application and the activity.
 */
package app.core;

import android.util.Log;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import evnonix.manager.AppConfig;
import app.update.Logger;
import app.update.TaggedCallbacks;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate before setCustomDensity runs, because the first setCustomDensity call
     * registers this object with the application.
     */
    public DensityConfigListener densityCallback;
    /**
     * Reset to false in onCreate and set to true once recreate() has been requested.
     */
    public boolean recreating = false;
    /**
     * Zero until the first setCustomDensity call, which treats zero as the signal to capture the
     * system values and register densityCallback.
     */
    public float systemDensity;
    /**
     * Updated by DensityConfigListener when the configuration changes, so the font-scale ratio
     * used in setCustomDensity follows the user's setting.
     */
    public float systemScaledDensity;
    /**
     * Last values written by updateDensity.
     */
    public float targetDensity;
    public float targetScaledDensity;

    /**
     * Final, so subclasses cannot skip the locale setup. The incoming resources' configuration is
     * changed in place, with orientation set to 0 (undefined). On API 24 and later the chosen
     * locale also becomes the process-wide default LocaleList. The result is wrapped in
     * LocaleContextWrapper together with the configuration read back from the new context, so
     * later override configurations keep this locale.
     */
    @Override
    protected final void attachBaseContext(Context context) {
        Locale localeById = LanguageUtils.getLocale(TaggedCallbacks.getInstance().readLanguageId());
        Configuration configuration = context.getResources().getConfiguration();
        configuration.orientation = 0;
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(localeById);
            LocaleList localeList = new LocaleList(localeById);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(localeById);
            context = context.createConfigurationContext(configuration);
        }
        ContextWrapper newOverrideConfiguration = new ContextWrapper(context);
        Resources resources = newOverrideConfiguration.getResources();
        Configuration configuration2 = resources.getConfiguration();
        super.attachBaseContext(new LocaleContextWrapper(newOverrideConfiguration, configuration2));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Reapplies the same locale to the activity's own resources, with its layout direction on
        // API 24 and later, so it is in place before super.onCreate and any inflation done by
        // subclasses.
        Locale localeById = LanguageUtils.getLocale(TaggedCallbacks.getInstance().readLanguageId());
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(localeById);
            configuration.setLayoutDirection(localeById);
        } else {
            configuration.locale = localeById;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        super.onCreate(bundle);
        AppConfig appConfig = AppConfig.getInstance();
        Logger.log(Log.DEBUG, "BaseActivity", "isDraleRiaConnected=" + appConfig.connected);
        this.recreating = false;
        this.densityCallback = new DensityConfigListener(this);
        getApplication();
        setCustomDensity(this);
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made by the first setCustomDensity call; each activity
        // instance registers its own listener.
        getApplication().unregisterComponentCallbacks(this.densityCallback);
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void recreate() {
        super.recreate();
        // Set only after super.recreate() returns; recreate() is final, so subclasses cannot
        // bypass this flag.
        this.recreating = true;
        Logger.log(Log.DEBUG, "BaseActivity", "recreate: #####");
    }

    // Scales the density so that the shorter side of the real screen is 420 dp wide.
    public final void setCustomDensity(BaseActivity activity) {
        float scaledDensity;
        float density;
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Zero marks the first call for this instance. The system density and scaled density are
        // captured once and the listener is registered, so later calls neither overwrite the
        // baseline nor register twice.
        if (this.systemDensity == 0.0f) {
            this.systemDensity = displayMetrics.density;
            this.systemScaledDensity = displayMetrics.scaledDensity;
            Logger.log(Log.DEBUG, "BaseActivity", "setCustomDensity: sys=" + displayMetrics);
            getApplication().registerComponentCallbacks(this.densityCallback);
        }
        Logger.log(Log.DEBUG, "BaseActivity", "setCustomDensity: wh=" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        // Real metrics give the full display size, including the areas that system bars cover.
        // From API 30 the activity's own display is used, and before that the WindowManager's
        // default display.
        DisplayMetrics realMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getDisplay().getRealMetrics(realMetrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        }
        int width = realMetrics.widthPixels;
        int height = realMetrics.heightPixels;
        Logger.log(Log.DEBUG, "BaseActivity", "setCustomDensity: real=" + width + "x" + height);
        float widthFloat = (float) width;
        // The shorter side is divided by 420. A 1080x2400 portrait screen gives 1080/420 ≈ 2.571.
        // The same screen in landscape, 2400x1080, takes the height of 1080 and gets the same
        // value.
        float newDensity = widthFloat / 420.0f;
        if (width > height) {
            newDensity = ((float) height) / 420.0f;
        }
        Logger.log(Log.DEBUG, "BaseActivity", "setCustomDensity: targetDensity=" + newDensity);
        float sysScaledDensity = this.systemScaledDensity;
        float sysDensity = this.systemDensity;
        // Keeps the system font-scale ratio. With a system density of 2.75 and a scaled density of
        // 3.1625 (ratio 1.15), a target of 2.571 gives a scaled density of about 2.957.
        float newScaledDensity = newDensity * (sysScaledDensity / sysDensity);
        // 160 dpi is the density 1.0 baseline, so 2.571 becomes (int) 411.4 = 411; the cast
        // truncates.
        int densityDpi = (int) (newDensity * 160.0f);
        Logger.log(Log.DEBUG, "BaseActivity", "setCustomDensity: dpi=" + densityDpi);
        AppConfig appConfig = AppConfig.getInstance();
        // Opened on the car's display with the car connected, the real display values are enlarged
        // by 1.5 instead of the 420 dp rule.
        if (!appConfig.openedInCar || !appConfig.connected) {
            scaledDensity = newScaledDensity;
            density = newDensity;
        } else {
            // Example: a real density of 2.0 and densityDpi of 320 become 3.0 and 480.
            float realDensity = realMetrics.density;
            density = 1.5f * realDensity;
            float realScaledDensity = realMetrics.scaledDensity;
            scaledDensity = 1.5f * realScaledDensity;
            float realDensityDpi = (float) realMetrics.densityDpi;
            densityDpi = (int) (1.5f * realDensityDpi);
        }
        updateDensity(density, scaledDensity, densityDpi);
    }

    /**
     * Stores the targets and writes them into the DisplayMetrics objects returned by both the
     * application's and the activity's resources. These objects are changed in place, so any dp or
     * sp conversion made through these resources afterwards uses the new values.
     */
    public final void updateDensity(float density, float scaledDensity, int densityDpi) {
        Logger.log(Log.INFO, "BaseActivity", "update: density=" + density + ",scaledDensity=" + scaledDensity + ",densityDpi=" + densityDpi);
        this.targetDensity = density;
        this.targetScaledDensity = scaledDensity;
        DisplayMetrics appMetrics = getApplication().getResources().getDisplayMetrics();
        appMetrics.density = density;
        appMetrics.scaledDensity = scaledDensity;
        appMetrics.densityDpi = densityDpi;
        DisplayMetrics activityMetrics = getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = densityDpi;
    }

    /**
     * Copies the application's current metrics onto the activity's resources. It then runs
     * setCustomDensity, which recomputes the targets and writes them to both resources again.
     */
    public final void updateActivityDensity() {
        DisplayMetrics appMetrics = getApplication().getResources().getDisplayMetrics();
        DisplayMetrics activityMetrics = getResources().getDisplayMetrics();
        Logger.log(Log.DEBUG, "BaseActivity", "updateActivityDensity: ");
        activityMetrics.density = appMetrics.density;
        activityMetrics.scaledDensity = appMetrics.scaledDensity;
        activityMetrics.densityDpi = appMetrics.densityDpi;
        getApplication();
        setCustomDensity(this);
    }
}
