/*
 * Presenter that sends after-sale order requests through the picking repository and turns each
 * reply into a call on the view. The view is passed to the constructor and kept final, while the
 * repository comes from Injection rather than from the caller. Each of the four request methods
 * follows the same path: show loading, hand a request param and a ResultCallback to the
 * repository, then route onError to showNetWorkError, onFailed to showErrorMessage and onFinish to
 * hideLoading. They differ in onResponse, where three of them accept only a result whose code is
 * "0" and show the server message otherwise.
 */
package com.garlavio.picking.after_sale.detail;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.LogisticsInfoListResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;

import okhttp3.Request;

public class AfterSaleDetailPresenter implements AfterSaleDetailContract.Presenter{


    private final AfterSaleDetailContract.View mView;
    private PickingRepository mRepository;

    public AfterSaleDetailPresenter(AfterSaleDetailContract.View mView) {
        // The view goes through Preconditions.checkNotNull before it is stored, and it cannot be
        // replaced afterwards because the field is final.
        this.mView = Preconditions.checkNotNull(mView);
        this.mRepository = Injection.providePickingRepository();
    }



    @Override
    public void loadAfterSaleOrderDetail(String afterSaleCode) {
        if (mView == null)
            return;
        mView.showLoading();

        AfterSaleOrderDetailRequestParam param = new AfterSaleOrderDetailRequestParam();
        param.setAfterSaleCode(afterSaleCode);
        mRepository.loadAfterSaleOrderDetail(param, new ResultCallback<AfterSaleOrderDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
            if (mView != null){
                mView.showNetWorkError();
            }
            }

            // Only onFinish calls hideLoading, so it is the one callback that balances the
            // showLoading call made before the request.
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
            public void onResponse(AfterSaleOrderDetailResult afterSaleOrderDetailResult) {
                if (mView != null){
                    mView.loadDetailInfo(afterSaleOrderDetailResult);
                }
            }
        });
    }


    @Override
    public void querypayList(AfterSaleOrderDetailRequestParam afterSaleRequestParam) {

        mView.showLoading();

        mRepository.queryPayList(afterSaleRequestParam, new ResultCallback<PayInfoListResult>() {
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
            public void onResponse(PayInfoListResult payInfoListResult) {
                // The code "0" means success: a result with code "0" sends its data to
                // loadPayInfoLayout, while a result with code "1" shows its message as an error.
                if (payInfoListResult.code.equals("0")){
                    //加载支付信息
                    mView.loadPayInfoLayout(payInfoListResult.data);
                }else{
                    mView.showErrorMessage(payInfoListResult.message);
                }
            }
        });
    }

    @Override
    public void queryLogisticsList(AfterSaleOrderDetailRequestParam afterSaleRequestParam) {
        mView.showLoading();
        mRepository.queryLogisticsList(afterSaleRequestParam, new ResultCallback<LogisticsInfoListResult>() {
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
            public void onResponse(LogisticsInfoListResult logisticsInfoListResult) {
                // Only a result with code "0" reaches loadLogisiticsStatusList; any other code
                // shows the result's message instead.
                if (logisticsInfoListResult.code.equals("0")){
                    mView.loadLogisiticsStatusList(logisticsInfoListResult.data);
                }else{
                    mView.showErrorMessage(logisticsInfoListResult.message);
                }
            }
        });
    }

    @Override
    public void verifyAfterSaleNotPass(VerifyAfterSaleOrderRequestParam param) {
        mView.showLoading();
        mRepository.verifyAfterSaleNotPassOrder(param, new ResultCallback<BaseRequestBean>() {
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
            public void onResponse(BaseRequestBean baseRequestBean) {
                // On code "0" the server's message goes to notPassSuccess, so the view shows the
                // text returned by the server, not a fixed one.
                if(baseRequestBean.code.equals("0")){
                    mView.notPassSuccess(baseRequestBean.message);
                }else{
                    mView.showErrorMessage(baseRequestBean.message);
                }
            }
        });
    }


}
