/*
 * Handles two picks on the scan page. Tapping a listed Wi-Fi passes its SSID and BSSID to the app
 * controller, and picking a year stores it in the shared box info and refreshes the next button.
 */
package app.wifi;

import android.util.Log;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import app.core.ScanResultListener;
import app.dialog.OnPickListener;
import app.http.BoxManager;
import app.update.Logger;

/**
 * Wi-Fi 列表点击与年份选择回调
 */
public final class WifiListListener implements OnPickListener, ScanResultListener {

  /** 目标页面 */
  public final WifiScanFragment fragment;

  public WifiListListener(WifiScanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScanResult(ScanResult scanResult) {
    WifiScanFragment frag = this.fragment;
    Logger.log(Log.DEBUG, "FirstFragment", "mWifiListAdapter clicked");
    // The tap is ignored unless the IP address agreement check passes and a controller exists;
    // state 4 is set before the controller is called.
    if (frag.checkIpAddressAgreement(false)
        && frag.appController != null) {
      frag.pageState = 4;
      frag.appController.onClickWifi(scanResult.SSID, 
          scanResult.BSSID, false);
    }
  }

  @Override
  public void onPick(String year, int pos) {
    WifiScanFragment frag = this.fragment;
    if (frag.yearText != null) {
      frag.yearText.setText(year);
      // Integer.parseInt throws NumberFormatException if the picked string is not a plain integer.
      BoxManager.getInstance().boxInfo.carYear = Integer.parseInt(year);
      frag.yearText.setTextColor(Color.parseColor("#FFFFFF"));
      frag.nextButton.setEnabled(WifiScanFragment.hasSavedCredentials());
    }
  }
}
