/*
 * RecyclerView holder for one row; the constructor leaves every view field null, so the code that
 * creates it must fill them before binding.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CarItemViewHolder
extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public ImageView actionView;
    public TextView titleView;
    public ConstraintLayout rootLayout;

    public CarItemViewHolder(View view) {
        super(view);
    }
}
