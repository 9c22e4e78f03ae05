/*
 * Turns clicks on the Wi-Fi scan page into actions on the owning WifiScanFragment, with the branch
 * fixed by the integer each instance is built with. Codes 0 and 1 open system settings, 2 and 3
 * start a manual scan, 4 disconnects and resets the page, and 5 submits car details and may open
 * the home page. Any other code, including 6, opens the year picker. Every branch reads and writes
 * the owner's fields directly: pageState, wifiList, the input views and appController.
 */
package app.wifi;

import android.util.Log;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.quamemex.boxsettings.MainActivity;
import cn.quamemex.boxsettings.R;

import app.http.BoxManager;
import app.popup.BoxCallbackHolder;
import app.update.Logger;
import app.update.TaggedCallbacks;
import app.common.NetworkLogger;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 5 each do something different, and every other value
     * falls through to the year picker.
     */
    public final int action;
    public final WifiScanFragment owner;

    public ActionClickListener(WifiScanFragment wifiScanFragment, int i10) {
        this.action = i10;
        this.owner = wifiScanFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WifiScanFragment owner = this.owner;
                owner.getClass();
                owner.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                // The refresh runs right after the settings screen is launched, not after the user
                // comes back from it.
                owner.refreshWifiList(true);
                return;
            case 1:
                androidx.fragment.app.Fragment fragment = this.owner;
                fragment.getClass();
                fragment.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            case 2:
                WifiScanFragment owner2 = this.owner;
                Logger.log(Log.DEBUG, "FirstFragment", "btn_connect clicked =" + owner2.checkWifiEnabled());
                // When Wi-Fi is off the click only logs; firstConnect is stored as true and a scan
                // starts only when Wi-Fi is enabled.
                if (owner2.checkWifiEnabled()) {
                    TaggedCallbacks.getInstance().putPreference(Boolean.TRUE, "firstConnect");
                    owner2.startManualScan();
                    Logger.log(Log.DEBUG, "FirstFragment", "btn_connect");
                    return;
                }
                return;
            case 3:
                WifiScanFragment owner3 = this.owner;
                owner3.getClass();
                Logger.log(Log.DEBUG, "FirstFragment", "btn_refresh_device startManualScan");
                owner3.startManualScan();
                return;
            case 4:
                WifiScanFragment owner4 = this.owner;
                Logger.log(Log.DEBUG, "FirstFragment", "btn_disconnect currentPageState=".concat(NetworkLogger.pageStateName(owner4.pageState)));
                int i10 = owner4.pageState;
                // A box disconnect is requested only from page states 6, 3 or 8; from any other
                // state the click just resets the page.
                if (i10 == 6 || i10 == 3 || i10 == 8) {
                    BoxManager.getInstance().disconnect();
                }
                // pageState becomes 1 even when the page is already destroyed; only the timer and
                // list cleanup depend on it being alive.
                owner4.pageState = 1;
                // Timers and list are cleared only while the page is still attached.
                if (!owner4.isDestroyed()) {
                    owner4.cancelScanTimers();
                    owner4.wifiList.clear();
                    owner4.pageState = 1;
                    owner4.showBottomNav();
                    return;
                }
                return;
            case 5:
                WifiScanFragment owner5 = this.owner;
                owner5.getClass();
                Logger.log(Log.DEBUG, "FirstFragment", "btnSaveCarInfo clicked=");
                String text = owner5.ssidInput != null ? owner5.ssidInput.getText() : "";
                String text2 = owner5.passwordInput != null ? owner5.passwordInput.getText() : "";
                // The year counts only if its text is all digits, so "2019" gives 2019, while
                // "20a9", empty text or a missing view gives 0, which is treated as a missing
                // field.
                int parseInt = (owner5.yearText == null || TextUtils.isEmpty(owner5.yearText.getText()) || !owner5.yearText.getText().toString().matches("\\d+")) ? 0 : Integer.parseInt(owner5.yearText.getText().toString());
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text2) && parseInt != 0) {
                    BoxManager.getInstance().requestCarInfo(text, text2, String.valueOf(parseInt));
                } else {
                    // Missing fields show a hint; the page state below still changes, but the
                    // home page opens only with complete car info.
                    new BoxCallbackHolder(owner5.getView(), owner5.getResources().getText(R.string.car_message), 2000).show();
                }
                // This runs whether or not the request was sent: firstConnect becomes false and
                // the page moves to state 4.
                TaggedCallbacks.getInstance().putPreference(Boolean.FALSE, "firstConnect");
                owner5.pageState = 4;
                TaggedCallbacks taggedCallbacks = owner5.appController;
                // Navigation needs an app controller and complete car info.
                if (taggedCallbacks != null && WifiScanFragment.hasSavedCredentials()) {
                    // appController.target must be the MainActivity; the cast throws for any other
                    // target.
                    MainActivity mainActivity = (MainActivity) taggedCallbacks.target;
                    mainActivity.fragmentFactory.getClass();
                    mainActivity.replaceContainer(app.factory.ByteStrings.create());
                    return;
                }
                return;
            case 6:
                this.owner.showYearPicker();
                return;
            default:
                this.owner.showYearPicker();
                return;
        }
    }
}
