/*
 * Parses int or double text after trimming it, returning 0 instead of throwing.
 */
package com.garlavio.p2p.utils;

/**
 * Number parsing where empty or unreadable text counts as 0.
 */
public class NumberParseUtil {

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
