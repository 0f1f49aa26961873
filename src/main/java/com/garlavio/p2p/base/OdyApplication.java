/*
 * Application class that stores itself in a static field when created, so its static helpers can
 * reach SharedPreferences from anywhere after that. Values go to one private preferences file: the
 * environment and the user are stored as Gson JSON, and the ids as generated UUID text. The build
 * values and URLs are public static fields, which setCurrentEnvironment updates. needPlayVoice is
 * kept in memory only.
 */
package com.garlavio.p2p.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.entity.User;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * The application base: holds the app's build values, the current backend environment and the
 * session (login state, user, ut, device id), all kept in the app's preferences so they survive a
 * restart.
 */
public class OdyApplication extends Application {

    private static final String PREFS_NAME = "ody_prefs";
    private static final String KEY_USER = "user";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_GUID = "guid";

    /**
     * Plain static fields that are not stored: after a restart they hold null until they are
     * assigned again.
     */
    public static String BASE_URL;
    public static String H5URL;
    public static String SHAREURL;
    public static String COMPANYID;
    public static String SCHEME;
    public static String VERSION_NAME;
    public static String IDENTITYTYPECODE;

    private static OdyApplication sInstance;
    /**
     * Kept in memory only, unlike the rest of the state, so it is false again each time the
     * process starts.
     */
    private static boolean needPlayVoice;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getInstance() {
        return sInstance;
    }

    /**
     * Works only after onCreate has set sInstance; a static call before that throws
     * NullPointerException.
     */
    private static SharedPreferences prefs() {
        return sInstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The address a route name is registered under in the router table, e.g. "picking://login".
     */
    public static String getRouterUrl(String name) {
        return SCHEME + "://" + name;
    }

    public static Environment getCurrentEnvironment() {
        String json = prefs().getString(KEY_ENVIRONMENT, null);
        // When nothing is stored, a new default Environment is returned, never null.
        return json == null ? new Environment() : new Gson().fromJson(json, Environment.class);
    }

    /**
     * Makes the environment current: every later request goes to its base URL.
     */
    public static void setCurrentEnvironment(Environment environment) {
        prefs().edit().putString(KEY_ENVIRONMENT, new Gson().toJson(environment)).apply();
        // BASE_URL, H5URL and COMPANYID change in memory right away, while apply writes the JSON
        // to disk in the background.
        BASE_URL = environment.getBaseUrl();
        H5URL = environment.getH5Url();
        COMPANYID = environment.getCompanyId();
    }

    public static String getValueByKey(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getValueByKey(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getValueByKey(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putValueByKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putValueByKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putValueByKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getValueByKey(key, defValue);
    }

    public static void putString(String key, String value) {
        putValueByKey(key, value);
    }

    public static boolean isLogin() {
        return getValueByKey(Constants.LOGIN_STATE, false);
    }

    /**
     * Stores the logged-in user: its ut under "token", the login state and the user itself.
     */
    public static void loginIn(User user) {
        // One editor and one apply, so all five values are committed together.
        prefs().edit()
                .putString(KEY_USER, new Gson().toJson(user))
                .putString(Constants.USER_LOGIN_UT, user.getUt())
                .putString(Constants.USER_NAME, user.getUserName())
                .putString(Constants.PICKING_USER_ID, String.valueOf(user.getUserId()))
                .putBoolean(Constants.LOGIN_STATE, true)
                .apply();
    }

    public static void loginOut() {
        // Removes the user's values but writes LOGIN_STATE as false instead of removing it; the
        // session id and GUID are kept.
        prefs().edit()
                .remove(KEY_USER)
                .remove(Constants.USER_LOGIN_UT)
                .remove(Constants.USER_NAME)
                .remove(Constants.PICKING_USER_ID)
                .putBoolean(Constants.LOGIN_STATE, false)
                .apply();
    }

    public static User getUser_2() {
        String json = prefs().getString(KEY_USER, null);
        // Returns a new User when none is stored, so callers never get null.
        return json == null ? new User() : new Gson().fromJson(json, User.class);
    }

    public static String getLoginUt() {
        return getValueByKey(Constants.USER_LOGIN_UT, "");
    }

    /**
     * The id of the store the logged-in user works for.
     */
    public static long getUserMerchantId() {
        // With no stored user, this returns the store id of a newly created User.
        return getUser_2().getStoreId();
    }

    /**
     * This device's id (the terminal code): made once and kept.
     */
    public static String getSessionId() {
        return getOrCreateId(KEY_SESSION_ID);
    }

    public static String getGUID() {
        return getOrCreateId(KEY_GUID);
    }

    /**
     * The first call makes a 32-character hex id (a UUID without its four dashes) and stores it.
     * Later calls return the same value until the preferences are cleared.
     */
    private static String getOrCreateId(String key) {
        String id = prefs().getString(key, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(key, id).apply();
        }
        return id;
    }

    public static boolean isNeedPlayVoice() {
        return needPlayVoice;
    }

    public static void setNeedPlayVoice(boolean needPlayVoice) {
        OdyApplication.needPlayVoice = needPlayVoice;
    }
}
