/*
 * Carries the after-sale code and the order code that pick out one after-sale record, on top of
 * whatever BaseRequestParam holds. Both fields start null and change only through the plain
 * setters below.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

public class AfterSaleOrderDetailRequestParam extends BaseRequestParam {
    private String afterSaleCode;
    private String orderCode;

    /**
     * 售后code
     */
    public String getAfterSaleCode() {
        return afterSaleCode;
    }

    /**
     * 售后code
     */
    public void setAfterSaleCode(String afterSaleCode) {
        this.afterSaleCode = afterSaleCode;
    }

    /**
     * 订单 code
     */
    public String getOrderCode() {
        return orderCode;
    }

    /**
     * 订单 code
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

}
