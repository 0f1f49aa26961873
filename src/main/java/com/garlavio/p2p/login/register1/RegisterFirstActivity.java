/*
 * Collects the phone number and SMS code for the first registration step. Each click passes the
 * raw field text to the presenter, which runs the checks. The presenter then drives this screen
 * back through the view methods: the get-code button's text and clickability, focus on the code
 * field, goLogin, and toActivity. The presenter is built in initPresenter and released through
 * removeHd in destroy.
 */
package com.garlavio.p2p.login.register1;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.register1.registerAgreement.AgreementActivity;

/**
 * First step of registration: phone and SMS code (checked by RegisterFirstPresenterImpl), and the
 * link to the service agreement.
 */
public class RegisterFirstActivity extends BaseActivity implements RegisterFirstView, View.OnClickListener {

    /**
     * Read by the presenter: 1 goes on through the "dsregistersecond" route, else to RegisterSecondActivity.
     */
    protected int flag;
    /**
     * Created in initPresenter, so it exists before any click arrives. Released in destroy.
     */
    protected RegisterFirstPresenter registerFirstPresenter;
    protected EditText et_input_phone;
    protected EditText et_input_validate_code;
    protected TextView tv_get_captcha;
    protected TextView tv_next;
    protected TextView tv_agreement;

    @Override
    public int bindLayout() {
        return R.layout.activity_register_first;
    }

    @Override
    public void initPresenter() {
        registerFirstPresenter = new RegisterFirstPresenterImpl(this);
    }

    @Override
    public void initView(View view) {
        et_input_phone = (EditText) view.findViewById(R.id.et_input_phone);
        et_input_validate_code = (EditText) view.findViewById(R.id.et_input_validate_code);
        tv_get_captcha = (TextView) view.findViewById(R.id.tv_get_captcha);
        tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
        // All three views share this activity as their listener, and onClick tells them apart by
        // identity.
        tv_get_captcha.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getHeader().setTitle(R.string.register);
    }

    @Override
    public void destroy() {
        registerFirstPresenter.removeHd();
    }

    @Override
    public void onClick(View v) {
        // These are reference comparisons against the views found in initView, not id lookups.
        if (v == tv_get_captcha) {
            // Only the phone is passed on; the presenter decides whether a code is requested.
            registerFirstPresenter.checkPhoneIsRegistered(et_input_phone.getText().toString());
        } else if (v == tv_next) {
            registerFirstPresenter.toNext(et_input_phone.getText().toString(), et_input_validate_code.getText().toString());
        } else if (v == tv_agreement) {
            mBaseOperation.forward(AgreementActivity.class);
        }
    }

    @Override
    public void setValidateText(String text) {
        // The presenter sets the get-code button's text through this method and its clickability
        // through the next one.
        tv_get_captcha.setText(text);
    }

    @Override
    public void setValidateCodeClickable(boolean clickable) {
        tv_get_captcha.setClickable(clickable);
    }

    @Override
    public void getValidateFocus() {
        et_input_validate_code.requestFocus();
    }

    @Override
    public int getFlag() {
        return flag;
    }

    /**
     * The phone already has an account: back to the login screen this one was opened from.
     */
    @Override
    public void goLogin() {
        // finish() returns to whichever screen is below this one in the back stack.
        finish();
    }

    @Override
    public void toActivity(Class cls) {
        mBaseOperation.forward(cls);
    }

    @Override
    public Context context() {
        // The presenter uses this context.
        return getContext();
    }
}
