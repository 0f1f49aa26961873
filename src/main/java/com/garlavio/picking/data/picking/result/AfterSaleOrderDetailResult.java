/*
 * Converts the after-sale order detail response into the app's AfterSaleOrderDetail model. The
 * response body sits in the nested DataBean, and each entry of its returnItemList is a
 * ReturnItemListBean. getAfterSaleOrderDetail copies selected DataBean fields onto a fresh model
 * and turns each item into an AfterSaleProduct through getAfterSaleProductByReturnItemListBean.
 * DataBean also carries formatting helpers, such as the payment-type label and null-safe remark
 * and address getters, for callers that read the raw bean.
 */
package com.garlavio.picking.data.picking.result;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.bean.AfterSaleProduct;
import com.garlavio.picking.bean.PackageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for one after-sale order; the envelope fields come from BaseRequestBean, and
 * the payload is in data.
 */
public class AfterSaleOrderDetailResult extends BaseRequestBean {

    /**
     * Stays null when the response carried no body; the converter below checks for this before
     * reading any field.
     */
    public DataBean data;

    /**
     * Always returns a new model and never null; with data null the model is returned in its
     * default-constructed state, so callers must not treat a non-null result as proof that the
     * response held data.
     */
    public AfterSaleOrderDetail getAfterSaleOrderDetail() {
        AfterSaleOrderDetail afterSaleOrderDetail = new AfterSaleOrderDetail();
        if (data != null) {
            afterSaleOrderDetail.setReturnReasonId(data.returnReasonId);
            afterSaleOrderDetail.setMerchantId(data.merchantId);
            afterSaleOrderDetail.setMerchantName(data.merchantName);
            afterSaleOrderDetail.setAfterSaleCode(data.returnCode);
            afterSaleOrderDetail.setOrderCode(data.orderCode);
            afterSaleOrderDetail.setOrderCreateTime(data.orderCreateTime);
            afterSaleOrderDetail.setCreateTime(data.createTime);

            // The list is built even when returnItemList is null, so the model gets an empty list
            // rather than null, and consumers can iterate it without a check.
            List<AfterSaleProduct> afterSaleProductList = new ArrayList<>();
            if (data.returnItemList != null) {
                for (DataBean.ReturnItemListBean returnItemListBean : data.returnItemList) {
                    afterSaleProductList.add(getAfterSaleProductByReturnItemListBean(returnItemListBean));
                }
            }
            afterSaleOrderDetail.setAfterSaleProductList(afterSaleProductList);
            afterSaleOrderDetail.setApplyReturnAmount(data.applyReturnAmount);
            afterSaleOrderDetail.setActualReturnAmount(data.actualReturnAmount);
            afterSaleOrderDetail.setRefundTime(data.refundTime);
            // returnType, userGoodReceiverAddress and userGoodOtherContactPhone are private in
            // DataBean, but Java lets the enclosing top-level class read them directly, so these
            // copies need no getters.
            afterSaleOrderDetail.setRefundWayType(data.returnType);
            afterSaleOrderDetail.setSource(data.source);
            afterSaleOrderDetail.setAfterSaleOrderType(data.type);
            afterSaleOrderDetail.setAfterSaleStatus(data.returnStatus);
            afterSaleOrderDetail.setCustomerName(data.userGoodReceiverName);
            afterSaleOrderDetail.setCustomerPhone(data.userGoodReceiverMobile);
            afterSaleOrderDetail.setCustomerAddress(data.userGoodReceiverAddress);
            afterSaleOrderDetail.setUserGoodOtherContactPhone(data.userGoodOtherContactPhone);
            afterSaleOrderDetail.setRetrunId(data.id);
        }
        return afterSaleOrderDetail;
    }

    /**
     * Maps one returned item onto an AfterSaleProduct; a null item still yields an empty product,
     * so the output list keeps one entry per input entry, including nulls.
     */
    private AfterSaleProduct getAfterSaleProductByReturnItemListBean(DataBean.ReturnItemListBean returnItemListBean) {
        AfterSaleProduct afterSaleProduct = new AfterSaleProduct();
        if (returnItemListBean != null) {
            afterSaleProduct.setId(returnItemListBean.id);
            afterSaleProduct.setName(returnItemListBean.productCname);
            // The product's unit price is taken from the item's applyReturnAmount, not from any of
            // its productPrice fields.
            afterSaleProduct.setUnitPrice(returnItemListBean.applyReturnAmount);
            afterSaleProduct.setAfterSaleNumber(returnItemListBean.returnProductItemNum);
            afterSaleProduct.setIconUrl(returnItemListBean.productPicPath);
        }
        return afterSaleProduct;
    }

    /**
     * Raw payload of the detail response; public fields are filled by name from the response, and
     * only a subset is copied into AfterSaleOrderDetail.
     */
    public static class DataBean {

        public int companyId;
        public long id;
        public int createUserid;
        public String createUsername;
        public long orderCreateTime;
        public long merchantId;
        public String merchantName;
        public int refundStatus;
        public String returnCode;
        public String orderCode;
        public String parentOrderCode;
        public double applyReturnAmount;
        public double actualReturnAmount;
        public long refundTime;
        public List<ReturnItemListBean> returnItemList;
        public String consigneeName;
        public String consigneeMobile;

        /**
         * Turns the numeric orderPaymentType into a display label; codes 0 to 6, 21, 22, 31 and 32
         * have labels, and any other value, for example 7, returns an empty string rather than
         * null.
         */
        public String getOrderPayType() {
            switch (orderPaymentType) {
                case 0:
                    return "账户支付";
                case 1:
                    return "网上支付";
                case 2:
                    return "货到付款(货到付)";
                case 3:
                    return "pos机(货到付)";
                case 4:
                    return "货到转账(货到付)";
                case 5:
                    return "货到付支票 (货到付)";
                case 6:
                    return "货到刷支付宝(货到付)";
                case 21:
                    return "邮局汇款";
                case 22:
                    return "银行转账";
                case 31:
                    return "分期付款";
                case 32:
                    return "合同账期";
                default:
                    return "";
            }
        }

        /**
         * Always returns an empty string; orderPaymentStatus is not consulted.
         */
        public String getOrderPayStatus() {
            return "";
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(String returnReason) {
            this.returnReason = returnReason;
        }

        /**
         * Gives an empty string instead of the stored value whenever StringUtils.isEmpty reports
         * the remark empty, so display code gets a non-null value in that case.
         */
        public String getReturnRemark() {
            return StringUtils.isEmpty(returnRemark) ? "" : returnRemark;
        }

        public void setReturnRemark(String returnRemark) {
            this.returnRemark = returnRemark;
        }

        /**
         * Uses the same empty-to-blank rule as getReturnRemark for the consignee address.
         */
        public String getConsigneeAddress() {
            return StringUtils.isEmpty(consigneeAddress) ? "" : consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        /**
         * These three fields are private and reached through the accessors above, unlike most of
         * DataBean, whose fields are public.
         */
        private String returnReason;
        private String returnRemark;
        private String consigneeAddress;
        public Object mpId;
        public int userId;
        public long createTime;
        public long applyTime;
        public int startRowIndex;
        public int itemsPerPage;
        public int currentPage;
        public int startItem;
        public int distributorId;
        public Object typeList;
        public Object productName;
        public Object startCreateTime;
        public Object endCreateTime;
        public Object syncFlag;
        public Object endAuditTime;
        public Object startAuditTime;
        public String returnReasonId;
        public int orderPaymentStatus;
        public int orderPaymentType;
        public Object endApplyDate;
        public Object startApplyDate;
        public double orderAmount;
        public long orderPaymentConfirmDate;
        public int orderPaymentConfirmType;
        public String source;
        public int type;
        public int returnStatus;
        public int cancelStatus;
        /**
         * Read directly by getAfterSaleOrderDetail as the refund way type, even though it has no
         * accessor.
         */
        private int returnType;
        public int goodsReturnType;
        public String serviceDesc;
        public String userGoodReceiverName;
        public String userGoodReceiverMobile;
        private String userGoodReceiverAddress;
        private String userGoodOtherContactPhone;
        public String isReturnFreight;
        public String serviceReturnReason;
        public List<PackageData> packageList;
        public List<ReturnPickListBean> returnPicList;
        public int freight;
        public Object orderFreeFlag;
        public Object endOrderCancelDate;
        public Object startOrderCancelDate;
        public int canUpdate;

        /**
         * One returned product line; only id, productCname, applyReturnAmount,
         * returnProductItemNum and productPicPath are used by the converter.
         */
        public static class ReturnItemListBean {
            public double productTotalAmount;
            public Object discountAmount;
            public String productCname;
            @SerializedName("code")
            public String codeX;
            public double productPriceSale;
            public long returnId;
            public double productPriceSettle;
            public int couponAmount;
            public int returnProductItemNum;
            public double applyReturnAmount;
            public long id;
            public String pieceworkUnit;
            public long soItemId;
            public double productPriceFinal;
            public int buyType;
            public double actualReturnAmount;
            public long merchantId;
            public long mpId;
            public String orderCode;
            public String productPicPath;
            public double purchaseAmount;
            public int productItemNum;
            public Object returnIdList;
            public Object targetMpId;
        }

        /**
         * A non-static inner class with private fields and plain accessors, so each instance is
         * tied to an enclosing DataBean instance.
         */
        public class ReturnPickListBean {

            private long id;
            private long returnId;
            private String picUrl;
            private int type;

            private String cancelReturnSlip;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getReturnId() {
                return returnId;
            }

            public void setReturnId(long returnId) {
                this.returnId = returnId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCancelReturnSlip() {
                return cancelReturnSlip;
            }

            public void setCancelReturnSlip(String cancelReturnSlip) {
                this.cancelReturnSlip = cancelReturnSlip;
            }
        }
    }
}
