/*
 * Describes edits to the picked lines of one order. Each SoItemListBean names a line by id and
 * gives its picked count and amounts. The line list travels as a JSON string from
 * getSoItemListJson, and hasNoModify lets a caller skip the send when there is nothing to change.
 */
package com.garlavio.picking.data.picking.request;

import com.google.gson.Gson;
import com.garlavio.picking.data.BaseRequestParam;

import java.util.List;

public class ModifyPickingOrderRequestParam extends BaseRequestParam {

    private List<SoItemListBean> soItemList;
    private String orderCode;


    public List<SoItemListBean> getSoItemList() {
        return soItemList;
    }

    /**
     * A null list gives an empty string. A list with one bean of id 5 and 3 picked gives a JSON
     * array holding one object with those values and 0.0 for the two unset amounts.
     */
    public String getSoItemListJson() {
        if (soItemList != null) {
            return new Gson().toJson(soItemList);
        }
        return "";
    }

    public void setSoItemList(List<SoItemListBean> soItemList) {
        this.soItemList = soItemList;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


    /**
     * A null list and an empty list both count as no change.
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






    /**
     * Also used as the line type by the other picking params. Its primitive fields default to 0,
     * so an unset count or amount is serialized as 0 rather than left out.
     */
    public static class SoItemListBean {
        private double editAmount;
        private long id;
        private int realPickingNum;
        private double realRefundAmount;

        public double getEditAmount() {
            return editAmount;
        }

        public void setEditAmount(double editAmount) {
            this.editAmount = editAmount;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getRealPickingNum() {
            return realPickingNum;
        }

        public void setRealPickingNum(int realPickingNum) {
            this.realPickingNum = realPickingNum;
        }

        public double getRealRefundAmount() {
            return realRefundAmount;
        }

        public void setRealRefundAmount(double realRefundAmount) {
            this.realRefundAmount = realRefundAmount;
        }
    }
}
