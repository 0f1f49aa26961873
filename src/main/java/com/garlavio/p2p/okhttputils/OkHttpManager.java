/*
 * Builds requests from a path and parameters and passes every one through send. send checks
 * connectivity and enqueues the call on the shared CLIENT. Replies reach deliver on OkHttp's
 * thread, which parses the JSON body there and then posts the callback work to the main thread
 * through MAIN. Failures and non-2xx replies go through deliverError instead. All calls share one
 * client, one Gson and one main-thread Handler.
 */
package com.garlavio.p2p.okhttputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's HTTP client. Paths are joined to the current environment's base URL; each helper sends
 * its parameters as its name says (form, query string, JSON body, with or without the login ut).
 * Callbacks run on the main thread: onStart, then onResponse when the reply's "code" is "0" (or
 * absent), else onFailed (the login-expired code also posts EventMessage 1003); a failed request
 * gives onError, no network gives onNetError; onFinish comes last.
 */
public class OkHttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every request, so connections are reused. It waits 15 s to connect and 30 s
     * per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper, so every posted Runnable runs its callbacks on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The reply code that says the login (ut) is no longer valid: posts EventMessage 1003. */
    public static final String CODE_LOGIN_EXPIRED = "99";

    /**
     * Subclass it as new ResultCallback<Bean>() {} so getType can read Bean. All methods default
     * to doing nothing.
     */
    public abstract static class ResultCallback<T> {

        public void onStart() {
        }

        public void onFinish() {
        }

        public void onError(Request request, Exception e) {
        }

        public void onNetError() {
        }

        public void onFailed(String code, String message) {
        }

        /**
         * The three-argument form forwards errType and errMsg to the two-argument one and drops
         * errCode. deliver calls it as (code, message, message), so an override of the
         * two-argument form receives (code, message).
         */
        public void onFailed(String errType, String errCode, String errMsg) {
            onFailed(errType, errMsg);
        }

        public void onResponse(T response) {
        }

        /**
         * The raw body of a successful reply.
         */
        public void onResponse(String response) {
        }

        /**
         * Reads the type argument of the direct superclass. new
         * ResultCallback<MessageCenterBean>() {} yields MessageCenterBean. A subclass whose direct
         * superclass is not parameterized yields String.class, which means only onResponse(String)
         * is called.
         */
        Type getType() {
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            return String.class;
        }
    }

    /**
     * Form post.
     */
    public static <T> void postAsyn(String url, ResultCallback<T> callback, Map<String, String> params) {
        // A null map sends an empty form, and entries with null values are left out.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(new Request.Builder().url(fullUrl(url)).post(form.build()), callback);
    }

    public static <T> void postAsyn(String url, ResultCallback<T> callback) {
        postAsyn(url, callback, null);
    }

    /**
     * GET with the parameters as query string.
     */
    public static <T> void getAsyn(String url, Map<String, String> params, ResultCallback<T> callback) {
        // HttpUrl.get throws on a malformed URL. That exception reaches the caller directly,
        // before onStart.
        HttpUrl.Builder builder = HttpUrl.get(fullUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries are added as they are; unlike the form post, null values are not
                // filtered out here.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(builder.build()).get(), callback);
    }

    public static <T> void getAsyn(String url, ResultCallback<T> callback) {
        getAsyn(url, null, callback);
    }

    /**
     * Post with the parameters as a JSON object body.
     */
    public static <T> void postByJson(String url, Map<String, ?> params, ResultCallback<T> callback) {
        // A null map is sent as the body "{}".
        String body = GSON.toJson(params == null ? new HashMap<String, Object>() : params);
        send(new Request.Builder().url(fullUrl(url)).post(RequestBody.create(JSON, body)), callback);
    }

    /**
     * JSON body with the login ut added to it.
     */
    public static <T> void postByJsonWithUT(String url, Map<String, String> params, ResultCallback<T> callback) {
        // Copies into a new map, so the caller's map is not changed. The login ut replaces any
        // "ut" the caller put in.
        Map<String, String> withUt = new HashMap<>();
        if (params != null) {
            withUt.putAll(params);
        }
        withUt.put("ut", OdyApplication.getLoginUt());
        postByJson(url, withUt, callback);
    }

    /**
     * JSON body, with the login ut in the URL's query.
     */
    public static <T> void postByJsonUrlUT(String url, Map<String, String> params, ResultCallback<T> callback) {
        // The result is an absolute URL, so fullUrl in postByJson returns it unchanged instead of
        // prefixing the base again.
        String withUt = HttpUrl.get(fullUrl(url)).newBuilder()
                .addQueryParameter("ut", OdyApplication.getLoginUt()).build().toString();
        postByJson(withUt, params, callback);
    }

    /**
     * JSON body whose values may be objects.
     */
    public static <T> void postJsonByObject(String url, Map<String, Object> params, ResultCallback<T> callback) {
        // Serialized by the same Gson call, so nested objects in the values become nested JSON.
        postByJson(url, params, callback);
    }

    /**
     * Absolute URLs pass through unchanged. Anything else is appended to the current base URL by
     * plain concatenation, with no slash added or removed.
     */
    private static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return OdyApplication.getCurrentEnvironment().getBaseUrl() + url;
    }

    /**
     * Offline when no ConnectivityManager is available, when there is no active network, or when
     * the active network is not connected.
     */
    private static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) OdyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * onStart runs synchronously on the caller's thread. When offline, onNetError and onFinish
     * follow on that same thread and no request is made.
     */
    private static <T> void send(Request.Builder builder, final ResultCallback<T> callback) {
        final Request request = builder.build();
        callback.onStart();
        if (!isNetworkConnected()) {
            callback.onNetError();
            callback.onFinish();
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on its own thread; deliverError moves the callbacks to the
                // main thread.
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes onError, not onFailed, and the body's "code" is
                    // never read.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    // Parsing happens here on the background thread. A Gson or JSON exception
                    // thrown in deliver is caught below and reported through onError.
                    deliver(response.body().string(), callback);
                } catch (Exception e) {
                    deliverError(request, e, callback);
                } finally {
                    // Closing releases the connection even when reading or parsing failed.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final String body, final ResultCallback<T> callback) {
        // A body that is not JSON is accepted only for String callbacks, which then get the raw
        // text. For any other type the parse error is rethrown and becomes onError.
        Type type = callback.getType();
        JsonElement json = null;
        try {
            json = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            if (type != String.class) {
                throw e;
            }
        }
        // A reply that is not a JSON object, such as an array, has no code and is treated as
        // success.
        final JsonObject object = json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
        // The code is read as text, so {"code":0} and {"code":"0"} both give "0", and
        // {"code":"99"} counts as login expired. A missing or null code counts as "0".
        final String code = object != null && object.has("code") && !object.get("code").isJsonNull()
                ? object.get("code").getAsString() : "0";
        // String callbacks get no typed value. Binding happens here, off the main thread, so a
        // type mismatch surfaces as onError rather than onResponse.
        final T parsed = type == String.class ? null : (T) GSON.fromJson(json, type);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The raw body is always delivered first. The typed callback follows only when
                    // binding gave a non-null value; a body of JSON null, for example, skips it.
                    if ("0".equals(code)) {
                        callback.onResponse(body);
                        if (parsed != null) {
                            callback.onResponse(parsed);
                        }
                    } else {
                        // object is non-null here, because a code other than "0" only comes from a
                        // JSON object. "message" wins, "errMsg" is the fallback, and the result is
                        // null when neither exists.
                        String message = text(object, "message");
                        if (message == null) {
                            message = text(object, "errMsg");
                        }
                        // The expired event is posted before onFailed runs.
                        if (CODE_LOGIN_EXPIRED.equals(code)) {
                            EventMessage expired = new EventMessage();
                            expired.flag = 1003;
                            EventBus.getDefault().post(expired);
                        }
                        callback.onFailed(code, message, message);
                    }
                } finally {
                    // onFinish runs even if a callback throws, so loading indicators are always
                    // closed.
                    callback.onFinish();
                }
            }
        });
    }

    private static String text(JsonObject object, String key) {
        // Returns null both for a missing key and for a JSON null value.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static <T> void deliverError(final Request request, final Exception e, final ResultCallback<T> callback) {
        // Keeps the same order as success: onError, then onFinish on the main thread, with
        // onFinish guaranteed.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(request, e);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
