package app.adapter;

import android.view.View;

import app.core.BaseActivity;
import app.dialog.AlertPopupDialog;
import app.dialog.StatusClickListener;
import app.wifi.ConnectHistoryFragment;
import app.wifi.MonitorCallback;
import app.wifi.TabClickListener;
import evnonix.model.WifiInfo2;

/**
 * Row button handler. Action 1 asks for confirmation in a dialog; action 0 and any other value
 * pass the row's item to the listener.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final SelectableAdapter owner;
    public final CarItemViewHolder holder;

    public ActionClickListener(SelectableAdapter selectableAdapter, CarItemViewHolder carItemViewHolder, int n) {
        this.action = n;
        this.owner = selectableAdapter;
        this.holder = carItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                SelectableAdapter adapter = this.owner;
                // The position is read at click time from the holder. -1 means the holder no
                // longer maps to an item, so the click is ignored, as it is with no listener.
                int n = this.holder.getItemPosition();
                MonitorCallback listener = adapter.listener;
                if (listener == null || n == -1) break;
                listener.onWifiConnected((WifiInfo2)adapter.items.get(n));
                break;
            }
            case 1: {
                SelectableAdapter adapter = this.owner;
                int n = this.holder.getItemPosition();
                MonitorCallback listener = adapter.listener;
                if (listener == null || n == -1) break;
                WifiInfo2 item = (WifiInfo2)adapter.items.get(n);
                ConnectHistoryFragment fragment = (ConnectHistoryFragment)listener.owner;
                AlertPopupDialog.showText((BaseActivity)fragment.j(), fragment.l().getString(0x7f110088), fragment.l().getString(0x7f1100bb), fragment.l().getString(0x7f11005b), fragment.l().getString(0x7f110071), (View.OnClickListener)new TabClickListener(n, 1, fragment), (View.OnClickListener)new StatusClickListener(0));
                break;
            }
            case 0: {
                SelectableAdapter adapter = this.owner;
                int n = this.holder.getItemPosition();
                MonitorCallback listener = adapter.listener;
                if (listener == null || n == -1) break;
                listener.onWifiConnected((WifiInfo2)adapter.items.get(n));
            }
        }
    }
}
