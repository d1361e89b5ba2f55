package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request: query and form fields, and the JSON body. Names are looked up case-insensitively,
 * first among query/form fields, then in the JSON body (top level, then the objects inside it
 * such as "Data", "query", "pageInfo", breadth first).
 */
public class Req {
    final String method;
    final String path;
    final Map<String, String> fields = new HashMap<>();
    JsonElement json;
    String rawBody = "";
    /** The file parts of a multipart body, by part name (lower case). */
    final Map<String, byte[]> files = new HashMap<>();

    Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        r.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = StubServer.readAll(ex.getRequestBody());
        r.rawBody = new String(body, StandardCharsets.UTF_8);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String trimmed = r.rawBody.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            r.json = StubServer.parseJson(trimmed);
        } else if (trimmed.startsWith("\"")) {
            // a JSON string holding JSON (a String body run through a JSON converter)
            JsonElement s = StubServer.parseJson(trimmed);
            if (s != null && s.isJsonPrimitive()) r.json = StubServer.parseJson(s.getAsString());
        } else if (ct == null || !ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            r.parseForm(r.rawBody);
        } else {
            r.parseMultipart(body, ct);
        }
        String headerKey = ex.getRequestHeaders().getFirst("key");
        if (headerKey != null) r.fields.put("header:key", headerKey);
        String agent = ex.getRequestHeaders().getFirst("User-Agent");
        if (agent != null) r.fields.put("header:user-agent", agent);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.fields.put("header:host", host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        return r;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
            }
            fields.put(k.toLowerCase(Locale.ROOT), v);
        }
    }

    /** multipart/form-data: text parts become fields, file parts go to files. */
    private void parseMultipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) files.put(m.group(1).toLowerCase(Locale.ROOT), bytes);
            else fields.put(m.group(1).toLowerCase(Locale.ROOT), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** The value named name (any case), or "" when absent. */
    public String get(String name) {
        String v = fields.get(name.toLowerCase(Locale.ROOT));
        if (v != null) return v;
        JsonElement e = find(name);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    /** The first non-empty of several names. */
    public String any(String... names) {
        for (String n : names) {
            String v = get(n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    public int getInt(String name, int def) {
        try {
            String v = get(name);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A list value: a JSON array, or a comma-separated field. */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = fields.containsKey(name.toLowerCase(Locale.ROOT)) ? null : find(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            return out;
        }
        for (String s : get(name).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /** Breadth-first case-insensitive search of the JSON body. */
    public JsonElement find(String name) {
        if (json == null) return null;
        Deque<JsonElement> queue = new ArrayDeque<>();
        queue.add(json);
        while (!queue.isEmpty()) {
            JsonElement cur = queue.poll();
            if (cur.isJsonObject()) {
                JsonObject o = cur.getAsJsonObject();
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    if (en.getKey().equalsIgnoreCase(name)) return en.getValue();
                }
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    if (en.getValue().isJsonObject()) queue.add(en.getValue());
                }
            } else if (cur.isJsonArray()) {
                JsonArray a = cur.getAsJsonArray();
                if (a.size() > 0 && a.get(0).isJsonObject()) queue.add(a.get(0));
            }
        }
        return null;
    }

    /** The "key" sign the app sent (a field or the JSON body; the header as last resort). */
    String key() {
        String k = get("key");
        return k.isEmpty() ? fields.getOrDefault("header:key", "") : k;
    }

    /** This server's own address as the client reached it, e.g. "http://127.0.0.1:8123". */
    String serverUrl() {
        return "http://" + fields.get("header:host");
    }

    /** The user name, under the spellings the callers use. */
    String username() {
        return any("username", "UserName", "Username");
    }
}
