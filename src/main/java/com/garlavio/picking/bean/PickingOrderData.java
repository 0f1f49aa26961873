/*
 * Summarizes picking results: the count of all picking orders, the count already picked, the
 * average picking time in minutes, and the orders themselves. The DATE_RANGE_TYPE_ constants give
 * today, this week and this month the values 1, 2 and 3, but this class does not use them.
 */
package com.garlavio.picking.bean;

import java.util.List;

public class PickingOrderData {

    public static final int DATE_RANGE_TYPE_TODAY = 1;
    public static final int DATE_RANGE_TYPE_THIS_WEEK = 2;
    public static final int DATE_RANGE_TYPE_THIS_MONTH = 3;

    private int totalNumber; // 拣货单总数量
    private int completedNumber; // 拣货单已拣完数量
    private long averageTime; // 平均拣货单拣货时间，单位：分钟
    /**
     * Has no initial value, so getOrderList returns null until setOrderList is called.
     */
    private List<PickingOrder> orderList;

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getCompletedNumber() {
        return completedNumber;
    }

    public void setCompletedNumber(int completedNumber) {
        this.completedNumber = completedNumber;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public List<PickingOrder> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<PickingOrder> orderList) {
        this.orderList = orderList;
    }
}
