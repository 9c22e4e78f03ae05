/*
 * Starts an update upload to the box. updateFile opens the file and records path and name with the
 * BoxManager singleton. sendReadyUpdate then tells the progress fragment and sends readyUpdate to
 * server.cgi, with an UpdateCallback holding the open stream. The StateStore made here is shared
 * with the upload and routing callbacks, which start and stop its monitor.
 */
package app.http;

import app.update.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentHashMap;

import app.sched.StateStore;
import app.wifi.UpdateProgressFragment;

public final class UpdateManager {
    public final HttpClient client;
    public long timestamp;
    public UpdateProgressFragment callback;
    public final StateStore state;
    public String path;

    public UpdateManager(HttpClient client) {
        this.client = client;
        this.state = new StateStore(0);
    }

    // 请求准备更新app：ReadyUpdate()
    public final void updateFile(String path, String name) {
        try {
            FileInputStream inputStream = new FileInputStream(path);
            BoxManager.getInstance().setContinueUpdatePath(path, name);
            this.sendReadyUpdate(inputStream, name);
        } catch (FileNotFoundException error) {
            Logger.error("UpdateBox", "update: " + error.getMessage());
        }
    }

    // 请求准备更新app：ReadyUpdate()
    public final void sendReadyUpdate(FileInputStream inputStream, String path) {
        Logger.info("UpdateBox", "update: " + path);
        UpdateProgressFragment callback = this.callback;
        if (callback != null) {
            callback.onUpdateStart();
        } else {
            Logger.error("UpdateBox", "update: callback=null");
        }
        ConcurrentHashMap params = new ConcurrentHashMap(1);
        params.put("cmd", "readyUpdate");

        // The stream is not closed here; it goes to UpdateCallback along with the name that
        // updateFile passed in as path.
        ResultCallback resultCallback = new UpdateCallback(this, inputStream, path);
        client.executeRequest(0, "server.cgi", params, resultCallback);
    }
}
