/*
 * Base request that carries the order code; the hang-up, continue, delivery and picking requests
 * extend it.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

/**
 * The order a request is about.
 */
public class OrderDetailRequestParam extends BaseRequestParam {
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
