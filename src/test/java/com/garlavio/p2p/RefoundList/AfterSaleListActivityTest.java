/*
 * Tests the after-sale screen against the test backend: the completed-orders list shows 10 of its
 * 12 rows as page one, a load-more gesture fetches the last 2, another only shows a no-more toast,
 * and the requests tab then lists its 2 entries.
 */
package com.garlavio.p2p.RefoundList;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.garlavio.picking.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendServer;
import stubserver.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleListActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void completedOrdersPageAndRequestsTabShowsRequests() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        AfterSaleListActivity activity = Robolectric.buildActivity(AfterSaleListActivity.class).setup().get();
        idleUntil(() -> activity.afterSaleAdapter.getItemCount() == 10);
        assertEquals(12, activity.CAN_AFTERSALE_SIZE);

        // pushing at the list's end (the layout's load-more gesture) fetches page 2, then there is no more
        OnPushLoadMoreListener push = ReflectionHelpers.getField(activity.swipeLayout, "mPushListener");
        push.onLoadMore();
        idleUntil(() -> activity.afterSaleAdapter.getItemCount() == 12);
        // With all 12 rows shown this push sends no request: the toast is there at once, without
        // idling, and the backend has still seen only two list calls.
        push.onLoadMore();
        assertEquals("没有更多", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.requests(CustomerApi.OEDER_LIST).size());

        // Switching tab replaces the adapter's rows with the requests list.
        activity.rl_ing.performClick();
        idleUntil(() -> activity.afterSaleAdapter.getItemCount() == 2);
        assertEquals(2, activity.AFTERSALE_LIST_SIZE);
    }
}
