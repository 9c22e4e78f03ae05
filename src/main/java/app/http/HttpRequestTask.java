package app.http;

import app.update.Logger;

import app.websocket.WebSocketUtil;

import cn.quamemex.boxsdk.Tools;

import callback.OkCallback;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.HttpURLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class HttpRequestTask implements Runnable {
    public final HttpClient client;
    public final String url;
    public final AbstractMap params;
    public final String tag;
    public final ProgressCallback callback;

    public HttpRequestTask(HttpClient client, String url, AbstractMap params, String tag, ProgressCallback callback) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpClient client = this.client;
        String url = this.url;
        AbstractMap params = this.params;
        String tag = this.tag;
        ProgressCallback callback = this.callback;
        Logger.debug("HttpRequest", "downloadInner: url:".concat(url));
        Logger.debug("HttpRequest", "downloadInner: " + HttpClient.buildQuery(url, params));
        boolean shouldUseWebSocket;
        if (!url.contains(".cgi") && (url.startsWith("http://") || url.startsWith("https://"))) {
            shouldUseWebSocket = false;
        } else {
            shouldUseWebSocket = true;
        }
        if (shouldUseWebSocket && client.webSocketEnabled) {
            WebSocketUtil webSocket = client.webSocket;
            // ConcurrentHashMap rejects a null key, so params must carry cmd; a second request
            // with the same cmd replaces the earlier callback.
            webSocket.callbacks.put((String)params.get("cmd"), callback);
            webSocket.filePath = tag;
            double seq = Math.random();
            JSONObject json = new JSONObject();
            try {
                json.put("action", "ap");
                json.put("category", "update");
                json.put("seq", Double.toString(seq));
                // Parameters are written after the fixed fields, so a parameter named action,
                // category or seq replaces them.
                Iterator keys = params.keySet().iterator();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    json.put(key, params.get(key));
                }
            } catch (Exception ignored) {
            }

            if (webSocket.webSocket != null) {
                String data = json.toString();
                Logger.info("WebSocketUtil", "request: " + data);
                webSocket.webSocket.send(data);
            } else {
                // A fresh id is made only so sendResult can find the callback and report the
                // failure.
                int requestId = client.requestCounter.incrementAndGet();
                client.callbacks.put(requestId, callback);
                client.sendResult(requestId, "webSocket not connected", false);
            }
        } else {
            ConcurrentHashMap result = client.callbacks;
            AtomicInteger requestCounter = client.requestCounter;
            if (shouldUseWebSocket && client.primaryClient != null) {
                int requestId = requestCounter.incrementAndGet();
                result.put(requestId, callback);

                // URLs not starting with http get baseUrl prepended; without a baseUrl, the
                // failure goes through the callback already registered and nothing is sent.
                if (!url.startsWith("http")) {
                    if (client.baseUrl == null) {
                        Logger.error("HttpRequest", "downloadInner: baseUrl=null");
                        client.sendResult(requestId, "baseUrl=null", false);
                        return;
                    }

                    url = client.baseUrl + url;
                }

                // Stamp and sign the parameters, sorted by name, unless already signed.
                if (url.contains(".cgi") && !params.containsKey("sign")) {
                    // ts is added before sorting, so the timestamp is part of the signed string.
                    // E.g. cmd=get and ts=123 are signed as "cmd=get&ts=123", with values
                    // unencoded.
                    params.put("ts", String.valueOf(System.currentTimeMillis()));

                    Set keySet = params.keySet();
                    ArrayList params1 = new ArrayList(keySet);
                    Collections.sort(params1);
                    StringBuilder parmasList = new StringBuilder();

                    for (int i1 = 0; i1 < params1.size(); ++i1) {
                        if (parmasList.length() > 0) {
                            parmasList.append("&");
                        }

                        String value = (String) params.get(params1.get(i1));
                        if ("sg".equals(params1.get(i1))) {
                            value.replaceAll("\\+", "%2B");
                            String sgKey = (String) params1.get(i1);
                        } else {
                            String otherKey = (String) params1.get(i1);
                        }

                        parmasList.append((String) params1.get(i1));
                        parmasList.append("=");
                        parmasList.append(value);
                    }

                    // sign is added after the string is built, so it is not itself signed, and its
                    // presence makes a later run skip signing.
                    params.put("sign", Tools.sign(parmasList.toString()));
                }

                // Names and values are form-encoded by the body. The builder below is only used for
                // the log line.
                FormBody.Builder formBody = new FormBody.Builder();
                StringBuilder builder = new StringBuilder();
                for (String key : (Set<String>) params.keySet()) {
                    String value = (String) params.get(key);
                    formBody.add(key, value);
                    // The first pair is written without a leading &, later ones with one.
                    if (builder.length() > 1) {
                        builder.append("&");
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                        continue;
                    }
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                }

                Logger.debug("HttpRequest", "getRequest: " + url + "?" + builder);
                // The POST body carries every parameter, including ts and sign; OkCallback
                // receives the request id and tag to report the response.
                Request request = new Request.Builder().url(HttpClient.route(url)).post(formBody.build()).build();
                OkHttpClient okHttpClient = client.primaryClient;
                okHttpClient.newCall(request).enqueue(new OkCallback(client, requestId, tag));
            } else {
                HttpURLConnection connection = null;
                int requestId = requestCounter.incrementAndGet();
                result.put(requestId, callback);
                if (!url.startsWith("http")) {
                    if (client.baseUrl == null) {
                        Logger.error("HttpRequest", "downloadInner: baseUrl=null");
                        client.sendResult(requestId, "baseUrl=null", false);
                        return;
                    }

                    url = client.baseUrl + url;
                    // E.g. baseUrl + "cgi-bin/carlogo.png" becomes baseUrl + "carlogo.png"; this
                    // rewrite applies only to relative URLs.
                    if (url.contains("carlogo.png")) {
                        url = url.replace("cgi-bin/", "");
                    }

                    Logger.info("HttpRequest", "downloadInner: " + url);
                }

                // Built from the prefixed url, unlike the first log line, which used the URL as
                // given.
                byte[] bytes = HttpClient.buildQuery(url, params).getBytes();

                try {
                    connection = client.openConnection(url);
                    client.downloadInner(connection, bytes, tag, requestId);
                } catch (Exception e) {
                    // Any failure opening or reading is reported through the registered callback
                    // with the exception message; the connection is closed in every case.
                    client.sendResult(requestId, e.getMessage(), false);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }
    }
}
