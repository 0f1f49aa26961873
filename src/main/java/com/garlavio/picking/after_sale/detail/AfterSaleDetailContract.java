/*
 * Pairs the after-sale detail screen with its presenter: View holds the callbacks that deliver the
 * detail, payment list, logistics statuses and rejection result to the screen, and Presenter holds
 * the requests the screen can make. Loading the detail needs only the after-sale code, while the
 * payment and logistics queries take an order-code request object.
 */
package com.garlavio.picking.after_sale.detail;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PackageData;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;

import java.util.List;

/**
 * 售后单详情contract
 */

public interface AfterSaleDetailContract {
    interface View extends BaseView {
        void loadDetailInfo(AfterSaleOrderDetailResult resultDate);

        void loadPayInfoLayout(PayInfoListResult.DateBean resultDate);

        void loadLogisiticsStatusList(List<PackageData.LogisticsStatus> logisticsStatuses);

        void notPassSuccess(String msg);

    }

    interface Presenter {
        void loadAfterSaleOrderDetail(String afterSaleCode);

        void querypayList(AfterSaleOrderDetailRequestParam requestParam);

        /**
         * Takes the same request type as querypayList, so both are keyed by the order code.
         */
        void queryLogisticsList(AfterSaleOrderDetailRequestParam requestParam);

        void verifyAfterSaleNotPass(VerifyAfterSaleOrderRequestParam param);
    }
}
