/*
 * Runs one of three scan steps on WifiScanFragment, chosen by taskType: type 0 reads scan results
 * and rebuilds the box Wi-Fi list, type 1 runs when the scan animation ends, and other types
 * handle the manual scan timeout. The steps share the fragment's pageState, manualScan, scanDone
 * and wifiList fields. Type 0 sets scanDone and, while manualScan is true, leaves showing the list
 * to type 1, which then clears manualScan. The timeout step acts only if manualScan is still set.
 */
package app.wifi;

import android.util.Log;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import app.http.BoxManager;
import app.update.AnalyticsTracker;
import app.update.Logger;
import app.common.NetworkLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 扫描流程任务: 处理扫描结果、扫描动画结束与扫描超时
 */
public final class WifiScanTask implements Runnable {

  /** 目标页面 */
  public final WifiScanFragment fragment;

  /** 任务类型 (0=处理扫描结果, 1=扫描动画结束, 其他=扫描超时) */
  public final int taskType;

  public WifiScanTask(WifiScanFragment fragment, int taskType) {
    this.taskType = taskType;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    switch (this.taskType) {
      case 1 : {
        WifiScanFragment frag = this.fragment;
        Logger.log(Log.DEBUG, "FirstFragment", "executeScan: TASK_SCAN_ANIMATION");
        // 页面状态不是 3 或 6 时先重置扫描状态
        boolean offline = frag.pageState != 3 && frag.pageState != 6;
        if (offline) frag.resetScanState();
        frag.manualScan = false;
        // The list is shown only while still scanning, not destroyed and attached (getContext() non-null).
        if (!frag.scanDone || frag.isDestroyed() 
            || frag.getContext() == null) return;
        // 扫描完成，根据结果显示相应的列表或错误状态
        boolean hasResults = frag.wifiList != null 
            && !frag.wifiList.isEmpty();
        if (hasResults) { frag.showScanListLayout(); return; }
        // A null list shows nothing; an empty one shows the not-found layout.
        if (frag.wifiList != null) frag.showNotFoundOrFailLayout(false);
        return;
      }
      case 0 : {
        WifiScanFragment frag = this.fragment;
        // Needs an attached fragment and granted fine location permission (checkSelfPermission
        // returns 0 when granted); otherwise the results are left unread.
        if (frag.getContext() == null) return;
        if (androidx.core.content.ContextCompat.checkSelfPermission(frag.getContext(), 
            "android.permission.ACCESS_FINE_LOCATION") != 0) return;
        frag.prepareWifiScan();
        String currentConnectedMac = BoxManager.getInstance().boxInfo.mac;
        Logger.log(Log.DEBUG, "FirstFragment", "adjustWifiList: state=" 
            + NetworkLogger.stateToString(frag.pageState) 
            + ", currentMac=" + currentConnectedMac);
        
        // 页面状态不是 3 时先重置扫描状态
        boolean offline = frag.pageState != 3 
            || frag.pageState == 6;
        if (offline) frag.resetScanState();
        List<ScanResult> results = frag.wifiManager.getScanResults();
        if (results == null || results.isEmpty()) {
          // Empty results show the not-found layout only in state 3 outside a manual scan.
          if (frag.pageState != 3 || frag.manualScan) return;
          frag.showNotFoundOrFailLayout(false);
          return;
        }
        // 过滤出盒子设备的 Wi-Fi 并更新列表
        if (frag.pageState == 5) return;
        // Drops the pending task keyed scan_timeout_fallback, since results have now arrived.
        AnalyticsTracker.POOL.cancelDelayed("scan_timeout_fallback");
        frag.scanDone = true;
        // This display still reflects the list from the previous scan, before it is rebuilt below.
        if (!frag.manualScan && !frag.isDestroyed() 
            && frag.getContext() != null) {
          if (frag.wifiList != null) {
            if (!frag.wifiList.isEmpty()) {
              frag.showScanListLayout();
            } else {
              frag.showNotFoundOrFailLayout(false);
            }
          }
        }
        frag.wifiList.clear();
        Set<String> tempMac = new HashSet<String>();
        ScanResult currentWifi = null;
        for (ScanResult scanResult : results) {
          String macAddress = scanResult.BSSID;
          // Entries with an empty BSSID are skipped, and only BSSIDs accepted by
          // BoxManager.isBoxMac are kept.
          if (TextUtils.isEmpty(macAddress)) continue;
          String upperMac = macAddress.toUpperCase();
          // 判断是否是盒子设备的 Wi-Fi
          boolean isBoxWifi = BoxManager.isBoxMac(macAddress);
          boolean isCurrentWifi = !TextUtils
              .isEmpty(currentConnectedMac) 
              && macAddress.equalsIgnoreCase(
              currentConnectedMac);
          if (!isBoxWifi) continue;
          frag.wifiList.add(scanResult);
          tempMac.add(upperMac);
          // Only the first entry matching the connected MAC, compared case-insensitively, becomes
          // the current one.
          if (isCurrentWifi && currentWifi == null) 
            currentWifi = scanResult;
        }
        // 将当前连接的WiFi设备放在列表首位，其他设备排在后面
        if (currentWifi != null) {
          frag.wifiList.remove(currentWifi);
          frag.wifiList.add(0, currentWifi);
        }
        // 更新适配器
        frag.wifiAdapter.connectedMac = currentConnectedMac;
        frag.wifiAdapter.notifyDataSetChanged();
        frag.wifiAdapter.notifyDataSetChanged();
        Logger.log(Log.DEBUG, "FirstFragment", "manualScan result: wifiList=" 
            + frag.wifiList.size());
        // During a manual scan, type 1 shows the list when the animation ends.
        if (frag.manualScan) {
          Logger.log(Log.DEBUG, "FirstFragment", 
              "manualScan: data ready, waiting for animation");
          return;
        }
        if (frag.wifiList != null) {
          if (!frag.wifiList.isEmpty()) {
            frag.showScanListLayout();
          } else {
            frag.showNotFoundOrFailLayout(false);
          }
        }
        return;
      }
      default: {
        WifiScanFragment frag = this.fragment;
        // The timeout acts only while a manual scan is still running on an attached fragment;
        // setting state 1 makes WifiStateReceiver ignore later scan results until the user
        // refreshes.
        if (!frag.manualScan || frag.isDestroyed() 
            || frag.getContext() == null) return;
        Logger.log(Log.WARN, "FirstFragment", 
            "manual scan timeout after 10s");
        frag.cancelScanTimers();
        frag.pageState = 1;
        frag.showNotFoundOrFailLayout(false);
        return;
      }
    }
  }
}
