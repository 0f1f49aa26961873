/*
 * Operations the first SMS-login step calls: checking a phone, and then, with its SMS code, either
 * setting a password or logging in.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin1;

public interface SmsLoginPresenter {
    void removeHd();

    void checkPhoneIsRegistered(String phone);

    void setPsdOrLogin(String phone, String validateCode);

    void changeFlag();

    void setPsd(String phone, String validateCode);

    void login(String phone, String validateCode);
}
