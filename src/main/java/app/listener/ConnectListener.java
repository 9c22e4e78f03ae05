package app.listener;

import evnonix.model.WifiInfo2;

/** A tap on a history row that should connect to that box's Wi-Fi (HistoryAdapter -> MonitorCallback). */
public interface ConnectListener {
    /**
     * wifi is the WifiInfo2 of the tapped row.
     */
    void onWifiConnected(WifiInfo2 wifi);
}
