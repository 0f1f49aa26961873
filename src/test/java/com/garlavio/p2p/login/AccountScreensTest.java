/*
 * Tests the account screens against the test backend, which records issued SMS codes, image codes,
 * members, device aliases and login tokens so the test can read them back. Each test starts a
 * fresh backend with phone, storage and camera permissions granted, then types into fields and
 * clicks. Moves between screens are followed by taking the next started intent and building that
 * activity from it.
 */
package com.garlavio.p2p.login;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.forgetPsd1.ForgetPsdActivity;
import com.garlavio.p2p.login.forgetPsd2.ForgetPsdSecondActivity;
import com.garlavio.p2p.login.register1.RegisterFirstActivity;
import com.garlavio.p2p.login.register1.registerAgreement.AgreementActivity;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;
import com.garlavio.p2p.login.smsLogin1.SmsLoginActivity;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.personal.JHLoginActivity;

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

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * A number the backend already knows as a member, as the registration test shows when it gets
     * the already-registered toast for it.
     */
    private static final String MEMBER = "13700000001";
    private BackendServer server;
    private AccountApi accounts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        accounts = server.module(AccountApi.class);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Fails unless the next started activity has the expected class, then builds that screen from
     * the same intent so its extras carry over.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asks for the SMS code on a phone/code screen and waits until the stand-in issued it. */
    private String issuedCode(Activity screen, int button, String phone) throws Exception {
        type(screen, R.id.et_input_phone, phone);
        screen.findViewById(button).performClick();
        // The code is issued over the network, so the test waits until the backend has recorded
        // one for this phone.
        idleUntil(() -> accounts.captchaOf(phone) != null);
        return accounts.captchaOf(phone);
    }

    @Test
    public void smsLoginWithTheIssuedCaptcha() throws Exception {
        // A browsing history is stored before login so the test can check that login uploads it to
        // the member and clears it on the device.
        OdyApplication.putValueByKey("history", "[{\"mpId\":5}]");
        SmsLoginActivity screen = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // Ten digits fail the phone format check on the device, so the toast appears at once and
        // the backend receives no request.
        type(screen, R.id.et_input_phone, "1370000000");
        screen.findViewById(R.id.rl_get_validate_code).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        String code = issuedCode(screen, R.id.rl_get_validate_code, MEMBER);
        // The countdown reading 60S shows the code request succeeded and the resend timer began.
        idleUntil(() -> "60S".equals(((TextView) screen.findViewById(R.id.tv_get_captcha)).getText().toString()));
        // Picks whichever of two fixed codes differs from the issued one, so this login is sure to
        // be wrong.
        type(screen, R.id.et_input_validate_code, code.equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.tv_login).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        // a second wrong code makes the stand-in ask for an image code ("-2")
        screen.findViewById(R.id.tv_login).performClick();
        View imageRow = screen.findViewById(R.id.activity_sms_login1_ll_image_captcha);
        idleUntil(() -> imageRow.getVisibility() == View.VISIBLE);

        // Reads back the image code the backend issued, taking the first value of its map.
        type(screen, R.id.activity_sms_login1_ll_edittext_for_image_captcha, accounts.imageCodes().values().iterator().next());
        type(screen, R.id.et_input_validate_code, code);
        screen.findViewById(R.id.tv_login).performClick();
        // The wait covers two effects of login: the device GUID is bound to an alias and the
        // stored history is removed.
        idleUntil(() -> accounts.aliasOf(OdyApplication.getGUID()) != null && OdyApplication.getValueByKey("history", null) == null);
        String ut = OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null);
        assertEquals(MEMBER, accounts.mobileByUt(ut));
        assertEquals(MEMBER, OdyApplication.getValueByKey(Constants.LOGIN_MOBILE_PHONE, ""));
        assertEquals("[{\"mpId\":5}]", accounts.historyOf(MEMBER));
        assertEquals("member_1001", accounts.aliasOf(OdyApplication.getGUID()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerTwoStepsThenTheNewAccountIsLoggedIn() throws Exception {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // The header's right text on the SMS login screen opens registration.
        sms.getHeader().getRightText().performClick();
        RegisterFirstActivity taken = next(RegisterFirstActivity.class);
        type(taken, R.id.et_input_phone, MEMBER);
        taken.findViewById(R.id.tv_get_captcha).performClick();
        // For an already-registered number the first register screen shows a toast and closes
        // itself.
        idleUntil(taken::isFinishing);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
        first.findViewById(R.id.tv_agreement).performClick();
        WebView page = (WebView) next(AgreementActivity.class).findViewById(R.id.wv);
        assertEquals("http://appport.app.example/api/serving/static/pages/registerAgreement.html", shadowOf(page).getLastLoadedUrl());

        String phone = "13700000009";
        // Issues a code for a new number and types it back, so the next step passes the code
        // check.
        type(first, R.id.et_input_validate_code, issuedCode(first, R.id.tv_get_captcha, phone));
        first.findViewById(R.id.tv_next).performClick();
        idleUntil(first::isFinishing);
        RegisterSecondActivity second = next(RegisterSecondActivity.class);
        type(second, R.id.et_psd_first, "abc123");
        type(second, R.id.et_psd_second, "abc123");
        second.findViewById(R.id.tv_finish).performClick();
        idleUntil(second::isFinishing);
        // The backend keeps the MD5 of the password, so a match shows the typed password arrived
        // unchanged.
        assertEquals(AccountApi.md5("abc123"), accounts.member(phone).passwordMd5);
        // Finishing registration also logs in: the stored token must belong to the new phone.
        assertEquals(phone, accounts.mobileByUt(OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null)));
    }

    @Test
    public void forgotPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String staff = "13800000002";
        JHLoginActivity login = Robolectric.buildActivity(JHLoginActivity.class).setup().get();
        // This id comes from the picking module's resources, unlike the other ids used here.
        login.findViewById(com.garlavio.picking.R.id.activity_jh_forget_password).performClick();
        ForgetPsdActivity forget = next(ForgetPsdActivity.class);
        type(forget, R.id.et_input_validate_code, issuedCode(forget, R.id.tv_get_captcha, staff));
        forget.findViewById(R.id.tv_next).performClick();
        idleUntil(forget::isFinishing);
        ForgetPsdSecondActivity second = next(ForgetPsdSecondActivity.class);
        type(second, R.id.et_psd_first, "newpass1");
        type(second, R.id.et_psd_second, "newpass1");
        second.findViewById(R.id.tv_finish).performClick();
        idleUntil(second::isFinishing);

        // The login screen built before the reset is reused; the old password must now be rejected
        // and only the new one accepted.
        type(login, R.id.activity_jh_login_account, staff);
        type(login, R.id.activity_jh_login_password, AppTestSupport.STAFF_PASSWORD);
        login.findViewById(R.id.activity_jh_login_btn_login).performClick();
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.activity_jh_login_password, "newpass1");
        login.findViewById(R.id.activity_jh_login_btn_login).performClick();
        idleUntil(OdyApplication::isLogin);
        assertEquals(8L, OdyApplication.getUser_2().getUserId());
    }
}
