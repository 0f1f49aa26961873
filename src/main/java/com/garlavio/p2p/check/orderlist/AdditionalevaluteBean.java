/*
 * Holds a server response for follow-up product reviews. The data field is a list of entries, and
 * each entry links an order and its item and product ids, the product name and its picture path to
 * a review text, a rating, follow-up text and a list of picture paths.
 */
package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * 追加评价类
 */

public class AdditionalevaluteBean extends BaseRequestBean {

    public List<UserMPCommentListBean> data;

    public class UserMPCommentListBean {
        /**
         * orderCode : ZD160916112480
         * mpShinePicList : []
         * id : 334635
         * mpId : 1000025
         * mpName : 丽芙黎连衣裙
         * addtionalcontent : dfvdfbdfb
         */
        public String content;
        public float rate;
        public String addtionalcontent;
        public List<String> mpShinePicList;
        public String id;
        public String orderItemId;
        public String mpId;
        public String mpName;
        public String mpPicPath;
        public String soItemId;
        public String orderId;
        public String orderCode;

    }
}
