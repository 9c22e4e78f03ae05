/*
 * Click handler used in two modes fixed by the constructor. Mode 0, made by CarListAdapter, posts
 * a delDev request with the row's deviceId to server.cgi through BoxManager's HTTP client. Mode 1
 * forwards the position to CheckedChangeListener.onItemClick.
 */
package app.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import app.http.BoxManager;
import app.http.RoutedCallback;
import app.core2.CallbackWrapper;
import app.wifi.WifiListFragment;
import binding.CheckedChangeListener;
import device.DevItem;

public final class ClickListener implements View.OnClickListener {
    /**
     * Set to 0 by the CarListAdapter constructor and 1 by the CheckedChangeListener one; onClick
     * treats any value other than 0 like 1.
     */
    public final int mode;
    public final Object owner;
    public final int position;

    public ClickListener(CarListAdapter bindingAdapter, int n) {
        this.mode = 0;
        this.owner = bindingAdapter;
        this.position = n;
    }

    public ClickListener(CheckedChangeListener checkedChangeListener, int n) {
        this.mode = 1;
        this.owner = checkedChangeListener;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                ((CheckedChangeListener) this.owner).onItemClick(this.position);
                break;
            }
            case 0: {
                WifiListFragment fragment = ((CarListAdapter) this.owner).presenter;
                BoxManager boxManager = BoxManager.getInstance();
                // The position comes from the adapter's row but indexes the fragment's wifiItems,
                // so both lists must be in the same order.
                ArrayList items = fragment.wifiItems;
                int position = this.position;
                String deviceId = ((DevItem) items.get(position)).deviceId;
                CallbackWrapper callback = new CallbackWrapper(position, fragment);
                HashMap map = new HashMap<>();
                map.put("cmd", "set");
                map.put("val", deviceId);
                map.put("item", "delDev");
                // The reply goes to a CallbackWrapper holding the position and fragment, wrapped
                // in a RoutedCallback with 3.
                RoutedCallback routedCallback = new RoutedCallback(3, callback);
                boxManager.httpClient.post("server.cgi", map, routedCallback);
                break;
            }
        }
    }
}
