package com.garlavio.p2p;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * USER_DO_SIGN reply: the amount granted for today's sign-in.
 */
public class SigninBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
