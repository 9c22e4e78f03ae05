/*
 * Keeps one WebSocket to a box at port 8022, bound to a chosen Network, plus a table of pending
 * ResultCallbacks keyed by command name. connect must run first: it opens the socket, clears the
 * table and registers the "Connect" callback. request then sends JSON commands and registers their
 * callbacks, while the handle methods consume box replies, complete the matching callback and
 * remove it. handleServerCommand relays the box's HTTP requests through post, whose replies return
 * via MultiCallback or WebSocketEventHandler.
 */
package app.websocket;

import android.net.Network;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import app.http.HttpClient;
import app.http.ResultCallback;
import app.ui.MessageHandler;
import app.update.Logger;
import app.wifi.MultiCallback;
import app.wifi.UpdateProgressFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

// WebSocket 工具类，WiFi建连
public final class WebSocketUtil {

    /**
     * Raw map of command name to ResultCallback; one entry per name, so a second request with the
     * same cmd replaces the first callback.
     */
    public final LinkedHashMap callbacks = new LinkedHashMap<>();
    public UpdateProgressFragment response;
    public WebSocket webSocket;
    public OkHttpClient wsClient;
    public final WebSocketEventHandler wsListener = new WebSocketEventHandler(this);

    /**
     * Reset to 0.0 on each connect and sent as text in LongExsitProxy replies.
     */
    public double fingerprint = 0.0;

    // carLogo & logFile
    public String filePath;

    /**
     * Client that owns the current socket; rebuilt on each connect and its executor shut down when
     * replaced.
     */
    public OkHttpClient httpClient;

    // 2秒内发起2次一样的连接请求， 过滤掉第2次
    public String connectId;
    public long connectTs;
    public final MessageHandler connectionHelper;
    public final MultiCallback connectCallback = new MultiCallback(this);
    /**
     * A second handler instance used only as the OkHttp Callback for TalkToServer posts.
     */
    public final WebSocketEventHandler talkCallback = new WebSocketEventHandler(this);

    public WebSocketUtil() {
        this.wsClient = newBuilder().build();
        this.connectionHelper = new MessageHandler(this);
    }

    /** 10 s connect, read and write timeouts. */
    private static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS);
    }

    // 发送消息
    public final void sendMessage(String str) {
        Logger.info("WebSocketUtil", "sendMessage: " + str);
        WebSocket webSocket2 = this.webSocket;
        if (webSocket2 != null) {
            webSocket2.send(str);
        } else {
            Logger.error("WebSocketUtil", "sendMessage: webSocket==null");
        }
    }

    /**
     * WIFI建连
     *
     * @param ipAddress    目标设备ip
     * @param iRemoteBinder 目标wifi
     * @param iBinder       用于 HTTP 请求的网络
     */
    public final void connect(String ipAddress, Network iRemoteBinder, Network iBinder, ResultCallback callback) {
        Logger.info("WebSocketUtil", "connect: " + iRemoteBinder);
        // Returns before any state changes, so no callback is registered or called.
        if (iRemoteBinder == null) {
            Logger.error("WebSocketUtil", "connect: wifiNetwork = null");
            return;
        }

        // 更新wsClient，确保它内部管理的连接池是基于正确的网络服务创建的，同时保持原有的请求配置。
        if (iBinder != null) {
            // wsClient, used by post, is rebuilt on the HTTP network while keeping the 10 s
            // timeouts.
            this.wsClient = newBuilder().socketFactory(iBinder.getSocketFactory()).build();
        }

        // Repeat suppression: the same ip and network at 1000 ms and again at 2500 ms returns
        // early without touching connectTs, so a third call at 3100 ms measures 2100 ms from 1000
        // ms and proceeds.
        final String connId = ipAddress + iRemoteBinder.toString();
        if (!connId.equals(connectId)) {
            connectId = connId;
            connectTs = SystemClock.elapsedRealtime();
        } else {
            long ts = SystemClock.elapsedRealtime();
            if (ts - connectTs < 2000) {
                return;
            }
            connectTs = ts;
        }

        Logger.info("WebSocketUtil", "connect: connectId=" + connectId + ",connectTs=" + connectTs);

        // webSocket
        if (webSocket != null) {
            // Old callbacks are dropped without being notified; the socket is closed with code
            // 1000 before its client's dispatcher threads are shut down.
            callbacks.clear();
            webSocket.close(1000, "正常关闭");
            httpClient.dispatcher().executorService().shutdown();
        }

        // 使用目标网络的 SocketFactory 创建 WebSocket 客户端
        httpClient = newBuilder().socketFactory(iRemoteBinder.getSocketFactory()).build();

        // request
        String url = "ws://" + ipAddress + ":8022";
        Logger.info("WebSocketUtil", "connect: " + url + ", this=" + this);
        Request request = new Request.Builder().url(HttpClient.route(url)).build();
        // The socket is created on the target network's SocketFactory, so it travels over that
        // WiFi even when it is not the default network.
        WebSocket webSocketInstance = httpClient.newWebSocket(request, wsListener);
        webSocket = webSocketInstance;

        // callback
        callbacks.clear();
        // Cleared again so only "Connect" is pending for the new socket.
        callbacks.put("Connect", callback);

        fingerprint = 0.0;
    }

    public final void post(String url, String jsonString, Callback callback) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Logger.info("WebSocketUtil", "post: " + url + "," + jsonString);
        RequestBody requestBody = RequestBody.create(jsonString, MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(HttpClient.route(url)).post(requestBody).build();
        wsClient.newCall(request).enqueue(callback);
    }

    public final void request(AbstractMap params, ResultCallback callback) {
        // The callback is registered under params' cmd before sending; seq is a random value in
        // [0,1) sent as text, and params keys overwrite action, category or seq if they repeat
        // them.
        String cmd = (String) params.get("cmd");
        callbacks.put(cmd, callback);
        double seq = Math.random();
        JSONObject json = new JSONObject();
        try {
            json.put("action", "ap");
            json.put("category", "update");
            json.put("seq", Double.toString(seq));
            for (Object key : params.keySet()) {
                String keyString = (String) key;
                json.put(keyString, params.get(keyString));
            }
        } catch (Exception ignored) {
        }
        // Without a socket nothing is sent, but the callback stays registered until a failure or
        // the next connect clears it.
        if (webSocket != null) {
            String jsonString = json.toString();
            Logger.info("WebSocketUtil", "request: " + jsonString);
            webSocket.send(jsonString);
        }
    }

    /**
     * Runs only while a "carLogo" request is pending; filePath must be set beforehand.
     */
    public final void handleCarLogo(JSONObject json) throws IOException, JSONException {
        ResultCallback callback = (ResultCallback) callbacks.get("carLogo");
        if (callback == null) return;
        if (json.has("data")) {
            String data = json.getString("data");
            // Flag 0 is Base64.DEFAULT.
            byte[] decoded = Base64.decode(data, 0);
            File file = new File(filePath);
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(decoded);
            stream.close();
            // The reported length is of the Base64 text, not the file: 8 characters decode to 6
            // bytes yet give "path,8".
            callback.onSuccess(filePath + "," + data.length());
        } else {
            callback.onFailure("data = null");
        }
        // An IOException from the write propagates before this line, leaving the entry registered.
        callbacks.remove("carLogo");
    }

    public final void handleCheckUpdate(JSONObject json) throws JSONException {
        // job and stat are read only so a reply missing either throws JSONException.
        json.getString("job");
        json.getString("stat");
        String newVersion = json.getString("newVersion");

        JSONObject result = new JSONObject();
        result.put("notes", "修复一些已知问题");
        // An empty newVersion gives size "0", any other gives "100"; the result is built even when
        // no "checkUpdate" callback is pending.
        result.put("size", TextUtils.isEmpty(newVersion) ? "0" : "100");
        result.put("ver", newVersion);
        result.put("id", "");
        result.put("path", "");
        result.put("token", "");
        result.put("err", 0);

        ResultCallback callback = (ResultCallback) callbacks.get("checkUpdate");
        if (callback != null) {
            callback.onSuccess(result.toString());
            callbacks.remove("checkUpdate");
        }
    }

    public final void handleServerCommand(JSONObject json) throws JSONException {
        String cmd = json.getString("cmd");
        // ConnectServer posts {"cmd":"alive?"} to the given URL via MultiCallback; TalkToServer
        // posts the box's message unchanged, and the reply returns through talkCallback.onResponse
        // to the box. Other commands are ignored.
        if ("ConnectServer".equals(cmd)) {
            String url = json.getString("url");
            JSONObject aliveJson = new JSONObject();
            try {
                aliveJson.put("cmd", "alive?");
            } catch (Exception ignored) {
            }
            post(url, aliveJson.toString(), connectCallback);
        } else if ("TalkToServer".equals(cmd)) {
            String message = json.getString("message");
            String url = json.getString("url");
            post(url, message, talkCallback);
        }
    }

    /**
     * Same flow as handleCarLogo, but the text is written as-is via the platform default charset,
     * and the reported length counts characters, not bytes.
     */
    public final void handleLogFile(JSONObject json) throws IOException, JSONException {
        ResultCallback callback = (ResultCallback) callbacks.get("logFile");
        if (callback == null) return;
        if (json.has("data")) {
            String data = json.getString("data");
            File file = new File(filePath);
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(data.getBytes());
            stream.close();
            callback.onSuccess(filePath + "," + data.length());
        } else {
            callback.onFailure("data = null");
        }
        callbacks.remove("logFile");
    }
}
