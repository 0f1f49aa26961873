/*
 * Asks for candidate goods to replace one order line, filtered by category and described by the
 * line id, the current goods id and its final price. Every field is a String, including the price,
 * so number formatting is left to the caller. The fields are package-private and start null.
 */
package com.garlavio.picking.data.picking.request;

import com.garlavio.picking.data.BaseRequestParam;

public class ReplaceProductListRequestParam extends BaseRequestParam {
    String categoryId;
    String soItemId;
    String mpId;
    String productPriceFinal;


    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSoItemId() {
        return soItemId;
    }

    public void setSoItemId(String soItemId) {
        this.soItemId = soItemId;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getProductPriceFinal() {
        return productPriceFinal;
    }

    public void setProductPriceFinal(String productPriceFinal) {
        this.productPriceFinal = productPriceFinal;
    }
}
