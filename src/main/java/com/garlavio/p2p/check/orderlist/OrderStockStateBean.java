package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.entity.Product;

import java.util.List;

/**
 * Stock check of an order's products for buying again: those that can be bought now and those that
 * cannot.
 */
public class OrderStockStateBean extends BaseRequestBean {

    public DataBean data;

    public static class DataBean {
        public List<Product> availableProductList;
        public List<Product> noAvailableProductList;
    }
}
