/*
 * Holds one after-sale request: codes, customer contact, amounts, timestamps, merchant data and a
 * list of AfterSaleProduct rows. Integer codes for status, type and refund way are turned into
 * Chinese display labels by switch-based getters. Several string getters return an empty string
 * instead of the stored value when StringUtils.isEmpty holds for it. The constants at the bottom
 * define the status and type codes the switches recognise. Setters store raw values with no
 * checks, so any int can be held even if no label exists for it.
 */
package com.garlavio.picking.bean;

import com.garlavio.p2p.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means every field is written with the object, so a new field must
 * itself be serializable or be marked transient.
 */
public class AfterSaleOrderDetail implements Serializable {

    private String afterSaleCode ;      //售后编号
    private int afterSaleStatus ;       //售后状态
    private int afterSaleOrderType ;    //售后类型
    private String orderCode ;          //订单编号
    private String customerName ;       //收货人
    private String customerPhone ;      //收货人手机号
    private double applyReturnAmount ;   //申请退款金额
    private double actualReturnAmount ; //收款金额
    private String customerAddress ;    //收货地址
    private List<AfterSaleProduct> afterSaleProductList ;
    private long createTime ;           //售后申请时间
    private long refundTime ;           //退款时间
    /**
     * Code read by getRefundWay; it stays 0 until set, and 0 maps to the account-payment label.
     */
    private int refundWayType ;
    private long retrunId ;
    private long merchantId;//商家id

    private String merchantName;//商家名称

    private String returnReason;

    public String getReturnReasonId() {
        return returnReasonId;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    /**
     * Held as a String, unlike the numeric ids such as merchantId.
     */
    private String returnReasonId;


    private String userGoodOtherContactPhone;

    private long orderCreateTime ;

    /**
     * Compares afterSaleStatus with the status constants; a code with no case, such as 7 or the
     * default 0 of a new object, leaves the switch and yields an empty string.
     */
    public String getAfterSaleStatusStr() {
        switch (afterSaleStatus) {
            case AFTER_SALE_STATUS_WAITING_AUDITING :
                return "待审核" ;
            case AFTER_SALE_STATUS_AUDITING_PASS :
                return "审核通过" ;
            case AFTER_SALE_STATUS_AUDITING_NOT_PASS :
                return "审核不通过" ;
            case AFTER_SALE_STATUS_WAITING_RECEIVE_GOODS :
                return "待收件" ;
            case AFTER_SALE_STATUS_EXAMINE_GOODS_PASS :
                return "验货通过" ;
            case AFTER_SALE_STATUS_EXAMINE_GOODS_NOT_PASS :
                return "验货不通过" ;
            case AFTER_SALE_STATUS_COMPLETE :
                return "完成" ;
            case AFTER_SALE_STATUS_CANCEL :
                return "已取消" ;
        }
        return "" ;
    }

    /**
     * These three predicates each compare the raw status with one constant; the later states have
     * no predicate and can be tested by comparing getAfterSaleStatus with the public constants.
     */
    public boolean isAfterSaleStatusWaitingAuditing() { return afterSaleStatus == AFTER_SALE_STATUS_WAITING_AUDITING ; }

    public boolean isAfterSaleStatusAuditingPass() { return afterSaleStatus == AFTER_SALE_STATUS_AUDITING_PASS ; }

    public boolean isAfterSaleStatusAuditingNotPass() { return afterSaleStatus == AFTER_SALE_STATUS_AUDITING_NOT_PASS ; }

    /**
     * Same lookup for the order type, with an explicit default; 5 has no constant, so 5, 0 or any
     * unknown type gives an empty string. The type constants are private, so code outside this
     * class sees only this label or the raw int.
     */
    public String getAfterSaleTypeStr() {
        switch (afterSaleOrderType) {
            case AFTER_SALE_ORDER_TYPE_CANCEL_REFUNDS :
                return "订单取消退款" ;
            case AFTER_SALE_ORDER_TYPE_RETURN_AND_REFUNDS :
                return "退货退款" ;
            case AFTER_SALE_ORDER_TYPE_DELETE_PRODUCT :
                return "删除商品" ;
            case AFTER_SALE_ORDER_TYPE_EXCHANGE :
                return "换货" ;
            case AFTER_SALE_ORDER_TYPE_BACE_ORDER_CANCEL_REFUNDS :
                return "后台订单取消退款" ;
            case AFTER_SALE_ORDER_TYPE_FREE_ORDER_CANCEL_REFUNDS :
                return "免单退款" ;
            case AFTER_SALE_ORDER_TYPE_DID_NOT_PAY_ORDER_CANCEL_REFUNDS :
                return "未支付订单取消退款" ;
             case AFTER_SALE_ORDER_TYPE_COMPENSATION_AMOUNT :
                return "补偿金额" ;
            case AFTER_SALE_ORDER_TYPE_CANCEL_DELIVERY_ORDER :
                return "取消运货单" ;
            case AFTER_SALE_ORDER_TYPE_ON_SITE_REPAIR :
                return "上门维修" ;
            case AFTER_SALE_ORDER_TYPE_COMPENSATION_REFUNDS :
                return "补差退款" ;
            default:
                return "" ;
        }
    }



    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    private String source;


    /**
     * Returns "" whenever StringUtils.isEmpty holds for source, so the field may stay null while
     * readers still get a non-null string.
     */
    public String getSource() {
        return StringUtils.isEmpty(source) ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAfterSaleCode() {
        return afterSaleCode;
    }

    public void setAfterSaleCode(String afterSaleCode) {
        this.afterSaleCode = afterSaleCode;
    }

    public int getAfterSaleStatus() {
        return afterSaleStatus;
    }

    public void setAfterSaleStatus(int afterSaleStatus) {
        this.afterSaleStatus = afterSaleStatus;
    }

    public int getAfterSaleOrderType() {
        return afterSaleOrderType;
    }

    public void setAfterSaleOrderType(int afterSaleOrderType) {
        this.afterSaleOrderType = afterSaleOrderType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * The customer name, phone, address and other-contact-phone getters follow the same pattern as
     * getSource; only the returned value is replaced, the stored field keeps what was set.
     */
    public String getCustomerName() { return StringUtils.isEmpty(customerName) ? "" : customerName; }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() { return StringUtils.isEmpty(customerPhone) ? "" : customerPhone ; }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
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

    public String getCustomerAddress() { return StringUtils.isEmpty(customerAddress) ? "" : customerAddress ; }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Returns the stored list itself; it stays null until setAfterSaleProductList is called.
     */
    public List<AfterSaleProduct> getAfterSaleProductList() {
        return afterSaleProductList;
    }

    public void setAfterSaleProductList(List<AfterSaleProduct> afterSaleProductList) {
        this.afterSaleProductList = afterSaleProductList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    /**
     * Unlike the other label getters, an unknown code does not give an empty string but falls back
     * to the label of code 0, so 7 or -1 reads as account payment. Codes jump from 6 to 21 and 31,
     * so each new code needs its own case.
     */
    public String getRefundWay() {
        switch (refundWayType) {
            case 0 :
                return "账户支付" ;
            case 1 :
                return "网上支付" ;
            case 2 :
                return "货到付款" ;
            case 3 :
                return "pos机" ;
            case 4 :
                return "货到转账" ;
            case 5 :
                return "货到付支票" ;
            case 6 :
                return "货到刷支付宝" ;
            case 21 :
                return "邮局汇款" ;
            case 22 :
                return "银行转账" ;
            case 31 :
                return "分期付款" ;
            case 32 :
                return "合同账期" ;
            default:
                return "账户支付" ;
        }
    }

    public int getRefundWayType() {
        return refundWayType;
    }

    public void setRefundWayType(int refundWayType) {
        this.refundWayType = refundWayType;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Merchant name, order code, return reason and its id are returned as stored and can be null,
     * unlike the customer getters.
     */
    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public long getRetrunId() {
        return retrunId;
    }

    public void setRetrunId(long retrunId) {
        this.retrunId = retrunId;
    }

    public String getUserGoodOtherContactPhone() { return StringUtils.isEmpty(userGoodOtherContactPhone) ? "" : userGoodOtherContactPhone ; }

    public void setUserGoodOtherContactPhone(String userGoodOtherContactPhone) { this.userGoodOtherContactPhone = userGoodOtherContactPhone ; }

    /***********售后状态************/
    public final static int AFTER_SALE_STATUS_WAITING_AUDITING = 1 ;         //待审核
    /**
     * Public codes that getAfterSaleStatusStr must list case by case; 7 has no constant, so a
     * stored 7 has no label and matches none of the predicates.
     */
    public final static int AFTER_SALE_STATUS_AUDITING_PASS = 2 ;            //审核通过
    public final static int AFTER_SALE_STATUS_AUDITING_NOT_PASS = 3 ;        //审核不通过
    public final static int AFTER_SALE_STATUS_WAITING_RECEIVE_GOODS = 4 ;    //待收件
    public final static int AFTER_SALE_STATUS_EXAMINE_GOODS_PASS = 5 ;       //验货通过
    public final static int AFTER_SALE_STATUS_EXAMINE_GOODS_NOT_PASS = 6 ;   //验货不通过
    public final static int AFTER_SALE_STATUS_COMPLETE = 8 ;                 //完成
    public final static int AFTER_SALE_STATUS_CANCEL = 9 ;                   //已取消

    /***********售后类型************/
    private final static int AFTER_SALE_ORDER_TYPE_CANCEL_REFUNDS = 1 ;             //订单取消退款
    /**
     * Private codes used only by getAfterSaleTypeStr; 5 is skipped, and a constant added here also
     * needs a case in that switch to get a label.
     */
    private final static int AFTER_SALE_ORDER_TYPE_RETURN_AND_REFUNDS = 2 ;         //退货退款
    private final static int AFTER_SALE_ORDER_TYPE_DELETE_PRODUCT = 3 ;             //删除商品
    private final static int AFTER_SALE_ORDER_TYPE_EXCHANGE = 4 ;                   //换货
    private final static int AFTER_SALE_ORDER_TYPE_BACE_ORDER_CANCEL_REFUNDS = 6 ;  //后台订单取消退款
    private final static int AFTER_SALE_ORDER_TYPE_FREE_ORDER_CANCEL_REFUNDS = 7 ;  //免单退款
    private final static int AFTER_SALE_ORDER_TYPE_DID_NOT_PAY_ORDER_CANCEL_REFUNDS = 8 ;   //未支付订单取消退款
    private final static int AFTER_SALE_ORDER_TYPE_COMPENSATION_AMOUNT = 9 ;        //补偿金额
    private final static int AFTER_SALE_ORDER_TYPE_CANCEL_DELIVERY_ORDER = 10 ;     //取消运货单
    private final static int AFTER_SALE_ORDER_TYPE_ON_SITE_REPAIR = 11 ;            //上门维修
    private final static int AFTER_SALE_ORDER_TYPE_COMPENSATION_REFUNDS = 12 ;      //补差退款

}
