/*
 * Stand-in for the box vendor's server (not part of the app; the real one can't be had here). It serves the box
 * Wi-Fi config, the update checks answered from a catalogue it is given, the downloads of that catalogue's files,
 * log and feedback uploads (kept as files with their fields), time sync and the policy pages. Activation is a
 * licence server: this stand-in always refuses it.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorStandIn extends Dispatcher {
    /** One downloadable file of the catalogue: a firmware, a module, a rollback image or a car-side app. */
    public static final class Release {
        public final String kind;
        public final String name;
        public final String version;
        public final String id;
        public final String notes;

        Release(String kind, String name, String version, String id, String notes) {
            this.kind = kind;
            this.name = name;
            this.version = version;
            this.id = id;
            this.notes = notes;
        }

        /** "BOXFW <version>" (or "BOXAPP <version>"), then "<name> <id>"; a module download joins these in turn. */
        byte[] image() {
            String head = "app".equals(kind) ? "BOXAPP " : "BOXFW ";
            return (head + version + "\n" + name + " " + id + "\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** One upload that the server kept: its fields and where its file is. */
    public static final class Upload {
        public final String path;
        public final Map<String, String> fields;
        public final File file;

        Upload(String path, Map<String, String> fields, File file) {
            this.path = path;
            this.fields = fields;
            this.file = file;
        }
    }

    public final List<Release> catalogue = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();
    public final List<String> paths = new ArrayList<>();
    /** The form fields of the last request on each path. */
    public final Map<String, Map<String, String>> lastFields = new LinkedHashMap<>();
    /** The box addresses that the Wi-Fi config hands out, as dotted IPv4 text (the vendor lists at least one). */
    public final List<String> boxAddresses = new ArrayList<>(Collections.singletonList("192.168.50.2"));
    public String lastSyncData;

    private final File folder;
    private final String token = UUID.randomUUID().toString();

    public VendorStandIn(File folder) {
        this.folder = folder;
    }

    public Release add(String kind, String name, String version, String id, String notes) {
        Release release = new Release(kind, name, version, id, notes);
        catalogue.add(release);
        return release;
    }

    private Release find(String kind, String name) {
        Release found = null;
        for (Release release : catalogue) {
            if (release.kind.equals(kind) && (name == null || release.name.equals(name))
                    && (found == null || release.version.compareTo(found.version) > 0)) {
                found = release;
            }
        }
        return found;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = String.valueOf(request.getPath()).replaceAll("/+", "/");
        int query = path.indexOf('?');
        String route = query < 0 ? path : path.substring(0, query);
        synchronized (this) {
            paths.add(route);
        }
        try {
            if (route.endsWith("/upload/log") || route.endsWith("/feedback/upload")) {
                return json(upload(route, request));
            }
            if (route.endsWith("/box/alive")) {
                // the box's server, reached through the phone (ConnectServer): an empty 200 answers its probe
                String cmd = new JSONObject(request.getBody().readUtf8()).optString("cmd");
                return new MockResponse().setResponseCode("alive?".equals(cmd) ? 200 : 400);
            }
            if (route.endsWith("/agreements/")) {
                String type = path.contains("type=terms") ? "Terms of use" : "Privacy policy";
                return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><h1>" + type + "</h1><p>" + path.substring(query + 1) + "</p></body></html>");
            }
            Map<String, String> fields = Forms.fields(request.getBody().readUtf8());
            synchronized (this) {
                lastFields.put(route, fields);
            }
            if (route.endsWith("/upgrade/down")) {
                return download(request.getHeader("Authorization"), fields.get("id"));
            }
            Object reply = answer(route, fields);
            return reply == null ? new MockResponse().setResponseCode(404) : json(reply);
        } catch (JSONException | IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e.getMessage()));
        }
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private synchronized Object answer(String route, Map<String, String> fields) throws JSONException {
        if (route.endsWith("/box/config/wifi")) {
            StringBuilder lan = new StringBuilder();
            for (String address : boxAddresses) {
                String[] b = address.split("\\.");
                // little-endian, as WifiInfo gives addresses
                long value = Long.parseLong(b[0]) | Long.parseLong(b[1]) << 8 | Long.parseLong(b[2]) << 16
                        | Long.parseLong(b[3]) << 24;
                lan.append(lan.length() == 0 ? "" : ",").append((int) value);
            }
            return new JSONObject().put("LAN", lan.toString());
        }
        if (route.endsWith("/upgrade/check2Box")) {
            Release firmware = find("firmware", null);
            String ver = String.valueOf(fields.get("ver"));
            if (firmware == null || firmware.version.compareTo(ver) <= 0) {
                return new JSONObject().put("err", 0).put("ver", "").put("notes", "").put("size", "0")
                        .put("token", "").put("id", "").put("path", "");
            }
            return release(firmware).put("path", firmware.name);
        }
        if (route.endsWith("/upgrade/checkApp")) {
            Release app = find("app", null);
            if (app == null || app.version.compareTo(String.valueOf(fields.get("ver"))) <= 0) {
                return new JSONObject().put("err", 1);
            }
            return release(app);
        }
        if (route.endsWith("/upgrade/moduleUpdate")) {
            JSONArray data = new JSONArray();
            for (Release module : catalogue) {
                if (module.kind.equals("module")) {
                    data.put(new JSONObject().put("module", module.name).put("version", module.version)
                            .put("id", module.id));
                }
            }
            return new JSONObject().put("token", token).put("total", data.length()).put("data", data);
        }
        if (route.endsWith("/upgrade/moduleBeta")) {
            return new JSONObject().put("token", token).put("data", new JSONArray());
        }
        if (route.endsWith("/upgrade/moduleRollback")) {
            Release rollback = find("rollback", null);
            JSONArray data = new JSONArray();
            if (rollback != null) {
                data.put(new JSONObject().put("ver", rollback.version).put("id", rollback.id)
                        .put("size", String.valueOf(rollback.image().length)));
            }
            return new JSONObject().put("total", data.length()).put("token", token).put("type", "img")
                    .put("data", data);
        }
        if (route.endsWith("/activate/v2/is")) {
            return new JSONObject().put("err", 1).put("is", 0).put("msg", "activation refused");
        }
        if (route.endsWith("/sync/time")) {
            lastSyncData = fields.get("data");
            return new JSONObject().put("err", 0);
        }
        return null;
    }

    private JSONObject release(Release release) throws JSONException {
        return new JSONObject().put("err", 0).put("notes", release.notes).put("ver", release.version)
                .put("id", release.id).put("token", token).put("size", String.valueOf(release.image().length));
    }

    /** One file by its id, or for a list of ids ("961,963", a module download) one image carrying each in turn. */
    private synchronized MockResponse download(String authorization, String ids) {
        if (!token.equals(authorization)) {
            return new MockResponse().setResponseCode(401);
        }
        okio.Buffer image = new okio.Buffer();
        for (String id : String.valueOf(ids).split(",")) {
            Release found = null;
            for (Release release : catalogue) {
                if (release.id.equals(id)) {
                    found = release;
                    break;
                }
            }
            if (found == null) {
                return new MockResponse().setResponseCode(404);
            }
            image.write(found.image());
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(image);
    }

    private synchronized JSONObject upload(String route, RecordedRequest request) throws IOException, JSONException {
        Map<String, String> fields = new LinkedHashMap<>();
        Forms.Part file = null;
        for (Forms.Part part : Forms.parts(request).values()) {
            if (part.fileName != null) {
                file = part;
            } else {
                fields.put(part.name, part.text());
            }
        }
        if (file == null) {
            return route.endsWith("/feedback/upload") ? new JSONObject().put("err", 255) : new JSONObject();
        }
        File stored = new File(folder, (uploads.size() + 1) + "_" + new File(file.fileName).getName());
        folder.mkdirs();
        Files.write(stored.toPath(), file.data);
        uploads.add(new Upload(route, fields, stored));
        if (route.endsWith("/feedback/upload")) {
            return new JSONObject().put("err", 0).put("path", "/feedback/" + stored.getName())
                    .put("name", stored.getName());
        }
        return new JSONObject().put("code", "FB-" + uploads.size());
    }
}
