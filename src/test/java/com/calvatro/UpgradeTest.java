/*
 * Tests the in-app upgrade path against a local test backend started before and stopped after each
 * test. The first test clicks the settings screen's version check twice, once with a newer release
 * and once with an older one; the second opens the upgrade screen directly, lets it queue a
 * download, marks that download done and checks that the screen closes and starts the package
 * installer.
 */
package com.calvatro;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calvatro.uplevel.R;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.personal.JHSettingActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.UpgradeApi;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsOffersANewerReleaseOrSaysItIsTheLatest() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The test expects versionCode 109 to count as newer than the installed build, so the
        // click must start the upgrade screen.
        server.module(UpgradeApi.class).release.addProperty("versionCode", 109);
        server.module(UpgradeApi.class).release.addProperty("versionName", "1.0.9");
        JHSettingActivity settings = Robolectric.buildActivity(JHSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_version_update).performClick();
        // The version check goes over the network, so the main looper is idled until some activity
        // has been started.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent upgrade = app.getNextStartedActivity();
        assertEquals(UpLevelActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("1.0.9", upgrade.getStringExtra("versionName"));
        // The download address reaches the upgrade screen unchanged, as the obtainUrl extra.
        assertEquals(server.fileUrl("picking-release.apk"), upgrade.getStringExtra("obtainUrl"));

        // Dropping the release to 108 makes it no newer, so the same click must now show the
        // latest-version toast instead of starting a screen.
        server.module(UpgradeApi.class).release.addProperty("versionCode", 108);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settings.findViewById(R.id.rl_version_update).performClick();
        idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void upgradeScreenDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(context, UpLevelActivity.class)
                .putExtra("appName", "拣货助手").putExtra("versionName", "1.0.9").putExtra("packageSize", "1KB")
                .putExtra("describe", "修复已知问题").putExtra("obtainUrl", server.fileUrl("picking-release.apk"));
        UpLevelActivity activity = Robolectric.buildActivity(UpLevelActivity.class, intent).setup().get();
        // The header joins the versionName and packageSize extras into one line, with the size in
        // full-width brackets.
        assertEquals("新版本 1.0.9（1KB）", ((TextView) activity.findViewById(R.id.tv_up_version)).getText().toString());

        activity.findViewById(R.id.tv_up_now).performClick();
        // Idling lets the click's work reach the download manager, where exactly one request, for
        // the release file, must be queued.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(server.fileUrl("picking-release.apk"), request.getUri().toString());

        // The loop waits up to 100 rounds, each a 50 ms real sleep plus 100 ms of main-looper
        // time, for the screen to finish.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50); // the dialog polls the DownloadManager from its own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(activity.isFinishing());
        // The next started activity must be the installer intent, typed as an Android package
        // archive and pointing at the downloaded file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("picking-release.apk"));
    }
}
