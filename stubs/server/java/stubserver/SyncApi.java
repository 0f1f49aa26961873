// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the background sync of the picking terminal: new orders (waiting orders that no picker
// has yet and that this terminal has not been told about), handing an order to a picker, and the
// prompt sounds. The orders are PickingApi's. Seeded from seed.json key "sync"; the sounds are
// served from stubs/server/data/files/.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String GET_NEW_ORDERS = "/redev-oms-web/applied/getNewOrders";
    public static final String DISTRIBUTE_PICK_USER = "/redev-oms-web/applied/updatePickUserInfo";
    public static final String GET_RINGTONES = "/back-order-web/restful/order/getPickHintTone.do";

    private BackendServer server;
    /** terminalCode → the order codes it has been told about. */
    private final Map<String, Set<String>> handedOut = new HashMap<>();
    /** kind (valueEnglish) → file name under /files/. */
    private final Map<String, String> ringTones = new LinkedHashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed("sync").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ringTones").entrySet()) {
            ringTones.put(e.getKey(), e.getValue().getAsString());
        }
        server.route(GET_NEW_ORDERS, this::newOrders);
        server.route(DISTRIBUTE_PICK_USER, this::distribute);
        server.route(GET_RINGTONES, this::ringTones);
    }

    /** The order codes a terminal has been told about. */
    public synchronized Set<String> handedOut(String terminalCode) {
        return new HashSet<>(handedOut.getOrDefault(terminalCode, new HashSet<>()));
    }

    private PickingApi picking() {
        return server.module(PickingApi.class);
    }

    /** getNewOrders {terminalCode, storeId} → [{id, orderCode, printStatus, voiceStatus, audioUrl}]. */
    private synchronized Reply newOrders(Request req) {
        picking().requireStore(req);
        Set<String> told = handedOut.computeIfAbsent(req.require("terminalCode"), k -> new HashSet<>());
        List<JsonObject> data = new ArrayList<>();
        for (PickingApi.Order o : picking().orders()) {
            if (o.status == PickingApi.WAITING && o.pickUserId == 0 && told.add(o.orderCode)) {
                data.add(Reply.obj("id", o.id, "orderCode", o.orderCode,
                        "printStatus", o.autoPrint == 1 && o.printStatus == 0 ? 1 : 0,
                        "voiceStatus", o.voice, "audioUrl", picking().newOrderSoundUrl()));
            }
        }
        return Reply.ok(data);
    }

    /** updatePickUserInfo {orderCode, userId, storeId}: the order goes to that picker → its PrintOrder. */
    private Reply distribute(Request req) {
        PickingApi.Order o = picking().requireOrder(req);
        AccountApi.Staff staff = server.module(AccountApi.class).staffById(req.longParam("userId", -1));
        if (staff == null) {
            return Reply.fail("1", "拣货员不存在: " + req.param("userId"));
        }
        synchronized (picking()) {
            if (o.pickUserId != 0 && o.pickUserId != staff.userId) {
                return Reply.fail("1", "订单已分配给其他拣货员: " + o.orderCode);
            }
            o.pickUserId = staff.userId;
        }
        return Reply.ok(picking().printOrder(o));
    }

    /** getPickHintTone.do → [{value: sound URL, valueEnglish: kind}]. */
    private synchronized Reply ringTones(Request req) {
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, String> e : ringTones.entrySet()) {
            data.add(Reply.obj("value", server.fileUrl(e.getValue()), "valueEnglish", e.getKey()));
        }
        return Reply.ok(data);
    }
}
