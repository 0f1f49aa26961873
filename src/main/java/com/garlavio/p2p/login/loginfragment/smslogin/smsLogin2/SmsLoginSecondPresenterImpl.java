/*
 * Runs the second step of SMS registration. Once the view accepts the two password entries, it
 * requests registration, then logs in, stores the session locally and broadcasts a login event.
 * finishRegister reads the phone saved earlier under SMS_REGISTER_MOBILE_PHONE and, once a
 * response arrives, calls login with that phone and the confirmed password.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.login.login.LoginBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class SmsLoginSecondPresenterImpl implements SmsLoginSecondPresenter {

    private SmsLoginSecondView smsLoginSecondView;

    public SmsLoginSecondPresenterImpl(SmsLoginSecondView smsLoginSecondView){
        this.smsLoginSecondView = smsLoginSecondView;
    }


    @Override
    public void finishRegister(final String password, final String et_psd_second) {
        // The view decides whether the two entries are acceptable, and a false result ends the
        // call before any request is sent.
        boolean checkPsd = smsLoginSecondView.checkPsd(password, et_psd_second);
        if (!checkPsd){
            return;
        }
        // The phone is read with a null default, so a missing saved number reaches login as null.
        final String phone = OdyApplication.getValueByKey(Constants.SMS_REGISTER_MOBILE_PHONE, null);

        OkHttpManager.getAsyn(Constants.REGISTER_SECOND, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onResponse(BaseRequestBean response) {
                smsLoginSecondView.showToast(response.message);
                // Login follows any parsed response, whatever its message, and uses the second
                // password entry.
                login(phone, et_psd_second);
            }
            @Override
            public void onError(Request request, Exception e) {
            }
        });

    }



    public void login(final String phone, final String password){
        OkHttpManager.getAsyn(Constants.LOGIN_USER, new OkHttpManager.ResultCallback<LoginBean>()
        {
            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onResponse(LoginBean loginBean)
            {
                //登录成功后将ut和手机号存入本地
                OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, loginBean.ut);
                //用户已经登陆
                OdyApplication.putValueByKey(Constants.LOGIN_STATE, true);
                OdyApplication.putValueByKey(Constants.LOGIN_MOBILE_PHONE,phone);
                // The session values are written before the screen closes and before the 1011
                // event goes out, so listeners that react to the event can read them.
                smsLoginSecondView.finishActivity();
                smsLoginSecondView.showToast(loginBean.message);
                EventMessage eventMessage=new EventMessage();
                eventMessage.flag = 1011;
                EventBus.getDefault().post(eventMessage);
            }

            @Override
            public void onError(Request request, Exception e){
            }

        });
    }

}
