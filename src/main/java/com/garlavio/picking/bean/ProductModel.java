/*
 * A plain product record whose setters return this, so several fields can be set in one chained
 * expression such as new ProductModel().setId(1).setName(n). It has no validation. Of its getters,
 * only the barcode getter alters the stored value when reading it.
 */
package com.garlavio.picking.bean;

public class ProductModel {

    private long id;
    private String iconUrl;
    private String name;
    private String barCode;
    private long categoryId;
    private String categoryName;
    private int totalNumber;
    private String returnStatus;

    public long getId() {
        return id;
    }

    /**
     * Each setter returns this rather than void, which is what allows the chaining. Changing a
     * setter back to void would break every chained call site.
     */
    public ProductModel setId(long id) {
        this.id = id;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ProductModel setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public ProductModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getBarCode() {
        // A null barcode is read as an empty string, so callers can call string methods on the
        // result without a null check. The field itself stays null.
        if (barCode == null) {
            return "";
        }
        return barCode;
    }

    public ProductModel setBarCode(String barCode) {
        this.barCode = barCode;
        return this;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public ProductModel setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ProductModel setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public ProductModel setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
        return this;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public ProductModel setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
        return this;
    }
}
