/*
 * Stand-in for the campusapp Router library (outside code that no registry serves): the route table
 * that App fills, and the lookup that opens a registered URL as its activity.
 */
package cn.campusapp.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.campusapp.router.router.IActivityRouteTableInitializer;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();
    private static boolean browserRouter;

    public static void initActivityRouter(Context context, String scheme, IActivityRouteTableInitializer initializer) {
        initializer.initRouterTable(ROUTES);
    }

    /**
     * Lets http(s) URLs open in the browser.
     */
    public static void initBrowserRouter(Context context) {
        browserRouter = true;
    }

    /**
     * The intent that opens the URL: a registered route (its query values as extras), or the
     * browser for an http(s) URL; null when nothing handles it.
     */
    public static Intent getIntent(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (browserRouter && ("http".equals(scheme) || "https".equals(scheme))) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        int query = url.indexOf('?');
        Class<? extends Activity> target = ROUTES.get(query < 0 ? url : url.substring(0, query));
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }
}
