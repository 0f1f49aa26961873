// Backend stand-in: a replacement for the shop backend, which can't be had here.
// This file: the app upgrade check. Seeded from seed.json key "upgrade": the newest release, whose
// APK file is served under /files/.
package stubserver;

import com.google.gson.JsonObject;

/**
 * APP_UPGRADE: a release newer than the versionCode the app sends is offered with updateFlag 1 and
 * the URL of its file; otherwise updateFlag 0.
 */
public final class UpgradeApi implements Module {
    public static final String APP_UPGRADE = "/api/app/upgrade";

    /** The newest release; a test may change it. */
    public JsonObject release;

    @Override
    public void register(BackendServer server) {
        release = server.seed("upgrade").getAsJsonObject();
        server.route(APP_UPGRADE, req -> {
            JsonObject data = new JsonObject();
            synchronized (this) {
                boolean newer = release.get("versionCode").getAsInt() > req.intParam("versionCode", 0);
                data.addProperty("updateFlag", newer ? 1 : 0);
                if (newer) {
                    for (String key : new String[]{"appName", "describe", "versionName", "versionCode", "packageSize", "updateType"}) {
                        data.add(key, release.get(key));
                    }
                    data.addProperty("obtainUrl", server.fileUrl(release.get("file").getAsString()));
                }
            }
            return Reply.ok(data);
        });
    }
}
