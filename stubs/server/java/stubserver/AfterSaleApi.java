// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the after-sale area: after-sale (return) orders of the store's sold orders (the
// orders of BackOrderApi), the list
// by status and store, the detail with its photos, the application from the order detail screen
// and the audit (pass / not pass). Seeded from seed.json key "afterSale".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * After-sale orders. Each one belongs to a sold order of {@link BackOrderApi} (by order code) and
 * returns some of its delivered units (lines by soItemId). Statuses as the app labels them:
 * 1 待审核, 2 审核通过, 3 审核不通过, 4 待收件, 5 验货通过, 6 验货不通过, 8 完成, 9 已取消. An
 * application creates one in status 1; only a status-1 order can be audited: pass → 2 (actual
 * refund = items + compensation ≤ 3 yuan + freight when it is refunded), not pass → 3 (actual
 * refund 0).
 */
public final class AfterSaleApi implements Module {
    // the app's paths (com.garlavio.p2p.Constants)
    public static final String LOAD_AFTER_SALE_LIST = "/back-order-web/restful/afterSales/queryReturnOrderList.do";
    public static final String LOAD_AFTER_SALE_ORDER_DETAIL = "/back-order-web/restful/afterSales/queryReturnOrderDetail.do";
    public static final String VERIGY_AFTERSALE_ORDER = "/back-order-web/restful/afterSales/auditReturnApplyPassd.do";
    public static final String VERIGY_AFTERSALE_ORDER_NOT_PASS = "/back-order-web/restful/afterSales/auditReturnApplyNotPassd.do";
    public static final String APPLY_RETURN = "/back-order-web/restful/afterSales/applyMaintainSoReturn.do";

    public static final int STATUS_WAITING_AUDIT = 1;
    public static final int STATUS_PASS = 2;
    public static final int STATUS_NOT_PASS = 3;
    public static final int STATUS_CANCELLED = 9;
    /** The sold orders' payment type (BackOrderApi's detail gives orderPaymentType 1). */
    private static final int PAYMENT_TYPE = 1;
    /** The most an audit may compensate, in yuan. */
    public static final BigDecimal MAX_COMPENSATION = new BigDecimal("3");

    /** A returned line: which order line, how many. */
    public static final class ReturnItem {
        public long id;
        public long soItemId;
        public int num;
    }

    /** An after-sale order (seed "afterSale.returns"). */
    public static final class Return {
        public long id;
        public String returnCode;
        public String orderCode;
        public long merchantId;
        public int type;
        public int returnStatus;
        public String returnReasonId;
        public String returnReason;
        public String returnRemark;
        public long createTime;
        /** Seed time: minutes before the server started, turned into createTime. */
        Long createdMinutesAgo;
        public long refundTime;
        public String source;
        public int goodsReturnType;
        public int isPickUp;
        public String isReturnFreight;
        public String returnCoupon;
        public String takeGoodsName;
        public String takeGoodsMobile;
        public String takeGoodsAddress;
        public double applyReturnAmount;
        public double actualReturnAmount;
        public double compensatoryAmount;
        public String auditReason;
        /** Photo file names under /files/. */
        public List<String> pics = new ArrayList<>();
        public List<ReturnItem> items = new ArrayList<>();
    }

    private BackendServer server;
    private final List<Return> returns = new ArrayList<>();
    private long nextId = 1;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonElement seed = server.seed("afterSale");
        if (seed != null) {
            long now = System.currentTimeMillis();
            for (JsonElement e : seed.getAsJsonObject().getAsJsonArray("returns")) {
                Return r = Reply.GSON.fromJson(e, Return.class);
                r.merchantId = server.module(AccountApi.class).store().id;
                r.createTime = now - r.createdMinutesAgo * 60000;
                BackOrderApi.Order o = order(r.orderCode);
                if (o == null) {
                    throw new IllegalStateException("seed.json: after-sale " + r.returnCode + " has no order " + r.orderCode);
                }
                for (ReturnItem ri : r.items) {
                    if (item(o, ri.soItemId) == null) {
                        throw new IllegalStateException("seed.json: after-sale " + r.returnCode + " returns unknown item " + ri.soItemId);
                    }
                }
                returns.add(r);
                nextId = Math.max(nextId, r.id + 1);
            }
        }
        server.route(LOAD_AFTER_SALE_LIST, this::list);
        server.route(LOAD_AFTER_SALE_ORDER_DETAIL, this::detail);
        server.route(VERIGY_AFTERSALE_ORDER, this::pass);
        server.route(VERIGY_AFTERSALE_ORDER_NOT_PASS, this::notPass);
        server.route(APPLY_RETURN, this::apply);
    }

    // ---- for tests ---------------------------------------------------------------------------

    public synchronized Return byCode(String returnCode) {
        for (Return r : returns) {
            if (r.returnCode.equals(returnCode)) {
                return r;
            }
        }
        return null;
    }

    /** The after-sale orders of one sold order, oldest first. */
    public synchronized List<Return> byOrderCode(String orderCode) {
        List<Return> out = new ArrayList<>();
        for (Return r : returns) {
            if (r.orderCode.equals(orderCode)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The sold order (BackOrderApi's), or null. */
    private BackOrderApi.Order order(String orderCode) {
        return server.module(BackOrderApi.class).order(orderCode);
    }

    // ---- endpoints ---------------------------------------------------------------------------

    /**
     * LOAD_AFTER_SALE_LIST, form {typeListJson, returnStatusListJson, merchantIdListJson ("[…]"; an
     * absent or empty one does not filter), currentPage (from 1), itemsPerPage} → {data:{total:"n",
     * listObj:[…]}}, newest first.
     */
    private synchronized Reply list(Request req) {
        Set<Long> types = idSet(req, "typeListJson");
        Set<Long> statuses = idSet(req, "returnStatusListJson");
        Set<Long> stores = idSet(req, "merchantIdListJson");
        int page = Math.max(1, req.intParam("currentPage", 1));
        int size = Math.max(1, req.intParam("itemsPerPage", 10));
        List<Return> hits = new ArrayList<>();
        for (Return r : returns) {
            if ((types == null || types.contains((long) r.type))
                    && (statuses == null || statuses.contains((long) r.returnStatus))
                    && (stores == null || stores.contains(r.merchantId))) {
                hits.add(r);
            }
        }
        hits.sort(Comparator.comparingLong((Return r) -> r.createTime).thenComparingLong(r -> r.id).reversed());
        JsonArray listObj = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            Return r = hits.get(i);
            BackOrderApi.Order o = order(r.orderCode);
            JsonArray items = new JsonArray();
            for (ReturnItem ri : r.items) {
                BackOrderApi.Line it = item(o, ri.soItemId);
                items.add(Reply.obj("id", ri.id, "productPriceFinal", price(it), "productCname", name(it),
                        "productItemNum", ri.num, "applyReturnAmount", money(price(it) * ri.num),
                        "actualReturnAmount", r.returnStatus == STATUS_PASS ? money(price(it) * ri.num) : 0));
            }
            listObj.add(Reply.obj("id", r.id, "orderCode", r.orderCode, "returnCode", r.returnCode,
                    "applyReturnAmount", r.applyReturnAmount, "actualReturnAmount", r.actualReturnAmount,
                    "createTime", r.createTime, "refundTime", r.refundTime, "merchantId", r.merchantId,
                    "returnStatus", r.returnStatus, "returnReasonId", r.returnReasonId, "type", r.type,
                    "goodReceiverName", o.customer, "goodReceiverMobile", o.mobile,
                    "orderAmount", orderAmount(o), "returnItemList", items));
        }
        return Reply.ok(Reply.obj("total", String.valueOf(hits.size()), "listObj", listObj));
    }

    /** LOAD_AFTER_SALE_ORDER_DETAIL, GET {returnCode} → AfterSaleOrderDetailResult {data:{…, returnItemList, returnPicList}}. */
    private synchronized Reply detail(Request req) {
        String code = req.require("returnCode");
        Return r = byCode(code);
        if (r == null) {
            return Reply.fail("1", "售后单不存在: " + code);
        }
        BackOrderApi.Order o = order(r.orderCode);
        JsonArray items = new JsonArray();
        for (ReturnItem ri : r.items) {
            BackOrderApi.Line it = item(o, ri.soItemId);
            // applyReturnAmount of a line is the amount applied per unit (the app shows it as the unit price)
            items.add(Reply.obj("id", ri.id, "returnId", r.id, "soItemId", it.soItemId, "orderCode", o.orderCode,
                    "productCname", name(it), "productPriceFinal", price(it),
                    "applyReturnAmount", price(it), "returnProductItemNum", ri.num,
                    "productItemNum", it.num, "productTotalAmount", money(price(it) * ri.num),
                    "merchantId", r.merchantId));
        }
        JsonArray pics = new JsonArray();
        for (int i = 0; i < r.pics.size(); i++) {
            pics.add(Reply.obj("id", r.id * 100 + i, "returnId", r.id, "picUrl", server.fileUrl(r.pics.get(i)), "type", 1));
        }
        AccountApi.Store store = server.module(AccountApi.class).store();
        JsonObject data = Reply.obj("id", r.id, "returnCode", r.returnCode, "orderCode", r.orderCode,
                "orderCreateTime", o.createTime, "createTime", r.createTime, "applyTime", r.createTime,
                "merchantId", r.merchantId, "merchantName", r.merchantId == store.id ? store.name : "",
                "applyReturnAmount", r.applyReturnAmount, "actualReturnAmount", r.actualReturnAmount,
                "refundTime", r.refundTime, "returnType", PAYMENT_TYPE, "orderPaymentType", PAYMENT_TYPE,
                "orderAmount", orderAmount(o), "source", r.source, "type", r.type, "returnStatus", r.returnStatus,
                "returnReasonId", r.returnReasonId, "returnReason", r.returnReason, "returnRemark", r.returnRemark,
                "serviceReturnReason", r.returnReasonId, "goodsReturnType", r.goodsReturnType,
                "isReturnFreight", r.isReturnFreight, "freight", (int) o.deliveryFee,
                "userGoodReceiverName", o.customer, "userGoodReceiverMobile", o.mobile,
                "userGoodReceiverAddress", o.address, "userGoodOtherContactPhone", o.phone,
                "consigneeName", r.takeGoodsName, "consigneeMobile", r.takeGoodsMobile,
                "consigneeAddress", r.takeGoodsAddress, "returnItemList", items, "returnPicList", pics,
                "packageList", new JsonArray());
        return Reply.ok(data);
    }

    /**
     * APPLY_RETURN, JSON {ut, orderCode, type, returnReasonId, returnReason, returnRemark,
     * goodsReturnType, isReturnFreight, returnCoupon, applyItemStr "soItemId:num:price;…", takeGoods*}
     * → a new after-sale order in status 1 (待审核) of the logged-in user's store.
     */
    private synchronized Reply apply(Request req) {
        AccountApi.Staff user = server.module(AccountApi.class).requireUser(req);
        String orderCode = req.require("orderCode");
        BackOrderApi.Order o = order(orderCode);
        if (o == null) {
            return Reply.fail("1", "订单不存在: " + orderCode);
        }
        Return r = new Return();
        r.type = req.intParam("type", 0);
        if (r.type != 2 && r.type != 5) {
            return Reply.fail("1", "售后类型不正确: " + req.param("type"));
        }
        r.returnReasonId = req.require("returnReasonId");
        r.returnReason = req.param("returnReason");
        r.returnRemark = req.param("returnRemark");
        BigDecimal amount = BigDecimal.ZERO;
        for (String part : req.require("applyItemStr").split(";")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            String[] f = part.trim().split(":");
            ReturnItem ri = new ReturnItem();
            try {
                ri.soItemId = Long.parseLong(f[0]);
                ri.num = Integer.parseInt(f[1]);
            } catch (RuntimeException e) {
                return Reply.fail("1", "退货明细格式不正确: " + part);
            }
            BackOrderApi.Line it = item(o, ri.soItemId);
            if (it == null) {
                return Reply.fail("1", "订单 " + orderCode + " 没有商品行 " + ri.soItemId);
            }
            if (ri.num <= 0 || ri.num > returnable(o, it)) {
                return Reply.fail("1", "商品 " + name(it) + " 可退数量为 " + returnable(o, it));
            }
            r.items.add(ri);
            amount = amount.add(BigDecimal.valueOf(price(it)).multiply(BigDecimal.valueOf(ri.num)));
        }
        if (r.items.isEmpty()) {
            return Reply.fail("1", "请选择退货商品");
        }
        r.id = nextId++;
        for (int i = 0; i < r.items.size(); i++) {
            r.items.get(i).id = r.id * 100 + i;
        }
        r.returnCode = "RT" + orderCode + r.id;
        r.orderCode = orderCode;
        r.merchantId = user.storeId;
        r.returnStatus = STATUS_WAITING_AUDIT;
        r.createTime = System.currentTimeMillis();
        r.source = "门店发起";
        r.goodsReturnType = req.intParam("goodsReturnType", 0);
        r.isPickUp = r.goodsReturnType;
        r.isReturnFreight = req.param("isReturnFreight", "0");
        r.returnCoupon = req.param("returnCoupon", "0");
        r.takeGoodsName = req.param("takeGoodsName");
        r.takeGoodsMobile = req.param("takeGoodsMobile");
        r.takeGoodsAddress = req.param("takeGoodsAddress");
        r.applyReturnAmount = amount.setScale(2, RoundingMode.HALF_UP).doubleValue();
        returns.add(r);
        return Reply.ok(Reply.obj("returnCode", r.returnCode, "id", r.id));
    }

    /**
     * VERIGY_AFTERSALE_ORDER, GET {returnId, compensatoryAmount (0…3, 2 decimals), auditReason,
     * serviceReturnReason, actualReturnAmount, isPickUp, isReturnFreight, goodsReturnType}: status 1 → 2.
     */
    private synchronized Reply pass(Request req) {
        Return r = waitingAudit(req);
        BigDecimal compensation;
        try {
            compensation = new BigDecimal(req.param("compensatoryAmount", "0").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("1", "补偿金额不正确: " + req.param("compensatoryAmount"));
        }
        if (compensation.signum() < 0 || compensation.compareTo(MAX_COMPENSATION) > 0 || compensation.scale() > 2) {
            return Reply.fail("1", "补偿金额不能超过3元");
        }
        r.isReturnFreight = req.param("isReturnFreight", r.isReturnFreight);
        r.isPickUp = req.intParam("isPickUp", r.isPickUp);
        r.goodsReturnType = req.intParam("goodsReturnType", r.goodsReturnType);
        r.auditReason = req.param("auditReason");
        if (req.has("serviceReturnReason") && !"null".equals(req.param("serviceReturnReason"))) {
            r.returnReasonId = req.param("serviceReturnReason");
        }
        BigDecimal actual = BigDecimal.valueOf(r.applyReturnAmount).add(compensation);
        if ("1".equals(r.isReturnFreight)) {
            actual = actual.add(BigDecimal.valueOf(order(r.orderCode).deliveryFee));
        }
        r.compensatoryAmount = compensation.doubleValue();
        r.actualReturnAmount = actual.setScale(2, RoundingMode.HALF_UP).doubleValue();
        r.returnStatus = STATUS_PASS;
        return Reply.ok(null);
    }

    /** VERIGY_AFTERSALE_ORDER_NOT_PASS, GET {returnId, auditReason, actualReturnAmount}: status 1 → 3, nothing refunded. */
    private synchronized Reply notPass(Request req) {
        Return r = waitingAudit(req);
        r.auditReason = req.param("auditReason");
        r.actualReturnAmount = 0;
        r.returnStatus = STATUS_NOT_PASS;
        Reply reply = Reply.ok(null);
        reply.json().addProperty("message", "售后单 " + r.returnCode + " 审核不通过");
        return reply;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The after-sale order of the request's returnId, which must wait for its audit. */
    private Return waitingAudit(Request req) {
        long id = req.longParam("returnId", -1);
        Return r = null;
        for (Return x : returns) {
            if (x.id == id) {
                r = x;
            }
        }
        if (r == null) {
            throw new Reply.Failure(Reply.fail("1", "售后单不存在: " + req.param("returnId")));
        }
        if (r.returnStatus != STATUS_WAITING_AUDIT) {
            throw new Reply.Failure(Reply.fail("1", "售后单 " + r.returnCode + " 不是待审核状态"));
        }
        return r;
    }

    private static BackOrderApi.Line item(BackOrderApi.Order o, long soItemId) {
        for (BackOrderApi.Line it : o.lines) {
            if (it.soItemId == soItemId) {
                return it;
            }
        }
        return null;
    }

    /** How many of a line may still be returned: delivered minus what live after-sale orders return. */
    private int returnable(BackOrderApi.Order o, BackOrderApi.Line it) {
        int left = it.num - it.delNum;
        for (Return r : returns) {
            if (r.orderCode.equals(o.orderCode) && r.returnStatus != STATUS_NOT_PASS && r.returnStatus != STATUS_CANCELLED) {
                for (ReturnItem ri : r.items) {
                    if (ri.soItemId == it.soItemId) {
                        left -= ri.num;
                    }
                }
            }
        }
        return left;
    }

    private double orderAmount(BackOrderApi.Order o) {
        return server.module(BackOrderApi.class).orderAmount(o);
    }

    private double price(BackOrderApi.Line l) {
        return server.module(BackOrderApi.class).price(l);
    }

    private String name(BackOrderApi.Line l) {
        return server.module(BackOrderApi.class).product(l.mpId).name;
    }

    private static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A "[1,2]" parameter as a set of numbers; null (no filter) when absent or blank. */
    private static Set<Long> idSet(Request req, String name) {
        if (!req.has(name)) {
            return null;
        }
        JsonElement e = req.json(name);
        if (e == null || !e.isJsonArray()) {
            throw new Reply.Failure(Reply.fail("1", "参数不是 JSON 数组: " + name + "=" + req.param(name)));
        }
        Set<Long> out = new HashSet<>();
        for (JsonElement x : e.getAsJsonArray()) {
            try {
                out.add(x.getAsLong());
            } catch (RuntimeException notNumber) {
                throw new Reply.Failure(Reply.fail("1", "参数不是数字数组: " + name + "=" + req.param(name)));
            }
        }
        return out;
    }
}
