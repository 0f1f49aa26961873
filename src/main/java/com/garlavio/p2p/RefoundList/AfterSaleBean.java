package com.garlavio.p2p.RefoundList;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * AFTERSALELIST reply: one page of the customer's after-sale requests and the count of all of them.
 */
public class AfterSaleBean extends BaseRequestBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<OrderRefundVO> orderRefundVOs;

        public int getTotal() {
            return total;
        }

        public List<OrderRefundVO> getOrderRefundVOs() {
            return orderRefundVOs;
        }
    }

    public static class OrderRefundVO {
        public String refundCode;
        public String orderCode;
        public String refundStatusName;
        public double applyReturnAmount;
    }
}
