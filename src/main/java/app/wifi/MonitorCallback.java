/*
 * Implements four unrelated interfaces on one object, and each method casts owner to a different
 * type. The owner must therefore match the role the callback is registered for: a DisconnectTask
 * for box-monitor results, a CarInfoViewModel for picks, a ConnectHistoryFragment for Wi‑Fi
 * connections, and a CarInfoFragment for confirmation. Any other owner makes the cast throw
 * ClassCastException.
 */
package app.wifi;

import android.util.Log;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.quamemex.boxsettings.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.BoxManager;
import app.http.ResultListener;
import app.dialog.OnPickListener;
import app.settings.CarInfoViewModel;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.listener.ConnectListener;
import evnonix.model.WifiInfo2;

public final class MonitorCallback implements BooleanCallback, ResultListener, ConnectListener, OnPickListener {

    public final Object owner;

    public MonitorCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String error) {
        Logger.log(Log.DEBUG, "ServiceFragment", "onGetBoxInfo->failure->monitor");
        DisconnectTask task = (DisconnectTask) owner;
        ServiceFragment fragment = task.fragment;
        Logger.log(Log.DEBUG, "ServiceFragment", "handleDisconnect");
        // Schedules a new DisconnectTask one second later. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one.
        new Handler().postDelayed(new DisconnectTask(fragment, 0), 1000L);
    }

    @Override
    public void onPick(String selected, int index) {
        CarInfoViewModel vm = (CarInfoViewModel) owner;
        vm.carYear.setValue(selected);
        // The picked string must be a plain integer, or parseInt throws NumberFormatException.
        BoxManager.getInstance().boxInfo.carYear = Integer.parseInt(selected);
    }

    @Override
    public void onSuccess(String response) {
        Logger.log(Log.DEBUG, "ServiceFragment", "onGetBoxInfo->success->monitor: " + response);
        if (!TextUtils.isEmpty(response)) {
            // A response without a BoxMonitor object throws JSONException, which is swallowed.
            // Switches changed before the failure keep their new state, and an empty response
            // changes nothing.
            DisconnectTask task = (DisconnectTask) owner;
            ServiceFragment fragment = task.fragment;
            try {
                JSONObject json = new JSONObject(response);
                JSONObject boxMonitor = json.getJSONObject("BoxMonitor");
                if (boxMonitor.has("MDLinkType")) {
                    // An empty link type counts as off; a missing key leaves the switches
                    // unchanged. The phone link has two lamps, the car link three.
                    boolean isOn = !TextUtils.isEmpty(boxMonitor.getString("MDLinkType"));
                    fragment.binding.checkBoxFourth.setChecked(isOn);
                    fragment.binding.checkBoxFifth.setChecked(isOn);
                }
                if (boxMonitor.has("HULinkType")) {
                    boolean isOn = !TextUtils.isEmpty(boxMonitor.getString("HULinkType"));
                    fragment.binding.checkBoxFirst.setChecked(isOn);
                    fragment.binding.checkBoxSecond.setChecked(isOn);
                    fragment.binding.checkBoxThird.setChecked(isOn);
                }
                if (boxMonitor.has("statistics")) {
                    String stats = boxMonitor.getString("statistics");
                    Message message = Message.obtain();
                    // The statistics string is not applied here; it goes to the fragment's handler
                    // as message 101.
                    message.what = 101;
                    message.obj = stats;
                    fragment.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    @Override
    public void onWifiConnected(WifiInfo2 wifi) {
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "mWifiConnectedAdapter onConnect");
        ConnectHistoryFragment fragment = (ConnectHistoryFragment) owner;
        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "connectHistoryWifi: isConnected=" + BoxManager.getInstance().bConnected);
        TaggedCallbacks callbacks = fragment.connectManager;
        if (callbacks != null) {
            // Before reconnecting, marks the fragment as refreshing, clears the ssid, bssid and
            // password stored on the activity's connect target, and hands over the history entry's
            // ssid and bssid.
            fragment.refreshing = true;
            MainActivity activity = (MainActivity) callbacks.target;
            app.target.FragmentTarget target = activity.connectTarget;
            target.ssid = "";
            target.bssid = "";
            target.password = "";
            callbacks.onClickWifi(wifi.ssid, wifi.bssid, false);
        }
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            String address = activity.getCurrentAddress();
            Logger.log(Log.DEBUG, "ConnectHistoryFragment", "connectHistoryWifi address=" + address + ",getUuid=" + BoxManager.getInstance().boxInfo.uuid);
            // If the current address belongs to the box's own Wi‑Fi but no uuid is known yet, it
            // calls setNetwork(null, 1) and requests box info again.
            if (BoxManager.getInstance().isOwnWifi(address) && TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid)) {
                BoxManager.getInstance().setNetwork(null, 1);
                BoxManager.getInstance().getBoxInfo();
            }
        }
    }

    @Override
    public void onConfirm(boolean checked) {
        // Stores the dialog's checked state on the fragment and reloads the displayed brand from
        // boxInfo.
        CarInfoFragment fragment = (CarInfoFragment) owner;
        fragment.shouldSend = checked;
        CarInfoViewModel vm = fragment.viewModel;
        String carInfo = BoxManager.getInstance().boxInfo.carBrand;
        vm.carBrand.setValue(carInfo);
    }
}
