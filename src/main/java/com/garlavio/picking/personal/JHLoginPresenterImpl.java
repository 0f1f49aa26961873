/*
 * Runs the login-related network calls for a JHLoginView and reports each outcome back to it.
 * login posts the phone, MD5-hashed password and session id, builds a User from the reply and
 * hands it to loginResult. checkTerminaltoLogin first checks the session id as a terminal and
 * calls login only when that check returns code "0". The other methods fetch user details, store
 * values for the app key, bind the device GUID to a push alias, or check the terminal alone. Every
 * request goes asynchronously through OkHttpManager.
 */
package com.garlavio.picking.personal;

import android.util.Log;

import cn.xiaoneng.utils.MD5Util;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.MerchantDetailBean;
import com.garlavio.p2p.entity.User;
import com.garlavio.p2p.login.login.AliBCBean;
import com.garlavio.p2p.login.login.LoginResult;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.data.picking.result.CheckTerminalResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class JHLoginPresenterImpl implements JHLoginPresenter {
    /**
     * The screen that every callback reports to; it is set once in the constructor.
     */
    private JHLoginView jhLoginView;

    public JHLoginPresenterImpl(JHLoginView jhLoginView) {
        this.jhLoginView = jhLoginView;
    }

    public void login(String phone, String password, String loginCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The password is sent as an MD5 hash from MD5Util rather than as typed.
        params.put("password", MD5Util.encode(password));
        // The same session id that checkTerminal validates.
        params.put("terminalCode", OdyApplication.getSessionId());
        // postByJson takes params before the callback, while the postAsyn calls below take the
        // callback first.
        OkHttpManager.postByJson(Constants.LOGIN_USER, params, new OkHttpManager.ResultCallback<LoginResult>() {

            @Override
            public void onStart() {
                super.onStart();
                jhLoginView.showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                jhLoginView.showNetWorkError();
            }

            @Override
            public void onFailed(String code, String status, String message) {
                // The server message goes out as a toast rather than through the view.
                jhLoginView.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                jhLoginView.hideLoading();
            }

            @Override
            public void onResponse(LoginResult response) {
                jhLoginView.hideLoading();
                LoginResult.DataBean data = response.data;
                // A reply without data counts as failure: a toast and no loginResult.
                if (data == null) {
                    ToastUtils.showStr("登录失败，登录信息为空");
                    return;
                }
                // The phone comes from what was typed, not from the reply; the store phone comes
                // from contactsMobile.
                User user = new User();
                user.setUt(data.ut)
                        .setPhone(phone)
                        .setStoreId(data.storeId)
                        .setStoreName(data.storeName)
                        .setStoreCode(data.storeCode)
                        .setStoreMobile(data.contactsMobile)
                        .setUserId(data.userId)
                        .setUserName(data.userName);
                jhLoginView.loginResult(user);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final User user) {
        // Loading is shown before the request is sent rather than in onStart; onFinish hides it.
        jhLoginView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("ut", user.getUt());
        params.put("identityTypeCode", OdyApplication.IDENTITYTYPECODE);
        OkHttpManager.postAsyn(Constants.USER_INFO, new OkHttpManager.ResultCallback<MerchantDetailBean>() {

            @Override
            public void onError(Request request, Exception e) {
                jhLoginView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                jhLoginView.hideLoading();
            }

            @Override
            public void onFailed(String code, String status, String message) {
                super.onFailed(code, status, message);
                jhLoginView.showErrorMessage(message);
            }

            @Override
            public void onResponse(MerchantDetailBean response) {
                // Nothing reaches the view unless response, data and userInfo are all present.
                if (response != null && response.data != null && response.data.userInfo != null) {
                    MerchantDetailBean.DataBean.UserInfoBean userInfo = response.data.userInfo;
                    user.setPhone(userInfo.mobile);
                    user.setStoreId(userInfo.merchantId);
                    user.setStoreName(userInfo.merchantName);
                    user.setUserName(userInfo.username);
                    user.setUserId(userInfo.userId);
                    // storeInfo, when present, overrides the merchant id and name just copied from
                    // userInfo: with merchant A in userInfo and merchant B in storeInfo, the user
                    // ends up on B.
                    if (response.data.storeInfo != null) {
                        user.setStoreId(response.data.storeInfo.merchantId);
                        user.setStoreName(response.data.storeInfo.merchantName);
                    }
                    jhLoginView.loginResult(user);
                }
            }
        }, params);
    }

    /**
     * 获取App密匙
     */
    public void getAppKey(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // companyId is the fixed string "11" for every call.
        params.put("companyId", "11");
        jhLoginView.showLoading();
        OkHttpManager.getAsyn(Constants.GET_ALIBC, params, new OkHttpManager.ResultCallback<AliBCBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "onError=========================");
                jhLoginView.showNetWorkError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                jhLoginView.hideLoading();
            }

            @Override
            public void onResponse(AliBCBean response) {
                // Saves four reply values under fixed OdyApplication keys; a reply without data
                // saves nothing and shows nothing.
                if (response != null && response.data != null) {
                    OdyApplication.putValueByKey("app_key", response.data.appKey);
                    OdyApplication.putValueByKey("bc_password", response.data.password);
                    OdyApplication.putValueByKey("bc_userId", response.data.userId);
                    OdyApplication.putValueByKey("bc_receiveId", response.data.receiveId);
                }
            }
        });
    }
    /**
     * 绑定GUID到Alias
     */
    public void bindGuid(String ut) {
        Map<String, String> params = new HashMap<>();
        params.put("ut", ut);
        // The device GUID is sent with the user's ut; appType is the fixed string "1".
        params.put("deviceNo", OdyApplication.getGUID());
        params.put("appType", "1");
        OkHttpManager.postAsyn(Constants.BUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onFailed(String code, String status) {
                super.onFailed(code, status);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(String json) {
                // The reply arrives as raw JSON text, and its "data" string is the alias.
                String alias = "";
                try {
                    JSONObject mJSONObject = new JSONObject(json);
                    // optString gives an empty string when "data" is absent, so setAlias runs only
                    // for a non-empty alias; malformed JSON is dropped in the catch.
                    alias = mJSONObject.optString("data");

                    if (!StringUtils.isEmpty(alias)) {
                        jhLoginView.setAlias(alias);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        }, params);
    }

    /*校验当前终端*/
    public void checkTerminal() {
        Map<String, String> params = new HashMap<>();
        params.put("terminalCode", OdyApplication.getSessionId());
        // Returns without sending any request when the session id is null or empty.
        if (params.get("terminalCode") == null || params.get("terminalCode").equals("")) {
            return;
        }
        OkHttpManager.postAsyn(Constants.CHECCK_TERMINAL, new OkHttpManager.ResultCallback<CheckTerminalResult>() {
            @Override
            public void onFailed(String code, String status) {
                super.onFailed(code, status);
            }

            @Override
            public void onResponse(CheckTerminalResult result) {
                // Only a response reaches the view; failures and network errors end without
                // notice.
                jhLoginView.setCheckTerminalResult(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        }, params);
    }

    /*校验当前终端，通过后登录*/
    public void checkTerminaltoLogin(final String phone, final String password, final String loginCode) {
        Map<String, String> params = new HashMap<>();
        params.put("terminalCode", OdyApplication.getSessionId());
        // Same guard as checkTerminal: without a session id, neither the check nor the login
        // happens.
        if (params.get("terminalCode") == null || params.get("terminalCode").equals("")) {
            return;
        }
        OkHttpManager.postAsyn(Constants.CHECCK_TERMINAL, new OkHttpManager.ResultCallback<CheckTerminalResult>() {
            @Override
            public void onFailed(String code, String status) {
                super.onFailed(code, status);
            }

            @Override
            public void onResponse(CheckTerminalResult result) {
                // The view records the result first, and login runs only for code "0".
                jhLoginView.setCheckTerminalResult(result);
                if(result.code.equals("0")){
                    JHLoginPresenterImpl.this.login( phone,password,loginCode);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Unlike checkTerminal, a network error here is shown on the view.
                jhLoginView.showNetWorkError();
            }
        }, params);
    }
}
