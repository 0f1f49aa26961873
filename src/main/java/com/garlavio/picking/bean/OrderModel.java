/*
 * Holds an order through chained setters that return this, and OrderDetailResult.DataBean fills
 * one this way. Three integer state fields, for cancel-after-verification status, delivery method
 * and distribution status, are read and written only through paired is/set methods that compare
 * with or assign private constants, so callers never handle the raw codes. Alongside them are
 * display text, customer details, category and product lists, flags named for expanded sections
 * and printing, and message and audio fields. The remark, delivery method name and pick-up time
 * getters return an empty string for null.
 */
package com.garlavio.picking.bean;

import java.util.List;

public class OrderModel {

    /**
     * An unset int is 0, so a new model reports the waiting status until
     * setCancelAfterVerificationStatusComplete is called.
     */
    private static final int CANCEL_AFTER_VERIFICATION_STATUS_WAITING = 0;
    private static final int CANCEL_AFTER_VERIFICATION_STATUS_COMPLETE = 1;

    /**
     * A new model starts at 0 and so reads as waiting; the setters move it to any of the three
     * values in any order.
     */
    private static final int DISTRIBUTION_STATUS_WAITING = 0;//待配送
    private static final int DISTRIBUTION_STATUS_STARTING = 1;//配送中
    private static final int DISTRIBUTION_STATUS_COMPLETE = 2;//已完成

    /**
     * A new model defaults to 0, so isDeliveryMethodSelfPickUp is true until another delivery
     * setter runs.
     */
    private static final int DELIVERY_METHOD_SELF_PICK_UP = 0;
    private static final int DELIVERY_METHOD_SELF_DISTRIBUTION = 1;
    private static final int DELIVERY_METHOD_MEI_TUAN = 2;

    /**
     * orderStatus is a raw int with no named checks, unlike the three coded fields below.
     */
    private int orderStatus;
    private String orderCode;
    /**
     * Both strings hold text supplied from outside, such as appliedStatus in convertToOrder; they
     * are set separately from the integer codes and not derived from them.
     */
    private String cancelAfterVerificationStatusStr;
    private String orderDeliveryMethodName;

    /**
     * These three have no int getter or setter; only the named is/set methods touch them, so each
     * holds only one of its own constants.
     */
    private int cancelAfterVerificationStatus;
    private int orderDeliveryMethod;
    private int distributionStatus;

    private int orderProductNumber;
    private String customerName;
    private String customerPhone;
    private String customerRemark;
    private String returnFlag;
    private String orderFlag;


    private boolean isCustomerRemarkExpand;

    private List<CategoryModel> categoryList;
    private List<ProductModel> productList;
    private boolean isProductCategoryListExpanding;

    private String pickUpTimeStr;
    /**
     * surplusTime and pickId are plain longs with no unit fixed here; unset they read as 0.
     */
    private long surplusTime;
    private long pickId;

    private boolean isAlreadyPrint;

    private boolean canChooseDeliveryMethodAgain;

    private String errorMsg;
    private String successMsg;
    private String audioUrl;

    public boolean isCancelAfterVerificationStatusWaiting() {
        return cancelAfterVerificationStatus == CANCEL_AFTER_VERIFICATION_STATUS_WAITING;
    }

    public void setCancelAfterVerificationStatusWaiting() {
        this.cancelAfterVerificationStatus = CANCEL_AFTER_VERIFICATION_STATUS_WAITING;
    }

    public boolean isCancelAfterVerificationStatusComplete() {
        return cancelAfterVerificationStatus == CANCEL_AFTER_VERIFICATION_STATUS_COMPLETE;
    }

    public void setCancelAfterVerificationStatusComplete() {
        this.cancelAfterVerificationStatus = CANCEL_AFTER_VERIFICATION_STATUS_COMPLETE;
    }

    public boolean isDistributionStatusWaiting() {
        return distributionStatus == DISTRIBUTION_STATUS_WAITING;
    }

    public void setDistributionStatusWaiting() {
        this.distributionStatus = DISTRIBUTION_STATUS_WAITING;
    }

    public boolean isDistributionStatusStarting() {
        return distributionStatus == DISTRIBUTION_STATUS_STARTING;
    }

    public void setDistributionStatusStarting() {
        this.distributionStatus = DISTRIBUTION_STATUS_STARTING;
    }

    public boolean isDistributionStatusComplete() {
        return distributionStatus == DISTRIBUTION_STATUS_COMPLETE;
    }

    public void setDistributionStatusComplete() {
        this.distributionStatus = DISTRIBUTION_STATUS_COMPLETE;
    }

    public boolean isDeliveryMethodSelfPickUp() {
        return orderDeliveryMethod == DELIVERY_METHOD_SELF_PICK_UP;
    }

    public void setDeliveryMethodSelfPickUp() {
        this.orderDeliveryMethod = DELIVERY_METHOD_SELF_PICK_UP;
    }

    public boolean isDeliveryMethodSelfDistribution() {
        return orderDeliveryMethod == DELIVERY_METHOD_SELF_DISTRIBUTION;
    }

    public void setDeliveryMethodSelfDistribution() {
        this.orderDeliveryMethod = DELIVERY_METHOD_SELF_DISTRIBUTION;
    }

    public boolean isDeliveryMethodMeiTuan() {
        return orderDeliveryMethod == DELIVERY_METHOD_MEI_TUAN;
    }

    public void setDeliveryMethodMeiTuan() {
        this.orderDeliveryMethod = DELIVERY_METHOD_MEI_TUAN;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Returns this so calls can chain, as convertToOrder does; the state setters above return void
     * and cannot join such a chain.
     */
    public OrderModel setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        return this;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public OrderModel setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    public int getOrderProductNumber() {
        return orderProductNumber;
    }

    public OrderModel setOrderProductNumber(int orderProductNumber) {
        this.orderProductNumber = orderProductNumber;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public OrderModel setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public OrderModel setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
        return this;
    }

    public boolean isCanChooseDeliveryMethodAgain() {
        return canChooseDeliveryMethodAgain;
    }

    public OrderModel setCanChooseDeliveryMethodAgain(boolean canChooseDeliveryMethodAgain) {
        this.canChooseDeliveryMethodAgain = canChooseDeliveryMethodAgain;
        return this;
    }

    /**
     * Null becomes an empty string on read; an empty string stored by the setter is returned
     * unchanged.
     */
    public String getCustomerRemark() {
        if (customerRemark == null) {
            return "";
        } else {
            return customerRemark;
        }
    }

    public OrderModel setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
        return this;
    }

    public String getOrderDeliveryMethodName() {
        if (orderDeliveryMethodName == null) {
            return "";
        } else {
            return orderDeliveryMethodName;
        }
    }

    public OrderModel setOrderDeliveryMethodName(String orderDeliveryMethodName) {
        this.orderDeliveryMethodName = orderDeliveryMethodName;
        return this;
    }

    public OrderModel setCustomerRemarkExpand(boolean customerRemarkExpand) {
        isCustomerRemarkExpand = customerRemarkExpand;
        return this;
    }

    public boolean isCustomerRemarkExpand() {
        return isCustomerRemarkExpand;
    }

    public List<CategoryModel> getCategoryList() {
        return categoryList;
    }

    public OrderModel setCategoryList(List<CategoryModel> categoryList) {
        this.categoryList = categoryList;
        return this;
    }

    public List<ProductModel> getProductList() {
        return productList;
    }

    public OrderModel setProductList(List<ProductModel> productList) {
        this.productList = productList;
        return this;
    }

    public boolean isProductCategoryListExpanding() {
        return isProductCategoryListExpanding;
    }

    /**
     * Returns void, unlike most setters here, so it must be called as a separate statement rather
     * than inside a chain.
     */
    public void setProductCategoryListExpanding(boolean productCategoryListExpanding) {
        isProductCategoryListExpanding = productCategoryListExpanding;
    }

    public boolean isAlreadyPrint() {
        return isAlreadyPrint;
    }

    public OrderModel setAlreadyPrint(boolean alreadyPrint) {
        isAlreadyPrint = alreadyPrint;
        return this;
    }

    public long getPickId() {
        return pickId;
    }

    public OrderModel setPickId(long pickId) {
        this.pickId = pickId;
        return this;
    }

    public long getSurplusTime() {
        return surplusTime;
    }

    public OrderModel setSurplusTime(long surplusTime) {
        this.surplusTime = surplusTime;
        return this;
    }

    public String getCancelAfterVerificationStatusStr() {
        return cancelAfterVerificationStatusStr;
    }

    public OrderModel setCancelAfterVerificationStatusStr(String cancelAfterVerificationStatusStr) {
        this.cancelAfterVerificationStatusStr = cancelAfterVerificationStatusStr;
        return this;
    }

    public String getPickUpTimeStr() {
        if (pickUpTimeStr == null) {
            return "";
        } else {
            return pickUpTimeStr;
        }
    }

    public OrderModel setPickUpTimeStr(String pickUpTimeStr) {
        this.pickUpTimeStr = pickUpTimeStr;
        return this;
    }

    /**
     * errorMsg and successMsg are independent; setting one does not clear the other, and both stay
     * null until set.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public OrderModel setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * Static, so it gives the completion code without an instance; it returns the constant 1, not
     * the state of any model.
     */
    public static int getCancelAfterVerificationStatusComplete() {
        return CANCEL_AFTER_VERIFICATION_STATUS_COMPLETE;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public OrderModel setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
        return this;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public OrderModel setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
        return this;
    }

    /**
     * returnFlag and orderFlag have no null fallback, so their getters return null until the
     * fields are set.
     */
    public String getReturnFlag() {
        return returnFlag;
    }

    public OrderModel setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
        return this;
    }

    public String getOrderFlag() {
        return orderFlag;
    }

    public OrderModel setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
        return this;
    }
}
