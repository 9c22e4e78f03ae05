package app.core;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.quamemex.boxsettings.R;

/**
 * RecyclerView adapter over nearby box networks (ScanResult). The row whose BSSID equals
 * connectedMac is highlighted; iconRes, when not 0, is shown at the end of every row. A row tap
 * goes to scanResultListener through ScanClickListener kind 0.
 */
public final class WifiListAdapter extends RecyclerView.Adapter<WifiViewHolder> {
    public final Context context;
    public final List scanResults;
    public ScanResultListener scanResultListener;
    /**
     * Empty means no row is highlighted.
     */
    public String connectedMac = "";
    /**
     * A drawable resource id; 0 hides the icon on every row.
     */
    public int iconRes;

    public WifiListAdapter(Context context, List scanResults) {
        this.context = context;
        this.scanResults = scanResults;
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wifi_list_item, parent, false);
        WifiViewHolder holder = new WifiViewHolder(view);
        holder.titleView = view.findViewById(R.id.wifi_list_item_title);
        holder.iconView = view.findViewById(R.id.wifi_list_item_icon);
        // The listener is set once per holder when it is created, not on each bind.
        view.setOnClickListener(new ScanClickListener(this, 0, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, int position) {
        ScanResult result = (ScanResult) scanResults.get(position);
        holder.titleView.setText(result.SSID);
        // BSSIDs are compared without case, as scan results and stored addresses may differ in it.
        boolean connected = !TextUtils.isEmpty(connectedMac) && connectedMac.equalsIgnoreCase(result.BSSID);
        // Background and icon are set on every bind, in both directions, because holders are
        // recycled between rows.
        holder.itemView.setBackgroundResource(connected ? R.drawable.wifi_info_select_bg : R.drawable.wifi_info_deselect_bg);
        if (iconRes != 0) {
            holder.iconView.setImageResource(iconRes);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }
}
