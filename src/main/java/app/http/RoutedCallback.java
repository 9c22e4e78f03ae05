package app.http;

import android.util.Log;

import androidx.fragment.app.x_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.CalendarItemStyle;
import app.common.RequestListener;
import app.common.UpdateCheckListener;
import app.store.StateStore;
import app.update.AppUpdateHandler;
import app.update.ModuleUpdateHandler;
import app.util.LogUtil;
import app.wifi.MonitorCallback;
import app.wifi.ServiceResponseCallback;
import app.wifi.UpdateProgressFragment;

// 结果回调
public final class RoutedCallback implements ResultCallback {
    /**
     * The mode value decides the cast of target; a mode and target of different kinds fail with
     * ClassCastException on the first result.
     */
    public final Object target;
    public final int mode;

    public RoutedCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onSuccess(String result) {
        switch (this.mode) {
            case 0:
                LogUtil.log("getUpdateProgress->success: ", result, "UpdateBox");
                try {
                    JSONObject json = new JSONObject(result);
                    // For the update progress poll, err 1 means still running, 2 means done and 3
                    // means failed; 0 and other values change nothing.
                    int err = json.getInt("err");
                    if (err != 0) {
                        if (err == 1) {
                            int progress;
                            if (json.has("progress")) {
                                progress = json.getInt("progress");
                                UpdateProgressFragment callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                                if (callback != null) {
                                    callback.updateProgress(progress);
                                } else {
                                    x_2.l("UpdateBox", "getUpdateProgress->success: callback=null");
                                }
                            } else {
                                // A running reply with no progress field is passed on as -1.
                                UpdateProgressFragment callback = ((UpdateManager)this.target).callback;
                                if (callback != null) {
                                    callback.updateProgress(-1);
                                }
                            }
                        } else if (err == 2) {
                            UpdateProgressFragment callback;
                            StateStore state = ((UpdateManager)this.target).state;
                            boolean upgrading;
                            // The flag is read under the store's lock; a missing flag counts as
                            // false.
                            synchronized (state) {
                                upgrading = Boolean.TRUE.equals((Boolean) state.values.get("UPGRADE_STATE"));
                            }
                            // A done reply only counts if an upgrade was marked as running, so a
                            // late or repeated reply does not report success twice.
                            if (upgrading) {
                                ((UpdateManager)this.target).state.reset();
                                callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                                if (callback != null) {
                                    callback.onUpdateFinished("", true);
                                }
                            }
                        } else if (err == 3) {
                            ((UpdateManager)this.target).state.reset();
                            UpdateProgressFragment callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                            if (callback != null) {
                                callback.onUpdateFinished("", false);
                                return;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                    // A reply that cannot be parsed is logged at info level and dropped; no
                    // fragment is told.
                    x_2.i("UpdateBox", "getUpdateProgress->success: " + Log.getStackTraceString(ignored));
                    return;
                }
                break;
            case 1:
                ((ModuleUpdateHandler)this.target).handleResponse(result);
                break;
            case 2:
                ((ModuleUpdateHandler)this.target).handleResponse(result);
                break;
            case 3:
                ((RequestListener)this.target).onSuccess(result);
                break;
            case 4:
                ((MonitorCallback)this.target).onSuccess(result);
                break;
            case 5:
                ((CalendarItemStyle)this.target).onSuccess(result);
                break;
            case 6:
                LogUtil.log("syncTime->success: ", result, "BoxSdk");
                ((ServiceResponseCallback)this.target).onSuccess(result);
                break;
            case 7:
                ((AppUpdateHandler)this.target).handleResponse(result);
                break;
            // Every mode above 7 or below 0 is treated as an update check listener.
            default:
                ((UpdateCheckListener)this.target).onChecked(result);
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        switch (this.mode) {
            case 0:
                x_2.l("UpdateBox", "getUpdateProgress->failure: " + error);
                break;
            case 1:
                ((ModuleUpdateHandler)this.target).handleFailure();
                break;
            case 2:
                ((ModuleUpdateHandler)this.target).handleFailure();
                break;
            case 3:
                ((RequestListener)this.target).onFailure(error);
                break;
            case 4:
                ((MonitorCallback)this.target).onFailure(error);
                break;
            case 5:
                ((CalendarItemStyle)this.target).onFailure(error);
                break;
            case 6:
                LogUtil.log("syncTime->failure: ", error, "BoxSdk");
                ((ServiceResponseCallback)this.target).onFailure(error);
                break;
            case 7:
                ((AppUpdateHandler)this.target).handleFailure();
                break;
            // The log text says UseWebSocket for every mode that reaches here.
            default:
                x_2.l("BoxSdk", "checkUpdate->check2Box->failure: UseWebSocket " + error);
                ((UpdateCheckListener)this.target).onCheckFailed();
                break;
        }
    }
}
