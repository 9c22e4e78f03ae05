package app.wifi;

import android.text.Editable;
import android.text.TextWatcher;
import app.http.BoxManager;

/**
 * 输入框 TextWatcher: 同步输入内容并刷新下一步按钮状态
 */
public final class CredentialTextWatcher implements TextWatcher {

  /** TextWatcher 类型 (0=用户名, 其他=密码) */
  public final int type;

  /** 目标页面 */
  public final WifiScanFragment fragment;

  public CredentialTextWatcher(WifiScanFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Only onTextChanged reacts; the other two callbacks do nothing for every type.
    switch (this.type) {
      default : return;
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    switch (this.type) {
      default : return;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    switch (this.type) {
      case 0 : {
        WifiScanFragment frag = this.fragment;
        // Each keystroke stores the whole current text, so the stored value always matches the
        // field, including an empty string.
        BoxManager.getInstance().boxInfo.carBrand = s.toString();
        // The button is re-evaluated from the saved credentials after every change, so it follows
        // both fields.
        frag.nextButton.setEnabled(WifiScanFragment.hasSavedCredentials());
        return;
      }
      default : {
        WifiScanFragment frag = this.fragment;
        BoxManager.getInstance().boxInfo.carModel = s.toString();
        frag.nextButton.setEnabled(WifiScanFragment.hasSavedCredentials());
        return;
      }
    }
  }
}
