/*
 * Sends one signed form request for an HttpClient while holding the client's lock. Requests to a
 * local endpoint go over the client's WebSocket when it is enabled, without ts or sign added. All
 * others get a ts timestamp and a sign value computed over the sorted parameters, are posted as a
 * form through OkHttp, and report back through a CallbackWrapper keyed by a fresh request id. The
 * caller's params map is modified in place with ts and sign.
 */
package app.http;

import app.update.Logger;

import app.core2.CallbackWrapper;
import cn.quamemex.boxsdk.Tools;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 签名POST任务。参数加入时间戳与签名；本地接口且已启用WebSocket时经WebSocket发送，其它以表单POST请求。
 */
public final class SignedPostTask implements Runnable {

    /** 父级所在 **/
    public final HttpClient client;
    
    /** 签名方式：0 或 1 **/
    public final int signType;

    /** 请求链接 **/
    public final String url;
    
    /** 请求参数 **/
    public final AbstractMap params;
    
    /** 请求结果 **/
    public final ResultCallback callback;

    public SignedPostTask(HttpClient client, int signType, String url, AbstractMap params, ResultCallback callback) {
        this.client = client;
        this.signType = signType;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean local;
        int rid;
        synchronized (client) {
            // 本地接口：.cgi 或非 http(s) 链接
            local = url.contains(".cgi") || (!url.startsWith("http://") && !url.startsWith("https://"));
            // 本地接口且已启用WebSocket时使用WebSocket传输
            if (local && client.webSocketEnabled) {
                client.webSocket.request(params, callback);
            } else {
                rid = client.requestCounter.incrementAndGet();
                // The callback is stored under the id first so sendResult on the baseUrl failure
                // below can find it.
                client.callbacks.put(rid, callback);
                String url = this.url;
                if (!url.startsWith("http")) {
                    if (client.baseUrl == null) {
                        Logger.error("HttpRequest", "postInner: baseUrl=null");
                        client.sendResult(rid, "baseUrl=null", false);
                        return;
                    }
                    url = client.baseUrl + url;
                }
                // 签名
                params.put("ts", String.valueOf(System.currentTimeMillis()));
                StringBuilder requestParams = new StringBuilder();
                List<String> keys = new ArrayList<>(params.keySet());
                Collections.sort(keys);
                // Keys are joined in sorted order with no encoding, e.g. {b=2, a=1, ts=5} gives
                // "a=1&b=2&ts=5". Each value must be a String or the cast fails.
                for (int i = 0; i < keys.size(); i++) {
                    if (requestParams.length() > 0) requestParams.append("&");
                    String value = (String) params.get(keys.get(i));
                    requestParams.append(keys.get(i)).append("=").append(value);
                }
                String sign = "";
                // Any signType other than 0 or 1 leaves sign at its initial value, and it is still
                // sent.
                if (signType == 0) {
                    sign = Tools.sign(requestParams.toString());
                } else if (signType == 1) {
                    // 盐值：字符表按置换顺序还原，顺序越界时为空串（以下数组为占位值）
                    int[] chars = {83, 65, 76, 84, 95, 80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82};
                    int[] order = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                    int[] mask = {0, 0};
                    ArrayList<Integer> charList = new ArrayList<>();
                    for (int i = 0; i < 16; i++) {
                        charList.add(chars[i]);
                    }
                    ArrayList<Integer> orderList = new ArrayList<>();
                    for (int i = 0; i < 16; i++) {
                        orderList.add(order[i]);
                    }
                    ArrayList<Integer> maskList = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        maskList.add(mask[i]);
                    }
                    int size = charList.size();
                    ArrayList<Integer> positions = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Each position is the order entry XORed with the mask entry at i modulo
                        // the mask length, so the mask repeats across the positions.
                        positions.add(maskList.get(i % maskList.size()) ^ orderList.get(i));
                    }
                    boolean valid = true;
                    for (int position : positions) {
                        // A single position outside 0 to size-1 discards the whole salt rather
                        // than indexing out of bounds.
                        if (position < 0 || position >= size) {
                            valid = false;
                            break;
                        }
                    }
                    String salt;
                    if (valid) {
                        int[] inverse = new int[size];
                        for (int i = 0; i < size; i++) {
                            // inverse undoes the permutation: positions {2, 0, 1} give inverse {1,
                            // 2, 0}, so the salt is chars[1], chars[2], chars[0]. A duplicated
                            // position leaves some inverse slots at 0, which then take chars[0].
                            inverse[positions.get(i)] = i;
                        }
                        StringBuilder saltBuilder = new StringBuilder();
                        for (int i = 0; i < size; i++) {
                            saltBuilder.appendCodePoint(charList.get(inverse[i]));
                        }
                        salt = saltBuilder.toString();
                    } else {
                        salt = "";
                    }
                    // The salt is appended to the joined parameter string, not added as a
                    // parameter.
                    sign = Tools.a(requestParams.toString() + salt);
                }
                params.put("sign", sign);
                // 连接
                FormBody.Builder body = new FormBody.Builder();
                StringBuilder keyAndValue = new StringBuilder();
                // The form body follows the map's own iteration order, not the sorted order used
                // for signing; the logged string is built alongside it.
                for (String key : (Set<String>) params.keySet()) {
                    String value = (String) params.get(key);
                    body.add(key, value);
                    if (keyAndValue.length() > 1) {
                        keyAndValue.append("&").append(key).append("=").append(value);
                    } else {
                        keyAndValue.append(key).append("=").append(value);
                    }
                }
                Logger.debug("HttpRequest", "getRequest: " + url + "?" + keyAndValue);
                // HttpClient.route is applied only to the request URL, so the debug log above
                // shows the unrouted url.
                Request request = new Request.Builder().url(HttpClient.route(url)).post(body.build()).build();
                // Local URLs use the primary client and remote ones the secondary client.
                // Each is created once, under the lock, with 60 s timeouts.
                if (local) {
                    if (client.primaryClient == null) {
                        client.primaryClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();
                    }
                    // OkHttp's enqueue is asynchronous, so the lock is held only while the request
                    // is built, not while its response is awaited.
                    client.primaryClient.newCall(request).enqueue(new CallbackWrapper(rid, client));
                } else {
                    if (client.secondaryClient == null) {
                        client.secondaryClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                                .readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();
                    }
                    client.secondaryClient.newCall(request).enqueue(new CallbackWrapper(rid, client));
                }
            }
        }
    }
}
