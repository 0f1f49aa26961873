/*
 * Holds a delivery method's identifier and display name as two mutable strings, each read and
 * written only through its own getter and setter.
 */
package com.garlavio.picking.data.picking.bean;

public class DeliveryBean {

    //物流配送方式ID
    private String orderDeliveryMethodId;
    //物流配送方式名称
    private String orderDeliveryMethodName;

    public String getOrderDeliveryMethodId() {
        return orderDeliveryMethodId;
    }

    /**
     * No validation runs here; null or empty values are stored as given.
     */
    public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
        this.orderDeliveryMethodId = orderDeliveryMethodId;
    }

    public String getOrderDeliveryMethodName() {
        return orderDeliveryMethodName;
    }

    public void setOrderDeliveryMethodName(String orderDeliveryMethodName) {
        this.orderDeliveryMethodName = orderDeliveryMethodName;
    }
}
