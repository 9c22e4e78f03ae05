/*
 * Handles the answer to the module update or rollback dialog. One button only logs. The other adds
 * an UpdateProgressFragment to the host, points the box's shared UpdateManager at that fragment
 * and at the box's firmware name, sets the check's token as the Authorization header, and
 * downloads the package into the host's download directory. encodedIds goes into the request,
 * while ids names the file and appears in the logs.
 */
package app.confirm;

import app.dialog.ConfirmCallback;
import app.http.BoxManager;
import app.http.DownloadCallback;
import app.http.HttpClient;
import app.http.UpdateManager;
import app.update.Logger;
import app.update.UpdateContext;
import app.wifi.UpdateProgressFragment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module update (or rollback) dialog's answer. Going on shows the progress page and downloads
 * the module package for ids with the token of the check; the box then takes it as a firmware file.
 */
public final class ConfirmHandler implements ConfirmCallback {
    public final UpdateContext host;
    public final boolean isRollback;
    public final String encodedIds;
    public final String ids;
    public final String token;

    public ConfirmHandler(UpdateContext host, boolean isRollback, String encodedIds, String ids, String token) {
        this.host = host;
        this.isRollback = isRollback;
        this.encodedIds = encodedIds;
        this.ids = ids;
        this.token = token;
    }

    /** Not now: the dialog closes and nothing is downloaded. */
    @Override
    public void onConfirm() {
        Logger.info("UpdateManage", "updateModule: later, ids=" + ids);
    }

    /**
     * The cancel callback is the one that goes ahead. The progress page is added and set as
     * updater.callback before the download begins, so it is in place for the download's reports.
     */
    @Override
    public void onCancel() {
        BoxManager box = BoxManager.getInstance();
        HttpClient client = box.httpClient;
        UpdateProgressFragment fragment = UpdateProgressFragment.newInstance(isRollback, client.webSocketEnabled);
        host.progressFragment = fragment;
        host.fragmentManager.beginTransaction().add(2131296404, fragment).commit();

        // One UpdateManager is created lazily and kept on the BoxManager singleton. Later runs
        // reuse it and only replace its callback and path.
        if (box.upgrader == null) {
            box.upgrader = new UpdateManager(client);
        }
        UpdateManager updater = box.upgrader;
        updater.callback = fragment;
        updater.path = box.boxInfo.firmwareName;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", encodedIds);
        params.put("uuid", box.boxInfo.uuid);
        ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<String, String>();
        headers.put("Authorization", token);
        // Replaces the shared client's header map instead of adding to it, so headers set there
        // earlier are dropped.
        client.requestHeaders = headers;
        // Commas in ids become underscores, so ids "3,7" saves as module_3_7.
        File file = new File(host.downloadDir, "module_" + ids.replace(',', '_'));
        Logger.info("UpdateManage", "updateModule: down ids=" + ids);
        client.download("https://api.carbox.example/a//upgrade/down", params, file.getPath(), new DownloadCallback(updater, file, 0));
    }
}
