/*
 * Receives box-info results for three different owners. For the navigation manager it only hides
 * the loading dialog and unregisters itself. For the history page it refreshes the connected state
 * and the Wi‑Fi list, then writes false to "firstConnect". For the scan page it stops the scan
 * timers and, on a first connect without saved credentials, switches to the car-info layout.
 */
package app.wifi;

import android.util.Log;
import android.text.TextUtils;
import android.view.View;

import app.http.BoxManager;
import app.http.TaskListener;
import app.dialog.LoadingDialogFragment;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.update.TaggedCallbacks;

public final class StateCallback implements TaskListener {

    // 0: bottom navigation manager, 1: connect history page, otherwise: first page
    public final int kind;
    public final Object target;

    public StateCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGetBoxInfo() {
        switch (kind) {
            case 0:
                // Hides the dialog that setPage showed while box info was being requested. The
                // manager's own listener is removed, so later results no longer reach it.
                LoadingDialogFragment.getInstance().hide();
                Logger.log(Log.DEBUG, "BottomNavManager", "onGetBoxInfo: ######");
                BottomNavManager mgr = (BottomNavManager) target;
                BoxManager.getInstance().removeListener(mgr.disconnectCallback);
                return;
            case 1: {
                Logger.print("ConnectHistoryFragment", "sdkCallback onGetBoxInfo: ");
                ConnectHistoryFragment frag = (ConnectHistoryFragment) target;
                frag.refreshConnectedState();
                // A box-info result ends a manual connection, clearing the refreshing flag set in
                // MonitorCallback.onWifiConnected.
                if (frag.refreshing) {
                    Logger.log(Log.DEBUG, "ConnectHistoryFragment", "exitManualConnecting: resumed auto scan/reconnect");
                    frag.refreshing = false;
                }
                frag.refreshWifi(true);
                TaggedCallbacks.getInstance().putPreference(Boolean.FALSE, "firstConnect");
                return;
            }
            default: {
                WifiScanFragment frag = (WifiScanFragment) target;
                Logger.log(Log.DEBUG, "FirstFragment", "onGetBoxInfo: checkCarInfo=" + WifiScanFragment.hasSavedCredentials());
                frag.cancelScanTimers();
                Logger.log(Log.DEBUG, "FirstFragment", "carInfoAlreadySet=" + ", currentMac=" + BoxManager.getInstance().boxInfo.mac + ", checkCarInfo=" +
                        WifiScanFragment.hasSavedCredentials());
                // The layout changes only on a first connect with no saved credentials; in every
                // other case stopping the timers is all that happens.
                if (!WifiScanFragment.hasSavedCredentials() && TaggedCallbacks.getInstance().readBoolean("firstConnect")) {
                    Logger.log(Log.DEBUG, "FirstFragment", "showSetCarInfoLayout");
                    if (frag.scanAnimator != null) {
                        frag.scanAnimator.cancel();
                    }
                    frag.homeLayout.setVisibility(View.GONE);
                    frag.noDeviceLayout.setVisibility(View.GONE);
                    frag.failLayout.setVisibility(View.VISIBLE);
                    frag.scanAnimLayout.setVisibility(View.GONE);
                    frag.wifiListLayout.setVisibility(View.GONE);
                    frag.emptyLayout.setVisibility(View.GONE);
                    frag.nextButton.setVisibility(View.VISIBLE);
                    frag.retryButton.setVisibility(View.GONE);
                    // pageState 5 goes with this layout, where only the fail layout and the next
                    // button are visible. The inputs are prefilled from boxInfo wherever a value
                    // is set.
                    frag.pageState = 5;
                    if (!TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carBrand)) {
                        frag.ssidInput.setText(BoxManager.getInstance().boxInfo.carBrand);
                    }
                    if (!TextUtils.isEmpty(BoxManager.getInstance().boxInfo.carModel)) {
                        frag.passwordInput.setText(BoxManager.getInstance().boxInfo.carModel);
                    }
                    // A year of 0, or any year below 2010, leaves the field unchanged; 2015, for
                    // example, is shown as "2015".
                    if (BoxManager.getInstance().boxInfo.carYear != 0 && BoxManager.getInstance().boxInfo.carYear >= 2010) {
                        frag.yearText.setText(String.valueOf(BoxManager.getInstance().boxInfo.carYear));
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onMessage(String msg) {
    }

    @Override
    public final void onException(String msg) {
        // Errors follow the same owner split as onGetBoxInfo; only the bottom-nav case unregisters, and
        // only "ReadyUpdate" on the history page does more than log.
        switch (kind) {
            case 0:
                LoadingDialogFragment.getInstance().hide();
                Logger.log(Log.DEBUG, "BottomNavManager", "onException: " + msg);
                BottomNavManager mgr = (BottomNavManager) target;
                BoxManager.getInstance().removeListener(mgr.disconnectCallback);
                return;
            case 1:
                Logger.print("ConnectHistoryFragment", "sdkCallback onException: " + msg);
                if ("ReadyUpdate".equals(msg)) {
                    // A "ReadyUpdate" error posts a DeferredTask 600 ms later under the key
                    // "refresh" on AnalyticsTracker.POOL.
                    AnalyticsTracker.POOL.postDelayedWithKey("refresh", 600L, new DeferredTask(0, this));
                    return;
                }
                return;
            default:
                Logger.print("FirstFragment", "sdkCallback onException: " + msg);
                return;
        }
    }
}
