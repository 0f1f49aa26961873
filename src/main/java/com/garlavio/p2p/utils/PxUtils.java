/*
 * Converts dp to pixels at system density; adding 0.5 rounds positive results.
 */
package com.garlavio.p2p.utils;

import android.content.res.Resources;

public class PxUtils {

    public static int dipTopx(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
