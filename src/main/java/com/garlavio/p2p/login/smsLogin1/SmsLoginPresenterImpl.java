/*
 * Drives SMS login for an SmsLoginView by sending form requests through OkHttpManager and
 * reporting the results back through the view. To request a code, it first checks the number; only
 * reply code "2" leads on to the SMS request. A successful SMS request starts a 60-second
 * countdown, which handler hd runs through message 1 using the shared counter number. Login sends
 * the phone, the code and an optional image captcha. Error type "-2" fetches an image captcha, and
 * its imageKey is kept for the next attempt. After a successful login it fetches GET_ALIBC
 * credentials and binds the device GUID to a push alias.
 */
package com.garlavio.p2p.login.smsLogin1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.AliBCBean;
import com.garlavio.p2p.login.login.DSUnionLoginBean;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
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

public class SmsLoginPresenterImpl implements SmsLoginPresenter {
    int flag = 0;
    private SmsLoginView smsLoginView;
    /**
     * Seconds left in the resend countdown. It starts at 0, is set to 60 on a successful send, and
     * ends at -1, so the guard in getValidateCode only blocks while it is above 0.
     */
    int number;
    /**
     * Key returned with the latest image captcha. login sends it beside checkImageCode so the
     * server can match the typed answer; it stays null until a captcha has been fetched.
     */
    private String imageKey;

    public SmsLoginPresenterImpl(SmsLoginView smsLoginView) {
        this.smsLoginView = smsLoginView;
    }

    @Override
    public void checkPhoneIsRegistered(final String phone) {
        // checkPhone has already shown the reason for any rejection, so this returns without a
        // request.
        if (!smsLoginView.checkPhone(phone)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        OkHttpManager.postAsyn(Constants.CHECK_PHONE_REPEAT, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRequestBean json) {
                if (json != null) {
                    // Only code "2" goes on to request an SMS code. Code "0" shows the
                    // account-or-password error string, and any other code shows the server's
                    // message. A null reply does nothing.
                    if (json.code.equals("0")) {
                        ToastUtils.showShort(smsLoginView.context().getString(R.string.account_or_password_error));
                    } else if (json.code.equals("2")) {
                        getValidateCode(phone);
                    } else {
                        ToastUtils.showShort(json.message);
                    }
                }

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Applies the same three-way mapping to errCode, so a "2" delivered as a failure
                // still requests the code.
                if (errCode.equals("0")) {
                    ToastUtils.showShort(smsLoginView.context().getString(R.string.account_or_password_error));
                } else if (errCode.equals("2")) {
                    getValidateCode(phone);
                } else {
                    ToastUtils.showShort(errMsg);
                }
            }
        }, params);
    }

    //获取验证码
    public void getValidateCode(String phone) {
        // A tap during a running countdown only disables the button again; no request is sent.
        if (number > 0) {
            smsLoginView.setValidateCodeClickable(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        OkHttpManager.postAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(IsRepeatPhoneBean json) {

                // Clearing message 1 before sending it ensures only one tick chain runs. Two
                // chains would make the label drop two seconds per second and repeat the disable
                // and enable steps.
                if (Integer.valueOf(json.code) == 0) {
                    smsLoginView.showToast(json.message);
                    number = 60;
                    smsLoginView.getValidateFocus();
                    hd.removeMessages(1);
                    hd.sendEmptyMessage(1);
                }
                ToastUtils.showShort(json.message);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtils.showShort(errMsg);
            }

        }, params);
    }

    @Override
    public void quickLogin(final String phone, String validatecode, String imageValidateCode) {
        if (!smsLoginView.checkPhone(phone)) {
            return;
        }
        if (!smsLoginView.checkValidateCode(validatecode)) {
            return;
        }
        login(phone, validatecode, imageValidateCode);
    }

    //快速登录
    @Override
    public void login(final String phone, String validatecode, String imageValidateCode) {
        // Reached directly or through quickLogin. It sends no request until the view has accepted
        // the phone and the code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("captchas", validatecode);
        //图形验证码
        if (!TextUtils.isEmpty(imageValidateCode)) {
            params.put("checkImageCode", imageValidateCode);
            params.put("imageKey", imageKey);
        }
        OkHttpManager.postAsyn(Constants.LOGIN_USER, new OkHttpManager.ResultCallback<LoginBean>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "LOGIN  onError===" + request.toString());
            }

            @Override
            public void onFailed(String errType, String errCode, String errMsg) {
                super.onFailed(errType, errMsg);
                // Error type "-2" fetches a new image captcha, which the view then shows. The
                // error message is shown either way.
                if (errType.equals("-2")) {
                    getIgraphicCode();
                }
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onResponse(LoginBean json) {
                // loginResult must run before bindGuid because the view stores the token that
                // bindGuid reads. The phone number also serves as the userId for getAppKey.
                if (json != null && json.code.equals("0")) {
                    //登录成功
                    EventMessage message = new EventMessage();
                    message.flag = 1000;
                    EventBus.getDefault().post(message);
                    smsLoginView.loginResult(json);
                    getAppKey(phone);
                    bindGuid();
                } else if (json != null) {
                    //登录失败
                    ToastUtils.showStr(json.message);
                }
            }
        }, params);

        // A second request to the same LOGIN_USER URL goes out at the same time, without
        // parameters. On code "0" it stores the token, state and phone itself, binds the alias
        // again and posts flag 1011 instead of 1000.
        OkHttpManager.getAsyn(Constants.LOGIN_USER, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }


            @Override
            public void onResponse(LoginBean json) {
                if (json == null || !"0".equals(json.code)) {
                    return;
                }
                OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, json.ut);
                OdyApplication.putValueByKey(Constants.LOGIN_STATE, true);
                OdyApplication.putValueByKey(Constants.LOGIN_MOBILE_PHONE, phone);
                smsLoginView.showToast(json.message);
                bindGuid();
                EventMessage message = new EventMessage();
                message.flag = 1011;
                EventBus.getDefault().post(message);
            }

        });
    }

    /**
     * 绑定别名
     */
    private void bindGuid() {
        // Sends the stored token, the device GUID and appType "1". The reply's "data" field
        // becomes the JPush alias, and an empty value is skipped.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        params.put("deviceNo", OdyApplication.getGUID());
        params.put("appType", "1");
        OkHttpManager.postAsyn(Constants.BUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String json) {
                String alias;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    alias = jsonObject.optString("data");
                    if (!StringUtils.isEmpty(alias)) {
                        smsLoginView.setAlias(alias);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // A failed binding closes the login screen through the view.
                smsLoginView.finishActivity();
            }
        }, params);
    }

    @Override
    public void removeHd() {
        // Called from the activity's destroy; without it, a pending tick would keep calling the
        // view after the screen is gone.
        hd.removeMessages(1);
    }

    //将匿名历史记录 和 登录 合并
    @Override
    public void synHistory(String infoJson) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the token that loginResult stored just before calling this; if nothing is stored,
        // null is sent.
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        params.put("infoJson", infoJson);
        OkHttpManager.postAsyn(Constants.HISTORY_SYN, new OkHttpManager.ResultCallback<DSUnionLoginBean>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
            }

            @Override
            public void onResponse(DSUnionLoginBean json) {
                // Only code "0" clears the local history by storing null under "history", so the
                // same records are not merged again on the next login.
                if (json != null && json.code.equals("0")) {
                    //成功后将本地历史记录删除
                    OdyApplication.putValueByKey("history", null);
                }
            }
        }, params);
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the presenter, here the activity's initPresenter.
     */
    Handler hd = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Traced from 60, each tick shows number then decrements it: "60S", "59S",
                    // down to "0S", after which number is -1. The next tick restores the "get
                    // verification" label and re-enables the button, so a countdown spans 61 ticks
                    // a second apart.
                    if (number < 0) {
                        smsLoginView.setValidateText(smsLoginView.context().getString(R.string.get_verification));
                        smsLoginView.setValidateCodeClickable(true);
                        hd.removeMessages(1);
                    } else {
                        smsLoginView.setValidateCodeClickable(false);
                        smsLoginView.setValidateText(number-- + "S");
                        hd.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 登录时获取到阿里百川token
     */
    public void getAppKey(String userId) {
        // The companyId is fixed at "11". The four credential values are stored only when both the
        // reply and its data are non-null; a failure is only logged.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("companyId", "11");
        OkHttpManager.getAsyn(Constants.GET_ALIBC, params, new OkHttpManager.ResultCallback<AliBCBean>() {


            @Override
            public void onError(Request request, Exception e) {
                Log.e("test", "onError=========================");
            }

            @Override
            public void onResponse(AliBCBean json) {
                if (json != null) {
                    if (json.data != null) {
                        OdyApplication.putValueByKey("app_key", json.data.appKey);
                        OdyApplication.putValueByKey("bc_password", json.data.password);
                        OdyApplication.putValueByKey("bc_userId", json.data.userId);
                        OdyApplication.putValueByKey("bc_receiveId", json.data.receiveId);
                    }
                }
            }
        });
    }

    /**
     * 获取图形验证码
     */
    public void getIgraphicCode() {
        // Asks for a 160 by 80 image with 4 characters from a fixed path rather than a Constants
        // entry.
        Map<String, String> params = new HashMap<>();
        params.put("width", "160");
        params.put("height", "80");
        params.put("codeCount", "4");
        params.put("codeNmInSession", "vicode");
        OkHttpManager.postAsyn("/ouser-web/mobileRegister/checkImageForm.do", new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override

            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
                super.onFailed(errCode, errMsg);
            }

            // Left empty; the parsing is done in the String overload below.
            @Override
            public void onResponse(BaseRequestBean bean) {
            }

            @Override
            public void onResponse(String t) {
                super.onResponse(t);
                try {
                    // getString throws when a field is missing. If "image" is absent, imageKey
                    // keeps its old value and nothing is shown; the exception is only printed.
                    JSONObject jsonObject = new JSONObject(t);
                    String image = jsonObject.getString("image");
                    imageKey = jsonObject.getString("imageKey");
                    smsLoginView.showImageCaptcha("" + image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }
}
