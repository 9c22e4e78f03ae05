/*
 * Handles one step of the Wi-Fi history screen for the given fragment. Mode 0 only stops the
 * refresh animation; any other mode processes the latest scan. Scan handling needs a context and
 * granted fine-location permission, and it backs off while a manual connect is running. If the
 * first history entry's BSSID is in range and is not the current box, it starts an automatic
 * connect through the fragment's connectManager. It also rebuilds the list of nearby boxes that
 * are not in history. If the first history device is absent and no box is connected, it (re)starts
 * an 8-second ReconnectTimer.
 */
package app.wifi;

import android.util.Log;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import app.http.BoxManager;
import app.update.Logger;
import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.MainActivity;
import app.common.NetworkLogger;
import app.update.AnalyticsTracker;
import evnonix.manager.AppConfig;
import evnonix.model.WifiInfo2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class AutoConnectTask implements Runnable {

    public AutoConnectTask(ConnectHistoryFragment connectHistoryFragment, int i) {
        this.mode = i;
        this.fragment = connectHistoryFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                fragment.refreshAnimator.cancel();
                return;
            default:
                ConnectHistoryFragment connectHistoryFragment = this.fragment;
                // A check result of 0 is PackageManager.PERMISSION_GRANTED. Without a context or
                // this permission the run does nothing, because the scan results are never read.
                if (connectHistoryFragment.getContext() != null && androidx.core.content.ContextCompat.checkSelfPermission(connectHistoryFragment.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    String currentMac = BoxManager.getInstance().boxInfo.mac;
                    NetworkLogger.logValue("adjustWifiList: currentMac=", currentMac, Log.DEBUG, "ConnectHistoryFragment");
                    List<ScanResult> wifiList = connectHistoryFragment.wifiManager.getScanResults();
                    if (wifiList == null) {
                        Logger.print("ConnectHistoryFragment", "handleAutoConnectScanResult: wifiList = null");
                        return;
                    }
                    Logger.log(Log.DEBUG, "ConnectHistoryFragment", "handleAutoConnectScanResult: wifiList=" + wifiList.size());
                    // The refreshing flag is set when the user taps a nearby device in
                    // OtherDeviceClickHandler, so automatic connecting does not compete with that
                    // manual connect.
                    if (connectHistoryFragment.refreshing) {
                        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "handleAutoConnectScanResult: skipped, manual connect in progress");
                        return;
                    }
                    // 保存并清除首次标志，before hasHistoryDevice block that may return early
                    boolean wasFirstScan = connectHistoryFragment.autoRefresh;
                    // The flag is cleared before the history check below, so a first scan with an
                    // empty history still uses it up.
                    if (wasFirstScan) {
                        connectHistoryFragment.autoRefresh = false;
                        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "handleAutoConnectScanResult: first scan completed");
                    }

                    // Only the first history entry (index 0) is a candidate for auto-connect, and
                    // this check keeps that get(0) in range.
                    boolean hasHistoryDevice = connectHistoryFragment.historyItems != null && !connectHistoryFragment.historyItems.isEmpty();

                    if (!hasHistoryDevice) { //没有匹配的历史设备, 不执行自动连接
                        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "handleAutoConnectScanResult: historyWifiList is empty, skip auto reconnect");
                        return;
                    }

                    // 首次扫描放行，非首次才限流
                    long now = System.currentTimeMillis();
                    long elapsed = now - connectHistoryFragment.lastRefreshTime;
                    // For example, lastRefreshTime 10,000 and now 12,500 give an elapsed time of
                    // 2,500, which is under 4,000, so auto-connect is skipped. A first scan, or a
                    // lastRefreshTime of 0, is never throttled.
                    if (!wasFirstScan && connectHistoryFragment.lastRefreshTime > 0 && elapsed < 4000L) { //4秒以内, 不执行自动连接
                        Logger.log(Log.DEBUG, "ConnectHistoryFragment", "handleAutoConnectScanResult: skipped, WiFi enabled only " + elapsed + "ms ago");
                        // 仍然刷新WiFi列表（历史已连接+可用WiFi）
                        HashSet<String> boxMacList = new HashSet<>();
                        connectHistoryFragment.scanResults.clear();
                        HashSet<String> historyMacs = new HashSet<>();
                        for (WifiInfo2 item : (ArrayList<WifiInfo2>) connectHistoryFragment.historyItems) {
                            historyMacs.add(item.bssid.toUpperCase());
                        }
                        for (ScanResult scanResult : wifiList) {
                            String mac = scanResult.BSSID;
                            if (TextUtils.isEmpty(mac)) continue;
                            mac = mac.toUpperCase();
                            if (BoxManager.getInstance().isBoxMac(scanResult.BSSID)) {
                                boxMacList.add(mac);
                                if (!historyMacs.contains(mac)) {
                                    connectHistoryFragment.scanResults.add(scanResult);
                                }
                            }
                        }
                        connectHistoryFragment.markHistoryBssids(boxMacList);
                        connectHistoryFragment.scanAdapter.notifyDataSetChanged();
                        boolean isEmpty1 = connectHistoryFragment.scanResults.isEmpty();
                        // Both views are set to 8 (GONE) when no new box remains and to 0
                        // (VISIBLE) otherwise.
                        connectHistoryFragment.scanRecycler.setVisibility(isEmpty1 ? 8 : 0);
                        connectHistoryFragment.emptyView.setVisibility(isEmpty1 ? 8 : 0);
                        connectHistoryFragment.syncHistorySsid(wifiList);
                        return;
                    }
                    boolean firstConnected = false;
                    // The match is case-insensitive, and the break below means only the first
                    // matching scan result is acted on.
                    String firstDeviceMac = ((WifiInfo2) connectHistoryFragment.historyItems.get(0)).bssid;
                    for (ScanResult scanResult2 : wifiList) {
                        if (!TextUtils.isEmpty(scanResult2.BSSID) && scanResult2.BSSID.equalsIgnoreCase(firstDeviceMac)) {
                            // The firstConnected flag means the device was seen in the scan,
                            // whether or not a connect is started. It later stops the reconnect
                            // timer from being started.
                            firstConnected = true;
                            if (!scanResult2.BSSID.equalsIgnoreCase(currentMac)) { //不是已连接设备, 执行自动连接
                                Logger.log(Log.WARN, "ConnectHistoryFragment", "autoConnect: found first history device SSID=" + scanResult2.SSID);
                                ConnectHistoryFragment connectHistoryFragment2 = connectHistoryFragment;
                                // Cancels any pending task keyed "refresh" so that it does not run
                                // during the connect.
                                AnalyticsTracker.POOL.cancelDelayed("refresh");
                                // These early returns also skip the list rebuild after the loop.
                                if (!BoxManager.getInstance().pendingSettings.isEmpty()) { //发现有存在需要下发但未执行的设置项，直接返回不执行自动连接
                                    return;
                                }

                                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "isAdded" + connectHistoryFragment2.isAdded() + "isHidden" + connectHistoryFragment2.isHidden());
                                // Also skips when AppConfig reports a connection and a hotspot IP
                                // is already known.
                                if (AppConfig.getInstance().connected && !TextUtils.isEmpty(AppConfig.getInstance().getHotspotIp())) {
                                    Logger.log(Log.DEBUG, "ConnectHistoryFragment", "isDraleRiaConnected");
                                    return;
                                }

                                Logger.log(Log.WARN, "ConnectHistoryFragment", "autoConnect: first history device onClickWifi");
                                TaggedCallbacks connectManager = connectHistoryFragment2.connectManager;
                                if (!(connectManager == null)) {
                                    // When no box is connected, the activity's pending connect
                                    // target is blanked before the new request. This path passes
                                    // true, whereas the manual tap in OtherDeviceClickHandler
                                    // passes false.
                                    if (!BoxManager.getInstance().bConnected) {
                                        app.target.FragmentTarget connectionInfo = ((MainActivity) connectHistoryFragment2.connectManager.target).connectTarget;
                                        connectionInfo.ssid = "";
                                        connectionInfo.bssid = "";
                                        connectionInfo.password = "";
                                    }
                                    connectManager.onClickWifi(scanResult2.SSID, scanResult2.BSSID, true);
                                }
                            } else {
                                Logger.log(Log.DEBUG, "ConnectHistoryFragment", "autoConnect: already connected to first history device");
                            }
                            break;
                        }
                    }
                    // 更新历史列表和周围WiFi列表
                    HashSet<String> currentWifiMacs = new HashSet<>();
                    // This is the same rebuild as in the throttled branch. The nearby list keeps
                    // only box BSSIDs not in history, and every box BSSID in range goes to
                    // markHistoryBssids.
                    connectHistoryFragment.scanResults.clear();
                    HashSet<String> historyMacs2 = new HashSet<>();
                    for (WifiInfo2 item : (ArrayList<WifiInfo2>) connectHistoryFragment.historyItems) {
                        historyMacs2.add(item.bssid.toUpperCase());
                    }
                    for (ScanResult scanResult3 : wifiList) {
                        if (TextUtils.isEmpty(scanResult3.BSSID)) {
                            continue;
                        }
                        String mac2 = scanResult3.BSSID.toUpperCase();
                        if (BoxManager.getInstance().isBoxMac(scanResult3.BSSID)) {
                            currentWifiMacs.add(mac2);
                            if (!historyMacs2.contains(mac2)) { //过滤掉已在历史连接列表中的设备
                                connectHistoryFragment.scanResults.add(scanResult3);
                            }
                        }
                    }
                    connectHistoryFragment.markHistoryBssids(currentWifiMacs);
                    connectHistoryFragment.scanAdapter.notifyDataSetChanged();
                    boolean isEmpty2 = connectHistoryFragment.scanResults.isEmpty();
                    connectHistoryFragment.scanRecycler.setVisibility(isEmpty2 ? 8 : 0);
                    connectHistoryFragment.emptyView.setVisibility(isEmpty2 ? 8 : 0);
                    connectHistoryFragment.syncHistorySsid(wifiList);

                    if (firstConnected) {
                        return;
                    }
                    Logger.log(Log.DEBUG, "ConnectHistoryFragment", "autoConnect: first history device not found, lists updated");

                    // The timer is cancelled first so that, if a box is already connected, nothing
                    // keeps counting down after the return below.
                    if (connectHistoryFragment.scanTimer != null) { //取消scanTimer定时刷新
                        connectHistoryFragment.scanTimer.cancel();
                    }
                    Logger.log(Log.DEBUG, "ConnectHistoryFragment", "autoConnectFail starts countdown refresh");
                    if (BoxManager.getInstance().bConnected) { return; }//已连接过滤
                    // Either way an 8-second countdown starts again from zero. Restarting the one
                    // existing timer means repeated misses push the refresh back rather than
                    // stacking timers. When it ends, mode 0 calls refreshWifi(true).
                    if (connectHistoryFragment.scanTimer == null) {
                        // 启动刷新倒计时定时器
                        connectHistoryFragment.scanTimer = new ReconnectTimer(connectHistoryFragment,0);
                        connectHistoryFragment.scanTimer.start();
                        return;
                    } else {
                        connectHistoryFragment.scanTimer.cancel();
                        connectHistoryFragment.scanTimer.start();
                        return;
                    }
                }
                return;
        }
    }

    /**
     * 0 means stop the refresh animator; any other value means handle the scan results.
     */
    public final int mode;
    public final ConnectHistoryFragment fragment;
}
