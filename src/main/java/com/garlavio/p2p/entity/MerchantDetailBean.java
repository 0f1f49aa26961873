/*
 * Response shape that extends BaseRequestBean, whose data groups three nested records: inviteInfo,
 * userInfo and storeInfo. Every field is public and there is no logic, so callers read and write
 * the fields directly. Several values appear in more than one record under the same name, so a
 * change to one field name may need matching changes in the others.
 */
package com.garlavio.p2p.entity;

import com.garlavio.p2p.base.BaseRequestBean;

public class MerchantDetailBean extends BaseRequestBean {

    public DataBean data;


    public static class DataBean {

        public InviteInfoBean inviteInfo;
        public UserInfoBean userInfo;
        public StoreInfoBean storeInfo;


        /**
         * All four fields also exist, under the same names, in UserInfoBean (inviteUserName,
         * inviteUserMobile, inviteUserId, inviteIdentityCardName), so the same invite values can
         * arrive in two places.
         */
        public static class InviteInfoBean {

            public String inviteIdentityCardName;
            public String inviteUserName;
            public String inviteUserMobile;
            public long inviteUserId;

        }

        /**
         * Shares merchantId, merchantName, merchantCode, warehouseId, warehouseCode,
         * warehouseName, storeType, auditStatus, auditReason and licenseAuditReason with
         * StoreInfoBean by name. licenseAuditStatus is an int here but a long in StoreInfoBean, so
         * comparing the two needs a widening step.
         */
        public static class UserInfoBean {

            public String userProvince;
            public String userRegion;
            public String headPicUrl;
            public String userCity;
            public String licenseAuditReason;
            public long storeType;
            public long merchantId;
            public long auditStatus;
            public String merchantName;
            public long isAvailable;
            public String warehouseCode;
            public String inviteUserName;
            public String userAddress;
            public String nickname;
            public long warehouseId;
            public long userId;
            public long createTime;
            public String mobile;
            public String identityCardName;
            public int licenseAuditStatus;
            public String warehouseName;
            public String inviteIdentityCardName;
            public String email;
            public String inviteUserMobile;
            public String merchantCode;
            public long source;
            public String auditReason;
            public String username;
            public long inviteUserId;
            public String userPostCode;



        }

        /**
         * Holds each address level three ways, as an id, a code and a name, for country, province,
         * city and district, with postCode and addressDetail beside them. storeJoinType is numeric
         * while storeJoinTypeText is a String.
         */
        public static class StoreInfoBean {

            public long districtId;
            public String cityCode;
            public String districtName;
            public String provinceCode;
            public String districtCode;
            public String businessLicenseNo;
            public String countryCode;
            public String licenseAuditReason;
            public long storeId;
            public String telephone;
            public String cityName;
            public String identityCardBackSitePic;
            public String otherContact;
            public String realName;
            public long cityId;
            public String warehouseName;
            public String countryName;
            public String identityCardFrontSitePic;
            public String storePhoto;
            public String merchantName;
            public long countryId;
            public String businessLicencePhoto;
            public String identityCardNo;
            public String addressDetail;
            public String merchantCode;
            public long sourceType;
            public String warehouseCode;
            public String provinceName;
            public long auditStatus;
            public long provinceId;
            public long storeJoinType;
            public String storeName;
            public long licenseAuditStatus;
            public String postCode;
            public String auditReason;
            public long warehouseId;
            public long storeType;
            public String storeJoinTypeText;
            public long merchantId;



        }
    }
}
