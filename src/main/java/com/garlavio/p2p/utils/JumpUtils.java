/*
 * Resolves a route name or full URL to an Intent through getIntent and the Router, then starts it
 * either from the application context or for a result from an activity or support fragment.
 * getUrlBean separately splits an app URL into its host and query values.
 */
package com.garlavio.p2p.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.campusapp.router.Router;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.webactivity.UrlBean;

import java.util.LinkedHashMap;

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
            // The application context is not an Activity, so Android requires the new-task flag to
            // start an activity from it.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the screen for a result, from the given activity or support fragment.
     */
    public static void ToActivityFoResult(String name, Bundle bundle, int requestCode, Object from) {
        // Any other caller object, including null, starts nothing.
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

    /**
     * The host and query values of an app URL ("ds://share?type=5&id=12").
     */
    public static UrlBean getUrlBean(String url) {
        Uri uri = Uri.parse(url);
        UrlBean bean = new UrlBean();
        bean.host = uri.getHost();
        bean.params = new LinkedHashMap<>();
        // getQueryParameterNames throws on opaque URIs such as "mailto:x", so those keep an empty
        // map.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                bean.params.put(name, uri.getQueryParameter(name));
            }
        }
        return bean;
    }

    private static Intent getIntent(Context context, String name, Bundle bundle) {
        // Text containing "://" is taken as a URL as it is; anything else is looked up in the
        // router table.
        String url = name.contains("://") ? name : OdyApplication.getRouterUrl(name);
        Intent intent = Router.getIntent(context, url);
        if (intent != null && bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
