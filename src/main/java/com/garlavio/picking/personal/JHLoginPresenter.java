/*
 * Declares the single login call: phone, password and login code.
 */
package com.garlavio.picking.personal;

public interface JHLoginPresenter {
    void login(String phone, String password, String loginCode);
}
