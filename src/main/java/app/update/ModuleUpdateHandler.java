/*
 * Reads the reply of a module update request and decides whether to offer a module update. Kind 0
 * hands the reply to UpdateManager.handleUpdateResponse flagged as a module reply and, on failure,
 * reports the app as up to date. Any other kind parses JSON: the comma-separated modules
 * ("name:version") and ids lists are walked in step against the versions known in BoxManager's
 * boxInfo.moduleVersions. The ids of installed modules that have a newer version are joined and,
 * when the Upg rule allows, encoded and passed to showModuleUpdateDialog; every other outcome,
 * including any exception, shows a failed check.
 */
package app.update;

import android.text.TextUtils;
import android.util.Log;


import app.http.BoxManager;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModuleUpdateHandler {

        public final int kind;
        public final UpdateManager manager;

        public ModuleUpdateHandler(UpdateManager manager, int kind) {
            this.kind = kind;
            this.manager = manager;
        }

        public final void handleResponse(String response) {
            switch (kind) {
                case 0:
                    UpdateManager.handleUpdateResponse(manager, true, response);
                    break;
                        default:
                            UpdateManager manager = this.manager;
                            Logger.log(Log.DEBUG, "UpdateManage", "updateModuleBeta: " + response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // token is read before data, so a reply without it throws and ends
                                // as a failed check even when data is an array.
                                String token = json.getString("token");
                                Object dataz = json.get("data");
                                // An array in data means no update is offered; only an object
                                // carries the module and id lists.
                                if (dataz instanceof JSONArray) {
                                    manager.showCheckFailed();
                                } else {
                                    // Any type other than JSONObject makes this cast throw
                                    // ClassCastException, which the broad catch below turns into a
                                    // failed check.
                                    JSONObject data = (JSONObject) dataz;
                                    // Keyed by module name with the versions currently on the box;
                                    // a module missing here is never offered.
                                    ConcurrentHashMap<String, String> modules_ver = BoxManager.getInstance().boxInfo.moduleVersions;
                                    Logger.log(Log.INFO, "UpdateManage", "updateModule: " + BoxManager.getInstance().boxInfo.modules);
                                    String modules = data.getString("modules");
                                    String ids = data.getString("ids");
                                    // Example: modules "Upg:2.1,Net:1.4" and ids "7,9" are matched
                                    // by index, so Upg pairs with 7 and Net with 9; an ids list
                                    // shorter than modules throws once a newer module's index
                                    // reaches past its end.
                                    final String[] moduleVerList = modules.split(",");
                                    final String[] moduleIDList = ids.split(",");
                                    String newModuleIDs = "";
                                    boolean hasUPG = false;
                                    // Versions compare part by part, as numbers. The
                                    // two lists are matched by position, and a missing version
                                    // after the colon throws and ends as a failed check.
                                    for (int i = 0; i < moduleVerList.length; i++) {
                                        String[] curModule = moduleVerList[i].split(":");
                                        // check if has old module, if not, skip install this new module
                                        if (modules_ver.get(curModule[0]) != null) {
                                            if(UpdateManager.compareVersions(curModule[1], modules_ver.get(curModule[0])) > 0) {
                                                // Builds a comma-separated id list; newer modules at
                                                // ids 7 and 9 give "7,9".
                                                if (TextUtils.isEmpty(newModuleIDs)) {
                                                    newModuleIDs = moduleIDList[i];
                                                } else {
                                                    newModuleIDs += "," + moduleIDList[i];
                                                }
                                                // Upg is matched by exact, case-sensitive name.
                                                if("Upg".equals(curModule[0])) {
                                                    hasUPG = true;
                                                }
                                            }
                                        }
                                    }

                                    // If the Upg module is among the newer ones, at least two IDs are needed,
                                    // so an update is offered only when something beyond it is
                                    // newer. With Upg absent, any single newer module is enough.
                                    if(!TextUtils.isEmpty(newModuleIDs) && (!hasUPG || newModuleIDs.lastIndexOf(",") > 0)) {
                                        Logger.log(Log.DEBUG, "UpdateManage", "updateModule: ids=" + newModuleIDs);
                                        Logger.log(Log.INFO, "UpdateManage", "updateModule: id="+UpdateManager.encodeIds(newModuleIDs));
                                        // Receives both the encoded ids and the plain comma list;
                                        // the remaining arguments are empty strings and false on
                                        // this path.
                                        manager.showModuleUpdateDialog(token, "", UpdateManager.encodeIds(newModuleIDs), false, newModuleIDs, "");
                                    } else {
                                        manager.showCheckFailed();
                                    }
                                }
                            } catch (Exception e) {
                                // Catches Exception rather than only JSONException, so index and
                                // cast errors from the loop also end here.
                                manager.showCheckFailed();
                                Logger.write("UpdateManage", "updateModule: " + Log.getStackTraceString(e));
                            }
                            break;
                            }
        }

        public final void handleFailure() {
            switch (kind) {
                case 0:
                    // Kind 0 reports up to date rather than a failed check when the request itself
                    // fails.
                    manager.showUpToDate();
                    break;
                        default:
                            manager.showCheckFailed();
                            break;
                            }
        }
    }
