/*
 * Handles a tap on one row of a RecyclerView list of WifiInfo2 records. At tap time it asks the
 * row's holder for its current adapter position and takes the record at that index from the
 * HistoryAdapter's items. It then either hands the record to the adapter's MonitorCallback or
 * opens a popup through the ConnectHistoryFragment that owns that callback. Nothing happens when
 * the callback is unset or the row is unbound.
 */
package app.adapter;

import android.view.View;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.StatusClickListener;
import app.wifi.ConnectHistoryFragment;
import app.wifi.MonitorCallback;
import app.wifi.TabClickListener;
import evnonix.model.WifiInfo2;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 1 opens the popup, while 0 and every other value pass the item
     * to onWifiConnected.
     */
    public final int action;
    public final HistoryAdapter owner;
    public final CarItemViewHolder holder;

    public ActionClickListener(HistoryAdapter historyAdapter, CarItemViewHolder carItemViewHolder, int n) {
        this.action = n;
        this.owner = historyAdapter;
        this.holder = carItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                HistoryAdapter adapter = this.owner;
                // The position is read when the row is clicked, not when it is bound, so it
                // reflects later moves; -1 means the holder is detached from the data and the tap
                // is ignored.
                int n = this.holder.getBindingAdapterPosition();
                MonitorCallback listener = adapter.onMonitorClickListener;
                if (listener == null || n == -1) break;
                listener.onWifiConnected((WifiInfo2)adapter.items.get(n));
                break;
            }
            case 1: {
                HistoryAdapter adapter = this.owner;
                int n = this.holder.getBindingAdapterPosition();
                MonitorCallback listener = adapter.onMonitorClickListener;
                if (listener == null || n == -1) break;
                WifiInfo2 item = (WifiInfo2)adapter.items.get(n);
                // Requires the callback's owner to be a ConnectHistoryFragment; any other owner
                // throws ClassCastException.
                ConnectHistoryFragment fragment = (ConnectHistoryFragment)listener.owner;
                AlertPopupDialog.showText((BaseActivity)fragment.getActivity(), fragment.getString(0x7f110088), fragment.getString(0x7f1100bb), fragment.getString(0x7f11005b), fragment.getString(0x7f110071), (View.OnClickListener)new TabClickListener(n, 1, fragment), (View.OnClickListener)new StatusClickListener(0));
                break;
            }
            case 0: {
                HistoryAdapter adapter = this.owner;
                int n = this.holder.getBindingAdapterPosition();
                MonitorCallback listener = adapter.onMonitorClickListener;
                if (listener == null || n == -1) break;
                listener.onWifiConnected((WifiInfo2)adapter.items.get(n));
            }
        }
    }
}
