/*
 * Holds one barcode for a goods lookup, without BaseRequestParam's fields.
 */
package com.garlavio.picking.data.picking.request;

public class GoodsDetailRequestParam {

    String barCode;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

}
