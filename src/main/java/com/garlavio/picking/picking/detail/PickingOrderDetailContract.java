/*
 * Defines the detail screen's view and presenter pair. The presenter loads the order detail, then
 * the pay list and logistics list for it. The view receives each result through its matching load
 * method.
 */
package com.garlavio.picking.picking.detail;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PackageData;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;

import java.util.List;

public interface PickingOrderDetailContract {
    interface View extends BaseView {
        void loadDetailInfo(OrderDetailResult orderDetailResult);

        void loadPayInfoLayout(PayInfoListResult.DateBean dateBean);

        /**
         * The view wraps this list together with the order's products into one package row.
         */
        void loadLogisiticsStatusList(List<PackageData.LogisticsStatus> logisticsStatusList);
    }

    interface Presenter {
        void loadOrderDetail(String orderCode);

        void querypayList(AfterSaleOrderDetailRequestParam afterSaleOrderDetailRequestParam);

        void queryLogisticsList(AfterSaleOrderDetailRequestParam queryLogisticsListRequestParam);
    }
}
