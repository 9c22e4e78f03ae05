/*
 * Static pass-throughs to platform APIs that create and configure a ContentInfo.Builder for clip
 * data and read the top rounded corners from WindowInsets. ContentInfo and RoundedCorner exist
 * only on recent Android API levels, so callers must check the level before calling any of these
 * methods.
 */
package app.core2;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ContentInfoHelper {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT and position 1, used below, is
        // POSITION_TOP_RIGHT. The result is null when the display reports no corner at that
        // position.
        return windowInsets.getRoundedCorner(0);
    }

    public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setBuilderExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
