/*
 * Tests the HTTP helper's callback order and body encoding against a small local server, plus one
 * login-expired reply from the test backend. The local server records each request body and
 * answers /ok with a success list and any other path with a failure code. Setup points the app's
 * environment at that server and subscribes to the event bus to collect posted flags.
 */
package com.garlavio.p2p.okhttputils;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.bean.NewPickingListResult;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {
    private HttpServer server;
    private String lastBody;
    /**
     * Flags of each event message posted while registered; plain failures must leave it empty, an
     * expired login must add 1003.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.flag);
    }

    /** Records the order of the callbacks. */
    private class Recorder extends OkHttpManager.ResultCallback<NewPickingListResult> {
        /**
         * Names each callback in call order, failures with their code and message, so one
         * assertion checks both order and content.
         */
        final List<String> calls = new ArrayList<>();
        NewPickingListResult result;

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onResponse(NewPickingListResult response) {
            result = response;
            calls.add("response");
        }

        @Override
        public void onFailed(String code, String message) {
            calls.add("failed " + code + " " + message);
        }

        @Override
        public void onError(Request request, Exception e) {
            calls.add("error");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 on loopback lets the system choose a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the exact path /ok gets the success body; /fail and any other path get code 1
            // with a message and null data.
            String reply = exchange.getRequestURI().getPath().equals("/ok")
                    ? "{\"code\":\"0\",\"total\":25,\"data\":[{\"id\":123,\"orderCode\":\"SO20230001\",\"totalNum\":3}]}"
                    : "{\"code\":\"1\",\"message\":\"订单不存在\",\"data\":null}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Registering here and unregistering in stopServer keeps events from one test out of the
        // next.
        EventBus.getDefault().register(this);
        Environment environment = new Environment();
        environment.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
        OdyApplication.setCurrentEnvironment(environment);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Test
    public void successIsParsedAndFailuresReachTheirCallbacks() throws Exception {
        Recorder ok = new Recorder();
        OkHttpManager.postByJson("/ok", Collections.singletonMap("storeId", "42"), ok);
        idleUntil(() -> ok.calls.contains("finish"));
        assertEquals(List.of("start", "response", "finish"), ok.calls);
        assertEquals("{\"storeId\":\"42\"}", lastBody);
        // The total of 25 and the order code come from the parsed success reply, whose data
        // becomes the order list.
        assertEquals(25, ok.result.total);
        assertEquals("SO20230001", ok.result.getOrderList().get(0).getOrderCode());

        Recorder failed = new Recorder();
        OkHttpManager.postAsyn("/fail", failed, Collections.singletonMap("orderCode", "X1"));
        idleUntil(() -> failed.calls.contains("finish"));
        assertEquals(List.of("start", "failed 1 订单不存在", "finish"), failed.calls);
        // postAsyn sends the map form-encoded, and a failure reply with code 1 must post no event.
        assertEquals("orderCode=X1", lastBody);
        assertEquals(List.of(), events);

        // With the server stopped the connection is refused, which must reach onError, not
        // onFailed, still between start and finish.
        server.stop(0);
        Recorder refused = new Recorder();
        OkHttpManager.getAsyn("/ok", refused);
        idleUntil(() -> refused.calls.contains("finish"));
        assertEquals(List.of("start", "error", "finish"), refused.calls);
        assertNotNull(ok.result);
    }

    @Test
    public void theBackendsLoginExpiredReplyPostsEvent1003() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        try {
            Recorder expired = new Recorder();
            OkHttpManager.postByJsonWithUT(Constants.GET_STORE_INFO, new HashMap<>(), expired); // nobody logged in
            idleUntil(() -> expired.calls.contains("finish"));
            // Without a logged-in user the backend answers code 99, which the helper reports as a
            // failure and also posts as event 1003.
            assertEquals("failed 99 登录已失效，请重新登录", expired.calls.get(1));
            assertEquals(List.of(1003), events);
        } finally {
            backend.stop();
        }
    }
}
