/*
 * String codes identifying app pages, kept as public static fields. Each field's value repeats its
 * own name except APP_GROUP_RULE_PAGE, whose value is "APP_PINTUAN_RULE_PAGE".
 */
package com.garlavio.p2p.recmmend;

/**
 * Holds only static string fields, which callers read without creating an instance.
 */
public class AdPageCode {

    /**
     * 优惠专区
     */
    public static String APP_COUPON_ZONE_PAGE = "APP_COUPON_ZONE_PAGE";

    /**
     * 拼团规则
     */
    public static String APP_GROUP_RULE_PAGE = "APP_PINTUAN_RULE_PAGE";

    /**
     * 首页
     */
    public static String APP_HOME = "APP_HOME";

    /**
     * 领取优惠卷
     */
    public static String APP_GET_BRE = "APP_GET_BRE";

    /**
     * 分类页
     */
    public static String APP_CATEGORY_PAGE = "APP_CATEGORY_PAGE";

    //详情
    public static String APP_COMMODITY_DETAILS_PAGE = "APP_COMMODITY_DETAILS_PAGE";

    //社区栏目
    public static String APP_COMMUNITY_HOME_PAGE = "APP_COMMUNITY_HOME_PAGE";

    //下单成功页
    public static String APP_PAYMENT_SUCCESS_PAGE = "APP_PAYMENT_SUCCESS_PAGE";

    //结算页
    public static String APP_SETTLEMENT_PAGE = "APP_SETTLEMENT_PAGE";

    //购物车
    public static String APP_SHOPPING_CART_PAGE = "APP_SHOPPING_CART_PAGE";



}
