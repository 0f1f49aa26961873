package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The staff login's reply: the login token and the user's store.
 */
public class LoginResult extends BaseRequestBean {
    public DataBean data;

    public static class DataBean {
        public String ut;
        public long storeId;
        public String storeName;
        public String storeCode;
        public String contactsMobile;
        public long userId;
        public String userName;
    }
}
