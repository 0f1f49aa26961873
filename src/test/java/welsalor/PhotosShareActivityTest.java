/*
 * Runs the group-buy picture share screen against the stub backend: it launches through the route,
 * waits for the pictures, shares once as a staff user, then logs in as a distributor and shares
 * again. Each share is read back from the Platform stub's last-share record, which is cleared
 * beforehand so an older share cannot satisfy the wait. The first share expects the plain link and
 * a poster made from the checked picture; the second expects the group URL with the distributor's
 * instance id.
 */
package welsalor;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.picking.AppTestSupport;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.AccountApi;
import stubserver.BackendServer;
import stubserver.ShareApi;

@RunWith(RobolectricTestRunner.class)
public class PhotosShareActivityTest {
    /**
     * The first of the three pictures: the adapter starts with it checked, and the poster request
     * must carry it.
     */
    private static final String PIC1 = "http://img.shop.example/pg/501-1.jpg";
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Robolectric's shadow application keeps the most recently shown PopupWindow, so comparing its
     * identity tells when a new popup has opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void groupBuyPicturesAreSharedWithTheRightLink() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        Bundle bundle = new Bundle();
        bundle.putString("patchGrouponId", "PG501");
        bundle.putString("mpId", "3001");
        bundle.putString("linkUrl", "http://m.shop.example/group.html?id=PG501");
        bundle.putString("groupUrl", "http://m.shop.example/group.html?instanceId=");
        JumpUtils.ToActivity("photosShshare", bundle);
        // JumpUtils only starts the activity; Robolectric records that intent, and building the
        // activity with it hands over the bundle's values.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotosShareActivity activity = Robolectric.buildActivity(PhotosShareActivity.class, intent).setup().get();
        idleUntil(() -> activity.adapter.getItemCount() == 3);
        assertEquals("有机牛奶 1L 两人团", activity.tv_product_name.getText().toString());
        assertEquals(PIC1, activity.adapter.getCheckedUrl());

        // USER_INFO says not a distributor: the plain link; the poster is made of the checked picture
        Platform.clearLastShare();
        activity.tv_share.performClick();
        idleUntil(() -> latestPopup() instanceof ShareSimplePopupWindow);
        latestPopup().getContentView().findViewById(R.id.share_pics_dialog_layout_friend).performClick();
        // The click does not share at once, so wait until the Platform stub has recorded the
        // share.
        idleUntil(() -> Platform.getLastShareParams() != null);
        assertTrue(Platform.getLastShareParams().getUrl().startsWith("http://m.shop.example/group.html?id=PG501&sharePic="));
        assertEquals(PIC1, server.module(ShareApi.class).posters().get(0).params.get("picList"));

        // a distributor (seeded: the second staff user) shares their own instance of the group-buy
        String body = "{\"mobile\":\"13800000002\",\"password\":\"" + AccountApi.md5("123456") + "\"}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + AccountApi.LOGIN_USER)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            // The stub's login answers with a user token in ut, stored under USER_LOGIN_UT for the
            // app's next requests as the distributor.
            OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, JsonParser.parseString(r.body().string()).getAsJsonObject().get("ut").getAsString());
        }
        Platform.clearLastShare();
        activity.getVirtualInstanceId();
        // latestPopup keeps returning the earlier popup until another one shows, so keep it and
        // wait for a different object.
        PopupWindow plain = latestPopup();
        idleUntil(() -> latestPopup() != plain);
        latestPopup().getContentView().findViewById(R.id.share_pics_dialog_layout_wechat).performClick();
        idleUntil(() -> Platform.getLastShareParams() != null);
        // The shared URL is the failure message, so a mismatch shows what was actually sent.
        assertTrue(Platform.getLastShareParams().getUrl(),
                Platform.getLastShareParams().getUrl().startsWith("http://m.shop.example/group.html?instanceId=VIPG501-8-1&sharePic="));
    }
}
