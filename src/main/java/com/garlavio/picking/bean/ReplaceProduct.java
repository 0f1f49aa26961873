/*
 * A serializable record describing a product that can be offered as a replacement. It holds
 * identifiers, stock levels, price, names, an image link and the number of items picked. All
 * access goes through plain getters and setters with no validation or defaults, so every field
 * keeps its Java default until something sets it: 0 for numbers and null for strings.
 */
package com.garlavio.picking.bean;

import java.io.Serializable;

/**
 * 可替换商品实体类
 */
public class ReplaceProduct implements Serializable {

    /**
     * Weight and price are held as double, so sums or comparisons of these values are subject to
     * binary floating-point rounding.
     */
    private double productGrossWeight;//商品重量
    private String brandCode;//品牌Code
    private long brandId;//品牌ID
    private long categoryId;//分类ID
    /**
     * Unlike categoryId, this id is kept as a String, so it cannot be compared directly with the
     * long category ids elsewhere.
     */
    private String merchantCategoryId;//商家商品类目主键ID
    private long merchantId;//商家主键ID
    private long mpId;//商家商品主键ID
    private long productId;//基准商品主键ID
    private String barCode;//条形码
    private int saleType; //销售类型
    /**
     * The stock fields are independent ints, and nothing here checks that they are non-negative or
     * relate to one another.
     */
    private int realStockNum;//可用库存
    private int realFrozenStockNum;//冻结库存
    private int stockNumAlarmLevel;//最小安全库存量
    private String thirdMerchantProductCode;//商家商品编码
    private double merchantProductPrice;//商家商品价格
    private String code;//编码
    private String chineseName;//中文名
    private String englishName;//英文名
    private String url;   //商品图片
    /**
     * Setting this field does not touch any of the stock fields. Any check of the picked count
     * against available stock has to happen in the caller.
     */
    private int mReplaceNumber;//拣货几件

    public double getProductGrossWeight() {
        return productGrossWeight;
    }

    public void setProductGrossWeight(double productGrossWeight) {
        this.productGrossWeight = productGrossWeight;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getMerchantCategoryId() {
        return merchantCategoryId;
    }

    public void setMerchantCategoryId(String merchantCategoryId) {
        this.merchantCategoryId = merchantCategoryId;
    }

    /**
     * Unlike ProductModel.getBarCode, this getter returns null when no barcode was set, so callers
     * must handle null themselves.
     */
    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public long getMpId() {
        return mpId;
    }

    public void setMpId(long mpId) {
        this.mpId = mpId;
    }

    public int getRealStockNum() {
        return realStockNum;
    }

    public void setRealStockNum(int realStockNum) {
        this.realStockNum = realStockNum;
    }

    public int getRealFrozenStockNum() {
        return realFrozenStockNum;
    }

    public void setRealFrozenStockNum(int realFrozenStockNum) {
        this.realFrozenStockNum = realFrozenStockNum;
    }

    public int getStockNumAlarmLevel() {
        return stockNumAlarmLevel;
    }

    public void setStockNumAlarmLevel(int stockNumAlarmLevel) {
        this.stockNumAlarmLevel = stockNumAlarmLevel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public double getMerchantProductPrice() {
        return merchantProductPrice;
    }

    public void setMerchantProductPrice(double merchantProductPrice) {
        this.merchantProductPrice = merchantProductPrice;
    }

    public String getThirdMerchantProductCode() {
        return thirdMerchantProductCode;
    }

    public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
        this.thirdMerchantProductCode = thirdMerchantProductCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessor names keep the m prefix. JavaBeans-style introspection therefore sees a
     * property named mReplaceNumber, not replaceNumber.
     */
    public int getmReplaceNumber() {
        return mReplaceNumber;
    }

    public void setmReplaceNumber(int mReplaceNumber) {
        this.mReplaceNumber = mReplaceNumber;
    }
}
