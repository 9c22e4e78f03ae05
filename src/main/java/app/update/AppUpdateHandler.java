/*
 * Turns the reply of an update request into calls on an UpdateManager, with kind choosing how the
 * reply is read. For kind 0 the reply is parsed as JSON: an err of 0 with a non-empty ver opens
 * the download dialog with the notes, token, version and id, while any other err, an empty ver or
 * a parse error shows a failed check. Any other kind hands the raw reply to
 * UpdateManager.handleUpdateResponse as a non-module reply and then clears the manager's
 * checkInProgress flag, which handleFailure also clears for those kinds.
 */
package app.update;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdateHandler {

        /**
         * Chooses the branch in both handleResponse and handleFailure: 0 for the app check, any
         * other value for the shared response path.
         */
        public final int kind;
        public final UpdateManager manager;

        public AppUpdateHandler(UpdateManager manager, int kind) {
            this.kind = kind;
            this.manager = manager;
        }

        public final void handleResponse(String response) {
            switch (kind) {
                case 0: {
                    Logger.log(Log.DEBUG, "UpdateManage", "checkAppUpdate: "+response);
                    UpdateManager manager = this.manager;
                    try {
                        JSONObject json = new JSONObject(response);
                        String token;
                        String newestVer;
                        String notes;
                        String newestID;
                        // getInt throws JSONException when err is missing, which lands in the
                        // catch below and shows a failed check.
                        if (json.getInt("err") == 0) {
                            notes = json.getString("notes");
                            String size = json.getString("size");
                            token = json.getString("token");
                            newestVer = json.getString("ver");
                            newestID = json.getString("id");
                            Logger.log(Log.DEBUG, "UpdateManage", "updateApp: " + newestID);
                            // The label of version, size and notes is only logged; the dialog
                            // below receives the parts separately.
                            String info = "版本号：" + newestVer + "\n文件大小：" + size + "\n更新说明：" + notes;
                            Logger.log(Log.DEBUG, "UpdateManage", "updateApp: " + info);
                        } else {
                            // Empty strings make the isEmpty test below choose showCheckFailed, so
                            // a non-zero err never opens the dialog.
                            notes = "";
                            token = "";
                            newestVer = "";
                            newestID = "";
                        }
                        if (TextUtils.isEmpty(newestVer)) {
                            manager.showCheckFailed();
                        } else {
                            manager.showDownloadDialog("apk", notes, token, newestVer, newestID);
                        }
                    } catch (JSONException e) {
                        manager.showCheckFailed();
                        Logger.write("UpdateManage", "updateApp: " + Log.getStackTraceString(e));
                    }
                    break;
                }
                        default: {
                            UpdateManager manager = this.manager;
                            UpdateManager.handleUpdateResponse(manager, false, response);
                            // Reset after the hand-off; handleFailure resets it as well, so both
                            // success and failure leave the flag false.
                            manager.checkInProgress = false;
                            break;
                        }
                            }
        }

        public final void handleFailure() {
            switch (kind) {
                // Kind 0 leaves checkInProgress untouched, unlike the default branch.
                case 0:
                    manager.showCheckFailed();
                    break;
                        default:
                            manager.showCheckFailed();
                            manager.checkInProgress = false;
                            break;
                            }
        }
    }
