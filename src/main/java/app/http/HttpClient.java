/*
 * Runs the app's HTTP requests on a bounded thread pool and reports their outcomes as Android
 * Messages to a MessageHandler, keyed by an integer request id. Uploads are written as hand-built
 * multipart/form-data. Posts and downloads send a raw byte body, and downloads stream the response
 * into a file while reporting its size and byte counts. openConnection picks a Network for each
 * address, and route can send every address to a test server named by a system property. baseUrl,
 * the two Networks and the WebSocket flag are shared state, and setting the IP or rebinding the
 * networks reconnects the WebSocket when it is enabled.
 */
package app.http;

import app.update.Logger;
import android.net.Network;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ui.MessageHandler;
import app.websocket.WebSocketUtil;

import cn.quamemex.boxsdk.Tools;

import app.update.Logger;

import okhttp3.OkHttpClient;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class HttpClient {

    /**
     * Created by setWebSocketEnabled; setBaseUrlByIp and rebindNetworks connect it only when it is
     * non-null and webSocketEnabled is true.
     */
    public WebSocketUtil webSocket;

    /** 访问含 "192.168." 或 ".cgi" 的地址时用于打开连接的 Network，为 null 时使用默认网络 */
    public Network localNetwork;

    /** 访问其余地址时用于打开连接的 Network，为 null 时使用默认网络 */
    public Network remoteNetwork;

    public OkHttpClient primaryClient;

    public OkHttpClient secondaryClient;

    /**
     * While false, neither setBaseUrlByIp nor rebindNetworks touches the WebSocket.
     */
    public boolean webSocketEnabled = false;

    public String baseUrl;

    public HttpClient() {

        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // One counter is shared by every thread this factory makes, so the threads are named
        // HttpRequest-1, HttpRequest-2 and so on.
        AtomicLong counter = new AtomicLong(0L);
        ThreadFactory factoryWrapper = runnable -> {
            Thread thread = threadFactory.newThread(runnable);
            thread.setName("HttpRequest-" + counter.incrementAndGet());
            return thread;
        };

        // There are 3 core threads and up to 5 in all, and extra idle threads expire after 1
        // second. With the 3 core threads busy, new tasks wait in the 50-slot queue, and the pool
        // grows toward 5 only once the queue is full. Past that, execute throws
        // RejectedExecutionException, the default policy, which executeRequest catches.
        threadPool = new ThreadPoolExecutor(
                3,
                5,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(50),
                factoryWrapper
        );
    }
    /** 附加到下载请求的请求头，可为 null。 */
    public ConcurrentHashMap requestHeaders = null;

    /** 上传请求序号生成器，序号作为回调标识随消息发送给 Handler。 */
    public final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Receives every progress and result Message sent by sendProgress and sendResult.
     */
    public final MessageHandler handler = new MessageHandler(this);

    /** 按请求序号保存的回调。 */
    public final ConcurrentHashMap callbacks = new ConcurrentHashMap();

    public ThreadPoolExecutor threadPool;

    /**
     * Joins map into "key=value&..." with values left unescaped. A null map logs the address and
     * returns "". For a ".cgi" address whose map has no "sign" key, it adds "ts", sorts the keys
     * and appends a signature. For example {b=2, a=1} gives "a=1&b=2&ts=<millis>&sign=<sig>". Any
     * other map keeps its own iteration order.
     */
    public static String buildQuery(String str2, AbstractMap map) {
        if (map == null) {
            Logger.info("HttpRequest", "getFormData: " + str2);
            return "";
        }

        if (str2.contains(".cgi") && !map.containsKey("sign")) {
            // This writes into the caller's map, so "ts" stays in it after the call.
            map.put("ts", String.valueOf(System.currentTimeMillis()));
            ArrayList arrayList = new ArrayList(map.keySet());
            // Sorting the keys in natural String order makes the signed text the same whatever the
            // map's iteration order.
            Collections.sort(arrayList);

            StringBuilder signSource = new StringBuilder();
            StringBuilder query = new StringBuilder();

            for (int i6 = 0; i6 < arrayList.size(); i6++) {
                if (signSource.length() > 0) {
                    signSource.append("&");
                    query.append("&");
                }
                String value = (String) map.get(arrayList.get(i6));
                // Only the "sg" value has '+' replaced by "%2B", and only in the query. signSource
                // keeps the raw '+', so the signature covers the unescaped value.
                if ("sg".equals(arrayList.get(i6))) {
                    String encoded = value.replaceAll("\\+", "%2B");
                    query.append((String) arrayList.get(i6));
                    query.append("=");
                    query.append(encoded);
                } else {
                    query.append((String) arrayList.get(i6));
                    query.append("=");
                    query.append(value);
                }
                signSource.append((String) arrayList.get(i6));
                signSource.append("=");
                signSource.append(value);
            }
            // The signature is computed over the sorted raw pairs, then appended last, outside the
            // sorted order.
            String signature = Tools.sign(signSource.toString());
            query.append("&sign=").append(signature);
            return query.toString();

        } else {
            // The unsigned path follows the map's iteration order, and values must be Strings or
            // the cast throws.
            StringBuilder builder2 = new StringBuilder();
            for (Object key : map.keySet()) {
                String str6 = (String) map.get(key);
                if (builder2.length() > 0) {
                    builder2.append("&");
                }
                builder2.append(key);
                builder2.append("=");
                builder2.append(str6);
            }
            return builder2.toString();
        }
    }

    /**
     * Closes closeable, skipping null and printing any exception from close instead of passing it
     * on.
     */
    private void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 根据 URL 特征选择 Network 并打开连接。
     * - 含 ".cgi" 或 "192.168." → localNetwork
     * - 其余 → remoteNetwork
     */
    public final HttpURLConnection openConnection(String url) throws IOException {
        // route may rewrite the whole address, but the local/remote test below reads the original
        // url. A redirected box address therefore still opens through localNetwork.
        URL urlObj = new URL(route(url));
        boolean isLocal = url.contains("192.168.") || url.contains(".cgi");

        if (isLocal) {
            Network network = localNetwork;
            return network == null
                    ? (HttpURLConnection) urlObj.openConnection()
                    : (HttpURLConnection) network.openConnection(urlObj);
        }
        Network network = remoteNetwork;
        return network == null
                ? (HttpURLConnection) urlObj.openConnection()
                : (HttpURLConnection) network.openConnection(urlObj);
    }

    /**
     * The what codes used in this class are 2 for a total size, 3 for a running byte count and 4
     * for an elapsed time in ms. arg1 is the request id and obj is the boxed number.
     */
    public final void sendProgress(int id, int type, Number value) {
        Message msg = Message.obtain();
        msg.what = type;
        msg.arg1 = id;
        msg.obj = value;
        handler.sendMessage(msg);
    }

    /**
     * what is 1 for success and 0 for failure; obj is the response text or the error text.
     */
    public final void sendResult(int id, String message, boolean success) {
        Message msg = Message.obtain();
        msg.what = success ? 1 : 0;
        msg.arg1 = id;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 统一的上传请求逻辑，封装 urlConnection 创建、错误处理和资源清理。
     */
    public final void uploadInner(String urlStr, HashMap<String, String> map, String fileName, FileInputStream fis, String fileName2, ProgressCallback callback) {
        // The id is taken and its callback stored before any work, so the callback is registered
        // before the first Message for that id can be sent.
        int id = requestCounter.incrementAndGet();
        callbacks.put(id, callback);
        HttpURLConnection connection = null;
        String logUrl = urlStr.startsWith("http") ? urlStr : baseUrl + urlStr;
        Logger.info("HttpRequest", "uploadInner: " + logUrl);
        // buildQuery is called here only for the log line. For a ".cgi" address it still puts "ts"
        // into map, and writeFormFields then sends it as a form field. "sign" goes only into the
        // logged string.
        Logger.info("HttpRequest", "uploadInner: FormData:" + buildQuery(logUrl, map));
        try {
            HttpURLConnection conn = openConnection(logUrl);
            connection = conn;
            // writeUploadRequest catches everything and reports its own result, so this catch only
            // sees errors from opening the connection.
            writeUploadRequest(conn, map, fileName, fis, fileName2, id);
        } catch (Exception e) {
            Logger.error("HttpRequest", "uploadInner: " + e.getMessage());
            sendResult(id, e.getMessage(), false);
        } finally {
            if (connection != null) {
                // This runs after writeUploadRequest has read the response and closed both of its
                // streams.
                connection.disconnect();
            }
        }
    }

    /** 将 requestHeaders 中的所有头写入连接。 */
    public final void applyRequestHeaders(HttpURLConnection connection) {
        if (this.requestHeaders != null) {
            Iterator iterator = this.requestHeaders.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Keys and values must be Strings or the cast throws ClassCastException.
                connection.setRequestProperty(key, (String) this.requestHeaders.get(key));
            }
        }
    }

    /**
     * 将 fileName、map 表单字段和文件流写入 multipart/form-data 连接的输出流。
     * 文件流以 4096 字节缓冲分段拷贝。
     */
    public final void writeUploadRequest(HttpURLConnection connection, HashMap<String, String> formData, String fileName, FileInputStream fis, String fileName2, int id) {
        DataOutputStream outputStream = null;
        InputStream is = null;
        try {
            // writeFormFields hard-codes the same literal boundary, so both must change together.
            String boundary = "*******";
            String fullBoundary = "--" + boundary;
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // getOutputStream connects, so every request property has to be set above this line;
            // HttpURLConnection rejects changes after connecting.
            outputStream = new DataOutputStream(connection.getOutputStream());

            // The form fields go before the file part.
            writeFormFields(outputStream, formData);

            outputStream.writeBytes(fullBoundary + "\r\n");
            // fileName is the form field name, and fileName2 is the filename the server receives.
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fileName + "\";filename=\"" + fileName2 + "\"" + "\r\n");
            outputStream.writeBytes("\r\n");

            // available() gives the bytes readable without blocking. It is used as the file size
            // for the what=2 progress message.
            int fileSize = fis.available();
            Logger.info("HttpRequest", "uploadInner: fileSize=" + fileSize + ", fileName=" + fileName2);
            sendProgress(id, 2, fileSize);

            // Timing starts before the copy, so elapsed covers sending the body and waiting for
            // the response.
            long startTime = SystemClock.elapsedRealtime();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // First the file part ends, then the closing boundary "--*******--" ends the multipart
            // body.
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes(fullBoundary + "--" + "\r\n");
            // fis is closed here, after a full copy.
            fis.close();

            outputStream.flush();
            // getResponseCode blocks until the server answers or the 60 s read timeout runs out.
            int code = connection.getResponseCode();
            Logger.info("HttpRequest", "uploadInner: code=" + code);

            // 200, 201 and 202 all count as success. Any other code is sent as a failure whose
            // text is the bare number, e.g. "500".
            if (code == 202 || code == 200 || code == 201) {
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                Logger.info("HttpRequest", "uploadInner: time=" + elapsed + "ms, " + connection.getURL().toString());
                InputStream input = connection.getInputStream();
                is = input;
                InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8);
                StringBuilder result = new StringBuilder();
                while (true) {
                    int b = reader.read();
                    if (b == -1) break;
                    // The response is decoded as UTF-8 one char at a time.
                    result.append((char) b);
                }
                sendResult(id, result.toString(), true);
            } else {
                sendResult(id, code + "", false);
            }
        } catch (Throwable e) {
            Logger.error("HttpRequest", "uploadInner: " + e.getMessage());
            // Thrown errors carry a "#" prefix here, which sets them apart from the bare status
            // code sent above.
            sendResult(id, "#" + e.getMessage(), false);
        } finally {
            // Output is closed before input; each close is done separately, so one failure does
            // not skip the other.
            closeSilently(outputStream);
            closeSilently(is);
        }
    }

    /**
     * 枚举 formData 的所有字段写入 multipart 表单，其中部分字段以 Modified UTF-8 写入。
     */
    public static void writeFormFields(DataOutputStream os, HashMap<String, String> formData) throws IOException {
        // A null map writes no fields, so the body starts directly with the file part.
        if (formData == null) return;
        // Fields are written in HashMap iteration order, each as its own part.
        for (String key : formData.keySet()) {
            String value = formData.get(key);
            os.writeBytes("--*******" + "\r\n");
            os.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            os.writeBytes("\r\n");
            // "loc", "model", "notes" and "manufacturer" go through writeModifiedUtf8, so their
            // non-ASCII chars become multi-byte sequences. writeBytes, used for the other keys,
            // keeps only the low byte of each char, so only ASCII arrives intact there.
            if ("loc".equals(key)) {
                writeModifiedUtf8(value + "\r\n", os);
            } else if ("model".equals(key)) {
                writeModifiedUtf8(value + "\r\n", os);
            } else if ("notes".equals(key)) {
                writeModifiedUtf8(value + "\r\n", os);
            } else if ("manufacturer".equals(key)) {
                writeModifiedUtf8(value + "\r\n", os);
            } else {
                os.writeBytes(value + "\r\n");
            }
        }
    }

    /** 以 Modified UTF-8 格式写入字符串（用于 multipart 表单字段）。 */
    public static void writeModifiedUtf8(String str, DataOutputStream os) throws IOException {
        // The first pass counts encoded bytes: 1 for chars 1..127, 2 for 0 and 128..2047, and 3
        // above 2047. For example "aé€" gives 1+2+3 = 6.
        int exMaxCharCount = str.length();
        int exMaxUtfLength = 0;
        for (int i = 0; i < exMaxCharCount; i++) {
            int c = str.charAt(i);
            if (c >= 1 && c <= 127) exMaxUtfLength++;
            else if (c > 2047) exMaxUtfLength += 3;
            else exMaxUtfLength += 2;
        }
        // This is the same 65535-byte limit as DataOutputStream.writeUTF, but no length prefix is
        // written; the bytes go raw into the form body.
        if (exMaxUtfLength > 65535) {
            throw new UTFDataFormatException("encoded string too long: " + exMaxUtfLength + " bytes");
        }
        byte[] utfBytes = new byte[exMaxUtfLength];
        int index = 0;
        int c;
        int strLen = 0;
        // The fast path copies the leading ASCII run byte for byte until the first char outside
        // 1..127.
        while (index < exMaxCharCount && (c = str.charAt(index)) >= 1 && c <= 127) {
            utfBytes[strLen++] = (byte) c;
            index++;
        }
        while (index < exMaxCharCount) {
            c = str.charAt(index);
            if (c >= 1 && c <= 127) {
                utfBytes[strLen++] = (byte) c;
            } else if (c > 2047) {
                // Three-byte form 1110xxxx 10xxxxxx 10xxxxxx. For example '€' (0x20AC) becomes E2
                // 82 AC. Each half of a surrogate pair is encoded separately this way, as Modified
                // UTF-8 does.
                utfBytes[strLen++] = (byte) (224 | ((c >> 12) & 15));
                utfBytes[strLen++] = (byte) (128 | ((c >> 6) & 63));
                utfBytes[strLen++] = (byte) (128 | ((c >> 0) & 63));
            } else {
                // Two-byte form 110xxxxx 10xxxxxx, also used for char 0, so a zero byte never
                // appears. For example 'é' (0xE9) becomes C3 A9.
                utfBytes[strLen++] = (byte) (192 | ((c >> 6) & 31));
                utfBytes[strLen++] = (byte) (128 | ((c >> 0) & 63));
            }
            index++;
        }
        // strLen equals exMaxUtfLength here, because both passes apply the same byte counts.
        os.write(utfBytes, 0, exMaxUtfLength);
    }

    /**
     * 发送 POST 请求体，并以 UTF-8 读取响应文本。
     */
    public final void postInner(HttpURLConnection connection, byte[] data, int id) {
        OutputStream os = null;
        InputStreamReader isr = null;
        String str = "HttpRequest";
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Charset", "UTF-8");
            // 10 s timeouts, against 60 s for uploads and 20 s for downloads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            long startTime = SystemClock.elapsedRealtime();
            connection.connect();

            // getOutputStream needs doOutput, which is set above.
            os = new DataOutputStream(connection.getOutputStream());
            os.write(data);
            os.flush();
            os.close();

            // Only 200 counts as success here, while uploads also accept 201 and 202.
            if (connection.getResponseCode() == 200) {
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                Logger.info(str, "postInner: time=" + elapsed + "ms, " + connection.getURL().toString());
                InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
                isr = reader;
                StringBuilder result = new StringBuilder();
                while (true) {
                    int b = reader.read();
                    if (b == -1) break;
                    result.append((char) b);
                }
                sendResult(id, result.toString(), true);
                // The elapsed ms follows the result as a what=4 progress message.
                sendProgress(id, 4, elapsed);
            } else {
                int code = connection.getResponseCode();
                // The failure text is only the code, e.g. "404".
                sendResult(id, code + "", false);
            }
        } catch (Exception e) {
            Logger.error(str, "postInner: C " + e.getMessage());
            // getMessage can be null, in which case the Message's obj is null.
            sendResult(id,  e.getMessage(), false);
        } finally {
            if (os != null) {
                try { os.close(); } catch (Exception e) { e.printStackTrace(); }
            }
            if (isr != null) {
                try { isr.close(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * POSTs data, then streams a 200 response into the file at path str. It reports Content-Length
     * (what=2) and the running total after every read (what=3). The result text is "----" followed
     * by the length.
     */
    public final void downloadInner(HttpURLConnection connection, byte[] data, String str, int id) {
        String str4 = "downloadInner: ResponseCode ";
        String str5 = "HttpRequest";
        DataOutputStream os = null;
        InputStream is = null;
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Charset", "UTF-8");

            // Extra headers are applied after the fixed ones and replace them on the same key; for
            // example a "Charset" entry overrides UTF-8.
            applyRequestHeaders(connection);

            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            long startTime = SystemClock.elapsedRealtime();
            connection.connect();

            os = new DataOutputStream(connection.getOutputStream());
            os.write(data);
            os.flush();
            os.close();

            if (connection.getResponseCode() == 200) {
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                Logger.info(str5, "downloadInner: time=" + elapsed + "ms, " + connection.getURL().toString());
                InputStream input = connection.getInputStream();
                is = input;
                // getContentLength returns -1 when the server sends no length.
                int contentLength = connection.getContentLength();
                sendProgress(id, 2, contentLength);

                // FileOutputStream truncates any existing file at str.
                File file = new File(str);
                is = connection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The buffer is 1 KB, with one what=3 message per read.
                byte[] bArr = new byte[1024];
                int totalBytesRead = 0;
                while (true) {
                    int bytesRead = is.read(bArr);

                    if (bytesRead == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    sendProgress(id, 3, totalBytesRead);

                }
                // The download is complete only if the bytes read match Content-Length. With no
                // length, any non-empty body counts as complete and its size becomes the reported
                // length. For example, length 5000 with 4096 bytes read gives "----5000" as a
                // failure, while no length with 4096 bytes gives "----4096" as a success.
                boolean complete = totalBytesRead == contentLength;
                if (contentLength < 0 && totalBytesRead > 0) {
                    contentLength = totalBytesRead;
                    complete = true;
                }
                fileOutputStream.close();
                sendResult(id, "----" + contentLength, complete);
            } else {
                int code = connection.getResponseCode();
                Logger.info(str5, str4 + connection.getResponseCode());
                // The failure text looks like "ResponseCode 404".
                sendResult(id, "ResponseCode " + code, false);
            }
        } catch (Exception e) {
            Logger.error(str5, "downloadInner: " + e.getMessage());
            sendResult(id,  e.getMessage(), false);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    /**
     * Fetches url (a box command such as carLogo or logFile, or a vendor file) into destPath.
     * download does not check threadPool for null, unlike post.
     */
    public final void download(String url, AbstractMap params, String destPath, ProgressCallback progress) {
        // Runs the download on the pool; when the pool is full, execute throws
        // RejectedExecutionException to the caller.
        threadPool.execute(new HttpRequestTask(this, url, params, destPath, progress));
    }

    /**
     * Test setting: the system property "boxsettings.server" ("host:port") sends every box and vendor
     * address (http, https, ws) to that server over plain http/ws; unset, addresses stay as built.
     */
    public static String route(String url) {
        String server = System.getProperty("boxsettings.server");
        int scheme = url == null ? -1 : url.indexOf("://");
        // A null url, an empty property or an address without "://", such as a bare path, is
        // returned unchanged.
        if (TextUtils.isEmpty(server) || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return (url.startsWith("ws") ? "ws://" : "http://") + server + (path < 0 ? "" : url.substring(path));
    }

    public final void post(String path, AbstractMap<String, String> params, ResultCallback callback) {
        ThreadPoolExecutor executor = this.threadPool;
        // Without a pool the request is only logged; the callback is not called.
        if (executor == null) {
            Logger.error("HttpRequest", "post: threadPool = null");
            return;
        }
        // A full pool makes execute throw to the caller; executeRequest is the variant that turns
        // a rejection into onFailure.
        executor.execute(new DispatchTask(this, path, params, callback));
    }

    public final void executeRequest(int i, String path, AbstractMap<String, String> params, ResultCallback result) {
        try {
            this.threadPool.execute(new SignedPostTask(this, i, path, params, result));
        } catch (Exception | Error e) {
            Logger.warn("HttpRequest", "HttpRequest rejected, queue full." + e);
            result.onFailure("SDK thread pool is busy, request dropped");
        }
    }

    public final void setBaseUrlByIp(String ip) {
        // A null or empty ip leaves baseUrl and the WebSocket unchanged.
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        this.baseUrl = "http://" + ip + "/cgi-bin/";
        Logger.info("HttpRequest", "setBaseUrlByIp: " + this.baseUrl);
        if (this.webSocketEnabled && this.webSocket != null) {
            // The second BaseUrlCallback argument is 0 here and 1 in rebindNetworks.
            this.webSocket.connect(ip, this.localNetwork, this.remoteNetwork, new BaseUrlCallback(this, 0));
        }
    }

    /**
     * Creates the WebSocketUtil on the first call even when enabled is false, and never connects.
     * Connecting waits for setBaseUrlByIp or rebindNetworks.
     */
    public final void setWebSocketEnabled(boolean enabled) {
        Logger.info("HttpRequest", "useWebSocket: " + enabled);
        this.webSocketEnabled = enabled;
        if (this.webSocket == null) {
            this.webSocket = new WebSocketUtil();
        }
    }

    /**
     * 两个 Network 都已设置时，用 baseUrl 中的 IP 重新连接 WebSocket。
     */
    public final void rebindNetworks() {
        if (!this.webSocketEnabled || this.webSocket == null || TextUtils.isEmpty(this.baseUrl)) {
            return;
        }
        String ip = this.baseUrl.replace("http://", "").replace("/cgi-bin/", "");
        if (TextUtils.isEmpty(ip) || this.remoteNetwork == null || this.localNetwork == null) {
            return;
        }
        this.webSocket.connect(ip, this.localNetwork, this.remoteNetwork, new BaseUrlCallback(this, 1));
    }
}
