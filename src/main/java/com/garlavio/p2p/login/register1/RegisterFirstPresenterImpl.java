/*
 * Runs the first registration step: it checks whether a phone number is already registered,
 * requests an SMS captcha with a resend countdown, then verifies the captcha and moves to the
 * password step. checkPhoneIsRegistered goes on to getValidateCode when the server answers 0.
 * toNext stores the verified number under REGISTER_MOBILE_PHONE for the next screen. The shared
 * counter number and the Handler hd drive the countdown, and while number is above zero both
 * request methods refuse to send and keep the button disabled.
 */
package com.garlavio.p2p.login.register1;

import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RegisterFirstPresenterImpl implements RegisterFirstPresenter {
    private RegisterFirstView registerFirstView;
    public RegisterFirstPresenterImpl(RegisterFirstView registerFirstView) {
        this.registerFirstView = registerFirstView;
    }

    @Override
    public void checkPhoneIsRegistered(final String mobile) {
        boolean checkPhone = StringUtils.checkPhone(mobile);
        if (!checkPhone){
            return;
        }

        // This guard blocks a new check while the countdown runs; number starts at 0, so the first
        // call passes.
        if (number > 0) {
            registerFirstView.setValidateCodeClickable(false);
            return;
        }
        registerFirstView.showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The stored ut is sent, or an empty string when none is saved.
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                ToastUtils.showShort(message);
                // OkHttpManager hands every code but "0" here, -1 (registered) included.
                if ("-1".equals(code)) registerFirstView.goLogin();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                registerFirstView.hideLoading();
            }

            @Override
            public void onResponse(IsRepeatPhoneBean response) {
                // Code 0 means the number is free and goes straight on to a captcha request, -1
                // sends the user to login, and any other code just shows the message.
                int i = Integer.valueOf(response.code).intValue();
                if (i == 0) {
                    //未注册
                    getValidateCode(mobile);
                } else if (response.code.equals("-1")) {
                    //已注册 未激活
                    registerFirstView.goLogin();
                } else {
                    ToastUtils.showShort(response.message);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort(request.toString());
                // The captcha button is re-enabled on a network error so the user can retry.
                registerFirstView.setValidateCodeClickable(true);
            }

        }, params);
    }

    public void getValidateCode(String mobile) {
        // The same guard applies when this public method is called directly.
        if (number > 0) {
            registerFirstView.setValidateCodeClickable(false);
            return;
        }
        registerFirstView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                registerFirstView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onResponse(IsRepeatPhoneBean response) {
                int i = Integer.valueOf(response.code).intValue();
                if (i == 0) {
                    ToastUtils.showShort(response.message);
                    // This starts the countdown. With number at 60 the view shows 60S, 59S and so
                    // on down to 0S, one per second; the next tick then sees -1 and restores the
                    // button, about 61 seconds in all.
                    number = 60;
                    flage = true;
                    registerFirstView.getValidateFocus();
                    // Clearing queued ticks first keeps a single chain running; two chains would
                    // decrement number twice per second.
                    hd.removeMessages(1);
                    hd.sendEmptyMessage(1);
                } else {
                    ToastUtils.showShort(response.message);
                }
            }


            @Override
            public void onError(Request request, Exception e) {
                registerFirstView.setValidateCodeClickable(true);
            }
        }, params);
    }

    /**
     * Seconds left on the resend countdown: above zero blocks new captcha requests, and zero or
     * below lets them through.
     */
    int number;
    boolean flage = true;

    /**
     * The Handler is created with no Looper argument, so it binds to the thread that builds the
     * presenter, which must therefore have a Looper.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Once number drops below zero, the text and clickability are restored and no
                // further tick is posted.
                if (number < 0) {
                    registerFirstView.setValidateText(registerFirstView.context().getString(R.string.get_verification));
                    registerFirstView.setValidateCodeClickable(true);
                    hd.removeMessages(1);
                } else {
                    registerFirstView.setValidateCodeClickable(false);
                    // The post-decrement shows the current value before lowering it, and the next
                    // tick is posted a second later.
                    String text = number-- + "S";
                    registerFirstView.setValidateText(text);
                    hd.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    class MyThread extends Thread {
        @Override
        public void run() {
            while (flage) {
                try {
                    Thread.sleep(1000);
                    hd.sendEmptyMessageDelayed(1, 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void toNext(final String mobile, String validateCode) {
        // Both the phone format and the captcha format must pass before loading is shown and the
        // check is posted.
        boolean checkPhone = StringUtils.checkPhone(mobile);
        if (!checkPhone)
            return;
        boolean checkCode = StringUtils.checkValidateCode(validateCode);
        if (!checkCode)
            return;
        registerFirstView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captchas", validateCode);
        params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        OkHttpManager.postAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                registerFirstView.hideLoading();
            }

            @Override
            public void onResponse(IsRepeatPhoneBean response) {
                int i = Integer.valueOf(response.code).intValue();
                if (i == 0) {
                    // The verified number is saved under the key that the password step reads back
                    // as the phone to register.
                    OdyApplication.putValueByKey(Constants.REGISTER_MOBILE_PHONE, mobile);
                    ToastUtils.showShort(response.message);
                    // A view flag of 1 routes by the string route name; any other value opens
                    // RegisterSecondActivity directly.
                    if (registerFirstView.getFlag() == 1) {
                        JumpUtils.ToActivity("dsregistersecond");
                    } else {
                        registerFirstView.toActivity(RegisterSecondActivity.class);
                    }
                    // Pending ticks are dropped before finishing so the handler stops updating a
                    // closed view.
                    hd.removeMessages(1);
                    registerFirstView.finishActivity();
                } else {
                    ToastUtils.showShort(response.message);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort(request.toString());
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.showShort(message);
                super.onFailed(code, message);
            }

        }, params);
    }

    @Override
    public void removeHd() {
        // Cancels queued countdown ticks without resetting number, so the guard still sees the
        // last value.
        hd.removeMessages(1);
    }
}
