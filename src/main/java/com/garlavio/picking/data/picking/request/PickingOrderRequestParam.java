/*
 * Completes picking for a single order: its code plus the line edits, which are sent as a JSON
 * string. It mirrors PickingAllOrderRequestParam but takes one order code instead of a list.
 */
package com.garlavio.picking.data.picking.request;

import com.google.gson.Gson;
import com.garlavio.picking.data.BaseRequestParam;

import java.util.List;

public class PickingOrderRequestParam extends BaseRequestParam {
    private String orderCode;
    private List<ModifyPickingOrderRequestParam.SoItemListBean> soItemList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public List<ModifyPickingOrderRequestParam.SoItemListBean> getSoItemList() {
        return soItemList;
    }

    public String getSoItemListJson() {
        if (soItemList != null) {
            return new Gson().toJson(soItemList);
        }
        return "";
    }

    public void setSoItemList(List<ModifyPickingOrderRequestParam.SoItemListBean> soItemList) {
        this.soItemList = soItemList;
    }

    /**
     * A constant 1, not backed by any field.
     */
    public int isCompletePicking() {
        return 1;
    }


    /**
     * Returns true for both a null and an empty line list.
     */
    public boolean hasNoModify() {
        if (soItemList == null) {
            return true;
        }
        if (soItemList.isEmpty()) {
            return true;
        }
        return false;
    }
}
