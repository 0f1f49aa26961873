/*
 * Carries one detail response and turns its DataBean into an OrderModel. getOrder delegates to
 * DataBean.convertToOrder, which copies scalar fields through chained OrderModel setters, wraps
 * each category name in a CategoryModel, and converts each RedevSoItemVOListBean item into a
 * ProductModel via convertToProduct.
 */
package com.garlavio.picking.bean;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class CancelAfterVerificationDetailResult extends BaseRequestBean {

    public int total ;
    public DataBean data ;

    /**
     * Returns null when data is absent; otherwise every call builds a new OrderModel, so changes
     * made to one returned model are not seen by the next call.
     */
    public OrderModel getOrder() {
        return data != null ? data.convertToOrder() : null ;
    }

    public static class DataBean {
        public long id ;
        public String appliedStatus ;       //销售单状态
        public String orderCode ;           //订单单号
        public int totalNum ;               //下单商品总数
        public List<String> categoryNameStr ;   //商品分类
        public String orderRemarkUser ;     //买家留言
        public String orderFlag ;           //订单标记
        public String goodReceiverName ;        //收货人
        public String goodReceiverMobile  ;     //收货手机

        public String pickUpTime ;          //取件时间

        public String distributionMethod ;      //配送方式
        public List<CancelAfterVerificationDetailResult.RedevSoItemVOListBean> redevSoItemVOList ;


        public OrderModel convertToOrder() {
            OrderModel model = new OrderModel() ;
            // Only the fields in this chain reach the model; id is not copied, and appliedStatus
            // is passed through as a string rather than a code.
            model.setOrderCode(orderCode)
                    .setOrderProductNumber(totalNum)
                    .setCustomerRemark(orderRemarkUser)
                    .setCustomerName(goodReceiverName)
                    .setCustomerPhone(goodReceiverMobile)
                    .setCancelAfterVerificationStatusStr(appliedStatus)
                    .setOrderDeliveryMethodName(distributionMethod)
                    .setOrderFlag(orderFlag)
                    .setPickUpTimeStr(pickUpTime) ;
            // Categories are set only when names are present: a null list leaves the model's
            // categories untouched, an empty one sets an empty list. Every category gets the fixed
            // id 1L, as only names are carried.
            if (categoryNameStr != null) {
                List<CategoryModel> categoryList = new ArrayList<>() ;
                for (String categoryName : categoryNameStr) {
                    CategoryModel categoryModel = new CategoryModel(1L, categoryName) ;
                    categoryList.add(categoryModel) ;
                }
                model.setCategoryList(categoryList) ;
            }
            // Same null rule for products; each item converts itself, and the list keeps the
            // response order.
            if (redevSoItemVOList != null) {
                List<ProductModel> productList = new ArrayList<>() ;
                for (RedevSoItemVOListBean redevSoItemVOListBean : redevSoItemVOList) {
                    productList.add(redevSoItemVOListBean.convertToProduct()) ;
                }
                model.setProductList(productList) ;
            }
            return model ;
        }
    }


    public static class RedevSoItemVOListBean {
        public long id ;
        public int productItemNum ;         //数量
        /**
         * Gson fills codeX from the JSON key code.
         */
        @SerializedName("code")
        public String codeX ;                 //商品id
        public String productCname ;        //商品名称
        public String orderCode  ;          //订单编号
        public String orderItemReturnStatus ; //售后状态
        public String productPicPath ;      //图片
        public String barCode ;             //条形码
        public String categoryName ;

        /**
         * Copies id, quantity, category, name, picture, return status and bar code; codeX and
         * orderCode are not carried into the ProductModel.
         */
        public ProductModel convertToProduct() {
            ProductModel productModel = new ProductModel() ;
            productModel.setId(id)
                    .setTotalNumber(productItemNum)
                    .setCategoryName(categoryName)
                    .setName(productCname)
                    .setIconUrl(productPicPath)
                    .setReturnStatus(orderItemReturnStatus)
                    .setBarCode(barCode) ;
            return productModel ;
        }
    }

}
