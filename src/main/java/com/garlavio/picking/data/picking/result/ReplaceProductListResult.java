/*
 * A response wrapper whose data field carries the replacement products. getData returns the stored
 * list as it is, so it may be null.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.picking.bean.ReplaceProduct;

import java.util.List;

public class ReplaceProductListResult extends BaseRequestBean {
    private List<ReplaceProduct> data;

    public List<ReplaceProduct> getData() {
        return data;
    }

    public void setData(List<ReplaceProduct> data) {
        this.data = data;
    }
}
