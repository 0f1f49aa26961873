/*
 * Carries one order line item as a mutable, serializable bean: identifiers, prices and currency
 * rates, quantity, points, stock-freeze state, taxes, freight template ids and copied product
 * attributes. Each private field has a getter and setter that read or assign it directly, with no
 * validation, conversion or derived value, so callers read back exactly what was set. Every
 * instance field except frozenRealStockNum is a nullable reference type; that one is a primitive
 * int that starts at 0. toString renders all fields on one line, and equality is inherited from
 * Object, so two instances are equal only when they are the same object.
 */
package com.garlavio.picking.data.picking.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable so instances can go through Java object serialization; every instance
 * field type here (String, BigDecimal, the boxed numbers, Boolean and int) is serializable itself,
 * so the whole object can be written.
 */
public class NewGoodsVO implements Serializable {

    /**
     * Pinned to 1 so deserialization matches on this constant instead of a hash computed from the
     * class shape; adding a field keeps older streams readable, with the new field left null (or 0
     * for an int), while changing an existing field's type breaks them.
     */
    private static final long serialVersionUID = 1L;
    // id
    private Long id;
    // 核心订单项id
    private Long parentSoItemId;
    // 是否是叶子节点订单项，0否，1是
    private Integer isItemLeaf;
    // 订单号
    private String orderCode;
    // 主订单号（父订单号）
    private String parentOrderCode;
    // 商家id
    private Long merchantId;
    // 商家类型
    private String merchantType;
    // 商家金额，单位元
    private BigDecimal merchantAmount;
    // 商家货币兑人民币汇率
    private BigDecimal merchantCurrencyRate;
    // 产品id
    private Long productId;
    // 商品id
    private Long mpId;
    // 渠道商品id
    private Long channelProductId;
    // 原始的商品项id
    private Long originalMpId;
    // 仓库id
    private Long warehouseId;
    // 商品项总金额（按国家区分币种）
    private BigDecimal productItemAmount;
    // 商品最终价格（按国家区分币种，活动完结的时候产生)
    private BigDecimal productPriceFinal;
    // 商品总金额（按国家区分币种）前台购物车价格（用于满减满赠）
    private BigDecimal productItemBeforeAmount;
    // 币种，CNY,USD,JPY
    private String productItemCurrency;
    // 货币兑人民币汇率
    private BigDecimal productItemCurrencyRate;
    // 商品项数量
    private Integer productItemNum;
    // 商品中文名
    private String productCname;
    // 商品英文名
    private String productEname;
    // 商品图片地址
    private String productPicPath;
    // 商品当时版本号
    private Long productVersionNo;
    // 商品销售类型
    private Integer productSaleType;
    // 商品原价（按国家区分币种）
    private BigDecimal productPriceOriginal;
    // 商品市场价（按国家区分币种）
    private BigDecimal productPriceMarket;
    // 商品页面售价，显示
    private BigDecimal productPriceSale;
    // 商品结算价
    private BigDecimal productPriceSettle;
    // 商品出货价（用来采购计算的价格）
    private BigDecimal productPriceOut;
    // 商品采购价格
    private BigDecimal productPricePurchasing;
    // 购买方式 0-单次购买，1-限时折扣购买，2-满折，3-满减，4-赠品，5-分销使用，6-套装价购买，7-换购，8-积分换购，9-新品，10团购，11拍卖
    private Integer buyType;
    // 商品类型  注：订单页赠品、换购品、sku
    private Integer productType;
    // 0 套装子商品
    private Integer type;
    //商品使用积分兑换比例
    private BigDecimal pmNeedPoints;
    //sku所需总积分
    private BigDecimal pmNeedPointsTotal;
    //spu所需总金额 + 实际支付
    private BigDecimal pmUsedMoney;
    //赠送积分
    private BigDecimal pmGivePoints;
    //所需积分
    private BigDecimal pmUsedPoints;
    // 冻结的虚拟库存
    private Long frozenVirtalStockNum;
    // 冻结的真实库存
    private int frozenRealStockNum;
    // 0 非虚拟库存 1 正常使用虚拟库存  2 异常（解冻不成功）3 还原（虚拟库存解冻成功了，真实库存还没解冻）
    private Integer virtualStockStatus;
    // 商品的毛重(单位:K)
    private BigDecimal productGrossWeight;
    //商品的体积(单位:立方米)
    private BigDecimal productVolume;
    // 绑定的商品项id
    private Long bindingSoItemId;
    // 订单评价id
    private Long commentId;
    // 是否有效 0否1是
    private Integer isAvailable;
    // 是否删除0否1是
    private Integer isDeleted;
    // 乐观锁版本号
    private Integer versionNo;
    // 商品信息是否变更
    private Boolean isChange;
    // 送货时间
    private String deliveryTime;
    // 配送方式
    private String deliveryMethod;
    // 分销员id
    private Long sourceId;
    // 分销类型 0无（不分销）1员工2会员
    private Integer spreadType;
    //-------------------------------------以下是税金字段---------------------------------------
    // 消费税总额
    private BigDecimal exciseTaxAmount;
    // 增值税总额
    private BigDecimal incrementTaxAmount;
    // 跨境关税总额
    private BigDecimal customsDutiesAmount;
    // 消费税
    private BigDecimal exciseTax;
    // 增值税
    private BigDecimal incrementTax;
    // 跨境关税
    private BigDecimal customsDuties;
    // 业务类型(5.跨境; 6.保税)
    private Integer businessType;
    // 商品物流模板id
    private Long freightTemplateId;
    // 仓库对应物流模板id
    private Long warehouseFreightTemplateId;
    // 推荐人id
    private Long referrerUserId;
    //-----------------------以下是冗余的商品信息字段------------------------------------------
    private String code;
    /**
     * Held as opaque text beside code; nothing in the class compares the two or derives one from
     * the other.
     */
    private String thirdMerchantProductCode;
    private String standard;//规格
    private String material;//材质
    private String unit;//计量单位
    private String placeOfOrigin;//原产地
    /**
     * BigDecimal keeps the scale it was built with, so 10.0 and 10.00 stay distinct here, print
     * differently in toString and are unequal under equals, though compareTo treats them as the
     * same.
     */
    private BigDecimal productPriceBeforeFinal;//当下的价格，单位元
    private Long brandId;//品牌
    private String brandName;//品牌名
    private Long categoryId;//分类
    private String categoryName;
    /**
     * An Integer flag rather than a boolean, so null (never set) is distinct from 0.
     */
    private Integer freeShipping;//是否包邮
    private Integer guaranteeDays;//售后保证期
    private String barCode;//商品条形码
    /**
     * Nothing here generates this key or checks it for uniqueness; any grouping by it happens
     * where instances are compared.
     */
    private String soItemUnique; //表示一组相同信息的订单项id

    /**
     * 退货期限
     */
    private Integer returnDays;

    /**
     * 换货期限
     */
    private Integer replacementDays;

    /**
     * 退货期限来源, 1平台直营
     */
    private Integer returnDaysSource;

    /**
     * 换货期限来源, 1平台直营
     */
    private Integer replacementDaysSource;

    /**
     * 品项型号
     */
    private String mpModel;

    /**
     * 是否仅限b2c售卖
     */
    private Integer isOnlySaleInB2c;

    /**
     * The id and every other reference field start as null on a new instance; nothing here
     * supplies a default.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returned independently of isItemLeaf; the class does not require a parent id when the leaf
     * flag is set or clear, so the pair is only as consistent as the callers of their setters make
     * it.
     */
    public Long getParentSoItemId() {
        return parentSoItemId;
    }

    public void setParentSoItemId(Long parentSoItemId) {
        this.parentSoItemId = parentSoItemId;
    }

    /**
     * Returns the boxed value, possibly null: a test such as getIsItemLeaf() == 1 unboxes it and
     * throws NullPointerException when unset, while Integer.valueOf(1).equals(getIsItemLeaf())
     * simply yields false.
     */
    public Integer getIsItemLeaf() {
        return isItemLeaf;
    }

    public void setIsItemLeaf(Integer isItemLeaf) {
        this.isItemLeaf = isItemLeaf;
    }

    /**
     * orderCode and parentOrderCode are independent strings; nothing ensures the parent code is
     * set or differs from this one.
     */
    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getParentOrderCode() {
        return parentOrderCode;
    }

    public void setParentOrderCode(String parentOrderCode) {
        this.parentOrderCode = parentOrderCode;
    }

    /**
     * merchantId, merchantType and merchantAmount are independent; setting the id neither clears
     * nor reloads the other two.
     */
    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    /**
     * Returned exactly as stored; merchantCurrencyRate is never applied here, so any conversion of
     * this amount happens in the caller.
     */
    public BigDecimal getMerchantAmount() {
        return merchantAmount;
    }

    public void setMerchantAmount(BigDecimal merchantAmount) {
        this.merchantAmount = merchantAmount;
    }

    public BigDecimal getMerchantCurrencyRate() {
        return merchantCurrencyRate;
    }

    /**
     * Stores the rate reference directly; BigDecimal is immutable, so the caller's instance and
     * this field can share it without either seeing changes from the other.
     */
    public void setMerchantCurrencyRate(BigDecimal merchantCurrencyRate) {
        this.merchantCurrencyRate = merchantCurrencyRate;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getMpId() {
        return mpId;
    }

    public void setMpId(Long mpId) {
        this.mpId = mpId;
    }

    public Long getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(Long channelProductId) {
        this.channelProductId = channelProductId;
    }

    public Long getOriginalMpId() {
        return originalMpId;
    }

    /**
     * Stored apart from mpId; setting mpId never copies the old value here, so a caller must
     * record it explicitly.
     */
    public void setOriginalMpId(Long originalMpId) {
        this.originalMpId = originalMpId;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Not computed from productPriceFinal and productItemNum: all three are set separately, so
     * after changing the quantity from 2 to 3 the stored total still reflects 2 until
     * setProductItemAmount is called.
     */
    public BigDecimal getProductItemAmount() {
        return productItemAmount;
    }

    public void setProductItemAmount(BigDecimal productItemAmount) {
        this.productItemAmount = productItemAmount;
    }

    public BigDecimal getProductPriceFinal() {
        return productPriceFinal;
    }

    public void setProductPriceFinal(BigDecimal productPriceFinal) {
        this.productPriceFinal = productPriceFinal;
    }

    public String getProductItemCurrency() {
        return productItemCurrency;
    }

    /**
     * Accepts any string, including null or a code outside the listed ones; nothing checks that it
     * agrees with productItemCurrencyRate.
     */
    public void setProductItemCurrency(String productItemCurrency) {
        this.productItemCurrency = productItemCurrency;
    }

    public BigDecimal getProductItemCurrencyRate() {
        return productItemCurrencyRate;
    }

    public void setProductItemCurrencyRate(BigDecimal productItemCurrencyRate) {
        this.productItemCurrencyRate = productItemCurrencyRate;
    }

    public Integer getProductItemNum() {
        return productItemNum;
    }

    /**
     * A null quantity is stored as is; arithmetic that unboxes the result of getProductItemNum
     * then throws NullPointerException.
     */
    public void setProductItemNum(Integer productItemNum) {
        this.productItemNum = productItemNum;
    }

    public String getProductCname() {
        return productCname;
    }

    public void setProductCname(String productCname) {
        this.productCname = productCname;
    }

    public String getProductEname() {
        return productEname;
    }

    public void setProductEname(String productEname) {
        this.productEname = productEname;
    }

    public String getProductPicPath() {
        return productPicPath;
    }

    /**
     * The path is stored verbatim; no format check runs.
     */
    public void setProductPicPath(String productPicPath) {
        this.productPicPath = productPicPath;
    }

    public Long getProductVersionNo() {
        return productVersionNo;
    }

    public void setProductVersionNo(Long productVersionNo) {
        this.productVersionNo = productVersionNo;
    }

    public Integer getProductSaleType() {
        return productSaleType;
    }

    public void setProductSaleType(Integer productSaleType) {
        this.productSaleType = productSaleType;
    }

    /**
     * Each of the price fields that follow is stored on its own; setting one never recomputes,
     * rounds or checks another.
     */
    public BigDecimal getProductPriceOriginal() {
        return productPriceOriginal;
    }

    public void setProductPriceOriginal(BigDecimal productPriceOriginal) {
        this.productPriceOriginal = productPriceOriginal;
    }

    public BigDecimal getProductPriceMarket() {
        return productPriceMarket;
    }

    public void setProductPriceMarket(BigDecimal productPriceMarket) {
        this.productPriceMarket = productPriceMarket;
    }

    public BigDecimal getProductPriceSale() {
        return productPriceSale;
    }

    public void setProductPriceSale(BigDecimal productPriceSale) {
        this.productPriceSale = productPriceSale;
    }

    public BigDecimal getProductPriceSettle() {
        return productPriceSettle;
    }

    public void setProductPriceSettle(BigDecimal productPriceSettle) {
        this.productPriceSettle = productPriceSettle;
    }

    public BigDecimal getProductPriceOut() {
        return productPriceOut;
    }

    public void setProductPriceOut(BigDecimal productPriceOut) {
        this.productPriceOut = productPriceOut;
    }

    public BigDecimal getProductPricePurchasing() {
        return productPricePurchasing;
    }

    public void setProductPricePurchasing(BigDecimal productPricePurchasing) {
        this.productPricePurchasing = productPricePurchasing;
    }

    /**
     * Returns the stored code unchanged; no enum or range check maps it, so a value outside the
     * listed codes passes through.
     */
    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * Separate from productType and buyType; the three codes are never cross-checked.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Points values are BigDecimal like the money fields, so fractional counts are representable;
     * none is derived from another, and pmNeedPointsTotal is not computed from pmNeedPoints.
     */
    public BigDecimal getPmNeedPoints() {
        return pmNeedPoints;
    }

    public void setPmNeedPoints(BigDecimal pmNeedPoints) {
        this.pmNeedPoints = pmNeedPoints;
    }

    public BigDecimal getPmNeedPointsTotal() {
        return pmNeedPointsTotal;
    }

    public void setPmNeedPointsTotal(BigDecimal pmNeedPointsTotal) {
        this.pmNeedPointsTotal = pmNeedPointsTotal;
    }

    public BigDecimal getPmUsedMoney() {
        return pmUsedMoney;
    }

    public void setPmUsedMoney(BigDecimal pmUsedMoney) {
        this.pmUsedMoney = pmUsedMoney;
    }

    public BigDecimal getPmGivePoints() {
        return pmGivePoints;
    }

    public void setPmGivePoints(BigDecimal pmGivePoints) {
        this.pmGivePoints = pmGivePoints;
    }

    public BigDecimal getPmUsedPoints() {
        return pmUsedPoints;
    }

    public void setPmUsedPoints(BigDecimal pmUsedPoints) {
        this.pmUsedPoints = pmUsedPoints;
    }

    /**
     * Boxed Long, so unlike frozenRealStockNum it can be null, which a reader must handle before
     * unboxing.
     */
    public Long getFrozenVirtalStockNum() {
        return frozenVirtalStockNum;
    }

    public void setFrozenVirtalStockNum(Long frozenVirtalStockNum) {
        this.frozenVirtalStockNum = frozenVirtalStockNum;
    }

    /**
     * Primitive int: a new instance reports 0 rather than null, so an unset value cannot be told
     * apart from a real zero.
     */
    public int getFrozenRealStockNum() {
        return frozenRealStockNum;
    }

    /**
     * Takes an int, so passing a null Integer unboxes at the call and throws NullPointerException
     * before this setter runs.
     */
    public void setFrozenRealStockNum(int frozenRealStockNum) {
        this.frozenRealStockNum = frozenRealStockNum;
    }

    public Integer getVirtualStockStatus() {
        return virtualStockStatus;
    }

    /**
     * Stores any Integer, including null and codes beyond those listed in the field comment.
     */
    public void setVirtualStockStatus(Integer virtualStockStatus) {
        this.virtualStockStatus = virtualStockStatus;
    }

    public BigDecimal getProductGrossWeight() {
        return productGrossWeight;
    }

    /**
     * Weight and volume are stored as given; nothing here scales or totals them by productItemNum.
     */
    public void setProductGrossWeight(BigDecimal productGrossWeight) {
        this.productGrossWeight = productGrossWeight;
    }

    public BigDecimal getProductVolume() {
        return productVolume;
    }

    public void setProductVolume(BigDecimal productVolume) {
        this.productVolume = productVolume;
    }

    /**
     * A link to another item id by value only; nothing here resolves it or checks that it differs
     * from this item's own id.
     */
    public Long getBindingSoItemId() {
        return bindingSoItemId;
    }

    public void setBindingSoItemId(Long bindingSoItemId) {
        this.bindingSoItemId = bindingSoItemId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * isAvailable and isDeleted are independent flags; nothing prevents an item from being marked
     * both available and deleted.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    /**
     * Plain data for optimistic locking; this class never increments or compares it, so any
     * version check happens where the value is read back.
     */
    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * The Boolean field isChange is exposed as getChange/setChange, so JavaBeans introspection
     * names the property change, not isChange; the getter may return null.
     */
    public Boolean getChange() {
        return isChange;
    }

    /**
     * Assigns without this. because the parameter name change differs from the field name
     * isChange.
     */
    public void setChange(Boolean change) {
        isChange = change;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Kept as an unparsed string; no date or time format is enforced.
     */
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    /**
     * Stored as an unvalidated string.
     */
    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Returned as stored; the class does not require sourceId to be set when this type is
     * non-zero.
     */
    public Integer getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(Integer spreadType) {
        this.spreadType = spreadType;
    }

    /**
     * Accessors for productItemBeforeAmount sit here, after the distribution fields, and toString
     * prints it at the same point rather than where the field is declared.
     */
    public BigDecimal getProductItemBeforeAmount() {
        return productItemBeforeAmount;
    }

    public void setProductItemBeforeAmount(BigDecimal productItemBeforeAmount) {
        this.productItemBeforeAmount = productItemBeforeAmount;
    }

    /**
     * The tax totals and their per-field counterparts below are stored separately; exciseTaxAmount
     * is not computed from exciseTax and the quantity, nor is any tax folded into
     * productItemAmount.
     */
    public BigDecimal getExciseTaxAmount() {
        return exciseTaxAmount;
    }

    public void setExciseTaxAmount(BigDecimal exciseTaxAmount) {
        this.exciseTaxAmount = exciseTaxAmount;
    }

    public BigDecimal getIncrementTaxAmount() {
        return incrementTaxAmount;
    }

    public void setIncrementTaxAmount(BigDecimal incrementTaxAmount) {
        this.incrementTaxAmount = incrementTaxAmount;
    }

    public BigDecimal getCustomsDutiesAmount() {
        return customsDutiesAmount;
    }

    public void setCustomsDutiesAmount(BigDecimal customsDutiesAmount) {
        this.customsDutiesAmount = customsDutiesAmount;
    }

    public BigDecimal getExciseTax() {
        return exciseTax;
    }

    public void setExciseTax(BigDecimal exciseTax) {
        this.exciseTax = exciseTax;
    }

    public BigDecimal getIncrementTax() {
        return incrementTax;
    }

    public void setIncrementTax(BigDecimal incrementTax) {
        this.incrementTax = incrementTax;
    }

    public BigDecimal getCustomsDuties() {
        return customsDuties;
    }

    public void setCustomsDuties(BigDecimal customsDuties) {
        this.customsDuties = customsDuties;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    /**
     * Any Integer is accepted; the two codes in the field comment are not enforced.
     */
    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    /**
     * This item's template id and warehouseFreightTemplateId are held side by side; the class
     * never chooses between them, so a caller decides which takes effect.
     */
    public Long getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(Long freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public Long getWarehouseFreightTemplateId() {
        return warehouseFreightTemplateId;
    }

    public void setWarehouseFreightTemplateId(Long warehouseFreightTemplateId) {
        this.warehouseFreightTemplateId = warehouseFreightTemplateId;
    }

    public Long getReferrerUserId() {
        return referrerUserId;
    }

    public void setReferrerUserId(Long referrerUserId) {
        this.referrerUserId = referrerUserId;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setting code does not touch barCode, thirdMerchantProductCode or mpId; each identifier is
     * kept separately.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    public BigDecimal getProductPriceBeforeFinal() {
        return productPriceBeforeFinal;
    }

    /**
     * Stored independently of productPriceFinal; neither replaces the other when set.
     */
    public void setProductPriceBeforeFinal(BigDecimal productPriceBeforeFinal) {
        this.productPriceBeforeFinal = productPriceBeforeFinal;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * categoryId and categoryName are set separately, so a changed id keeps the old name until
     * setCategoryName is also called; the same holds for brandId and brandName.
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(Integer freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * A null period stays null; nothing here treats it as zero.
     */
    public Integer getGuaranteeDays() {
        return guaranteeDays;
    }

    public void setGuaranteeDays(Integer guaranteeDays) {
        this.guaranteeDays = guaranteeDays;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSoItemUnique() {
        return soItemUnique;
    }

    /**
     * Not generated or validated here; instances carrying the same value are still distinct
     * objects and unequal under equals.
     */
    public void setSoItemUnique(String soItemUnique) {
        this.soItemUnique = soItemUnique;
    }

    public Integer getReturnDays() {
        return returnDays;
    }

    /**
     * Day counts are boxed, so null stays distinct from 0 days; negative values are not rejected.
     */
    public void setReturnDays(Integer returnDays) {
        this.returnDays = returnDays;
    }

    public Integer getReplacementDays() {
        return replacementDays;
    }

    public void setReplacementDays(Integer replacementDays) {
        this.replacementDays = replacementDays;
    }

    public Integer getReturnDaysSource() {
        return returnDaysSource;
    }

    /**
     * The source code is independent of the day count it describes; setting one leaves the other
     * unchanged.
     */
    public void setReturnDaysSource(Integer returnDaysSource) {
        this.returnDaysSource = returnDaysSource;
    }

    public Integer getReplacementDaysSource() {
        return replacementDaysSource;
    }

    public void setReplacementDaysSource(Integer replacementDaysSource) {
        this.replacementDaysSource = replacementDaysSource;
    }

    public String getMpModel() {
        return mpModel;
    }

    public void setMpModel(String mpModel) {
        this.mpModel = mpModel;
    }

    public Integer getIsOnlySaleInB2c() {
        return isOnlySaleInB2c;
    }

    /**
     * Integer flag stored as given; nothing maps it to a Boolean, so null, 0 and 1 all remain
     * distinct.
     */
    public void setIsOnlySaleInB2c(Integer isOnlySaleInB2c) {
        this.isOnlySaleInB2c = isOnlySaleInB2c;
    }

    /**
     * Builds a single-line text of every field by hand rather than by reflection, so adding or
     * renaming a field means editing this method too.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and others printed bare through string
        // concatenation, so a null orderCode prints orderCode='null' while a null id prints
        // id=null; quotes inside a value are not escaped, and a rate set as new BigDecimal("6.50")
        // prints 6.50.
        return "NewGoodsVO{" +
                "id=" + id +
                ", parentSoItemId=" + parentSoItemId +
                ", isItemLeaf=" + isItemLeaf +
                ", orderCode='" + orderCode + '\'' +
                ", parentOrderCode='" + parentOrderCode + '\'' +
                ", merchantId=" + merchantId +
                ", merchantType='" + merchantType + '\'' +
                ", merchantAmount=" + merchantAmount +
                ", merchantCurrencyRate=" + merchantCurrencyRate +
                ", productId=" + productId +
                ", mpId=" + mpId +
                ", channelProductId=" + channelProductId +
                ", originalMpId=" + originalMpId +
                ", warehouseId=" + warehouseId +
                ", productItemAmount=" + productItemAmount +
                ", productPriceFinal=" + productPriceFinal +
                ", productItemCurrency='" + productItemCurrency + '\'' +
                ", productItemCurrencyRate=" + productItemCurrencyRate +
                ", productItemNum=" + productItemNum +
                ", productCname='" + productCname + '\'' +
                ", productEname='" + productEname + '\'' +
                ", productPicPath='" + productPicPath + '\'' +
                ", productVersionNo=" + productVersionNo +
                ", productSaleType=" + productSaleType +
                ", productPriceOriginal=" + productPriceOriginal +
                ", productPriceMarket=" + productPriceMarket +
                ", productPriceSale=" + productPriceSale +
                ", productPriceSettle=" + productPriceSettle +
                ", productPriceOut=" + productPriceOut +
                ", productPricePurchasing=" + productPricePurchasing +
                ", buyType=" + buyType +
                ", productType=" + productType +
                ", type=" + type +
                ", pmNeedPoints=" + pmNeedPoints +
                ", pmNeedPointsTotal=" + pmNeedPointsTotal +
                ", pmUsedMoney=" + pmUsedMoney +
                ", pmGivePoints=" + pmGivePoints +
                ", pmUsedPoints=" + pmUsedPoints +
                ", frozenVirtalStockNum=" + frozenVirtalStockNum +
                ", frozenRealStockNum=" + frozenRealStockNum +
                ", virtualStockStatus=" + virtualStockStatus +
                ", productGrossWeight=" + productGrossWeight +
                ", productVolume=" + productVolume +
                ", bindingSoItemId=" + bindingSoItemId +
                ", commentId=" + commentId +
                ", isAvailable=" + isAvailable +
                ", isDeleted=" + isDeleted +
                ", versionNo=" + versionNo +
                ", isChange=" + isChange +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", deliveryMethod='" + deliveryMethod + '\'' +
                ", sourceId=" + sourceId +
                ", spreadType=" + spreadType +
                ", productItemBeforeAmount=" + productItemBeforeAmount +
                ", exciseTaxAmount=" + exciseTaxAmount +
                ", incrementTaxAmount=" + incrementTaxAmount +
                ", customsDutiesAmount=" + customsDutiesAmount +
                ", exciseTax=" + exciseTax +
                ", incrementTax=" + incrementTax +
                ", customsDuties=" + customsDuties +
                ", businessType=" + businessType +
                ", freightTemplateId=" + freightTemplateId +
                ", warehouseFreightTemplateId=" + warehouseFreightTemplateId +
                ", referrerUserId=" + referrerUserId +
                ", code='" + code + '\'' +
                ", thirdMerchantProductCode='" + thirdMerchantProductCode + '\'' +
                ", standard='" + standard + '\'' +
                ", material='" + material + '\'' +
                ", unit='" + unit + '\'' +
                ", placeOfOrigin='" + placeOfOrigin + '\'' +
                ", productPriceBeforeFinal=" + productPriceBeforeFinal +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", freeShipping=" + freeShipping +
                ", guaranteeDays=" + guaranteeDays +
                ", barCode='" + barCode + '\'' +
                ", soItemUnique='" + soItemUnique + '\'' +
                ", returnDays=" + returnDays +
                ", replacementDays=" + replacementDays +
                ", returnDaysSource=" + returnDaysSource +
                ", replacementDaysSource=" + replacementDaysSource +
                ", mpModel='" + mpModel + '\'' +
                ", isOnlySaleInB2c=" + isOnlySaleInB2c +
                '}';
    }
}
