/*
 * What the presenter needs from the second-step screen: password checking, toasts and closing.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

public interface SmsLoginSecondView {
    /**
     * false stops the submit.
     */
    boolean checkPsd(String psdFirst, String psdSecond);

    void showToast(String s);

    void finishActivity();
}
