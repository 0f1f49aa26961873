/*
 * Holds the parsed result of a goods detail lookup: a response envelope with a status code,
 * messages, error details, a total count and a list of DataBean product records. The outer object
 * and each DataBean are plain mutable holders with no logic. Every getter returns its field as
 * stored, and every setter overwrites it without any check or conversion. Nothing ties total to
 * the size of data, and nothing keeps the outer code in step with each record's own code. A new
 * instance has null strings and lists, zero numbers and false flags until something sets them.
 */
package com.garlavio.picking.data.picking.result;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled one
 * field at a time through the setters.
 */
public class GoodsDetailResult {

    /**
     * The status code is kept as a String rather than a number, so callers must compare it with
     * equals, and text such as a leading zero is kept exactly as received.
     */
    private String code;
    /**
     * The message and errMsg fields are independent: setting one never fills or clears the other,
     * so a caller reading errors may need to check both.
     */
    private String message;
    private String errMsg;
    /**
     * Stores error detail text as a single String, unchanged; nothing here parses or splits it.
     */
    private String stackTrace;
    /**
     * Defaults to 0 and is never computed from data; for example, data may hold 3 records while
     * total is 40, or data may be null while total is non-zero.
     */
    private int total;
    private String trace;
    /**
     * Null until setData is called, so callers must check for null before iterating, not just for
     * an empty list.
     */
    private List<DataBean> data;

    /**
     * Returns the envelope code, which is a separate field from the code on each DataBean.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Accepts any int, including negative values; no bound is enforced.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Returns the same list object this result holds, so adding or removing elements through it
     * changes this result as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference it is given, not a copy, so later changes to the caller's list show up
     * here, and passing null clears the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a record can be created with new GoodsDetailResult.DataBean() without an
     * enclosing result and holds no reference back to one. Every field is a plain value with a
     * matching getter and setter and no derived or linked state.
     */
    public static class DataBean {
        /**
         * The paging values currentPage, itemsPerPage and startItem are stored side by side but
         * never computed from each other; for example, setting currentPage to 2 and itemsPerPage
         * to 20 leaves startItem at whatever was last set.
         */
        private int currentPage;
        private int itemsPerPage;
        private String yellowLabel;
        /**
         * The weight and grossWeight fields are Strings, while netWeight is a double, so any
         * arithmetic across them first needs a parse that can fail on non-numeric text.
         */
        private String weight;
        private String mpFlag;
        private String thirdMPCode;
        /**
         * Kept as a long, unlike companyId, which is an int and cannot hold values above
         * 2147483647.
         */
        private long id;
        /**
         * This int is independent of the boolean weighingGoods field; neither setter updates the
         * other, so the two can disagree.
         */
        private int isWeighted;
        private String name;
        private String mpName;
        /**
         * This record-level code has no link to the envelope code of the enclosing result.
         */
        private String code;
        private String searchContent;
        /**
         * Stored as a double, so decimal fractions such as 0.1 are held only approximately in
         * binary floating point; exact money sums need care.
         */
        private double discount;
        private String customsMerchantRecordNo;
        private String calculationUnit;
        /**
         * The merchant identifiers use mixed types: merchantId is a long, while currentMerchantId
         * and subMerchantId are Strings, so comparing them needs an explicit conversion.
         */
        private long merchantId;
        private String currentMerchantId;
        private String subMerchantId;
        /**
         * As an int, this defaults to 0, which cannot be told apart from an explicit 0.
         */
        private int companyId;
        private String brandName;
        private String categoryId;
        private String categoryName;
        /**
         * Despite the name, codeList and thirdCodeList each hold a single String; any splitting
         * into parts happens outside this class.
         */
        private String codeList;
        private String thirdCodeList;
        private String merchantProductPictureUrl;
        private String pictureName;
        /**
         * The status and managementState fields are plain ints with no range checks, and an unset
         * value reads as 0.
         */
        private int status;
        private int managementState;
        private String boxSpecifications;
        private String shortcutPurchase;
        private String productMaterial;
        /**
         * The five ext fields are free-form Strings with no structure imposed here.
         */
        private String ext1;
        private String ext2;
        private String ext3;
        private String ext4;
        private String ext5;
        private String seriesAttributes;
        private String relateMPFlag;
        /**
         * This field is a single String, not a collection of records.
         */
        private String merchantProductList;
        private String saleType;
        private String grossWeight;
        /**
         * This double defaults to 0.0 when never set, while the String weight fields default to
         * null, so the two kinds of field report absence differently.
         */
        private double netWeight;
        private String standard;
        private String cateTreeNodeIds;
        /**
         * The three long identifiers productBrandId, productId and merchantCateTreeNodeId default
         * to 0, whereas the String identifiers around them default to null.
         */
        private long productBrandId;
        private long productId;
        private long merchantCateTreeNodeId;
        private String merchantSeriesId;
        private String chineseName;
        private String englishName;
        private String isVisible;
        private String subtitle;
        private String warehouseMerchantNo;
        private String supplierId;
        private String type;
        private String remark;
        /**
         * The sale and purchase prices are Strings, while merchantProductPrice is a double; no
         * conversion or consistency check runs between them.
         */
        private String salePrice;
        private String saleTaxRate;
        private double merchantProductPrice;
        /**
         * The day counts for returns, replacements and guarantees are Strings, so a caller wanting
         * numbers must parse them and handle null or non-numeric text.
         */
        private String returnDays;
        private String replacementDays;
        private String guaranteeDays;
        /**
         * The is-prefixed flags from here through isDescription are Strings, not booleans, so any
         * text can be stored and callers must compare exact values.
         */
        private String isVatInvoice;
        private String isVipCard;
        private String isEnableShelflife;
        private String shelflifeDays;
        private String isVendible;
        private String isVoice;
        private String isAvailable;
        private String merchantBrandId;
        private String purchasePrice;
        private String isPriture;
        private String isDescription;
        private String freightAttribute;
        private String taxNo;
        private String eanNo;
        /**
         * The barCode and barCodeLike fields are separate values; setting one does not fill the
         * other.
         */
        private String barCode;
        private String barCodeLike;
        /**
         * Length, width, height and volume are all Strings, and volume is never computed from the
         * other three.
         */
        private String merchantProdLength;
        private String merchantProdWidth;
        private String merchantProdHeight;
        private String merchantProdVolume;
        private String placeOfOrigin;
        private String copyType;
        private String freightTemplateId;
        private String mpModel;
        private String oemCode;
        private String mpSource;
        private String thirdMerchantProductCode;
        private String subStatus;
        private String productCode;
        /**
         * The salesstateOn and salesstateOff fields are independent ints, so both can hold
         * non-zero values at once; nothing here makes them exclusive.
         */
        private int salesstateOn;
        private int salesstateOff;
        /**
         * The fields productCodeList, merchantProductIdList and snCodeList are single Strings,
         * despite their names.
         */
        private String productCodeList;
        private String merchantProductIdList;
        private int modelType;
        private String snCodeList;
        /**
         * The int typeOfProduct and the String typeOfProductNotEqu are stored separately and never
         * cross-checked.
         */
        private int typeOfProduct;
        private String typeOfProductNotEqu;
        /**
         * These are ints, not booleans, so values other than 0 and 1 can be stored.
         */
        private int hasService;
        private int hasComponent;
        /**
         * The stock values are Strings, so numeric comparisons need parsing first.
         */
        private String safetyStock;
        private String offLineSafeStockRate;
        /**
         * This is the only boolean field in the record; it defaults to false when never set.
         */
        private boolean weighingGoods;
        private int startItem;
        /**
         * The wildcard element type means callers can read elements only as Object and cannot add
         * non-null elements through this reference.
         */
        private List<?> merchantIds;
        private List<?> productIds;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getItemsPerPage() {
            return itemsPerPage;
        }

        public void setItemsPerPage(int itemsPerPage) {
            this.itemsPerPage = itemsPerPage;
        }

        public String getYellowLabel() {
            return yellowLabel;
        }

        public void setYellowLabel(String yellowLabel) {
            this.yellowLabel = yellowLabel;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getMpFlag() {
            return mpFlag;
        }

        public void setMpFlag(String mpFlag) {
            this.mpFlag = mpFlag;
        }

        public String getThirdMPCode() {
            return thirdMPCode;
        }

        public void setThirdMPCode(String thirdMPCode) {
            this.thirdMPCode = thirdMPCode;
        }

        /**
         * Returns a primitive long, so an unset id reads as 0 rather than null.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * The getter for isWeighted keeps the get prefix, so the bean property name is isWeighted
         * and the value is an int, not a boolean.
         */
        public int getIsWeighted() {
            return isWeighted;
        }

        public void setIsWeighted(int isWeighted) {
            this.isWeighted = isWeighted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMpName() {
            return mpName;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSearchContent() {
            return searchContent;
        }

        public void setSearchContent(String searchContent) {
            this.searchContent = searchContent;
        }

        /**
         * Returns the stored double unchanged; no rounding is applied.
         */
        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public String getCustomsMerchantRecordNo() {
            return customsMerchantRecordNo;
        }

        public void setCustomsMerchantRecordNo(String customsMerchantRecordNo) {
            this.customsMerchantRecordNo = customsMerchantRecordNo;
        }

        public String getCalculationUnit() {
            return calculationUnit;
        }

        public void setCalculationUnit(String calculationUnit) {
            this.calculationUnit = calculationUnit;
        }

        /**
         * Returns the numeric merchant id, which is separate from the String held by
         * getCurrentMerchantId.
         */
        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getCurrentMerchantId() {
            return currentMerchantId;
        }

        public void setCurrentMerchantId(String currentMerchantId) {
            this.currentMerchantId = currentMerchantId;
        }

        public String getSubMerchantId() {
            return subMerchantId;
        }

        public void setSubMerchantId(String subMerchantId) {
            this.subMerchantId = subMerchantId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Returns the raw String exactly as stored; no list parsing happens here.
         */
        public String getCodeList() {
            return codeList;
        }

        public void setCodeList(String codeList) {
            this.codeList = codeList;
        }

        public String getThirdCodeList() {
            return thirdCodeList;
        }

        public void setThirdCodeList(String thirdCodeList) {
            this.thirdCodeList = thirdCodeList;
        }

        public String getMerchantProductPictureUrl() {
            return merchantProductPictureUrl;
        }

        public void setMerchantProductPictureUrl(String merchantProductPictureUrl) {
            this.merchantProductPictureUrl = merchantProductPictureUrl;
        }

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        /**
         * Returns 0 both when status was never set and when it was set to 0.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getManagementState() {
            return managementState;
        }

        public void setManagementState(int managementState) {
            this.managementState = managementState;
        }

        public String getBoxSpecifications() {
            return boxSpecifications;
        }

        public void setBoxSpecifications(String boxSpecifications) {
            this.boxSpecifications = boxSpecifications;
        }

        public String getShortcutPurchase() {
            return shortcutPurchase;
        }

        public void setShortcutPurchase(String shortcutPurchase) {
            this.shortcutPurchase = shortcutPurchase;
        }

        public String getProductMaterial() {
            return productMaterial;
        }

        public void setProductMaterial(String productMaterial) {
            this.productMaterial = productMaterial;
        }

        public String getExt1() {
            return ext1;
        }

        public void setExt1(String ext1) {
            this.ext1 = ext1;
        }

        public String getExt2() {
            return ext2;
        }

        public void setExt2(String ext2) {
            this.ext2 = ext2;
        }

        public String getExt3() {
            return ext3;
        }

        public void setExt3(String ext3) {
            this.ext3 = ext3;
        }

        public String getExt4() {
            return ext4;
        }

        public void setExt4(String ext4) {
            this.ext4 = ext4;
        }

        public String getExt5() {
            return ext5;
        }

        public void setExt5(String ext5) {
            this.ext5 = ext5;
        }

        public String getSeriesAttributes() {
            return seriesAttributes;
        }

        public void setSeriesAttributes(String seriesAttributes) {
            this.seriesAttributes = seriesAttributes;
        }

        public String getRelateMPFlag() {
            return relateMPFlag;
        }

        public void setRelateMPFlag(String relateMPFlag) {
            this.relateMPFlag = relateMPFlag;
        }

        /**
         * Returns a String, not a list, even though the name suggests a collection.
         */
        public String getMerchantProductList() {
            return merchantProductList;
        }

        public void setMerchantProductList(String merchantProductList) {
            this.merchantProductList = merchantProductList;
        }

        public String getSaleType() {
            return saleType;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public String getGrossWeight() {
            return grossWeight;
        }

        public void setGrossWeight(String grossWeight) {
            this.grossWeight = grossWeight;
        }

        /**
         * Returns 0.0 when never set, so a caller cannot tell a missing weight from a zero weight.
         */
        public double getNetWeight() {
            return netWeight;
        }

        public void setNetWeight(double netWeight) {
            this.netWeight = netWeight;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getCateTreeNodeIds() {
            return cateTreeNodeIds;
        }

        public void setCateTreeNodeIds(String cateTreeNodeIds) {
            this.cateTreeNodeIds = cateTreeNodeIds;
        }

        public long getProductBrandId() {
            return productBrandId;
        }

        public void setProductBrandId(long productBrandId) {
            this.productBrandId = productBrandId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public long getMerchantCateTreeNodeId() {
            return merchantCateTreeNodeId;
        }

        public void setMerchantCateTreeNodeId(long merchantCateTreeNodeId) {
            this.merchantCateTreeNodeId = merchantCateTreeNodeId;
        }

        public String getMerchantSeriesId() {
            return merchantSeriesId;
        }

        public void setMerchantSeriesId(String merchantSeriesId) {
            this.merchantSeriesId = merchantSeriesId;
        }

        public String getChineseName() {
            return chineseName;
        }

        public void setChineseName(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        /**
         * Returns String text, so checks must compare exact values rather than test a boolean.
         */
        public String getIsVisible() {
            return isVisible;
        }

        public void setIsVisible(String isVisible) {
            this.isVisible = isVisible;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getWarehouseMerchantNo() {
            return warehouseMerchantNo;
        }

        public void setWarehouseMerchantNo(String warehouseMerchantNo) {
            this.warehouseMerchantNo = warehouseMerchantNo;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSaleTaxRate() {
            return saleTaxRate;
        }

        public void setSaleTaxRate(String saleTaxRate) {
            this.saleTaxRate = saleTaxRate;
        }

        /**
         * Returns the double price unchanged and does not read salePrice.
         */
        public double getMerchantProductPrice() {
            return merchantProductPrice;
        }

        public void setMerchantProductPrice(double merchantProductPrice) {
            this.merchantProductPrice = merchantProductPrice;
        }

        public String getReturnDays() {
            return returnDays;
        }

        public void setReturnDays(String returnDays) {
            this.returnDays = returnDays;
        }

        public String getReplacementDays() {
            return replacementDays;
        }

        public void setReplacementDays(String replacementDays) {
            this.replacementDays = replacementDays;
        }

        public String getGuaranteeDays() {
            return guaranteeDays;
        }

        public void setGuaranteeDays(String guaranteeDays) {
            this.guaranteeDays = guaranteeDays;
        }

        public String getIsVatInvoice() {
            return isVatInvoice;
        }

        public void setIsVatInvoice(String isVatInvoice) {
            this.isVatInvoice = isVatInvoice;
        }

        public String getIsVipCard() {
            return isVipCard;
        }

        public void setIsVipCard(String isVipCard) {
            this.isVipCard = isVipCard;
        }

        public String getIsEnableShelflife() {
            return isEnableShelflife;
        }

        public void setIsEnableShelflife(String isEnableShelflife) {
            this.isEnableShelflife = isEnableShelflife;
        }

        public String getShelflifeDays() {
            return shelflifeDays;
        }

        public void setShelflifeDays(String shelflifeDays) {
            this.shelflifeDays = shelflifeDays;
        }

        public String getIsVendible() {
            return isVendible;
        }

        public void setIsVendible(String isVendible) {
            this.isVendible = isVendible;
        }

        public String getIsVoice() {
            return isVoice;
        }

        public void setIsVoice(String isVoice) {
            this.isVoice = isVoice;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }

        public String getMerchantBrandId() {
            return merchantBrandId;
        }

        public void setMerchantBrandId(String merchantBrandId) {
            this.merchantBrandId = merchantBrandId;
        }

        public String getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(String purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public String getIsPriture() {
            return isPriture;
        }

        public void setIsPriture(String isPriture) {
            this.isPriture = isPriture;
        }

        public String getIsDescription() {
            return isDescription;
        }

        public void setIsDescription(String isDescription) {
            this.isDescription = isDescription;
        }

        public String getFreightAttribute() {
            return freightAttribute;
        }

        public void setFreightAttribute(String freightAttribute) {
            this.freightAttribute = freightAttribute;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getEanNo() {
            return eanNo;
        }

        public void setEanNo(String eanNo) {
            this.eanNo = eanNo;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getBarCodeLike() {
            return barCodeLike;
        }

        public void setBarCodeLike(String barCodeLike) {
            this.barCodeLike = barCodeLike;
        }

        public String getMerchantProdLength() {
            return merchantProdLength;
        }

        public void setMerchantProdLength(String merchantProdLength) {
            this.merchantProdLength = merchantProdLength;
        }

        public String getMerchantProdWidth() {
            return merchantProdWidth;
        }

        public void setMerchantProdWidth(String merchantProdWidth) {
            this.merchantProdWidth = merchantProdWidth;
        }

        public String getMerchantProdHeight() {
            return merchantProdHeight;
        }

        public void setMerchantProdHeight(String merchantProdHeight) {
            this.merchantProdHeight = merchantProdHeight;
        }

        /**
         * Returns the stored volume text, which is not checked against the three dimensions.
         */
        public String getMerchantProdVolume() {
            return merchantProdVolume;
        }

        public void setMerchantProdVolume(String merchantProdVolume) {
            this.merchantProdVolume = merchantProdVolume;
        }

        public String getPlaceOfOrigin() {
            return placeOfOrigin;
        }

        public void setPlaceOfOrigin(String placeOfOrigin) {
            this.placeOfOrigin = placeOfOrigin;
        }

        public String getCopyType() {
            return copyType;
        }

        public void setCopyType(String copyType) {
            this.copyType = copyType;
        }

        public String getFreightTemplateId() {
            return freightTemplateId;
        }

        public void setFreightTemplateId(String freightTemplateId) {
            this.freightTemplateId = freightTemplateId;
        }

        public String getMpModel() {
            return mpModel;
        }

        public void setMpModel(String mpModel) {
            this.mpModel = mpModel;
        }

        public String getOemCode() {
            return oemCode;
        }

        public void setOemCode(String oemCode) {
            this.oemCode = oemCode;
        }

        public String getMpSource() {
            return mpSource;
        }

        public void setMpSource(String mpSource) {
            this.mpSource = mpSource;
        }

        public String getThirdMerchantProductCode() {
            return thirdMerchantProductCode;
        }

        public void setThirdMerchantProductCode(String thirdMerchantProductCode) {
            this.thirdMerchantProductCode = thirdMerchantProductCode;
        }

        public String getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        /**
         * Reads only salesstateOn; salesstateOff is untouched.
         */
        public int getSalesstateOn() {
            return salesstateOn;
        }

        public void setSalesstateOn(int salesstateOn) {
            this.salesstateOn = salesstateOn;
        }

        public int getSalesstateOff() {
            return salesstateOff;
        }

        public void setSalesstateOff(int salesstateOff) {
            this.salesstateOff = salesstateOff;
        }

        public String getProductCodeList() {
            return productCodeList;
        }

        public void setProductCodeList(String productCodeList) {
            this.productCodeList = productCodeList;
        }

        public String getMerchantProductIdList() {
            return merchantProductIdList;
        }

        public void setMerchantProductIdList(String merchantProductIdList) {
            this.merchantProductIdList = merchantProductIdList;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public String getSnCodeList() {
            return snCodeList;
        }

        public void setSnCodeList(String snCodeList) {
            this.snCodeList = snCodeList;
        }

        public int getTypeOfProduct() {
            return typeOfProduct;
        }

        public void setTypeOfProduct(int typeOfProduct) {
            this.typeOfProduct = typeOfProduct;
        }

        public String getTypeOfProductNotEqu() {
            return typeOfProductNotEqu;
        }

        public void setTypeOfProductNotEqu(String typeOfProductNotEqu) {
            this.typeOfProductNotEqu = typeOfProductNotEqu;
        }

        public int getHasService() {
            return hasService;
        }

        public void setHasService(int hasService) {
            this.hasService = hasService;
        }

        public int getHasComponent() {
            return hasComponent;
        }

        public void setHasComponent(int hasComponent) {
            this.hasComponent = hasComponent;
        }

        public String getSafetyStock() {
            return safetyStock;
        }

        public void setSafetyStock(String safetyStock) {
            this.safetyStock = safetyStock;
        }

        public String getOffLineSafeStockRate() {
            return offLineSafeStockRate;
        }

        public void setOffLineSafeStockRate(String offLineSafeStockRate) {
            this.offLineSafeStockRate = offLineSafeStockRate;
        }

        /**
         * Uses the is prefix allowed for a primitive boolean, so the bean property name is
         * weighingGoods.
         */
        public boolean isWeighingGoods() {
            return weighingGoods;
        }

        public void setWeighingGoods(boolean weighingGoods) {
            this.weighingGoods = weighingGoods;
        }

        /**
         * Returns startItem as last set; it is not derived from currentPage or itemsPerPage.
         */
        public int getStartItem() {
            return startItem;
        }

        public void setStartItem(int startItem) {
            this.startItem = startItem;
        }

        /**
         * Returns the held list itself, which may be null; its elements come back typed as Object.
         */
        public List<?> getMerchantIds() {
            return merchantIds;
        }

        /**
         * Accepts a list of any element type and keeps the reference without copying it.
         */
        public void setMerchantIds(List<?> merchantIds) {
            this.merchantIds = merchantIds;
        }

        public List<?> getProductIds() {
            return productIds;
        }

        /**
         * Keeps the given list reference, so later changes by the caller show up here; passing
         * null clears it.
         */
        public void setProductIds(List<?> productIds) {
            this.productIds = productIds;
        }
    }
}
