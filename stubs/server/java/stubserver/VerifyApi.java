// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the click-and-collect hand-over area (核销): the three order lists, the order check and
// detail, the after-sale check, verifying (appliedSo) and starting a store delivery. Seeded from
// seed.json key "verifyOrders".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Click-and-collect orders of the store, each a pick-up order (the customer collects it at the
 * counter) or a store-delivery order (staff deliver it). States: a pick-up order is "waiting" until
 * it is verified; a delivery order is "waiting" (orderDeleteStatus 3000), then "delivering" (3030)
 * after selfDistributionStart, until appliedSo; then both are "done".
 *
 * <p>Lists (tab status → path): 2 getUnPickUpAppliedList = delivery orders not done; 3
 * getSelfPickUpList = pick-up orders waiting; 4 getCompletePickUpList = done orders.
 */
public final class VerifyApi implements Module {
    public static final String LIST_DELIVERY = "/redev-oms-web/applied/getUnPickUpAppliedList";
    public static final String LIST_PICK_UP = "/redev-oms-web/applied/getSelfPickUpList";
    public static final String LIST_DONE = "/redev-oms-web/applied/getCompletePickUpList";
    public static final String START_DELIVERY = "/redev-oms-web/applied/selfDistributionStart";
    public static final String APPLIED_SO = "/redev-oms-web/applied/appliedSo";
    public static final String ITEM_LIST = "/redev-oms-web/applied/getPickUpAppliedItemList";
    public static final String CHECK_CAN_APPLY = "/redev-oms-web/applied/checkSoCanApplied";
    public static final String CHECK_HAS_RETURN = "/redev-oms-web/applied/checkOrderHasReturn";

    public static final String WAITING = "waiting";
    public static final String DELIVERING = "delivering";
    public static final String DONE = "done";

    /** One item of an order (seed and detail reply share the field names). */
    public static final class Item {
        public long id;
        public int productItemNum;
        public String code;
        public String productCname;
        public String productPicPath;
        public String barCode;
        public String categoryName;
        /** An after-sale status text (e.g. "退货中"); empty when the item has none. */
        public String orderItemReturnStatus;
    }

    /** One order (seed key "verifyOrders", an array). */
    public static final class Order {
        public long id;
        public String orderCode;
        public long storeId;
        /** true: store delivery; false: pick-up at the counter. */
        public boolean delivery;
        /** waiting, delivering (delivery orders only) or done. */
        public String state;
        public String deliveryCompanyId;
        public String orderFlag;
        public String orderRemarkUser;
        public String goodReceiverName;
        public String goodReceiverMobile;
        public String pickUpTime;
        public List<Item> items = new ArrayList<>();

        boolean hasReturn() {
            for (Item i : items) {
                if (i.orderItemReturnStatus != null && !i.orderItemReturnStatus.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
    }

    private final List<Order> orders = new ArrayList<>();

    @Override
    public void register(BackendServer server) {
        JsonElement list = server.seed("verifyOrders");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                orders.add(Reply.GSON.fromJson(e, Order.class));
            }
        }
        server.route(LIST_DELIVERY, req -> list(req, o -> o.delivery && !DONE.equals(o.state)));
        server.route(LIST_PICK_UP, req -> list(req, o -> !o.delivery && WAITING.equals(o.state)));
        server.route(LIST_DONE, req -> list(req, o -> DONE.equals(o.state)));
        server.route(CHECK_CAN_APPLY, this::checkCanApply);
        server.route(ITEM_LIST, req -> Reply.ok(detail(find(req))));
        server.route(CHECK_HAS_RETURN, req -> Reply.ok(find(req).hasReturn() ? 1 : 0));
        server.route(APPLIED_SO, this::appliedSo);
        server.route(START_DELIVERY, this::startDelivery);
    }

    // ---- for tests ---------------------------------------------------------------------------

    /** The order's state (waiting, delivering, done), or null for an unknown code. */
    public synchronized String stateOf(String orderCode) {
        for (Order o : orders) {
            if (o.orderCode.equals(orderCode)) {
                return o.state;
            }
        }
        return null;
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /** The three lists, postByJson {page, limit, storeId} → CancelAfterVerificationResult {total, data[]}. */
    private synchronized Reply list(Request req, Predicate<Order> filter) {
        long storeId = req.longParam("storeId", -1);
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(0, req.intParam("limit", 10));
        List<Order> matching = new ArrayList<>();
        for (Order o : orders) {
            if (o.storeId == storeId && filter.test(o)) {
                matching.add(o);
            }
        }
        JsonArray data = new JsonArray();
        int from = Math.min(matching.size(), (page - 1) * limit);
        for (Order o : matching.subList(from, Math.min(matching.size(), from + limit))) {
            JsonObject row = header(o);
            row.addProperty("deliveryCompanyId", o.delivery ? o.deliveryCompanyId : "");
            row.addProperty("returnFlag", o.hasReturn() ? "部分售后" : "");
            if (o.delivery && !DONE.equals(o.state)) {
                row.addProperty("orderDeleteStatus", WAITING.equals(o.state) ? "3000" : "3030");
            }
            data.add(row);
        }
        return Reply.ok(data).with("total", matching.size());
    }

    /** checkSoCanApplied {orderCode, storeId}: the detail when appliedSo would accept the order. */
    private synchronized Reply checkCanApply(Request req) {
        Order o = find(req);
        refuseUnlessCanApply(o);
        return Reply.ok(detail(o));
    }

    /** appliedSo {orderCode, oldOrderCode, storeId}: verifies a pick-up order or completes a delivery. */
    private synchronized Reply appliedSo(Request req) {
        Order o = find(req);
        if (!o.orderCode.equals(req.param("oldOrderCode", o.orderCode).trim())) {
            return Reply.fail("2", "原订单号与复核单号不一致");
        }
        refuseUnlessCanApply(o);
        o.state = DONE;
        return Reply.ok(null);
    }

    /** selfDistributionStart {orderCode, storeId}: a waiting delivery order starts delivering. */
    private synchronized Reply startDelivery(Request req) {
        Order o = find(req);
        if (!o.delivery) {
            return Reply.fail("2", "该订单为到店自提订单，无需配送: " + o.orderCode);
        }
        if (!WAITING.equals(o.state)) {
            return Reply.fail("2", "该订单不是待配送状态: " + o.orderCode);
        }
        o.state = DELIVERING;
        return Reply.ok(null);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The order of the request's orderCode in its storeId; else the request ends with a fail reply. */
    private synchronized Order find(Request req) {
        String code = req.require("orderCode");
        long storeId = req.longParam("storeId", -1);
        for (Order o : orders) {
            if (o.orderCode.equals(code) && o.storeId == storeId) {
                return o;
            }
        }
        throw new Reply.Failure(Reply.fail("1", "订单不存在: " + code));
    }

    private static void refuseUnlessCanApply(Order o) {
        if (DONE.equals(o.state)) {
            throw new Reply.Failure(Reply.fail("2", "该订单已核销: " + o.orderCode));
        }
        if (o.delivery && WAITING.equals(o.state)) {
            throw new Reply.Failure(Reply.fail("2", "该订单尚未开始配送: " + o.orderCode));
        }
    }

    /** The fields the list rows and the detail share. */
    private static JsonObject header(Order o) {
        int total = 0;
        Set<String> categories = new LinkedHashSet<>();
        for (Item i : o.items) {
            total += i.productItemNum;
            categories.add(i.categoryName);
        }
        return Reply.obj(
                "id", o.id,
                "appliedStatus", statusText(o),
                "orderCode", o.orderCode,
                "totalNum", total,
                "categoryNameStr", new ArrayList<>(categories),
                "orderRemarkUser", o.orderRemarkUser,
                "orderFlag", o.orderFlag,
                "goodReceiverName", o.goodReceiverName,
                "goodReceiverMobile", o.goodReceiverMobile,
                "pickUpTime", o.pickUpTime,
                "distributionMethod", o.delivery ? "门店配送" : "到店自提");
    }

    /** CancelAfterVerificationDetailResult.data: the header with the items (each with its orderCode). */
    private static JsonObject detail(Order o) {
        JsonObject d = header(o);
        JsonArray items = new JsonArray();
        for (Item i : o.items) {
            JsonObject it = Reply.GSON.toJsonTree(i).getAsJsonObject();
            it.addProperty("orderCode", o.orderCode);
            items.add(it);
        }
        d.add("redevSoItemVOList", items);
        return d;
    }

    private static String statusText(Order o) {
        if (DONE.equals(o.state)) {
            return "已完成";
        }
        if (o.delivery) {
            return WAITING.equals(o.state) ? "待配送" : "配送中";
        }
        return "待取货";
    }
}
