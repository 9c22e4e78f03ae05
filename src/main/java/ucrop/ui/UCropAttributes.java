/*
 * Holds attribute id lists for reading the styled attributes of the crop view and of the
 * aspect-ratio label.
 */
package ucrop.ui;

import cn.quamemex.boxsettings.R;

public abstract class UCropAttributes {

    /**
     * When a list like this is passed to obtainStyledAttributes, the results are indexed by
     * position in it, so reordering it changes which index reads which attribute.
     */
    public static final int[] CROP_VIEW_ATTRS = {
            R.attr.ucrop_aspect_ratio_x,
            R.attr.ucrop_aspect_ratio_y,
            R.attr.ucrop_circle_dimmed_layer,
            R.attr.ucrop_dimmed_color,
            R.attr.ucrop_frame_color,
            R.attr.ucrop_frame_stroke_size,
            R.attr.ucrop_grid_color,
            R.attr.ucrop_grid_column_count,
            R.attr.ucrop_grid_row_count,
            R.attr.ucrop_grid_stroke_size,
            R.attr.ucrop_show_frame,
            R.attr.ucrop_show_grid,
            R.attr.ucrop_show_oval_crop_frame
    };

    public static final int[] ASPECT_RATIO_ATTRS = {
            R.attr.ucrop_artv_ratio_title,
            R.attr.ucrop_artv_ratio_x,
            R.attr.ucrop_artv_ratio_y
    };
}
