/*
 * Finishes registration, or sets a password for an existing account when the view reports
 * add-password mode. After a successful registration it logs in, stores the session, binds the
 * device and broadcasts events. finishRegister builds the parameters and picks the endpoint from
 * getAddPsd. login runs only after register code 20, and bindGuid runs only after login code 0;
 * bindGuid is the step that closes the screen.
 */
package com.garlavio.p2p.login.register2;

import android.text.TextUtils;
import android.util.Log;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.LoginBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecondPresenterImpl implements RegisterSecondPresenter {
    private RegisterSecondView registerSecondView;
    public RegisterSecondPresenterImpl(RegisterSecondView registerSecondView) {
        this.registerSecondView = registerSecondView;
    }


    @Override
    public void finishRegister(final String password, final String et_psd_second) {
        boolean checkPsd = registerSecondView.checkPsd(password, et_psd_second);
        if (!checkPsd)
            return;

        // This number is written by the first registration step's captcha check, and it is null if
        // nothing was saved.
        final String phone = OdyApplication.getValueByKey(Constants.REGISTER_MOBILE_PHONE, null);

        Map<String, String> params = new HashMap<>();

        // Any value other than 1 means a fresh registration with the phone, both passwords and an
        // optional inviter; 1 sends only the password.
        if (registerSecondView.getAddPsd() != 1) {
            String shareCode = OdyApplication.getValueByKey(Constants.SHARE_CODE, "");
            // A stored share code wins over a typed inviter mobile. An inviter mobile is sent only
            // if it is non-empty and well formed, and a malformed one stops the request after a
            // toast.
            if (!StringUtils.isEmpty(shareCode)) {
                params.put("inviteCode", shareCode);
            } else if (!StringUtils.isEmpty(registerSecondView.getInviterMobile())) {
                if (!StringUtils.isMobileNumber(registerSecondView.getInviterMobile())) {
                    ToastUtils.showShort(registerSecondView.context().getString(R.string.addressmanage_phone_number_format));
                    return;
                }
                params.put("inviteMobile", registerSecondView.getInviterMobile());
            }
            params.put("mobile", phone);
            params.put("confirmPassword", et_psd_second);
            params.put("password", password);
        } else {
            params.put("password", password);
        }
        // ut is added only when a non-empty one is stored, unlike login, which always sends it.
        if (!StringUtils.isEmpty(OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""))) {
            params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        }
        final String url;
        if (registerSecondView.getAddPsd() != 1) {
            url = Constants.REGISTER_SECOND;
        } else {
            url = Constants.UNION_ADD_PSD;
        }
        OkHttpManager.postAsyn(url, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onResponse(BaseRequestBean response) {
                // Success codes differ by endpoint: registration expects 20 and then logs in with
                // the confirmed password, while adding a password expects 0 and just closes the
                // screen.
                if (url.equals(Constants.REGISTER_SECOND)) {
                    if (Integer.valueOf(response.code).intValue() == 20) {
                        registerSecondView.showToast(response.message);
                        login(phone, et_psd_second);
                    } else {
                        ToastUtils.showShort(response.message);
                    }

                } else {
                    if (Integer.valueOf(response.code).intValue() == 0) {
                        registerSecondView.finishActivity();
                    } else {
                        ToastUtils.showShort(response.message);
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // OkHttpManager hands every code but "0" here, the register success 20 included.
                BaseRequestBean response = new BaseRequestBean();
                response.code = code;
                response.message = message;
                onResponse(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "finishRegister  onError==" + request.toString());
            }
        }, params);
    }

    public void login(final String phone, final String password){
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("password", password);
        param.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postAsyn(Constants.LOGIN_USER, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onResponse(LoginBean loginBean) {
                if (Integer.valueOf(loginBean.code).intValue() == 0) {
                    //登录成功后将ut和手机号存入本地
                    OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, loginBean.ut);
                    //用户已经登陆
                    OdyApplication.putValueByKey(Constants.LOGIN_STATE, true);
                    OdyApplication.putValueByKey(Constants.LOGIN_MOBILE_PHONE, phone);
                    if (!TextUtils.isEmpty(loginBean.message)) {
                        registerSecondView.showToast(loginBean.message);
                    }

                    // bindGuid runs after ut is saved above, because it reads ut back from storage
                    // as its own parameter.
                    bindGuid();

                    registerSecondView.loginSucceed();

                    // Events 1000 and then 1011 are posted after loginSucceed; the screen itself
                    // is closed later, from bindGuid's onFinish.
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.flag = 1000;
                    EventBus.getDefault().post(eventMessage);
                    EventMessage eventMessage2 = new EventMessage();
                    eventMessage2.flag = 1011;
                    EventBus.getDefault().post(eventMessage2);
                } else {
                    ToastUtils.showShort(loginBean.message);
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort(request.toString());
            }
        }, param);
    }

    private void bindGuid() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        // The device GUID is sent with appType 1 against the newly stored ut.
        paramsMap.put("deviceNo", OdyApplication.getGUID());
        paramsMap.put("appType", "1");
        OkHttpManager.postAsyn(Constants.BUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {}

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closing the screen here ties it to the end of the bind request rather than to
                // login.
                registerSecondView.finishActivity();
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The body is read as JSON, and its data string, when non-empty, is the alias
                    // handed to the view; a parse failure is only printed.
                    JSONObject jsonObject = new JSONObject(response);
                    String alias = jsonObject.optString("data");
                    if (!StringUtils.isEmpty(alias)) {
                        //将绑定的别名交给界面
                        registerSecondView.setAlias(alias);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, paramsMap);

    }

}
