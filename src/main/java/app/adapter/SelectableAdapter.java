package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.list.ItemAdapter;
import app.list.ItemViewHolder;
import app.ui.ComponentActivityBase;
import app.wifi.MonitorCallback;
import evnonix.model.WifiInfo2;

import java.util.ArrayList;

/**
 * Adapter for a list of WifiInfo2 rows in which at most one row, matched by BSSID, is highlighted
 * as selected.
 */
public final class SelectableAdapter extends ItemAdapter{
	public final ComponentActivityBase context;
	public MonitorCallback listener;
	public String selectedId;
	public final ArrayList items;

	public SelectableAdapter(ComponentActivityBase context, ArrayList items) {
		this.selectedId = "";
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent) {
		final View v = LayoutInflater.from(context).inflate(R.layout.wifi_manage_item, parent, false);
		CarItemViewHolder holder = new CarItemViewHolder(v);
		holder.rootLayout = v.findViewById(R.id.wifi_manage_item_root_layout);
		holder.titleView = v.findViewById(R.id.wifi_manage_item_title_view);
		holder.iconView = v.findViewById(R.id.wifi_manage_item_password_button);
		holder.actionView = v.findViewById(R.id.wifi_manage_item_connect_button);
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
		final CarItemViewHolder holder = (CarItemViewHolder) viewHolder;
		final View.OnClickListener clickListener;
		View.OnClickListener itemClickListener;
		final WifiInfo2 wifiInfo = (WifiInfo2)items.get(position);
		holder.titleView.setText(wifiInfo.ssid);
		// Rows whose wifiInfo.connected is false are dimmed to 60% opacity and disabled.
		if (wifiInfo.connected) {
			holder.rootLayout.setClickable(true);
			holder.rootLayout.setAlpha(1.0F);
			holder.rootLayout.setEnabled(true);
		} else {
			holder.rootLayout.setClickable(false);
			holder.rootLayout.setAlpha(0.6F);
			holder.rootLayout.setEnabled(false);
		}

		// A row counts as selected only when both IDs are non-empty and equal. A null selectedId
		// is treated like an empty one, so nothing is selected.
		final boolean connected = !TextUtils.isEmpty(this.selectedId) && !TextUtils.isEmpty(wifiInfo.bssid) && this.selectedId.equals(wifiInfo.bssid);
		if (connected) {
			holder.rootLayout.setBackgroundResource(R.drawable.wifi_info_select_bg);
		} else {
			holder.rootLayout.setBackgroundResource(R.drawable.wifi_info_deselect_bg);
		}

		// The action button is off on the selected row. The icon is on only for an unselected row
		// whose wifiInfo.connected is true.
		holder.actionView.setEnabled(!connected);
		holder.iconView.setEnabled(!connected && wifiInfo.connected);
		// Captures the connected value from this bind. It stays current because every selection
		// change rebinds all rows.
		clickListener = v -> {
			if(listener != null){
				listener.onSelected(wifiInfo.ssid, wifiInfo.bssid, wifiInfo.capabilities, connected);
			}
		};
		holder.iconView.setOnClickListener(clickListener);
		holder.actionView.setOnClickListener(clickListener);
		// Tapping a row toggles it: selects its BSSID or clears the selection. The full refresh
		// also removes the highlight from the previously selected row.
		itemClickListener = v -> {
			if (!connected) {
				selectedId = wifiInfo.bssid;
				notifyDataSetChanged();
			} else {
				selectedId = null;
				notifyDataSetChanged();
			}
		};
		holder.rootLayout.setOnClickListener(itemClickListener);
	}
}
