/*
 * Tests the buy-again flow for an order code, run from a bare activity against the test backend.
 * For a known order, a first dialog lists the one product that can't be bought, confirming it
 * opens a second dialog, and confirming that adds the rest to the cart; an unknown code stops with
 * the backend's message as a toast.
 */
package com.garlavio.p2p.check.orderlist;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.garlavio.p2p.R;
import com.garlavio.picking.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;
import stubserver.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class BuyAgainTaskTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void unavailableProductIsLeftOutAndTheRestGoesToTheCart() throws Exception {
        server = AppTestSupport.startBackend();
        long userId = AppTestSupport.loginStaff(server).getUserId();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuyAgainTask.buyAgain(activity, "SO2001");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog unavailable = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) unavailable.findViewById(R.id.recyclerView_product)).getAdapter().getItemCount());
        unavailable.findViewById(R.id.tv_right).performClick();

        // The second dialog is known only as a latest dialog that differs from the first, so the
        // wait compares identities.
        idleUntil(() -> ShadowDialog.getLatestDialog() != unavailable);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // milk is bought by 2 at least, bread by 1; the cherries are out of stock
        Map<Long, Integer> cart = new HashMap<>();
        cart.put(3001L, 2);
        cart.put(3002L, 1);
        // The cart maps product id to quantity and must match exactly, so the out-of-stock product
        // has to be absent.
        assertEquals(cart, server.module(CustomerApi.class).cart(userId));

        // an unknown order stops at the stock check with the backend's message
        BuyAgainTask.buyAgain(activity, "SO9999");
        idleUntil(() -> "订单不存在: SO9999".equals(ShadowToast.getTextOfLatestToast()));
    }
}
