/*
 * The form takes the password twice plus an optional inviter phone. A tap on finish hands the two
 * passwords to the presenter. The presenter pulls the rest through the view: getAddPsd,
 * getInviterMobile, checkPsd, setAlias, loginSucceed and showToast. The "addPsd" extra is read
 * from the intent on every call. A value of 1 hides the inviter field and switches the title to
 * "set password".
 */
package com.garlavio.p2p.login.register2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.Set;

/**
 * Second step of registration: the password twice and an optional inviter phone, for the phone
 * that step 1 checked; with the extra "addPsd" 1 it only adds a password to the logged-in account.
 */
public class RegisterSecondActivity extends BaseActivity implements RegisterSecondView, View.OnClickListener {

    protected RegisterSecondPresenter registerSecondPresenter;
    protected EditText et_psd_first;
    protected EditText et_psd_second;
    protected EditText et_inviter_mobile;
    protected TextView tv_finish;

    @Override
    public int bindLayout() {
        return R.layout.activity_register_second;
    }

    @Override
    public void initPresenter() {
        registerSecondPresenter = new RegisterSecondPresenterImpl(this);
    }

    @Override
    public void initView(View view) {
        et_psd_first = (EditText) view.findViewById(R.id.et_psd_first);
        et_psd_second = (EditText) view.findViewById(R.id.et_psd_second);
        et_inviter_mobile = (EditText) view.findViewById(R.id.et_inviter_mobile);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        // In add-password mode the inviter field is hidden but still exists, so getInviterMobile
        // returns its current text, normally "".
        if (getAddPsd() == 1) {
            et_inviter_mobile.setVisibility(View.GONE);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        getHeader().setTitle(getAddPsd() == 1 ? R.string.set_password : R.string.register);
    }

    @Override
    public void onClick(View v) {
        // Only tv_finish has this listener, so every click here means finish. The inviter phone is
        // not passed; the presenter reads it through getInviterMobile.
        registerSecondPresenter.finishRegister(et_psd_first.getText().toString(), et_psd_second.getText().toString());
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public int getAddPsd() {
        // Returns 0 when the extra is missing, which selects the full registration mode.
        return getIntent().getIntExtra("addPsd", 0);
    }

    @Override
    public String getInviterMobile() {
        // Trimmed, so a field holding only spaces gives "".
        return et_inviter_mobile.getText().toString().trim();
    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * The presenter has stored the login; it closes this screen once the push alias is bound.
     */
    @Override
    public void loginSucceed() {
    }

    @Override
    public void setAlias(String alias) {
        // The binding result is only logged: i is the push SDK's result code and s its message.
        // Nothing here retries or reports a failure.
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d(TAG, "JPushInterface setalias gotResult: i=" + i + "...message:" + s);
            }
        });
    }

    @Override
    public boolean checkPsd(String psdFirst, String psdSecond) {
        // The rule check runs first, so a password that breaks the rule shows only the rule
        // message, even when the two entries also differ.
        if (!StringUtils.checkPassword(psdFirst)) {
            showToast(getString(R.string.check_password_rule));
            return false;
        }
        // The two entries are compared exactly: case-sensitive, with no trimming.
        if (!psdFirst.equals(psdSecond)) {
            showToast(getString(R.string.password_not_same));
            return false;
        }
        return true;
    }
}
