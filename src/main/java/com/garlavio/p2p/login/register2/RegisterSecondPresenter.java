/*
 * Call made when the second registration step's finish button is tapped.
 */
package com.garlavio.p2p.login.register2;

public interface RegisterSecondPresenter {
    void finishRegister(String password, String et_psd_second);
}
