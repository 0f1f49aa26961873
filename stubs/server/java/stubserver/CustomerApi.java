// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the customer area of the p2p library's shop screens: gift cards, checkout delivery mode,
// orders and after-sale lists, buy again (stock check, product limits, cart), order summary, daily
// sign-in and the message summary. Seeded from seed.json key "customer".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The customer's data. A logged-in staff ut (AccountApi) stands for the customer: seeded data
 * belongs to an account's userId; any other logged-in user starts with an empty account.
 */
public final class CustomerApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants and literals in BuyAgainTask)
    public static final String GIFT_CARD_LIST = "/api/my/giftCard";
    public static final String SAVE_DELIVERY_MODE = "/api/checkout/saveDeliveryMode";
    public static final String OEDER_LIST = "/api/my/order/list";
    public static final String AFTERSALELIST = "/api/my/orderAfterSale/afterSaleList";
    public static final String ORDER_STOCK_STATE = "/api/my/order/getOrderStockState";
    public static final String PRODUCTS_BY_IDS = "/back-product-web/api/product/getMerchantProductByIds.do";
    public static final String ADD_SHOPPING = "/api/cart/addItem";
    public static final String USER_SUMMARY = "/api/my/order/summary";
    public static final String USER_SIGN_LIST = "/api/social/read/sign/signList";
    public static final String USER_DO_SIGN = "/api/social/write/sign/doSign";
    public static final String MESSAGE_MSGSUMMARY = "/api/social/vl/message/getMsgSummary";

    /** Order states: 1 to pay, 2 to ship, 3 to receive, 4 completed, 5 cancelled. */
    private static final String[] ORDER_STATUS_NAMES = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /** After-sale states: 1 to audit, 2 returning, 3 refunded, 4 rejected. */
    private static final String[] REFUND_STATUS_NAMES = {"", "待审核", "退货中", "已退款", "已驳回"};

    public static final class Product {
        public long mpId;
        public String name;
        public double price;
        public String picUrl;
        public int stock;
        public int canSale;
        public int orderStartNum;
        public int orderMultiple;
    }

    public static final class DeliveryMode {
        public String code;
        public String name;
        public int isTakeTheir;
    }

    public static final class GiftCard {
        public String giftCardId;
        public String cardName;
        public String cardCode;
        public double balance;
        public String expireTime;
        /** active, used, expired or inactive. */
        public String status;
        /** 1: given away to someone else. */
        public int turnover;
    }

    public static final class OrderItem {
        public long mpId;
        public int num;
    }

    public static final class Order {
        public String orderCode;
        public int orderStatus;
        public double orderAmount;
        public boolean evaluated;
        public List<OrderItem> items = new ArrayList<>();
    }

    public static final class Refund {
        public String refundCode;
        public String orderCode;
        public int refundStatus;
        public double applyReturnAmount;
    }

    public static final class Message {
        public long id;
        public String title;
        public boolean read;
    }

    /** One customer: seeded data and what the customer did since (cart, sign-ins, checkout choices). */
    public static final class Account {
        public long userId;
        public List<GiftCard> giftCards = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Refund> refunds = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        /** Seeded sign-ins, as days before the server's start day. */
        public List<Integer> signedDaysAgo = new ArrayList<>();
        transient TreeSet<LocalDate> signDays = new TreeSet<>();
        transient BigDecimal signAmountTotal = BigDecimal.ZERO;
        transient Map<Long, Integer> cart = new LinkedHashMap<>();
        /** merchantId → delivery mode code saved for the checkout. */
        transient Map<String, String> deliveryModes = new HashMap<>();
    }

    private static final class Seed {
        String signAmount;
        List<DeliveryMode> deliveryModes = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
    }

    private BackendServer server;
    private BigDecimal signAmount;
    private final Map<String, DeliveryMode> deliveryModes = new LinkedHashMap<>();
    private final Map<Long, Product> products = new LinkedHashMap<>();
    private final Map<Long, Account> accounts = new HashMap<>();

    @Override
    public void register(BackendServer server) {
        this.server = server;
        Seed seed = Reply.GSON.fromJson(server.seed("customer"), Seed.class);
        if (seed == null) {
            throw new IllegalStateException("seed.json has no \"customer\"");
        }
        signAmount = new BigDecimal(seed.signAmount);
        for (DeliveryMode m : seed.deliveryModes) {
            deliveryModes.put(m.code, m);
        }
        for (Product p : seed.products) {
            products.put(p.mpId, p);
        }
        LocalDate today = LocalDate.now();
        for (Account a : seed.accounts) {
            a.signDays = new TreeSet<>();
            a.signAmountTotal = BigDecimal.ZERO;
            a.cart = new LinkedHashMap<>();
            a.deliveryModes = new HashMap<>();
            for (int daysAgo : a.signedDaysAgo) {
                a.signDays.add(today.minusDays(daysAgo));
            }
            accounts.put(a.userId, a);
        }
        server.route(GIFT_CARD_LIST, this::giftCards);
        server.route(SAVE_DELIVERY_MODE, this::saveDeliveryMode);
        server.route(OEDER_LIST, this::orderList);
        server.route(AFTERSALELIST, this::afterSaleList);
        server.route(ORDER_STOCK_STATE, this::orderStockState);
        server.route(PRODUCTS_BY_IDS, this::productsByIds);
        server.route(ADD_SHOPPING, this::addShopping);
        server.route(USER_SUMMARY, this::summary);
        server.route(USER_SIGN_LIST, this::signList);
        server.route(USER_DO_SIGN, this::doSign);
        server.route(MESSAGE_MSGSUMMARY, this::messageSummary);
    }

    // ---- for tests ---------------------------------------------------------------------------

    /** The customer's cart: mpId → quantity. */
    public synchronized Map<Long, Integer> cart(long userId) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(account(userId).cart));
    }

    /** The delivery mode code saved for a merchant at checkout, or null. */
    public synchronized String savedDeliveryMode(long userId, String merchantId) {
        return account(userId).deliveryModes.get(merchantId);
    }

    /** The sum granted by sign-ins since the server started. */
    public synchronized BigDecimal signAmountTotal(long userId) {
        return account(userId).signAmountTotal;
    }

    private synchronized Account account(long userId) {
        Account a = accounts.get(userId);
        if (a == null) {
            a = new Account();
            a.userId = userId;
            accounts.put(userId, a);
        }
        return a;
    }

    private Account requireAccount(Request req) {
        return account(server.module(AccountApi.class).requireUser(req).userId);
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /**
     * GIFT_CARD_LIST, form {ut, isTurnover}: the customer's own cards (0) or those given away (1),
     * split by state → GiftCardBean {data:{giftCardList, usedList, expiredList, inactiveGiftCardList}}.
     */
    private synchronized Reply giftCards(Request req) {
        Account a = requireAccount(req);
        int turnover = req.intParam("isTurnover", 0);
        Map<String, List<GiftCard>> lists = new LinkedHashMap<>();
        lists.put("active", new ArrayList<>());
        lists.put("used", new ArrayList<>());
        lists.put("expired", new ArrayList<>());
        lists.put("inactive", new ArrayList<>());
        for (GiftCard c : a.giftCards) {
            if (c.turnover == turnover && lists.containsKey(c.status)) {
                lists.get(c.status).add(c);
            }
        }
        return Reply.ok(Reply.obj(
                "giftCardList", cards(lists.get("active")),
                "usedList", cards(lists.get("used")),
                "expiredList", cards(lists.get("expired")),
                "inactiveGiftCardList", cards(lists.get("inactive"))));
    }

    private static JsonArray cards(List<GiftCard> list) {
        JsonArray out = new JsonArray();
        for (GiftCard c : list) {
            out.add(Reply.obj("giftCardId", c.giftCardId, "cardName", c.cardName, "cardCode", c.cardCode,
                    "balance", c.balance, "expireTime", c.expireTime));
        }
        return out;
    }

    /**
     * SAVE_DELIVERY_MODE, form {ut, merchantId, deliveryModeCode}: keeps the store's express mode for
     * the checkout. Pick-up modes need a store and are chosen elsewhere.
     */
    private synchronized Reply saveDeliveryMode(Request req) {
        Account a = requireAccount(req);
        String merchantId = req.require("merchantId");
        String code = req.require("deliveryModeCode");
        if (!merchantId.equals(String.valueOf(server.module(AccountApi.class).store().id))) {
            return Reply.fail("1", "商家不存在: " + merchantId);
        }
        DeliveryMode mode = deliveryModes.get(code);
        if (mode == null || mode.isTakeTheir != 0) {
            return Reply.fail("1", "配送方式不可用: " + code);
        }
        a.deliveryModes.put(merchantId, code);
        return Reply.ok(null);
    }

    /** OEDER_LIST, form {ut, pageNo, pageSize[, orderStatus]} → OrderListBean {data:{totalCount, orderList}}. */
    private synchronized Reply orderList(Request req) {
        Account a = requireAccount(req);
        int status = req.intParam("orderStatus", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : a.orders) {
            if (status == 0 || o.orderStatus == status) {
                rows.add(Reply.obj("orderCode", o.orderCode, "orderStatus", o.orderStatus,
                        "orderStatusName", ORDER_STATUS_NAMES[o.orderStatus], "orderAmount", o.orderAmount));
            }
        }
        return Reply.ok(Reply.obj("totalCount", rows.size(), "orderList", page(req, rows)));
    }

    /** AFTERSALELIST, form {ut, pageNo, pageSize[, orderCode]} → AfterSaleBean {data:{total, orderRefundVOs}}. */
    private synchronized Reply afterSaleList(Request req) {
        Account a = requireAccount(req);
        String orderCode = req.param("orderCode", null);
        List<JsonObject> rows = new ArrayList<>();
        for (Refund r : a.refunds) {
            if (orderCode == null || r.orderCode.equals(orderCode.trim())) {
                rows.add(Reply.obj("refundCode", r.refundCode, "orderCode", r.orderCode, "refundStatus", r.refundStatus,
                        "refundStatusName", REFUND_STATUS_NAMES[r.refundStatus], "applyReturnAmount", r.applyReturnAmount));
            }
        }
        return Reply.ok(Reply.obj("total", rows.size(), "orderRefundVOs", page(req, rows)));
    }

    private static JsonArray page(Request req, List<JsonObject> rows) {
        int pageNo = Math.max(1, req.intParam("pageNo", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /**
     * ORDER_STOCK_STATE, form {ut, orderCode}: the order's products that can be bought again now (on
     * sale, enough stock) and those that cannot → OrderStockStateBean.
     */
    private synchronized Reply orderStockState(Request req) {
        Account a = requireAccount(req);
        String orderCode = req.require("orderCode");
        Order order = null;
        for (Order o : a.orders) {
            if (o.orderCode.equals(orderCode)) {
                order = o;
            }
        }
        if (order == null) {
            return Reply.fail("1", "订单不存在: " + orderCode);
        }
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (OrderItem item : order.items) {
            Product p = products.get(item.mpId);
            JsonObject row = p == null ? Reply.obj("mpId", item.mpId, "num", item.num)
                    : Reply.obj("mpId", p.mpId, "name", p.name, "price", p.price, "num", item.num, "picUrl", p.picUrl);
            (p != null && p.canSale == 1 && p.stock >= item.num ? available : unavailable).add(row);
        }
        return Reply.ok(Reply.obj("availableProductList", available, "noAvailableProductList", unavailable));
    }

    /** PRODUCTS_BY_IDS, JSON {merchantProductIdList:"1,2"} → OrderProductBean {data:[{id, orderStartNum, orderMultiple}]}. */
    private synchronized Reply productsByIds(Request req) {
        JsonArray out = new JsonArray();
        for (String id : req.require("merchantProductIdList").split(",")) {
            Product p = id.trim().matches("\\d+") ? products.get(Long.parseLong(id.trim())) : null;
            if (p == null) {
                return Reply.fail("1", "商品不存在: " + id);
            }
            out.add(Reply.obj("id", p.mpId, "orderStartNum", p.orderStartNum, "orderMultiple", p.orderMultiple));
        }
        return Reply.ok(out);
    }

    /**
     * ADD_SHOPPING, form {ut, skus:[{mpId, num}]}: puts all the items into the customer's cart, or
     * none when one is unknown, off sale or short of stock.
     */
    private synchronized Reply addShopping(Request req) {
        Account a = requireAccount(req);
        JsonElement skus = req.json("skus");
        if (skus == null || !skus.isJsonArray() || skus.getAsJsonArray().size() == 0) {
            return Reply.fail("1", "缺少参数: skus");
        }
        Map<Long, Integer> added = new LinkedHashMap<>(a.cart);
        for (JsonElement e : skus.getAsJsonArray()) {
            JsonObject sku = e.getAsJsonObject();
            long mpId = sku.get("mpId").getAsLong();
            int num = sku.get("num").getAsInt();
            Product p = products.get(mpId);
            if (p == null || p.canSale != 1) {
                return Reply.fail("1", "商品不可购买: " + mpId);
            }
            int total = added.getOrDefault(mpId, 0) + num;
            if (num <= 0 || total > p.stock) {
                return Reply.fail("1", p.name + " 库存不足");
            }
            added.put(mpId, total);
        }
        a.cart = added;
        return Reply.ok(null);
    }

    /** USER_SUMMARY, GET {ut} → SummaryBean {data:{unpay, undelivery, unreceive, unevaluate, aftersale}}. */
    private synchronized Reply summary(Request req) {
        Account a = requireAccount(req);
        int[] byStatus = new int[ORDER_STATUS_NAMES.length];
        int unevaluate = 0;
        for (Order o : a.orders) {
            byStatus[o.orderStatus]++;
            if (o.orderStatus == 4 && !o.evaluated) {
                unevaluate++;
            }
        }
        int aftersale = 0;
        for (Refund r : a.refunds) {
            if (r.refundStatus == 1 || r.refundStatus == 2) {
                aftersale++;
            }
        }
        return Reply.ok(Reply.obj("unpay", byStatus[1], "undelivery", byStatus[2], "unreceive", byStatus[3],
                "unevaluate", unevaluate, "aftersale", aftersale));
    }

    /** USER_SIGN_LIST, form {ut} → SigninListBean {data:{continueSignNum, isSigned, signDayList, totalSignNum}}. */
    private synchronized Reply signList(Request req) {
        Account a = requireAccount(req);
        LocalDate today = LocalDate.now();
        boolean signedToday = a.signDays.contains(today);
        int streak = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); a.signDays.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        JsonArray days = new JsonArray();
        for (LocalDate d : a.signDays) {
            days.add(d.toString());
        }
        return Reply.ok(Reply.obj("continueSignNum", streak, "isSigned", signedToday ? 1 : 0,
                "signDayList", days, "totalSignNum", a.signDays.size()));
    }

    /** USER_DO_SIGN, form {ut}: once a day, grants the sign-in amount → SigninBean {data:{amount}}. */
    private synchronized Reply doSign(Request req) {
        Account a = requireAccount(req);
        LocalDate today = LocalDate.now();
        if (a.signDays.contains(today)) {
            return Reply.fail("1", "今天已经签到过了");
        }
        a.signDays.add(today);
        a.signAmountTotal = a.signAmountTotal.add(signAmount);
        return Reply.ok(Reply.obj("amount", signAmount.toPlainString()));
    }

    /** MESSAGE_MSGSUMMARY, GET {ut} → MessageCenterBean {data:{unreadCount}}. */
    private synchronized Reply messageSummary(Request req) {
        Account a = requireAccount(req);
        int unread = 0;
        for (Message m : a.messages) {
            if (!m.read) {
                unread++;
            }
        }
        return Reply.ok(Reply.obj("unreadCount", unread));
    }
}
