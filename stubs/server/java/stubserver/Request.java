// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: one parsed HTTP request. Query string, form body and JSON object body are merged into
// one parameter view, since the app sends the same keys in any of those transports.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as handlers see it. {@link #param} gives every value as a string: query parameters
 * first, then form fields or the members of a JSON object body (the body wins on a clash). A JSON
 * member holding an object or array is kept as its JSON text, and {@link #json} gives it back as a
 * JsonElement (it also parses a form field that holds JSON text, e.g. {@code skus=[{"mpId":1}]}).
 * JSON nulls count as absent. {@link #ut} looks in the parameters, then a header, then a cookie.
 */
public final class Request {
    private final String method;
    private final String path;
    private final Headers headers;
    private final String body;
    private final JsonElement jsonBody;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, JsonElement> jsonParams = new LinkedHashMap<>();

    Request(String method, String path, String rawQuery, Headers headers, byte[] bodyBytes) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        parseForm(rawQuery);
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String trimmed = body.trim();
        JsonElement parsed = null;
        if (type.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                parsed = trimmed.isEmpty() ? null : JsonParser.parseString(trimmed);
            } catch (RuntimeException notJson) {
                parsed = null;
            }
        }
        this.jsonBody = parsed;
        if (parsed != null && parsed.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v == null || v.isJsonNull()) {
                    continue;
                }
                jsonParams.put(e.getKey(), v);
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (parsed == null && !trimmed.isEmpty()
                && (type.contains("x-www-form-urlencoded") || (type.isEmpty() && trimmed.contains("=")))) {
            parseForm(trimmed);
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** "GET", "POST", ... */
    public String method() {
        return method;
    }

    /** The request path with repeated slashes collapsed, e.g. "/redev-oms-web/pickup/listOrder". */
    public String path() {
        return path;
    }

    /** All parameters, merged (read-only). */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The parameter's string value, or null when it is absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter's string value, or {@code def} when it is absent or blank. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v;
    }

    /** True when the parameter is present and not blank. */
    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.trim().isEmpty();
    }

    /** The parameter's value; a missing or blank one ends the request with fail("1", "缺少参数: name"). */
    public String require(String name) {
        if (!has(name)) {
            throw new Reply.Failure(Reply.fail("1", "缺少参数: " + name));
        }
        return params.get(name).trim();
    }

    /** The parameter as a long, {@code def} when absent or blank; a non-number ends the request with a fail reply. */
    public long longParam(String name, long def) {
        if (!has(name)) {
            return def;
        }
        try {
            return Long.parseLong(params.get(name).trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure(Reply.fail("1", "参数不是数字: " + name + "=" + params.get(name)));
        }
    }

    /** The parameter as an int, {@code def} when absent or blank; a non-number ends the request with a fail reply. */
    public int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    /**
     * The parameter as JSON: the member of a JSON body as sent, or a string parameter parsed as JSON
     * (a plain string that is not JSON comes back as a JSON string). Null when absent.
     */
    public JsonElement json(String name) {
        JsonElement v = jsonParams.get(name);
        if (v != null && !(v.isJsonPrimitive() && v.getAsJsonPrimitive().isString())) {
            return v;
        }
        String s = params.get(name);
        if (s == null) {
            return null;
        }
        try {
            return JsonParser.parseString(s);
        } catch (RuntimeException notJson) {
            return new com.google.gson.JsonPrimitive(s);
        }
    }

    /** The whole body parsed as JSON (object or array), or null when the body was not JSON. */
    public JsonElement jsonBody() {
        return jsonBody;
    }

    /** The JSON object body, or an empty object. */
    public JsonObject jsonObject() {
        return jsonBody != null && jsonBody.isJsonObject() ? jsonBody.getAsJsonObject() : new JsonObject();
    }

    /** The raw body text (UTF-8). */
    public String body() {
        return body;
    }

    /** A request header (case-insensitive name), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A cookie's value, or null. */
    public String cookie(String name) {
        for (String line : headers.getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                    return part.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    /** The login token: parameter (JSON field, query or form) "ut", else header "ut", else cookie "ut"; null if none. */
    public String ut() {
        if (has("ut")) {
            return param("ut").trim();
        }
        String h = header("ut");
        if (h != null && !h.trim().isEmpty()) {
            return h.trim();
        }
        String c = cookie("ut");
        return c == null || c.isEmpty() ? null : c;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
