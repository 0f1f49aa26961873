/*
 * Runs the phone and SMS-code steps for a ForgetPsdView. It checks the number with the server,
 * requests an SMS code, drives a resend countdown, and verifies the entered code before routing
 * on. checkPhoneIsRegistered moves on to getValidateCode only on code -1, and a successful send
 * starts the countdown through the Handler hd. The shared counter number blocks new requests while
 * it is above zero. The view's flag picks the send endpoint and the screen reached after
 * verification.
 */
package com.garlavio.p2p.login.forgetPsd1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.forgetPsd2.ForgetPsdSecondActivity;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ForgetPsdPresenterImpl implements ForgetPsdPresenter{
	/**
	 * Seconds left in the resend countdown. It is 0 at start, set to 60 after a code is sent, and
	 * ends at -1.
	 */
	int number;

	boolean flage = true;
	private ForgetPsdView forgetPsdView;
	public ForgetPsdPresenterImpl(ForgetPsdView forgetPsdView){
		this.forgetPsdView=forgetPsdView;
	}
	@Override
	public void checkPhoneIsRegistered(final String mobile) {
		if (!forgetPsdView.checkPhone(mobile)){
			return;
		}
		// While the countdown runs, no request is made and the button is kept unclickable.
		if(number>0) {
			forgetPsdView.setValidateCodeClickable(false);
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);

		OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onFailed(String code, String message) {
				// OkHttpManager hands every code but "0" here: -1 (registered) goes on to the captcha.
				if ("-1".equals(code)) {
					getValidateCode(mobile);
				} else {
					ToastUtils.showShort(message);
				}
			}

			@Override
			public void onResponse(IsRepeatPhoneBean reponse) {
				// -1 continues to the SMS request. 0 shows the message, opens the
				// "dsregisterfirst" route and closes this screen. Any other code only shows the
				// message.
				if (-1 == Integer.valueOf(reponse.code)) {
					getValidateCode(mobile);
				} else if (Integer.valueOf(reponse.code) == 0) {
					ToastUtils.showShort(reponse.message);
					JumpUtils.ToActivity("dsregisterfirst");
					forgetPsdView.finishActivity();
				} else {
					ToastUtils.showShort(reponse.message);
				}
			}

		}, params);

	}



	public void getValidateCode(final String mobile) {
		if(number>0) {
			forgetPsdView.setValidateCodeClickable(false);
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		// Sends the stored login ut, defaulting to an empty string. A flag of 1 switches to the
		// endpoint for the bound mobile.
		params.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
		String url = forgetPsdView.getFlag() == 1 ? Constants.SEND_SMS_CAPTCHA_TO_BINDED_MOBILE:Constants.GET_CAPTCHA;
		OkHttpManager.postAsyn(url, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
			@Override
			public void onError(Request request, Exception e) {
				forgetPsdView.setValidateCodeClickable(true);
			}

			@Override
			public void onFailed(String code, String message) {
				super.onFailed(code, message);
				ToastUtils.showShort(message);
			}

			@Override
			public void onResponse(IsRepeatPhoneBean reponse) {
				if (Integer.valueOf(reponse.code) == 0) {
					number = 60;
					flage = true;
					forgetPsdView.getValidateFocus();
					// Clearing queued ticks before sending one keeps a single countdown chain
					// running.
					hd.removeMessages(1);
					hd.sendEmptyMessage(1);
				}else{
					forgetPsdView.setValidateCodeClickable(true);
				}
				ToastUtils.showShort(reponse.message);

			}

		}, params);

	}

	Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick shows the current value and then decrements, so 60 shows 60S down to 0S
			// over about a minute. The tick after that sees -1, restores the label, re-enables the
			// button and stops.
			if (msg.what == 1) {
				if (number < 0) {
					forgetPsdView.setValidateText(forgetPsdView.context().getResources().getString
							(R.string.get_verification));
					forgetPsdView.setValidateCodeClickable(true);
					hd.removeMessages(1);
				} else {
					forgetPsdView.setValidateCodeClickable(false);
					forgetPsdView.setValidateText(number-- + "S");
					hd.sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	};

	@Override
	public void toNext(final String mobile, String validateCode) {
		if (!forgetPsdView.checkPhone(mobile)){
			return;
		}
		if (!forgetPsdView.checkValidateCode(validateCode)){
			return;
		}

		Map<String,String> params = new HashMap<>();
		params.put("mobile",mobile);
		params.put("captchas",validateCode);
		OkHttpManager.postAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onFailed(String code, String message) {
				ToastUtils.showShort(message);
				super.onFailed(code,message);
			}

			@Override
			public void onResponse(IsRepeatPhoneBean resultObject) {
				// On success the mobile is stored under FORGET_MOBILE_PHONE. Flag 1 then opens
				// "dschangephonesec" with the number as "orgianlMobile", flag 2 opens
				// "dsforgetpsdsecond", and other flags forward to ForgetPsdSecondActivity.
				if(Integer.valueOf(resultObject.code)==0){
					OdyApplication.putValueByKey(Constants.FORGET_MOBILE_PHONE,mobile);
					ToastUtils.showShort(resultObject.message);
					if(forgetPsdView.getFlag()==1){
						Bundle b = new Bundle();
						b.putString("orgianlMobile",mobile);
						JumpUtils.ToActivity("dschangephonesec",b);

					}else if(forgetPsdView.getFlag()==2){
						JumpUtils.ToActivity("dsforgetpsdsecond");
					}else{
						forgetPsdView.toActivity(ForgetPsdSecondActivity.class);
					}
					// The countdown is stopped before this screen finishes.
					hd.removeMessages(1);
					forgetPsdView.finishActivity();
				}else{
					ToastUtils.showShort(resultObject.message);
				}

			}

		},params);
	}

	@Override
	public void removeHd() {
		hd.removeMessages(1);
	}
	class MyThread extends Thread{
		public void run() {
			while (flage) {
				try {
					sleep(1000);
					hd.sendEmptyMessageDelayed(1, 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
	}
}
