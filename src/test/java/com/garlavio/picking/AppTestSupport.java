package com.garlavio.picking;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.entity.User;
import com.garlavio.picking.data.Injection;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendServer;
import woyou.aidlservice.jiuiv5.StandInPrinter;

/**
 * Shared test steps: the backend stand-in on a free port with the app pointed at it (as the
 * change-environment screen does), a seeded staff user logged in, and waiting for callbacks.
 */
public final class AppTestSupport {

    public static final String STAFF_PHONE = "13800000001";
    public static final String STAFF_PASSWORD = "123456";

    private AppTestSupport() {
    }

    /** Starts the backend stand-in and makes it the app's current environment. */
    public static BackendServer startBackend() throws Exception {
        return startBackend(BackendServer.loadSeed());
    }

    /** The same with a changed copy of the seed. */
    public static BackendServer startBackend(JsonObject seed) throws Exception {
        BackendServer server = BackendServer.start(0, seed);
        Environment environment = new Environment();
        environment.setName("test");
        environment.setBaseUrl(server.baseUrl());
        environment.setH5Url(server.baseUrl());
        environment.setCompanyId("135");
        OdyApplication.setCurrentEnvironment(environment);
        return server;
    }

    /** Logs the seeded staff user in on the backend and stores the user as the login screen does. */
    public static User loginStaff(BackendServer server) throws Exception {
        String body = "{\"mobile\":\"" + STAFF_PHONE + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}";
        Request request = new Request.Builder().url(server.baseUrl() + "/redev-ouser-web/api/user/loginPickPos")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            User user = new User().setUt(data.get("ut").getAsString()).setPhone(STAFF_PHONE)
                    .setStoreId(data.get("storeId").getAsLong()).setStoreName(data.get("storeName").getAsString())
                    .setStoreCode(data.get("storeCode").getAsString()).setStoreMobile(data.get("contactsMobile").getAsString())
                    .setUserId(data.get("userId").getAsLong()).setUserName(data.get("userName").getAsString());
            OdyApplication.loginIn(user);
            return user;
        }
    }

    /**
     * Binds the stand-in terminal printer as App binds the real one. The printer connection is
     * app-wide static state: unbind it at the end of the test (unbindPrinter).
     */
    public static StandInPrinter bindPrinter() {
        StandInPrinter printer = new StandInPrinter();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
        Injection.providePrintOperationRepository().connectPrinterService(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return printer;
    }

    public static void unbindPrinter() {
        Injection.providePrintOperationRepository().disconnectPrinterService(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (network callbacks are posted there). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
