/*
 * Extends OrderProduct with picking state: whether the item has been picked, the price spread per
 * unit and as a subtotal, the owning order code, replacement details, and two plain flags,
 * isAddNumByHand and isSeed. pickingComplete and pickingCancel switch pickingStatus between its
 * two constants. isModified reports whether the picked result differs from the order.
 */
package com.garlavio.picking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickingProduct extends OrderProduct implements Serializable {

    /**
     * pickingCancel and pickingComplete set only these two values, but setPickingStatus accepts
     * any int. isPickingStatusCompleted is false for every value except 1.
     */
    private static final int PICKING_STATUS_UNFINISHED = 0;
    private static final int PICKING_STATUS_COMPLETED = 1;

    private double totalPriceSpreadAmount; // 差价小计
    private int pickingStatus; // 拣货状态
    private double priceSpread; // 差价
    private String orderCode;
    private int replaceNumber;
    private String isReplaceItem; // 是否替换单品（1、为替换单品，0、为原单品）
    /**
     * Kept apart from the inherited comboProducts list, so setComboProduct does not change that
     * list. Both lists start empty.
     */
    private List<PickingProduct> comboProduct = new ArrayList<>();

    public String getIsReplaceItem() {
        return isReplaceItem;
    }

    public void setIsReplaceItem(String isReplaceItem) {
        this.isReplaceItem = isReplaceItem;
    }

    public boolean isPickingStatusCompleted() {
        return pickingStatus == PICKING_STATUS_COMPLETED;
    }

    public double getPriceSpread() {
        return priceSpread;
    }

    public void setPriceSpread(double priceSpread) {
        this.priceSpread = priceSpread;
    }

    public int getPickingStatus() {
        return pickingStatus;
    }

    public void setPickingStatus(int pickingStatus) {
        this.pickingStatus = pickingStatus;
    }

    public void pickingCancel() {
        this.pickingStatus = PICKING_STATUS_UNFINISHED;
    }

    public void pickingComplete() {
        this.pickingStatus = PICKING_STATUS_COMPLETED;
    }

    public double getTotalPriceSpreadAmount() {
        return totalPriceSpreadAmount;
    }

    public void setTotalPriceSpreadAmount(double totalPriceSpreadAmount) {
        this.totalPriceSpreadAmount = totalPriceSpreadAmount;
    }

    /**
     * True when the picked count differs from the ordered count or a positive spread is recorded.
     * With totalNumber 3 and realNumber 2 it returns true. With realNumber 3 and priceSpread 0 it
     * returns false. A negative priceSpread does not count.
     */
    public boolean isModified() {
        return (realNumber != getTotalNumber() || priceSpread > 0);
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getReplaceNumber() {
        return replaceNumber;
    }

    public void setReplaceNumber(int replaceNumber) {
        this.replaceNumber = replaceNumber;
    }

    public List<PickingProduct> getComboProduct() {
        return comboProduct;
    }

    public void setComboProduct(List<PickingProduct> comboProduct) {
        this.comboProduct = comboProduct;
    }


    /**
     * Package-access flag that starts false. isSeed below works the same way.
     */
    boolean isAddNumByHand = false;

    public boolean isAddNumByHand() {
        return isAddNumByHand;
    }

    public void setAddNumByHand(boolean addNumByHand) {
        isAddNumByHand = addNumByHand;
    }

    boolean isSeed=false;

    public boolean isSeed() {
        return isSeed;
    }

    public void setSeed(boolean seed) {
        isSeed = seed;
    }
}
