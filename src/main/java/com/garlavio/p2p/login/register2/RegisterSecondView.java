/*
 * Screen contract for the password step: mode and inviter input, the password check, navigation,
 * toasts and the alias returned after device binding.
 */
package com.garlavio.p2p.login.register2;

import android.content.Context;

public interface RegisterSecondView {

    void showToast(String s);

    /**
     * 获取是否是添加密码
     */
    int getAddPsd();

    String getInviterMobile();

    void finishActivity();

    Context context();

    void loginSucceed();

    void setAlias(String alias);

    boolean checkPsd(String psdFirst, String psdSecond);
}
