/*
 * Holds a payment-information response whose data block groups payment records under the JSON keys
 * BANK_TRANSFER and OTHER. @SerializedName routes the two keys into separate lists. Only OTHER
 * entries have a typed record class; BANK_TRANSFER elements stay untyped. Every accessor simply
 * reads or replaces its field, with no conversion or defaults.
 */
package com.garlavio.picking.data.picking.result;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class PayInfoListResult extends BaseRequestBean {

    /**
     * Null when the response carries no data block.
     */
    public DateBean data;

    public class DateBean {
        /**
         * Wildcard element type: Gson fills it with generic JSON values such as maps, strings and
         * doubles, so readers must inspect or cast each element.
         */
        @SerializedName("BANK_TRANSFER")
        private List<?> bankTransferList;

        @SerializedName("OTHER")
        private List<OTHERBean> otherList;

        /**
         * Returns null, not an empty list, when the BANK_TRANSFER key was missing.
         */
        public List<?> getBankTransferList() {
            return bankTransferList;
        }

        public void setBankTransferList(List<?> bankTransferList) {
            this.bankTransferList = bankTransferList;
        }

        /**
         * Likewise null when the OTHER key was missing, so callers check before iterating.
         */
        public List<OTHERBean> getOtherList() {
            return otherList;
        }

        public void setOtherList(List<OTHERBean> otherList) {
            this.otherList = otherList;
        }



        /**
         * One OTHER payment record. Primitive fields fall back to 0 when their key is missing.
         * Object-typed fields stay null or take whatever JSON value arrives; a number comes back
         * as a Double.
         */
        public class OTHERBean {
            private long orderpayFllowId;
            /**
             * Held as a double, so summing several records can show floating-point rounding.
             */
            private double amount;
            private String paymentChannelText;
            private String orderCode;
            /**
             * Raw numeric timestamp, stored without conversion.
             */
            private long createTime;
            private String paymentNo;
            /**
             * Numeric channel code; paymentChannelText carries its display text separately.
             */
            private int paymentChannel;
            private Object collectionAccount;
            private Object installmentId;
            private Object photoPath;
            private Object remitName;
            private int type;
            private Object remark;
            private Object createUsername;
            private Object orderUsedPoints;

            public long getOrderpayFllowId() {
                return orderpayFllowId;
            }

            public void setOrderpayFllowId(long orderpayFllowId) {
                this.orderpayFllowId = orderpayFllowId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public int getPaymentChannel() {
                return paymentChannel;
            }

            public void setPaymentChannel(int paymentChannel) {
                this.paymentChannel = paymentChannel;
            }

            public String getPaymentChannelText() {
                return paymentChannelText;
            }

            public void setPaymentChannelText(String paymentChannelText) {
                this.paymentChannelText = paymentChannelText;
            }

            public String getPaymentNo() {
                return paymentNo;
            }

            public void setPaymentNo(String paymentNo) {
                this.paymentNo = paymentNo;
            }


            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public Object getInstallmentId() {
                return installmentId;
            }

            public void setInstallmentId(Object installmentId) {
                this.installmentId = installmentId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getCollectionAccount() {
                return collectionAccount;
            }

            public void setCollectionAccount(Object collectionAccount) {
                this.collectionAccount = collectionAccount;
            }

            public Object getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(Object photoPath) {
                this.photoPath = photoPath;
            }


            public Object getRemitName() {
                return remitName;
            }

            public void setRemitName(Object remitName) {
                this.remitName = remitName;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getCreateUsername() {
                return createUsername;
            }

            public void setCreateUsername(Object createUsername) {
                this.createUsername = createUsername;
            }

            public Object getOrderUsedPoints() {
                return orderUsedPoints;
            }

            public void setOrderUsedPoints(Object orderUsedPoints) {
                this.orderUsedPoints = orderUsedPoints;
            }

            /**
             * Returns Object, so callers must check the runtime type before using it as a time.
             */
            public Object getPayTime() {
                return payTime;
            }

            public void setPayTime(Object payTime) {
                this.payTime = payTime;
            }

            /**
             * Declared after its accessors but mapped like the other fields; as an Object it may
             * hold a number, a string or null.
             */
            private Object payTime;
        }
    }
}
