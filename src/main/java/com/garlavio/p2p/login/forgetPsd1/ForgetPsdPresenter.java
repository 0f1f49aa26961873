/*
 * Operations the first password-reset step offers its screen: checking the phone and moving on
 * with its code.
 */
package com.garlavio.p2p.login.forgetPsd1;

public interface ForgetPsdPresenter {
    void checkPhoneIsRegistered(String mobile);

    void toNext(String mobile, String validateCode);

    void removeHd();
}
