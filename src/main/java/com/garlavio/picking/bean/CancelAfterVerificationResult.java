/*
 * Converts a list response into OrderModel objects. getOrderList builds one model per DataBean
 * through convertToOrder, which copies scalar fields, sets a distribution status from the
 * orderDeleteStatus code, picks the delivery method from whether deliveryCompanyId is present, and
 * wraps category names in CategoryModel objects.
 */
package com.garlavio.picking.bean;

import android.text.TextUtils;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class CancelAfterVerificationResult extends BaseRequestBean {

    public int total ;
    public List<DataBean> data ;

    /**
     * Returns a new list on each call, empty rather than null when data is missing, so callers can
     * iterate without a null check.
     */
    public List<OrderModel> getOrderList() {
        List<OrderModel> orderList = new ArrayList<>() ;
        if (data != null) {
            for (DataBean dataBean : data) {
                orderList.add(dataBean.convertToOrder()) ;
            }
        }
        return orderList ;
    }

    public static class DataBean {
        public long id ;
        public String appliedStatus ;       //销售单状态
        public String deliveryCompanyId ;   //配送公司id
        public String orderCode ;           //订单单号
        public String returnFlag ;          //售后标记
        public int totalNum ;               //订单总数
        public List<String> categoryNameStr ;   //商品分类
        public String orderRemarkUser ;     //买家留言
        public String orderFlag ;           //订单标记
        public String goodReceiverName ;        //收货人
        public String goodReceiverMobile  ;     //收货手机

        public String pickUpTime ;          //取件时间

        public String orderDeleteStatus ;   //配送状态
        public String distributionMethod ;      //配送方式

        public OrderModel convertToOrder() {
            OrderModel model = new OrderModel() ;
            // Unlike the detail result, returnFlag is copied here, while id and total are not.
            model.setOrderCode(orderCode)
                    .setOrderProductNumber(totalNum)
                    .setCustomerRemark(orderRemarkUser)
                    .setCustomerName(goodReceiverName)
                    .setCustomerPhone(goodReceiverMobile)
                    .setCancelAfterVerificationStatusStr(appliedStatus)
                    .setOrderDeliveryMethodName(distributionMethod)
                    .setReturnFlag(returnFlag)
                    .setOrderFlag(orderFlag)
                    .setPickUpTimeStr(pickUpTime) ;
            // Only the two listed codes are matched with equals, so a null value or any other code
            // is treated as complete.
            if ("3000".equals(orderDeleteStatus)) {//待配送
                model.setDistributionStatusWaiting() ;
            } else if ("3030".equals(orderDeleteStatus)) {//配送中
                model.setDistributionStatusStarting() ;
            } else {//配送完成
                model.setDistributionStatusComplete() ;
            }
            // TextUtils.isEmpty is true for both null and "", so either marks the order as self
            // pickup.
            if (TextUtils.isEmpty(deliveryCompanyId)) {//自提
                model.setDeliveryMethodSelfPickUp() ;
            }else {//配送公司
                model.setDeliveryMethodSelfDistribution() ;
            }
            // No product rows are built here, unlike the detail result; every category gets the
            // fixed id 1L.
            if (categoryNameStr != null) {
                List<CategoryModel> categoryList = new ArrayList<>() ;
                for (String categoryName : categoryNameStr) {
                    CategoryModel categoryModel = new CategoryModel(1L, categoryName) ;
                    categoryList.add(categoryModel) ;
                }
                model.setCategoryList(categoryList) ;
            }
            return model ;
        }
    }

}
