/*
 * Exercises MainActivity and the settings and personal screens against a BackendServer that is
 * started, with the staff logged in, before each test and stopped after it. The tests cover logout
 * through a popup confirmation, the My tab and back handling, the ISREFRESH counter driven by bus
 * events, the upgrade check at start, ring-tone downloads and the expired-login event. Network
 * replies are posted to the main looper, so the tests wait with idleUntil.
 */
package com.garlavio.picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatro.UpLevelActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.picking.personal.JHLoginActivity;
import com.garlavio.picking.personal.JHMyInfoActivity;
import com.garlavio.picking.personal.JHSettingActivity;
import com.google.gson.JsonObject;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.UpgradeApi;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutFromSettingsGoesBackToLoginAndForgetsTheUser() throws Exception {
        // MainActivity is built first so the test can check that logging out from settings also
        // finishes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JHSettingActivity settings = Robolectric.buildActivity(JHSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        PopupWindow confirm = app.getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        // Clicking popup_contianer confirms the logout; the request then goes over the network,
        // and its result arrives on the main looper.
        confirm.getContentView().findViewById(R.id.popup_contianer).performClick();

        idleUntil(settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(OdyApplication.isLogin());
        assertEquals("", OdyApplication.getLoginUt());
        assertFalse(confirm.isShowing());
        assertTrue(main.isFinishing());
        // Other activities may have been started before the login screen, so the queue is drained
        // until JHLoginActivity appears.
        Intent login = app.getNextStartedActivity();
        while (!JHLoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = app.getNextStartedActivity();
        }
        assertEquals(1, server.requests("/ouser-web/mobileLogin/exit.do").size());
    }

    @Test
    public void myTabOpensMyInfoAndBackTwiceOrKillMainCloses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tab_bar);
        // POSITION_MY indexes the My tab among tab_bar's children, and idling lets the tab's
        // fragment attach before its view is clicked.
        tabs.getChildAt(MainActivity.POSITION_MY).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_user_center_my_data).performClick();
        Intent myInfo = app.getNextStartedActivity();
        // The started intent is replayed into a built JHMyInfoActivity, whose phone and store name
        // come from the staff user stored by loginStaff.
        JHMyInfoActivity info = Robolectric.buildActivity(JHMyInfoActivity.class, myInfo).setup().get();
        assertEquals(AppTestSupport.STAFF_PHONE, ((TextView) info.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("嘉乐城花园路店", ((TextView) info.findViewById(R.id.tv_merchant)).getText().toString());

        // The first back press leaves MainActivity open, and only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A kill_main extra of 0 is ignored, while 1 finishes the activity.
        again.onNewIntent(new Intent().putExtra("kill_main", 0));
        assertFalse(again.isFinishing());
        again.onNewIntent(new Intent().putExtra("kill_main", 1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void deliveryFailureSoundCounter() {
        // called directly: MainActivity instances of other tests stay subscribed to the app-wide bus
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(650, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting at 2, flag 1014 lowers ISREFRESH to 1, flag 1013 sets it to 0, and a further
        // 1014 leaves it at 0, so the counter does not go below zero.
        OdyApplication.putValueByKey("ISREFRESH", 2);
        EventMessage seen = new EventMessage();
        seen.flag = 1014;
        main.onEventMainThread(seen);
        assertEquals(1, OdyApplication.getValueByKey("ISREFRESH", 0));
        EventMessage failure = new EventMessage();
        failure.flag = 1013;
        main.onEventMainThread(failure);
        assertEquals(0, OdyApplication.getValueByKey("ISREFRESH", 0));
        main.onEventMainThread(seen);
        assertEquals(0, OdyApplication.getValueByKey("ISREFRESH", 0));
    }

    @Test
    public void newerReleaseAtStartOpensTheUpgradeScreen() throws Exception {
        // A versionCode of 109 on the served release is enough for the check at start to open
        // UpLevelActivity, with the release file's URL as obtainUrl.
        server.module(UpgradeApi.class).release.addProperty("versionCode", 109);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent upgrade = app.getNextStartedActivity();
        assertEquals(UpLevelActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(server.fileUrl("picking-release.apk"), upgrade.getStringExtra("obtainUrl"));
    }

    @Test
    public void startSavesThePromptSoundsTheBackendLists() throws Exception {
        // listed first, a kind the app keeps no file for: it is skipped and the rest still download
        JsonObject seed = BackendServer.loadSeed();
        // The new ringTones object lists ORDER_SHIPPED first, then copies the seed's own entries
        // in order, and replaces the seed's map.
        JsonObject tones = new JsonObject();
        tones.addProperty("ORDER_SHIPPED", "order_new.mp3");
        JsonObject sync = seed.getAsJsonObject("sync");
        sync.getAsJsonObject("ringTones").entrySet().forEach(e -> tones.add(e.getKey(), e.getValue()));
        sync.add("ringTones", tones);
        // The server reads its seed when it starts, so it is restarted with the changed seed and
        // the staff is logged in again on the new instance.
        server.stop();
        server = AppTestSupport.startBackend(seed);
        AppTestSupport.loginStaff(server);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Files are saved under JRingTone on external storage, and each one counts as done when
        // its length equals the served resource's length.
        File saved = new File(Environment.getExternalStorageDirectory(), "JRingTone");
        for (String name : new String[]{"order_new.mp3", "order_out_time.mp3", "delivery_failure.mp3"}) {
            long served = new File(BackendServer.class.getResource("/files/" + name).toURI()).length();
            idleUntil(() -> new File(saved, name).length() == served);
        }
    }

    @Test
    public void expiredLoginEventLogsOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        EventMessage expired = new EventMessage();
        expired.flag = 1003;
        // The event is posted on the default EventBus rather than called directly, so the toast
        // and the logout show that the subscriber receives flag 1003.
        EventBus.getDefault().post(expired);
        assertEquals("登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(OdyApplication.isLogin());
    }
}
