/*
 * Asks to switch one order, named by orderCode, to another delivery method given by its id. Both
 * values are plain strings, kept on top of BaseRequestParam's fields, and stay null until set.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

public class ChangeDeliveryRequestParam extends BaseRequestParam {

    private String orderCode;
    private String orderDeliveryMethodId;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }
}
