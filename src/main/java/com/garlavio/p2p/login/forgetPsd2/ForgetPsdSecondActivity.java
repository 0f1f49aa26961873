/*
 * Final password-reset screen. The finish button validates the two entries locally, then posts the
 * stored phone and both passwords to Constants.MODIFY_PSD. The password rule is checked before
 * equality, so each tap shows at most one toast. On success the server's message is shown and the
 * screen closes; on failure the user stays.
 */
package com.garlavio.p2p.login.forgetPsd2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Second step of a password reset: the new password twice for the phone that step 1 checked and
 * stored (Constants.FORGET_MOBILE_PHONE).
 */
public class ForgetPsdSecondActivity extends BaseActivity implements View.OnClickListener {

    protected EditText et_psd_first;
    protected EditText et_psd_second;
    protected TextView tv_finish;

    @Override
    public int bindLayout() {
        return R.layout.layout_psd_twice;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(View view) {
        et_psd_first = (EditText) view.findViewById(R.id.et_psd_first);
        et_psd_second = (EditText) view.findViewById(R.id.et_psd_second);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getHeader().setTitle(R.string.find_password);
    }

    @Override
    public void onClick(View v) {
        String password = et_psd_first.getText().toString();
        String confirmPassword = et_psd_second.getText().toString();
        // StringUtils.checkPassword decides the format rule; a failure stops here, before the
        // match check.
        if (!StringUtils.checkPassword(password)) {
            ToastUtils.showShort(getString(R.string.check_password_rule));
            return;
        }
        // Exact, case-sensitive comparison. For example, "Abc123" and "abc123" are rejected.
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort(getString(R.string.password_not_same));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone saved by step 1 is read from storage; if it is absent, an empty string is
        // sent.
        params.put("mobile", OdyApplication.getValueByKey(Constants.FORGET_MOBILE_PHONE, ""));
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        OkHttpManager.postAsyn(Constants.MODIFY_PSD, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            @Override
            public void onFailed(String code, String message) {
                // A server rejection shows the server's message; network errors go to
                // showNetWorkError instead.
                ToastUtils.showShort(message);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // The server's message is shown before the screen closes.
                ToastUtils.showShort(response.message);
                finish();
            }
        }, params);
    }
}
