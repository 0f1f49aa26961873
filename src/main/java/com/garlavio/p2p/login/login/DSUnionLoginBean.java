package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The reply of the history sync after a login.
 */
public class DSUnionLoginBean extends BaseRequestBean {
}
