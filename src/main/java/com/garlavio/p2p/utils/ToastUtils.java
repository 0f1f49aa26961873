/*
 * Every public method funnels into show with a short or long duration; only showLongToast uses the
 * long one.
 */
package com.garlavio.p2p.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.garlavio.p2p.base.OdyApplication;

/**
 * Toasts on the application context; an empty text shows nothing.
 */
public class ToastUtils {

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showStr(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        // Null and "" are skipped, but a text of spaces is still shown.
        if (!TextUtils.isEmpty(text)) {
            // The application context lets toasts show without an Activity.
            Toast.makeText(OdyApplication.getInstance(), text, duration).show();
        }
    }
}
