// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the replies handlers return, in the envelope the app parses ("code":"0" = success).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply. JSON replies go out as HTTP 200 (404 for an unknown path), content type
 * {@code application/json; charset=utf-8}.
 * <ul>
 * <li>{@link #ok(Object)}: {"code":"0","message":"ok","data":…} (data may be null: "data":null is sent)</li>
 * <li>{@code ok(data).with("total", 12)}: extra top-level fields</li>
 * <li>{@link #fail(String, String)}: {"code":code,"message":msg,"errMsg":msg,"data":null}</li>
 * <li>{@link #raw(JsonObject)}: any top-level shape, e.g. LoginBean {code, ut, message}</li>
 * </ul>
 * Data objects are turned into JSON with {@link #GSON} (null fields left out); JsonElements are used
 * as they are. A handler may also end a request from anywhere with {@code throw new Reply.Failure(Reply.fail(…))}.
 */
public final class Reply {
    /** Gson for data objects: plain field names, null fields left out. */
    public static final Gson GSON = new Gson();
    /** Gson that writes the reply tree; keeps the JsonNulls put there on purpose (e.g. "data":null). */
    private static final Gson WRITER = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    private final JsonObject json;
    private final byte[] bytes;

    private Reply(int status, JsonObject json) {
        this.status = status;
        this.contentType = "application/json; charset=utf-8";
        this.json = json;
        this.bytes = null;
    }

    private Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.json = null;
        this.bytes = bytes;
    }

    /** Success: {"code":"0","message":"ok","data":data}. */
    public static Reply ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "ok");
        o.add("data", tree(data));
        return new Reply(200, o);
    }

    /** Business failure: {"code":code,"message":message,"errMsg":message,"data":null}. */
    public static Reply fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("errMsg", message);
        o.add("data", JsonNull.INSTANCE);
        return new Reply(200, o);
    }

    /** Any top-level JSON object, sent as it is (HTTP 200). */
    public static Reply raw(JsonObject body) {
        return new Reply(200, body);
    }

    /** HTTP 404 {"code":"404","message":"no such endpoint: path"}. */
    public static Reply notFound(String what) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "404");
        o.addProperty("message", what);
        return new Reply(404, o);
    }

    /** HTTP 500 for a handler that threw. */
    static Reply error(Throwable t) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "500");
        o.addProperty("message", "stand-in error: " + t);
        o.add("data", JsonNull.INSTANCE);
        return new Reply(500, o);
    }

    /** A non-JSON body (files). */
    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** Adds (or replaces) a top-level field of a JSON reply, e.g. {@code ok(list).with("total", 12)}. */
    public Reply with(String key, Object value) {
        if (json == null) {
            throw new IllegalStateException("with() is for JSON replies");
        }
        json.add(key, tree(value));
        return this;
    }

    /** The JSON body (null for a file reply); handy in tests. */
    public JsonObject json() {
        return json;
    }

    byte[] body() {
        return json != null ? WRITER.toJson(json).getBytes(StandardCharsets.UTF_8) : bytes;
    }

    /** Any value as a JSON tree: null gives JsonNull, a JsonElement stays as it is, other objects go through {@link #GSON}. */
    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /** A JSON object from key/value pairs: {@code obj("ut", ut, "storeId", 42L)}. Null values become JSON null. */
    public static JsonObject obj(Object... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("obj() takes key/value pairs");
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), tree(keyValues[i + 1]));
        }
        return o;
    }

    /** Thrown by a handler (or {@link Request#require}) to answer at once with the reply it carries. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final transient Reply reply;

        public Failure(Reply reply) {
            super(reply.json != null ? String.valueOf(reply.json.get("message")) : "failure", null, false, false);
            this.reply = reply;
        }
    }
}
