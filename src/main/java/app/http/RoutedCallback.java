/*
 * Routes a request's result to the object held as target, casting it to the type the mode selects.
 * Mode 0 handles update progress, modes 1 and 2 module updates, and higher modes wrappers,
 * monitors, calendar styles, time sync, app update and update checks. Only mode 0 reads the reply
 * itself. It turns the box's err code into progress or finish calls on the UpdateManager's
 * fragment and stops its upgrade monitor.
 */
package app.http;

import android.util.Log;

import app.update.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.calendar.CalendarItemStyle;
import app.core2.CallbackWrapper;
import app.core2.ErrorHandler;
import app.sched.StateStore;
import app.update.AppUpdateHandler;
import app.update.ModuleUpdateHandler;
import app.wifi.MonitorCallback;
import app.wifi.ServiceResponseCallback;
import app.wifi.UpdateProgressFragment;

// 结果回调
public final class RoutedCallback implements ResultCallback {
    /**
     * Must be of the type the mode expects; a mismatch throws ClassCastException at the first
     * callback.
     */
    public final Object target;
    public final int mode;

    public RoutedCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * onSuccess and onFailure share the same mode-to-type mapping, so one target serves both
     * paths.
     */
    @Override
    public void onSuccess(String result) {
        switch (this.mode) {
            case 0:
                Logger.info("UpdateBox", "getUpdateProgress->success: " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // err 0, and any value other than 1, 2 or 3, does nothing. A reply without err
                    // throws and is logged below.
                    int err = json.getInt("err");
                    if (err != 0) {
                        if (err == 1) {
                            int progress;
                            // Example: {"err":1,"progress":40} reports 40, while {"err":1} reports
                            // -1 to the fragment instead.
                            if (json.has("progress")) {
                                progress = json.getInt("progress");
                                UpdateProgressFragment callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                                // The progress value is passed through unchanged, with no range
                                // check.
                                if (callback != null) {
                                    callback.updateProgress(progress);
                                } else {
                                    Logger.error("UpdateBox", "getUpdateProgress->success: callback=null");
                                }
                            } else {
                                UpdateProgressFragment callback = ((UpdateManager)this.target).callback;
                                if (callback != null) {
                                    callback.updateProgress(-1);
                                }
                            }
                        } else if (err == 2) {
                            UpdateProgressFragment callback;
                            StateStore state = ((UpdateManager)this.target).state;
                            boolean upgrading;
                            // The flag is read while holding the StateStore's lock.
                            // Boolean.TRUE.equals turns a missing or null entry into false, so err
                            // 2 then does nothing.
                            synchronized (state) {
                                upgrading = Boolean.TRUE.equals((Boolean) state.enabled.get("UPGRADE_STATE"));
                            }
                            // err 2 counts as a successful finish only while the upgrade flag is
                            // set; otherwise the reply is ignored and the monitor is left
                            // untouched.
                            if (upgrading) {
                                ((UpdateManager)this.target).state.stopUpgradeMonitor();
                                callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                                if (callback != null) {
                                    callback.onUpdateFinished("", true);
                                }
                            }
                        } else if (err == 3) {
                            ((UpdateManager)this.target).state.stopUpgradeMonitor();
                            // err 3 always stops the monitor, even when no fragment is attached to
                            // hear of the failure.
                            UpdateProgressFragment callback = (UpdateProgressFragment)((UpdateManager)this.target).callback;
                            if (callback != null) {
                                callback.onUpdateFinished("", false);
                                return;
                            }
                        }
                    }
                } catch (JSONException ignored) {
                    // Bad JSON is logged at info level, and the progress fragment hears nothing.
                    Logger.info("UpdateBox", "getUpdateProgress->success: " + Log.getStackTraceString(ignored));
                    return;
                }
                break;
            case 1:
                ((ModuleUpdateHandler)this.target).handleResponse(result);
                break;
            // Modes 1 and 2 behave identically in both success and failure.
            case 2:
                ((ModuleUpdateHandler)this.target).handleResponse(result);
                break;
            case 3:
                ((CallbackWrapper)this.target).onSuccess(result);
                break;
            case 4:
                ((MonitorCallback)this.target).onSuccess(result);
                break;
            case 5:
                ((CalendarItemStyle)this.target).onSuccess(result);
                break;
            case 6:
                Logger.info("BoxSdk", "syncTime->success: " + result);
                ((ServiceResponseCallback)this.target).onSuccess(result);
                break;
            case 7:
                ((AppUpdateHandler)this.target).handleResponse(result);
                break;
            // Every mode above 7 or below 0 is treated as an update check handler.
            default:
                ((ErrorHandler)this.target).handleUpdateResult(result);
                break;
        }
    }

    @Override
    public void onFailure(String error) {
        switch (this.mode) {
            case 0:
                // A progress request failure is only logged; neither the fragment nor the upgrade
                // monitor is told.
                Logger.error("UpdateBox", "getUpdateProgress->failure: " + error);
                break;
            case 1:
                ((ModuleUpdateHandler)this.target).handleFailure();
                break;
            case 2:
                ((ModuleUpdateHandler)this.target).handleFailure();
                break;
            case 3:
                ((CallbackWrapper)this.target).onFailure(error);
                break;
            case 4:
                ((MonitorCallback)this.target).onFailure(error);
                break;
            case 5:
                ((CalendarItemStyle)this.target).onFailure(error);
                break;
            case 6:
                Logger.info("BoxSdk", "syncTime->failure: " + error);
                ((ServiceResponseCallback)this.target).onFailure(error);
                break;
            case 7:
                ((AppUpdateHandler)this.target).handleFailure();
                break;
            default:
                // The default failure path logs before telling the handler, unlike its success
                // path.
                Logger.error("BoxSdk", "checkUpdate->check2Box->failure: UseWebSocket " + error);
                ((ErrorHandler)this.target).handleUpdateFailure();
                break;
        }
    }
}
