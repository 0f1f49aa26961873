package com.garlavio.p2p.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * The amount with two decimals, rounded half up ("3" gives "3.00").
     */
    public static String getDecimals(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * As getDecimals(double); an empty or unreadable amount counts as 0.
     */
    public static String getDecimals(String value) {
        return getDecimals(NumberParseUtil.parseDouble(value));
    }
}
