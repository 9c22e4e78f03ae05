package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners for a view that clips to it (DeletableImageView thumbnails). The
 * corner radius is radiusDp density-independent pixels, taken from the owner view's display.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final View owner;
    public final float radiusDp;

    public RoundOutlineProvider(View owner, float radiusDp) {
        this.owner = owner;
        this.radiusDp = radiusDp;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The radius is converted on every call, so a density change takes effect. For example, 8
        // dp at density 2.75 is 22 px.
        float radius = this.radiusDp * this.owner.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
