/*
 * Wraps a response whose data payload holds one order's detail and turns it into an OrderModel.
 * getOrder delegates to DataBean.convertToOrder, which copies the order fields through the model's
 * chained setters and converts each item bean with convertToProduct. A null data field gives a
 * null result, and a null inner list leaves the matching list in the model unset rather than
 * empty.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailResult extends BaseRequestBean {

    public DataBean data;

    /**
     * Returns null when no data was received, so callers must check before using the order.
     */
    public OrderModel getOrder() {
        if (data != null) {
            return data.convertToOrder();
        }
        return null;
    }

    public static class DataBean {
        public String orderCode;
        public long id;
        public int totalNum;
        public String appliedStatus;
        public String orderDeliveryMethodIdStr;
        public String arriveTime;
        public String orderRemarkUser;
        public String goodReceiverName;
        public String goodReceiverMobile;
        public List<String> categoryNameStr;
        public List<RedevSoItemVOListBean> redevSoItemVOList;

        /**
         * Builds a fresh model on each call, so repeated calls return separate objects that share
         * the same String values.
         */
        public OrderModel convertToOrder() {
            OrderModel orderModel = new OrderModel();

            orderModel.setOrderCode(orderCode)
                    .setOrderProductNumber(totalNum)
                    .setCustomerRemark(orderRemarkUser)
                    .setCustomerName(goodReceiverName)
                    .setCustomerPhone(goodReceiverMobile)
                    .setCancelAfterVerificationStatusStr(appliedStatus)
                    .setOrderDeliveryMethodName(orderDeliveryMethodIdStr)
                    .setPickUpTimeStr(arriveTime);

            // Each CategoryModel gets the fixed id 1L plus its name, so two names yield two
            // entries that both have id 1. The loop variable shadows the list field of the same
            // name inside the loop.
            if (categoryNameStr != null) {
                List<CategoryModel> categoryModelList = new ArrayList<>();
                for (String categoryNameStr : categoryNameStr) {
                    CategoryModel category = new CategoryModel(1L, categoryNameStr);
                    categoryModelList.add(category);
                }
                orderModel.setCategoryList(categoryModelList);
            }

            // An empty item list yields an empty product list, while a null one leaves the model's
            // product list unset.
            if (redevSoItemVOList != null) {
                List<ProductModel> productModelList = new ArrayList<>();
                for (RedevSoItemVOListBean product : redevSoItemVOList) {
                    ProductModel productModel = product.convertToProduct();
                    productModelList.add(productModel);
                }
                orderModel.setProductList(productModelList);
            }
            return orderModel;
        }
    }

    public static class RedevSoItemVOListBean {
        public long id;
        public String productCname;
        public String barCode;
        public String orderCode;
        public int productItemNum;
        public String productPicPath;
        public String categoryName;
        public String orderItemReturnStatus;

        /**
         * Copies the item's id, count, category, name, picture path, return status and barcode
         * into a new model; orderCode is not copied.
         */
        public ProductModel convertToProduct() {
            ProductModel productModel = new ProductModel();
            productModel.setId(id)
                    .setTotalNumber(productItemNum)
                    .setCategoryName(categoryName)
                    .setName(productCname)
                    .setIconUrl(productPicPath)
                    .setReturnStatus(orderItemReturnStatus)
                    .setBarCode(barCode);
            return productModel;
        }
    }
}
