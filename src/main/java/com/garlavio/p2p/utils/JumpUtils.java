package com.garlavio.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.campusapp.router.Router;

import com.garlavio.p2p.base.OdyApplication;

/**
 * Opens screens by route name (or URL) through the router table that App builds. A name nothing is
 * registered under opens nothing.
 */
public class JumpUtils {

    public static void ToActivity(String name) {
        ToActivity(name, null);
    }

    public static void ToActivity(String name, Bundle bundle) {
        Context context = OdyApplication.getInstance();
        Intent intent = getIntent(context, name, bundle);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the screen for a result, from the given activity or support fragment.
     */
    public static void ToActivityFoResult(String name, Bundle bundle, int requestCode, Object from) {
        if (from instanceof Fragment) {
            Fragment fragment = (Fragment) from;
            Intent intent = getIntent(fragment.getActivity(), name, bundle);
            if (intent != null) {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (from instanceof Activity) {
            Activity activity = (Activity) from;
            Intent intent = getIntent(activity, name, bundle);
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    private static Intent getIntent(Context context, String name, Bundle bundle) {
        String url = name.contains("://") ? name : OdyApplication.getRouterUrl(name);
        Intent intent = Router.getIntent(context, url);
        if (intent != null && bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
