/*
 * Holds a store-name lookup response: the payload sits in a private DataBean reached through
 * getData and setData. In DataBean, only id is a long and name a String; every other field is
 * typed Object, so callers must cast or check those values before using them. It contains no
 * conversion logic, unlike the after-sale results, so callers read the bean directly.
 */
package com.garlavio.picking.data.picking.result;

import com.garlavio.p2p.base.BaseRequestBean;

public class GetStoreNameResult  extends BaseRequestBean {

    /**
     * Private, unlike the public data fields of the other result classes, so it can only be
     * reached through the accessors.
     */
    private DataBean data;

    /**
     * Returns null when the response had no payload; callers should check before reading getName.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Store record payload; its accessors only store and return values, with no defaults or
     * conversion.
     */
    public static class DataBean {

        /**
         * A primitive, so when it is never assigned it reads as 0 rather than null.
         */
        private long id;
        /**
         * Typed Object, so the runtime type depends on what was assigned; the accessors neither
         * convert nor check it.
         */
        private Object userId;
        private String name;
        private Object invoiceType;
        private Object isAvailable;
        private Object isDeleted;
        private Object versionNo;
        private Object createUserid;
        private Object createUsername;
        private Object createUserip;
        private Object createUsermac;
        private Object createTime;
        private Object createTimeDb;
        private Object serverIp;
        private Object updateUserid;
        private Object updateUsername;
        private Object updateUserip;
        private Object updateUsermac;
        private Object updateTime;
        private Object updateTimeDb;
        private Object clientVersionno;
        private Object companyId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        /**
         * The only String field here; it returns null when no name was set.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(Object invoiceType) {
            this.invoiceType = invoiceType;
        }

        public Object getIsAvailable() {
            return isAvailable;
        }

        public void setIsAvailable(Object isAvailable) {
            this.isAvailable = isAvailable;
        }

        public Object getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(Object isDeleted) {
            this.isDeleted = isDeleted;
        }

        public Object getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(Object versionNo) {
            this.versionNo = versionNo;
        }

        public Object getCreateUserid() {
            return createUserid;
        }

        public void setCreateUserid(Object createUserid) {
            this.createUserid = createUserid;
        }

        public Object getCreateUsername() {
            return createUsername;
        }

        public void setCreateUsername(Object createUsername) {
            this.createUsername = createUsername;
        }

        public Object getCreateUserip() {
            return createUserip;
        }

        public void setCreateUserip(Object createUserip) {
            this.createUserip = createUserip;
        }

        public Object getCreateUsermac() {
            return createUsermac;
        }

        public void setCreateUsermac(Object createUsermac) {
            this.createUsermac = createUsermac;
        }

        /**
         * Typed Object even though it is a timestamp, so it cannot be compared or formatted
         * without a cast.
         */
        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreateTimeDb() {
            return createTimeDb;
        }

        public void setCreateTimeDb(Object createTimeDb) {
            this.createTimeDb = createTimeDb;
        }

        public Object getServerIp() {
            return serverIp;
        }

        public void setServerIp(Object serverIp) {
            this.serverIp = serverIp;
        }

        public Object getUpdateUserid() {
            return updateUserid;
        }

        public void setUpdateUserid(Object updateUserid) {
            this.updateUserid = updateUserid;
        }

        public Object getUpdateUsername() {
            return updateUsername;
        }

        public void setUpdateUsername(Object updateUsername) {
            this.updateUsername = updateUsername;
        }

        public Object getUpdateUserip() {
            return updateUserip;
        }

        public void setUpdateUserip(Object updateUserip) {
            this.updateUserip = updateUserip;
        }

        public Object getUpdateUsermac() {
            return updateUsermac;
        }

        public void setUpdateUsermac(Object updateUsermac) {
            this.updateUsermac = updateUsermac;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdateTimeDb() {
            return updateTimeDb;
        }

        public void setUpdateTimeDb(Object updateTimeDb) {
            this.updateTimeDb = updateTimeDb;
        }

        public Object getClientVersionno() {
            return clientVersionno;
        }

        public void setClientVersionno(Object clientVersionno) {
            this.clientVersionno = clientVersionno;
        }

        /**
         * Typed Object here, while the after-sale detail DataBean declares companyId as int, so
         * the two values are not directly interchangeable.
         */
        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }
    }
}
