/*
 * Handles the cancel and confirm buttons of the Wi-Fi list and IP address permission dialogs, with
 * kind choosing both the fragment type target is cast to and the preference key that is set to
 * true. Cancel stores an Agree key and refreshes or starts scanning, while confirm stores a Refuse
 * key. On confirm, a non-proceed call in page state 3 stops the scan timers and shows the failure
 * layout.
 */
package app.wifi;

import androidx.fragment.app.Fragment;
import app.dialog.CancelListener;
import app.dialog.ConfirmListener2;
import app.update.TaggedCallbacks;
import cn.quamemex.boxsettings.MainActivity;

/**
 * 权限对话框取消/确认回调处理
 */
public final class PermissionDecisionHandler implements CancelListener, ConfirmListener2 {

  /** 目标对象, 按回调类型转换为具体页面 */
  public final Fragment target;

  /** 传入回调的标志, 为 false 且页面状态为 3 时继续处理页面状态 */
  public final boolean proceed;

  /** 回调类型, 决定目标页面及记录的偏好键 */
  public final int kind;

  public PermissionDecisionHandler(Fragment target,
      boolean proceed, int kind) {
    this.kind = kind;
    this.target = target;
    this.proceed = proceed;
  }

  @Override
  public void onCancel() {
    switch (this.kind) {
      case 0 : {
        WifiScanFragment frag = (WifiScanFragment) this.target;
        TaggedCallbacks.getInstance().putPreference(true, "AgreeGetWifiList");
        // When proceed is false and the page is in state 3, cancel starts a manual scan; otherwise
        // refreshWifiList receives proceed unchanged.
        if (!this.proceed && frag.pageState == 3) {
          frag.startManualScan();
        } else {
          frag.refreshWifiList(this.proceed);
        }
        return;
      }
      case 2 : {
        WifiScanFragment frag = (WifiScanFragment) this.target;
        TaggedCallbacks.getInstance().putPreference(true, "AgreeGetIPAddress");
        MainActivity activity = (MainActivity) frag.getActivity();
        // getActivity() returns null once the fragment is detached, so the activity flag is set
        // only while attached.
        if (activity != null) {
          activity.agreeGetIpAddress = true;
        }
        if (!this.proceed && frag.pageState == 3) {
          frag.startManualScan();
        }
        return;
      }
      // Every kind other than 0 and 2 requires target to be a ConnectHistoryFragment, or the cast
      // throws ClassCastException.
      default : {
        ConnectHistoryFragment frag = (ConnectHistoryFragment) this.target;
        TaggedCallbacks.getInstance().putPreference(true, "AgreeGetWifiList");
        frag.refreshWifi(this.proceed);
        return;
      }
    }
  }

  @Override
  public void onConfirm() {
    switch (this.kind) {
      case 1 : {
        WifiScanFragment frag = (WifiScanFragment) this.target;
        // 保存用户拒绝获取 Wi-Fi 列表的状态
        TaggedCallbacks.getInstance().putPreference(true, "RefuseGetWifiList");
        if (!this.proceed && frag.pageState == 3) {
          frag.cancelScanTimers();
          frag.showNotFoundOrFailLayout(false);
        }
        return;
      }
      // Every kind except 1 records the IP address refusal.
      default : {
        WifiScanFragment frag = (WifiScanFragment) this.target;
        // 保存用户拒绝获取 IP 地址的状态
        TaggedCallbacks.getInstance().putPreference(true, "RefuseGetIPAddress");
        if (!this.proceed && frag.pageState == 3) {
          frag.cancelScanTimers();
          frag.showNotFoundOrFailLayout(false);
        }
        return;
      }
    }
  }
}
