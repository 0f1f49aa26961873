/*
 * Drives the SMS-code login screen: it checks a phone number, asks the server for a verification
 * code, runs a one-second countdown on the code button, then either sends the user on to set a
 * password or logs them in. All server calls go through OkHttpManager asynchronously, and results
 * go back to the SmsLoginView. The phone check's answer is kept in flag and picks setPsd or login
 * later. The countdown value number is shared by the Handler and the request guards.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin1;

import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.login.login.LoginBean;
import com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2.SmsLoginSecondFragment;
import com.garlavio.p2p.login.smsLogin1.SmsLoginView;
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

    /**
     * A value of 1 makes setPsdOrLogin call setPsd; any other value, including this starting 0,
     * makes it log in.
     */
    int flag=0;//刚进来设置为注册过
    boolean flage=true;
    /**
     * Seconds left on the countdown: 0 before any code is sent, 60 right after one, and -1 once
     * the button has shown 0S.
     */
    int number;
    private SmsLoginView smsLoginView;

    public SmsLoginPresenterImpl(SmsLoginView smsLoginView) {
        this.smsLoginView = smsLoginView;
    }

    @Override
    public void removeHd() {
        // Drops any pending tick, which stops the countdown; number keeps its current value, so
        // the request guards still read it.
        hd.removeMessages(1);
    }

    /**
     * Counts number down once a second and gives the button back when it runs out.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (number < 0) {
                smsLoginView.setValidateText(smsLoginView.context().getString(R.string.get_verification));
                smsLoginView.setValidateCodeClickable(true);
            } else {
                smsLoginView.setValidateCodeClickable(false);
                // Post-decrement shows the value before lowering it: from 60 the button reads 60S,
                // 59S and on down to 0S, after which number is -1 and the next tick restores the
                // text, about 61 seconds in all.
                smsLoginView.setValidateText(number-- + "S");
                // Each tick schedules the next one a second later; the chain ends only in the
                // number<0 branch or through removeHd.
                hd.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * 首先判断手机号有没有注册
     *
     * @param phone
     */
    @Override
    public void checkPhoneIsRegistered(final String phone) {
        if (!smsLoginView.checkPhone(phone)) {
            return;
        }
        // number is set to 60 once a code has been sent and counts down each second. While it is
        // above zero, any new request is refused and the button stays disabled.
        if(number>0){
            smsLoginView.setValidateCodeClickable(false);
            return;
        }
        OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(IsRepeatPhoneBean resultBean) {
                // A code is requested whatever flag comes back; flag matters only later, in
                // setPsdOrLogin.
                getValidateCode(phone);
                //先判断flag的值确定用户点击登录后接口调用
                flag=resultBean.flag;
            }
        });

    }

    /**
     * 点击获取验证码
     * @param phone
     */
    public void getValidateCode(String phone) {
        if(number>0){
            smsLoginView.setValidateCodeClickable(false);
            return;
        }
        OkHttpManager.getAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Re-enables the button after a network error so the user can retry; number is
                // untouched, so no countdown starts.
                smsLoginView.setValidateCodeClickable(true);
            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onResponse(BaseRequestBean resultBean) {
                smsLoginView.showToast(resultBean.message);
                number = 60;
                flage=true;
                smsLoginView.getValidateFocus();
                // Clearing pending ticks before starting a new chain keeps two chains from running
                // at once, which would count down twice per second.
                hd.removeMessages(1);
                hd.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 根据flag的状态请求接口：如果flag值为1，设置密码，否者请求登录接口
     * @param phone
     * @param validateCode
     */
    @Override
    public void setPsdOrLogin(final String phone, final String validateCode) {
        if (!smsLoginView.checkPhone(phone)) {
            return;
        }
        if (!smsLoginView.checkValidateCode(validateCode)) {
            return;
        }
        // flag comes from the last phone check or changeFlag; if neither has answered yet it is
        // still 0, so login is used.
        if(flag==1){
            setPsd(phone,validateCode);
        }else{
            login(phone,validateCode);
        }

    }

    @Override
    public void changeFlag(){
        // Refreshes flag from the same phone check without requesting a code; an error leaves flag
        // unchanged.
        OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(IsRepeatPhoneBean resultBean) {
                flag=resultBean.flag;
            }
        });
    }
    @Override
    public void setPsd(final String phone, String validateCode) {
        OkHttpManager.getAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.showShort(message);
                super.onFailed(code, message);
            }

            @Override
            public void onResponse(BaseRequestBean resultBean) {
                // The phone is saved under SMS_REGISTER_MOBILE_PHONE only after the server accepts
                // the code, before the view moves to SmsLoginSecondFragment.
                OdyApplication.putValueByKey(Constants.SMS_REGISTER_MOBILE_PHONE,phone);
                smsLoginView.showToast(resultBean.message);
                smsLoginView.toActivity(SmsLoginSecondFragment.class);
            }
        });

    }

    @Override
    public void login(final String phone, String validateCode) {
        OkHttpManager.getAsyn(Constants.LOGIN_USER, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onResponse(LoginBean resultBean) {
                // These writes must come before bindGuid, which reads the token back from
                // USER_LOGIN_UT and would otherwise send the empty default.
                OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, resultBean.ut);
                OdyApplication.putValueByKey(Constants.LOGIN_STATE, true);
                //记录下登陆的手机号
                OdyApplication.putValueByKey(Constants.LOGIN_MOBILE_PHONE,phone);
                smsLoginView.showToast(resultBean.message);
                bindGuid();
                EventMessage eventMessage = new EventMessage();
                eventMessage.flag = 1011;
                EventBus.getDefault().post(eventMessage);
            }
        });
    }


    /**
     * 绑定guid
     */
    private void bindGuid() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        hashMap.put("deviceNo", OdyApplication.getGUID());
        hashMap.put("appType", "1");
        OkHttpManager.postAsyn(Constants.BUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String code, String message) {
                super.onFailed(code, message);
                // A failed bind closes the screen; on success this callback does not close it and
                // only hands the alias to the view.
                smsLoginView.finishActivity();
            }

            @Override
            public void onResponse(String resultBean) {
                try {
                    JSONObject jsonObject=new JSONObject(resultBean);
                    // optString returns an empty string when data is missing, so the alias is
                    // passed on only when the server sent a non-empty value; a body that is not
                    // JSON is logged and ignored.
                    String alias=jsonObject.optString("data");
                    if (!StringUtils.isEmpty(alias)) {
                        smsLoginView.setAlias(alias);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, hashMap);
    }
}
