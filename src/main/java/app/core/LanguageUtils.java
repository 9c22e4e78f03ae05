package app.core;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app's languages. Index 0 follows the system language; the others are English, Simplified
 * Chinese, Traditional Chinese and Arabic (right to left). The index is what "LanguageID" stores.
 */
public final class LanguageUtils {
    public static final String[] languages = {"Follow system", "English", "简体中文", "繁體中文", "العربية"};
    /**
     * The same array as languages, not a copy; a change shows in both.
     */
    public static final String[] LANGUAGES = languages;
    /**
     * languages, languageCodes and LOCALES are parallel. One index is the same language in all
     * three; "Follow system" has no code and no locale.
     */
    public static final String[] languageCodes = {"", "en", "zh_CN", "zh_TW", "ar"};

    private static final Locale[] LOCALES = {null, Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE, new Locale("ar")};

    private LanguageUtils() {
    }

    /** Locale of a language index; 0 (or an unknown index) gives the system locale. */
    public static Locale getLocale(int id) {
        // Negative and too large ids fall through to the system locale, as 0 does.
        if (id > 0 && id < LOCALES.length) {
            return LOCALES[id];
        }
        // API 24 and later give a locale list whose first entry is the preferred one; earlier only
        // the single locale field exists.
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    public static Locale localeFor(int id) {
        return getLocale(id);
    }

    /** The language of an index as the web pages' {@code lang} parameter takes it. */
    public static Locale getLanguage(int id) {
        return getLocale(id);
    }
}
