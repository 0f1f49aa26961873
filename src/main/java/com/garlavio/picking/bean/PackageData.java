/*
 * Carries the packing and shipping record for an order: who packed it, when and where, the
 * logistics company and tracking number, plus the tracking steps and the order and after-sale
 * products involved. Each of the five string getters returns an empty string in place of any value
 * that StringUtils.isEmpty flags, and leaves the stored field unchanged. The three lists are
 * public fields with no accessors and no initial value, so they stay null until assigned.
 */
package com.garlavio.picking.bean;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.utils.StringUtils;

import java.util.List;

public class PackageData {

    private String packagePerson;
    private String logisticsCompany;
    private String logisticsNum;
    private String packageTime;
    private String packageAddress;
    public List<LogisticsStatus> logisticsStatusList;
    public List<OrderProduct> orderProductList;
    public List<AfterSaleProduct> afterSaleProductList;

    public String getPackagePerson() {
        return StringUtils.isEmpty(packagePerson) ? "" : packagePerson;
    }

    public void setPackagePerson(String packagePerson) {
        this.packagePerson = packagePerson;
    }

    public String getLogisticsCompany() {
        return StringUtils.isEmpty(logisticsCompany) ? "" : logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNum() {
        return StringUtils.isEmpty(logisticsNum) ? "" : logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public String getPackageTime() {
        return StringUtils.isEmpty(packageTime) ? "" : packageTime;
    }

    public void setPackageTime(String packageTime) {
        this.packageTime = packageTime;
    }

    public String getPackageAddress() {
        return StringUtils.isEmpty(packageAddress) ? "" : packageAddress;
    }

    public void setPackageAddress(String packageAddress) {
        this.packageAddress = packageAddress;
    }

    // 物流信息
    public static class LogisticsStatus {

        // 状态信息
        @SerializedName("operateContent")
        public String message;

        // 状态时间
        @SerializedName("trackCreateTime")
        public long createTime;

        /**
         * Gson fills message from the JSON key operateContent and createTime from trackCreateTime,
         * as the SerializedName annotations on the fields direct. Other code reads the Java names.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

}
