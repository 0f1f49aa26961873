/*
 * Response shape that extends BaseRequestBean whose data holds plist, a list of Price entries each
 * giving mpId, a double price and a String promotionPrice.
 */
package com.garlavio.p2p.entity;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class StockPriceBean extends BaseRequestBean {



    public Data data;

    public static class Data{
        public List<Price> plist;

    }
    public static class Price{
        public String mpId;
        public double price;
        public String promotionPrice;
    }
}
