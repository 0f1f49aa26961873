package com.garlavio.p2p.utils;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class RUtils {

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static CharSequence getStringRes(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
