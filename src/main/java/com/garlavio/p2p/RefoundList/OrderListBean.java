package com.garlavio.p2p.RefoundList;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * OEDER_LIST reply: one page of the customer's orders and the count of all of them.
 */
public class OrderListBean extends BaseRequestBean {

    public Data data;

    public static class Data {
        public int totalCount;
        public List<Order> orderList;
    }

    public static class Order {
        public String orderCode;
        public String orderStatusName;
        public double orderAmount;
    }
}
