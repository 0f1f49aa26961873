/*
 * Formats epoch milliseconds with a pattern under the Chinese locale, and parses date-time text by
 * trying the pattern with seconds before the one without.
 */
package com.garlavio.p2p.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String format(Long time, String pattern) {
        return time == null ? "" : format(time.longValue(), pattern);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (or just "yyyy-MM-dd HH:mm"); null when the text is no such date.
     */
    public static Date getDateFromString(String text) {
        if (text == null) {
            return null;
        }
        // Seconds go first because parse(String) need not consume the whole text, so the shorter
        // pattern would accept a full time and drop its seconds.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
