/*
 * Packs one of three jobs into a Runnable: an upload to upload.cgi, a form post sent over HTTP or
 * the client's WebSocket, or a task whose DispatchHolder map entry is removed once it completes.
 * The four Object slots mean different things per kind, and each branch casts them back, so a
 * wrongly filled slot fails with ClassCastException when run.
 */
package app.http;

import app.update.Logger;

import app.core.DispatchHolder;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务调度。
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the action: 0 uploads, 1 posts, and any other value runs the
     * guarded task.
     */
    public final int kind;

    public final Object target;

    public final Object data;
    
    public final Object key;
    
    public final Object holder;

    /**
     * The generic constructor leaves kind to the caller. For kind 0 the slots must hold an
     * HttpClient, a FileInputStream, the file-name String and an UpdateUploadCallback, and any
     * kind other than 0 or 1 is run by run3.
     */
    public DispatchTask(Object target, Object data, Object key, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.key = key;
        this.holder = holder;
    }

    /** 发送请求 **/
    public DispatchTask(HttpClient client, String url, AbstractMap params, ResultCallback callback) {
        kind = 1;
        this.target = client;
        this.data = params;
        this.key = url;
        this.holder = callback;
    }

    /** 调度分发 **/
    public DispatchTask(DispatchHolder target, String errorCallback, Runnable task) {
        kind = 3;
        this.target = target;
        this.holder = new AtomicBoolean(false);
        this.data = task;
        this.key = errorCallback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                run0();
                break;
            case 1:
                run1();
                break;
            default:
                run3();
                break;
        }
    }

    private void run0() {
        HttpClient client = (HttpClient) this.target;
        UpdateUploadCallback callback = (UpdateUploadCallback) this.holder;
        String uri = (String) this.key;
        FileInputStream fileUri = (FileInputStream) this.data;
        // The key string fills the file-name argument of uploadInner, and no extra parameters are
        // sent.
        client.uploadInner("upload.cgi", null, "file", fileUri, uri, callback);
    }

    private void run1() {
        HttpClient client = (HttpClient) this.target;
        String url = (String) this.key;
        AbstractMap params = (AbstractMap) this.data;
        ResultCallback callbackInfo = (ResultCallback) this.holder;
        synchronized (client) {
            Logger.info("HttpRequest", "postInner:" + url + "?" + HttpClient.buildQuery(url, params));
            // 外网链接或未启用WebSocket时走HTTP
            if (!url.contains(".cgi") && (url.startsWith("http://") || url.startsWith("https://")) || !client.webSocketEnabled) {
                int rid = client.requestCounter.incrementAndGet();
                // The callback is registered under the new id before any outcome, so sendResult on
                // the baseUrl and exception paths can find it.
                client.callbacks.put(rid, callbackInfo);
                if (!url.startsWith("http")) {
                    if (client.baseUrl == null) {
                        Logger.error("HttpRequest", "postInner: baseUrl=null");
                        client.sendResult(rid, "baseUrl=null", false);
                        return;
                    }
                    url = client.baseUrl + url;
                }
                byte[] bytes = HttpClient.buildQuery(url, params).getBytes();
                HttpURLConnection connection = null;
                try {
                    connection = client.openConnection(url);
                    // The connection is opened and the post sent synchronously inside the client's
                    // lock, so posts through this task run one at a time per client; finally
                    // disconnects it whether the post succeeds or throws.
                    client.postInner(connection, bytes, rid);
                } catch (Exception e) {
                    Logger.error("HttpRequest", "postInner: A " + e.getMessage());
                    client.sendResult(rid, e.getMessage(), false);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } else {
                client.webSocket.request(params, callbackInfo);
            }
        }
    }

    private void run3() {
        DispatchHolder dispatchHolder = (DispatchHolder) target;
        String id = (String) key;
        // 已执行标记
        AtomicBoolean executed = (AtomicBoolean) holder;
        Runnable task = (Runnable) data;
        try {
            task.run();
            // The flag is set only if task.run returns normally; if it throws, the exception
            // propagates and the entry stays in the map under id.
            executed.set(true);
        } finally {
            // 仅在执行成功后移除
            if (executed.get()) {
                ((ConcurrentHashMap) dispatchHolder.first).remove(id);
            }
        }
    }
}
