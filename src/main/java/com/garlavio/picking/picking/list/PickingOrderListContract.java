/*
 * Declares both sides of the picking order list screen's contract. The View side holds the display
 * operations and the one state query the presenter can call. The Presenter side holds the entry
 * points the screen forwards: button clicks, list gestures, selection changes, count-down expiry
 * and lifecycle. Results travel one way, from presenter calls into View methods, and the View
 * reports user actions only through Presenter methods.
 */
package com.garlavio.picking.picking.list;

import android.support.annotation.NonNull;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PickingOrder;

import java.util.List;

public interface PickingOrderListContract {

    interface View extends BaseView {

        /**
         * The flag says whether the list may still ask for another page.
         */
        void setCanLoadMore(boolean b);

        /**
         * Takes a list of orders, unlike the other open…Page methods, which each take a single
         * PickingOrder.
         */
        void openPickingOrderForOneBillPage(List<PickingOrder> pickingOrders);

        void notifyOrderDataPageChanged();

        /**
         * Receives only a count, not the orders themselves.
         */
        void notifyOrderListSizeChanged(int size);

        /**
         * The only View method that returns a value; it lets the presenter read the screen's
         * current order status.
         */
        int getCurrentOrderStatus();

        void hideEmptyView();

        void showEmptyView();

        /**
         * 隐藏一键拣货按钮
         */
        void hideOrderPickingForOneBillBtn();

        /**
         * 显示一键拣货按钮
         */
        void showOrderPickingForOneBillBtn();

        /**
         * 设置一键拣货按钮Enabled状态
         *
         * @param isEnabled true设置为可点击，false设置为不可点击
         */
        void setBtnOrderPickingForOneBillEnabled(boolean isEnabled);

        /**
         * 设置订单列表页面的数据
         *
         * @param orders 订单列表
         */
        void setPickingOrderList(@NonNull List<PickingOrder> orders);

        /**
         * 在订单列表后追加下一页的数据
         *
         * @param orders 下一页的订单
         */
        void addPickingOrderList(@NonNull List<PickingOrder> orders);

        /**
         * 通知待拣货订单页面刷新数据
         */
        void notifyWaitingOrderPickingPageChanged();

        /**
         * 显示确认接单对话框
         *
         * @param pickingOrder 包含接单信息的对象
         */
        void showConfirmOrderReceivingDialog(PickingOrder pickingOrder);

        /**
         * 打开配送单页面
         *
         * @param pickingOrder 实体类PickingOrder
         */
        void openCheckOrderPage(PickingOrder pickingOrder);

        /**
         * A variant of openCheckOrderPage with the same argument; compare OnBtnModifyPeiSongClick
         * on the Presenter side.
         */
        void openCheckOrderPageAndModifyPeiSong(PickingOrder pickingOrder);

        /**
         * 打开拣货单界面
         *
         * @param pickingOrder 实体类PickingOrder
         */
        void openPickingOrderPage(PickingOrder pickingOrder);

        /**
         * 接单成功
         */
        void showOrderReceivingSuccess();

        /**
         * 拣货成功确认继续拣货对话框
         *
         * @param pickingOrder 实体类PickingOrder
         */
        void showConfirmContinuePickingOrderDialog(PickingOrder pickingOrder);

        /**
         * 显示确认打印对话框
         *
         * @param pickingOrder 实体类PickingOrder
         */
        void showConfirmPrintDialog(PickingOrder pickingOrder);

        /**
         * 开始倒计时
         */
        void startCountDownTask();

        /**
         * 停止倒计时
         */
        void stopCountDownTask();

        void countDownRemainingTimeOneMinute();

        void showCurrentDeviceCannotPrint();

        void showOrderNumberOverLimitDialog();

        void setPrintAlreadySuccess();

        void showPrintComplete();

        void rePickSuccess();

        void qianShouSuccess();

        /**
         * Unlike rePickSuccess and qianShouSuccess, which take no arguments, this success callback
         * receives the affected order.
         */
        void peiSongSuccess(PickingOrder item);
    }

    /**
     * Every method here returns void, so outcomes reach the screen only through View calls.
     */
    interface Presenter {

        void onBtnCheckOrderClick(PickingOrder pickingOrder);

        /**
         * Button“接单”点击事件响应
         *
         * @param pickingOrder 包含接单信息的订单对象
         */
        void onBtnOrderReceivingClick(PickingOrder pickingOrder);

        /**
         * Button“确认接单”点击事件响应
         *
         * @param pickingOrder 包含接单信息的订单对象
         */
        void onBtnConfirmOrderReceivingClick(PickingOrder pickingOrder);

        /**
         * Pull-to-refresh and push-to-load-more are separate entries; the View offers
         * setPickingOrderList to replace the list and addPickingOrderList to append to it.
         */
        void onPullRefreshData();

        void onPushLoadMoreData();

        /**
         * Button“拣货”点击事件响应
         *
         * @param pickingOrder 包含拣货信息的订单对象
         */
        void onBtnPickingOrderClick(PickingOrder pickingOrder);

        /**
         * Button“一键拣货”点击事件响应
         *
         * @param pickingOrders 被拣货的订单对象列表
         */
        void onBtnOrderPickingForOneBillClick(List<PickingOrder> pickingOrders);

        /**
         * 当OrderList中选择Item状态发生改变时调用该方法
         *
         * @param selectedItems 被选中的Item
         */
        void onOrderListSelectedStateChanged(List<PickingOrder> selectedItems);

        /**
         * 拣货成功，点击确认按钮继续拣货
         *
         * @param pickingOrder
         */
        void onBtnConfirmContinuePickingOrderClick(PickingOrder pickingOrder);

        /**
         * 继续拣货
         *
         * @param currentPickingOrder
         */
        void onBtnContinuePickingOrderClick(PickingOrder currentPickingOrder);

        /**
         * 确认打印
         */
        void onBtnConfirmPrintClick(PickingOrder pickingOrder);

        void onBtnPrintClick(PickingOrder pickingOrder);

        /**
         * Forms a cycle with the View's startCountDownTask and stopCountDownTask: the view starts
         * and stops the count-down, and reports its end back through this method.
         */
        void onCountDownTaskFinished();

        void onRefreshCurrentPage();

        /**
         * 重新拣货
         *
         * @param pickingOrder
         */
        void onBtnRePickingClick(PickingOrder pickingOrder);

        /**
         * These OnBtn methods start with a capital letter, unlike the rest, and callers must use
         * that exact casing.
         */
        void OnBtnQianShouClick(PickingOrder pickingOrder);

        //配送单改派
        void OnBtnModifyPeiSongClick(PickingOrder pickingOrder);

        //订单配送
        void OnBtnPeiSongClick(PickingOrder pickingOrder);

        /**
         * onStart and onDestroy carry the screen's lifecycle into the presenter.
         */
        void onDestroy();

        void onStart();

    }

}
