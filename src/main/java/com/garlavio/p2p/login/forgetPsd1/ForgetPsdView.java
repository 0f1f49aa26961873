/*
 * Callbacks the reset-step presenter uses to validate input, update the code button, navigate, and
 * read the screen's flag and Context.
 */
package com.garlavio.p2p.login.forgetPsd1;

import android.content.Context;

public interface ForgetPsdView {
    boolean checkPhone(String phone);

    void setValidateCodeClickable(boolean enmble);
    void setValidateText(String text);

    boolean checkValidateCode(String code);
    void toActivity(Class clazz);
    void showToast(String msg);
    void getValidateFocus();
    void finishActivity();
    int getFlag();
    Context context();
}
