// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the picking area (new flow): the pick orders of the store in their statuses (1 waiting,
// 2 picked, 3 done) with their items, the delivery companies, scanning, confirming picking,
// re-choosing the delivery company, print data and the printed mark. Seeded from seed.json key
// "picking". SyncApi hands new orders out from the same orders.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PickingApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String GET_WAITING_PICKING_LIST = "/redev-oms-web/pickup/listOrder";
    public static final String GET_DELIVERY_LIST = "/redev-oms-web/pickup/getDeliveryInfoList";
    public static final String PICKING_COMPLETE = "/oms-web/soPick/confirmSend";
    public static final String RECHOOSE_DELIVERY = "/redev-oms-web/applied/toPushDistribution";
    public static final String GET_ORDER_PRINT_INFO = "/redev-oms-web/applied/getOrderPrintInfo";
    public static final String UPDATE_PRINT_INFO = "/oms-web/soPick/updatePrinted";
    public static final String CHECK_SCAN_ORDER = "/redev-oms-web/pickup/scanOrderCode";
    public static final String GET_ORDER_DETAIL = "/redev-oms-web/pickup/getOrderDetailInfo";

    public static final int WAITING = 1;
    public static final int PICKED = 2;
    public static final int DONE = 3;
    /** orderDeliveryMethodId of self pick-up. */
    public static final String SELF_PICK_UP = "20";

    /** A delivery company and the delivery methods (orderDeliveryMethodId) it serves. */
    public static final class Company {
        public String code;
        public String deliveryCompanyId;
        public String deliveryCompanyName;
        public List<String> methods = new ArrayList<>();
    }

    /** An item of a pick order. */
    public static final class Item {
        public long id;
        public String productCname;
        public String code;
        public String barCode;
        public int productItemNum;
        public String productPriceOriginal;
        public String categoryName;
        public String productPicPath;
        public String orderItemReturnStatus;
    }

    /** A pick order. pickupOverMinutes (seed) is counted from the start of the stand-in. */
    public static final class Order {
        public long id;
        public String orderCode;
        public int status;
        public long pickUserId;
        public String orderChannelStr;
        public String orderPaymentTypeStr;
        public String createTime;
        public String paymentTime;
        public String orderDeliveryMethodId;
        public String orderDeliveryMethodIdStr;
        public String arriveTime;
        public String goodReceiverName;
        public String goodReceiverMobile;
        public String goodReceiverAddress;
        public String orderRemarkUser;
        public String returnFlag;
        public String orderDeliveryFee = "0.00";
        public int printStatus;
        /** 1: print on arrival (GET_NEW_ORDERS printStatus); voice 1: announce it (voiceStatus). */
        public int autoPrint;
        public int voice;
        public long pickupOverMinutes;
        public long pickupOverTime;
        public String deliveryCompanyId;
        public String deliveryCompanyName;
        public String packageDeliveryStatus;
        public String successMsg;
        public String errorMsg;
        public int canSendAgain;
        public List<Item> items = new ArrayList<>();
    }

    private BackendServer server;
    private final List<Company> companies = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private String overdueSound;
    private String newOrderSound;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed("picking").getAsJsonObject();
        overdueSound = seed.get("overdueSound").getAsString();
        newOrderSound = seed.get("newOrderSound").getAsString();
        for (JsonElement e : seed.getAsJsonArray("deliveryCompanies")) {
            companies.add(Reply.GSON.fromJson(e, Company.class));
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            addOrder(Reply.GSON.fromJson(e, Order.class));
        }
        server.route(GET_WAITING_PICKING_LIST, this::list);
        server.route(GET_DELIVERY_LIST, this::deliveryList);
        server.route(PICKING_COMPLETE, this::complete);
        server.route(RECHOOSE_DELIVERY, this::rechoose);
        server.route(GET_ORDER_PRINT_INFO, this::printInfo);
        server.route(UPDATE_PRINT_INFO, this::printed);
        server.route(CHECK_SCAN_ORDER, this::scan);
        server.route(GET_ORDER_DETAIL, this::detail);
    }

    // ---- for SyncApi and tests ---------------------------------------------------------------

    /** Adds an order (a new one arriving in the store); its deadline is pickupOverMinutes from now. */
    public synchronized Order addOrder(Order o) {
        o.pickupOverTime = System.currentTimeMillis() + o.pickupOverMinutes * 60000L;
        orders.add(o);
        return o;
    }

    public synchronized Order order(String orderCode) {
        for (Order o : orders) {
            if (o.orderCode.equals(orderCode)) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** The URL of the new-order announcement the stand-in serves. */
    public String newOrderSoundUrl() {
        return server.fileUrl(newOrderSound);
    }

    /** The order of the request's orderCode in the request's store, or the request ends with a fail reply. */
    synchronized Order requireOrder(Request req) {
        requireStore(req);
        String code = req.require("orderCode");
        Order o = order(code);
        if (o == null) {
            throw new Reply.Failure(Reply.fail("1", "订单不存在: " + code));
        }
        return o;
    }

    void requireStore(Request req) {
        long storeId = req.longParam("storeId", -1);
        if (storeId != server.module(AccountApi.class).store().id) {
            throw new Reply.Failure(Reply.fail("1", "门店不存在: " + req.param("storeId")));
        }
    }

    /** The order's print data (PrintOrder). */
    synchronized JsonObject printOrder(Order o) {
        BigDecimal total = BigDecimal.ZERO;
        int num = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (Item i : o.items) {
            BigDecimal amount = new BigDecimal(i.productPriceOriginal).multiply(BigDecimal.valueOf(i.productItemNum));
            total = total.add(amount);
            num += i.productItemNum;
            rows.add(Reply.obj("id", i.id, "productCname", i.productCname, "productItemNum", i.productItemNum,
                    "code", i.code, "unDoNum", 0, "barCode", i.barCode, "productItemAmount", amount.toPlainString(),
                    "productPriceOriginal", i.productPriceOriginal));
        }
        String paid = total.add(new BigDecimal(o.orderDeliveryFee)).toPlainString();
        return Reply.obj("printStatus", o.printStatus, "voiceStatus", o.voice, "audioUrl", newOrderSoundUrl(),
                "storeName", server.module(AccountApi.class).store().name, "orderChannelStr", o.orderChannelStr,
                "orderCode", o.orderCode, "orderPaymentTypeStr", o.orderPaymentTypeStr, "createTime", o.createTime,
                "paymentTime", o.paymentTime, "pickUpTime", o.arriveTime, "goodReceiverName", o.goodReceiverName,
                "goodReceiverMobile", o.goodReceiverMobile, "goodReceiverAddress", o.goodReceiverAddress,
                "orderRemarkUser", o.orderRemarkUser, "promotionAmount", "0.00", "couponAmount", "0.00",
                "pointAmount", "0.00", "giftCardAmount", "0.00", "productTotalAmount", total.toPlainString(),
                "orderDeliveryFee", o.orderDeliveryFee, "totalAmount", paid, "paymentAmount", paid,
                "distributionMethod", o.orderDeliveryMethodIdStr, "totalNum", num, "redevSoItemVOList", rows);
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /** listOrder {page, type (status), limit, storeId} → {total, data:[row]}, soonest deadline first. */
    private synchronized Reply list(Request req) {
        requireStore(req);
        int type = req.intParam("type", WAITING);
        int page = Math.max(1, req.intParam("page", 1));
        int limit = Math.max(1, req.intParam("limit", 10));
        List<Order> found = new ArrayList<>();
        for (Order o : orders) {
            if (o.status == type) {
                found.add(o);
            }
        }
        found.sort(Comparator.comparingLong(o -> o.pickupOverTime));
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            Order o = found.get(i);
            rows.add(Reply.obj("id", o.id, "orderCode", o.orderCode, "totalNum", totalNum(o),
                    "goodReceiverName", o.goodReceiverName, "goodReceiverMobile", o.goodReceiverMobile,
                    "orderDeliveryMethodIdStr", o.orderDeliveryMethodIdStr, "orderDeliveryMethodId", o.orderDeliveryMethodId,
                    "arriveTime", o.arriveTime, "orderRemarkUser", o.orderRemarkUser, "returnFlag", o.returnFlag,
                    "printStatus", o.printStatus, "pickupOverTime", o.pickupOverTime, "currentTime", now,
                    "successMsg", o.successMsg, "errorMsg", o.errorMsg, "canSendAgain", o.canSendAgain,
                    "audioUrl", server.fileUrl(overdueSound), "packageDeliveryStatus", o.packageDeliveryStatus,
                    "categoryNameStr", categories(o)));
        }
        return Reply.ok(rows).with("total", found.size());
    }

    /** getDeliveryInfoList {orderCode, storeId} → the companies serving the order's delivery method. */
    private synchronized Reply deliveryList(Request req) {
        Order o = requireOrder(req);
        List<JsonObject> data = new ArrayList<>();
        for (Company c : companies) {
            if (c.methods.contains(o.orderDeliveryMethodId)) {
                data.add(Reply.obj("code", c.code, "deliveryCompanyId", c.deliveryCompanyId,
                        "deliveryCompanyName", c.deliveryCompanyName));
            }
        }
        return Reply.ok(data);
    }

    /** confirmSend {orderCode, id, deliveryCompanyId?, deliveryCompanyName, storeId}: waiting → picked. */
    private synchronized Reply complete(Request req) {
        Order o = requireOrder(req);
        if (req.longParam("id", -1) != o.id) {
            return Reply.fail("1", "拣货单号不符: " + req.param("id"));
        }
        if (o.status != WAITING) {
            return Reply.fail("1", "订单不是待拣货状态: " + o.orderCode);
        }
        Company c = company(o, req.param("deliveryCompanyId"), req.param("deliveryCompanyName"));
        o.status = PICKED;
        ship(o, c);
        return Reply.ok(null);
    }

    /** toPushDistribution {orderCode, orderDeliveryMethodId (company id), storeId}: another company. */
    private synchronized Reply rechoose(Request req) {
        Order o = requireOrder(req);
        if (o.status != PICKED || o.canSendAgain != 1) {
            return Reply.fail("1", "该订单不能重新选择配送方式: " + o.orderCode);
        }
        ship(o, company(o, req.param("orderDeliveryMethodId"), null));
        return Reply.ok(null);
    }

    /** getOrderPrintInfo {orderCode, storeId} → PrintOrder. */
    private Reply printInfo(Request req) {
        return Reply.ok(printOrder(requireOrder(req)));
    }

    /** updatePrinted {orderCode, storeId}: marks the order printed. */
    private synchronized Reply printed(Request req) {
        requireOrder(req).printStatus = 1;
        return Reply.ok(null);
    }

    /** scanOrderCode {orderCode, storeId} → the pick id of a waiting order. */
    private synchronized Reply scan(Request req) {
        Order o = requireOrder(req);
        if (o.status != WAITING) {
            return Reply.fail("1", "订单不是待拣货状态: " + o.orderCode);
        }
        return Reply.ok(o.id);
    }

    /** getOrderDetailInfo {orderCode, storeId} → OrderDetailResult.data. */
    private synchronized Reply detail(Request req) {
        Order o = requireOrder(req);
        List<JsonObject> rows = new ArrayList<>();
        for (Item i : o.items) {
            rows.add(Reply.obj("id", i.id, "productCname", i.productCname, "barCode", i.barCode, "orderCode", o.orderCode,
                    "productItemNum", i.productItemNum, "productPicPath", i.productPicPath, "categoryName", i.categoryName,
                    "orderItemReturnStatus", i.orderItemReturnStatus));
        }
        return Reply.ok(Reply.obj("orderCode", o.orderCode, "id", o.id, "totalNum", totalNum(o),
                "appliedStatus", o.packageDeliveryStatus, "orderDeliveryMethodIdStr", o.orderDeliveryMethodIdStr,
                "arriveTime", o.arriveTime, "orderRemarkUser", o.orderRemarkUser, "goodReceiverName", o.goodReceiverName,
                "goodReceiverMobile", o.goodReceiverMobile, "categoryNameStr", categories(o), "redevSoItemVOList", rows));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The company by id (or, without an id, by name) that serves the order's delivery method. */
    private Company company(Order o, String id, String name) {
        for (Company c : companies) {
            boolean match = id != null && !id.isEmpty() ? id.equals(c.deliveryCompanyId) : c.deliveryCompanyName.equals(name);
            if (match && c.methods.contains(o.orderDeliveryMethodId)) {
                return c;
            }
        }
        throw new Reply.Failure(Reply.fail("1", "配送方式不可用: " + (id != null ? id : name)));
    }

    private static void ship(Order o, Company c) {
        o.deliveryCompanyId = c.deliveryCompanyId;
        o.deliveryCompanyName = c.deliveryCompanyName;
        o.packageDeliveryStatus = "待配送";
        o.successMsg = "已交" + c.deliveryCompanyName + "配送";
        o.errorMsg = null;
        o.canSendAgain = SELF_PICK_UP.equals(o.orderDeliveryMethodId) ? 0 : 1;
    }

    private static int totalNum(Order o) {
        int n = 0;
        for (Item i : o.items) {
            n += i.productItemNum;
        }
        return n;
    }

    private static List<String> categories(Order o) {
        Set<String> names = new LinkedHashSet<>();
        for (Item i : o.items) {
            names.add(i.categoryName);
        }
        return new ArrayList<>(names);
    }
}
