/*
 * Stand-in for the car box (not part of the app; the real box can't be had here). It answers the box's HTTP
 * commands (POST /cgi-bin/server.cgi), uploads (POST /cgi-bin/upload.cgi) and its WebSocket from state it keeps:
 * box info, car info, settings by name, paired devices, car logo, logs and the firmware update state.
 * A firmware or car-app image is the text "BOXFW <version>" or "BOXAPP <version>" on its first line, as the vendor
 * stand-in serves it; the box takes its new version from there. A module image holds, for each module it carries,
 * the line "BOXFW <version>" followed by the line "<module> <id>". With no logo uploaded (or after a reset) the box
 * shows a default logo of its own.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxStandIn extends Dispatcher {
    public final JSONObject boxInfo = new JSONObject();
    public final JSONObject carInfo = new JSONObject();
    public final JSONObject settings = new JSONObject();
    public final JSONArray devices = new JSONArray();
    public final JSONArray modules = new JSONArray();
    /** The car-side app (AppInfo), null while it doesn't run. */
    public JSONObject appInfo;
    /** The logo uploaded to the box, null while there is none (the box then serves defaultLogo). */
    public byte[] logo;
    /** The box's own default logo: a plain blue 120x120 PNG. */
    public final byte[] defaultLogo = solidPng(120, 120, 0xFF1565C0);
    /** Answer 501 to infos over HTTP, as a box that wants the WebSocket does. */
    public boolean answer501;
    /** The box's WebSocket fails (its socket server is down). */
    public boolean socketDown;
    /** The box drops its WebSocket link at the next message (as a box being unplugged does). */
    public boolean dropWebSocket;
    /** The box is unplugged: it answers nothing, each connection drops. */
    public volatile boolean unplugged;
    /** The connection breaks during every upload, as when the box loses power; uploadsCut counts them. */
    public volatile boolean cutUploads;
    public volatile int uploadsCut;
    /** The firmware version the box finds through its own update check on the WebSocket ("" = none). */
    public String offeredVersion = "";
    public final List<String> commands = new ArrayList<>();
    /** Settings whose write fails at the box (answered with an HTTP error). */
    public final java.util.Set<String> failingItems = new java.util.HashSet<>();
    public final List<JSONObject> proxyReplies = new ArrayList<>();
    public final Map<String, byte[]> uploads = new TreeMap<>();
    public long clockMillis;
    public int restarts;

    private final StringBuilder log = new StringBuilder();
    private final Map<String, Integer> statistics = new TreeMap<>();
    private boolean readyForUpdate;
    private String pendingVersion;
    /** The modules that the image being installed updates, with their new versions. */
    private final Map<JSONObject, String> pendingModules = new LinkedHashMap<>();
    private int progress = -1;
    private boolean updateFailed;
    private WebSocket socket;

    public BoxStandIn() {
        try {
            boxInfo.put("uuid", "BOX-0001").put("ver", "2024.01.01").put("mfd", "2023-06-01")
                    .put("mac", "00:E0:4C:12:34:56").put("fileName", "C2A_fw").put("logFileSuffix", "0001")
                    .put("productType", "C2A_v2").put("bt", "CarBox-BT").put("wifi", "CarBox-5G")
                    .put("code", "CB100").put("boxType", "C2A").put("tabId", "0").put("boxName", "CarBox")
                    .put("wifiChipType", 1).put("cgiVer", "Dec 16 2023 07:56:14").put("needActive", 0)
                    .put("MDLinkType", "CarPlay").put("HULinkType", "CarPlay");
            carInfo.put("brand", "").put("model", "").put("year", 0).put("screen", "1920x720");
            settings.put("fps", 30).put("lang", 1).put("bitRate", 8).put("resolutionWidth", 1920)
                    .put("resolutionHeight", 720).put("autoConn", 1).put("echoDelay", 320).put("CallQuality", 1)
                    .put("wifi5GSwitch", 1).put("wifiChannel", 36);
            devices.put(new JSONObject().put("id", "DEV-1").put("type", "iPhone").put("name", "Phone 1")
                    .put("index", "0").put("time", "2024-05-01 10:00:00"));
            modules.put(new JSONObject().put("name", "Upg").put("version", "1.0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String log() {
        return log.toString();
    }

    /** Sends a message of the box's own to the app over the WebSocket (ConnectServer, TalkToServer). */
    public synchronized boolean sendToApp(JSONObject message) {
        return socket != null && socket.send(message.toString());
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (unplugged) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            // a box whose socket server is down drops the connection instead of upgrading it
            return socketDown ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                    : new MockResponse().withWebSocketUpgrade(new SocketListener());
        }
        String path = String.valueOf(request.getPath());
        try {
            if (path.startsWith("/cgi-bin/upload.cgi")) {
                if (cutUploads) {
                    uploadsCut++;
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                }
                Forms.Part file = Forms.parts(request).get("file");
                if (file == null) {
                    return new MockResponse().setResponseCode(400);
                }
                return json(store(file.fileName, file.data));
            }
            if (path.startsWith("/cgi-bin/server.cgi")) {
                Map<String, String> fields = Forms.fields(request.getBody().readUtf8());
                String cmd = String.valueOf(fields.get("cmd"));
                if (answer501 && "infos".equals(cmd)) {
                    return new MockResponse().setResponseCode(501);
                }
                if ("set".equals(cmd) && failingItems.contains(fields.get("item"))) {
                    return new MockResponse().setResponseCode(500);
                }
                Object reply = command(cmd, fields);
                if (reply == null) {
                    return new MockResponse().setResponseCode(404);
                }
                if (reply instanceof byte[]) {
                    return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                            .setBody(new okio.Buffer().write((byte[]) reply));
                }
                return json(reply.toString());
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e.getMessage()));
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    /** The commands the box got, less the Service page's status polls (BoxMonitor), which run on their own timer. */
    public synchronized List<String> commandsWithoutPolls() {
        List<String> requests = new ArrayList<>(commands);
        requests.removeIf("BoxMonitor"::equals);
        return requests;
    }

    /** Carries out one command; the reply is a JSONObject, a text, the bytes of a file, or null for none. */
    synchronized Object command(String cmd, Map<String, String> fields) throws JSONException {
        commands.add(cmd);
        statistics.merge(cmd, 1, Integer::sum);
        log.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .append(' ').append(cmd).append(' ').append(fields.get("item") == null ? "" : fields.get("item"))
                .append('\n');
        switch (cmd) {
            case "infos":
                return infos();
            case "set":
                return set(String.valueOf(fields.get("item")), String.valueOf(fields.get("val")));
            case "restart":
                restarts++;
                return new JSONObject().put("err", 0);
            case "carInfo":
                carInfo.put("brand", fields.get("brand")).put("model", fields.get("model"))
                        .put("year", parseInt(fields.get("year"), 0));
                return new JSONObject().put("err", 0);
            case "BoxMonitor":
                return new JSONObject().put("BoxMonitor", new JSONObject()
                        .put("MDLinkType", boxInfo.optString("MDLinkType"))
                        .put("HULinkType", boxInfo.optString("HULinkType"))
                        .put("statistics", statistics.isEmpty() ? "" : new JSONObject(statistics).toString()));
            case "syncTime":
                clockMillis = parseLong(fields.get("ts"), System.currentTimeMillis());
                statistics.clear();
                return new JSONObject().put("err", 0);
            case "baiduToken":
                boxInfo.put("BaiduSDKInfo", new JSONObject().put("sdktype", "1").put("token", fields.get("token")));
                return new JSONObject().put("err", 0);
            case "a":
                // the box can't check the vendor's signature here: it stays as it is
                return new JSONObject().put("err", 1);
            case "readyUpdate":
                readyForUpdate = true;
                return new JSONObject().put("err", 0);
            case "upgradeState":
                return upgradeState();
            case "carLogo":
                return logo == null ? defaultLogo : logo;
            case "logFile":
                return log.toString().getBytes(StandardCharsets.UTF_8);
            case "appLogFile":
                return appInfo == null ? null : ("car app " + appInfo.optString("version") + "\n" + log)
                        .getBytes(StandardCharsets.UTF_8);
            default:
                return new JSONObject().put("err", 1).put("msg", "unknown cmd " + cmd);
        }
    }

    private JSONObject infos() throws JSONException {
        JSONObject info = new JSONObject().put("BoxInfo", new JSONObject(boxInfo.toString()))
                .put("CarInfo", new JSONObject(carInfo.toString())).put("DevList", new JSONArray(devices.toString()))
                .put("ModuleInfo", new JSONArray(modules.toString())).put("Settings", new JSONObject(settings.toString()))
                .put("LangList", new JSONArray().put(new JSONObject().put("id", "1").put("name", "English"))
                        .put(new JSONObject().put("id", "2").put("name", "中文")))
                .put("WifiChannelList", new JSONArray().put(new JSONObject().put("id", "36").put("wifiFreq", 5180))
                        .put(new JSONObject().put("id", "6").put("wifiFreq", 2437)));
        if (appInfo != null) {
            info.put("AppInfo", new JSONObject(appInfo.toString()));
        }
        return info;
    }

    private JSONObject set(String item, String value) throws JSONException {
        switch (item) {
            case "delDev":
                for (int i = 0; i < devices.length(); i++) {
                    if (value.equals(devices.getJSONObject(i).optString("id"))) {
                        devices.remove(i);
                        return new JSONObject().put("err", 0);
                    }
                }
                return new JSONObject().put("err", 1);
            case "resetLogo":
                logo = null;
                break;
            case "wifiName":
                boxInfo.put("wifi", value);
                break;
            case "btName":
                boxInfo.put("bt", value);
                break;
            default:
                try {
                    settings.put(item, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    settings.put(item, value);
                }
        }
        return new JSONObject().put("err", 0);
    }

    /** An upload: the car logo, or a firmware / car-app image after readyUpdate. */
    synchronized JSONObject store(String name, byte[] data) throws JSONException {
        uploads.put(String.valueOf(name), data);
        if ("carlogo.png".equals(name)) {
            logo = data;
            return new JSONObject().put("code", 0);
        }
        if (!readyForUpdate) {
            return new JSONObject().put("code", 1);
        }
        readyForUpdate = false;
        String head = new String(data, 0, Math.min(data.length, 64), StandardCharsets.UTF_8).split("\n")[0];
        if (head.startsWith("BOXAPP ") && appInfo != null) {
            appInfo.put("version", head.substring(7).trim());
            return new JSONObject().put("code", 0);
        }
        updateFailed = !head.startsWith("BOXFW ");
        pendingVersion = updateFailed ? null : head.substring(6).trim();
        // each "BOXFW <version>" line followed by a line naming one of the box's modules updates that module
        String[] lines = new String(data, StandardCharsets.UTF_8).split("\n");
        pendingModules.clear();
        for (int line = 1; line < lines.length; line += 2) {
            for (int i = 0; i < modules.length(); i++) {
                if (lines[line - 1].startsWith("BOXFW ")
                        && lines[line].startsWith(modules.getJSONObject(i).optString("name") + " ")) {
                    pendingModules.put(modules.getJSONObject(i), lines[line - 1].substring(6).trim());
                }
            }
        }
        progress = 0;
        return new JSONObject().put("code", 0);
    }

    private JSONObject upgradeState() throws JSONException {
        if (progress < 0) {
            return new JSONObject().put("err", 0);
        }
        if (updateFailed) {
            progress = -1;
            return new JSONObject().put("err", 3);
        }
        progress += 25;
        if (progress < 100) {
            return new JSONObject().put("err", 1).put("progress", progress);
        }
        progress = -1;
        for (Map.Entry<JSONObject, String> module : pendingModules.entrySet()) {
            module.getKey().put("version", module.getValue());
        }
        if (pendingModules.isEmpty()) {
            boxInfo.put("ver", pendingVersion);
        }
        return new JSONObject().put("err", 2);
    }

    private static byte[] solidPng(int width, int height, int argb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (BoxStandIn.this) {
                socket = webSocket;
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (dropWebSocket) {
                // the connection ends without a close frame: the server drops it on this error
                throw new IllegalStateException("box unplugged");
            }
            try {
                JSONObject message = new JSONObject(text);
                String action = message.optString("action");
                String cmd = message.optString("cmd");
                if ("LongExsitProxy".equals(cmd)) {
                    synchronized (BoxStandIn.this) {
                        proxyReplies.add(message);
                    }
                } else if ("CheckUpdate".equals(action)) {
                    webSocket.send(new JSONObject().put("job", "check").put("stat", "end")
                            .put("newVersion", offeredVersion).toString());
                } else if ("upgrade".equals(action)) {
                    for (int percent = 25; percent <= 100; percent += 25) {
                        webSocket.send(new JSONObject().put("job", "update").put("stat", "run")
                                .put("percent", percent + "%").toString());
                    }
                    synchronized (BoxStandIn.this) {
                        boxInfo.put("ver", message.optString("version"));
                    }
                    webSocket.send(new JSONObject().put("job", "update").put("stat", "end")
                            .put("errinfo", "No err").toString());
                } else if ("ap".equals(action) && !"markLongExsit".equals(cmd)) {
                    webSocket.send(answer(message, cmd).toString());
                }
            } catch (JSONException e) {
                webSocket.send("{\"err\":1}");
            }
        }

        private JSONObject answer(JSONObject message, String cmd) throws JSONException {
            JSONObject reply = new JSONObject().put("cmd", cmd).put("seq", message.optString("seq"));
            if ("uploadfile".equals(cmd)) {
                byte[] data = Base64.getMimeDecoder().decode(message.optString("val"));
                return reply.put("data", store(message.optString("item"), data));
            }
            Map<String, String> fields = new TreeMap<>();
            for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, message.optString(key));
            }
            Object data = command(cmd, fields);
            if (data instanceof byte[]) {
                byte[] bytes = (byte[]) data;
                return reply.put("data", "carLogo".equals(cmd) ? Base64.getEncoder().encodeToString(bytes)
                        : new String(bytes, StandardCharsets.UTF_8));
            }
            return data == null ? reply : reply.put("data", data);
        }
    }
}
