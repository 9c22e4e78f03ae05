/*
 * Receives system broadcasts for the Wi-Fi pages, with type choosing both the behaviour and the
 * cast applied to fragment. Type 0 reacts to locale and location changes by rechecking location
 * after 500 ms. Type 2 refreshes ConnectHistoryFragment when Wi-Fi turns on and queues
 * AutoConnectTask on new scan results. Other types cancel scan timers when Wi-Fi turns off and
 * queue WifiScanTask type 0 on new scan results, unless the page state is 1 or 8.
 */
package app.wifi;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import app.update.Logger;
import app.update.AnalyticsTracker;
import app.common.NetworkLogger;

/**
 * 广播接收器: 位置开关监听与 Wi-Fi 状态/扫描广播
 */
public final class WifiStateReceiver extends BroadcastReceiver {

  /** 目标页面 (WifiScanFragment, or ConnectHistoryFragment for type 2) */
  public final Object fragment;

  /** 广播类型 (0=位置开关, 2=历史页的 Wi-Fi 状态与扫描, 其他=Wi-Fi 状态与扫描) */
  public final int type;

  public WifiStateReceiver(Object fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    switch (this.type) {
      case 0 : {
        String action = intent.getAction();
        NetworkLogger.logConcat("locationSwitchReceiver action=", action, Log.DEBUG, "FirstFragment");
        if ("android.intent.action.LOCALE_CHANGED".equals(action)
            || "android.location.PROVIDERS_CHANGED".equals(action)
            || "android.location.MODE_CHANGED".equals(action)) {
          final WifiScanFragment frag = (WifiScanFragment) this.fragment;
          // The check runs on the main looper half a second later and only if the fragment is
          // still added, so a detached fragment is not touched.
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (frag.isAdded()) {
              frag.ensureLocationEnabled();
            }
          }, 500L);
        }
        return;
      }
      case 2 : {
        ConnectHistoryFragment frag = (ConnectHistoryFragment) this.fragment;
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
          // wifi_state holds WifiManager values: 3 is enabled, 1 disabled, and 4 unknown, used
          // when the extra is missing.
          int wifiState = intent.getIntExtra("wifi_state", 4);
          Logger.log(Log.DEBUG, "ConnectHistoryFragment", "WiFi state changed: " + wifiState);
          // Wi-Fi just came on: results follow shortly, and AutoConnectTask waits 4 s from here
          // before connecting on its own.
          if (wifiState == 3) {
            frag.lastRefreshTime = System.currentTimeMillis();
            frag.refreshWifi(true);
          }
        } else if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
          // AutoConnectTask type 1 checks the results 1 s later under the key CheckScanResult, the
          // same key the scan page uses for WifiScanTask.
          AnalyticsTracker.POOL.postDelayedWithKey("CheckScanResult", 1000L, new AutoConnectTask(frag, 1));
        }
        return;
      }
      default : {
        WifiScanFragment frag = (WifiScanFragment) this.fragment;
        if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
          int wifiState = intent.getIntExtra("wifi_state", 4);
          Logger.log(Log.DEBUG, "FirstFragment", "WiFi state changed: " + wifiState);
          // When Wi-Fi turns off (state 1), pending scan timers are cancelled.
          if (wifiState == 1) {
            frag.cancelScanTimers();
          }
        } else if ("android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
          // 检查当前状态是否需要处理扫描结果
          int currentState = frag.pageState;
          if (currentState == 1 || currentState == 8) {
            // 这些状态下不自动处理扫描结果，等待用户操作
            Logger.log(Log.DEBUG, "FirstFragment", "Scan result ignored: Current state is " + NetworkLogger.stateToString(frag.pageState)
                  + ", waiting for user refresh.");
          } else {
            Logger.log(Log.INFO, "FirstFragment", "onReceive: SCAN_RESULTS_AVAILABLE_ACTION, state=".concat(NetworkLogger.stateToString(currentState)));
            // Results are queued only while Wi-Fi is on and the home layout is not VISIBLE (0);
            // WifiScanTask type 0 then reads them a second later.
            if (frag.wifiManager != null && frag.wifiManager.isWifiEnabled()) {
              if (frag.homeLayout.getVisibility() != 0) {
                AnalyticsTracker.POOL.postDelayedWithKey("CheckScanResult", 1000L, new WifiScanTask(frag, 0));
              }
            }
          }
        }
        return;
      }
    }
  }
}
