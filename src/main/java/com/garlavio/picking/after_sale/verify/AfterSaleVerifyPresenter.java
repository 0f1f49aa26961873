/*
 * Sends an after-sale verification request and converts the result into view calls. A body code of
 * "0" leads to verifySuccess, and any other code shows the server message. Network errors and
 * reported failures show their own messages, and the loading indicator shown before the request is
 * hidden in onFinish.
 */
package com.garlavio.picking.after_sale.verify;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;

import okhttp3.Request;

public class AfterSaleVerifyPresenter implements AfterSaleVerifyContract.Presenter {

    AfterSaleVerifyContract.View mView;
    private PickingRepository mRepository;

    public AfterSaleVerifyPresenter(AfterSaleVerifyContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mRepository = Injection.providePickingRepository();
    }


    @Override
    public void verifyOrder(VerifyAfterSaleOrderRequestParam mVerifyAfterSaleOrderRequestParam) {
        mView.showLoading();
        mRepository.verifyAfterSaleOrder(mVerifyAfterSaleOrderRequestParam, new ResultCallback<BaseRequestBean>() {


            @Override
            public void onResponse(BaseRequestBean baseRequestBean) {
                // Success depends on the body code, not only on the transport, so a delivered
                // response can still end up as an error message.
                if (baseRequestBean.code.equals("0")) {
                    mView.verifySuccess();

                } else {
                    mView.showErrorMessage(baseRequestBean.message);

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                mView.showNetWorkError();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // The base ResultCallback handling runs first, and then the error message is shown
                // on the view.
                super.onFailed(errorCode, errorMessage);
                mView.showErrorMessage(errorMessage);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }
        });

    }
}
