/*
 * Holds the views of one language row, kept in the row's tag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class LanguageItemHolder {
    public View divider;
    public TextView nameView;
    public ImageView iconView;
}
