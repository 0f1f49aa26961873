/*
 * This fragment is both the click handler and its presenter's view. A finish tap hands both raw
 * entries to finishRegister. The presenter calls back checkPsd to validate them and showToast for
 * messages. initPresenter has to run before any click, because onClick uses the presenter without
 * a null check.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

/**
 * Second step of the SMS login for a phone without a password: the password twice, then the
 * registration is finished and the user logged in (SmsLoginSecondPresenterImpl).
 */
public class SmsLoginSecondFragment extends BaseFragment implements SmsLoginSecondView, View.OnClickListener {

    protected SmsLoginSecondPresenter smsLoginSecondPresenter;
    protected EditText et_psd_first;
    protected EditText et_psd_second;

    @Override
    public int bindLayout() {
        return R.layout.layout_psd_twice;
    }

    @Override
    public void initPresenter() {
        smsLoginSecondPresenter = new SmsLoginSecondPresenterImpl(this);
    }

    @Override
    public void initView(View view) {
        et_psd_first = (EditText) view.findViewById(R.id.et_psd_first);
        et_psd_second = (EditText) view.findViewById(R.id.et_psd_second);
        ((TextView) view.findViewById(R.id.tv_finish)).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onClick(View v) {
        // The text is passed untrimmed; validation happens only when the presenter calls checkPsd.
        smsLoginSecondPresenter.finishRegister(et_psd_first.getText().toString(), et_psd_second.getText().toString());
    }

    @Override
    public boolean checkPsd(String psdFirst, String psdSecond) {
        // The rule is checked before equality, and each failure toasts its reason and returns
        // false. For example, "abc123" and "abc124" pass the rule only if checkPassword accepts
        // them, then fail the match.
        if (!StringUtils.checkPassword(psdFirst)) {
            showToast(getString(R.string.check_password_rule));
            return false;
        }
        if (!psdFirst.equals(psdSecond)) {
            showToast(getString(R.string.password_not_same));
            return false;
        }
        return true;
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }
}
