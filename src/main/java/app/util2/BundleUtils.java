/*
 * Reads values from a Bundle that may be null, returning a fallback instead of failing when the
 * bundle is absent or a read throws.
 */
package app.util2;

import android.os.Bundle;

public abstract class BundleUtils {
	static {
		new Bundle();
	}

	/**
	 * Returns defaultValue when extras is null or getInt throws a RuntimeException; a missing key
	 * also yields defaultValue through getInt itself.
	 */
	public static int getIntSafely(final String key, final int defaultValue, final Bundle extras) {
		if (extras != null) {
			try {
				return extras.getInt(key, defaultValue);
			} catch (RuntimeException ignored) {
				return defaultValue;
			}
		}

		return defaultValue;
	}

	public static String getStringSafely(final String key, final Bundle extras) {
		if (extras != null) {
			try {
				// An absent key, a null bundle and a thrown exception all give an empty string, so
				// callers never receive null here.
				return extras.getString(key, "");
			} catch (RuntimeException ignored) {
				return "";
			}
		}

		return "";
	}
}
