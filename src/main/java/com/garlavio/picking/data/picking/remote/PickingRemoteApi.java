/*
 * Builds each request of IPickingRemoteApi as a map of string keys and hands it, with an endpoint
 * constant and the caller's callback, to one of several OkHttpManager send methods; no method here
 * waits for or inspects the response. A single shared instance is created lazily through
 * getInstance and holds no state besides that reference. Values are read from the parameter object
 * and turned into text with String.valueOf or string concatenation. A few values come from
 * process-wide stores instead: the picking user id and login ut through
 * OdyApplication.getValueByKey, and the session id through OdySysEnv.
 */
package com.garlavio.picking.data.picking.remote;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.picking.data.BaseRequestParam;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.AfterSaleOrderListRequestParam;
import com.garlavio.picking.data.picking.request.ChangeDeliveryRequestParam;
import com.garlavio.picking.data.picking.request.ContinuePickingOrderRequestParam;
import com.garlavio.picking.data.picking.request.GoodsDetailRequestParam;
import com.garlavio.picking.data.picking.request.HangUpOrderRequestParam;
import com.garlavio.picking.data.picking.request.ModifyPickingOrderRequestParam;
import com.garlavio.picking.data.picking.request.OrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.OrderPeiSongRequestParam;
import com.garlavio.picking.data.picking.request.OrderPickingRequestParam;
import com.garlavio.picking.data.picking.request.OrderQianShouRequestParam;
import com.garlavio.picking.data.picking.request.OrderReceivingRequestParam;
import com.garlavio.picking.data.picking.request.PickingAllOrderRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderDataRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderDateDataRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceGoodsRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductListRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductRequestParam;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.AfterSaleOrderListResult;
import com.garlavio.picking.data.picking.result.AllPickingOrderInfoResult;
import com.garlavio.picking.data.picking.result.ChangeDeliveryResult;
import com.garlavio.picking.data.picking.result.ContinuePickingOrderResult;
import com.garlavio.picking.data.picking.result.GoodsDetailResult;
import com.garlavio.picking.data.picking.result.HangUpOrderResult;
import com.garlavio.picking.data.picking.result.ListDeliveryResult;
import com.garlavio.picking.data.picking.result.LogisticsInfoListResult;
import com.garlavio.picking.data.picking.result.ModifyPickingOrderResult;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.OrderPeiSongResult;
import com.garlavio.picking.data.picking.result.OrderQianShouResult;
import com.garlavio.picking.data.picking.result.OrderReceivingResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;
import com.garlavio.picking.data.picking.result.PickingAllOrderResult;
import com.garlavio.picking.data.picking.result.PickingOrderDataResult;
import com.garlavio.picking.data.picking.result.PickingOrderInfoResult;
import com.garlavio.picking.data.picking.result.PickingOrderListResult;
import com.garlavio.picking.data.picking.result.PickingOrderResult;
import com.garlavio.picking.data.picking.result.ReplaceProductListResult;

import java.util.HashMap;
import java.util.Map;

public class PickingRemoteApi implements IPickingRemoteApi {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static PickingRemoteApi sRemoteApi;

    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private PickingRemoteApi() {
    }

    public static PickingRemoteApi getInstance() {
        // Created on the first call only; later calls return the same object.
        if (sRemoteApi == null) {
            sRemoteApi = new PickingRemoteApi();
        }
        return sRemoteApi;
    }

    @Override
    public void loadPickingOrderList(PickingOrderDataRequestParam param, ResultCallback<PickingOrderListResult> callback) {
        // A fresh map is built per call, so one request's keys cannot carry over into another.
        Map<String, String> params = new HashMap<>();
        // Numeric fields are converted to text, e.g. page 2 with 20 per page becomes currentPage
        // "2" and itemsPerPage "20".
        params.put("webStatus", String.valueOf(param.getOrderStatus()));
        params.put("currentPage", String.valueOf(param.getCurrentPage()));
        params.put("itemsPerPage", String.valueOf(param.getItemsPerPage()));
        // postAsyn receives the endpoint, callback and map in that order; loadPickingOrderData,
        // loadAfterSaleList and the order-update calls use the same form.
        OkHttpManager.postAsyn(Constants.LOAD_PICKING_ORDER_LIST, callback, params);
    }

    @Override
    public void orderReceiving(OrderReceivingRequestParam param, ResultCallback<OrderReceivingResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.postAsyn(Constants.PICKING_ORDER_RECEIVING, callback, params);
    }

    @Override
    public void orderPeiSong(OrderPeiSongRequestParam param, ResultCallback<OrderPeiSongResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The picking user id comes from the value stored under Constants.PICKING_USER_ID, with an
        // empty string passed as the fallback to getValueByKey.
        params.put("pickingUserId", OdyApplication.getValueByKey(Constants.PICKING_USER_ID, ""));
        params.put("sessionId", OdySysEnv.getSessionId());
        params.put("orderCode", param.getOrderCode());
        // Argument order differs from postAsyn: postByJsonUrlUT and the other postByJson variants
        // take the map before the callback.
        OkHttpManager.postByJsonUrlUT(Constants.PICKING_ORDER_PEISONG, params, callback);
    }

    @Override
    public void orderQianShou(OrderQianShouRequestParam param, ResultCallback<OrderQianShouResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.postByJsonUrlUT(Constants.PICKING_ORDER_QIANSHOU, params, callback);
    }

    @Override
    public void pickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        // String.valueOf on the boolean yields "true" or "false".
        params.put("completePicking", String.valueOf(param.isCompletePicking()));
        // When the parameter reports no modification the soItemListJson key is left out entirely
        // rather than sent empty; pickingAllOrder applies the same rule.
        if (!param.hasNoModify()) {
            params.put("soItemListJson", param.getSoItemListJson());
        }
        OkHttpManager.postAsyn(Constants.UPDATE_ORDER_PICKING, callback, params);
    }

    @Override
    public void rePickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        // Only the order code is read from the shared parameter type; completePicking and the item
        // list are not sent.
        OkHttpManager.postByJsonWithUT(Constants.RE_PICK_ORDER, params, callback);
    }

    @Override
    public void setPrintAlready(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.postByJsonWithUT(Constants.SET_PRINT_ALREAD, params, callback);
    }

    @Override
    public void pickingAllOrder(PickingAllOrderRequestParam param, ResultCallback<PickingAllOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The order codes arrive already serialized by the parameter object and are passed as one
        // string.
        params.put("orderCodeListJson", param.getOrderCodeListJson());
        params.put("completePicking", String.valueOf(param.isCompletePicking()));
        if (!param.hasNoModify()) {
            params.put("soItemListJson", param.getSoItemListJson());
        }
        // The batch form posts to UPDATE_ORDER_PICKING_LIST rather than the single-order endpoint.
        OkHttpManager.postAsyn(Constants.UPDATE_ORDER_PICKING_LIST, callback, params);
    }

    @Override
    public void continuePickingOrder(ContinuePickingOrderRequestParam param, ResultCallback<ContinuePickingOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        // The hang-up flag goes under the lowercase key ishangup; hangUpOrder builds the same keys
        // and sends them the same way to the same endpoint.
        params.put("ishangup", String.valueOf(param.getIsHangUp()));
        OkHttpManager.postAsyn(Constants.UPDATE_ORDER_PICKING, callback, params);
    }

    @Override
    public void loadPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<PickingOrderInfoResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.postAsyn(Constants.PICKING_ORDER_DETAIL, callback, params);
    }

    @Override
    public void loadAllPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<AllPickingOrderInfoResult> callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the parameter's combined order code string to the single-order detail endpoint,
        // under orderCodeString instead of orderCode.
        params.put("orderCodeString", param.getOrderCodeListString());
        OkHttpManager.postAsyn(Constants.PICKING_ORDER_DETAIL, callback, params);
    }

    @Override
    public void hangUpOrder(HangUpOrderRequestParam param, ResultCallback<HangUpOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        params.put("ishangup", String.valueOf(param.getIsHangUp()));
        OkHttpManager.postAsyn(Constants.UPDATE_ORDER_PICKING, callback, params);
    }

    @Override
    public void modifyPickingOrder(ModifyPickingOrderRequestParam param, ResultCallback<ModifyPickingOrderResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        // Unlike pickingOrder, the item list is always put, even when the parameter holds no
        // changes.
        params.put("soItemListJson", param.getSoItemListJson());
        OkHttpManager.postAsyn(Constants.UPDATE_ORDER_PICKING, callback, params);
    }

    @Override
    public void loadPickingOrderData(PickingOrderDateDataRequestParam param, ResultCallback<PickingOrderDataResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The paging keys match loadPickingOrderList; only the first key differs.
        params.put("dateRangeType", String.valueOf(param.getDateRangeType()));
        params.put("currentPage", String.valueOf(param.getCurrentPage()));
        params.put("itemsPerPage", String.valueOf(param.getItemsPerPage()));
        OkHttpManager.postAsyn(Constants.LOAD_PICKING_ORDER_DATA, callback, params);
    }

    @Override
    public void loadAfterSaleList(AfterSaleOrderListRequestParam param, ResultCallback<AfterSaleOrderListResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The three list filters are JSON strings produced by the parameter and forwarded
        // unchanged.
        params.put("typeListJson", param.getTypeListJson());
        params.put("returnStatusListJson", param.getReturnStatusListJson());
        params.put("merchantIdListJson", param.getMerchantIdListJson());
        params.put("currentPage", String.valueOf(param.getCurrentPage()));
        params.put("itemsPerPage", String.valueOf(param.getItemsPerPage()));
        OkHttpManager.postAsyn(Constants.LOAD_AFTER_SALE_LIST, callback, params);
    }

    @Override
    public void loadOrderDetail(OrderDetailRequestParam param, ResultCallback<OrderDetailResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        // getAsyn, like the postByJson variants, takes the map before the callback.
        OkHttpManager.getAsyn(Constants.LOAD_ORDER_DETAIL, params, callback);
    }

    @Override
    public void loadAfterSaleOrderDetail(AfterSaleOrderDetailRequestParam param, ResultCallback<AfterSaleOrderDetailResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The after-sale code is sent under the key returnCode.
        params.put("returnCode", param.getAfterSaleCode());
        OkHttpManager.getAsyn(Constants.LOAD_AFTER_SALE_ORDER_DETAIL, params, callback);
    }

    @Override
    public void loadReplaceProductList(ReplaceProductListRequestParam param, ResultCallback<ReplaceProductListResult> callback) {
        Map<String, String> params = new HashMap<>();
        // All four values are put exactly as the parameter returns them, with no conversion.
        params.put("categoryId", param.getCategoryId());
        params.put("soItemId", param.getSoItemId());
        params.put("mpId", param.getMpId());
        params.put("productPriceFinal", param.getProductPriceFinal());
        OkHttpManager.getAsyn(Constants.REPLACE_PRODUCT_LIST, params, callback);
    }

    @Override
    public void replaceGoods(ReplaceGoodsRequestParam param, ResultCallback<BaseRequestBean> callback) {
        // Object values are needed because newGoodsVO is put as it is, not converted to text; the
        // other three go through String.valueOf, so a null reference among them becomes the text
        // "null" rather than a missing key.
        Map<String, Object> params = new HashMap<>();
        params.put("newGoodsVO", param.getNewGoodsVO());
        params.put("replaceNum", String.valueOf(param.getReplaceNum()));
        params.put("soItemId", String.valueOf(param.getSoItemId()));
        params.put("orderCode", String.valueOf(param.getOrderCode()));
        // postJsonByObject is the only send method here that accepts an Object-valued map.
        OkHttpManager.postJsonByObject(Constants.REPLACE_GOOD, params, callback);
    }

    @Override
    public void replaceProcuct(ReplaceProductRequestParam param, ResultCallback<BaseRequestBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        params.put("soItemId", param.getSoItemId());
        params.put("newMpId", param.getNewMpId());
        OkHttpManager.getAsyn(Constants.REPLACE_PRODUCT, params, callback);
    }

    @Override
    public void verifyAfterSaleOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> callback) {
        // A raw Map lets values of mixed types be put; fields are read directly rather than
        // through getters.
        Map params = new HashMap<>();
        // The first four values are put without conversion, while the last four are turned into
        // text by concatenating "", which turns a null reference into "null".
        params.put("auditReason", param.auditReason);
        // The return reason id is sent under the key serviceReturnReason.
        params.put("serviceReturnReason", param.returnReasonId);
        params.put("compensatoryAmount", param.compensatoryAmount);
        params.put("returnId", param.returnId);
        params.put("actualReturnAmount", param.actualReturnAmount + "");
        params.put("isPickUp", param.isPickUp + "");
        params.put("isReturnFreight", param.isReturnFreight + "");
        params.put("goodsReturnType", param.goodsReturnType + "");
        OkHttpManager.getAsyn(Constants.VERIGY_AFTERSALE_ORDER, params, callback);
    }

    @Override
    public void verifyAfterSaleNotPassOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> callback) {
        // The rejection sends only the audit reason, actual amount and return id, to a separate
        // endpoint constant.
        Map params = new HashMap<>();
        params.put("auditReason", param.auditReason);
        params.put("actualReturnAmount", param.actualReturnAmount + "");
        params.put("returnId", param.returnId);
        OkHttpManager.getAsyn(Constants.VERIGY_AFTERSALE_ORDER_NOT_PASS, params, callback);
    }

    @Override
    public void queryPayList(AfterSaleOrderDetailRequestParam param, ResultCallback<PayInfoListResult> callback) {
        Map<String, String> params = new HashMap<>();
        // Only the order code of the after-sale parameter is used; queryLogisticsList mirrors
        // this.
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.getAsyn(Constants.QUERY_PAY_LIST, params, callback);
    }

    @Override
    public void queryLogisticsList(AfterSaleOrderDetailRequestParam param, ResultCallback<LogisticsInfoListResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", param.getOrderCode());
        OkHttpManager.getAsyn(Constants.QUERY_LOGISTICS_STATUS, params, callback);
    }

    @Override
    public void applyMaintainSoReturn(Map<String, String> params, ResultCallback<BaseRequestBean> callback) {
        // Nothing is added here, so every key in the request has to come from the caller's map.
        OkHttpManager.postByJsonWithUT(Constants.APPLY_RETURN, params, callback);
    }

    @Override
    public void queryDeliveryList(BaseRequestParam param, ResultCallback<ListDeliveryResult> callback) {
        Map<String, String> params = new HashMap<>();
        // param is not read; the request carries only the login ut stored under USER_LOGIN_UT,
        // with an empty-string fallback.
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postByJson(Constants.QUERY_DELIVERY_LIST, params, callback);
    }

    @Override
    public void changeDeliveryWay(ChangeDeliveryRequestParam param, ResultCallback<ChangeDeliveryResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        // The ut is added here alongside the order code and the chosen delivery method id.
        params.put("orderCode", param.getOrderCode());
        params.put("orderDeliveryMethodId", param.getOrderDeliveryMethodId());
        OkHttpManager.postByJson(Constants.CHANGE_DELIVERY, params, callback);
    }

    @Override
    public void getScanGoodsDetail(GoodsDetailRequestParam param, ResultCallback<GoodsDetailResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("barCode", param.getBarCode());
        // The only call whose endpoint is a literal path rather than a Constants entry; the
        // scanned bar code is its sole key.
        OkHttpManager.postAsyn("/back-product-web/merchantProductAppAction/getProductListToApp.do", callback, params);
    }
}
