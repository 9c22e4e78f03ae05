/*
 * Parses the JSON reply of an UpdateManager check and tells the manager what to show next: a
 * rollback, a download dialog, a follow-on app update check, an up-to-date notice or a failure
 * notice. handleUpdateResult handles a reply and handleUpdateFailure handles a failed request.
 * Both clear the manager's checkInProgress flag for update checks and leave it untouched for
 * rollback checks.
 */
package app.core2;

import android.text.TextUtils;
import android.util.Log;

import app.http.BoxManager;
import app.update.Logger;
import app.update.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result handler of an UpdateManager check; running tells a rollback check (true) from an update
 * check (false).
 */
public final class ErrorHandler {
    /**
     * Read when each call starts, so changing it later changes how the next result is handled; the
     * one-argument constructor leaves it false.
     */
    public boolean running;
    public final Object owner;

    public ErrorHandler(Object owner) {
        this.owner = owner;
    }

    public ErrorHandler(Object owner, boolean running) {
        this.owner = owner;
        this.running = running;
    }

    public void handleUpdateResult(String data) {
        boolean rollback = this.running;
        Object[] args = { Boolean.valueOf(rollback), data };
        Logger.log(Log.DEBUG, "UpdateManage", String.format("onCheckUpdate: isRollback=%s, data:%s", args));
        UpdateManager updateManager = (UpdateManager)this.owner;
        if (!rollback)
            updateManager.checkInProgress = false;
        if (rollback) {
            updateManager.getClass();
            Logger.log(Log.DEBUG, "UpdateManage", "rollback: " + data);
            try {
                JSONObject root = new JSONObject(data);
                // A Boolean rollback value, such as {"rollback":false}, means there is nothing to
                // roll back to, so the manager reports up to date.
                if (root.has("rollback") && root.get("rollback") instanceof Boolean) {
                    updateManager.showUpToDate();
                } else {
                    String size;
                    String version;
                    String id;
                    String token = "";
                    // With a nested rollback object, version, id and size come from it, and its
                    // token is preferred over a top-level one. Otherwise ver and size are read
                    // from the root and id stays empty. A missing required key throws
                    // JSONException, which also ends in the up-to-date notice.
                    if (root.has("rollback")) {
                        JSONObject rollbackInfo = root.getJSONObject("rollback");
                        version = rollbackInfo.getString("ver");
                        id = rollbackInfo.getString("id");
                        size = rollbackInfo.getString("size");
                        if (rollbackInfo.has("token")) {
                            token = rollbackInfo.getString("token");
                        } else if (root.has("token")) {
                            token = root.getString("token");
                        }
                    } else {
                        version = root.getString("ver");
                        size = root.getString("size");
                        id = "";
                    }
                    // The summary is only logged; the rollback starts only when the version is
                    // non-empty.
                    String summary = "版本号：" + version + "\n文件大小：" + size;
                    Logger.log(Log.DEBUG, "UpdateManage", "rollback: " + summary);
                    if (!TextUtils.isEmpty(version)) {
                        updateManager.startRollback(token, version, id);
                    } else {
                        updateManager.showUpToDate();
                    }
                }
            } catch (JSONException jSONException) {
                updateManager.showUpToDate();
                Logger.error("UpdateManage", "rollback: " + Log.getStackTraceString(jSONException));
            }
        } else {
            String notes = "";
            String token = "";
            String newVersion = "";
            String id = "";
            updateManager.getClass();
            try {
                JSONObject jSONObject = new JSONObject(data);
                // Fields are read only when err is 0. With any other err, newVersion stays empty
                // and one of the branches below is taken.
                if (jSONObject.getInt("err") == 0) {
                    notes = jSONObject.getString("notes");
                    String size = jSONObject.getString("size");
                    token = jSONObject.getString("token");
                    newVersion = jSONObject.getString("ver");
                    id = jSONObject.getString("id");
                    Logger.log(Log.DEBUG, "UpdateManage", "update: " + id + "," + jSONObject.getString("path"));
                    String summary = "版本号：" + newVersion + "\n文件大小：" + size + "\n更新说明：" + notes;
                    Logger.log(Log.DEBUG, "UpdateManage", "update: " + summary);
                }
                if (!TextUtils.isEmpty(newVersion)) {
                    updateManager.showDownloadDialog("img", notes, token, newVersion, id);
                } else if (BoxManager.getInstance().bStarted) {
                    updateManager.checkAppUpdate();
                } else {
                    updateManager.showCheckFailed();
                }
            } catch (JSONException jSONException) {
                updateManager.showCheckFailed();
                Logger.error("UpdateManage", "update: " + Log.getStackTraceString(jSONException));
            }
        }
    }

    public void handleUpdateFailure() {
        UpdateManager updateManager = (UpdateManager) this.owner;
        boolean rollback = this.running;
        if (!rollback) {
            updateManager.checkInProgress = false;
        }
        if (rollback) {
            updateManager.showUpToDate();
        } else {
            updateManager.showCheckFailed();
        }
    }
}
