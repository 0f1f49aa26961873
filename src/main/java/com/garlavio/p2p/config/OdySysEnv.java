package com.garlavio.p2p.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.garlavio.p2p.base.OdyApplication;

/**
 * Facts about the device and the installed app.
 */
public class OdySysEnv {

    public static String getSessionId() {
        return OdyApplication.getSessionId();
    }

    /**
     * The installed app's version code, as a string.
     */
    public static String getVersion() {
        Context context = OdyApplication.getInstance();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
