/*
 * Holds every field of a return or refund application in one mutable bean: order and outside
 * references, money amounts, reason and remark, receiver address, pickup contact and address,
 * images and coupon. It does not extend BaseRequestParam and has no logic or validation. Each
 * getter returns the field as stored and each setter overwrites it. Boxed Integer, Long and
 * BigDecimal fields start null, so a reader must tell an unset value apart from zero. Lists are
 * kept by reference, so changes a caller makes to a list after setting it show through the getter.
 */
package com.garlavio.picking.data.picking.request;

import java.math.BigDecimal;
import java.util.List;

public class  ApplyReturnRequestVO {

    /**
     * Source-system tag, kept as plain text with no format check.
     */
    private String outSysSource;

    /**
     * Return number from the outside system, paired with outSysSource; nothing here checks that it
     * is unique.
     */
    private String outReturnCode;

    /**
     * May be null or empty. The ids are stored as given, duplicates included.
     */
    private List<Long> giftCardIdList;  // 储值卡id集合，传入多个。

    private Integer businessType; // 业务类型

    /**
     * Exact decimal amounts: unlike a double, a BigDecimal keeps 0.1 exactly as written. However,
     * 1.0 and 1.00 differ under equals because their scales differ.
     */
    private BigDecimal returnAmount; // 退款总额

    /**
     * The refund method is held as a String, while businessType is an Integer.
     */
    private String type; // 退款方式

    private String returnRemark; //退款说明

    private String returnReason; // 退款原因

    /**
     * Kept apart from returnAmount. Nothing here ties the two together or checks one against the
     * other.
     */
    private BigDecimal applyReturnAmount; // 申请退款金额

    private String orderCode; // 订单code

    /**
     * The item details arrive already serialized. This class does no JSON work of its own, unlike
     * the request params that build JSON in their getters.
     */
    private String applyItemStr; // 退货明细json 字符串

    /**
     * A yes/no flag held as a String, while isPickUp is an Integer. No conversion between the
     * forms is done here.
     */
    private String isReturnFreight;  // 是否退运费

    private String userGoodReceiverName; // 收货人姓名

    private String userGoodReceiverMobile; // 收货人手机号

    /**
     * The receiver location uses numeric Long ids, while the pickup location below uses String
     * codes. The two sets are never converted into each other here.
     */
    private Long userGoodReceiverProvinceId; // 收货人省份id

    private Long userGoodReceiverCityId; // 收货人城市id

    private Long userGoodReceiverAreaId; // 收货人区id

    private String userGoodReceiverAddress; // 收货人地址

    private Long userGoodReceiverCountyId; // 收货人县级ID

    /**
     * The reason id is held as text, alongside the free-text returnReason.
     */
    private String returnReasonId; // 退货原因id

    /**
     * The return method is a String here, while VerifyAfterSaleOrderRequestParam holds
     * goodsReturnType as an int.
     */
    private String goodsReturnType; // 退货方式

    private String takeGoodsAddress; // 取货地址

    private String takeGoodsName; //取货人姓名

    private String takeGoodsMobile; // 取货人电话

    private String takeGoodsProvinceCode; // 取件省code

    private String takeGoodsCityCode; // 取件市code

    private String takeGoodsCountyCode; // 取件县code

    private String takeGoodsAreaCode; //取件区域code

    /**
     * Separate from orderCode; this class requires neither of them.
     */
    private String outOrderCode; //外部订单号

    private String userGoodOtherContactPhone; //预留手机号

    /**
     * Boxed Integer, so null stays distinct from 0.
     */
    private Integer isPickUp; //是否自提

    /**
     * Stored by reference, with no copy taken and no check on the entries.
     */
    private List<String> picUrlList;

    /**
     * serviceAmount, freight and compensatoryAmount are independent fields; no total is derived
     * from them here.
     */
    private BigDecimal serviceAmount; //退款服务费

    private BigDecimal freight; //配送费用

    /**
     * The coupon id is held as text, not as a number.
     */
    private String returnCoupon; //优惠劵id

    private BigDecimal compensatoryAmount;//部分缺货赔付

    public String getOutSysSource() {
        return outSysSource;
    }

    public void setOutSysSource(String outSysSource) {
        this.outSysSource = outSysSource;
    }

    public String getOutReturnCode() {
        return outReturnCode;
    }

    public void setOutReturnCode(String outReturnCode) {
        this.outReturnCode = outReturnCode;
    }

    public List<Long> getGiftCardIdList() {
        return giftCardIdList;
    }

    public void setGiftCardIdList(List<Long> giftCardIdList) {
        this.giftCardIdList = giftCardIdList;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReturnRemark() {
        return returnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public BigDecimal getApplyReturnAmount() {
        return applyReturnAmount;
    }

    public void setApplyReturnAmount(BigDecimal applyReturnAmount) {
        this.applyReturnAmount = applyReturnAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getApplyItemStr() {
        return applyItemStr;
    }

    public void setApplyItemStr(String applyItemStr) {
        this.applyItemStr = applyItemStr;
    }

    public String getIsReturnFreight() {
        return isReturnFreight;
    }

    public void setIsReturnFreight(String isReturnFreight) {
        this.isReturnFreight = isReturnFreight;
    }

    public String getUserGoodReceiverName() {
        return userGoodReceiverName;
    }

    public void setUserGoodReceiverName(String userGoodReceiverName) {
        this.userGoodReceiverName = userGoodReceiverName;
    }

    public String getUserGoodReceiverMobile() {
        return userGoodReceiverMobile;
    }

    public void setUserGoodReceiverMobile(String userGoodReceiverMobile) {
        this.userGoodReceiverMobile = userGoodReceiverMobile;
    }

    public Long getUserGoodReceiverProvinceId() {
        return userGoodReceiverProvinceId;
    }

    public void setUserGoodReceiverProvinceId(Long userGoodReceiverProvinceId) {
        this.userGoodReceiverProvinceId = userGoodReceiverProvinceId;
    }

    public Long getUserGoodReceiverCityId() {
        return userGoodReceiverCityId;
    }

    public void setUserGoodReceiverCityId(Long userGoodReceiverCityId) {
        this.userGoodReceiverCityId = userGoodReceiverCityId;
    }

    public Long getUserGoodReceiverAreaId() {
        return userGoodReceiverAreaId;
    }

    public void setUserGoodReceiverAreaId(Long userGoodReceiverAreaId) {
        this.userGoodReceiverAreaId = userGoodReceiverAreaId;
    }

    public String getUserGoodReceiverAddress() {
        return userGoodReceiverAddress;
    }

    public void setUserGoodReceiverAddress(String userGoodReceiverAddress) {
        this.userGoodReceiverAddress = userGoodReceiverAddress;
    }

    public Long getUserGoodReceiverCountyId() {
        return userGoodReceiverCountyId;
    }

    public void setUserGoodReceiverCountyId(Long userGoodReceiverCountyId) {
        this.userGoodReceiverCountyId = userGoodReceiverCountyId;
    }

    public String getReturnReasonId() {
        return returnReasonId;
    }

    public void setReturnReasonId(String returnReasonId) {
        this.returnReasonId = returnReasonId;
    }

    public String getGoodsReturnType() {
        return goodsReturnType;
    }

    public void setGoodsReturnType(String goodsReturnType) {
        this.goodsReturnType = goodsReturnType;
    }

    public String getTakeGoodsAddress() {
        return takeGoodsAddress;
    }

    public void setTakeGoodsAddress(String takeGoodsAddress) {
        this.takeGoodsAddress = takeGoodsAddress;
    }

    public String getTakeGoodsName() {
        return takeGoodsName;
    }

    public void setTakeGoodsName(String takeGoodsName) {
        this.takeGoodsName = takeGoodsName;
    }

    public String getTakeGoodsMobile() {
        return takeGoodsMobile;
    }

    public void setTakeGoodsMobile(String takeGoodsMobile) {
        this.takeGoodsMobile = takeGoodsMobile;
    }

    public String getTakeGoodsProvinceCode() {
        return takeGoodsProvinceCode;
    }

    public void setTakeGoodsProvinceCode(String takeGoodsProvinceCode) {
        this.takeGoodsProvinceCode = takeGoodsProvinceCode;
    }

    public String getTakeGoodsCityCode() {
        return takeGoodsCityCode;
    }

    public void setTakeGoodsCityCode(String takeGoodsCityCode) {
        this.takeGoodsCityCode = takeGoodsCityCode;
    }

    public String getTakeGoodsCountyCode() {
        return takeGoodsCountyCode;
    }

    public void setTakeGoodsCountyCode(String takeGoodsCountyCode) {
        this.takeGoodsCountyCode = takeGoodsCountyCode;
    }

    public String getTakeGoodsAreaCode() {
        return takeGoodsAreaCode;
    }

    public void setTakeGoodsAreaCode(String takeGoodsAreaCode) {
        this.takeGoodsAreaCode = takeGoodsAreaCode;
    }

    public String getOutOrderCode() {
        return outOrderCode;
    }

    public void setOutOrderCode(String outOrderCode) {
        this.outOrderCode = outOrderCode;
    }

    public String getUserGoodOtherContactPhone() {
        return userGoodOtherContactPhone;
    }

    public void setUserGoodOtherContactPhone(String userGoodOtherContactPhone) {
        this.userGoodOtherContactPhone = userGoodOtherContactPhone;
    }

    public Integer getIsPickUp() {
        return isPickUp;
    }

    public void setIsPickUp(Integer isPickUp) {
        this.isPickUp = isPickUp;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getReturnCoupon() {
        return returnCoupon;
    }

    public void setReturnCoupon(String returnCoupon) {
        this.returnCoupon = returnCoupon;
    }

    public BigDecimal getCompensatoryAmount() {
        return compensatoryAmount;
    }

    public void setCompensatoryAmount(BigDecimal compensatoryAmount) {
        this.compensatoryAmount = compensatoryAmount;
    }
}
