package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The chat (IM) account of a user: app key, password, user id and the id of whom they talk to.
 */
public class AliBCBean extends BaseRequestBean {
    public DataBean data;

    public static class DataBean {
        public String appKey;
        public String password;
        public String userId;
        public String receiveId;
    }
}
