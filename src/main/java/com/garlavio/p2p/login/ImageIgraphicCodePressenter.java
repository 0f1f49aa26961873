/*
 * Presenter contract for loading an image code and submitting it with a phone number.
 */
package com.garlavio.p2p.login;

public interface ImageIgraphicCodePressenter {
    void getIgraphicCode();

    void sendCaptchasCodeForm(String phoneNo, String inputCode);
}
