package com.garlavio.p2p.utils;

import java.util.Date;

/**
 * Dates that come from the backend either as milliseconds (a number or its text) or as
 * "yyyy-MM-dd HH:mm:ss" text, shown in the given pattern.
 */
public class DateTimeUtils {

    /**
     * "" for null; text that is neither a number nor a date is shown as it is.
     */
    public static String formatDateTime(Object time, String pattern) {
        if (time == null) {
            return "";
        }
        if (time instanceof Number) {
            return DateUtils.format(((Number) time).longValue(), pattern);
        }
        String text = time.toString().trim();
        if (text.matches("\\d+(\\.0+)?")) {
            return DateUtils.format((long) Double.parseDouble(text), pattern);
        }
        Date date = DateUtils.getDateFromString(text);
        return date == null ? text : DateUtils.format(date.getTime(), pattern);
    }
}
