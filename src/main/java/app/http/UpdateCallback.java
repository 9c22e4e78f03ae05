/*
 * Holds a file stream and its name between an update request and the upload that follows it. The
 * UpdateManager's HttpClient supplies the pool that upload runs on.
 */
package app.http;

import app.update.Logger;


import java.io.FileInputStream;
import java.util.Iterator;

/** 更新请求回调：成功后在线程池中上传文件，失败时通知所有监听器。 */
public final class UpdateCallback implements ResultCallback {
    public final UpdateManager owner;
    public final FileInputStream fileStream;
    public final String fileName;

    public UpdateCallback(UpdateManager manager, FileInputStream file, String name) {
        this.owner = manager;
        this.fileStream = file;
        this.fileName = name;
    }

    @Override
    public final void onFailure(String error) {
        Logger.error("UpdateBox", "update: postByOkHttp->failure: " + error);
        // Each listener gets onException with the fixed stage "ReadyUpdate"; the error text goes
        // only to the log.
        Iterator it = BoxManager.getInstance().listeners.iterator();
        while (it.hasNext()) {
            ((TaskListener) it.next()).onException("ReadyUpdate");
        }
    }

    @Override
    public final void onSuccess(String response) {
        Logger.info("UpdateBox", "update: postByOkHttp->success" + response);
        UpdateManager manager = this.owner;
        HttpClient httpClient = manager.client;
        FileInputStream file = this.fileStream;
        String name = this.fileName;
        UpdateUploadCallback callback = new UpdateUploadCallback(manager, name);
        // The stream is passed to the task unread, and the upload itself runs on the pool.
        httpClient.threadPool.execute(new DispatchTask(httpClient, file, name, callback, 0));
    }
}
