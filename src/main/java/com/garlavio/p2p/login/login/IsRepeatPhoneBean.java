package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The reply of the phone and captcha checks; flag 1 means the account has no password yet.
 */
public class IsRepeatPhoneBean extends BaseRequestBean {
    public int flag;
}
