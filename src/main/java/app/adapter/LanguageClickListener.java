/*
 * Applies a language picked from the language list. A tap on a row other than the current one
 * moves the check mark. If the adapter has a callback, it also saves the choice under the
 * preference key LanguageID, recreates the hosting activity and switches the app resources to the
 * new locale. When the old and new locales read in opposite directions, the window's decor view is
 * flipped to match.
 */
package app.adapter;

import android.util.Log;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.core.BaseActivity;
import app.core.LanguageUtils;
import app.core2.CallbackWrapper;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.wifi.LanguageFragment;

import java.util.Locale;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageListAdapter adapter;
    public final int position;
    public final String languageName;

    public LanguageClickListener(LanguageListAdapter languageListAdapter, int n, String string) {
        this.adapter = languageListAdapter;
        this.position = n;
        this.languageName = string;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the row that is already selected does nothing.
        if (this.adapter.selectedIndex != this.position) {
            this.adapter.selectedIndex = this.position;
            this.adapter.notifyDataSetChanged();
            CallbackWrapper callback = this.adapter.callback;
            // Without a callback only the check mark moves; nothing is saved or applied.
            if (callback != null) {
                int n = this.position;
                // Row 0 removes the stored LanguageID rather than storing 0; if TaggedCallbacks
                // has no SharedPreferences target, nothing is removed.
                if (n == 0) {
                    SharedPreferences.Editor editor;
                    SharedPreferences preferences = (SharedPreferences) TaggedCallbacks.getInstance().target;
                    if (preferences != null) {
                        editor = preferences.edit();
                        editor.remove("LanguageID");
                        editor.apply();
                    }
                } else {
                    TaggedCallbacks.getInstance().putPreference(n, "LanguageID");
                }
                Logger.log(Log.DEBUG, "LanguageFragment", "setLanguage->onItemClick: " + this.position + "," + this.languageName);
                try {
                    // Blocks the calling thread, normally the UI thread, for 150 ms; an interrupt
                    // becomes a RuntimeException.
                    Thread.sleep(150L);
                }
                catch (InterruptedException interruptedException) {
                    throw new RuntimeException(interruptedException);
                }
                LanguageFragment fragment = (LanguageFragment) callback.target;
                BaseActivity activity = (BaseActivity) fragment.getActivity();
                // A fragment with no activity skips both the recreate and the locale change.
                if (activity != null) {
                    activity.recreate();
                    Context context = fragment.requireContext();
                    String[] languageCodes = LanguageUtils.languageCodes;
                    Resources resources = context.getResources();
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    Configuration configuration = resources.getConfiguration();
                    // callback.index is taken as the language shown before this tap, and position
                    // as the new one.
                    Locale oldLocale = LanguageUtils.getLocale(callback.index);
                    Locale newLocale = LanguageUtils.getLocale(this.position);
                    Logger.log(Log.INFO, "LanguageConfig", "changeLanguage: oldLocale=" + oldLocale + ", newLocal=" + newLocale);
                    configuration.setLocale(newLocale);
                    configuration.setLayoutDirection(newLocale);
                    resources.updateConfiguration(configuration, displayMetrics);
                    // 1 means right-to-left; going from a left-to-right locale to a right-to-left
                    // one gives n=0 and n2=1, so the decor view is set to 1.
                    n = TextUtils.getLayoutDirectionFromLocale(oldLocale) == 1 ? 1 : 0;
                    int n2 = TextUtils.getLayoutDirectionFromLocale(newLocale) == 1 ? 1 : 0;
                    if (n != n2) {
                        n2 = TextUtils.getLayoutDirectionFromLocale(LanguageUtils.getLocale(this.position)) == 1 ? 1 : 0;
                        View decorView = activity.getWindow().getDecorView();
                        ViewCompat.setLayoutDirection(decorView, n2);
                    }
                }
            }
        }
    }
}
