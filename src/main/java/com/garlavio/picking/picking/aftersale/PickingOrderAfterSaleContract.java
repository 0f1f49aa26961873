/*
 * Links the after-sale screen to its presenter: the presenter takes the form values as strings,
 * the selected items as a JSON array and the order itself, and the view receives the server reply
 * unchanged through applyMaintainSoReturnResult.
 */
package com.garlavio.picking.picking.aftersale;

import com.google.gson.JsonArray;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.OrderDetail;

public interface PickingOrderAfterSaleContract {

    /**
     * The loading, error and network methods that the presenter calls on the view come from
     * BaseView.
     */
    interface View extends BaseView {

        void applyMaintainSoReturnResult(BaseRequestBean bean);
    }

    interface Presenter {
        void applyMaintainSoReturn(
                String type,
                String returnReasonId,
                String returnReason,
                String returnRemark,
                String goodReceiverId,
                String goodsReturnType,
                String isReturnFreight,
                String returnCoupon,
                JsonArray returnProductList,
                String orderCode,
                OrderDetail detail);
    }
}
