// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the HTTP server (com.sun.net.httpserver on 127.0.0.1), the route table, the seed data,
// the module list and the static files under /files/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. Start it in a test with {@code BackendServer.start(0)} (a free port), point
 * the app at {@link #baseUrl()}, and {@link #stop()} it at the end. From the command line:
 * {@code java -cp "target/test-classes:<gson jar>" stubserver.BackendServer 8080}.
 *
 * <p>One HTTP context "/" dispatches by exact path (repeated slashes collapsed) to the handler that a
 * module registered with {@link #route}; paths under a prefix registered with {@link #routePrefix}
 * (e.g. "/files/") go to that prefix's handler; anything else gets HTTP 404
 * {"code":"404","message":"no such endpoint: path"}. Every method (GET, POST, ...) reaches the same
 * handler. State lives in the modules; each module synchronizes its own state changes.
 *
 * <p>Seeded login: phone 13800000001, password 123456 (see seed.json, key "staff").
 */
public final class BackendServer {

    /** A route's handler. Throwing {@link Reply.Failure} answers with its reply; any other exception gives HTTP 500. */
    public interface Handler {
        Reply handle(Request req) throws Exception;
    }

    /**
     * The area modules, created in this order. To add an area, remove the "//" in front of its line
     * (or, for an area not listed, add a comment line and then its line at the end). Keep one comment
     * line between module lines: then two people enabling different areas never touch neighbouring
     * lines, and git merges their changes without a conflict.
     */
    private static List<Module> modules() {
        List<Module> m = new ArrayList<>();
        // staff login, logout, terminal check, user info, push alias
        m.add(new AccountApi());
        // picking lists, scanning, confirming picking and delivery, print info
        m.add(new PickingApi());
        // click-and-collect hand-over (核销) lists and actions
        m.add(new VerifyApi());
        // new-order sync, pick-user distribution, app upgrade
        m.add(new SyncApi());
        // old picking flow (/back-order-web, /back-product-web)
        m.add(new BackOrderApi());
        // after-sale orders and auditing
        m.add(new AfterSaleApi());
        // customer / shop screens of the p2p library
        m.add(new CustomerApi());
        // share endpoints
        m.add(new ShareApi());
        // app upgrade check
        m.add(new UpgradeApi());
        // (further areas: one comment line, then their m.add line, here)
        return m;
    }

    private static final int MAX_LOGGED_REQUESTS = 500;

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject seed;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Module> modules = new LinkedHashMap<>();
    private final ArrayDeque<Request> requestLog = new ArrayDeque<>();
    private volatile boolean verbose;

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        routePrefix("/files/", this::serveFile);
        for (Module m : modules()) {
            modules.put(m.getClass(), m);
            m.register(this);
        }
    }

    /** Starts the stand-in on 127.0.0.1 at {@code port} (0 = a free port) with seed.json from the class path. */
    public static BackendServer start(int port) throws IOException {
        return start(port, loadSeed());
    }

    /** Starts the stand-in with the given seed (a test may pass a changed copy of {@link #loadSeed()}). */
    public static BackendServer start(int port, JsonObject seed) throws IOException {
        BackendServer s = new BackendServer(port, seed);
        s.http.start();
        return s;
    }

    /** seed.json from the class path (stubs/server/data is a test resource root). */
    public static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path (stubs/server/data)");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", without a trailing slash: the app joins the Constants paths to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The absolute URL of a file in stubs/server/data/files/, e.g. fileUrl("order_new.mp3"). */
    public String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Prints each request and its reply code on stderr (main() turns it on). */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    // ---- for modules -------------------------------------------------------------------------

    /** Registers the handler of one exact path (any method). A path may be registered only once. */
    public void route(String path, Handler handler) {
        if (routes.putIfAbsent(normalize(path), handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** Registers a handler for every path that starts with {@code prefix} (which should end with "/"). */
    public void routePrefix(String prefix, Handler handler) {
        if (prefixRoutes.putIfAbsent(prefix, handler) != null) {
            throw new IllegalStateException("prefix registered twice: " + prefix);
        }
    }

    /** A copy of the seed's top-level key, or null when seed.json has no such key. */
    public JsonElement seed(String key) {
        JsonElement e = seed.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** The running instance of a module, e.g. {@code server.module(AccountApi.class).userByUt(ut)}. */
    public <T extends Module> T module(Class<T> type) {
        Module m = modules.get(type);
        if (m == null) {
            throw new IllegalArgumentException("module not in BackendServer's list: " + type.getName());
        }
        return type.cast(m);
    }

    /** The last requests received (oldest first, at most 500), for tests that check what the app sent. */
    public List<Request> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The logged requests to one path. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path().equals(normalize(path))) {
                out.add(r);
            }
        }
        return out;
    }

    public void clearRequests() {
        synchronized (requestLog) {
            requestLog.clear();
        }
    }

    // ---- dispatch ----------------------------------------------------------------------------

    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        Request req = null;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            // A request line "//admin-web/x" parses as a URI with authority "admin-web", so the
            // path is cut from the URI's text (unless the client sent an absolute URI).
            URI uri = ex.getRequestURI();
            String rawPath = uri.getScheme() != null ? uri.getRawPath() : uri.toString().replaceFirst("[?#].*$", "");
            String path = normalize(URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8));
            req = new Request(ex.getRequestMethod(), path, uri.getRawQuery(), ex.getRequestHeaders(), body);
            synchronized (requestLog) {
                requestLog.addLast(req);
                if (requestLog.size() > MAX_LOGGED_REQUESTS) {
                    requestLog.removeFirst();
                }
            }
            Handler h = routes.get(path);
            if (h == null) {
                String best = null;
                for (String prefix : prefixRoutes.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                h = best == null ? null : prefixRoutes.get(best);
            }
            reply = h == null ? Reply.notFound("no such endpoint: " + path) : h.handle(req);
            if (reply == null) {
                reply = Reply.ok(null);
            }
        } catch (Reply.Failure f) {
            reply = f.reply;
        } catch (Exception | Error t) {
            t.printStackTrace();
            reply = Reply.error(t);
        }
        byte[] out = reply.body();
        if (verbose) {
            String code = reply.json() != null && reply.json().has("code") ? reply.json().get("code").getAsString() : "";
            System.err.println(req + " -> " + reply.status + " " + code);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : out.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** GET /files/name: the class path resource files/name (stubs/server/data/files/name). */
    private Reply serveFile(Request req) throws IOException {
        String name = req.path().substring("/files/".length());
        if (name.isEmpty() || name.contains("..") || name.contains("\\")) {
            return Reply.notFound("no such file: " + req.path());
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/files/" + name)) {
            if (in == null) {
                return Reply.notFound("no such file: " + req.path());
            }
            return Reply.bytes(contentType(name), in.readAllBytes());
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    // ---- command line ------------------------------------------------------------------------

    /** {@code stubserver.BackendServer [port]} (default 8080): runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        s.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in running at " + s.baseUrl());
        System.out.println("Log in with " + s.module(AccountApi.class).loginHint());
        System.out.println("Stop it with Ctrl-C.");
    }
}
