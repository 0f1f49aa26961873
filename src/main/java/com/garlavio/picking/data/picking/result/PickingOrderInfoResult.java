/*
 * Turns an order-information response into a PickingOrder. getOrder takes only the first DataBean
 * of data and hands it to getOrderByDataBean, which copies delivery, customer, status and
 * permission fields and derives the timing state from the nested OrderTimelinessResultVO. Product
 * lines pass through DataBean's private helpers, one PickingProduct each.
 * ProductCategory.getGroupCategoryByProductList then groups them into the order's category list.
 * Flags stored as int are exposed as booleans, where only 1 means true.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class PickingOrderInfoResult extends BaseRequestBean {

    /**
     * A list, though getOrder converts only its first element.
     */
    public List<DataBean> data;


    /**
     * Null or empty data yields a blank PickingOrder instead of null; entries after the first are
     * ignored.
     */
    public PickingOrder getOrder() {
        if (this.data == null || this.data.isEmpty()) {
            return new PickingOrder();
        }
        return getOrderByDataBean(this.data.get(0));
    }

    /**
     * Protected, so subclasses can call or override it. A null bean gives a blank PickingOrder.
     */
    protected PickingOrder getOrderByDataBean(DataBean dataBean) {
        PickingOrder pickingOrder = new PickingOrder();
        if (dataBean != null) {
            pickingOrder.setDeliveryNow(dataBean.deliveryNow);
            pickingOrder.setOrderDeliveryMethodId(dataBean.orderDeliveryMethodId);
            pickingOrder.setOrderDeliveryMethodName(dataBean.orderDeliveryMethodName);
            pickingOrder.setDeliveryStatus(dataBean.deliveryStatus);
            pickingOrder.setShowChangeDeliveryMethodBtn(dataBean.showChangeDeliveryMethodBtn);
            pickingOrder.setStartDeliveryTime(dataBean.startDeliveryTime);
            pickingOrder.setTableware(dataBean.tableware);
            pickingOrder.setSoItemCount(dataBean.soItemCount);
            pickingOrder.setDeliveryTimeType(dataBean.deliveryTimeType);
            pickingOrder.setPackingExpense(dataBean.packingExpense);
            pickingOrder.setOrderCode(dataBean.orderCode);
            pickingOrder.setIsAcceptPartialShipment(dataBean.isAcceptPartialShipment);
            // Timing rule: a missing VO, or any level other than 3, marks the order overtime, so
            // warning level 2 is treated as overtime too. Only level 3 keeps a countdown, e.g. a
            // timeStamp of 600000 is passed on as the remaining time.
            OrderTimelinessResultVO resultVO = dataBean.orderTimelinessResultVO;
            if (resultVO != null) {
                if (resultVO.isOverTime()) {
                    pickingOrder.setAlreadyOverTime();
                } else {
                    pickingOrder.setRemainingTime(resultVO.timeStamp);
                }
            } else {
                pickingOrder.setAlreadyOverTime();
            }
            pickingOrder.setOrderAmount(dataBean.orderAmount);
            pickingOrder.setCustomerName(dataBean.goodReceiverName);
            pickingOrder.setCustomerPhone(dataBean.goodReceiverMobile);
            pickingOrder.setOrderRemark(dataBean.orderRemarkUser);
            pickingOrder.setOrderCancelDate(dataBean.orderCancelDate);
            pickingOrder.setOrderCsCancelReason(dataBean.orderCsCancelReason);
            pickingOrder.setIsPrint(dataBean.isPrint);
            pickingOrder.setDeliveryRemark(dataBean.deliveryRemark);
            pickingOrder.setErrorStatus(dataBean.errorStatus);
            // Only exactly 1 grants update or pick permission; 0, 2 or a missing key (default 0)
            // all give false.
            pickingOrder.setCanUpdate(dataBean.isCanUpdate());
            pickingOrder.setCanPickOrder(dataBean.isCanPickOrder());
            // Products are built with this order's code stamped on each, then grouped into
            // categories. A null productInfo hands an empty list to the grouping call.
            pickingOrder.setProductCategoryList(ProductCategory.getGroupCategoryByProductList(dataBean.getProductListByProductInfoBeanList(dataBean.orderCode,
                    dataBean.productInfo)));
        }
        return pickingOrder;
    }

    public static class DataBean {
        /**
         * Field and boolean method share the name isCanUpdate. Gson fills the int; the method
         * reduces it to a boolean.
         */
        public int isCanUpdate;//是否允许修改
        public int isCanPickOrder;//是否允许拣货 1 允许 0 不允许
        public String deliveryTimeType;// 配送时间类型

        public String isAcceptPartialShipment;//是否接受部分出库(1-是; 0-否)
        public String packingExpense;// 包装费

        /**
         * May be null; getOrderByDataBean then marks the order as overtime.
         */
        public OrderTimelinessResultVO orderTimelinessResultVO;
        public long time;
        public double orderAmount;
        public int isPrint;// 是否已打印(0表示没有,1表示已打印)
        public String goodReceiverName;// 客户名字
        public String goodReceiverMobile;// 客户电话
        public String orderRemarkUser;//订单备注
        public long orderCancelDate;// 取消日期
        public String orderCsCancelReason;// 取消原因
        public String deliveryRemark;// 投递备注
        public long startDeliveryTime;
        public long getStartDeliveryTime() {
            return startDeliveryTime;
        }

        public void setStartDeliveryTime(long startDeliveryTime) {
            this.startDeliveryTime = startDeliveryTime;
        }


        /**
         * Boxed, so it stays null when absent and is passed on as null.
         */
        public Integer showChangeDeliveryMethodBtn;

        /**
         * Private, yet getOrderByDataBean reads these fields directly, which nested-class access
         * allows; Gson fills them by field name.
         */
        private String orderDeliveryMethodId;
        private String orderDeliveryMethodName;
        /**
         * 配送状态
         */
        private Integer deliveryStatus;
        /**
         * Boxed like deliveryStatus, so absence is carried through as null rather than 0.
         */
        private Integer deliveryNow;
        /**
         * 商品列表
         */
        public List<ProductInfoBean> productInfo;
        public String tableware;
        public String soItemCount;
        /**
         * 订单号
         */
        public String orderCode;
        /**
         * 状态 正常或者接口错误
         */
        public String errorStatus;

        public String getPackingExpense() {
            return packingExpense;
        }

        public void setPackingExpense(String packingExpense) {
            this.packingExpense = packingExpense;
        }

        public String getTableware() {
            return tableware;
        }

        public void setTableware(String tableware) {
            this.tableware = tableware;
        }

        public Integer getShowChangeDeliveryMethodBtn() {
            return showChangeDeliveryMethodBtn;
        }

        public void setShowChangeDeliveryMethodBtn(Integer showChangeDeliveryMethodBtn) {
            this.showChangeDeliveryMethodBtn = showChangeDeliveryMethodBtn;
        }

        public Integer getDeliveryNow() {
            return deliveryNow;
        }

        public void setDeliveryNow(Integer deliveryNow) {
            this.deliveryNow = deliveryNow;
        }

        public String getOrderDeliveryMethodId() {
            return orderDeliveryMethodId;
        }

        public void setOrderDeliveryMethodId(String orderDeliveryMethodId) {
            this.orderDeliveryMethodId = orderDeliveryMethodId;
        }

        public String getOrderDeliveryMethodName() {
            return orderDeliveryMethodName;
        }

        public void setOrderDeliveryMethodName(String orderDeliveryMethodName) {
            this.orderDeliveryMethodName = orderDeliveryMethodName;
        }

        public Integer getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(Integer deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public boolean isCanUpdate() {
            return isCanUpdate == 1;
        }

        public boolean isCanPickOrder() {
            return isCanPickOrder == 1;
        }

        /**
         * Returns a new list, empty for null input, that keeps the order of productInfo.
         */
        private List<PickingProduct> getProductListByProductInfoBeanList(String orderCode, List<ProductInfoBean> productInfoBeans) {
            List<PickingProduct> productList = new ArrayList<>();
            if (productInfoBeans != null) {
                for (ProductInfoBean productInfoBean : productInfoBeans) {
                    productList.add(getPickingProductByProductInfoBean(orderCode, productInfoBean));
                }
            }
            return productList;
        }

        /**
         * Reads the bean without a null check, so a null element in productInfo throws
         * NullPointerException.
         */
        private PickingProduct getPickingProductByProductInfoBean(final String orderCode, final ProductInfoBean productInfoBean) {
            PickingProduct product = new PickingProduct();
            product.setOrderCode(orderCode);
            product.setName(productInfoBean.productCname);
            product.setId(productInfoBean.soItemId);
            product.setTotalNumber(productInfoBean.productItemNum);
            // Real number is ordered quantity minus productDelNum, e.g. 5 ordered and 2 in
            // productDelNum give 3; the subtraction is not clamped, so it can go negative.
            product.setRealNumber(productInfoBean.productItemNum - productInfoBean.productDelNum);
            // The same count is also stored on the product as a string.
            product.setProductDelNum(String.valueOf(productInfoBean.productDelNum));
            product.setCategoryId(productInfoBean.categoryId);
            product.setCategoryName(productInfoBean.categoryName);
            product.setBarCode(productInfoBean.barCode);
            product.setIconUrl(productInfoBean.productPicPath);
            product.setUnitPrice(productInfoBean.productPriceFinal);
            product.setIsReplaceItem(productInfoBean.isReplaceItem);
            product.setMerchantProductId(productInfoBean.merchantProductId);
            product.setType(productInfoBean.type);
            product.setRelationMpId(productInfoBean.relationMpId);

            return product;
        }

        /**
         * One product line of the order. Its primitive counts default to 0 when absent, so a
         * missing productDelNum makes the real number equal the full quantity.
         */
        public static class ProductInfoBean {
            public String barCode;
            /**
             * String flag passed through unchanged, separate from the int type below.
             */
            public String isReplaceItem;    //是否替代品

            public int type;//普通0 替代1 赠送商品2


            public long categoryId;
            public String productCname;
            public int productDelNum;
            public int productItemNum;
            public String merchantProductId;
            public String relationMpId;

            public String productPicPath;
            public double productItemAmount;
            public double productPriceFinal;
            public long soItemId;
            public String categoryName;

        }
    }
}
