/*
 * Holds the views of one CarListAdapter row, kept in the row's tag.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CarItemHolder {
    public ImageView actionView;
    public ImageView iconView;
    public TextView detailView;
    public TextView titleView;
}
