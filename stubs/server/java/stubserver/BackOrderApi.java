// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the old picking flow of the back office (/back-order-web, /back-product-web and the
// store name of /ouser-center): order lists by status, accepting, picking, hanging up, completing,
// cancelling, delivery, signing, printing flag, substitutes, scanning, statistics, order detail,
// payments and logistics. Seeded from seed.json key "backOrder".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The store's back-office orders. Order status (the app's tabs): 0 waiting receive → 1 waiting pick
 * (接单) → 3 complete (拣货完成); 1 ⇄ 2 hung up (挂起 / 继续拣货); 0, 1, 2 → 4 cancelled. A complete
 * order may need a new delivery (errorStatus 99/199 → 配送) and, with delivery method 998, the
 * store's own signing (签收). The picker may hold at most "maxHeldOrders" orders in status 1 and 2:
 * accepting more answers ODY-SO-000-002. Completing an order of which nothing is delivered answers
 * 5001. Times in the seed are minutes before the server started ("…MinutesAgo"), or minutes left
 * before the order times out ("minutesLeft").
 */
public final class BackOrderApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String GET_STORE_INFO = "/ouser-center/api/user/info/queryMerchantByTerminalCode.do";
    public static final String LOAD_PICKING_ORDER_LIST = "/back-order-web/restful/order/queryOrderAndItemList.do";
    public static final String LOAD_PICKING_ORDER_DATA = "/back-order-web/restful/order/countDoList.do";
    public static final String PICKING_ORDER_RECEIVING = "/back-order-web/restful/order/pickOrder.do";
    public static final String PICKING_ORDER_PEISONG = "/back-order-web/soPackageWrite/startDistribution.do";
    public static final String PICKING_ORDER_QIANSHOU = "/back-order-web/restful/order/orderConfirmationReceipt.do";
    public static final String UPDATE_ORDER_PICKING = "/back-order-web/restful/order/updateOrderPicking.do";
    public static final String UPDATE_ORDER_PICKING_LIST = "/back-order-web/restful/order/updateOrderPickingList.do";
    public static final String PICKING_ORDER_DETAIL = "/back-order-web/restful/order/pickOrderDetail.do";
    public static final String CANCEL_ORDER_BY_PICKING_USER = "/back-order-web/restful/order/cancelOrderByPickingUser.do";
    public static final String LOAD_ORDER_DETAIL = "/back-order-web/restful/order/details.do";
    public static final String REPLACE_PRODUCT_LIST = "/back-order-web/restful/order/queryReplaceGoodsList.do";
    public static final String QUERY_PAY_LIST = "/back-order-web/restful/order/queryOrderpayFllowLists.do";
    public static final String QUERY_LOGISTICS_STATUS = "/back-order-web/restful/order/queryOrderTrack.do";
    public static final String REPLACE_GOOD = "/back-order-web/restful/order/replaceOrderItem.do";
    public static final String RE_PICK_ORDER = "/back-order-web/restful/order/rePushEleBird.do";
    public static final String SET_PRINT_ALREAD = "/back-order-web/restful/order/printOrderFlag.do";
    public static final String QUERY_DELIVERY_LIST = "/back-order-web/restful/order/listPickerDeliveryMethod.do";
    public static final String CHANGE_DELIVERY = "/back-order-web/restful/order/changeDeliveryMethod.do";
    public static final String GET_SAOMA_PRODUCT_DETAIL = "/back-product-web/merchantProductAppAction/getProductListToApp.do";

    public static final int WAITING_RECEIVE = 0, WAITING_PICK = 1, HUNG_UP = 2, COMPLETE = 3, CANCELLED = 4;
    /** deliveryStatus of an order on its way. */
    public static final int DELIVERING = 20;
    /** deliveryStatus of a self-delivered order the customer signed for (签收). */
    public static final int SIGNED = 30;
    /** The delivery method the store delivers itself and signs for (签收). */
    public static final String SELF_DELIVERY_METHOD = "998";

    /** A product the store sells (seed "products"). */
    public static final class Product {
        public long mpId;
        public long productId;
        public String barCode;
        public String code;
        public String name;
        public String englishName;
        public long categoryId;
        public double price;
        public int stock;
    }

    public static final class Category {
        public long id;
        public String name;
    }

    public static final class DeliveryMethod {
        public String id;
        public String name;
    }

    /** An order line: num ordered, delNum of them not delivered (short-picked or replaced). */
    public static final class Line {
        public long soItemId;
        public long mpId;
        public int num;
        public int delNum;
        public Double price;
        public double promotion;
        public double coupon;
        public int type;
        public String isReplaceItem;
        public double editAmount;
        public double refundAmount;
        /** Units handed over to substitute lines (they count among the delNum undelivered). */
        public int replaced;
    }

    public static final class Order {
        public String orderCode;
        public int status;
        public String customer;
        public String mobile;
        public String phone;
        /** The delivery address: region (province, city, area) and the street address. */
        public String province, city, area, address;
        public String remark;
        public String deliveryMethodId;
        public int deliveryNow;
        public String deliveryTimeType = "1";
        public String isAcceptPartialShipment = "1";
        public String thirdCode;
        public String thirdDesc;
        public String deliveryRemark;
        public String errorStatus;
        public Integer deliveryStatus;
        public int isPrint;
        public boolean signed;
        public String tableware;
        public String packingExpense = "0.00";
        public double deliveryFee;
        public String sysSourceName = "门店APP";
        public String cancelReasonId;
        public String cancelReason;
        public List<Line> lines = new ArrayList<>();
        // seed times, turned into the absolute times below when the server starts
        Long createdMinutesAgo, receivedMinutesAgo, completedMinutesAgo, deliveryStartedMinutesAgo,
                signedMinutesAgo, cancelledMinutesAgo, minutesLeft, expectStartMinutes, expectEndMinutes;
        public Long createTime, receiveTime, completeTime, deliveryStartTime, signTime, cancelTime, deadline,
                expectStart, expectEnd;
    }

    private final List<Product> products = new ArrayList<>();
    private final List<Category> categories = new ArrayList<>();
    private final List<DeliveryMethod> deliveryMethods = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int maxHeldOrders;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonElement e = server.seed("backOrder");
        if (e == null) {
            throw new IllegalStateException("seed.json has no \"backOrder\"");
        }
        JsonObject seed = e.getAsJsonObject();
        maxHeldOrders = seed.get("maxHeldOrders").getAsInt();
        for (JsonElement p : seed.getAsJsonArray("products")) {
            products.add(Reply.GSON.fromJson(p, Product.class));
        }
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            categories.add(Reply.GSON.fromJson(c, Category.class));
        }
        for (JsonElement d : seed.getAsJsonArray("deliveryMethods")) {
            deliveryMethods.add(Reply.GSON.fromJson(d, DeliveryMethod.class));
        }
        long now = System.currentTimeMillis();
        for (JsonElement o : seed.getAsJsonArray("orders")) {
            Order order = Reply.GSON.fromJson(o, Order.class);
            order.createTime = ago(now, order.createdMinutesAgo == null ? 5L : order.createdMinutesAgo);
            order.receiveTime = ago(now, order.receivedMinutesAgo);
            order.completeTime = ago(now, order.completedMinutesAgo);
            order.deliveryStartTime = ago(now, order.deliveryStartedMinutesAgo);
            order.signTime = ago(now, order.signedMinutesAgo);
            order.cancelTime = ago(now, order.cancelledMinutesAgo);
            order.deadline = order.minutesLeft == null ? null : now + order.minutesLeft * 60000;
            order.expectStart = order.expectStartMinutes == null ? null : now + order.expectStartMinutes * 60000;
            order.expectEnd = order.expectEndMinutes == null ? null : now + order.expectEndMinutes * 60000;
            for (Line l : order.lines) {
                if (product(l.mpId) == null) {
                    throw new IllegalStateException("seed.json: order " + order.orderCode + " sells unknown mpId " + l.mpId);
                }
            }
            orders.add(order);
        }
        server.route(GET_STORE_INFO, this::storeInfo);
        server.route(LOAD_PICKING_ORDER_LIST, this::list);
        server.route(LOAD_PICKING_ORDER_DATA, this::statisticsReply);
        server.route(PICKING_ORDER_RECEIVING, this::receive);
        server.route(PICKING_ORDER_PEISONG, this::startDelivery);
        server.route(PICKING_ORDER_QIANSHOU, this::sign);
        server.route(UPDATE_ORDER_PICKING, this::updatePicking);
        server.route(UPDATE_ORDER_PICKING_LIST, this::completeBatch);
        server.route(PICKING_ORDER_DETAIL, this::pickingDetail);
        server.route(CANCEL_ORDER_BY_PICKING_USER, this::cancel);
        server.route(LOAD_ORDER_DETAIL, req -> Reply.ok(orderDetail(requireOrder(req))));
        server.route(REPLACE_PRODUCT_LIST, this::replaceList);
        server.route(REPLACE_GOOD, this::replaceGood);
        server.route(QUERY_PAY_LIST, this::payList);
        server.route(QUERY_LOGISTICS_STATUS, this::track);
        server.route(RE_PICK_ORDER, this::rePush);
        server.route(SET_PRINT_ALREAD, this::printed);
        server.route(QUERY_DELIVERY_LIST, this::deliveryList);
        server.route(CHANGE_DELIVERY, this::changeDelivery);
        server.route(GET_SAOMA_PRODUCT_DETAIL, this::scan);
    }

    private static Long ago(long now, Long minutes) {
        return minutes == null ? null : now - minutes * 60000;
    }

    // ---- for other modules and tests ---------------------------------------------------------

    /** The order, or null (the live object: read it inside the module's lock or after requests end). */
    public synchronized Order order(String orderCode) {
        for (Order o : orders) {
            if (o.orderCode.equals(orderCode)) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<Order> orders(int status) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) {
            if (o.status == status) {
                out.add(o);
            }
        }
        return out;
    }

    public synchronized Product product(long mpId) {
        for (Product p : products) {
            if (p.mpId == mpId) {
                return p;
            }
        }
        return null;
    }

    /**
     * The picking statistics of a date range (1 today, 2 this week from Monday, 3 this month): the
     * orders the store accepted in it (totalNum), those of them picked complete (completeNum), the
     * average seconds from accepting to completing (averageUseTime) and, paged, the orders.
     */
    public synchronized JsonObject statistics(int dateRangeType, int currentPage, int itemsPerPage) {
        LocalDate today = LocalDate.now();
        LocalDate from = dateRangeType == 3 ? today.withDayOfMonth(1)
                : dateRangeType == 2 ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) : today;
        long start = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Order> handled = new ArrayList<>();
        int complete = 0;
        long useTime = 0;
        for (Order o : orders) {
            if (o.receiveTime != null && o.receiveTime >= start) {
                handled.add(o);
                if (o.status == COMPLETE && o.completeTime != null) {
                    complete++;
                    useTime += (o.completeTime - o.receiveTime) / 1000;
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (Order o : page(handled, currentPage, itemsPerPage)) {
            Set<String> names = categoryNames(o);
            rows.add(Reply.obj("orderCode", o.orderCode, "productNum", itemNum(o),
                    "estimatedTimeOfArrival", estimatedArrival(o),
                    "expectReceiveDateStart", o.expectStart == null ? null : String.valueOf(o.expectStart),
                    "expectReceiveDateEnd", o.expectEnd == null ? null : String.valueOf(o.expectEnd),
                    "categoryNames", new ArrayList<>(names), "categoryName", String.join(",", names)));
        }
        return Reply.obj("totalNum", handled.size(), "completeNum", complete,
                "averageUseTime", complete == 0 ? 0 : useTime / complete, "countDoInfoList", rows);
    }

    /** The LOAD_ORDER_DETAIL data of an order (data.picking.result.OrderDetailResult.data). */
    public synchronized JsonObject orderDetail(Order o) {
        JsonArray items = new JsonArray();
        for (Line l : o.lines) {
            Product p = product(l.mpId);
            items.add(Reply.obj("id", l.soItemId, "barCode", p.barCode, "code", p.code,
                    "productItemAmount", money(price(l) * l.num - l.promotion - l.coupon), "productPriceFinal", price(l),
                    "productDelNum", String.valueOf(l.delNum), "merchantProductId", String.valueOf(p.mpId),
                    "amountShareCoupon", l.coupon, "amountSharePromotion", l.promotion, "type", l.type,
                    "thirdProductCode", p.code, "productName", p.name, "canReturnNumber", l.num - l.delNum,
                    "productItemNum", l.num, "unit", "件"));
        }
        JsonArray doList = new JsonArray();
        if (o.status == COMPLETE) {
            doList.add(Reply.obj("doCode", "DO" + o.orderCode, "status", o.signed ? 2 : o.deliveryStartTime != null ? 1 : 0,
                    "dateTime", o.completeTime, "orderDeliveryMethodName", method(o.deliveryMethodId).name));
        }
        JsonObject d = Reply.obj("orderCode", o.orderCode, "outOrderCode", o.thirdCode,
                "merchantName", server.module(AccountApi.class).store().name,
                "estimatedTimeOfArrival", estimatedArrival(o), "planOnOrderAmount", orderAmount(o),
                "thirdPaidAmount", orderAmount(o), "orderDeliveryFee", o.deliveryFee, "productAmount", productAmount(o),
                "orderAmount", orderAmount(o), "orderRemarkUser", o.remark,
                "deliveryStatus", o.deliveryStatus == null ? 0 : o.deliveryStatus,
                "orderStatus", orderStatus(o), "orderStatusName", orderStatusName(o), "createTime", o.createTime,
                "orderPaymentType", 1, "orderPaymentStatus", 1, "orderDeliveryMethodName", method(o.deliveryMethodId).name,
                "goodReceiverName", o.customer, "goodReceiverMobile", o.mobile, "goodReceiverPhone", o.phone,
                "goodReceiverAddress", o.address, "goodReceiverProvince", o.province, "goodReceiverCity", o.city,
                "goodReceiverArea", o.area, "exactAddress", o.address, "expectReceiveDateStart", o.expectStart == null ? 0 : o.expectStart,
                "expectReceiveDateEnd", o.expectEnd == null ? 0 : o.expectEnd, "orderPaymentConfirmDate", o.createTime,
                "taxAmount", 0, "orderLogisticsTime", o.deliveryStartTime, "soItemCount", String.valueOf(itemNum(o)),
                "tableware", o.tableware, "sysSourceName", o.sysSourceName, "packingExpense", o.packingExpense,
                "orderItem", items, "orderDoList", doList);
        return d;
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /** GET_STORE_INFO, JSON {ut, sessionId} → GetStoreNameResult {data:{id, name}}: the logged-in user's store. */
    private Reply storeInfo(Request req) {
        server.module(AccountApi.class).requireUser(req);
        AccountApi.Store store = server.module(AccountApi.class).store();
        return Reply.ok(Reply.obj("id", store.id, "name", store.name, "code", store.code));
    }

    /** LOAD_PICKING_ORDER_LIST, form {webStatus, currentPage, itemsPerPage} → {data:{total:"n", listObj:[…]}}. */
    private synchronized Reply list(Request req) {
        int status = req.intParam("webStatus", 0);
        List<Order> all = orders(status);
        JsonArray rows = new JsonArray();
        for (Order o : page(all, req.intParam("currentPage", 1), req.intParam("itemsPerPage", 10))) {
            rows.add(Reply.obj("orderCode", o.orderCode, "estimatedTimeOfArrival", estimatedArrival(o),
                    "thirdCode", o.thirdCode, "thirdDesc", o.thirdDesc, "deliveryTimeType", o.deliveryTimeType,
                    "count", categoryNames(o).size(), "productItemNum", itemNum(o), "goodReceiverName", o.customer,
                    "goodReceiverMobile", o.mobile, "categoryNameList", new ArrayList<>(categoryNames(o)),
                    "expectReceiveDateStart", o.expectStart == null ? null : String.valueOf(o.expectStart),
                    "expectReceiveDateEnd", o.expectEnd == null ? null : String.valueOf(o.expectEnd),
                    "orderTimelinessResultVO", timeliness(o), "deliveryNow", o.deliveryNow,
                    "orderDeliveryMethodId", o.deliveryMethodId, "orderDeliveryMethodName", method(o.deliveryMethodId).name,
                    "deliveryStatus", o.deliveryStatus, "showChangeDeliveryMethodBtn", canChangeDelivery(o) ? 1 : 0,
                    "startDeliveryTime", o.deliveryStartTime == null ? 0 : o.deliveryStartTime, "tableware", o.tableware,
                    "packingExpense", o.packingExpense, "isPrint", o.isPrint, "deliveryRemark", o.deliveryRemark,
                    "errorStatus", o.errorStatus));
        }
        return Reply.ok(Reply.obj("total", String.valueOf(all.size()), "listObj", rows));
    }

    /** LOAD_PICKING_ORDER_DATA, form {dateRangeType, currentPage, itemsPerPage} → PickingOrderDataResult. */
    private Reply statisticsReply(Request req) {
        int range = req.intParam("dateRangeType", 1);
        if (range < 1 || range > 3) {
            return Reply.fail("1", "未知的日期范围: " + range);
        }
        return Reply.ok(statistics(range, req.intParam("currentPage", 1), req.intParam("itemsPerPage", 10)));
    }

    /** PICKING_ORDER_RECEIVING, form {orderCode}: 0 → 1, unless the picker already holds maxHeldOrders. */
    private synchronized Reply receive(Request req) {
        Order o = requireOrder(req);
        requireStatus(o, "接单", WAITING_RECEIVE);
        if (orders(WAITING_PICK).size() + orders(HUNG_UP).size() >= maxHeldOrders) {
            return Reply.fail("ODY-SO-000-002", "接单数量已达上限（" + maxHeldOrders + "单），请先完成拣货");
        }
        o.status = WAITING_PICK;
        o.receiveTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** PICKING_ORDER_PEISONG, JSON {pickingUserId, sessionId, orderCode} (ut in the URL): a complete order whose delivery failed starts again. */
    private synchronized Reply startDelivery(Request req) {
        server.module(AccountApi.class).requireUser(req);
        Order o = requireOrder(req);
        if (o.status != COMPLETE || !("99".equals(o.errorStatus) || "199".equals(o.errorStatus))
                || (o.deliveryStatus != null && o.deliveryStatus == DELIVERING)) {
            return Reply.fail("1", "订单" + o.orderCode + "无需重新配送");
        }
        o.errorStatus = null;
        o.deliveryRemark = null;
        o.deliveryStatus = DELIVERING;
        o.deliveryStartTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** PICKING_ORDER_QIANSHOU, JSON {orderCode} (ut in the URL): the customer signed for a self-delivered order (deliveryStatus SIGNED). */
    private synchronized Reply sign(Request req) {
        server.module(AccountApi.class).requireUser(req);
        Order o = requireOrder(req);
        if (o.status != COMPLETE || !SELF_DELIVERY_METHOD.equals(o.deliveryMethodId) || o.signed
                || o.deliveryStatus == null || o.deliveryStatus != DELIVERING) {
            return Reply.fail("1", "订单" + o.orderCode + "当前不能签收");
        }
        o.signed = true;
        o.deliveryStatus = SIGNED;
        o.signTime = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /**
     * UPDATE_ORDER_PICKING, form: {orderCode, ishangup} hangs up (1) or resumes (0); {orderCode,
     * completePicking[, soItemListJson]} completes; {orderCode, soItemListJson} only records the
     * picked quantities.
     */
    private synchronized Reply updatePicking(Request req) {
        Order o = requireOrder(req);
        if (req.has("ishangup")) {
            boolean hangUp = "1".equals(req.param("ishangup").trim());
            requireStatus(o, hangUp ? "挂起" : "继续拣货", hangUp ? WAITING_PICK : HUNG_UP);
            o.status = hangUp ? HUNG_UP : WAITING_PICK;
            return Reply.ok(null);
        }
        requireStatus(o, "拣货", WAITING_PICK);
        List<Order> one = new ArrayList<>();
        one.add(o);
        int[][] delNums = pickedDelNums(one, req.json("soItemListJson"));
        if (!req.has("completePicking")) {
            if (!req.has("soItemListJson")) {
                return Reply.fail("1", "缺少参数: completePicking");
            }
            applyDelNums(one, delNums, req.json("soItemListJson"));
            return Reply.ok(null);
        }
        return complete(one, delNums, req.json("soItemListJson"));
    }

    /** UPDATE_ORDER_PICKING_LIST, form {orderCodeListJson, completePicking[, soItemListJson]} → PickingAllOrderResult {code}. */
    private synchronized Reply completeBatch(Request req) {
        JsonElement codes = req.json("orderCodeListJson");
        if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) {
            return Reply.fail("1", "缺少参数: orderCodeListJson");
        }
        List<Order> batch = new ArrayList<>();
        for (JsonElement c : codes.getAsJsonArray()) {
            Order o = order(c.getAsString());
            if (o == null) {
                return Reply.fail("1", "订单不存在: " + c.getAsString());
            }
            requireStatus(o, "拣货", WAITING_PICK);
            batch.add(o);
        }
        return complete(batch, pickedDelNums(batch, req.json("soItemListJson")), req.json("soItemListJson"));
    }

    /** PICKING_ORDER_DETAIL, form {orderCode} or {orderCodeString: "a,b,…"} → PickingOrderInfoResult {data:[…]}. */
    private synchronized Reply pickingDetail(Request req) {
        String codes = req.has("orderCodeString") ? req.param("orderCodeString") : req.require("orderCode");
        JsonArray data = new JsonArray();
        for (String code : codes.split(",")) {
            Order o = order(code.trim());
            if (o == null) {
                return Reply.fail("1", "订单不存在: " + code.trim());
            }
            JsonArray productInfo = new JsonArray();
            for (Line l : o.lines) {
                Product p = product(l.mpId);
                productInfo.add(Reply.obj("barCode", p.barCode, "isReplaceItem", l.isReplaceItem, "type", l.type,
                        "categoryId", p.categoryId, "productCname", p.name, "productDelNum", l.delNum,
                        "productItemNum", l.num, "merchantProductId", String.valueOf(p.mpId),
                        "productItemAmount", money(price(l) * l.num), "productPriceFinal", price(l),
                        "soItemId", l.soItemId, "categoryName", category(p.categoryId).name));
            }
            data.add(Reply.obj("orderCode", o.orderCode, "isCanUpdate", o.status == WAITING_PICK ? 1 : 0,
                    "isCanPickOrder", o.status == WAITING_PICK ? 1 : 0, "deliveryTimeType", o.deliveryTimeType,
                    "isAcceptPartialShipment", o.isAcceptPartialShipment, "packingExpense", o.packingExpense,
                    "orderTimelinessResultVO", timeliness(o), "orderAmount", orderAmount(o), "isPrint", o.isPrint,
                    "goodReceiverName", o.customer, "goodReceiverMobile", o.mobile, "orderRemarkUser", o.remark,
                    "orderCancelDate", o.cancelTime == null ? 0 : o.cancelTime, "orderCsCancelReason", o.cancelReason,
                    "deliveryRemark", o.deliveryRemark, "startDeliveryTime", o.deliveryStartTime == null ? 0 : o.deliveryStartTime,
                    "showChangeDeliveryMethodBtn", canChangeDelivery(o) ? 1 : 0, "orderDeliveryMethodId", o.deliveryMethodId,
                    "orderDeliveryMethodName", method(o.deliveryMethodId).name, "deliveryStatus", o.deliveryStatus,
                    "deliveryNow", o.deliveryNow, "tableware", o.tableware, "soItemCount", String.valueOf(itemNum(o)),
                    "errorStatus", o.errorStatus, "productInfo", productInfo));
        }
        return Reply.ok(data);
    }

    /** CANCEL_ORDER_BY_PICKING_USER, form {orderCode, cancelResonId, cancelResonRemark}: 0, 1, 2 → 4. */
    private synchronized Reply cancel(Request req) {
        Order o = requireOrder(req);
        String reason = req.require("cancelResonRemark");
        requireStatus(o, "取消", WAITING_RECEIVE, WAITING_PICK, HUNG_UP);
        o.status = CANCELLED;
        o.cancelTime = System.currentTimeMillis();
        o.cancelReasonId = req.param("cancelResonId");
        o.cancelReason = reason;
        return Reply.ok(null);
    }

    /** REPLACE_PRODUCT_LIST, GET {categoryId, soItemId, mpId, productPriceFinal} → {data:[ReplaceProduct]}: in-stock products of the category, other than the product mpId. */
    private synchronized Reply replaceList(Request req) {
        long soItemId = req.longParam("soItemId", 0);
        Line line = null;
        for (Order o : orders) {
            for (Line l : o.lines) {
                if (l.soItemId == soItemId) {
                    line = l;
                }
            }
        }
        if (line == null) {
            return Reply.fail("1", "订单商品不存在: " + soItemId);
        }
        long mpId = req.longParam("mpId", line.mpId);
        if (product(mpId) == null) {
            return Reply.fail("1", "商品不存在: " + mpId);
        }
        long categoryId = req.longParam("categoryId", product(mpId).categoryId);
        JsonArray data = new JsonArray();
        for (Product p : products) {
            if (p.categoryId == categoryId && p.mpId != mpId && p.stock > 0) {
                data.add(Reply.obj("mpId", p.mpId, "productId", p.productId, "barCode", p.barCode, "code", p.code,
                        "chineseName", p.name, "englishName", p.englishName, "categoryId", p.categoryId,
                        "merchantId", server.module(AccountApi.class).store().id, "merchantProductPrice", p.price,
                        "realStockNum", p.stock, "realFrozenStockNum", 0, "saleType", 1, "productGrossWeight", 0.5,
                        "thirdMerchantProductCode", p.code));
            }
        }
        return Reply.ok(data);
    }

    /**
     * REPLACE_GOOD, JSON {newGoodsVO:{mpId, productPriceFinal, …}, replaceNum, soItemId, orderCode}:
     * replaceNum units of the line (not replaced before) are not delivered; a substitute line
     * (type 1) with the new product takes them over, out of its stock.
     */
    private synchronized Reply replaceGood(Request req) {
        Order o = requireOrder(req);
        requireStatus(o, "替换商品", WAITING_PICK);
        long soItemId = req.longParam("soItemId", 0);
        int n = req.intParam("replaceNum", 0);
        JsonElement vo = req.json("newGoodsVO");
        Product p = vo != null && vo.isJsonObject() && vo.getAsJsonObject().has("mpId")
                ? product(vo.getAsJsonObject().get("mpId").getAsLong()) : null;
        Line line = null;
        long nextId = 0;
        for (Line l : o.lines) {
            nextId = Math.max(nextId, l.soItemId);
            if (l.soItemId == soItemId) {
                line = l;
            }
        }
        if (line == null || p == null) {
            return Reply.fail("1", line == null ? "订单商品不存在: " + soItemId : "替换商品不存在");
        }
        if (n <= 0 || n > line.num - line.replaced || n > p.stock) {
            return Reply.fail("1", "替换数量不正确: " + n);
        }
        line.replaced += n;
        line.delNum = Math.max(line.delNum, line.replaced);
        Line sub = new Line();
        sub.soItemId = nextId + 1;
        sub.mpId = p.mpId;
        sub.num = n;
        sub.price = p.price;
        sub.type = 1;
        sub.isReplaceItem = "1";
        o.lines.add(sub);
        p.stock -= n;
        return Reply.ok(null);
    }

    /** QUERY_PAY_LIST, GET {orderCode} → PayInfoListResult {data:{BANK_TRANSFER:[], OTHER:[…]}}: what the customer paid. */
    private synchronized Reply payList(Request req) {
        Order o = requireOrder(req);
        JsonArray other = new JsonArray();
        other.add(Reply.obj("orderpayFllowId", Math.abs(o.orderCode.hashCode()), "amount", orderAmount(o),
                "paymentChannelText", "订单实收", "orderCode", o.orderCode, "createTime", o.createTime,
                "paymentNo", "PAY" + o.orderCode, "paymentChannel", 1, "type", 1));
        return Reply.ok(Reply.obj("BANK_TRANSFER", new JsonArray(), "OTHER", other));
    }

    /** QUERY_LOGISTICS_STATUS, GET {orderCode} → LogisticsInfoListResult {data:[{operateContent, trackCreateTime}]}, newest first. */
    private synchronized Reply track(Request req) {
        Order o = requireOrder(req);
        List<JsonObject> steps = new ArrayList<>();
        step(steps, o.createTime, "订单已提交");
        step(steps, o.receiveTime, "门店已接单，正在拣货");
        step(steps, o.completeTime, "拣货完成，等待配送");
        step(steps, o.deliveryStartTime, "订单开始配送（" + method(o.deliveryMethodId).name + "）");
        step(steps, o.signTime, "顾客已签收");
        step(steps, o.cancelTime, "订单已取消：" + o.cancelReason);
        steps.sort((a, b) -> Long.compare(b.get("trackCreateTime").getAsLong(), a.get("trackCreateTime").getAsLong()));
        JsonArray data = new JsonArray();
        steps.forEach(data::add);
        return Reply.ok(data);
    }

    private static void step(List<JsonObject> steps, Long time, String message) {
        if (time != null) {
            steps.add(Reply.obj("operateContent", message, "trackCreateTime", time));
        }
    }

    /** RE_PICK_ORDER, JSON {ut, orderCode}: pushes an order the delivery company refused (thirdCode) to it again. */
    private synchronized Reply rePush(Request req) {
        server.module(AccountApi.class).requireUser(req);
        Order o = requireOrder(req);
        if (o.status != WAITING_PICK || o.thirdCode == null || o.thirdCode.isEmpty()) {
            return Reply.fail("1", "订单" + o.orderCode + "无需重新推送");
        }
        o.thirdCode = null;
        o.thirdDesc = null;
        o.deliveryRemark = null;
        return Reply.ok(null);
    }

    /** SET_PRINT_ALREAD, JSON {ut, orderCode}: marks the order printed. */
    private synchronized Reply printed(Request req) {
        server.module(AccountApi.class).requireUser(req);
        requireOrder(req).isPrint = 1;
        return Reply.ok(null);
    }

    /** QUERY_DELIVERY_LIST, JSON {ut} → ListDeliveryResult {data:{list:[{orderDeliveryMethodId, orderDeliveryMethodName}]}}. */
    private Reply deliveryList(Request req) {
        server.module(AccountApi.class).requireUser(req);
        JsonArray list = new JsonArray();
        for (DeliveryMethod d : deliveryMethods) {
            list.add(Reply.obj("orderDeliveryMethodId", d.id, "orderDeliveryMethodName", d.name));
        }
        return Reply.ok(Reply.obj("list", list));
    }

    /** CHANGE_DELIVERY, JSON {ut, orderCode, orderDeliveryMethodId}. */
    private synchronized Reply changeDelivery(Request req) {
        server.module(AccountApi.class).requireUser(req);
        Order o = requireOrder(req);
        String id = req.require("orderDeliveryMethodId");
        if (!canChangeDelivery(o)) {
            return Reply.fail("1", "订单" + o.orderCode + "当前不能修改配送方式");
        }
        boolean known = false;
        for (DeliveryMethod d : deliveryMethods) {
            known |= d.id.equals(id);
        }
        if (!known) {
            return Reply.fail("1", "未知的配送方式: " + id);
        }
        o.deliveryMethodId = id;
        return Reply.ok(null);
    }

    /** GET_SAOMA_PRODUCT_DETAIL, form {barCode} → GoodsDetailResult {code, total, data:[product]}; a code the store doesn't sell fails. */
    private synchronized Reply scan(Request req) {
        String barCode = req.require("barCode");
        for (Product p : products) {
            if (p.barCode.equals(barCode)) {
                Category c = category(p.categoryId);
                JsonObject item = Reply.obj("id", p.mpId, "productId", p.productId, "barCode", p.barCode, "code", p.code,
                        "name", p.name, "chineseName", p.name, "mpName", p.name, "englishName", p.englishName,
                        "merchantProductPrice", p.price, "categoryId", String.valueOf(c.id), "categoryName", c.name,
                        "merchantId", server.module(AccountApi.class).store().id);
                JsonArray data = new JsonArray();
                data.add(item);
                return Reply.ok(data).with("total", 1);
            }
        }
        return Reply.fail("1", "门店未售卖该商品：" + barCode);
    }

    // ---- rules -------------------------------------------------------------------------------

    /**
     * The delNum each line of the orders gets: from soItemListJson [{id, realPickingNum}] where the
     * line is listed, else what it already has.
     */
    private int[][] pickedDelNums(List<Order> batch, JsonElement items) {
        int[][] out = new int[batch.size()][];
        for (int i = 0; i < batch.size(); i++) {
            List<Line> lines = batch.get(i).lines;
            out[i] = new int[lines.size()];
            for (int j = 0; j < lines.size(); j++) {
                Line l = lines.get(j);
                out[i][j] = l.delNum;
                JsonObject item = item(items, l.soItemId);
                if (item != null && item.has("realPickingNum")) {
                    out[i][j] = l.num - Math.max(0, Math.min(l.num, item.get("realPickingNum").getAsInt()));
                }
            }
        }
        return out;
    }

    private static JsonObject item(JsonElement items, long soItemId) {
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("id") && e.getAsJsonObject().get("id").getAsLong() == soItemId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void applyDelNums(List<Order> batch, int[][] delNums, JsonElement items) {
        for (int i = 0; i < batch.size(); i++) {
            List<Line> lines = batch.get(i).lines;
            for (int j = 0; j < lines.size(); j++) {
                Line l = lines.get(j);
                l.delNum = delNums[i][j];
                JsonObject item = item(items, l.soItemId);
                if (item != null) {
                    l.editAmount = item.has("editAmount") ? item.get("editAmount").getAsDouble() : 0;
                    l.refundAmount = item.has("realRefundAmount") ? item.get("realRefundAmount").getAsDouble() : 0;
                }
            }
        }
    }

    /** Completes the orders (1 → 3), or answers 5001 and changes nothing when one of them would deliver nothing. */
    private Reply complete(List<Order> batch, int[][] delNums, JsonElement items) {
        for (int i = 0; i < batch.size(); i++) {
            int delivered = 0;
            for (int j = 0; j < delNums[i].length; j++) {
                delivered += batch.get(i).lines.get(j).num - delNums[i][j];
            }
            if (delivered == 0) {
                return Reply.fail("5001", "订单" + batch.get(i).orderCode + "全部短拣，请取消订单");
            }
        }
        applyDelNums(batch, delNums, items);
        long now = System.currentTimeMillis();
        for (Order o : batch) {
            o.status = COMPLETE;
            o.completeTime = now;
            o.deliveryStatus = 0;
        }
        return Reply.ok(null);
    }

    private Order requireOrder(Request req) {
        String code = req.require("orderCode");
        Order o = order(code);
        if (o == null) {
            throw new Reply.Failure(Reply.fail("1", "订单不存在: " + code));
        }
        return o;
    }

    /** Ends the request unless the order is in one of the states; a cancelled order's message says "已被取消". */
    private static void requireStatus(Order o, String action, int... allowed) {
        for (int s : allowed) {
            if (o.status == s) {
                return;
            }
        }
        String why = o.status == CANCELLED ? "已被取消" : o.status == COMPLETE ? "已拣货完成"
                : o.status == HUNG_UP ? "已挂起" : o.status == WAITING_RECEIVE ? "尚未接单" : "正在拣货";
        throw new Reply.Failure(Reply.fail("1", "订单" + o.orderCode + why + "，不能" + action));
    }

    private static boolean canChangeDelivery(Order o) {
        return o.status != CANCELLED && (o.deliveryStatus == null || o.deliveryStatus != DELIVERING && o.deliveryStatus != SIGNED);
    }

    /** The detail's order status: 3 待接单, 10 待拣货, 12 已挂起, 20 拣货完成, 22 配送中, 25 已签收, 99 已取消. */
    private static int orderStatus(Order o) {
        switch (o.status) {
            case WAITING_RECEIVE: return 3;
            case WAITING_PICK: return 10;
            case HUNG_UP: return 12;
            case COMPLETE: return o.signed ? 25 : o.deliveryStatus != null && o.deliveryStatus == DELIVERING ? 22 : 20;
            default: return 99;
        }
    }

    private static String orderStatusName(Order o) {
        switch (orderStatus(o)) {
            case 3: return "待接单";
            case 10: return "待拣货";
            case 12: return "已挂起";
            case 20: return "拣货完成";
            case 22: return "配送中";
            case 25: return "已签收";
            default: return "已取消";
        }
    }

    private JsonObject timeliness(Order o) {
        if (o.deadline == null) {
            return null;
        }
        long left = o.deadline - System.currentTimeMillis();
        return Reply.obj("level", left > 0 ? 3 : 1, "orderCode", o.orderCode, "status", o.status,
                "timeStamp", Math.max(0, left), "time", 0);
    }

    private static String estimatedArrival(Order o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(o.createTime + 3600000));
    }

    private Set<String> categoryNames(Order o) {
        Set<String> names = new LinkedHashSet<>();
        for (Line l : o.lines) {
            names.add(category(product(l.mpId).categoryId).name);
        }
        return names;
    }

    private Category category(long id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        throw new IllegalStateException("seed.json: no category " + id);
    }

    private DeliveryMethod method(String id) {
        for (DeliveryMethod d : deliveryMethods) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        throw new IllegalStateException("seed.json: no delivery method " + id);
    }

    /** A line's unit price: its own (a substitute's) or its product's. */
    public double price(Line l) {
        return l.price != null ? l.price : product(l.mpId).price;
    }

    private static int itemNum(Order o) {
        int n = 0;
        for (Line l : o.lines) {
            n += l.num;
        }
        return n;
    }

    private double productAmount(Order o) {
        double sum = 0;
        for (Line l : o.lines) {
            sum += price(l) * l.num;
        }
        return money(sum);
    }

    /** What the customer pays: products less promotions and coupons, plus delivery and packing. */
    public double orderAmount(Order o) {
        double sum = productAmount(o) + o.deliveryFee + Double.parseDouble(o.packingExpense);
        for (Line l : o.lines) {
            sum -= l.promotion + l.coupon;
        }
        return money(sum);
    }

    private static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static <T> List<T> page(List<T> all, int currentPage, int itemsPerPage) {
        int from = Math.max(0, (currentPage - 1) * itemsPerPage);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + itemsPerPage)));
    }
}
