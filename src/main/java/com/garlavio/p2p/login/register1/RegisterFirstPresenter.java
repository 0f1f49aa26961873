/*
 * Calls the first registration screen makes on its clicks and teardown.
 */
package com.garlavio.p2p.login.register1;

public interface RegisterFirstPresenter {
    void checkPhoneIsRegistered(String mobile);

    void toNext(String mobile, String validateCode);

    void removeHd();
}
