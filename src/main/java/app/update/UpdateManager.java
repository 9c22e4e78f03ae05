/*
 * Runs the update checks against remote upgrade endpoints and turns their replies into either a
 * closing message or an update dialog. checkAppUpdate, checkModuleUpdate, checkBoxUpdate and
 * checkModuleBeta each send fields from BoxManager's box data, together with a handler object for
 * the reply. handleUpdateResponse and handleRollback parse module replies. They end in
 * showUpToDate or showCheckFailed, or open an UpdateDialog through showModuleUpdateDialog,
 * startRollback or showDownloadDialog. Each of these ending methods, once past any checking guard,
 * first hides the shared loading dialog and calls the host's ServiceCallback.onCancel. The
 * checking flag blocks the dialogs while it is true, each check resets it to false, and
 * checkInProgress stops a second module check from starting.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;


import app.model.BoxDetail;
import app.model.BoxInfo;
import app.confirm.ConfirmHandler;
import app.core.BaseActivity;
import app.dialog.LoadingDialogFragment;
import app.dialog.UpdateActionHandler;
import app.dialog.UpdateDialog;
import app.core2.ErrorHandler;
import app.http.BoxManager;
import app.http.ConditionalCallback;
import app.http.HttpClient;
import app.http.RoutedCallback;
import app.popup.BoxCallbackHolder;
import app.websocket.WebSocketUtil;
import app.wifi.ServiceCallback;
import app.wifi.UpdateProgressFragment;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager {
    /**
     * When set, the module and box checks put the busy text on the loading dialog, and a failed
     * check also shows a message.
     */
    public boolean showErrors = false;
    /**
     * While true, startRollback, showModuleUpdateDialog and showDownloadDialog return at once
     * without touching any dialog. Every check method sets it back to false.
     */
    public boolean checking = false;
    /**
     * Set by checkModuleUpdate and by checkBoxUpdate(false); checkModuleUpdate does nothing while
     * it is true.
     */
    public boolean checkInProgress = false;
    public final UpdateContext host;
    /**
     * Sent in decimal as the lang parameter by every check except checkModuleBeta.
     */
    public final int language;

    public UpdateManager(UpdateContext host, int language) {
        this.host = host;
        this.language = language;
    }

    /** Compares dot-separated versions part by part, numerically where both parts are digits. */
    public static int compareVersions(String a, String b) {
        // Missing parts count as "0", so "1.2" equals "1.2.0". "1.10" against "1.9" compares 10
        // with 9 and is positive. A part such as "10b" is not all digits, so that pair compares as
        // strings and "10b" sorts below "9b". BigInteger keeps very long numeric parts comparable,
        // and only the sign of the result matters.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c = (p.matches("\\d+") && q.matches("\\d+")) ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** The module id list ("11,12") as it is handed to the module download, URL-encoded. */
    public static String encodeIds(String ids) {
        // UTF-8 is a standard charset, so the raw-list fallback only catches other failures;
        // "11,12" becomes "11%2C12".
        try {
            return URLEncoder.encode(ids, "UTF-8");
        } catch (Exception e) {
            return ids;
        }
    }

    /**
     * token and total are read first, so a reply missing either one lands in the catch: a rollback
     * then reports up to date and a normal check reports failure. With total 0, a rollback is up
     * to date and a normal check moves on to checkModuleBeta. A rollback reply of type img goes
     * whole to handleRollback; any other reply is scanned entry by entry for the module ids to
     * offer.
     */
    public static void handleUpdateResponse(UpdateManager manager, boolean isRollback, String response) {
        Logger.log(Log.INFO, "UpdateManage", "updateModule: " + response);

        try {
            JSONObject json = new JSONObject(response);
            String token = json.getString("token");
            int total = json.getInt("total");
            if (total == 0) {
                if (isRollback) {
                    manager.showUpToDate();
                    return;
                }

                manager.checkModuleBeta();
                return;
            }

            if (isRollback) {
                boolean isImage = "img".equals(json.getString("type"));
                if (isImage) {
                    manager.handleRollback(response);
                    return;
                }
            }

            JSONArray data = json.getJSONArray("data");
            // moduleVersions maps each locally installed module name to its version string. On a
            // normal check, entries for modules not in it are skipped.
            ConcurrentHashMap moduleVersions = BoxManager.getInstance().boxInfo.moduleVersions;
            Logger.log(Log.INFO, "UpdateManage", "updateModule: " + BoxManager.getInstance().boxInfo.modules);
            String upgId = "";
            boolean hasUpg = false;
            String version = "";
            String rollbackVersion = "";
            String ids = "";

            for (int index = 0; index < data.length(); index++) {
                String module = data.getJSONObject(index).getString("module");
                Logger.log(Log.DEBUG, "UpdateManage", "updateModule: " + module);
                if (!isRollback) {
                    // version is assigned before the skip test. After the loop it therefore holds
                    // the last entry's version, even if that entry was skipped, and a normal check
                    // passes that value to the dialog as the target.
                    version = data.getJSONObject(index).getString("version");
                    // Versions are compared part by part, so "1.10" counts as newer than "1.9".
                    String current = (String) moduleVersions.get(module);
                    // Only modules installed locally with an older version are updated
                    if (current == null || compareVersions(current, version) >= 0) {
                        // Example: installed 1.9 and offered 1.10 gives a negative comparison, so
                        // the module is kept; an equal or older offer is skipped.
                        continue;
                    }

                    Logger.log(Log.DEBUG, "UpdateManage", "updateModule: " + module + "," + version + ",cur:" + current);
                } else {
                    // A rollback keeps every entry and records the rollback target, which likewise
                    // ends up as the last entry's value.
                    rollbackVersion = data.getJSONObject(index).getString("rollback");
                }

                String id = data.getJSONObject(index).getString("id");
                // The Upg module's id is recorded through TaggedCallbacks under the name UpgId. A
                // later rollback reply that lacks Upg reads UpgId back from the preferences below.
                if ("Upg".equals(module)) {
                    hasUpg = true;
                    TaggedCallbacks.getInstance().putPreference(id, "UpgId");
                }

                // ids becomes a comma list in reply order; for example, entries 11 then 12 give
                // "11,12".
                if (TextUtils.isEmpty(ids)) {
                    ids = id;
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(ids);
                    builder.append(",");
                    builder.append(id);
                    ids = builder.toString();
                }
            }

            // An update consisting of the Upg module alone is not offered
            if (!TextUtils.isEmpty(ids) && (!hasUpg || ids.lastIndexOf(",") > 0)) {
                // Example: ids "7" with hasUpg fails the test because lastIndexOf(",") is -1,
                // while "7,9" passes with 1. A rollback without Upg appends the stored Upg id, and
                // if none is stored it reports up to date instead of opening a dialog.
                if (isRollback && !hasUpg) {
                    // The cast assumes TaggedCallbacks.target holds SharedPreferences. When target
                    // is null, upgId stays empty and the rollback ends as up to date.
                    SharedPreferences preferences = (SharedPreferences) TaggedCallbacks.getInstance().target;
                    if (preferences != null) {
                        upgId = preferences.getString("UpgId", "");
                    }

                    Logger.log(Log.DEBUG, "UpdateManage", "updateModule: Upg id=" + upgId);
                    if (TextUtils.isEmpty(upgId)) {
                        manager.showUpToDate();
                        return;
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append(ids);
                    builder.append(",");
                    builder.append(upgId);
                    ids = builder.toString();
                }

                // The ids are passed twice, once URL-encoded by encodeIds and once raw, and both go to
                // the confirm handler.
                manager.showModuleUpdateDialog(token, version, UpdateManager.encodeIds(ids), isRollback, ids, rollbackVersion);
                return;
            }

            // Nothing is left to offer here: a rollback ends, while a normal check continues with
            // the beta check.
            if (isRollback) {
                manager.showUpToDate();
                return;
            }

            manager.checkModuleBeta();
        } catch (Exception e) {
            // Every exception ends the flow here, not only JSON errors; that includes anything
            // thrown by the preferences cast or by the dialog methods.
            if (isRollback) {
                manager.showUpToDate();
            } else {
                manager.showCheckFailed();
            }

            Logger.error("UpdateManage", "updateModule: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Posts the app check with BoxDetail's code, mac, version, uuid, size (as r) and model, plus
     * lang. The reply goes through RoutedCallback 7 to AppUpdateHandler in mode 0. Unlike the
     * module and box checks, it touches neither checkInProgress nor the loading dialog.
     */
    public final void checkAppUpdate() {
        this.checking = false;
        BoxManager manager = BoxManager.getInstance();
        AppUpdateHandler handler = new AppUpdateHandler(this, 0);
        HashMap params = new HashMap(7);
        StringBuilder langBuilder = new StringBuilder();
        langBuilder.append("");
        langBuilder.append(this.language);
        params.put("lang", langBuilder.toString());
        BoxDetail detail = manager.boxDetail;
        StringBuilder codeBuilder = new StringBuilder();
        codeBuilder.append("");
        codeBuilder.append(detail.code);
        params.put("code", codeBuilder.toString());
        params.put("mac", (String) detail.mac);
        params.put("ver", (String) detail.version);
        params.put("uuid", (String) detail.uuid);
        params.put("r", (String) detail.size);
        params.put("m", (String) detail.model);
        RoutedCallback callback = new RoutedCallback(7, handler);
        manager.httpClient.post("https://api.vendor.example/a//upgrade/checkApp", params, callback);
    }

    public final void checkModuleUpdate() {
        this.checking = false;
        // A module check already running makes this call do nothing; checking has been reset
        // before this test either way.
        if (this.checkInProgress) {
            return;
        }

        // With no module list, the box firmware check runs instead and sets checkInProgress
        // itself.
        if (TextUtils.isEmpty(BoxManager.getInstance().boxInfo.modules)) {
            this.checkBoxUpdate(false);
            return;
        }

        if (this.showErrors) {
            this.showBusyToast();
        }

        this.checkInProgress = true;
        BoxManager manager = BoxManager.getInstance();
        AppUpdateHandler handler = new AppUpdateHandler(this, 1);
        HashMap params = new HashMap();
        BoxInfo info = manager.boxInfo;
        params.put("uuid", info.uuid);
        params.put("mfd", info.mfd);
        params.put("ptype", info.productType);
        params.put("cbrand", info.carBrand);
        params.put("cmodel", info.carModel);
        StringBuilder yearBuilder = new StringBuilder();
        yearBuilder.append("");
        yearBuilder.append(info.carYear);
        params.put("cyear", yearBuilder.toString());
        params.put("lang", String.valueOf(this.language));
        params.put("ver", info.version);
        params.put("fwn", info.firmwareName);
        params.put("modules", info.modules);
        params.put("platform", info.platform);
        boolean sdkTypeEmpty = TextUtils.isEmpty(info.sdkType);
        boolean useSdk = false;
        if (!sdkTypeEmpty) {
            // The SDK fields are added only when sdkType is non-empty and productType starts with
            // C2 or UC2. If URL-encoding the token throws, for example on a null token, sdkToken
            // is left out while sdkType stays.
            if (info.productType.startsWith("C2") || info.productType.startsWith("UC2")) {
                useSdk = true;
            }

            if (useSdk) {
                params.put("sdkType", info.sdkType);

                try {
                    params.put("sdkToken", URLEncoder.encode(info.sdkToken, "UTF-8"));
                } catch (Exception e) {
                }
            }
        }

        // ConditionalCallback gets useSdk and mode 0, and the reply goes to AppUpdateHandler in
        // mode 1.
        ConditionalCallback callback = new ConditionalCallback(manager, useSdk, handler, 0);
        manager.httpClient.post("https://api.vendor.example/a//upgrade/moduleUpdate", params, callback);
    }

    /**
     * With alreadyInProgress false, this call sets checkInProgress itself; the flag is also passed
     * to ErrorHandler. The request goes over HTTP unless the client's WebSocket mode is on. In
     * that mode it is sent as a WebSocket message and answered through the checkUpdate callback
     * slot.
     */
    public final void checkBoxUpdate(boolean alreadyInProgress) {
        if (this.showErrors) {
            this.showBusyToast();
        }

        this.checking = false;
        if (!alreadyInProgress) {
            this.checkInProgress = true;
        }

        BoxManager manager = BoxManager.getInstance();
        ErrorHandler handler = new ErrorHandler(this, alreadyInProgress);
        HashMap params = new HashMap();
        BoxInfo info = manager.boxInfo;
        params.put("uuid", info.uuid);
        params.put("mfd", info.mfd);
        // ptype here comes from boxType, while the SDK test below still checks productType.
        params.put("ptype", info.boxType);
        params.put("cbrand", info.carBrand);
        params.put("cmodel", info.carModel);
        StringBuilder yearBuilder = new StringBuilder();
        yearBuilder.append("");
        yearBuilder.append(info.carYear);
        params.put("cyear", yearBuilder.toString());
        if (!TextUtils.isEmpty("")) {
            params.put("to", "");
        }

        params.put("lang", String.valueOf(this.language));
        params.put("ver", info.version);
        params.put("fwn", info.firmwareName);
        params.put("modules", info.modules);
        // An empty firmware version fails the check through ErrorHandler before any request is
        // sent, after checkInProgress may already have been set above.
        if (TextUtils.isEmpty(info.version)) {
            handler.handleUpdateFailure();
            return;
        }

        HttpClient client = manager.httpClient;
        if (!client.webSocketEnabled) {
            boolean sdkTypeEmpty = TextUtils.isEmpty(info.sdkType);
            boolean useSdk = false;
            if (!sdkTypeEmpty) {
                // Unlike checkModuleUpdate, U2DC products also qualify here, in addition to C2 and
                // UC2.
                if (info.productType.startsWith("C2") || info.productType.startsWith("UC2") || info.productType.startsWith("U2DC")) {
                    useSdk = true;
                }

                if (useSdk) {
                    params.put("sdkType", info.sdkType);

                    try {
                        params.put("sdkToken", URLEncoder.encode(info.sdkToken, "UTF-8"));
                    } catch (Exception e) {
                    }
                }
            }

            ConditionalCallback callback = new ConditionalCallback(manager, useSdk, handler, 1);
            client.post("https://api.vendor.example/a//upgrade/check2Box", params, callback);
        } else {
            WebSocketUtil webSocket = client.webSocket;
            RoutedCallback callback = new RoutedCallback(8, handler);
            // The connection is registered once with a random fingerprint before the first request
            if (webSocket.fingerprint <= 1.0000000168623835E-16) {
                // A fingerprint still at zero, or any value at or below the tiny threshold, counts
                // as unregistered. The drawn value is sent as its decimal string, and later calls
                // then skip this block.
                webSocket.fingerprint = Math.random();
                JSONObject register = new JSONObject();

                try {
                    register.put("cmd", "markLongExsit");
                    register.put("action", "ap");
                    register.put("category", "update");
                    register.put("fingerprint", Double.toString(webSocket.fingerprint));
                } catch (Exception e) {
                }

                webSocket.sendMessage(register.toString());
            }

            // The callback is stored under checkUpdate before the request is sent, so an immediate
            // reply can find it; a later check replaces it.
            webSocket.callbacks.put("checkUpdate", callback);
            JSONObject request = new JSONObject();

            try {
                request.put("action", "CheckUpdate");
                request.put("category", "update");
            } catch (Exception e) {
            }

            webSocket.sendMessage(request.toString());
        }
    }

    /**
     * Unlike checkModuleUpdate, this ignores and does not set checkInProgress. With no module list
     * it falls back to checkBoxUpdate(false). Otherwise it posts the installed module versions,
     * and RoutedCallback 2 passes the reply to ModuleUpdateHandler in mode 1.
     */
    public final void checkModuleBeta() {
        this.checking = false;
        if (TextUtils.isEmpty(BoxManager.getInstance().boxInfo.modules)) {
            this.checkBoxUpdate(false);
            return;
        }

        BoxManager manager = BoxManager.getInstance();
        ModuleUpdateHandler handler = new ModuleUpdateHandler(this, 1);
        HashMap params = new HashMap();
        BoxInfo info = manager.boxInfo;
        params.put("uuid", info.uuid);
        params.put("ptype", info.productType);
        params.put("version", info.version);
        params.put("fwn", info.firmwareName);
        params.put("platform", info.platform);
        StringBuilder modules = new StringBuilder();
        ConcurrentHashMap moduleVersions = info.moduleVersions;
        Iterator iterator = moduleVersions.keySet().iterator();

        // modules becomes name:version pairs joined by commas; for example, {Upg=1.2, Nav=3.0}
        // gives "Upg:1.2,Nav:3.0". The pairs follow the map's iteration order, which is not fixed.
        while (iterator.hasNext()) {
            String module = (String) iterator.next();
            String moduleVersion = (String) moduleVersions.get(module);
            if (modules.length() > 0) {
                modules.append(",");
            }

            modules.append(module);
            modules.append(":");
            modules.append(moduleVersion);
        }

        params.put("modules", modules.toString());
        RoutedCallback callback = new RoutedCallback(2, handler);
        manager.httpClient.post("https://api.vendor.example/a//upgrade/moduleBeta", params, callback);
    }

    /**
     * Hides the shared loading dialog, calls onCancel on the host's ServiceCallback when one is
     * set, and then shows the up-to-date message.
     */
    public final void showUpToDate() {
        UpdateContext host = this.host;
        LoadingDialogFragment.getInstance().hide();
        ServiceCallback serviceCallback = (ServiceCallback) host.callback;
        if (serviceCallback != null) {
            serviceCallback.onCancel();
        }
        showToast(host, 2131820923);
    }

    /** The short message popup over the page's activity, if it is still there. */
    private static void showToast(UpdateContext host, int textRes) {
        // The activity is held weakly, so a page that is already gone shows nothing instead of
        // failing.
        android.app.Activity activity = host.activityRef.get();
        if (activity != null) {
            BoxCallbackHolder.make(activity.getWindow().getDecorView(), textRes, 3500).show();
        }
    }

    /**
     * The failure toast appears only when showErrors is set, but the loading dialog is always
     * hidden and the box poll that the check paused resumes, as at the check's other ends.
     */
    public final void showCheckFailed() {
        boolean showErrors = this.showErrors;
        UpdateContext host = this.host;
        LoadingDialogFragment.getInstance().hide();
        ServiceCallback serviceCallback = (ServiceCallback) host.callback;
        if (serviceCallback != null) {
            serviceCallback.onCancel();
        }
        if (showErrors) {
            showToast(host, 2131820776);
        }
    }

    /**
     * Only the first data entry is used. Its version and size are logged, an empty ver means up to
     * date, and otherwise the rollback dialog opens. Only JSONException is caught here, so when
     * this is called from handleUpdateResponse, any other exception reaches that method's catch.
     */
    public final void handleRollback(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("total") == 0) {
                this.showUpToDate();
                return;
            }

            JSONObject item = json.getJSONArray("data").getJSONObject(0);
            String version = item.getString("ver");
            String id = item.getString("id");
            String size = item.getString("size");
            String token = json.getString("token");
            StringBuilder builder = new StringBuilder();
            // The summary of version and file size is only logged, never shown to the user.
            builder.append("版本号：");
            builder.append(version);
            builder.append(",文件大小：");
            builder.append(size);
            String summary = builder.toString();
            Logger.log(Log.DEBUG, "UpdateManage", "rollback: " + summary);
            if (TextUtils.isEmpty(version)) {
                this.showUpToDate();
                return;
            }

            this.startRollback(token, version, id);
        } catch (JSONException e) {
            this.showUpToDate();
            Logger.error("UpdateManage", "rollback2: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns silently while checking is true, and also when the host is destroyed. In that second
     * case the loading dialog has already been hidden and onCancel sent.
     */
    public final void startRollback(String token, String version, String id) {
        if (this.checking) {
            return;
        }

        UpdateContext host = this.host;
        LoadingDialogFragment.getInstance().hide();
        ServiceCallback serviceCallback = (ServiceCallback) host.callback;
        if (serviceCallback != null) {
            serviceCallback.onCancel();
        }

        if (host.isDestroyed()) {
            return;
        }

        // Before the dialog opens, a progress fragment is set on the host in rollback form (first
        // argument true), following the client's WebSocket mode.
        host.progressFragment = UpdateProgressFragment.newInstance(true, BoxManager.getInstance().httpClient.webSocketEnabled);
        // The context and activity come from weak references and must still be alive here. The
        // title uses the same string resource as the module rollback dialog.
        UpdateDialog.show((BaseActivity) ((WeakReference) host.activityRef).get(), BoxManager.getInstance().boxInfo.version, version, ((Context) ((WeakReference) host.contextRef).get()).getString(2131820991), true, new UpdateActionHandler(host, id, version, token, 0));
    }

    /**
     * Uses the same checking, onCancel and destroyed steps as startRollback. The dialog compares
     * the box's current firmware version with rollbackVersion on a rollback and with version
     * otherwise. ConfirmHandler gets both forms of the ids together with the token.
     */
    public final void showModuleUpdateDialog(String token, String version, String encodedIds, boolean isRollback, String ids, String rollbackVersion) {
        if (this.checking) {
            return;
        }

        UpdateContext host = this.host;
        LoadingDialogFragment.getInstance().hide();
        ServiceCallback serviceCallback = (ServiceCallback) host.callback;
        if (serviceCallback != null) {
            serviceCallback.onCancel();
        }

        if (host.isDestroyed()) {
            return;
        }

        String title;
        // Rollback and normal update use different title strings.
        if (isRollback) {
            title = ((Context) ((WeakReference) host.contextRef).get()).getResources().getString(2131820991);
        } else {
            title = ((Context) ((WeakReference) host.contextRef).get()).getResources().getString(2131821057);
        }

        BaseActivity activity = (BaseActivity) ((WeakReference) host.activityRef).get();
        String currentVersion = BoxManager.getInstance().boxInfo.version;
        String targetVersion = isRollback ? rollbackVersion : version;

        UpdateDialog.show(activity, currentVersion, targetVersion, title, isRollback, new ConfirmHandler(host, isRollback, encodedIds, ids, token));
    }

    /**
     * type decides what is compared: apk uses BoxDetail's version with UpdateActionHandler mode 1,
     * and img uses BoxInfo's version with mode 2. Any other type still hides the loading dialog
     * and sets the progress fragment, but opens no dialog.
     */
    public final void showDownloadDialog(String type, String title, String token, String version, String id) {
        if (this.checking) {
            return;
        }

        UpdateContext host = this.host;
        LoadingDialogFragment.getInstance().hide();
        ServiceCallback serviceCallback = (ServiceCallback) host.callback;
        if (serviceCallback != null) {
            serviceCallback.onCancel();
        }

        if (host.isDestroyed()) {
            return;
        }

        host.progressFragment = UpdateProgressFragment.newInstance(false, BoxManager.getInstance().httpClient.webSocketEnabled);
        if ("apk".equals(type)) {
            UpdateDialog.show((BaseActivity) ((WeakReference) host.activityRef).get(), (String) BoxManager.getInstance().boxDetail.version, version, title, false, new UpdateActionHandler(host, version, id, token, 1));
        } else {
            if ("img".equals(type)) {
                UpdateDialog.show((BaseActivity) ((WeakReference) host.activityRef).get(), BoxManager.getInstance().boxInfo.version, version, title, false, new UpdateActionHandler(host, version, id, token, 2));
            }
        }
    }

    /**
     * Only changes the loading dialog's text to the busy message; it shows no separate popup.
     */
    public final void showBusyToast() {
        LoadingDialogFragment.getInstance().setText(2131821089);
    }
}
