/*
 * Operations the SMS login screen asks of its presenter: sending a code, logging in, stopping the
 * countdown and merging stored history.
 */
package com.garlavio.p2p.login.smsLogin1;

public interface SmsLoginPresenter {
    public void checkPhoneIsRegistered(String phone);

    public void quickLogin(String phone, String validatecode, String imageValidateCode);

    public void login(String phone, String validatecode, String imageValidateCode);

    public void removeHd();

    public void synHistory(String infoJson);

}
