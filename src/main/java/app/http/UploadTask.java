/*
 * Uploads one file for an HttpClient along one of three paths. A local target with WebSocket
 * enabled gets the whole file Base64-encoded into a single JSON message. A remote target, once the
 * client's secondary OkHttp client exists, gets an asynchronous multipart POST tracked by a
 * request id. Every other case falls back to client.uploadInner with an open FileInputStream.
 * Failures found here before sending are reported through the ProgressCallback, directly or via
 * sendResult.
 */
package app.http;

import android.util.Base64;

import app.update.Logger;

import app.core2.CallbackWrapper;
import app.websocket.WebSocketUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 异步上传任务。本地接口且已启用WebSocket时经WebSocket发送文件，否则以HTTP上传。
 */
public final class UploadTask implements Runnable {

    /** 父级所在 **/
    public final HttpClient client;

    /** 表单字段名称 **/
    public final String fieldName;
    
    /** 服务器路径 **/
    public final String url;
    
    /** 请求参数 **/
    public final HashMap params;
    
    /** 文件路径 **/
    public final String filePath;
    
    /** 文件名称 **/
    public final String fileName;
    
    /** 请求结果 **/
    public final ProgressCallback callback;

    public UploadTask(HttpClient client, String url, HashMap params, String fieldName, String filePath, String fileName, ProgressCallback callback) {
        this.client = client;
        this.fieldName = fieldName;
        this.url = url;
        this.params = params;
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.info("HttpRequest", "uploadInner: ".concat(url));
        // 本地接口：局域网地址或 .cgi
        boolean local = url.contains("192.168.") || url.contains(".cgi");
        AbstractMap map = params;
        if (local && client.webSocketEnabled) {
            WebSocketUtil webSocket = client.webSocket;
            byte[] data = null;
            try (FileInputStream stream = new FileInputStream(filePath)) {
                // The buffer is sized by available() and filled by one read call whose byte count
                // is only logged. An exception while opening the file leaves data null.
                data = new byte[stream.available()];
                Logger.info("WebSocketUtil", "uploadFile: len=" + stream.read(data));
                stream.close();
            } catch (Exception ignored) {
            }
            if (data == null) {
                callback.onFailure("file err");
            } else {
                if (map == null) {
                    // Without caller params a fresh map is used; otherwise cmd, item and val are
                    // written into the caller's own map.
                    map = new ConcurrentHashMap<>();
                }
                map.put("cmd", "uploadfile");
                map.put("item", fileName);
                // The callback is registered under the cmd value "uploadfile", so a second upload
                // before the reply replaces the first one's callback.
                webSocket.callbacks.put((String) map.get("cmd"), callback);
                map.put("val", Base64.encodeToString(data, Base64.DEFAULT));
                double random = Math.random();
                JSONObject object = new JSONObject();
                try {
                    object.put("action", "ap");
                    object.put("category", "update");
                    // seq is a random double rendered as text, e.g. "0.4213". Every map entry is
                    // copied in after the fixed fields, so a map key named action, category or seq
                    // overrides them.
                    object.put("seq", Double.toString(random));
                    for (String key : (Set<String>) map.keySet()) {
                        object.put(key, map.get(key));
                    }
                } catch (Exception ignored) {
                }
                // With no open socket nothing is sent; the callback registered above is removed
                // and told of the failure.
                if (webSocket.webSocket != null) {
                    String message = object.toString();
                    Logger.info("WebSocketUtil", "request: " + message);
                    webSocket.webSocket.send(message);
                } else {
                    webSocket.callbacks.remove(map.get("cmd"));
                    callback.onFailure("socket not connected");
                }
            }
        } else {
            ConcurrentHashMap callbacks = client.callbacks;
            AtomicInteger counter = client.requestCounter;
            // A remote upload with no secondary client yet falls through to uploadInner below.
            if (!local && client.secondaryClient != null) {
                int rid = counter.incrementAndGet();
                // The id is registered before the existence check so the "no file" result can
                // reach the callback.
                callbacks.put(rid, callback);
                File file = new File(filePath);
                if (!file.exists()) {
                    client.sendResult(rid, "no file", false);
                } else {
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    MediaType fileType = MediaType.get("multipart/form-data");
                    body.addFormDataPart(fieldName, fileName, RequestBody.create(file, fileType));
                    // params is read without a null check here, so this path needs a non-null map;
                    // null values are logged and left out.
                    for (String key : (Set<String>) params.keySet()) {
                        String value = (String) params.get(key);
                        if (value == null) {
                            Logger.error("HttpRequest", "uploadInnerByOkHttp: key=" + key + " is null");
                            continue;
                        }
                        body.addFormDataPart(key, value);
                    }
                    Request request = new Request.Builder().url(HttpClient.route(url)).post(body.build()).build();
                    Logger.info("HttpRequest", "uploadInnerByOkHttp: start");
                    // The response comes back asynchronously through CallbackWrapper under the
                    // same id.
                    client.secondaryClient.newCall(request).enqueue(new CallbackWrapper(rid, client));
                }
            } else {
                try {
                    FileInputStream stream = new FileInputStream(filePath);
                    Logger.debug("HttpRequest", "uploadInner: path=" + filePath);
                    client.uploadInner(url, params, fieldName, stream, fileName, callback);
                } catch (FileNotFoundException e) {
                    Logger.error("HttpRequest", "uploadInner: " + e.getMessage());
                    // uploadInner is never reached here, so the callback is registered under a new
                    // id only to deliver the not-found message through sendResult.
                    int rid = counter.incrementAndGet();
                    callbacks.put(rid, callback);
                    client.sendResult(rid, e.getMessage(), false);
                }
            }
        }
    }

}
