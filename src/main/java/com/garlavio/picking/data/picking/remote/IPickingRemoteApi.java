/*
 * Declares the remote calls of the picking and after-sale flow, each taking a request parameter
 * object and a ResultCallback typed to the expected result. Every method returns void, so a caller
 * learns the outcome only through the callback it passes in. PickingRemoteApi in this document
 * implements it by turning each parameter object into a string-keyed map and handing that map,
 * with an endpoint constant, to OkHttpManager. Several methods share one parameter type but read
 * only some of its fields, and several target the same endpoint, so the notes on each method
 * record which fields actually travel.
 */
package com.garlavio.picking.data.picking.remote;

import com.garlavio.p2p.base.BaseRequestBean;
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

import java.util.Map;

public interface IPickingRemoteApi {

    /**
     * The implementation sends the order status under the key webStatus, together with currentPage
     * and itemsPerPage, all converted with String.valueOf.
     */
    void loadPickingOrderList(PickingOrderDataRequestParam param, ResultCallback<PickingOrderListResult> callback);

    void orderReceiving(OrderReceivingRequestParam param, ResultCallback<OrderReceivingResult> callback);

    void orderPeiSong(OrderPeiSongRequestParam param, ResultCallback<OrderPeiSongResult> callback);

    void orderQianShou(OrderQianShouRequestParam param, ResultCallback<OrderQianShouResult> callback);

    /**
     * Sends orderCode and a completePicking flag; soItemListJson is added only when the parameter
     * reports modifications, otherwise the key is absent.
     */
    void pickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback);

    /**
     * Takes the same parameter type as pickingOrder, but the implementation reads only its order
     * code.
     */
    void rePickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback);

    /**
     * Like rePickingOrder, only the order code of the parameter is sent; the result type is shared
     * with pickingOrder.
     */
    void setPrintAlready(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> callback);

    void pickingAllOrder(PickingAllOrderRequestParam param, ResultCallback<PickingAllOrderResult> callback);

    /**
     * continuePickingOrder, hangUpOrder, modifyPickingOrder and pickingOrder all post to the same
     * endpoint constant; they differ only in the keys they put into the request map.
     */
    void continuePickingOrder(ContinuePickingOrderRequestParam param, ResultCallback<ContinuePickingOrderResult> callback);

    void loadPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<PickingOrderInfoResult> callback);

    /**
     * Uses the same endpoint as loadPickingOrderInfo, but sends a combined order code string under
     * orderCodeString instead of a single orderCode.
     */
    void loadAllPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<AllPickingOrderInfoResult> callback);

    void hangUpOrder(HangUpOrderRequestParam param, ResultCallback<HangUpOrderResult> callback);

    void modifyPickingOrder(ModifyPickingOrderRequestParam param, ResultCallback<ModifyPickingOrderResult> callback);

    void loadPickingOrderData(PickingOrderDateDataRequestParam param, ResultCallback<PickingOrderDataResult> callback);

    void loadAfterSaleList(AfterSaleOrderListRequestParam param, ResultCallback<AfterSaleOrderListResult> callback);

    void loadOrderDetail(OrderDetailRequestParam param, ResultCallback<OrderDetailResult> callback);

    void loadAfterSaleOrderDetail(AfterSaleOrderDetailRequestParam param, ResultCallback<AfterSaleOrderDetailResult> callback);

    void loadReplaceProductList(ReplaceProductListRequestParam param, ResultCallback<ReplaceProductListResult> callback);

    /**
     * This call and the next three report through a BaseRequestBean callback rather than a
     * dedicated result type.
     */
    void replaceGoods(ReplaceGoodsRequestParam param, ResultCallback<BaseRequestBean> callback);

    void replaceProcuct(ReplaceProductRequestParam param, ResultCallback<BaseRequestBean> callback);

    void verifyAfterSaleOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> callback);

    void verifyAfterSaleNotPassOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> callback);

    /**
     * Reuses the after-sale detail parameter but reads only its order code; queryLogisticsList
     * does the same.
     */
    void queryPayList(AfterSaleOrderDetailRequestParam param, ResultCallback<PayInfoListResult> callback);

    void queryLogisticsList(AfterSaleOrderDetailRequestParam param, ResultCallback<LogisticsInfoListResult> callback);

    /**
     * Takes a ready-built map that the implementation forwards without adding or checking keys.
     */
    void applyMaintainSoReturn(Map<String, String> params, ResultCallback<BaseRequestBean> callback);

    /**
     * The implementation ignores param and sends only the stored login ut value.
     */
    void queryDeliveryList(BaseRequestParam param, ResultCallback<ListDeliveryResult> callback);

    void changeDeliveryWay(ChangeDeliveryRequestParam param, ResultCallback<ChangeDeliveryResult> callback);

    void getScanGoodsDetail(GoodsDetailRequestParam param, ResultCallback<GoodsDetailResult> callback);

}
