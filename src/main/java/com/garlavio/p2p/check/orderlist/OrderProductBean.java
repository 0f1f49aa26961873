package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.entity.ProductModel;

import java.util.List;

/**
 * Merchant products looked up by id, with their purchase limits.
 */
public class OrderProductBean extends BaseRequestBean {

    public List<ProductModel> data;
}
