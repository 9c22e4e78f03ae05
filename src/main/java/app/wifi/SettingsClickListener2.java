/*
 * Click handler for ServiceFragment rows, with switch_field choosing the action. Index 0 checks
 * for module updates and index 1 requests a module rollback. Indexes 2 to 4 open general settings,
 * devices and feedback, and any other value opens car info. Both update paths show the loading
 * dialog and stop the BoxMonitor task before working with the UpdateManager held in the fragment's
 * pager field, and sub-pages open through ServiceFragment.nextPage.
 */
package app.wifi;

import android.util.Log;
import android.text.TextUtils;
import android.view.View;

import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.http.RoutedCallback;
import app.model.BoxInfo;
import app.sched.StateStore;
import app.update.Logger;
import app.update.ModuleUpdateHandler;
import app.update.UpdateManager;

import java.util.HashMap;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int switch_field;
    public final ServiceFragment fragment;

    public SettingsClickListener2(ServiceFragment fragment, int i) {
        this.switch_field = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switch_field) {
            case 0:
                {
                    LoadingDialogFragment.getInstance().setText(2131821089);
                    LoadingDialogFragment.getInstance().showWithoutIcon();
                    // Polling is stopped before the check starts, and nothing in this class
                    // restarts it.
                    StateStore timer = this.fragment.boxMonitor;
                    if (timer != null) {
                        timer.cancelTask("BoxMonitor");
                    }
                    UpdateManager updateManager = this.fragment.pager;
                    updateManager.showErrors = true;
                    updateManager.checkModuleUpdate();
                    return;
                }
            case 1:
                {
                    LoadingDialogFragment.getInstance().setText(2131821089);
                    LoadingDialogFragment.getInstance().showWithoutIcon();
                    StateStore timer = this.fragment.boxMonitor;
                    if (timer != null) {
                        timer.cancelTask("BoxMonitor");
                    }
                    UpdateManager updateManager = this.fragment.pager;
                    Logger.log(Log.DEBUG, "UpdateManage", "checkRollback: ");
                    updateManager.showErrors = true;
                    // checkInProgress is cleared before the branch is chosen, whichever branch
                    // follows.
                    updateManager.checkInProgress = false;
                    // A check already running only shows a busy toast, and an empty modules string
                    // counts as up to date. In both cases the loading dialog shown above is not
                    // dismissed here, and only the remaining case sends the request.
                    if (updateManager.checking) {
                        updateManager.showBusyToast();
                    } else if (TextUtils.isEmpty(BoxManager.getInstance().boxInfo.modules)) {
                        updateManager.showUpToDate();
                    } else {
                        BoxManager boxManager = BoxManager.getInstance();
                        ModuleUpdateHandler handler = new ModuleUpdateHandler(updateManager, 0);
                        HashMap map = new HashMap<>();
                        BoxInfo info = boxManager.boxInfo;
                        // The request body mirrors the cached BoxInfo fields. carYear is turned
                        // into text by concatenation and language by String.valueOf.
                        map.put("uuid", info.uuid);
                        map.put("mfd", info.mfd);
                        map.put("ptype", info.productType);
                        map.put("cbrand", info.carBrand);
                        map.put("cmodel", info.carModel);
                        map.put("cyear", "" + info.carYear);
                        map.put("lang", String.valueOf(updateManager.language));
                        map.put("ver", info.version);
                        map.put("fwn", info.firmwareName);
                        map.put("modules", info.modules);
                        map.put("platform", info.platform);
                        // The reply is routed through RoutedCallback index 1 to a
                        // ModuleUpdateHandler with index 0 tied to this UpdateManager.
                        RoutedCallback callback = new RoutedCallback(1, handler);
                        boxManager.httpClient.post("https://api.boxvendor.example/a//upgrade/moduleRollback", map, callback);
                    }
                    return;
                }
            case 2:
                this.fragment.nextPage(new GeneralSettingsFragment(), "general_settings");
                return;
            case 3:
                this.fragment.nextPage(new WifiListFragment(), "devices");
                return;
            case 4:
                this.fragment.nextPage(new FeedbackFragment(), "feedback");
                return;
            // The default covers index 5 and any value not listed above, so an unexpected index
            // opens car info.
            default:
                this.fragment.nextPage(new CarInfoFragment(), "car_info");
                return;
        }
    }
}
