package app.websocket;

import A1.CollectionsKt;

import H.Builder;

import P1.Callback;
import P1.Headers;
import P1.OkHttpClient;
import P1.Protocol;
import P1.RequestBody;

import X1.d_2;

import android.net.Network;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.x_2;

import c2.RealWebSocket;

import app.ui.MessageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.update.Request;
import app.update.o_2;

import app.wifi.MultiCallback;
import app.wifi.UpdateProgressFragment;

import S1.TaskRunner;
import Q1.a_2;
import Q1.c_2;
import I1.Intrinsics;

import T1.RealCall;

// WebSocket 工具类，WiFi建连
public final class WebSocketUtil {

    public final LinkedHashMap callbacks = new LinkedHashMap<>();
    public UpdateProgressFragment response;
    public RealWebSocket webSocket;
    public OkHttpClient wsClient;
    public final WebSocketEventHandler wsListener = new WebSocketEventHandler(this);

    public double fingerprint = 0.0;

    // carLogo & logFile
    public String filePath;

    public OkHttpClient httpClient;

    // 2秒内发起2次一样的连接请求， 过滤掉第2次
    public String connectId;
    public long connectTs;
    public final MessageHandler connectionHelper;
    public final MultiCallback connectCallback = new MultiCallback(this);
    public final WebSocketEventHandler talkCallback = new WebSocketEventHandler(this);

    public WebSocketUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(10, TimeUnit.SECONDS);
        long millis = 10;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.w = c_2.b(millis, unit);
        builder.x = c_2.b(millis, unit);
        this.wsClient = new OkHttpClient(builder);
        this.connectionHelper = new MessageHandler(this);
    }

    // 发送消息
    public final void sendMessage(String str) {
        d_2.a("sendMessage: ", str, "WebSocketUtil");
        RealWebSocket webSocket2 = this.webSocket;
        if (webSocket2 != null) {
            webSocket2.i(str);
        } else {
            x_2.l("WebSocketUtil", "sendMessage: webSocket==null");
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
        x_2.i("WebSocketUtil", "connect: " + iRemoteBinder);
        if (iRemoteBinder == null) {
            x_2.l("WebSocketUtil", "connect: wifiNetwork = null");
            return;
        }

        // 更新wsClient，确保它内部管理的连接池是基于正确的网络服务创建的，同时保持原有的请求配置。
        if (iBinder != null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.a(10, TimeUnit.SECONDS);
            long millis = 10;
            TimeUnit unit = TimeUnit.SECONDS;
            builder.w = c_2.b(millis, unit);
            builder.x = c_2.b(millis, unit);
            builder.b(iBinder.getSocketFactory());
            this.wsClient = new OkHttpClient(builder);
        }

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

        x_2.i("WebSocketUtil", "connect: connectId=" + connectId + ",connectTs=" + connectTs);

        // webSocket
        if (webSocket != null) {
            callbacks.clear();
            webSocket.b("正常关闭", 1000);
            ((ThreadPoolExecutor) httpClient.a.c()).shutdown();
        }

        // 使用目标网络的 SocketFactory 创建 WebSocket 客户端
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(10, TimeUnit.SECONDS);
        long millis = 10;
        TimeUnit unit = TimeUnit.SECONDS;
        builder.w = c_2.b(millis, unit);
        builder.x = c_2.b(millis, unit);
        builder.b(iRemoteBinder.getSocketFactory());
        httpClient = new OkHttpClient(builder);

        // request
        String url = "ws://" + ipAddress + ":8022";
        x_2.i("WebSocketUtil", "connect: " + url + ", this=" + this);
        Builder requestBuilder = new Builder();
        requestBuilder.n(url);
        Request request = requestBuilder.a();

        OkHttpClient client = httpClient;
        client.getClass();

        RealWebSocket webSocketInstance = new RealWebSocket(
                TaskRunner.i,
                request,
                wsListener,
                new Random(),
                0,
                client.y
        );

        if (((Headers) request.d).a("Sec-WebSocket-Extensions") != null) {
            webSocketInstance.c(new ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"));
        } else {
            // internalClient
            OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            builder1.a = client.a;
            builder1.b = client.b;
            CollectionsKt.F0(builder1.c, client.c);
            CollectionsKt.F0(builder1.d, client.d);
            builder1.f = client.f;
            builder1.g = client.g;
            builder1.h = client.h;
            builder1.i = client.i;
            builder1.j = client.j;
            builder1.k = client.k;
            builder1.l = client.l;
            builder1.m = client.m;
            builder1.n = client.n;
            builder1.o = client.o;
            builder1.p = client.p;
            builder1.q = client.q;
            builder1.r = client.r;
            builder1.s = client.s;
            builder1.t = client.t;
            builder1.u = client.u;
            builder1.v = client.v;
            builder1.w = client.w;
            builder1.x = client.x;
            builder1.y = client.y;
            builder1.z = client.z;
            builder1.e = new a_2(0);
            List<Protocol> protocols = RealWebSocket.w;
            Intrinsics.e(protocols, "protocols");
            ArrayList protocolsCopy = new ArrayList(protocols);
            if (!protocolsCopy.contains(Protocol.H2_PRIOR_KNOWLEDGE) && !protocolsCopy.contains(Protocol.HTTP_1_1)) {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + protocolsCopy);
            } else if (protocolsCopy.contains(Protocol.H2_PRIOR_KNOWLEDGE) && protocolsCopy.size() > 1) {
                throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolsCopy);
            } else if (protocolsCopy.contains(Protocol.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocolsCopy);
            } else if (protocolsCopy.contains(null)) {
                throw new IllegalArgumentException("protocols must not contain null");
            } else {
                protocolsCopy.remove(Protocol.SPDY_3);
                if (!protocolsCopy.equals(builder1.r)) {
                    builder1.z = null;
                }
                List<Protocol> unmodifiableList = Collections.unmodifiableList(protocolsCopy);
                Intrinsics.d(unmodifiableList, "unmodifiableList(protocolsCopy)");
                builder1.r = unmodifiableList;
                OkHttpClient internalClient = new OkHttpClient(builder1);
                Builder requestBuilder1 = request.g();
                requestBuilder1.h("Upgrade", "websocket");
                requestBuilder1.h("Connection", "Upgrade");
                requestBuilder1.h("Sec-WebSocket-Key", webSocketInstance.f);
                requestBuilder1.h("Sec-WebSocket-Version", "13");
                requestBuilder1.h("Sec-WebSocket-Extensions", "permessage-deflate");
                Request build = requestBuilder1.a();
                webSocketInstance.g = new RealCall(internalClient, build, true);
                webSocketInstance.g.e(new o_2(webSocketInstance, build));
            }
        }
        webSocket = webSocketInstance;

        // callback
        callbacks.clear();
        callbacks.put("Connect", callback);

        fingerprint = 0.0;
    }

    public final void post(String url, String jsonString, Callback callback) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        x_2.i("WebSocketUtil", "post: " + url + "," + jsonString);
        RequestBody requestBody = d_2.i(jsonString, d_2.M("application/json; charset=utf-8"));
        Builder requestBuilder = new Builder();
        requestBuilder.n(url);
        requestBuilder.i("POST", requestBody);
        Request request = requestBuilder.a();

        RealCall responseCallback = new RealCall(wsClient, request, false);
        responseCallback.e(callback);
    }

    public final void request(AbstractMap params, ResultCallback callback) {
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
        if (webSocket != null) {
            String jsonString = json.toString();
            d_2.a("request: ", jsonString, "WebSocketUtil");
            webSocket.i(jsonString);
        }
    }

    public final void handleCarLogo(JSONObject json) throws IOException, JSONException {
        ResultCallback callback = (ResultCallback) callbacks.get("carLogo");
        if (callback == null) return;
        if (json.has("data")) {
            String data = json.getString("data");
            byte[] decoded = Base64.decode(data, 0);
            File file = new File(filePath);
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(decoded);
            stream.close();
            callback.onSuccess(filePath + "," + data.length());
        } else {
            callback.onFailure("data = null");
        }
        callbacks.remove("carLogo");
    }

    public final void handleCheckUpdate(JSONObject json) throws JSONException {
        json.getString("job");
        json.getString("stat");
        String newVersion = json.getString("newVersion");

        JSONObject result = new JSONObject();
        result.put("notes", "修复一些已知问题");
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
