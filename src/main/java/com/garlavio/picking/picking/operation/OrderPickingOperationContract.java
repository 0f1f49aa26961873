/*
 * Declares the two sides of the order-picking product operation screen as a pair of interfaces.
 * Presenter methods receive what the user or the screen reports: button clicks, dialog
 * confirmations, activity results, countdown ticks, category selection and the onStart/onDestroy
 * lifecycle. View methods are what a presenter can call back to render orders and product lists,
 * show dialogs and errors, run the countdown, open other pages and read the intent data. Many
 * actions come as a pair: an onBtn...Click method matches a View show...Dialog method, and an
 * onBtnConfirm...Click method carries the confirmed action.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ProductCategory;
import com.garlavio.picking.data.picking.request.ModifyPickingOrderRequestParam;
import com.garlavio.picking.data.picking.result.ChangeDeliveryResult;
import com.garlavio.picking.data.picking.result.ListDeliveryResult;

import java.util.List;

/**
 * 订单拣货-商品操作契约类
 */
public interface OrderPickingOperationContract {

    interface Presenter {

        /**
         * Takes a PickingOrder and returns the request parameters for a modify-order call, so the
         * modify request is built by the presenter, not the view.
         */
        ModifyPickingOrderRequestParam getModifyPickingOrderRequestParam(PickingOrder out);

        void onDestroy();

        void onBtnAllPickingCompleteClick(PickingOrder pickingOrder);

        void onBtnConfirmAllPickingCompleteClick(PickingOrder pickingOrder);

        /**
         * List form of the single-order confirm, for confirming completion of several selected
         * orders at once.
         */
        void onBtnConfirmAllPickingOrderCompleteClick(List<PickingOrder> pickingOrderList);

        void onCancelOrderActivityResultOk();

        /**
         * Called when one tick of the view's countdown finishes; the view side exposes
         * startCountDownTask, stopCountDownTask and countDownRemainingTimeOneSecond.
         */
        void onSecondCountDownTaskFinished();

        void onBackPressed();

        void onModifyOrderActivityResultOk();

        void onBtnAllPickingOrderCompleteClick(List<PickingOrder> pickingOrderList);

        void onSelectedPickingOrder(PickingOrder pickingOrder);

        void onSelectedAllPickingOrder(List<PickingOrder> pickingOrderList);

        /**
         * Pairs with View.setDeliveryListData, which receives a ListDeliveryResult.
         */
        void getDeliveryList();

        /**
         * Pairs with View.changeDeliverySuc, which receives the ChangeDeliveryResult; soNo and
         * code are passed as plain strings.
         */
        void changeDelivery(String soNo, String code);

        void onBtnCancelOrderClick(PickingOrder pickingOrder);

        void onBtnConfirmHangUpClick(PickingOrder pickingOrder);

        void onBtnPrintClick(PickingOrder pickingOrder);

        void onBtnConfirmPrintClick(PickingOrder pickingOrder);

        void onBtnModifyOrderClick(PickingOrder pickingOrder);

        void onBtnHangUpOrderClick(PickingOrder pickingOrder);

        void cancelOrder(String orderCode);

        void onCustomerPhoneClick(String phoneNo);

        void onBtnConfirmModifyClick(PickingOrder pickingOrder);

        void onBtnCancelModifyClick();

        void onBtnConfirmCancelModifyClick();

        void onStart();


        /**
         * Receives the category picked in the category list, as reported by
         * OrderPickingProductCategoryAdapter's listener.
         */
        void onCategorySelected(ProductCategory category);

    }

    interface View extends BaseView {

        void changeDeliverySuc(ChangeDeliveryResult deliveryResult);

        void cancelSuccess(String message);

        void countDownRemainingTimeOneSecond();

        void showHasNoModifyMessage();

        void showConfirmCancelModifyDialog();

        void showConfirmPrintDialog(PickingOrder pickingOrder);

        void showCurrentOrderCannotPicking();

        void showCurrentOrderCannotUpdate();

        void setPickingOrderInfo(PickingOrder pickingOrder);

        /**
         * Modify-mode counterparts of setPickingOrderInfo and setPickingProductList, kept separate
         * so the modify layout can be filled on its own.
         */
        void setModifyPickingOrderInfo(PickingOrder out);

        void setPickingProductList(List<PickingProduct> productList);

        void setModifyPickingProductList(List<PickingProduct> productList);

        void tryCallTelephone(String phoneNo);

        void showCustomerPhoneDialog(String phoneNo);

        void selectOneOfAllPickingOrderInfo(PickingOrder pickingOrder);

        void selectAllPickingOrderInfo(List<PickingOrder> pickingOrderList);

        /**
         * Gives the presenter the PickingOrderIntentData the screen was opened with.
         */
        PickingOrderIntentData getIntentData();

        void startCountDownTask();

        void stopCountDownTask();

        void notifyOrderListPageChanged();

        /**
         * The needBack flag passes along whether the screen should go back after the success
         * message.
         */
        void showOperationSuccess(boolean needBack);

        void openCancelOrderPage(PickingOrder pickingOrder);

        void showCancelDialog(String message);

        void setAllPickingOrderInfo(List<PickingOrder> pickingOrderList);

        void showConfirmAllPickingOrderCompleteDialog(List<PickingOrder> pickingOrderList);

        void showConfirmAllPickingCompleteDialog(PickingOrder pickingOrder);

        void openModifyOrderPage(PickingOrder pickingOrder);

        void showExistCannotPickingOrderError();

        void showOrderInfoEmptyError();

        void showConfirmHangUpDialog(PickingOrder pickingOrder);

        void notifyOrderDataPageChanged();

        void notifyAfterSaleListPageChanged();

        /**
         * Reports the modified order back as the modify activity's result.
         */
        void setModifyActivityResultOk(PickingOrder mPickingOrder);

        void showPrintComplete();

        void showHangUpOrderSuccess();

        void showCurrentDeviceCannotPrint();

        void showOrderCodeIsNull();

        void setDeliveryListData(ListDeliveryResult data);



    }

}
