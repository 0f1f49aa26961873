package com.garlavio.picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.picking.personal.JHLoginActivity;
import com.garlavio.picking.personal.JHSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JHSettingActivity settings = Robolectric.buildActivity(JHSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        PopupWindow confirm = app.getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        confirm.getContentView().findViewById(R.id.popup_contianer).performClick();

        idleUntil(settings::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(OdyApplication.isLogin());
        assertEquals("", OdyApplication.getLoginUt());
        assertFalse(confirm.isShowing());
        assertTrue(main.isFinishing());
        Intent login = app.getNextStartedActivity();
        while (!JHLoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = app.getNextStartedActivity();
        }
        assertEquals(1, server.requests("/ouser-web/mobileLogin/exit.do").size());
    }

    @Test
    public void expiredLoginEventLogsOut() {
        Robolectric.buildActivity(MainActivity.class).setup();
        EventMessage expired = new EventMessage();
        expired.flag = 1003;
        EventBus.getDefault().post(expired);
        assertEquals("登录状态已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(OdyApplication.isLogin());
    }
}
