/*
 * Serializable holder for one returned product line, filled through setters. All five fields are
 * part of its serialized form, including id, which has a setter but no getter.
 */
package com.garlavio.picking.bean;

import java.io.Serializable;

/**
 * A product line of an after-sale order: what is returned, how many, at what unit price.
 */
public class AfterSaleProduct implements Serializable {
    private long id;
    private String name;
    private String iconUrl;
    /**
     * Price of a single unit; multiply by afterSaleNumber for the line total.
     */
    private double unitPrice;
    /**
     * How many units of this product the after-sale order covers.
     */
    private int afterSaleNumber;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getAfterSaleNumber() {
        return afterSaleNumber;
    }

    public void setAfterSaleNumber(int afterSaleNumber) {
        this.afterSaleNumber = afterSaleNumber;
    }
}
