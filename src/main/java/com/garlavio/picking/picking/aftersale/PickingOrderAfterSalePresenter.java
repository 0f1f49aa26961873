/*
 * Turns the after-sale form into a flat request. It fills an ApplyReturnRequestVO, joins the
 * selected items into one string, converts the object into a map through Gson and passes that map
 * to the repository. The view gets showLoading first. hideLoading comes from the repository's
 * onFinish, or directly when an item count is zero or less. Results reach the view through
 * applyMaintainSoReturnResult, showErrorMessage or showNetWorkError.
 */
package com.garlavio.picking.picking.aftersale;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.ApplyReturnRequestVO;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PickingOrderAfterSalePresenter implements PickingOrderAfterSaleContract.Presenter {

    private final PickingOrderAfterSaleContract.View mView;
    private PickingRepository mRepository;

    public PickingOrderAfterSalePresenter(PickingOrderAfterSaleContract.View view) {
        mView = Preconditions.checkNotNull(view);
        // The repository comes from Injection on each construction; the presenter keeps it for all
        // later requests.
        mRepository = Injection.providePickingRepository();
    }

    @Override
    public void applyMaintainSoReturn(String type, String returnReasonId, String returnReason, String returnRemark, String goodReceiverId, String goodsReturnType, String isReturnFreight, String returnCoupon, JsonArray returnProductList, String orderCode, OrderDetail detail) {
        if (null == mView) {
            return;
        }

        mView.showLoading();
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        ApplyReturnRequestVO vo = new ApplyReturnRequestVO();
        vo.setType(type);
        vo.setReturnReasonId(returnReasonId);
        vo.setReturnReason(returnReason);
        vo.setReturnRemark(returnRemark);
        // Pickup name, phone and address are filled only for goodsReturnType "1", so for express
        // return they stay unset.
        if (goodsReturnType.equals("1")) {
            vo.setTakeGoodsAddress(detail.getGoodReceiverAddress());
            vo.setTakeGoodsMobile(detail.getGood_receiver_phone());
            vo.setTakeGoodsName(detail.getGood_receiver_name());
        }
        vo.setGoodsReturnType(goodsReturnType);
        vo.setIsReturnFreight(isReturnFreight);
        vo.setReturnCoupon(returnCoupon);
        vo.setOrderCode(orderCode);
        String applyItemStr = "";
        boolean flag = false;


        // items joined as "SoItemId:ProductNum:ProductPrice;"
        for (int i = 0; i < returnProductList.size(); i++) {
            JsonObject jsonObject = returnProductList.get(i).getAsJsonObject();
            applyItemStr += jsonObject.get("SoItemId").getAsString() + ":"+jsonObject.get("ProductNum").getAsString() + ":"+ jsonObject.get("ProductPrice").getAsString() + ";";
            // Items are appended before their count is checked. For example, items (12,2,9.5) and
            // (13,0,4) build "12:2:9.5;13:0:4;", then the second count stops the loop and no
            // request is sent.
            if (Integer.valueOf(jsonObject.get("ProductNum").getAsString()) <= 0 ){
                flag = true;
                break;
            }
        }
        if (flag) {
            mView.hideLoading();
            mView.showErrorMessage("发起售后的商品数量不能为0");
            return;
        }

        vo.setApplyItemStr(applyItemStr);
        String json = gson.toJson(vo);
        // Gson leaves out null fields by default, so unset pickup fields and a null remark are
        // absent from the map rather than sent as empty values; the empty HashMap created above is
        // replaced here.
        params = gson.fromJson(json, Map.class);
        // Each callback checks mView again before calling it; onFinish is the path that clears the
        // loading indicator for a sent request.
        mRepository.applyMaintainSoReturn(params, new ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                if (null != mView) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (null != mView) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (null != mView) {
                    mView.showErrorMessage(msg);
                }
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                if (null != mView) {
                    mView.applyMaintainSoReturnResult(response);
                }
            }
        });

    }
}
