package com.garlavio.picking.data.picking.request;

import android.text.TextUtils;

import java.util.List;

/**
 * One order to pick, or several picked together (their codes sent comma-separated).
 */
public class OrderPickingRequestParam extends OrderDetailRequestParam {
    private List<String> orderCodeList;

    public void setOrderCodeList(List<String> orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public String getOrderCodeListString() {
        return orderCodeList == null ? "" : TextUtils.join(",", orderCodeList);
    }
}
