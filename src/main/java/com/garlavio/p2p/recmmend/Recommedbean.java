/*
 * Gson model of the reply: the data list holds each product's id, name, price and picture URL.
 */
package com.garlavio.p2p.recmmend;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Recommended products.
 */
public class Recommedbean extends BaseRequestBean {

    public List<DataList> data;

    public static class DataList {
        public String mpId;
        public String name;
        public double price;
        public String picUrl;
    }
}
