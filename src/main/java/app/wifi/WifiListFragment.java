/*
 * Lists the box's devices from BoxManager in a ListView and switches to an empty icon and text
 * when there are none. The fragment registers as a BoxManager listener while its view exists.
 * onResume asks for fresh box info, and onGetBoxInfo fills the list when that info arrives. Device
 * names get a prefix before they are shown.
 */
package app.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CarListAdapter;
import device.DevItem;
import app.http.BoxManager;
import app.http.TaskListener;
import cn.quamemex.boxsettings.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class WifiListFragment extends BaseFragment implements TaskListener {
    public CarListAdapter wifiItemAdapter;
    public ArrayList wifiItems;
    public ListView listView;
    public ImageView emptyIcon;
    public TextView emptyText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_exit_or_back).setOnClickListener(new FragmentClickListener(this, 0));
        // A new list per view, so updateList fills it once again for each new view.
        wifiItems = new ArrayList();
        listView = view.findViewById(R.id.lv_wifi_list);
        emptyIcon = view.findViewById(R.id.empty_icon);
        emptyText = view.findViewById(R.id.empty_txt);
        wifiItemAdapter = new CarListAdapter(wifiItems, this);
        listView.setAdapter(wifiItemAdapter);
        BoxManager.getInstance().addListener(this);
        // The list is filled at once only when the box is connected and already has devices.
        // Otherwise it waits for fresh box info.
        if (BoxManager.getInstance().bConnected && !BoxManager.getInstance().boxInfo.devices.isEmpty()) {
            updateList(BoxManager.getInstance().boxInfo.devices);
            wifiItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onGetBoxInfo() {
        // Callbacks are ignored when the fragment is not added. Box info with no devices is
        // ignored too, so such an update never replaces the list on screen.
        if (!this.isAdded() || BoxManager.getInstance().boxInfo.devices.isEmpty()) return;
        this.updateList(BoxManager.getInstance().boxInfo.devices);
        this.wifiItemAdapter.notifyDataSetChanged();
    }

    public final void updateList(LinkedList devices) {
        // Zero devices swap the list for the empty icon and text.
        if (devices.size() < 1) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }
        // The list is filled only while empty, so later box info with a different device set does
        // not change what is shown. The clear below therefore always runs on an empty list.
        if (!wifiItems.isEmpty()) return;
        emptyIcon.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        wifiItems.clear();
        String prefix = getString(R.string.device_item_prefix);
        Iterator it = devices.iterator();
        while (it.hasNext()) {
            DevItem item = (DevItem) it.next();
            if (!TextUtils.isEmpty(item.deviceName)) {
                // The prefix is written back into the shared DevItem. Running this again on the
                // same objects would add the prefix a second time, so names that already carry
                // it are left as they are.
                if (!item.deviceName.startsWith(prefix)) {
                    item.deviceName = prefix + item.deviceName;
                }
            }
            // Items without a deviceId are dropped, but the prefix above has already been written
            // into their shared names.
            if (!TextUtils.isEmpty(item.deviceId)) {
                wifiItems.add(item);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requests box info on every resume, and the reply comes back through onGetBoxInfo.
        BoxManager.getInstance().getBoxInfo();

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BoxManager.getInstance().removeListener(this);
    }

    /**
     * Messages and errors from BoxManager leave this screen unchanged.
     */
    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onException(String error) {
    }
}
