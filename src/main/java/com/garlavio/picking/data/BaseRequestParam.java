/*
 * Base for request parameters; each getter reads the logged-in user's token and merchant id from
 * OdyApplication when it is called.
 */
package com.garlavio.picking.data;

import com.garlavio.p2p.base.OdyApplication;

/**
 * 基础请求参数
 */
public class BaseRequestParam {

    private String ut;
    private long merchantId;

    public long getMerchantId() {
        return OdyApplication.getUserMerchantId();
    }

    public String getUt() {
        return OdyApplication.getLoginUt();
    }
}
