/*
 * Tests the login screen JHLoginActivity against BackendServer. It covers environment choice on
 * two different screens, the login request and what a successful login stores, and input checks.
 * It also covers the password, clear, clipboard and forgot-password controls. Requests reach the
 * server through JVM-wide http proxy properties set by proxyThroughTheStandIn, and tearDown clears
 * them. Each test checks what was sent by reading the server's recorded requests for the login
 * path.
 */
package com.garlavio.picking.personal;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.p2p.env.ChangeEnvActivity;
import com.garlavio.p2p.login.forgetPsd1.ForgetPsdActivity;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.JHChangeEnvironmentActivity;
import com.garlavio.picking.MainActivity;
import com.garlavio.picking.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountApi;
import stubserver.BackendServer;
import stubserver.Request;

@RunWith(RobolectricTestRunner.class)
public class JHLoginActivityTest {

    /**
     * The path under which the server records login requests.
     */
    private static final String LOGIN = "/redev-ouser-web/api/user/loginPickPos";
    private BackendServer server;
    private Application app;
    private JHLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Each test gets a freshly set-up login screen.
        screen = Robolectric.buildActivity(JHLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so without clearing them later tests would
        // still send requests through the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }

    private void logIn(String phone, String password) {
        field(R.id.activity_jh_login_account).setText(phone);
        field(R.id.activity_jh_login_password).setText(password);
        screen.findViewById(R.id.activity_jh_login_btn_login).performClick();
    }

    /** Requests to any host go to the stand-in on its free port, which takes them as a proxy. */
    private void proxyThroughTheStandIn() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Java's default nonProxyHosts covers localhost and 127.*. An empty value makes requests
        // to the loopback address use the proxy too.
        System.setProperty("http.nonProxyHosts", "");
    }

    /** The stand-in entry of the environment screen (http://127.0.0.1:8080), then a login through the screen. */
    @Test
    public void chosenStandInEnvironmentTakesTheLogin() throws Exception {
        screen.findViewById(R.id.tv_change_environment).performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(JHChangeEnvironmentActivity.class.getName(), change.getComponent().getClassName());
        JHChangeEnvironmentActivity environments = Robolectric.buildActivity(JHChangeEnvironmentActivity.class, change).setup().get();
        RecyclerView list = (RecyclerView) environments.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 1 of the environment list is the entry whose base URL is asserted below.
        // Picking it finishes the screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(environments.isFinishing());
        assertEquals("http://127.0.0.1:8080", OdyApplication.getCurrentEnvironment().getBaseUrl());

        // Port 8080 may be taken on this machine: the stand-in on its free port takes the request as a proxy.
        proxyThroughTheStandIn();
        logIn(AppTestSupport.STAFF_PHONE, AppTestSupport.STAFF_PASSWORD);
        // Login runs asynchronously, so the test waits for the logged-in flag.
        idleUntil(() -> OdyApplication.isLogin());
        Request sent = server.requests(LOGIN).get(0);
        // The Host header shows the request was addressed to the chosen environment, even though
        // it reached the server on its own port.
        assertEquals("127.0.0.1:8080", sent.header("Host"));
        // The password goes out as its MD5 hash, and terminalCode carries the session id.
        assertEquals(AccountApi.md5(AppTestSupport.STAFF_PASSWORD), sent.param("password"));
        assertEquals(OdyApplication.getSessionId(), sent.param("terminalCode"));

        User user = OdyApplication.getUser_2();
        assertEquals(42L, user.getStoreId());
        assertEquals("张拣货", user.getUserName());
        // The ut token stored for the user resolves on the server to user id 7.
        assertEquals(7L, server.module(AccountApi.class).userByUt(user.getUt()).userId);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful login starts MainActivity and finishes the login screen.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The other environment screen (ChangeEnvActivity): its 测试 choice takes the next login. */
    @Test
    public void testChoiceOfTheOtherEnvironmentScreenTakesTheLogin() throws Exception {
        ChangeEnvActivity environments = Robolectric.buildActivity(ChangeEnvActivity.class).setup().get();
        ((RadioGroup) environments.findViewById(R.id.set_radioGroup)).check(R.id.set_dev);
        assertTrue(environments.isFinishing());

        proxyThroughTheStandIn();
        logIn(AppTestSupport.STAFF_PHONE, AppTestSupport.STAFF_PASSWORD);
        idleUntil(() -> !server.requests(LOGIN).isEmpty());
        // The login went to the host of the chosen environment.
        assertEquals("app.test.example", server.requests(LOGIN).get(0).header("Host"));
    }

    @Test
    public void wrongPasswordAndShortPhoneStoreNothing() throws Exception {
        // A wrong password reaches the server, which answers with an error toast, and nothing is
        // stored.
        logIn(AppTestSupport.STAFF_PHONE, "654321");
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(OdyApplication.isLogin());

        // A ten-digit phone number is refused on the screen without idling. The request count
        // stays at 1, left by the first attempt.
        logIn("1380000000", AppTestSupport.STAFF_PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests(LOGIN).size());
        assertFalse(OdyApplication.isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void clearShowPasswordCopyIdAndForgotPassword() {
        EditText password = field(R.id.activity_jh_login_password);
        field(R.id.activity_jh_login_account).setText("13800000001");
        password.setText("abc123");
        // The login button is enabled while both fields have text. It is disabled again after both
        // are cleared.
        assertTrue(screen.findViewById(R.id.activity_jh_login_btn_login).isEnabled());
        // Each click of the eye toggles between a password mask and plain text.
        screen.findViewById(R.id.activity_jh_login_password_eyes).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.activity_jh_login_password_eyes).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.activity_jh_login_clear_password).performClick();
        screen.findViewById(R.id.activity_jh_login_account_clear_account).performClick();
        assertEquals("", password.getText().toString());
        assertEquals("", field(R.id.activity_jh_login_account).getText().toString());
        assertFalse(screen.findViewById(R.id.activity_jh_login_btn_login).isEnabled());

        // Copies the session id to the system clipboard as the first item of the primary clip.
        screen.findViewById(R.id.btn_fuzhi_sessonId).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(OdyApplication.getSessionId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.activity_jh_forget_password).performClick();
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPsdActivity.class.getName(), forgot.getComponent().getClassName());
    }
}
