/*
 * Holds one order's detail for display: receiver address and contact fields, money amounts,
 * timestamps, status and payment codes, and the product list, all set and read through plain
 * accessors. A few getters derive text instead of returning the field as stored. getOrderStatusStr
 * and getPayWay map the integer codes orderStatus and payWayType to fixed Chinese labels. The
 * delivery-way and receiver name, mobile and phone getters return an empty string for any value
 * StringUtils.isEmpty rejects. No method checks or relates one field to another, so the accessors
 * can be called in any order.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so for Java serialization of an instance to succeed, every field must
 * be serializable, including the product list and each element it holds.
 */
public class OrderDetail implements Serializable {

    /**
     * Money amounts are primitive doubles, so any amount never set reads as 0.0 rather than null.
     */
    private double actualReturnAmount;
    private double couponAmount;
    private String exactAddress;
    private String goodReceiverAddress;
    private String goodReceiverArea;
    private String goodReceiverCity;
    private String goodReceiverId;
    private String goodReceiverCounty;
    private String goodReceiverProvince;
    private String merchantName;
    private double orderAmount;
    /**
     * Raw status code; getOrderStatusStr maps only ten of its values to labels and yields an empty
     * string for any other, including the default 0.
     */
    private int orderStatus;
    private String orderRemark;
    /**
     * createTime and payTime are longs with no unit fixed here; an unset one reads as 0.
     */
    private long createTime;
    private long payTime;
    private String deliveryWay;
    private double deliveryAmount;
    private double payAmount;
    private double promotionAmount;
    /**
     * Payment code read by getPayWay; left unset it is 0, which maps to the same label as that
     * method's default branch.
     */
    private int payWayType;
    /**
     * The setter stores and the getter returns this same list reference, so changes made through
     * either side are visible on the other.
     */
    private List<OrderProduct> orderProductList;
    /**
     * The three receiver contact fields are reached only through underscore-named accessors such
     * as getGood_receiver_name, not getGoodReceiverName.
     */
    private String goodReceiverName;
    private String goodReceiverMobile;
    private String goodReceiverPhone;
    /**
     * Unlike its neighbours this field has no private modifier, so classes in the same package can
     * read and write it without the accessors.
     */
    double applyReturnAmount;
    /**
     * Start and end of the expected receive window are set independently, so the pair holds
     * whatever values and order the caller supplies.
     */
    private long expectReceiveDateStart;
    private long expectReceiveDateEnd;
    private String orderCode;
    /**
     * Arrival estimate and packing expense are kept as strings, not numbers, and are returned
     * unchanged.
     */
    private String estimatedTimeOfArrival;
    private String packingExpense;

    private double productAmount;
    private double originalAmount;
    /**
     * orderStatusName is stored separately from orderStatus; setting it does not change what
     * getOrderStatusStr returns, and the reverse also holds.
     */
    private String orderStatusName;
    private String orderDeliveryMethodName;


    /**
     * tableware and soItemCount are strings and deliveryNow a boxed Integer, so each reads as null
     * until set.
     */
    private String tableware;
    private String soItemCount;
    private Integer deliveryNow;

    public String getPackingExpense() {
        return packingExpense;
    }

    public void setPackingExpense(String packingExpense) {
        this.packingExpense = packingExpense;
    }





    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public String getEstimatedTimeOfArrival() {
        return estimatedTimeOfArrival;
    }

    public void setEstimatedTimeOfArrival(String estimatedTimeOfArrival) {
        this.estimatedTimeOfArrival = estimatedTimeOfArrival;
    }

    public long getExpectReceiveDateStart() {
        return expectReceiveDateStart;
    }

    public void setExpectReceiveDateStart(long expectReceiveDateStart) {
        this.expectReceiveDateStart = expectReceiveDateStart;
    }

    public long getExpectReceiveDateEnd() {
        return expectReceiveDateEnd;
    }

    public void setExpectReceiveDateEnd(long expectReceiveDateEnd) {
        this.expectReceiveDateEnd = expectReceiveDateEnd;
    }

    public String getGoodReceiverId() {
        return goodReceiverId;
    }

    public void setGoodReceiverId(String goodReceiverId) {
        this.goodReceiverId = goodReceiverId;
    }

    public String getGoodReceiverProvince() {
        return goodReceiverProvince;
    }

    public void setGoodReceiverProvince(String goodReceiverProvince) {
        this.goodReceiverProvince = goodReceiverProvince;
    }

    public String getGoodReceiverCity() {
        return goodReceiverCity;
    }

    public void setGoodReceiverCity(String goodReceiverCity) {
        this.goodReceiverCity = goodReceiverCity;
    }

    public String getGoodReceiverCounty() {
        return goodReceiverCounty;
    }

    public void setGoodReceiverCounty(String goodReceiverCounty) {
        this.goodReceiverCounty = goodReceiverCounty;
    }

    public String getGoodReceiverArea() {
        return goodReceiverArea;
    }

    public void setGoodReceiverArea(String goodReceiverArea) {
        this.goodReceiverArea = goodReceiverArea;
    }

    public String getExactAddress() {
        return exactAddress;
    }

    public void setExactAddress(String exactAddress) {
        this.exactAddress = exactAddress;
    }

    public String getGoodReceiverAddress() {
        return goodReceiverAddress;
    }

    public void setGoodReceiverAddress(String goodReceiverAddress) {
        this.goodReceiverAddress = goodReceiverAddress;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Maps orderStatus through the switch to a label. The result starts as an empty string, and
     * with no default branch it stays empty for any unlisted code. Example: a status of 21 returns
     * the case-21 label, while 0 or 99 returns an empty string.
     */
    public String getOrderStatusStr() {
        String str = "";
        switch (orderStatus) {
            case 3:
                str = "处理中";
                break;
            case 4:
                str = "系统处理中";
                break;
            case 5:
                str = "待出库";
                break;
            case 6:
                str = "订单已经转do";
                break;
            case 21:
                str = "订单已经出库";
                break;
            case 22:
                str = "订单已经开始派送";
                break;
            case 25:
                str = "用户已经收货";
                break;
            case 31:
                str = "送货失败";
                break;
            case 34:
                str = "订单已经取消";
                break;
            case 35:
                str = "订单已经完成";
                break;
        }
        return str;

    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getDeliveryWay() {
        // Returns an empty string in place of any value StringUtils.isEmpty rejects, so callers
        // can display or concatenate the result without a null check; the stored field itself is
        // left unchanged.
        if (StringUtils.isEmpty(deliveryWay)) {
            return "";
        }
        return deliveryWay;
    }

    public void setDeliveryWay(String deliveryWay) {
        this.deliveryWay = deliveryWay;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    /**
     * Maps payWayType to a label. Unlike getOrderStatusStr it has a default branch that gives the
     * same label as code 0, so it never returns the empty string it starts with. Example: code 7,
     * which no case lists, yields the code-0 label.
     */
    public String getPayWay() {
        String str = "";
        switch (payWayType) {
            case 0:
                str = "账户支付";
                break;
            case 1:
                str = "网上支付";
                break;
            case 2:
                str = "货到付款";
                break;
            case 3:
                str = "pos机";
                break;
            case 4:
                str = "货到转账";
                break;
            case 5:
                str = "货到付支票";
                break;
            case 6:
                str = "货到刷支付宝";
                break;
            case 21:
                str = "邮局汇款";
                break;
            case 22:
                str = "银行转账";
                break;
            case 31:
                str = "分期付款";
                break;
            case 32:
                str = "合同账期";
                break;
            default:
                str = "账户支付";
                break;
        }
        return str;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public List<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(List<OrderProduct> orderProductList) {
        this.orderProductList = orderProductList;
    }

    /**
     * Same empty-string fallback as getDeliveryWay. The getter and setter names use underscores
     * while the field is camel case, so tools that derive property names from accessors see
     * good_receiver_name rather than goodReceiverName.
     */
    public String getGood_receiver_name() {
        if (StringUtils.isEmpty(goodReceiverName)) {
            return "";
        }
        return goodReceiverName;
    }

    /**
     * Stores the argument unchanged; any substitution with an empty string happens only in the
     * getter.
     */
    public void setGood_receiver_name(String goodReceiverName) {
        this.goodReceiverName = goodReceiverName;
    }

    /**
     * Same fallback and underscore naming as getGood_receiver_name, applied to the mobile number.
     */
    public String getGood_receiver_mobile() {
        if (StringUtils.isEmpty(goodReceiverMobile)) {
            return "";
        }
        return goodReceiverMobile;
    }

    public void setGood_receiver_mobile(String goodReceiverMobile) {
        this.goodReceiverMobile = goodReceiverMobile;
    }

    /**
     * Same fallback again, for the phone field, which is stored apart from the mobile number.
     */
    public String getGood_receiver_phone() {
        if (StringUtils.isEmpty(goodReceiverPhone)) {
            return "";
        }
        return goodReceiverPhone;
    }

    public void setGood_receiver_phone(String goodReceiverPhone) {
        this.goodReceiverPhone = goodReceiverPhone;
    }

    public double getApplyReturnAmount() {
        return applyReturnAmount;
    }

    public void setApplyReturnAmount(double applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    public double getActualReturnAmount() {
        return actualReturnAmount;
    }

    public void setActualReturnAmount(double actualReturnAmount) {
        this.actualReturnAmount = actualReturnAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderDeliveryMethodName() {
        return orderDeliveryMethodName;
    }

    public void setOrderDeliveryMethodName(String orderDeliveryMethodName) {
        this.orderDeliveryMethodName = orderDeliveryMethodName;
    }

    /**
     * Returns the boxed value, so unboxing it into an int before it has been set throws
     * NullPointerException.
     */
    public Integer getDeliveryNow() {
        return deliveryNow;
    }

    public void setDeliveryNow(Integer deliveryNow) {
        this.deliveryNow = deliveryNow;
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
}
