/*
 * Routes every picking and after-sale request to one IPickingRemoteApi held in a process-wide
 * singleton. It implements that same interface, so callers use it in place of the API itself. Each
 * method passes its parameter object and callback through unchanged, with no caching or
 * transformation. Results reach the caller only through the callback it supplied, in whatever way
 * the remote API delivers them. The remote API is fixed when the first instance is built, and
 * destroyInstance must run before a different one can take effect.
 */
package com.garlavio.picking.data.picking;

import android.support.annotation.NonNull;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.data.BaseRequestParam;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.remote.IPickingRemoteApi;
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

/**
 * 拣货的数据仓库
 */
public class PickingRepository implements IPickingRemoteApi {

    /**
     * The only collaborator. It is set once in the constructor and never replaced, so every call
     * on one instance reaches the same API.
     */
    private IPickingRemoteApi mRemoteApi;
    /**
     * Shared singleton that is null until getInstance first runs and null again after
     * destroyInstance.
     */
    private static PickingRepository INSTANCE = null;

    private PickingRepository(@NonNull IPickingRemoteApi mRemoteApi) {
        this.mRemoteApi = Preconditions.checkNotNull(mRemoteApi);
    }

    /**
     * Builds the instance only while INSTANCE is null. For example, getInstance(a) followed by
     * getInstance(b) returns the repository wrapping a both times, and b is ignored.
     */
    public static PickingRepository getInstance(@NonNull IPickingRemoteApi mRemoteApi) {
        if (INSTANCE == null) {
            INSTANCE = new PickingRepository(mRemoteApi);
        }
        return INSTANCE;
    }

    /**
     * Drops the shared instance so the next getInstance call builds a new repository around the
     * API it is given. Callers that kept the old reference still use the old API.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void loadPickingOrderList(PickingOrderDataRequestParam param, ResultCallback<PickingOrderListResult> result) {
        // Nothing is checked here on param or result; whatever the caller passes, including null,
        // reaches the remote API as is.
        mRemoteApi.loadPickingOrderList(param, result);
    }

    @Override
    public void orderReceiving(OrderReceivingRequestParam param, ResultCallback<OrderReceivingResult> result) {
        // orderReceiving, orderPeiSong and orderQianShou each take their own parameter type and
        // result type.
        mRemoteApi.orderReceiving(param, result);
    }

    @Override
    public void orderPeiSong(OrderPeiSongRequestParam param, ResultCallback<OrderPeiSongResult> result) {
        mRemoteApi.orderPeiSong(param, result);
    }

    @Override
    public void orderQianShou(OrderQianShouRequestParam param, ResultCallback<OrderQianShouResult> result) {
        mRemoteApi.orderQianShou(param, result);
    }

    @Override
    public void pickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> result) {
        // pickingOrder, rePickingOrder and setPrintAlready share one parameter type and one result
        // type, so only the choice of method decides which remote call runs.
        mRemoteApi.pickingOrder(param, result);
    }

    @Override
    public void rePickingOrder(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> result) {
        mRemoteApi.rePickingOrder(param, result);
    }

    @Override
    public void setPrintAlready(PickingOrderRequestParam param, ResultCallback<PickingOrderResult> result) {
        mRemoteApi.setPrintAlready(param, result);
    }

    @Override
    public void pickingAllOrder(PickingAllOrderRequestParam param, ResultCallback<PickingAllOrderResult> result) {
        // Uses its own PickingAllOrderRequestParam and PickingAllOrderResult, separate from the
        // types pickingOrder uses.
        mRemoteApi.pickingAllOrder(param, result);
    }

    @Override
    public void continuePickingOrder(ContinuePickingOrderRequestParam param, ResultCallback<ContinuePickingOrderResult> result) {
        mRemoteApi.continuePickingOrder(param, result);
    }

    @Override
    public void loadPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<PickingOrderInfoResult> result) {
        // loadPickingOrderInfo and loadAllPickingOrderInfo take the same OrderPickingRequestParam
        // and differ only in the result type the callback receives.
        mRemoteApi.loadPickingOrderInfo(param, result);
    }

    @Override
    public void loadAllPickingOrderInfo(OrderPickingRequestParam param, ResultCallback<AllPickingOrderInfoResult> result) {
        mRemoteApi.loadAllPickingOrderInfo(param, result);
    }

    @Override
    public void hangUpOrder(HangUpOrderRequestParam param, ResultCallback<HangUpOrderResult> result) {
        mRemoteApi.hangUpOrder(param, result);
    }

    @Override
    public void modifyPickingOrder(ModifyPickingOrderRequestParam param, ResultCallback<ModifyPickingOrderResult> result) {
        mRemoteApi.modifyPickingOrder(param, result);
    }

    @Override
    public void loadPickingOrderData(PickingOrderDateDataRequestParam param, ResultCallback<PickingOrderDataResult> result) {
        // Takes PickingOrderDateDataRequestParam, not the PickingOrderDataRequestParam used by
        // loadPickingOrderList.
        mRemoteApi.loadPickingOrderData(param, result);
    }

    @Override
    public void loadAfterSaleList(AfterSaleOrderListRequestParam param, ResultCallback<AfterSaleOrderListResult> result) {
        mRemoteApi.loadAfterSaleList(param, result);
    }

    @Override
    public void loadOrderDetail(OrderDetailRequestParam param, ResultCallback<OrderDetailResult> result) {
        mRemoteApi.loadOrderDetail(param, result);
    }

    @Override
    public void applyMaintainSoReturn(Map<String, String> param, ResultCallback<BaseRequestBean> result) {
        // Unlike the other calls, this request is a raw string map, so its key names and values
        // are whatever the caller puts in it.
        mRemoteApi.applyMaintainSoReturn(param, result);
    }

    @Override
    public void queryDeliveryList(BaseRequestParam param, ResultCallback<ListDeliveryResult> result) {
        // Needs only the base parameter, whose getters supply the logged-in token and merchant id
        // from OdyApplication.
        mRemoteApi.queryDeliveryList(param, result);
    }

    @Override
    public void changeDeliveryWay(ChangeDeliveryRequestParam param, ResultCallback<ChangeDeliveryResult> result) {
        // Unlike queryDeliveryList, this call takes its own ChangeDeliveryRequestParam.
        mRemoteApi.changeDeliveryWay(param, result);
    }

    @Override
    public void getScanGoodsDetail(GoodsDetailRequestParam param, ResultCallback<GoodsDetailResult> result) {
        mRemoteApi.getScanGoodsDetail(param, result);
    }

    @Override
    public void loadAfterSaleOrderDetail(AfterSaleOrderDetailRequestParam param, ResultCallback<AfterSaleOrderDetailResult> result) {
        // The same AfterSaleOrderDetailRequestParam also drives queryPayList and
        // queryLogisticsList, so one parameter built for an after-sale order serves all three
        // lookups.
        mRemoteApi.loadAfterSaleOrderDetail(param, result);
    }

    @Override
    public void loadReplaceProductList(ReplaceProductListRequestParam param, ResultCallback<ReplaceProductListResult> result) {
        // Returns a ReplaceProductListResult; the replaceGoods and replaceProcuct calls that
        // follow take separate parameter types, ReplaceGoodsRequestParam and
        // ReplaceProductRequestParam.
        mRemoteApi.loadReplaceProductList(param, result);
    }

    @Override
    public void replaceGoods(ReplaceGoodsRequestParam param, ResultCallback<BaseRequestBean> result) {
        // This call and the three that follow report back with a plain BaseRequestBean rather than
        // a typed result.
        mRemoteApi.replaceGoods(param, result);
    }

    @Override
    public void replaceProcuct(ReplaceProductRequestParam param, ResultCallback<BaseRequestBean> result) {
        mRemoteApi.replaceProcuct(param, result);
    }

    @Override
    public void verifyAfterSaleOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> result) {
        // verifyAfterSaleOrder and verifyAfterSaleNotPassOrder take the same
        // VerifyAfterSaleOrderRequestParam, so the method called selects the remote call.
        mRemoteApi.verifyAfterSaleOrder(param, result);
    }

    @Override
    public void verifyAfterSaleNotPassOrder(VerifyAfterSaleOrderRequestParam param, ResultCallback<BaseRequestBean> result) {
        mRemoteApi.verifyAfterSaleNotPassOrder(param, result);
    }

    @Override
    public void queryPayList(AfterSaleOrderDetailRequestParam param, ResultCallback<PayInfoListResult> result) {
        // Delivers a PayInfoListResult through the callback, built from the same parameter type as
        // loadAfterSaleOrderDetail.
        mRemoteApi.queryPayList(param, result);
    }

    @Override
    public void queryLogisticsList(AfterSaleOrderDetailRequestParam param, ResultCallback<LogisticsInfoListResult> result) {
        // Last of the three lookups that share AfterSaleOrderDetailRequestParam; the callback
        // receives a LogisticsInfoListResult.
        mRemoteApi.queryLogisticsList(param, result);
    }
}
