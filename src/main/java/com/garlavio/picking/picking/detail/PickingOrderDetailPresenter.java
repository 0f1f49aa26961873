/*
 * Fetches a picking order's detail, its payment records and its logistics records through the
 * injected picking repository, and passes each outcome to the view. Each query calls showLoading
 * first, then gives the repository a callback whose error, failure and response paths report to
 * the view and whose onFinish path alone calls hideLoading. The view and the repository are fixed
 * in the constructor and shared by all three queries.
 */
package com.garlavio.picking.picking.detail;

import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.OrderDetailRequestParam;
import com.garlavio.picking.data.picking.result.LogisticsInfoListResult;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;

import okhttp3.Request;

public class PickingOrderDetailPresenter implements PickingOrderDetailContract.Presenter {

    /**
     * Set once in the constructor after passing through Preconditions.checkNotNull; every callback
     * below reports to this same view.
     */
    private final PickingOrderDetailContract.View mView;

    /**
     * Obtained from Injection when the presenter is built, so callers cannot supply a different
     * repository.
     */
    private PickingRepository mRepository;


    public PickingOrderDetailPresenter(PickingOrderDetailContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mRepository = Injection.providePickingRepository();
    }

    @Override
    public void loadOrderDetail(String orderNumber) {
        // Returning here, before showLoading, means a missing view never starts a request.
        if (mView == null) return;
        mView.showLoading();
        // Only setOrderCode is called on the param before it is sent.
        OrderDetailRequestParam param=new OrderDetailRequestParam();
        param.setOrderCode(orderNumber);
        mRepository.loadOrderDetail(param, new ResultCallback<OrderDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                // The loading indicator shown above is cleared only when the repository invokes
                // onFinish; none of the other paths hide it.
                if (mView != null)
                    mView.hideLoading();
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (mView != null)
                    mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(OrderDetailResult orderPickingResult) {
                if (mView != null) {
                    orderPickingResult.getOrderDetail();
                    // The whole result object goes to the view, not just its order detail.
                    mView.loadDetailInfo(orderPickingResult);
                }
            }
        });
    }

    @Override
    public void querypayList(AfterSaleOrderDetailRequestParam param) {
        mView.showLoading();
        mRepository.queryPayList(param, new ResultCallback<PayInfoListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(PayInfoListResult result) {

                // A code of "0" counts as success: code "0" loads result.data into the pay layout,
                // while any other code, such as "1", shows result.message as an error.
                if (result.code.equals("0")){
                    mView.loadPayInfoLayout(result.data);
                }else {
                    mView.showErrorMessage(result.message);
                }

            }
        });
    }


    @Override
    public void queryLogisticsList(AfterSaleOrderDetailRequestParam param) {
        mView.showLoading();
        mRepository.queryLogisticsList(param, new ResultCallback<LogisticsInfoListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null)
                    mView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(LogisticsInfoListResult result) {

                // Same "0" success convention as the pay query; any other code shows
                // result.message.
                if (result.code.equals("0")){
                    mView.loadLogisiticsStatusList(result.data);
                }else {
                    mView.showErrorMessage(result.message);
                }

            }
        });
    }

}
