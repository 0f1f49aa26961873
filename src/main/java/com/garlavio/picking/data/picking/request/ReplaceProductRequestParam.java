/*
 * Replaces the goods on one order line with a new goods id, with all three keys held as strings.
 * Unlike ReplaceGoodsRequestParam, it carries no count and no data for the new goods.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

public class ReplaceProductRequestParam extends BaseRequestParam {
    String orderCode;
    String soItemId;
    String newMpId;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(String soItemId) {
        this.soItemId = soItemId;
    }

    public String getNewMpId() {
        return newMpId;
    }

    public void setNewMpId(String newMpId) {
        this.newMpId = newMpId;
    }
}
