/*
 * Completes registration from the two password entries of the second SMS-login step.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

public interface SmsLoginSecondPresenter {
    void finishRegister(String password, String et_psd_second);
}
