/*
 * Drives a picking-order list screen: it loads pages of orders from the picking repository, turns
 * each user action into a dialog, a page jump or a server request, and passes the results back to
 * the view. onStart must run first, because it builds the shared request parameter that holds the
 * tab's order status and the current page, and every list load and paging step reads or changes
 * it. Every callback checks mView first, because onDestroy clears it and replies can arrive after
 * that. Printing goes from a confirm dialog to a printer check, then marks the order printed and
 * fetches its detail to send to the print repository.
 */
package com.garlavio.picking.picking.list;

import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.ContinuePickingOrderRequestParam;
import com.garlavio.picking.data.picking.request.OrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.OrderPeiSongRequestParam;
import com.garlavio.picking.data.picking.request.OrderQianShouRequestParam;
import com.garlavio.picking.data.picking.request.OrderReceivingRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderDataRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderRequestParam;
import com.garlavio.picking.data.picking.result.ContinuePickingOrderResult;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.OrderPeiSongResult;
import com.garlavio.picking.data.picking.result.OrderQianShouResult;
import com.garlavio.picking.data.picking.result.OrderReceivingResult;
import com.garlavio.picking.data.picking.result.PickingOrderListResult;
import com.garlavio.picking.data.picking.result.PickingOrderResult;
import com.garlavio.picking.data.print.PrintRepository;
import com.garlavio.picking.picking.list.PickingOrderListContract.View;

import java.util.List;

import okhttp3.Request;

public class PickingOrderListPresenter implements PickingOrderListContract.Presenter {

    /**
     * Set to null by onDestroy, after which every callback and handler that checks it leaves the
     * screen alone.
     */
    private View mView;
    private PickingRepository mRepository;
    private PrintRepository mPrintRepository;
    /**
     * Created in onStart, so it is null until then; it carries the order status filter and the
     * paging position that load-more moves forward and reset moves back to the first page.
     */
    private PickingOrderDataRequestParam mPickingOrderDataRequestParam;

    public PickingOrderListPresenter(View view) {
        mView = Preconditions.checkNotNull(view);
        mRepository = Injection.providePickingRepository();
        mPrintRepository = Injection.providePrintRepository();
    }

    /**
     * The default load shows the spinner and starts again from the first page.
     */
    private void loadPickingOrderData() {
        loadPickingOrderData(true);
    }

    /**
     * needLoading controls both showLoading here and hideLoading in onFinish, so the spinner is
     * shown and hidden as a pair. The reply replaces the rows shown, so the load starts again from
     * the first page.
     */
    private void loadPickingOrderData(boolean needLoading) {
        mPickingOrderDataRequestParam.reset();
        loadPickingOrderData(needLoading, false);
    }

    /**
     * isLoadMore adds the loaded page to the rows shown; otherwise the page replaces them. A failed
     * load-more steps the page back, so the next load-more asks for the same page again.
     */
    private void loadPickingOrderData(boolean needLoading, final boolean isLoadMore) {
        // Once the view is gone no request is sent, so callers can reload without checking the
        // view themselves.
        if (mView == null) {
            return;
        }

        if (needLoading) {
            mView.showLoading();
        }
        mRepository.loadPickingOrderList(mPickingOrderDataRequestParam, new ResultCallback<PickingOrderListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (isLoadMore) {
                    mPickingOrderDataRequestParam.previousPage();
                }
                if (mView != null) {
                    mView.showNetWorkError();
                    // The countdown is restarted after every outcome of a list load, because
                    // refresh and load-more stop it before they load.
                    mView.startCountDownTask();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null && needLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (isLoadMore) {
                    mPickingOrderDataRequestParam.previousPage();
                }
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                    mView.startCountDownTask();
                }
            }

            @Override
            public void onResponse(PickingOrderListResult result) {
                if (mView != null) {
                    // The reply is tagged with the status held in the request parameter at the
                    // time the reply arrives.
                    result.setOrderStatus(mPickingOrderDataRequestParam.getOrderStatus());
                    List<PickingOrder> pickingOrderList = result.getPickingOrderList();
                    // The empty view appears only when the first page comes back empty; an empty
                    // load-more page leaves the rows already shown in place.
                    if (pickingOrderList.isEmpty() && !isLoadMore) {
                        mView.showEmptyView();
                    } else {
                        mView.hideEmptyView();
                    }

                    // A short page means nothing follows. With 10 items per page, a page of 7
                    // turns load-more off, while a page of 10 turns it on.
                    if (pickingOrderList.size() < mPickingOrderDataRequestParam.getItemsPerPage()) {
                        mView.setCanLoadMore(false);
                    } else {
                        mView.setCanLoadMore(true);
                    }

                    // A full page that already holds every order also ends paging. For example, 10
                    // rows with a total of 10 turns load-more off again, although the page was
                    // full.
                    if (pickingOrderList.size() == result.getTotalNumber()) {
                        mView.setCanLoadMore(false);
                    }

                    if (isLoadMore) {
                        mView.addPickingOrderList(pickingOrderList);
                    } else {
                        mView.setPickingOrderList(pickingOrderList);
                    }
                    // The count passed on is the server's total, not the size of this page.
                    mView.notifyOrderListSizeChanged(result.getTotalNumber());

                    mView.startCountDownTask();
                }
            }
        });
    }

    @Override
    public void onStart() {
        if (mView == null) {
            return;
        }

        // The view's current tab decides the status filter. Only the waiting-for-picking tab gets
        // the batch picking button, and it starts disabled until an order is selected.
        int currentOrderStatus = mView.getCurrentOrderStatus();
        if (isWaitingOrderPicking(currentOrderStatus)) {
            mView.showOrderPickingForOneBillBtn();
            mView.setBtnOrderPickingForOneBillEnabled(false);
        } else {
            mView.hideOrderPickingForOneBillBtn();
        }

        // A new parameter object on each start drops any paging left from before and fixes the
        // status for every later load.
        mPickingOrderDataRequestParam = new PickingOrderDataRequestParam();
        mPickingOrderDataRequestParam.setOrderStatus(currentOrderStatus);
        mPickingOrderDataRequestParam.reset();
        loadPickingOrderData();
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            // The countdown is stopped while the view is still set, because after this line
            // nothing can reach the view.
            mView.stopCountDownTask();
            mView = null;
        }
    }

    @Override
    public void onBtnContinuePickingOrderClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.showConfirmContinuePickingOrderDialog(pickingOrder);
        }
    }

    @Override
    public void onBtnOrderReceivingClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.showConfirmOrderReceivingDialog(pickingOrder);
        }
    }

    @Override
    public void onBtnPickingOrderClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.openPickingOrderPage(pickingOrder);
        }
    }

    @Override
    public void onBtnCheckOrderClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.openCheckOrderPage(pickingOrder);
        }
    }


    /**
     * Accepts the order on the server, with the spinner shown until onFinish.
     */
    @Override
    public void onBtnConfirmOrderReceivingClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.showLoading();
        }
        OrderReceivingRequestParam orderReceivingRequestParam = new OrderReceivingRequestParam();
        orderReceivingRequestParam.setOrderCode(pickingOrder.getOrderCode());
        mRepository.orderReceiving(orderReceivingRequestParam, new ResultCallback<OrderReceivingResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    // This one error code opens the over-limit dialog and leaves the list as it
                    // is; any other failure shows the message and reloads, so the row shows the
                    // order's current state.
                    if ("ODY-SO-000-002".equals(errorCode)) {
                        mView.showOrderNumberOverLimitDialog();
                    } else {
                        mView.showErrorMessage(errMsg);
                        loadPickingOrderData();
                    }
                }
            }

            @Override
            public void onResponse(OrderReceivingResult result) {
                if (mView != null) {
                    mView.showOrderReceivingSuccess();
                    // Both sibling pages are told the data changed, because an accepted order
                    // affects their lists as well.
                    mView.notifyWaitingOrderPickingPageChanged();
                    mView.notifyOrderDataPageChanged();
                }
                // The reload sits outside the view check, but loadPickingOrderData returns at once
                // if the view is gone.
                loadPickingOrderData();
            }
        });
    }

    /**
     * Resumes picking of a paused order. On success the waiting-for-picking page is notified and
     * this list reloads, while a failure only shows the message.
     */
    @Override
    public void onBtnConfirmContinuePickingOrderClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.showLoading();
        }
        ContinuePickingOrderRequestParam continuePickingOrderRequestParam = new ContinuePickingOrderRequestParam();
        continuePickingOrderRequestParam.setOrderCode(pickingOrder.getOrderCode());
        mRepository.continuePickingOrder(continuePickingOrderRequestParam, new ResultCallback<ContinuePickingOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(ContinuePickingOrderResult result) {
                if (mView != null) {
                    mView.notifyWaitingOrderPickingPageChanged();
                }
                loadPickingOrderData();
            }
        });
    }

    @Override
    public void onBtnOrderPickingForOneBillClick(List<PickingOrder> pickingOrderList) {
        if (pickingOrderList == null || pickingOrderList.isEmpty()) {
            return;
        }

        // A single selected order opens the normal picking page; two or more open the batch page.
        // A null or empty list does nothing.
        if (pickingOrderList.size() == 1) {
            onBtnPickingOrderClick(pickingOrderList.get(0));
        } else {
            doOrderPickingForOneBillWork(pickingOrderList);
        }
    }

    private void doOrderPickingForOneBillWork(List<PickingOrder> pickingOrderList) {
        if (mView != null) {
            mView.openPickingOrderForOneBillPage(pickingOrderList);
        }
    }

    @Override
    public void onOrderListSelectedStateChanged(List<PickingOrder> pickingOrderList) {
        if (mView == null) {
            return;
        }

        // The batch button is enabled as long as at least one order is selected.
        if (pickingOrderList != null && !pickingOrderList.isEmpty()) {
            mView.setBtnOrderPickingForOneBillEnabled(true);
        } else {
            mView.setBtnOrderPickingForOneBillEnabled(false);
        }
    }

    /**
     * Sends the delivery request for one order; the order is final so the success callback can
     * pass it back to the view.
     */
    @Override
    public void OnBtnPeiSongClick(final PickingOrder pickingOrder) {
        OrderPeiSongRequestParam param = new OrderPeiSongRequestParam();
        param.setOrderCode(pickingOrder.getOrderCode());
        mView.showLoading();
        mRepository.orderPeiSong(param, new ResultCallback<OrderPeiSongResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(OrderPeiSongResult result) {
                // Success needs a reply whose code is the string "0"; any other reply ends with
                // only the spinner hidden, and the list is not reloaded here.
                if (mView != null && result != null && result.code != null && result.code.equals("0")) {
                    mView.peiSongSuccess(pickingOrder);
                }
            }
        });
    }

    /**
     * Sends the sign-for request for one order. As with delivery, success is reported only when
     * the reply code is "0".
     */
    @Override
    public void OnBtnQianShouClick(final PickingOrder pickingOrder) {
        OrderQianShouRequestParam param = new OrderQianShouRequestParam();
        param.setOrderCode(pickingOrder.getOrderCode());
        mView.showLoading();
        mRepository.orderQianShou(param, new ResultCallback<OrderQianShouResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(OrderQianShouResult result) {
                if (mView != null && result != null && result.code != null && result.code.equals("0")) {
                    mView.qianShouSuccess();
                }
            }
        });
    }

    /**
     * Opens the check-order page in its mode for changing the delivery.
     */
    @Override
    public void OnBtnModifyPeiSongClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.openCheckOrderPageAndModifyPeiSong(pickingOrder);
        }
    }

    /**
     * Reloads the list from the first page, as the reply replaces the rows already shown.
     */
    @Override
    public void onRefreshCurrentPage() {
        // The batch button is disabled because the reload replaces the rows and their selection.
        // The countdown stops here and the load restarts it.
        if (mView != null) {
            mView.setBtnOrderPickingForOneBillEnabled(false);
            mView.stopCountDownTask();
        }
        loadPickingOrderData();
    }

    @Override
    public void onCountDownTaskFinished() {
        // Each time the countdown ends it ticks the shown time down one step and starts again, so
        // it repeats until refresh, load-more or onDestroy stops it.
        if (mView != null) {
            mView.countDownRemainingTimeOneMinute();
            mView.startCountDownTask();
        }
    }

    @Override
    public void onPushLoadMoreData() {
        if (mView != null) {
            mView.setBtnOrderPickingForOneBillEnabled(false);
            mView.stopCountDownTask();
        }

        // The page is moved forward before the request, so the request asks for the next page. For
        // example, page 1 becomes page 2, and if that load fails it goes back to 1.
        mPickingOrderDataRequestParam.nextPage();
        loadPickingOrderData(true, true);
    }

    @Override
    public void onPullRefreshData() {
        if (mView != null) {
            mView.setBtnOrderPickingForOneBillEnabled(false);
            mView.stopCountDownTask();
        }
        // Paging is dropped so the refreshed list starts again at the first page.
        mPickingOrderDataRequestParam.reset();
        loadPickingOrderData();
    }

    @Override
    public void onBtnPrintClick(PickingOrder pickingOrder) {
        if (mView != null) {
            mView.showConfirmPrintDialog(pickingOrder);
        }
    }

    @Override
    public void onBtnConfirmPrintClick(PickingOrder pickingOrder) {
        if (mView != null) {
            // Only a device that the print repository reports as a printer goes on. Otherwise the
            // view says this device cannot print and no request is sent.
            if (mPrintRepository.isPrinter()) {
                // Marking the order printed and fetching its detail are separate requests.
                // Printing goes ahead from the detail reply whatever the marking request returns.
                setPrintAlready(pickingOrder);
                loadOrderDetail(pickingOrder);
            } else {
                mView.showCurrentDeviceCannotPrint();
            }
        }
    }

    /**
     * Records on the server that the order has been printed. The view hears of success only for a
     * reply code of "0".
     */
    private void setPrintAlready(PickingOrder pickingOrder) {
        PickingOrderRequestParam param = new PickingOrderRequestParam();
        param.setOrderCode(pickingOrder.getOrderCode());
        mView.showLoading();
        mRepository.setPrintAlready(param, new ResultCallback<PickingOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(PickingOrderResult result) {
                if (mView != null && result != null && result.code != null && result.code.equals("0")) {
                    mView.setPrintAlreadySuccess();
                }
            }
        });
    }


    /**
     * Sends the order back for picking again. rePickSuccess is called only for a reply code of
     * "0", and this list is not reloaded here.
     */
    @Override
    public void onBtnRePickingClick(PickingOrder pickingOrder) {
        PickingOrderRequestParam param = new PickingOrderRequestParam();
        param.setOrderCode(pickingOrder.getOrderCode());
        mView.showLoading();
        mRepository.rePickingOrder(param, new ResultCallback<PickingOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(PickingOrderResult result) {
                if (mView != null && result != null && result.code != null && result.code.equals("0")) {
                    mView.rePickSuccess();
                }
            }
        });
    }

    /**
     * Fetches the full order detail and prints it.
     */
    private void loadOrderDetail(final PickingOrder pickingOrder) {
        if (mView == null) {
            return;
        }
        mView.showLoading();

        OrderDetailRequestParam orderDetailRequestParam = new OrderDetailRequestParam();
        orderDetailRequestParam.setOrderCode(pickingOrder.getOrderCode());
        mRepository.loadOrderDetail(orderDetailRequestParam, new ResultCallback<OrderDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                if (mView != null) {
                    mView.showErrorMessage(errMsg);
                }
            }

            @Override
            public void onResponse(OrderDetailResult result) {
                if (mView != null) {
                    OrderDetail orderDetail = result.getOrderDetail();
                    // deliveryNow is copied from the list row onto the fetched detail, so the
                    // printout uses the list row's value.
                    orderDetail.setDeliveryNow(pickingOrder.getDeliveryNow());
                    printOrder(orderDetail);
                }
            }
        });
    }

    /**
     * The print repository handles the output; nothing is reported back to the view.
     */
    private void printOrder(OrderDetail orderDetail) {
        mPrintRepository.printOrder(orderDetail);
    }

    // Status 1 is the "waiting for order picking" tab
    private boolean isWaitingOrderPicking(int orderStatus) {
        return orderStatus == 1;
    }

}
