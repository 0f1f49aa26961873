/*
 * Stand-in for the campusapp Router library (outside code that no registry serves): fills the route
 * table, route URL → activity class.
 */
package cn.campusapp.router.router;

import android.app.Activity;

import java.util.Map;

public interface IActivityRouteTableInitializer {
    void initRouterTable(Map<String, Class<? extends Activity>> registry);
}
