package com.garlavio.picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static com.garlavio.picking.BackOrderTestSupport.clickDialog;
import static com.garlavio.picking.BackOrderTestSupport.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlavio.picking.picking.data.PickingOrderDataFragment;
import com.garlavio.picking.picking.detail.PickingOrderDetailActivity;
import com.garlavio.picking.picking.list.PickingOrderListFragment;
import com.garlavio.picking.picking.operation.OrderPickingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.BackOrderApi;
import stubserver.BackendServer;

/** The old order-list flow (PickingFragment) and the statistics (DataFragment), each hosted by a plain FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PickingFragmentTest {
    private BackendServer server;
    private BackOrderApi orders;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        orders = server.module(BackOrderApi.class);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        server.stop();
    }

    private <T extends Fragment> T show(T fragment, int pages) throws Exception {
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.getChildFragmentManager().getFragments().size() == pages);
        return fragment;
    }

    private RecyclerView list(PickingFragment picking, int status) {
        for (Fragment f : picking.getChildFragmentManager().getFragments()) {
            if (((PickingOrderListFragment) f).getCurrentOrderStatus() == status) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no list " + status);
    }

    private static View row(RecyclerView list, String orderCode) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_order_code)).getText().toString().contains(orderCode)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void listsAcceptUntilTheLimitAndPick() throws Exception {
        PickingFragment picking = show(new PickingFragment(), 5);
        RecyclerView waiting = list(picking, 0);
        idleUntil(() -> row(waiting, "SO2024000103") != null);
        assertEquals(3, waiting.getAdapter().getItemCount());
        TextView title = picking.getView().findViewById(R.id.base_top_title);
        idleUntil(() -> "嘉乐城花园路店".equals(title.getText().toString()));
        assertEquals("3", ((TextView) picking.getView().findViewById(R.id.tv_number_waiting_order_receiving)).getText().toString());

        // 接单: the order moves to waiting-pick; the picker then holds 5 orders, the limit
        row(waiting, "SO2024000101").findViewById(R.id.btn_order_receiving).performClick();
        clickDialog(R.id.tv_right);
        idleUntil(() -> orders.order("SO2024000101").status == BackOrderApi.WAITING_PICK);
        idleUntil(() -> row(list(picking, 1), "SO2024000101") != null && waiting.getAdapter().getItemCount() == 2);

        row(waiting, "SO2024000102").findViewById(R.id.btn_order_receiving).performClick();
        clickDialog(R.id.tv_right);
        String overLimit = RuntimeEnvironment.getApplication().getString(R.string.receive_order_number_over_limit);
        idleUntil(() -> overLimit.equals(dialogTitle()));
        assertEquals(BackOrderApi.WAITING_RECEIVE, orders.order("SO2024000102").status);
        clickDialog(R.id.tv_bottom);
        ViewPager pager = picking.getView().findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        // 拣货 opens the ORDER_PICKING route with the order code
        row(list(picking, 1), "SO2024000201").findViewById(R.id.btn_picking).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPickingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO2024000201", next.getStringExtra("orderCode"));
    }

    @Test
    public void statisticsShowTheBackendCountsAndOpenTheDetail() throws Exception {
        DataFragment data = show(new DataFragment(), 3);
        PickingOrderDataFragment month = null;
        for (Fragment f : data.getChildFragmentManager().getFragments()) {
            if (((PickingOrderDataFragment) f).getCurrentDateRangeType() == 3) {
                month = (PickingOrderDataFragment) f;
            }
        }
        JsonObject expected = orders.statistics(3, 1, 10);
        View page = month.getView();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == expected.getAsJsonArray("countDoInfoList").size());
        assertEquals(expected.get("totalNum").getAsString(), ((TextView) page.findViewById(R.id.tv_total_number)).getText().toString());
        assertEquals(expected.get("completeNum").getAsString(), ((TextView) page.findViewById(R.id.tv_completed_number)).getText().toString());

        idleUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickingOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expected.getAsJsonArray("countDoInfoList").get(0).getAsJsonObject().get("orderCode").getAsString(),
                next.getStringExtra("orderCode"));
    }
}
