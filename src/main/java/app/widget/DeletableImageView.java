/*
 * Wraps an image view and a delete icon view in a FrameLayout and holds a delete listener. Setting
 * an image also clips it to a RoundOutlineProvider outline and shows it.
 */
package app.widget;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.outline.RoundOutlineProvider;

public final class DeletableImageView extends FrameLayout {
    /**
     * imageView and deleteIconView must be assigned before any setter runs; each setter
     * dereferences them directly.
     */
    public ImageView imageView;
    public AppCompatImageView deleteIconView;
    public OnDeleteListener onDeleteListener;
    public int state;

    public DeletableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDeleteIcon(Drawable drawable) {
        this.deleteIconView.setImageDrawable(drawable);
    }

    /**
     * Each call installs a fresh RoundOutlineProvider built from this view and forces VISIBLE, so
     * an image hidden earlier reappears once replaced.
     */
    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
        this.imageView.setClipToOutline(true);
        this.imageView.setOutlineProvider(new RoundOutlineProvider(this, 1));
        this.imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as setImageDrawable, but from a resource id.
     */
    public void setImageResource(int resId) {
        this.imageView.setImageResource(resId);
        this.imageView.setClipToOutline(true);
        this.imageView.setOutlineProvider(new RoundOutlineProvider(this, 1));
        this.imageView.setVisibility(View.VISIBLE);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public void setDeleteIcon(int resId) {
        this.deleteIconView.setImageResource(resId);
    }
}
