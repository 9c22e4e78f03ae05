/*
 * Counts down 8 seconds with a tick each second, then acts on the history fragment. Mode 0
 * refreshes Wi-Fi, and any other mode connects to the first history entry. Ticks only log.
 */
package app.wifi;

import android.util.Log;
import android.os.CountDownTimer;

import app.update.Logger;
import app.update.TaggedCallbacks;
import evnonix.model.WifiInfo2;

public final class ReconnectTimer extends CountDownTimer {

    public ReconnectTimer(ConnectHistoryFragment connectHistoryFragment, int i) {
        // A total of 8000 ms with a 1000 ms interval gives about eight ticks before onFinish.
        super(8000L, 1000L);
        this.mode = i;
        this.fragment = connectHistoryFragment;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "onFinish countDown end ,refresh");
                fragment.refreshWifi(true);
                return;
            default:
                ConnectHistoryFragment connectHistoryFragment = this.fragment;
                // Needs historyItems to hold at least one entry, because index 0 is read here and
                // below.
                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "updateReconnect onFinish updateRConnectTimer end connect device=" + ((WifiInfo2) connectHistoryFragment.historyItems.get(0)).ssid);
                TaggedCallbacks connectManager = connectHistoryFragment.connectManager;
                if (!(connectManager == null)) {
                    // The connect passes true, as the automatic connect path does.
                    connectManager.onClickWifi(((WifiInfo2) connectHistoryFragment.historyItems.get(0)).ssid, ((WifiInfo2) connectHistoryFragment.historyItems.get(0)).bssid, true);
                }
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "onTick waiting refresh");
                return;
            default:
                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "updateReconnect onTick waiting connect first");
                return;
        }
    }

    public final int mode;
    public final ConnectHistoryFragment fragment;
}
