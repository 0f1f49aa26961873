package com.garlavio.p2p.utils;

import android.content.Context;

/**
 * Money shown on screens: two decimals, with a "¥" where it is a price.
 */
public class UiUtils {

    public static String getDoubleForDouble(String value) {
        return NumberUtils.getDecimals(value);
    }

    public static String getDoubleForDouble(double value) {
        return NumberUtils.getDecimals(value);
    }

    public static String getMoneyDouble(double value) {
        return "¥" + NumberUtils.getDecimals(value);
    }

    public static String getMoneyDouble(String value) {
        return "¥" + NumberUtils.getDecimals(value);
    }

    public static String getMoney(Context context, double value) {
        return getMoneyDouble(value);
    }

    public static String getMoney(Context context, Object value) {
        return getMoneyDouble(value == null ? null : value.toString());
    }

    /**
     * Only the number in a typed amount ("¥1.50" gives "1.50").
     */
    public static String getNumForString(String text) {
        return text == null ? "" : text.replaceAll("[^0-9.]", "");
    }
}
