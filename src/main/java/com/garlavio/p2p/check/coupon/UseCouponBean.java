package com.garlavio.p2p.check.coupon;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * A page of the coupons usable on the order.
 */
public class UseCouponBean extends BaseRequestBean {

    public CouponBean.DataBean data;
}
