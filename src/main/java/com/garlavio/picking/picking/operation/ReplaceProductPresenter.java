/*
 * Sends the three replacement requests to the picking repository and routes each outcome back to
 * the view. Each public method shows the loading indicator, then makes one repository call. Its
 * callback treats a response code of "0" as success and passes any other code's message to the
 * view as an error. onFailed and onError also report to the view, and hideLoading is left to
 * onFinish so the indicator closes on every path that reaches it. The repository comes from
 * Injection at construction, and the view is kept for the presenter's lifetime.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ReplaceProduct;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.ReplaceGoodsRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductListRequestParam;
import com.garlavio.picking.data.picking.request.ReplaceProductRequestParam;
import com.garlavio.picking.data.picking.result.ReplaceProductListResult;

import okhttp3.Request;

public class ReplaceProductPresenter implements ReplaceProductContact.Presenter {

    PickingRepository mRepository;
    private ReplaceProductContact.View mView;

    public ReplaceProductPresenter(ReplaceProductContact.View view) {
        mView = view;
        mRepository = Injection.providePickingRepository();
    }

    @Override
    public void getProductList(ReplaceProductListRequestParam params) {
        mView.showLoading();
        mRepository.loadReplaceProductList(params, new ResultCallback<ReplaceProductListResult>() {
            @Override
            public void onResponse(ReplaceProductListResult result) {
                if (result.code.equals("0"))
                    mView.loadListData(result.getData());
                else mView.showErrorMessage(result.message);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // super is called first so ResultCallback's own onFailed handling is kept before
                // the message is shown.
                super.onFailed(errorCode, errorMessage);
                mView.showErrorMessage(errorMessage);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Exception details are not passed on; the user only sees the fixed 系统异常 text.
                mView.showErrorMessage("系统异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }
        });
    }

    @Override
    public void replaceProduct(ReplaceProductRequestParam param) {
        mView.showLoading();
        mRepository.replaceProcuct(param, new ResultCallback<BaseRequestBean>() {
            @Override
            public void onResponse(BaseRequestBean bean) {
                // Unlike replaceGoods, success here calls replaceSuccess with two nulls, so the
                // view gets no product objects for this request.
                if (bean.code.equals("0"))
                    mView.replaceSuccess(null, null);
                else mView.showErrorMessage(bean.message);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                mView.showErrorMessage(errorMessage);
            }

            @Override
            public void onError(Request request, Exception e) {
                mView.showErrorMessage("系统异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }
        });
    }

    @Override
    public void replaceGoods(ReplaceGoodsRequestParam param, final ReplaceProduct replaceProduct, final PickingProduct pickingProduct) {
        mView.showLoading();
        mRepository.replaceGoods(param, new ResultCallback<BaseRequestBean>() {
            @Override
            public void onResponse(BaseRequestBean bean) {
                if (bean.code.equals("0"))
                    mView.replaceSuccess(replaceProduct, pickingProduct);
                else mView.showErrorMessage(bean.message);

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                mView.showErrorMessage(errorMessage);
            }

            @Override
            public void onError(Request request, Exception e) {
                // Like the other two requests, this one reports onError to the user with a fixed
                // message.
                mView.showErrorMessage("系统异常");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }
        });
    }


}
