/*
 * Response shape that extends BaseRequestBean: data holds plist, a list of CurrentPrice entries,
 * one per mpId, each with seckill and stock flags, a stock count and several prices.
 */
package com.garlavio.p2p.data;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class PriceStockListBean extends BaseRequestBean {



    public Data data;

    public static class Data{
        public List<CurrentPrice> plist;

    }
    /**
     * Only price is a double; marketPrice, preferentialPrice, promotionPrice and availablePrice
     * are Strings and must be parsed before any arithmetic.
     */
    public static class CurrentPrice{
        //秒杀标识位(0 非秒杀 1 秒杀进行中，2 秒杀未开始)
        public int isSeckill;
        //无货标识位(1 无货；0 有货)
        public int lackOfStock;
        //商品原价
        public String marketPrice;
        //商品中台ID
        public String mpId;
        //会员价商品原价
        public String preferentialPrice;
        //商品当前售价
        public double price;
        //商品活动价
        public String promotionPrice;
        //商品库存
        public long stockNum;
        //商品可售价格（普通价或者活动价）--导购商品包含会员价
        public String  availablePrice;
    }
}
