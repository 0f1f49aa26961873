/*
 * Shows the article share popup on a bare activity and checks two of its targets against the stub
 * backend. The first target (微信) shares the fetched title and the article link through the Wechat
 * platform after one request to the article share endpoint. The sixth target (短信) sends the title
 * and the link joined by a comma as text.
 */
package welsalor;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.picking.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void articleShareSendsFetchedTitleAndLink() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        Platform.clearLastShare();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePopupWindow popup = new SharePopupWindow(activity, SharePopupWindow.SHARE_ARTICLE, "12");
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView targets = popup.getContentView().findViewById(R.id.recycle_share_item);
        // The popup's list is measured with unspecified specs and laid out by hand to 1080 by
        // 1000, so its item views exist for getChildAt.
        targets.measure(0, 0);
        targets.layout(0, 0, 1080, 1000);
        assertEquals("微信", ((TextView) targets.getChildAt(0).findViewById(R.id.tv_item_data)).getText().toString());
        targets.getChildAt(0).performClick();
        // The share follows the article request, so wait until the Platform stub has recorded it.
        idleUntil(() -> Platform.getLastShareParams() != null);
        assertEquals(Wechat.NAME, Platform.getLastSharePlatform().getName());
        assertEquals("春季新品上市", Platform.getLastShareParams().getTitle());
        assertEquals("http://m.shop.example/article/12.html", Platform.getLastShareParams().getUrl());
        // Exactly one call reached the article share endpoint for this share.
        assertEquals(1, server.requests("/api/social/live/article/share").size());

        // 短信 sends the title and the link
        Platform.clearLastShare();
        assertEquals("短信", ((TextView) targets.getChildAt(5).findViewById(R.id.tv_item_data)).getText().toString());
        targets.getChildAt(5).performClick();
        idleUntil(() -> Platform.getLastShareParams() != null);
        assertEquals("春季新品上市,http://m.shop.example/article/12.html", Platform.getLastShareParams().getText());
    }
}
