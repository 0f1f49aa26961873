/*
 * Holds the logged-in user's login token (ut), phone, user id and name, and the store's id, name,
 * code and mobile. Every setter returns this, so values can be chained, as in new
 * User().setUt(token).setStoreId(id).
 */
package com.garlavio.p2p.entity;

/**
 * The logged-in staff user and the store they work for.
 */
public class User {
    private String ut;
    private String phone;
    /**
     * The long ids default to 0 until set, so an unset id cannot be told apart from a real 0.
     */
    private long storeId;
    private String storeName;
    private String storeCode;
    private String storeMobile;
    private long userId;
    private String userName;

    public String getUt() {
        return ut;
    }

    public User setUt(String ut) {
        this.ut = ut;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public User setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getStoreName() {
        return storeName;
    }

    public User setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public User setStoreCode(String storeCode) {
        this.storeCode = storeCode;
        return this;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public User setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public User setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public User setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
