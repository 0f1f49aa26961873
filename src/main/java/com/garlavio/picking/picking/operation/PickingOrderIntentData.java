/*
 * Groups the extra-key names used to pass picking-order state between screens with a plain holder
 * for an order code, a list of order codes, the full PickingOrder and the all-picking and modify
 * flags. Nothing here reads or writes an Intent, and KEY_IS_MODIFY_PEISONG has no matching field.
 */
package com.garlavio.picking.picking.operation;

import com.garlavio.picking.bean.PickingOrder;

import java.util.List;

public class PickingOrderIntentData {

    public static final String KEY_IS_ORDER = "pickingOrder";
    public static final String KEY_ORDER_CODE = "orderCode";
    public static final String KEY_IS_ALL_PICKING = "isAllPicking";
    public static final String KEY_IS_MODIFY = "isModify";
    public static final String KEY_ORDER_CODE_LIST = "orderCodeList";
    public static final String KEY_IS_MODIFY_PEISONG = "isModifyPeiSong";
    private String orderCode;
    private boolean isAllPicking;
    private boolean isModify;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * the getter.
     */
    private List<String> orderCodeList;
    private PickingOrder order;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public boolean isAllPicking() {
        return isAllPicking;
    }

    public void setAllPicking(boolean allPicking) {
        isAllPicking = allPicking;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public List<String> getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(List<String> orderCodeList) {
        this.orderCodeList = orderCodeList;
    }

    public PickingOrder getOrder() {
        return order;
    }

    public void setOrder(PickingOrder order) {
        this.order = order;
    }
}
