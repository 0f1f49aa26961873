/*
 * Completes picking for several orders at once: a list of order codes plus one shared list of line
 * edits, both sent as JSON array strings. It reuses ModifyPickingOrderRequestParam's line type,
 * and hasNoModify reports when no line edits are attached.
 */
package com.garlavio.picking.data.picking.request;

import com.google.gson.Gson;
import com.garlavio.picking.data.BaseRequestParam;

import java.util.List;

public class PickingAllOrderRequestParam extends BaseRequestParam {

    private List<String> orderCodeList;
    private List<ModifyPickingOrderRequestParam.SoItemListBean> soItemList;

    public List<String> getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(List<String> orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    /**
     * A list of "A1" and "B2" becomes ["A1","B2"]; a null list gives an empty string.
     */
    public String getOrderCodeListJson() {
        if (orderCodeList != null) {
            return new Gson().toJson(orderCodeList);
        }
        return "";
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
     * Always returns 1, whatever the fields hold; no field or setter backs it.
     */
    public int isCompletePicking() {
        return 1;
    }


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
