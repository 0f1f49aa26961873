/*
 * Pairs the after-sale list view with its presenter. The presenter asks the view which status and
 * tab it serves, then sends it full or appended pages, the load-more state, print prompts and
 * audit-rejection results. The view passes lifecycle, refresh, paging, print and reject events
 * back to the presenter.
 */
package com.garlavio.picking.after_sale.list;

import android.support.annotation.NonNull;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.AfterSaleData;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;

import java.util.List;

public interface AfterSaleListContract {
    interface View extends BaseView {

        /**
         * 获取当前页需要显示订单的售后状态
         *
         * @return 售后状态
         */
        int getCurrentAfterSaleStatus();

        int getCurrentTabPosition();

        /**
         * Replaces the whole list with this page, so it must not be null.
         */
        void setAfterSaleList(@NonNull List<AfterSaleData> data);

        /**
         * Appends a further page after the rows already shown.
         */
        void addAfterSaleList(List<AfterSaleData> data);

        void setCanLoadMore(boolean canLoadMore);

        /**
         * Reports a position and a total count that the view passes on to whatever hosts it.
         */
        void notifyOrderListSizeChanged(int position, int total);

        void showConfirmPrintDialog(AfterSaleData afterSaleData);

        void showCurrentDeviceCannotPrint();

        void showPrintComplete();

        /**
         * Receives the message text to show once a rejection has succeeded.
         */
        void notPassSuccess(String data);
    }

    interface Presenter {
        void onStart();

        void onBtnPrintClick(AfterSaleData afterSaleData);

        void onBtnConfirmPrintClick(AfterSaleData afterSaleData);

        void onPullRefreshData();

        void onPushLoadMoreData();

        void onRefreshCurrentPage();

        void onDestroy();

        void verifyAfterSaleNotPass(VerifyAfterSaleOrderRequestParam param);
    }
}
