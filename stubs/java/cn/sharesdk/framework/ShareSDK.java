// Stand-in for ShareSDK's entry point (outside code, not served by any registry). The share
// services cannot be had here; see Platform for what a share does.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** Nothing to set up; kept for the callers. */
    public static void initSDK(Context context) {
    }

    /** The platform of that name (e.g. Wechat.NAME), the same object on every call. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
