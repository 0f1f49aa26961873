/*
 * Callbacks the presenter uses to validate input, toggle and relabel the send-code button, show
 * messages and the image captcha, deliver login results, and reach a Context.
 */
package com.garlavio.p2p.login.smsLogin1;

import android.content.Context;

import com.garlavio.p2p.login.login.LoginBean;

public interface SmsLoginView {
    public boolean checkPhone(String phone);

    public void setValidateCodeClickable(boolean bool);

    public void showToast(String str);

    public boolean checkValidateCode(String valicode);

    public void toActivity(Class clazz);

    public void setAlias(String alias);

    public void finishActivity();

    public Context context();

    public void loginResult(LoginBean json);

    public void getValidateFocus();

    public void setValidateText(String str);

    public void showImageCaptcha(String imageString);


}
