/*
 * Presenter for the order-picking screen. On start it reads the screen's intent data and loads one
 * order, a batch of orders, or an order passed in for editing, then hands the result to the view.
 * Button clicks become confirmation dialogs, and confirmed actions become repository calls for
 * hanging up, completing, printing, changing delivery and cancelling. Every asynchronous callback
 * re-checks mView, because onDestroy clears it and late responses must then leave the screen
 * alone. onStart must run before category selection or a modify-result reload, since those read
 * the intent data and request parameter it stores.
 */
package com.garlavio.picking.picking.operation;

import android.support.annotation.NonNull;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ProductCategory;
import com.garlavio.picking.data.BaseRequestParam;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.ChangeDeliveryRequestParam;
import com.garlavio.picking.data.picking.request.HangUpOrderRequestParam;
import com.garlavio.picking.data.picking.request.ModifyPickingOrderRequestParam;
import com.garlavio.picking.data.picking.request.OrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.OrderPickingRequestParam;
import com.garlavio.picking.data.picking.request.PickingAllOrderRequestParam;
import com.garlavio.picking.data.picking.request.PickingOrderRequestParam;
import com.garlavio.picking.data.picking.result.AllPickingOrderInfoResult;
import com.garlavio.picking.data.picking.result.ChangeDeliveryResult;
import com.garlavio.picking.data.picking.result.HangUpOrderResult;
import com.garlavio.picking.data.picking.result.ListDeliveryResult;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.PickingAllOrderResult;
import com.garlavio.picking.data.picking.result.PickingOrderInfoResult;
import com.garlavio.picking.data.picking.result.PickingOrderResult;
import com.garlavio.picking.data.print.PrintRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class OrderPickingOperationPresenter implements OrderPickingOperationContract.Presenter {
    /**
     * Picking repository obtained from Injection; every order load, hang-up, completion,
     * print-flag, delivery and order-detail request goes through it.
     */
    private PickingRepository mRepository;
    /**
     * Print repository used for two things: asking whether this device is a printer, which decides
     * between the print and call paths, and sending the order detail to be printed.
     */
    private PrintRepository mPrintRepository;
    /**
     * Set non-null by the constructor and cleared only by onDestroy. Null here means the screen is
     * gone, so callbacks skip all view updates.
     */
    private OrderPickingOperationContract.View mView;
    /**
     * Filled by onStart from the view and null before that. onCategorySelected and
     * onModifyOrderActivityResultOk read it, so they depend on onStart having run.
     */
    private PickingOrderIntentData mIntentData;
    /**
     * Built in onStart with either the code list (batch mode) or a single order code. It is reused
     * unchanged when the data is reloaded after a modify result.
     */
    private OrderPickingRequestParam mOrderPickingRequestParam;

    /**
     * Rejects a null view through Preconditions.checkNotNull, then obtains both repositories from
     * Injection; only the print repository is checked for null afterwards.
     */
    public OrderPickingOperationPresenter(OrderPickingOperationContract.View view) {
        this.mView = Preconditions.checkNotNull(view);
        mRepository = Injection.providePickingRepository();
        mPrintRepository = Injection.providePrintRepository();
        Preconditions.checkNotNull(mPrintRepository);
    }

    /**
     * Loads a single order through loadPickingOrderInfo with the stored request parameter. An
     * error, network error or server failure closes the screen, so it never stays open without
     * order data. onFinish hides the loading indicator shown here.
     */
    private void loadOrderPickingData() {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        mRepository.loadPickingOrderInfo(mOrderPickingRequestParam, new ResultCallback<PickingOrderInfoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                    mView.finishActivity();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onNetError() {
                // Runs the base handling first, then closes the screen; this override itself shows
                // no network-error message, unlike onError.
                super.onNetError();
                if (mView != null) {
                    mView.finishActivity();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                    mView.finishActivity();
                }
            }

            @Override
            public void onResponse(PickingOrderInfoResult result) {
                if (mView != null) {
                    // An order still waiting to be picked but flagged as not pickable is refused:
                    // the view shows a notice and closes, and setPickingOrderInfo is never called.
                    // An order in any other status is shown even when its can-pick flag is off.
                    PickingOrder order = result.getOrder();
                    //不可拣货提示
                    if (order.isWaitingOrderPickingStatus() && !order.isCanPickOrder()) {
                        mView.showCurrentOrderCannotPicking();
                        mView.finishActivity();
                        return;
                    }

                    mView.setPickingOrderInfo(order);
                }
            }
        });
    }

    /**
     * Batch counterpart of loadOrderPickingData, using loadAllPickingOrderInfo with the stored
     * code list. Every failure path closes the screen the same way.
     */
    private void loadAllOrderPickingData() {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        mRepository.loadAllPickingOrderInfo(mOrderPickingRequestParam, new ResultCallback<AllPickingOrderInfoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                    mView.finishActivity();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
                if (mView != null) {
                    mView.finishActivity();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                    mView.finishActivity();
                }
            }

            @Override
            public void onResponse(AllPickingOrderInfoResult result) {
                if (mView != null) {
                    List<PickingOrder> orderList = result.getOrderList();
                    // A null or empty list from the server is treated as an error because the
                    // batch screen would have nothing to show.
                    if (orderList == null || orderList.isEmpty()) {
                        mView.showOrderInfoEmptyError();
                        mView.finishActivity();
                        return;
                    }

                    // Assumes every order is pickable until a waiting order with its can-pick flag
                    // off turns up, and the loop stops at the first one. Example: with three
                    // orders where the second is waiting and not pickable, the flag becomes false
                    // and the third is never checked.
                    boolean isAllCanPick = true;

                    for (PickingOrder order : orderList) {
                        if (order.isWaitingOrderPickingStatus() && !order.isCanPickOrder()) {
                            isAllCanPick = false;
                            break;
                        }
                    }

                    //存在不可拣货的单
                    if (!isAllCanPick) {
                        // Besides the error, the order list page is told to refresh before this
                        // screen closes, and none of the batch is shown.
                        mView.showExistCannotPickingOrderError();
                        mView.notifyOrderListPageChanged();
                        mView.finishActivity();
                        return;
                    }

                    // The countdown starts only once the whole batch passes the check.
                    // onSecondCountDownTaskFinished then keeps it going one second at a time until
                    // onDestroy stops it.
                    mView.setAllPickingOrderInfo(orderList);
                    //倒计时任务
                    mView.startCountDownTask();
                }
            }
        });
    }

    /**
     * Reads the intent data from the view and chooses one of three loads. Batch mode needs a
     * non-empty code list and single mode needs a non-empty order code; if either is missing, the
     * null-code notice is shown and the screen closes.
     */
    @Override
    public void onStart() {
        if (mView == null) {
            return;
        }
        mIntentData = mView.getIntentData();

        if (mIntentData.isAllPicking()) {
            List<String> orderCodeList = mIntentData.getOrderCodeList();
            if (orderCodeList == null || orderCodeList.isEmpty()) {
                mView.showOrderCodeIsNull();
                mView.finishActivity();
                return;
            }
            mOrderPickingRequestParam = new OrderPickingRequestParam();
            mOrderPickingRequestParam.setOrderCodeList(orderCodeList);
            loadAllOrderPickingData();
        } else {
            String orderCode = mIntentData.getOrderCode();
            if (StringUtils.isEmpty(orderCode)) {
                mView.showOrderCodeIsNull();
                mView.finishActivity();
                return;
            }
            mOrderPickingRequestParam = new OrderPickingRequestParam();
            mOrderPickingRequestParam.setOrderCode(orderCode);

            // In modify mode the order carried by the intent is shown directly and no request is
            // made. The request parameter is still built above so that later reloads can use it.
            if (mIntentData.isModify()) {
                loadModifyOrderPickingData(mIntentData.getOrder());
            } else {
                loadOrderPickingData();
            }
        }
    }

    /**
     * Guards the modify path: an order whose can-update flag is off shows a notice and closes the
     * screen; otherwise the order is shown in the editing layout.
     */
    private void loadModifyOrderPickingData(PickingOrder order) {
        if (mView == null) {
            return;
        }

        //修改页面，不可修改
        if (!order.isCanUpdate()) {
            mView.showCurrentOrderCannotUpdate();
            mView.finishActivity();
            return;
        }

        mView.setModifyPickingOrderInfo(order);
    }

    /**
     * Stops the countdown before dropping the view. After this, every pending callback sees a null
     * view and does nothing to the screen.
     */
    @Override
    public void onDestroy() {
        if (mView != null) {
            mView.stopCountDownTask();
            mView = null;
        }
    }

    @Override
    public void onBtnCancelOrderClick(PickingOrder order) {
        if (mView != null) {
            mView.openCancelOrderPage(order);
        }
    }

    @Override
    public void onBtnModifyOrderClick(PickingOrder order) {
        if (mView != null) {
            mView.openModifyOrderPage(order);
        }
    }

    /**
     * Shows the chosen category's products in the layout that matches the mode, passing the list
     * as it is. mIntentData must already be set by onStart.
     */
    @Override
    public void onCategorySelected(ProductCategory category) {
        if (mView != null) {
            if (mIntentData.isModify()) {
                mView.setModifyPickingProductList(category.getPickingProductList());
            } else {
                mView.setPickingProductList(category.getPickingProductList());
            }
        }
    }

    @Override
    public void onBtnHangUpOrderClick(PickingOrder order) {
        if (mView != null) {
            mView.showConfirmHangUpDialog(order);
        }
    }

    @Override
    public void onBtnAllPickingCompleteClick(PickingOrder order) {
        if (mView != null) {
            mView.showConfirmAllPickingCompleteDialog(order);
        }
    }

    /**
     * Sends the hang-up request for this order's code. On success the list page is told to refresh
     * and the screen closes; errors and failures only show a message and leave the screen open.
     */
    @Override
    public void onBtnConfirmHangUpClick(PickingOrder order) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        HangUpOrderRequestParam hangUpOrderRequestParam = new HangUpOrderRequestParam();
        hangUpOrderRequestParam.setOrderCode(order.getOrderCode());
        mRepository.hangUpOrder(hangUpOrderRequestParam, new ResultCallback<HangUpOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(HangUpOrderResult result) {
                if (mView != null) {
                    mView.showHangUpOrderSuccess();
                    mView.notifyOrderListPageChanged();
                    mView.finishActivity();
                }
            }
        });
    }

    /**
     * Completes picking for one order. Only lines changed by the user are sent, and none at all
     * when the order's modify flag is off, because getSoItemListBeans is called with modifyOnly
     * set to true.
     */
    @Override
    public void onBtnConfirmAllPickingCompleteClick(final PickingOrder order) {
        if (mView == null) {
            return;
        }
        mView.showLoading();

        PickingOrderRequestParam requestParam = new PickingOrderRequestParam();
        requestParam.setOrderCode(order.getOrderCode());
        List<ModifyPickingOrderRequestParam.SoItemListBean> soItemListBeans = getSoItemListBeans(order, true);
        requestParam.setSoItemList(soItemListBeans);

        mRepository.pickingOrder(requestParam, new ResultCallback<PickingOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null){
                    // A failure with code "5001" opens the cancel dialog for this order instead of
                    // showing the message. Other failures show the message; if it contains the
                    // fixed phrase checked below, the list and data pages are both refreshed and
                    // the screen closes.
                    if (code.equals("5001")){
                        mView.showCancelDialog(order.getOrderCode());
                    } else {
                        mView.showErrorMessage(message);
                        if (message.contains("已被取消")){
                            mView.notifyOrderListPageChanged();
                            mView.notifyOrderDataPageChanged();
                            mView.finishActivity();
                        }
                    }
                }
            }

            @Override
            public void onResponse(PickingOrderResult result) {
                if (mView != null) {
                    // A successful response carrying code "5001" goes straight to cancelOrder
                    // without a dialog. Any other code counts as done: a success notice, both
                    // pages refreshed, and the screen closed.
                    if(result.code.equals("5001")) {
                        cancelOrder(order.getOrderCode());
                    } else {
                        mView.showOperationSuccess(false);
                        mView.notifyOrderListPageChanged();
                        mView.notifyOrderDataPageChanged();
                        mView.finishActivity();
                    }
                }
            }
        });
    }

    @Override
    public void onSelectedAllPickingOrder(List<PickingOrder> list) {
        if (mView != null) {
            mView.selectAllPickingOrderInfo(list);
        }
    }

    @Override
    public void onSelectedPickingOrder(PickingOrder order) {
        if (mView != null) {
            mView.selectOneOfAllPickingOrderInfo(order);
        }
    }

    @Override
    public void onBtnCancelModifyClick() {
        if (mView != null) {
            mView.showConfirmCancelModifyDialog();
        }
    }

    /**
     * Applies the edits locally without sending a request: the edited order is returned to the
     * caller as the activity result and the screen closes.
     */
    @Override
    public void onBtnConfirmModifyClick(PickingOrder modifyOrder) {
        if (mView == null) {
            return;
        }
        mView.showOperationSuccess(true);
        mView.setModifyActivityResultOk(modifyOrder);
        mView.finishActivity();
    }

    /**
     * Builds the modify request for an order, passing false so that every modified line is
     * included whether or not the order itself is flagged as modified.
     */
    @NonNull
    @Override
    public ModifyPickingOrderRequestParam getModifyPickingOrderRequestParam(PickingOrder order) {
        ModifyPickingOrderRequestParam requestParam = new ModifyPickingOrderRequestParam();
        requestParam.setOrderCode(order.getOrderCode());

        List<ModifyPickingOrderRequestParam.SoItemListBean> soItemListBeans = getSoItemListBeans(order, false);
        requestParam.setSoItemList(soItemListBeans);
        return requestParam;
    }

    /**
     * Flattens the order's categories into item beans. Each product with its modified flag set
     * gives one bean holding its id, real picked number, total price-spread amount and price
     * spread, and each modified combo sub-product gives its own bean. Example: a modified combo
     * parent with two modified children gives three beans. Null category or product lists are
     * skipped, and with modifyOnly true an unmodified order yields an empty list.
     */
    private List<ModifyPickingOrderRequestParam.SoItemListBean> getSoItemListBeans(PickingOrder order, boolean modifyOnly) {
        List<ModifyPickingOrderRequestParam.SoItemListBean> soItemListBeans = new ArrayList<>();

        //单据没有改变过
        if (modifyOnly && !order.isModify()) {
            return soItemListBeans;
        }

        List<ProductCategory> productCategoryList = order.getProductCategoryList();
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                List<PickingProduct> pickingProductList = category.getPickingProductList();
                if (pickingProductList != null) {
                    for (PickingProduct product : pickingProductList) {
                        if (product.isModified()) {
                            ModifyPickingOrderRequestParam.SoItemListBean soItemListBean = new ModifyPickingOrderRequestParam.SoItemListBean();
                            soItemListBean.setId(product.getId());
                            soItemListBean.setRealPickingNum(product.getRealNumber());
                            soItemListBean.setRealRefundAmount(product.getTotalPriceSpreadAmount());
                            soItemListBean.setEditAmount(product.getPriceSpread());
                            soItemListBeans.add(soItemListBean);
                        }
                        // Combo sub-products are checked independently of their parent, so a
                        // child's change is sent even when the parent line itself is unchanged.
                        if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
                            for (PickingProduct comboProduct : product.getComboProduct()) {
                                if (comboProduct.isModified()) {
                                    ModifyPickingOrderRequestParam.SoItemListBean soItemListBean = new ModifyPickingOrderRequestParam.SoItemListBean();
                                    soItemListBean.setId(comboProduct.getId());
                                    soItemListBean.setRealPickingNum(comboProduct.getRealNumber());
                                    soItemListBean.setRealRefundAmount(comboProduct.getTotalPriceSpreadAmount());
                                    soItemListBean.setEditAmount(comboProduct.getPriceSpread());
                                    soItemListBeans.add(soItemListBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return soItemListBeans;
    }

    @Override
    public void onBtnAllPickingOrderCompleteClick(List<PickingOrder> list) {
        if (mView != null) {
            mView.showConfirmAllPickingOrderCompleteDialog(list);
        }
    }

    @Override
    public void onBtnConfirmCancelModifyClick() {
        if (mView != null) {
            mView.finishActivity();
        }
    }

    /**
     * Completes picking for a batch in one request. Every order code is sent, but item beans come
     * only from orders flagged as modified. A null list returns before the loading indicator
     * appears.
     */
    @Override
    public void onBtnConfirmAllPickingOrderCompleteClick(List<PickingOrder> pickingOrderList) {
        if (mView == null || pickingOrderList == null) {
            return;
        }
        mView.showLoading();

        PickingAllOrderRequestParam requestParam = new PickingAllOrderRequestParam();
        List<String> orderCodeList = new ArrayList<>();
        List<ModifyPickingOrderRequestParam.SoItemListBean> soItemListBeanList = new ArrayList<>();
        for (PickingOrder order : pickingOrderList) {
            orderCodeList.add(order.getOrderCode());
            if (order.isModify()) {
                soItemListBeanList.addAll(getSoItemListBeans(order, true));
            }
        }
        requestParam.setOrderCodeList(orderCodeList);
        requestParam.setSoItemList(soItemListBeanList);

        mRepository.pickingAllOrder(requestParam, new ResultCallback<PickingAllOrderResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null){
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null){
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null){
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(PickingAllOrderResult result) {
                // The screen closes with a success notice only when the response code is not
                // "5001"; with "5001" this handler takes no further action.
                if (mView != null &&! result.getCode().equals("5001")){
                    mView.showOperationSuccess(false);
                    mView.notifyOrderListPageChanged();
                    mView.notifyOrderDataPageChanged();
                    mView.finishActivity();
                }
            }
        });
    }

    /**
     * Reloads whichever data set this screen was opened for, using the stored request parameter,
     * then tells the list page to refresh. The reload methods return early once the view is gone.
     */
    @Override
    public void onModifyOrderActivityResultOk() {
        if (mIntentData.isAllPicking()) {
            //重新加载数据
            loadAllOrderPickingData();
        } else {
            //重新加载数据
            loadOrderPickingData();
        }
        if (mView != null) {
            mView.notifyOrderListPageChanged();
        }
    }

    /**
     * A successful result from the cancel page refreshes the order list and closes this screen.
     */
    @Override
    public void onCancelOrderActivityResultOk() {
        if (mView != null) {
            mView.notifyOrderListPageChanged();
            mView.finishActivity();
        }
    }

    /**
     * Back press does not close the screen at once; it asks for confirmation through the
     * cancel-modify dialog, and onBtnConfirmCancelModifyClick then closes it.
     */
    @Override
    public void onBackPressed() {
        if (mView != null) {
            mView.showConfirmCancelModifyDialog();
        }
    }

    /**
     * On a printer device the number is shown in a dialog; on any other device the view tries to
     * call it directly.
     */
    @Override
    public void onCustomerPhoneClick(String customerPhone) {
        if (mView == null) {
            return;
        }
        boolean isPrinter = mPrintRepository.isPrinter();
        if (isPrinter) {
            mView.showCustomerPhoneDialog(customerPhone);
        } else {
            mView.tryCallTelephone(customerPhone);
        }
    }

    /**
     * One tick of the countdown: the remaining time drops by one second and the next tick is
     * scheduled. This loop continues until onDestroy calls stopCountDownTask.
     */
    @Override
    public void onSecondCountDownTaskFinished() {
        if (mView != null) {
            //剩余时间减一
            mView.countDownRemainingTimeOneSecond();
            //开始下次任务
            mView.startCountDownTask();
        }
    }

    @Override
    public void onBtnPrintClick(PickingOrder order) {
        if (mView != null)
            mView.showConfirmPrintDialog(order);
    }

    /**
     * Printing happens only on a printer device. It first sends the print-already request and then
     * loads the order detail, whose response triggers the actual print. The second request is
     * issued without waiting for the first to finish.
     */
    @Override
    public void onBtnConfirmPrintClick(PickingOrder order) {
        if (mView != null) {
            boolean isPrinter = mPrintRepository.isPrinter();
            if (isPrinter) {
                setPrintAlready(order);
                loadOrderDetail(order);
            } else {
                mView.showCurrentDeviceCannotPrint();
            }
        }
    }


    /**
     * Fetches the available delivery methods with a bare base parameter and passes the whole
     * result to the view. This method shows no loading indicator itself, though onFinish still
     * hides it.
     */
    @Override
    public void getDeliveryList() {
        BaseRequestParam baseRequestParam = new BaseRequestParam();
        mRepository.queryDeliveryList(baseRequestParam, new ResultCallback<ListDeliveryResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(ListDeliveryResult result) {
                if (mView != null) {
                    mView.setDeliveryListData(result);
                }
            }
        });
    }

    /**
     * Sends the order code with the chosen delivery method id and passes the result to the view on
     * success; errors and failures only show a message.
     */
    @Override
    public void changeDelivery(String orderNo, String deliveryId) {
        ChangeDeliveryRequestParam baseRequestParam = new ChangeDeliveryRequestParam();
        baseRequestParam.setOrderCode(orderNo);
        baseRequestParam.setOrderDeliveryMethodId(deliveryId);

        mRepository.changeDeliveryWay(baseRequestParam, new ResultCallback<ChangeDeliveryResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(ChangeDeliveryResult result) {
                if (mView != null) {
                    mView.changeDeliverySuc(result);
                }
            }
        });
    }

    /**
     * Loads the full order detail for printing. The picking order's deliver-now value is copied
     * onto the detail before it goes to the print repository.
     */
    private void loadOrderDetail(final PickingOrder order) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        OrderDetailRequestParam orderDetailRequestParam = new OrderDetailRequestParam();
        orderDetailRequestParam.setOrderCode(order.getOrderCode());

        mRepository.loadOrderDetail(orderDetailRequestParam, new ResultCallback<OrderDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(OrderDetailResult result) {
                // Printed even when the screen has closed meanwhile (after completing an order).
                OrderDetail orderDetail = result.getOrderDetail();
                orderDetail.setDeliveryNow(order.getDeliveryNow());
                printOrder(orderDetail);
            }
        });
    }

    private void printOrder(OrderDetail orderDetail) {
        mPrintRepository.printOrder(orderDetail);
    }

    /**
     * Cancels an order through OkHttpManager directly rather than through the repository. It posts
     * the order code with a fixed reason id "1" and a fixed remark. Only a response code "0"
     * counts as success and calls cancelSuccess; any other code shows the server message.
     */
    @Override
    public void cancelOrder(String orderCode) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("cancelResonId", "1");
        params.put("cancelResonRemark", "全部短拣");
        OkHttpManager.postAsyn(Constants.CANCEL_ORDER_BY_PICKING_USER, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(BaseRequestBean baseBean) {
                if (baseBean.code.equals("0") && mView != null) {
                    mView.cancelSuccess(orderCode);
                } else if (mView != null) {
                    mView.showErrorMessage(baseBean.message);
                }
            }
        }, params);
    }

    /**
     * Asks the server to mark the order as printed. It calls showLoading without its own view
     * check, relying on onBtnConfirmPrintClick having checked it. A failure shows a message, and
     * printing does not wait for this request's outcome.
     */
    private void setPrintAlready(PickingOrder order) {
        PickingOrderRequestParam pickingOrderRequestParam = new PickingOrderRequestParam();
        pickingOrderRequestParam.setOrderCode(order.getOrderCode());
        mView.showLoading();
        mRepository.setPrintAlready(pickingOrderRequestParam, new ResultCallback<PickingOrderResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (mView != null) {
                            mView.showNetWorkError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (mView != null)
                            mView.hideLoading();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (mView != null)
                            mView.showErrorMessage(message);
                    }

                    @Override
                    public void onResponse(PickingOrderResult result) {
                        if (result != null && result.code != null && result.code.equals("0")) {

                        }
                    }
                }

        );
    }
}
