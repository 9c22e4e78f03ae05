package app.dialog;

import android.content.Context;

/** Screen unit conversion. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp to px, rounded: 320 dp at density 2.0 gives 640. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
