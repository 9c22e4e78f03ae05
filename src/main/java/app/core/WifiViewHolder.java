package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views of a WifiListAdapter row: the network name and the optional trailing icon.
 */
public final class WifiViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    /**
     * WifiListAdapter.onCreateViewHolder looks the views up and sets them; until then both fields
     * are null.
     */
    public WifiViewHolder(View view) {
        super(view);
    }
}
