/*
 * Saves one merchant's chosen delivery mode and reports the outcome to the view. Loading is shown
 * before the async post and hidden in onFinish. Network errors and server rejections go to
 * separate view methods. Only a successful reply closes the screen.
 */
package com.garlavio.p2p.check.distribution;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Saves the merchant's chosen express delivery mode for the checkout; on success the screen goes
 * on to order confirmation.
 */
public class DistributionPresenterImpl implements DistruibutionPresenter {

    private final Distributionview mView;

    public DistributionPresenterImpl(Distributionview view) {
        mView = view;
    }

    @Override
    public void saveDeliveryMode(String id, String cartCode) {
        // The body carries the login token ut, read from app storage (empty string when absent),
        // the merchant id, and the mode code. The cartCode parameter is sent under the key
        // deliveryModeCode.
        Map<String, String> map = new HashMap<>();
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        map.put("merchantId", id);
        map.put("deliveryModeCode", cartCode);
        // Loading is shown here, before the request starts, so that onFinish always has an
        // indicator to hide.
        mView.showLoading();
        OkHttpManager.postAsyn(Constants.SAVE_DELIVERY_MODE, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                mView.showNetWorkError();
            }

            @Override
            public void onFailed(String code, String message) {
                mView.showErrorMessage(message);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Only success closes the screen. On error or failure the user stays on it and can
                // pick again.
                mView.finishActivity();
            }
        }, map);
    }
}
