/*
 * Turns a deserialized order-detail response into an OrderDetail. getOrderDetail copies the
 * header, receiver and payment fields from data and builds one OrderProduct per order item through
 * getOrderProductByOrderItemBean. While it walks the items it totals coupon shares, promotion
 * shares and price times quantity, then stores those sums on the result. The nested DataBean,
 * OrderItemBean and OrderDoListBean mirror the JSON payload and are filled by Gson field mapping,
 * with @SerializedName renaming one key. A missing data block yields an OrderDetail with nothing
 * set.
 */
package com.garlavio.picking.data.picking.result;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.OrderProduct;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailResult extends BaseRequestBean {

    /**
     * Null when the response carries no data block; getOrderDetail then returns an OrderDetail
     * with no fields set.
     */
    public DataBean data;

    /**
     * Returns a new OrderDetail and never null. Each call rebuilds the object and its product list
     * from data, so later changes to data show up on the next call.
     */
    public OrderDetail getOrderDetail() {
        OrderDetail orderDetail = new OrderDetail();
        if (data != null) {
            orderDetail.setPackingExpense(data.packingExpense);
            orderDetail.setEstimatedTimeOfArrival(data.estimatedTimeOfArrival);
            orderDetail.setExpectReceiveDateStart(data.expectReceiveDateStart);
            orderDetail.setExpectReceiveDateEnd(data.expectReceiveDateEnd);
            orderDetail.setMerchantName(data.merchantName);
            orderDetail.setOrderCode(data.orderCode);
            orderDetail.setOrderStatus(data.orderStatus);
            orderDetail.setOrderStatusName(data.orderStatusName);
            orderDetail.setCreateTime(data.createTime);
            // Both the delivery way and the delivery method name receive the same
            // orderDeliveryMethodName value.
            orderDetail.setDeliveryWay(data.orderDeliveryMethodName);
            orderDetail.setDeliveryAmount(data.orderDeliveryFee);
            orderDetail.setOrderDeliveryMethodName(data.orderDeliveryMethodName);
            List<OrderProduct> products = new ArrayList<>();
            // Running totals for the loop below; they stay 0 when orderItem is null or empty.
            double promotionAmount = 0;
            double couponAmount = 0;
            double originalAmount = 0;
            if (data.orderItem != null) {
                for (DataBean.OrderItemBean bean : data.orderItem) {
                    OrderProduct product = getOrderProductByOrderItemBean(data.orderCode,bean);
                    // Type 2 lines still add their promotion share on the next step, but their
                    // coupon share is left out of couponAmount.
                    if (bean.type != 2){//非赠品
                        couponAmount += product.getAmountShareCoupon();
                    }
                    promotionAmount += product.getAmountSharePromotion();
                    // Original amount is the sum of unit price times quantity, e.g. lines at 12.5
                    // x 2 and 3.0 x 1 give 28.0. Double arithmetic, so the totals can carry
                    // floating-point rounding.
                    originalAmount += product.getUnitPrice() * product.getTotalNumber();
                    products.add(product);
                }
            }

            // Example: a type 0 line with coupon share 2 and promotion share 1, plus a type 2 line
            // with coupon share 0.5 and promotion share 0.3, give couponAmount 2 and
            // promotionAmount 1.3. The promotion amount set below is then 3.3, while the coupon
            // amount stays 2.
            orderDetail.setOrderProductList(products);
            //为 促销减免 + 优惠券优惠
            orderDetail.setPromotionAmount(promotionAmount + couponAmount);
            //为  优惠券优惠
            orderDetail.setCouponAmount(couponAmount);
            //为  原金额
            orderDetail.setOriginalAmount(originalAmount);
            //商品总额
            orderDetail.setProductAmount(data.productAmount);
            //成交金额
            orderDetail.setOrderAmount(data.planOnOrderAmount);
            // Only the user's remark is copied onto the detail.
            orderDetail.setOrderRemark(data.orderRemarkUser);

            orderDetail.setGood_receiver_name(data.goodReceiverName);
            orderDetail.setGood_receiver_mobile(data.goodReceiverMobile);
            orderDetail.setGood_receiver_phone(data.goodReceiverPhone);
            orderDetail.setSoItemCount(data.soItemCount);
            orderDetail.setTableware(data.tableware);
            // Address fields become "" when null, so the detail holds no null for them; the
            // receiver name, mobile and phone above are copied as they arrive, null included.
            orderDetail.setGoodReceiverAddress(data.goodReceiverAddress == null ? "" : data.goodReceiverAddress);
            orderDetail.setGoodReceiverArea(data.goodReceiverArea == null ? "" : data.goodReceiverArea);
            orderDetail.setExactAddress(data.exactAddress == null ? "" : data.exactAddress);
            orderDetail.setGoodReceiverCity(data.goodReceiverCity == null ? "" : data.goodReceiverCity);
            orderDetail.setGoodReceiverCounty(data.goodReceiverCounty == null ? "" : data.goodReceiverCounty);
            orderDetail.setGoodReceiverProvince(data.goodReceiverProvince == null ? "" : data.goodReceiverProvince);
            orderDetail.setGoodReceiverId(data.goodReceiverId == null ? "" : data.goodReceiverId);
            //支付金额
            orderDetail.setPayAmount(data.thirdPaidAmount);
            // Payment type and confirmation time pass through raw; a missing payment date arrives
            // as 0 because the field is a primitive long.
            orderDetail.setPayWayType(data.orderPaymentType);
            orderDetail.setPayTime(data.orderPaymentConfirmDate);
        }
        return orderDetail;
    }

    /**
     * Maps one order line to an OrderProduct. A null line yields an empty product rather than
     * null, so the caller always has an object to total and add.
     */
    private OrderProduct getOrderProductByOrderItemBean(String orderCode, DataBean.OrderItemBean orderItemBean) {
        OrderProduct product = new OrderProduct();
        if (orderItemBean != null) {
            product.setName(orderItemBean.productName);
            product.setBarCode(orderItemBean.barCode);
            product.setThirdProductCode(orderItemBean.thirdProductCode);
            product.setUnitPrice(orderItemBean.productPriceFinal);
            product.setTotalNumber(orderItemBean.productItemNum);
            product.setAmountShareCoupon((orderItemBean.amountShareCoupon));
            product.setAmountSharePromotion(orderItemBean.amountSharePromotion);
            product.setCanReturnNumber(orderItemBean.canReturnNumber);
            product.setProductDelNum(orderItemBean.productDelNum);
            // id is a boxed Long and is null when the JSON lacks it; in that case the product
            // keeps its own default id.
            if (orderItemBean.getId() != null) {
                product.setId(orderItemBean.getId());
            }

            product.setMerchantProductId(orderItemBean.merchantProductId);
            product.setType(orderItemBean.type);
            product.setRelationMpId(orderItemBean.relationMpId);
        }
        return product;
    }

    /**
     * Mirror of the response's data object, filled by field name, so renaming a field breaks the
     * mapping for that key. Private fields without accessors are still read directly by
     * getOrderDetail, which nested-class access allows.
     */
    public static class DataBean {

        public String orderCode;                                //订单号
        public String outOrderCode;                             //外部订单号
        public String merchantCurrency;                         //商户币种
        public String orderCurrency;                            //订单币种
        public Object merchantCurrencyRate;                     //币种汇率
        public String merchantName;                             //商户名称
        public String estimatedTimeOfArrival;                   //预计送达时间
        /**
         * Copied to the OrderDetail as its order amount.
         */
        public double planOnOrderAmount;                        //订单成交额
        public double thirdPaidAmount;                         //实际支付金额
        public double orderDeliveryFee;                         //运费
        public double orderDeliveryFeeAccounting;               //物流费（系统算的）
        public double productAmount;                            //商品金额
        public double orderAmount;
        public String orderRemarkUser;                          //备注
        public Object orderRemarkMerchant2user;                 //商户给用户的备注
        public int deliveryStatus;                              //配送状态
        public String orderStatusName;                          //订单状态名称
        /**
         * Primitive timestamps like this one default to 0 when the key is absent.
         */
        public long createTime;                                 //下单时间
        public int orderType;                                   //订单类型
        public int manualType;
        public int orderStatus;
        public int orderPaymentStatus;
        public int orderPaymentType;                            //支付方式
        public String orderDeliveryMethodName;                  //配送方式
        public String orderPaymentRealityText;
        public Object distributorName;                          //分销商名称
        public String distributorShopName;                      //分销商门店名称
        public String goodReceiverName;                         //收货人名字
        public String goodReceiverMobile;                       //收货人手机号
        public String goodReceiverPhone;                        //收货人电话
        public long expectReceiveDateStart;                     //期望送达开始时间
        public long expectReceiveDateEnd;                       //期望送达结束时间
        public long orderPaymentConfirmDate;                      //支付时间
        /**
         * getOrderDetail treats null here the same as an empty list.
         */
        public List<OrderItemBean> orderItem;
        public List<OrderDoListBean> orderDoList;
        public double taxAmount;
        private Long orderLogisticsTime;
        public Long getOrderLogisticsTime() {
            return orderLogisticsTime;
        }

        public void setOrderLogisticsTime(Long orderLogisticsTime) {
            this.orderLogisticsTime = orderLogisticsTime;
        }

        public String getSoItemCount() {
            return soItemCount;
        }

        public void setSoItemCount(String soItemCount) {
            this.soItemCount = soItemCount;
        }

        public String getTableware() {
            return tableware;
        }

        public void setTableware(String tableware) {
            this.tableware = tableware;
        }

        private String soItemCount;
        private String tableware;


        /**
         * Substitutes an empty string when StringUtils.isEmpty holds for the stored name;
         * otherwise returns it unchanged.
         */
        public String getSysSourceName() {
            if (StringUtils.isEmpty(sysSourceName)) {
                return "";
            } else {
                return sysSourceName;
            }

        }

        public void setSysSourceName(String sysSourceName) {
            this.sysSourceName = sysSourceName;
        }

        private String sysSourceName;

        public String packingExpense;

        /**
         * Receiver address parts; getOrderDetail swaps each null for an empty string before
         * copying.
         */
        private String goodReceiverAddress;
        private String goodReceiverArea;
        private String exactAddress;
        private String goodReceiverCity;
        private String goodReceiverCounty;
        private String goodReceiverProvince;
        private String goodReceiverId;

        /**
         * One order line. getOrderProductByOrderItemBean reads its price, quantity, coupon and
         * promotion shares, and its type decides whether the coupon share counts toward the coupon
         * total.
         */
        public static class OrderItemBean {
            public String barCode;
            /**
             * Gson maps the JSON key code onto this field.
             */
            @SerializedName("code")
            public String codeX;
            public double productItemAmount;
            public double productPriceFinal;                    //成交价/商品单价
            public String productCurrency;
            /**
             * Kept as a string and handed to the product unchanged.
             */
            public String productDelNum;                        //实发数量
            public String merchantProductId;
            public Object productPicPath;
            public double amountShareCoupon;
            public int type;//0 正常1 替代 2赠品
            public String thirdProductCode;                     //第三方商品条码
            public Object brandCategory;
            public String productName;
            public Object warehouse;
            public String unit;
            public int canReturnNumber;                         //可退商品数目
            public int productItemNum;                          //商品数目
            public String relationMpId;
            public double amountSharePromotion;                 //促销减免金额
            public Object standard;



            /**
             * Boxed so that an absent id stays null, which getOrderProductByOrderItemBean checks
             * before copying.
             */
            public Long id;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Object deliveredQuantity;
        }

        public static class OrderDoListBean {

            public String doCode;

            public int status;

            public long dateTime;

            public Object deliveryExpressNbr;

            public Object deliveryCompanyName;

            public Object orderDeliveryMethodName;

            public Object thirdCode;

            public Object warehouseId;

            public Object warehouseVO;
        }
    }
}
