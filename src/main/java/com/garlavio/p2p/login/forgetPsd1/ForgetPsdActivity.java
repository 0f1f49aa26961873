/*
 * Screen where the user enters a phone number, requests an SMS code and submits it, with each
 * action passed to the ForgetPsdPresenterImpl created in initPresenter. The activity is the
 * ForgetPsdView that the presenter calls back. It validates input, shows toasts, updates the code
 * button's text and clickability during the countdown, and closes itself when the presenter moves
 * on. The flag field is set through setFlag and read by the presenter, and it picks the captcha
 * endpoint and the next screen. doBusiness prefills the phone field from the stored login mobile.
 */
package com.garlavio.p2p.login.forgetPsd1;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

@RouterMap("activity://forgetPsd")
public class ForgetPsdActivity extends BaseActivity implements ForgetPsdView, View.OnClickListener{

	/**
	 * Defaults to 0. The presenter treats 1 and 2 specially, and any other value leads to
	 * ForgetPsdSecondActivity.
	 */
	protected int flag;
	protected ForgetPsdPresenter forgetPsdPresenter;

	protected EditText et_input_phone;
	protected EditText et_input_validate_code;
	protected TextView tv_get_captcha;
	protected TextView tv_next;
	protected ImageView iv_cha;
	protected ImageView iv_cha_validate_code;
	protected RelativeLayout rl_big_back;
	protected TextView tv_name;
	/**
	 * Starts as the stored login mobile. onClick fills it from the field only while it is empty,
	 * and the requests use the field's current text instead.
	 */
	protected String phoneNumber;
	@Override
	public void initPresenter() {
		forgetPsdPresenter=new ForgetPsdPresenterImpl(this);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_forget_psd1;
	}

	@Override
	public void initView(View view) {
		//标题
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		//输入手机号控件
		et_input_phone = (EditText) view.findViewById(R.id.et_input_phone);
		//手机号清除按钮
		iv_cha = (ImageView) view.findViewById(R.id.iv_cha);
		//输入验证码
		et_input_validate_code = (EditText) view.findViewById(R.id.et_input_validate_code);
		//验证码清除按钮
		iv_cha_validate_code = (ImageView) view.findViewById(R.id.iv_cha_validate_code);
		//获取验证码
		tv_get_captcha = (TextView) view.findViewById(R.id.tv_get_captcha);
		//下一步
		tv_next = (TextView) view.findViewById(R.id.tv_next);
		//返回
		rl_big_back = (RelativeLayout) view.findViewById(R.id.rl_big_back);

		tv_name.setText(getResources().getString(R.string.find_password));

		rl_big_back.setOnClickListener(this);
		tv_get_captcha.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		iv_cha.setOnClickListener(this);
		iv_cha_validate_code.setOnClickListener(this);

		StringUtils.operateCha(et_input_phone, iv_cha);
		StringUtils.operateCha(et_input_validate_code, iv_cha_validate_code);

	}

	@Override
	public void doBusiness(Context mContext) {
		pageCode = 4;
		phoneNumber = OdyApplication.getString(Constants.LOGIN_MOBILE_PHONE, "");
		et_input_phone.setText(phoneNumber);
		// Moves the cursor after the prefilled number so typing appends to it.
		et_input_phone.setSelection(et_input_phone.getText().length());
	}

	/**
	 * The presenter calls this before its requests. An empty number and a number that
	 * StringUtils.checkMobile rejects each get their own toast and return false.
	 */
	@Override
	public boolean checkPhone(String phone) {
		if (StringUtils.isEmpty(phone)) {
			showToast(getResources().getString(R.string.phone_number_can_not_be_empty));
			return false;
		}
		if (!StringUtils.checkMobile(phone)){
			showToast(getResources().getString(R.string.phone_number_is_error));
			return false;
		}
		return true;
	}

	@Override
	public void setValidateCodeClickable(boolean enmble) {
		tv_get_captcha.setClickable(enmble);
	}

	@Override
	public void setValidateText(String text) {
		tv_get_captcha.setText(text);
	}

	/**
	 * Only rejects an empty code; no length or format check is made here.
	 */
	@Override
	public boolean checkValidateCode(String code) {
		if (StringUtils.isEmpty(code)){
			showToast(getResources().getString(R.string.verify_that_the_code_cannot_be_empty));
			return false;
		}
			return true;
	}


	@Override
	public void toActivity(Class clazz) {
		mBaseOperation.forward(clazz);
	}


	@Override
	public void showToast(String msg){
		ToastUtils.showShort(msg);
	}

	/**
	 * Removes pending tick messages so the countdown stops updating this view.
	 */
	@Override
	public void destroy() {
		forgetPsdPresenter.removeHd();
	}

	@Override
	public void getValidateFocus() {
		et_input_validate_code.requestFocus();
	}

	@Override
	public void finishActivity() {
		this.finish();
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public int getFlag() {
		return this.flag;
	}

	@Override
	public Context context() {
		return getContext();
	}

	@Override
	public void resume() {

	}

	/**
	 * Dispatches by comparing the clicked view with the bound widgets; the two clear icons just
	 * empty their field.
	 */
	@Override
	public void onClick(View view) {
		if(view.equals(rl_big_back)){
			this.finish();
		}else if(view.equals(tv_get_captcha)){
			if(et_input_phone==null){
				return;
			}
			if(et_input_phone.getText()==null){
				return;
			}
			if(TextUtils.isEmpty(phoneNumber)){
				phoneNumber=et_input_phone.getText().toString();
			}
			// An empty field is caught here with its own toast before the presenter's checkPhone
			// runs.
			if (TextUtils.isEmpty(et_input_phone.getText().toString())) {
				ToastUtils.showShort(getResources().getString(
						R.string.input_register_phone));
				return;
			}
			forgetPsdPresenter.checkPhoneIsRegistered(et_input_phone.getText().toString());
		}else if(view.equals(tv_next)){
			if(et_input_phone==null){
				return;
			}
			if(et_input_phone.getText()==null){
				return;
			}
			if(et_input_validate_code==null){
				return;
			}
			if(et_input_validate_code.getText()==null){
				return;
			}
			if(TextUtils.isEmpty(phoneNumber)){
				phoneNumber=et_input_phone.getText().toString();
			}
			if (TextUtils.isEmpty(et_input_phone.getText().toString())) {
				ToastUtils.showShort(getResources().getString(
						R.string.input_register_phone));
				return;
			}
			// The presenter validates both values again, and only after that checks the code with
			// the server.
			forgetPsdPresenter.toNext(et_input_phone.getText().toString(),et_input_validate_code.getText().toString());
		}else if(view.equals(iv_cha)){
			et_input_phone.setText("");
		}else if(view.equals(iv_cha_validate_code)){
			et_input_validate_code.setText("");
		}
	}
}
