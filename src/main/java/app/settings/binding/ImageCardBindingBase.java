/*
 * Exposes the cover image, content layout and caption view of the card as final fields, each
 * assigned once in the constructor.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBindingBase extends ViewDataBinding {
    public final ImageView coverImage;
    public final ConstraintLayout contentLayout;
    public final TextView captionView;

    public ImageCardBindingBase(DataBindingComponent component, View view, ImageView iv_cover, ConstraintLayout content, TextView tv_caption) {
        // No local fields are registered for observation with ViewDataBinding.
        super(component, view, 0);
        this.coverImage = iv_cover;
        this.contentLayout = content;
        this.captionView = tv_caption;
    }
}
