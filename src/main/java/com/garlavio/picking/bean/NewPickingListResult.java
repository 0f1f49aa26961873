/*
 * Turns a picking-list response into OrderModel objects. getOrderList maps each DataBean through
 * convertToOrder, which copies fields, derives two flags and the remaining pick time, chooses the
 * delivery method from the method id, and wraps category names in CategoryModel objects.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class NewPickingListResult extends BaseRequestBean {

    public int total ;
    public List<DataBean> data ;

    /**
     * Returns a fresh list on each call, empty rather than null when data is missing.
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
        public String packageDeliveryStatus ;       //配送状态
        public List<String> categoryNameStr ;   //商品分类
        public String orderCode ;       //订单号id
        public int totalNum ;           //商品数量
        public String goodReceiverName ;        //收货人
        public String goodReceiverMobile  ;     //收货手机
        public String orderDeliveryMethodIdStr ;    //配送方式
        public String orderDeliveryMethodId ;
        public String arriveTime ;      //送达时间
        public String orderRemarkUser ;     //买家留言
        public String returnFlag ;   //是否有售后标记
        public int printStatus ;
        public long pickupOverTime ;    //拣货超时时间
        public long currentTime ;   //后台传入的当前时间，可以用于计算拣货超时时间
        public String successMsg ;
        public String errorMsg ;
        public int canSendAgain ;
        public String audioUrl ;        //语音链接


        public OrderModel convertToOrder() {
            OrderModel model = new OrderModel() ;
            // Only the value 1 counts as true for canSendAgain and printStatus. Remaining time is
            // one server value minus another, so the device clock is never used; for example
            // 1000000 - 940000 gives 60000, and a passed deadline gives a negative value.
            model.setOrderCode(orderCode)
                    .setPickId(id)
                    .setOrderProductNumber(totalNum)
                    .setCustomerRemark(orderRemarkUser)
                    .setCustomerName(goodReceiverName)
                    .setCustomerPhone(goodReceiverMobile)
                    .setCanChooseDeliveryMethodAgain(canSendAgain == 1)
                    .setErrorMsg(errorMsg)
                    .setSuccessMsg(successMsg)
                    .setCancelAfterVerificationStatusStr(packageDeliveryStatus)
                    .setOrderDeliveryMethodName(orderDeliveryMethodIdStr)
                    .setAlreadyPrint(printStatus == 1)
                    .setSurplusTime(pickupOverTime - currentTime)
                    .setAudioUrl(audioUrl)
                    .setReturnFlag(returnFlag)
                    .setPickUpTimeStr(arriveTime) ;
            // Only the exact string "20" selects self pickup; null or any other id falls to
            // distribution. No distribution status is set here, unlike
            // CancelAfterVerificationResult.
            if ("20".equals(orderDeliveryMethodId)) {//自提
                model.setDeliveryMethodSelfPickUp() ;
            } else {//配送公司
                model.setDeliveryMethodSelfDistribution() ;
            }
            // A null name list leaves the model's categories unset; every category gets the fixed
            // id 1L.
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
