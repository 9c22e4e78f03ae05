package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.wifi.MonitorCallback;
import cn.quamemex.boxsettings.R;
import evnonix.model.WifiInfo2;

import java.util.ArrayList;

/**
 * Adapter for the connection history: WifiInfo2 rows in which at most one row, matched by BSSID,
 * is highlighted as the connected box.
 */
public final class HistoryAdapter extends RecyclerView.Adapter<CarItemViewHolder> {
	/**
	 * Built on every bind, so a recycled holder never keeps the previous row's listeners.
	 */
	public final Context context;
	public MonitorCallback onMonitorClickListener;
	public String connectedBssid;
	public final ArrayList items;

	public HistoryAdapter(Context context, ArrayList items) {
		// Empty until the connected box is known, so no row starts highlighted.
		this.connectedBssid = "";
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		// Counts the caller's list as it is now; changing it needs a notify call to show.
		return items.size();
	}

	@Override
	public CarItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View v = LayoutInflater.from(context).inflate(R.layout.wifi_manage_item, parent, false);
		CarItemViewHolder holder = new CarItemViewHolder(v);
		holder.rootLayout = v.findViewById(R.id.wifi_manage_item_root_layout);
		holder.titleView = v.findViewById(R.id.wifi_manage_item_title_view);
		holder.iconView = v.findViewById(R.id.wifi_manage_item_password_button);
		holder.actionView = v.findViewById(R.id.wifi_manage_item_connect_button);
		return holder;
	}

	@Override
	public void onBindViewHolder(CarItemViewHolder holder, int position) {
		// items must hold only WifiInfo2; any other element fails this cast.
		final WifiInfo2 wifiInfo = (WifiInfo2)items.get(position);
		holder.titleView.setText(wifiInfo.ssid);
		// Rows whose wifiInfo.connected (in range) is false are dimmed to 60% opacity and disabled.
		if (wifiInfo.connected) {
			holder.rootLayout.setClickable(true);
			holder.rootLayout.setAlpha(1.0F);
			holder.rootLayout.setEnabled(true);
		} else {
			holder.rootLayout.setClickable(false);
			holder.rootLayout.setAlpha(0.6F);
			holder.rootLayout.setEnabled(false);
		}

		// A row counts as connected only when both IDs are non-empty and equal. A null
		// connectedBssid is treated like an empty one, so no row is marked.
		final boolean connected = !TextUtils.isEmpty(this.connectedBssid) && !TextUtils.isEmpty(wifiInfo.bssid) && this.connectedBssid.equals(wifiInfo.bssid);
		// Both branches set a background, so a recycled row never keeps another row's highlight.
		if (connected) {
			holder.rootLayout.setBackgroundResource(R.drawable.wifi_info_select_bg);
		} else {
			holder.rootLayout.setBackgroundResource(R.drawable.wifi_info_deselect_bg);
		}

		// The connect button is off on the connected row; the row and the connect button connect,
		// the icon asks to delete the entry.
		holder.actionView.setEnabled(!connected);
		holder.actionView.setOnClickListener(new ActionClickListener(this, holder, 0));
		holder.rootLayout.setOnClickListener(new ActionClickListener(this, holder, 0));
		holder.iconView.setOnClickListener(new ActionClickListener(this, holder, 1));
	}
}
