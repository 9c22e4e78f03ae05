/*
 * Result handler for ServiceFragment requests, with switch_field picking the request. Index 0 is
 * the upload of all settings, and any other value is the daily-active-info reply that may trigger
 * a time sync. The same object also receives fragment results when settings pages go back. The
 * daily-info paths restart the BoxMonitor timer on both success and failure, while the
 * settings-upload paths never touch it.
 */
package app.wifi;

import android.util.Log;
import android.os.Bundle;
import android.os.Handler;

import app.dialog.LoadingDialogFragment;
import app.http.BoxManager;
import app.http.ResultListener;
import app.common.NetworkLogger;
import app.sched.StateStore;
import app.update.Logger;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceResponseCallback implements ResultListener, androidx.fragment.app.FragmentResultListener {
    public final int switch_field;
    public final ServiceFragment fragment;

    public ServiceResponseCallback(ServiceFragment fragment, int i) {
        this.switch_field = i;
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(String str) {
        switch (this.switch_field) {
            case 0:
                NetworkLogger.log("sendAllSettingsData->failure reason=", str, Log.DEBUG, "ServiceFragment");
                return;
            default:
                {
                    StateStore timer = this.fragment.boxMonitor;
                    if (timer != null) {
                        timer.restartBoxMonitor();
                    }
                    return;
                }
        }
    }

    // Restarts the monitor timer when one of the settings pages reports going back
    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // Names that match none of the four page classes, including a missing name, leave the
        // timer alone.
        String name = bundle.getString("name");
        Logger.log(Log.DEBUG, "ServiceFragment", "onFragmentResult: BACK, name=" + name);
        if (WifiListFragment.class.getName().equals(name) || GeneralSettingsFragment.class.getName().equals(name)
                || FeedbackFragment.class.getName().equals(name) || CarInfoFragment.class.getName().equals(name)) {
            StateStore timer = this.fragment.boxMonitor;
            if (timer != null) {
                timer.restartBoxMonitor();
            }
        }
    }

    @Override
    public final void onSuccess(String str) {
        switch (this.switch_field) {
            case 0:
                {
                    LoadingDialogFragment loading = LoadingDialogFragment.getInstance();
                    ServiceFragment fragment = this.fragment;
                    loading.fragmentManager = fragment.getParentFragmentManager();
                    // The loading dialog stays at least 12 seconds, which is longer than the
                    // one-second wait before the disconnect.
                    loading.setMinDisplaySeconds(12);
                    loading.setText(2131821090);
                    LoadingDialogFragment.getInstance().showWithoutIcon();
                    Logger.log(Log.DEBUG, "ServiceFragment", "sendAllSettingsData->success response=" + str);
                    Logger.log(Log.DEBUG, "ServiceFragment", "handleDisconnect");
                    // Handler() binds to the calling thread's looper, so onSuccess must run on a
                    // looper thread. DisconnectTask 0 then drops Wi-Fi one second later.
                    new Handler().postDelayed(new DisconnectTask(fragment, 0), 1000L);
                    return;
                }
            default:
                {
                    NetworkLogger.log("handleDailyActiveInfo->syncTime->success: ", str, Log.DEBUG, "ServiceFragment");
                    try {
                        // Only err 0 triggers syncTime. For example, {"err":0} sends it and
                        // {"err":3} does not, while unparsable text or a missing err key throws a
                        // JSONException that is ignored.
                        if (new JSONObject(str).getInt("err") == 0) {
                            ConcurrentHashMap map = new ConcurrentHashMap<>(2);
                            map.put("cmd", "syncTime");
                            BoxManager.getInstance().sendRequest(map);
                        }
                    } catch (JSONException e) {}
                    // The timer is restarted even when the reply fails to parse.
                    StateStore timer = this.fragment.boxMonitor;
                    if (timer != null) {
                        timer.restartBoxMonitor();
                    }
                    return;
                }
        }
    }
}
