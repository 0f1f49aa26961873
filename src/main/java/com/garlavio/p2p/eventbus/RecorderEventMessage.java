/*
 * Message object for data-collection events. The string constants name the possible actions, and
 * an instance pairs one action with an optional map of string extras. Both setters return this, so
 * a message can be built in one chain, for example new
 * RecorderEventMessage().setAction(EVENT_ADD_CART).setExtra(map).
 */
package com.garlavio.p2p.eventbus;

import java.util.Map;

/**
 * 数据收集的事件
 */
public class RecorderEventMessage {

    /**
     * 应用程序关闭
     */
    public static final String EVENT_APPCLOSE = "appClose";


    /**
     * 应用程序睡眠
     */
    public static final String EVENT_APPSLEEP = "appSleep";

    /**
     * 广告的点击
     */
    public static final String EVENT_BANNER_CLICK = "bannerClick";


    /**
     * 取消订单
     */
    public static final String EVENT_CANCEL_ORDER = "cancelOrder";

    /**
     * 收藏操作
     */
    public static final String EVENT_FAVORITE = "favorite";
    /**
     * 收藏操作的撤销
     */
    public static final String EVENT_UNDO_FAVORITE = "undoFavorite";

    /**
     * 添加到购物车
     */
    public static final String EVENT_ADD_CART = "addCart";


    /**
     * 点击购买现在后
     */
    public static final String BUY_NOW = "buyNow";


    public static final String EVENT_UPLOAD = "upload";

    /**
     * 申请退款操作
     */
    public static final String EVENT_REFUND = "refund";

    /**
     * 支付订单的操作
     */
    public static final String EVENT_PAY_ORDER = "payOrder";


    /**
     * 检索商品
     */
    public static final String EVENT_SEARCH_PRODUCT = "searchProduct";
    /**
     * 注册行为
     */
    public static final String EVENT_SIGN_UP = "signUp";

    /**
     * 提交订单
     */
    public static final String EVENT_SUBMITORDER = "submitOrder";

    public static final String EVENT_VIEW_DETAIL_PAGE = "viewDetailPage";
    /**
     * 页面加载的事件
     */
    public static final String EVENT_PAGE_LOAD = "pageLoad";

    /**
     * 浏览首页的事件
     */
    public static final String EVENT_VIEW_HOME_PAGE = "viewHomePage";
    /**
     * 首页的点击事件
     */
    public static final String EVENT_MENU_CLICK = "menuClick";
    /**
     * 点击首页的事件
     */
    public static final String EVENT_HOME = "click_home";
    /**
     * 点击分类的事件
     */
    public static final String EVENT_CATEGORY = "click_category";

    /**
     * 点击支付成功的事件
     */
    public static final String EVENT_PAY_SUCCESS = "click_pay_success";

    /**
     * 点击支付失败的事件
     */
    public static final String EVENT_PAY_FAILED = "click_pay_failed";

    /**
     * 点击产品详情分享的事件
     */
    public static final String EVENT_SHARE_PRODUCT = "click_product_share";
    /**
     * 品牌分享的事件
     */
    public static final String EVENT_SHARE_BRAND = "click_brand_share";
    /**
     * 我的信息分享的事件
     */
    public static final String EVENT_SHARE_INFO = "click_info_share";


    /**
     * 我的邀请中的分享的事件
     */
    public static final String EVENT_SHARE_DEFAULT = "click_default_share";

    /**
     * 活动的页面的埋点统计
     */
    public static final String EVENT_PROM = "click_prom";



    /**
     * Starts null, so a message built without setAction carries no action.
     */
    private String action = null;

    /**
     * Stays null until setExtra is called; getExtra returns this same map reference, not a copy,
     * so changes made through it alter the message.
     */
    private Map<String, String> extra;

    public String getAction() {
        return action;
    }

    public RecorderEventMessage setAction(String action) {
        this.action = action;
        return this;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * Takes a raw Map and stores it in the Map<String, String> field without a type check, so
     * entries are expected to map String keys to String values.
     */
    public RecorderEventMessage setExtra(Map extra) {
        this.extra = extra;
        return this;
    }
}
