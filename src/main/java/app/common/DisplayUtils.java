package app.common;

import android.content.Context;

/** Screen-size helpers. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Converts a dp value to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
