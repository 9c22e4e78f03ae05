/*
 * Switches the scan page to its empty or failure layout, with offline choosing which icons and
 * texts show. It then cancels any running scan animator and resets the scan layout.
 */
package app.wifi;

import android.view.View;

/**
 * 隐藏扫描动画与列表, 切换到空状态/失败状态布局。
 */
public final class ScanViewUpdater implements Runnable {
  public final WifiScanFragment fragment;
  public final boolean offline;

  public ScanViewUpdater(WifiScanFragment f, boolean o) {
    fragment = f;
    offline = o;
  }

  @Override
  public final void run() {
    WifiScanFragment f = fragment;

    // 隐藏扫描动画 + 列表
    f.scanAnimLayout.setVisibility(View.GONE);
    f.wifiListLayout.setVisibility(View.GONE);

    // 显示空状态
    f.emptyLayout.setVisibility(View.VISIBLE);
    f.retryButton.setVisibility(View.VISIBLE);
    // Visibility values are View constants (0 VISIBLE, 4 INVISIBLE, 8 GONE); offline hides the
    // refresh icon, status icon and notice and shows the lock icon.
    f.refreshIcon.setVisibility(this.offline ? 4 : 0);
    f.subtitleText.setText(this.offline
      ? 2131820665 : 2131820927);
    f.titleText.setText(this.offline
      ? 2131820664 : 2131820926);
    f.lockIcon.setVisibility(this.offline ? 0 : 4);
    f.wifiStatusIcon.setVisibility(this.offline ? 8 : 0);
    f.noticeText
      .setVisibility(!this.offline ? 0 : 8);

    // 清理动画
    if (f.scanAnimator != null) f.scanAnimator.cancel();
    f.resetScanLayout();
  }
}
