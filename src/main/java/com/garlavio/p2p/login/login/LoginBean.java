package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The p2p login's reply: the login token at the top level.
 */
public class LoginBean extends BaseRequestBean {
    public String ut;
}
