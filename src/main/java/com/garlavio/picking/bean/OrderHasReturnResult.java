/*
 * Reads a numeric flag response; hasReturn is true only when data is 1.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

public class OrderHasReturnResult extends BaseRequestBean {
    public int data;

    public boolean hasReturn() {
        return data == 1;
    }
}
