/*
 * Holds a single order code string, readable and replaceable through accessors.
 */
package com.garlavio.picking.data.picking.result;

/**
 * 获取当前门店正在拣货的所有订单code
 */

public class PickingAllOrderResult {

    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
