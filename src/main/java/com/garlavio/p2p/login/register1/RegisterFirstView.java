/*
 * Screen contract for the first registration step, through which the presenter updates the captcha
 * button, focus, navigation and string resources.
 */
package com.garlavio.p2p.login.register1;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;

public interface RegisterFirstView extends BaseView {

    void setValidateText(String text);

    void setValidateCodeClickable(boolean clickable);

    /**
     * 验证码输入框获得焦点
     */
    void getValidateFocus();

    int getFlag();

    /**
     * 该用户已注册 为未激活状态
     */
    void goLogin();

    @Override
    void finishActivity();

    void toActivity(Class cls);

    Context context();
}
