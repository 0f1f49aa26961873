/*
 * Home-page presenter that sends asynchronous requests for the user summary, user info, sign-in
 * list, the sign action and the message summary, and passes each result to the view. Each method
 * builds a new parameter map holding the stored login token under "ut" and then issues a GET or
 * POST through OkHttpManager. Its response callback calls the matching HomePageView method only
 * when both the response and its data are non-null. Where onError is empty, a failed request
 * leaves the view without any callback.
 */
package com.garlavio.p2p;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.MerchantDetailBean;
import com.garlavio.p2p.message.MessageCenterBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class HomePageImrp implements HomePagePressenter {
    /**
     * View that every callback reports to. It is set once in the constructor and shared by all
     * five requests.
     */
    HomePageView mView;

    public HomePageImrp(HomePageView mView) {
        this.mView = mView;
    }

    @Override
    public void getSummary() {
        Map<String, String> map = new HashMap<>();
        // The token defaults to null here, while getUserInfo, getSignList and doSign default it to
        // an empty string.
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        // getAsyn takes the parameter map before the callback, while postAsyn takes the callback
        // first and the map last.
        OkHttpManager.getAsyn(Constants.USER_SUMMARY, map, new OkHttpManager.ResultCallback<SummaryBean>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(SummaryBean response) {
                if (response != null) {
                    if (response.getData() != null) {
                        mView.getSummary(response.getData());
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        map.put("identityTypeCode", OdyApplication.IDENTITYTYPECODE);
        mView.showLoading();
        // hideLoading is called in onError, onFailed and onResponse, so each of these outcomes
        // clears the indicator shown just above.
        OkHttpManager.postAsyn(Constants.USER_INFO, new OkHttpManager.ResultCallback<MerchantDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String responseMsg) {
                // The base onFailed runs before the indicator is hidden.
                super.onFailed(code, responseMsg);
                mView.hideLoading();
            }

            @Override
            public void onResponse(MerchantDetailBean response) {
                mView.hideLoading();
                if (response != null) {
                    // userInfo is checked as well as data, so a payload without user info never
                    // reaches the view.
                    if (response.data != null && response.data.userInfo != null) {
                        mView.getUserinfo(response.data);
                    }
                }
            }
        }, map);
    }

    @Override
    public void getSignList() {
        Map<String, String> map = new HashMap<>();
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postAsyn(Constants.USER_SIGN_LIST, new OkHttpManager.ResultCallback<SigninListBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(SigninListBean response) {
                if (response != null) {
                    if (response.getData() != null) {
                        mView.getSignList(response.getData());
                    }
                }
            }
        }, map);
    }

    @Override
    public void doSign() {
        Map<String, String> map = new HashMap<>();
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        mView.showLoading();
        OkHttpManager.postAsyn(Constants.USER_DO_SIGN, new OkHttpManager.ResultCallback<SigninBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            // For this request the loading indicator is cleared only in onFinish, not in onError
            // or onResponse.
            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }

            @Override
            public void onResponse(SigninBean response) {
                if (response != null) {
                    if (response.getData() != null) {
                        // Only the amount from the sign result is passed to the view, not the
                        // whole data object.
                        mView.doSign(response.getData().getAmount());
                    }
                }
            }
        }, map);
    }

    @Override
    public void getMessageSummary() {
        Map<String, String> map = new HashMap<>();
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        OkHttpManager.getAsyn(Constants.MESSAGE_MSGSUMMARY, map, new OkHttpManager.ResultCallback<MessageCenterBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
            }

            @Override
            public void onResponse(MessageCenterBean response) {
                // This method never calls showLoading, yet it hides the indicator on both error
                // and response.
                mView.hideLoading();
                if (response != null) {
                    if (response.getData() != null) {
                        mView.initMsgCount(response.getData());
                    }
                }
            }
        });
    }
}
