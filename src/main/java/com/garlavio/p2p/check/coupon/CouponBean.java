package com.garlavio.p2p.check.coupon;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Coupons of the order being checked out.
 */
public class CouponBean extends BaseRequestBean {

    public DataBean data;

    public static class DataBean {
        public List<CanUseCouponListBean> canUseCouponList;

        public static class CanUseCouponListBean {
            public String couponNo;
            public String couponValue;
            public String themeTitle;
            public String moneyRule;
            public String refDescription;
            /** Milliseconds or date text. */
            public Object startTime;
            public Object endTime;
            /** 1: can be used on this order. */
            public int isAvailable;
            /** 1: the chosen coupon. */
            public int selected;
        }
    }
}
