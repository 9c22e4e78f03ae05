/*
 * Runnable bound to a ServiceFragment whose switch_field picks one of three jobs: dropping the
 * Wi-Fi link through MainActivity, finishing the wait for box info, or sending one BoxMonitor poll
 * to server.cgi. ServiceResponseCallback posts index 0 one second after the settings upload
 * succeeds.
 */
package app.wifi;

import android.util.Log;
import android.text.TextUtils;

import app.http.BoxManager;
import app.http.RoutedCallback;
import app.update.Logger;

import cn.quamemex.boxsettings.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class DisconnectTask implements Runnable {
    public final int switch_field;
    public final ServiceFragment fragment;

    public DisconnectTask(ServiceFragment fragment, int i) {
        this.switch_field = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.switch_field) {
            case 0:
                {
                    MainActivity activity = (MainActivity) this.fragment.getActivity();
                    // getActivity returns null once the fragment is detached, and the disconnect
                    // is then skipped without any log.
                    if (activity != null) {
                        Logger.log(Log.DEBUG, "ServiceFragment", "handleDisconnect Handler disconnect");
                        activity.disconnectWifi();
                    }
                    return;
                }
            case 1:
                // A non-empty uuid means box info has arrived, so the WaitBoxInfo task is
                // cancelled, message 100 goes to the fragment's handler, and the fragment starts
                // listening to BoxManager. With an empty uuid nothing happens.
                if (!TextUtils.isEmpty(BoxManager.getInstance().boxInfo.uuid)) {
                    ServiceFragment fragment = this.fragment;
                    fragment.boxMonitor.cancelTask("WaitBoxInfo");
                    fragment.handler.sendEmptyMessage(100);
                    BoxManager.getInstance().addListener(fragment);
                }
                return;
            default:
                {
                    BoxManager boxManager = BoxManager.getInstance();
                    MonitorCallback callback = new MonitorCallback(this);
                    // Locking on the BoxManager makes the connected check and the request dispatch
                    // one step, relative to other code synchronized on the same instance.
                    synchronized (boxManager) {
                        ConcurrentHashMap map = new ConcurrentHashMap<>();
                        map.put("cmd", "BoxMonitor");
                        // Polls the box only while it is connected
                        if (boxManager.bConnected) {
                            boxManager.httpClient.executeRequest(0, "server.cgi", map, new RoutedCallback(4, callback));
                        }
                    }
                    return;
                }
        }
    }
}
