package com.garlavio.p2p;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * USER_SUMMARY reply: how many of the customer's orders wait in each state.
 */
public class SummaryBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int unpay;
        public int undelivery;
        public int unreceive;
        public int unevaluate;
        public int aftersale;
    }
}
