/*
 * Holds one ordered product line as a plain serializable bean: identity and barcode fields,
 * category, unit price with its coupon and promotion shares, ordered and actual quantities, return
 * counts and a selection flag. A product whose type marks it as a combination carries its
 * component products in comboProducts, each itself an OrderProduct, so combinations form a tree.
 * Every field is read and written through a getter and setter pair with no checks. A few fields
 * are also public, so code can change them directly.
 */
package com.garlavio.picking.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because comboProducts holds OrderProduct elements, serializing a combination also serializes the
 * list it holds and the products in that list.
 */
public class OrderProduct implements Serializable {

    private long id;
    private String iconUrl;
    private String name;
    private String barCode;
    private String thirdProductCode;
    private long categoryId;
    private String categoryName;
    private double unitPrice;
    private double amountShareCoupon;
    private double amountSharePromotion;
    /**
     * Public and also reachable through getMerchantProductId and setMerchantProductId, so direct
     * writes skip the setter.
     */
    public String merchantProductId;
    /**
     * Public and 0 by default, so a new instance counts as a plain product until type is set.
     */
    public int type; // 0:普通商品 1:组合商品
    public String relationMpId; // 原商品ID
    /**
     * Starts as an empty ArrayList, so getComboProducts returns an empty list rather than null
     * until setComboProducts replaces it. That setter stores whatever list it is given, null
     * included. The getter returns that same list, so a caller that adds to it changes this
     * product.
     */
    private List<OrderProduct> comboProducts = new ArrayList<>(); // 组合商品集合
    private String productDelNum;
    private int canReturnNumber;

    private int totalNumber; // 订单数量
    /**
     * Public, and read directly by PickingProduct.isModified, which compares it with totalNumber.
     * It starts at 0 like every int field.
     */
    public int realNumber; // 实际数量
    private boolean isSelected;

    public String getProductDelNum() {
        return productDelNum;
    }

    public void setProductDelNum(String productDelNum) {
        this.productDelNum = productDelNum;
    }

    public int getCanReturnNumber() {
        return canReturnNumber;
    }

    public void setCanReturnNumber(int canReturnNumber) {
        this.canReturnNumber = canReturnNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRealNumber() {
        return realNumber;
    }

    public void setRealNumber(int realNumber) {
        this.realNumber = realNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getThirdProductCode() {
        return thirdProductCode;
    }

    public void setThirdProductCode(String thirdProductCode) {
        this.thirdProductCode = thirdProductCode;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public double getAmountShareCoupon() {
        return amountShareCoupon;
    }

    public void setAmountShareCoupon(double amountShareCoupon) {
        this.amountShareCoupon = amountShareCoupon;
    }

    public double getAmountSharePromotion() {
        return amountSharePromotion;
    }

    public void setAmountSharePromotion(double amountSharePromotion) {
        this.amountSharePromotion = amountSharePromotion;
    }

    public String getMerchantProductId() {
        return merchantProductId;
    }

    public void setMerchantProductId(String merchantProductId) {
        this.merchantProductId = merchantProductId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationMpId() {
        return relationMpId;
    }

    public void setRelationMpId(String relationMpId) {
        this.relationMpId = relationMpId;
    }

    public List<OrderProduct> getComboProducts() {
        return comboProducts;
    }

    public void setComboProducts(List<OrderProduct> comboProducts) {
        this.comboProducts = comboProducts;
    }
}
