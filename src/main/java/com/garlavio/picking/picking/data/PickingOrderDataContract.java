/*
 * Pairs the view and presenter of the picking-order statistics screen: the view reports its date
 * range type and receives full or appended pages of data, while the presenter gets lifecycle calls
 * and refresh or load-more requests.
 */
package com.garlavio.picking.picking.data;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PickingOrderData;

public interface PickingOrderDataContract {
    interface View extends BaseView {
        int getCurrentDateRangeType();

        void setPickingOrderData(PickingOrderData pickingOrderData);

        void addPickingOrderData(PickingOrderData pickingOrderData);

        void setDateTitleIsToday();

        void setDateTitleIsThisMonth();

        void setDateTitleIsThisWeek();
    }

    interface Presenter {
        void onStart();

        void onDestroy();

        void onPushLoadMoreData();

        void onPullRefreshData();

        void onRefreshCurrentPage();
    }
}
