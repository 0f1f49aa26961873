/*
 * Tests PickingFragment's five order-status lists and DataFragment's three statistics pages
 * against a BackendServer whose BackOrderApi module holds the orders. host adds a fragment to a
 * started FragmentActivity and waits for its pages to attach; list finds a page by order status,
 * and row finds a laid-out row by order code. Tests click row buttons and the app's dialogs, then
 * poll the module's stored orders and recorded requests. Two helpers restart the server with extra
 * cancelled orders and make one load-more fail by pointing the base URL at an unserved path.
 */
package com.garlavio.picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.picking.event.OrderListChangedMessage;
import com.garlavio.picking.picking.data.PickingOrderDataFragment;
import com.garlavio.picking.picking.detail.PickingOrderDetailActivity;
import com.garlavio.picking.picking.list.PickingOrderListFragment;
import com.garlavio.picking.picking.operation.OrderPickingActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AccountApi;
import stubserver.BackOrderApi;
import stubserver.BackendServer;
import woyou.aidlservice.jiuiv5.StandInPrinter;

/** PickingFragment (the old order lists) and DataFragment (statistics), hosted by a plain FragmentActivity. */
public class PickingFragmentTest extends BackOrderTestBase {

    private <T extends Fragment> T host(T fragment, int pages) throws Exception {
        FragmentActivity activity = start(FragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until exactly pages child fragments exist: 5 for PickingFragment and 3 for
        // DataFragment.
        idleUntil(() -> fragment.getChildFragmentManager().getFragments().size() == pages);
        return fragment;
    }

    private static RecyclerView list(PickingFragment picking, int status) {
        // Every child is cast to PickingOrderListFragment, so this works only on PickingFragment,
        // and get() throws if no page has that status.
        return picking.getChildFragmentManager().getFragments().stream()
                .filter(f -> ((PickingOrderListFragment) f).getCurrentOrderStatus() == status)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, String orderCode) {
        // Only rows currently laid out as children are searched, so an order scrolled out of view
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_order_code).contains(orderCode)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsAcceptUntilTheLimitAndPick() throws Exception {
        // recreated by the system (a rotation): the restored screen's pages still show their
        // counts and refresh each other
        FragmentActivity activity = recreate(host(new PickingFragment(), 5).getActivity());
        PickingFragment picking = (PickingFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        idleUntil(() -> picking.getChildFragmentManager().getFragments().size() == 5);
        RecyclerView waiting = list(picking, 0);
        // Both order SO2024000103's row and the store name in the title arrive over the network,
        // hence the wait.
        idleUntil(() -> row(waiting, "SO2024000103") != null && "嘉乐城花园路店".equals(text(picking.getView(), R.id.base_top_title)));
        assertEquals("3", text(picking.getView(), R.id.tv_number_waiting_order_receiving));

        // 接单 moves the order to waiting-pick; the picker then holds 5 orders, the limit
        row(waiting, "SO2024000101").findViewById(R.id.btn_order_receiving).performClick();
        // After the confirm, the test waits until the row shows under status 1 and the waiting
        // list falls from 3 rows to 2.
        clickDialog(R.id.tv_right);
        idleUntil(() -> row(list(picking, 1), "SO2024000101") != null && waiting.getAdapter().getItemCount() == 2);
        assertEquals(BackOrderApi.WAITING_PICK, orders.order("SO2024000101").status);

        row(waiting, "SO2024000102").findViewById(R.id.btn_order_receiving).performClick();
        clickDialog(R.id.tv_right);
        // The second accept gets the over-limit dialog instead, and the order stays
        // WAITING_RECEIVE on the backend.
        String overLimit = picking.getString(R.string.receive_order_number_over_limit);
        idleUntil(() -> overLimit.equals(dialogTitle()));
        assertEquals(BackOrderApi.WAITING_RECEIVE, orders.order("SO2024000102").status);
        // The over-limit dialog's tv_bottom button switches the pager to page index 1.
        clickDialog(R.id.tv_bottom);
        assertEquals(1, ((ViewPager) picking.getView().findViewById(R.id.viewPager)).getCurrentItem());

        // 拣货 opens the ORDER_PICKING route with the order code
        row(list(picking, 1), "SO2024000201").findViewById(R.id.btn_picking).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderPickingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO2024000201", next.getStringExtra("orderCode"));
    }

    @Test
    public void completedOrdersPrintTheAddressStartDeliveryWithThePickerAndSign() throws Exception {
        // The printer binding is app-wide, so finally releases it even when an assertion fails.
        StandInPrinter printer = AppTestSupport.bindPrinter();
        try {
            PickingFragment picking = host(new PickingFragment(), 5);
            RecyclerView complete = list(picking, 3);
            idleUntil(() -> row(complete, "SO2024000402") != null && row(complete, "SO2024000403") != null);
            assertEquals(View.GONE, row(complete, "SO2024000403").findViewById(R.id.btn_qianshou).getVisibility());

            row(complete, "SO2024000402").findViewById(R.id.btn_print).performClick();
            clickDialog(R.id.tv_right);
            // Printing reaches the bound printer after a delay, and the address line is then
            // checked whole, including its trailing newline.
            idleUntil(() -> printer.getText().contains("收货地址："));
            assertTrue(printer.getText(), printer.getText().contains("收货地址：广东省广州市天河区花园路42号\n"));

            row(complete, "SO2024000402").findViewById(R.id.btn_peisong).performClick();
            // Start delivery is done once the backend marks the order DELIVERING, and the first
            // recorded PICKING_ORDER_PEISONG request must carry the logged-in staff's userId as
            // pickingUserId.
            idleUntil(() -> Integer.valueOf(BackOrderApi.DELIVERING).equals(orders.order("SO2024000402").deliveryStatus));
            long pickerId = server.module(AccountApi.class).staffByMobile(AppTestSupport.STAFF_PHONE).userId;
            assertEquals(String.valueOf(pickerId), server.requests(BackOrderApi.PICKING_ORDER_PEISONG).get(0).param("pickingUserId"));

            // 签收 once: the refreshed row no longer offers it
            row(complete, "SO2024000401").findViewById(R.id.btn_qianshou).performClick();
            idleUntil(() -> orders.order("SO2024000401").signed && row(complete, "SO2024000401") != null
                    && row(complete, "SO2024000401").findViewById(R.id.btn_qianshou).getVisibility() == View.GONE);
        } finally {
            AppTestSupport.unbindPrinter();
        }
    }

    /** Restarts the stand-in with the seed's cancelled order SO2024000501 copied up to SO20240005{last}. */
    private void seedCancelledOrdersUpTo(int last) throws Exception {
        JsonObject seed = BackendServer.loadSeed();
        JsonArray seeded = seed.getAsJsonObject("backOrder").getAsJsonArray("orders");
        // The seed's last backOrder order is the cancelled one that is copied, and each copy
        // differs only in orderCode.
        JsonObject cancelled = seeded.get(seeded.size() - 1).getAsJsonObject();
        for (int i = 2; i <= last; i++) {
            JsonObject copy = cancelled.deepCopy();
            // %02d keeps two digits, so i = 2 gives SO2024000502 and i = 12 gives SO2024000512.
            copy.addProperty("orderCode", String.format("SO20240005%02d", i));
            seeded.add(copy);
        }
        // The seed is read when the server starts, so the server is replaced and the staff logged
        // in again; orders must point at the new server's module.
        server.stop();
        server = AppTestSupport.startBackend(seed);
        AppTestSupport.loginStaff(server);
        orders = server.module(BackOrderApi.class);
    }

    /** One load-more goes to a path the stand-in doesn't serve (HTTP 404) and fails; the next one goes to the stand-in again. */
    private static void loadMoreFailingOnceThenAgain(View swipe) throws Exception {
        Environment environment = OdyApplication.getCurrentEnvironment();
        String baseUrl = environment.getBaseUrl();
        // The changed environment is set again so the next request uses the new base URL;
        // mPushListener is the swipe view's private load-more listener, read by reflection to
        // trigger a load without a gesture.
        environment.setBaseUrl(baseUrl + "/gone");
        OdyApplication.setCurrentEnvironment(environment);
        ((OnPushLoadMoreListener) ReflectionHelpers.getField(swipe, "mPushListener")).onLoadMore();
        String failure = RuntimeEnvironment.getApplication().getString(R.string.network_failure);
        // Waiting for the network_failure toast makes sure the failed request has returned before
        // the base URL is restored.
        idleUntil(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        environment.setBaseUrl(baseUrl);
        OdyApplication.setCurrentEnvironment(environment);
        ((OnPushLoadMoreListener) ReflectionHelpers.getField(swipe, "mPushListener")).onLoadMore();
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgain() throws Exception {
        seedCancelledOrdersUpTo(12);
        PickingFragment picking = host(new PickingFragment(), 5);
        RecyclerView list = list(picking, BackOrderApi.CANCELLED);
        // With 12 cancelled orders and 10 per page, the first load shows 10 rows, and the retried
        // load-more adds the last 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        View swipe = (View) list.getParent();

        // a failed load-more asks for the same page the next time
        loadMoreFailingOnceThenAgain(swipe);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11); // the last row of page 2, below the first page's rows
        idleUntil(() -> row(list, "SO2024000512") != null);

        // a finished picking screen's change message reloads the list from page 1
        EventBus.getDefault().post(new OrderListChangedMessage());
        // The list reloads and drops back to the 10 rows of page 1.
        idleUntil(() -> list.getAdapter().getItemCount() != 12);
        assertEquals(10, list.getAdapter().getItemCount());

        ((OnPushLoadMoreListener) ReflectionHelpers.getField(swipe, "mPushListener")).onLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        ((OnPullRefreshListener) ReflectionHelpers.getField(swipe, "mPullListener")).onRefresh();
        // Pull-to-refresh also reloads from page 1, so the count goes from 12 back to 10.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void statisticsShowTheBackendCountsAndOpenTheDetail() throws Exception {
        seedCancelledOrdersUpTo(5); // 12 orders handled this month: two pages
        DataFragment data = host(new DataFragment(), 3);
        View month = data.getChildFragmentManager().getFragments().stream()
                .filter(f -> ((PickingOrderDataFragment) f).getCurrentDateRangeType() == 3).findFirst().get().getView();
        // statistics(3, 1, 10) asks the module for range type 3, page 1 with 10 rows, which are
        // the figures the month page should show.
        JsonObject expected = orders.statistics(3, 1, 10);
        RecyclerView rows = month.findViewById(R.id.recyclerView);
        // The first load shows as many rows as countDoInfoList holds, and after the failed and
        // retried load-more all 12 are shown.
        idleUntil(() -> rows.getChildCount() == expected.getAsJsonArray("countDoInfoList").size());
        assertEquals(expected.get("totalNum").getAsString(), text(month, R.id.tv_total_number));
        assertEquals(expected.get("completeNum").getAsString(), text(month, R.id.tv_completed_number));
        loadMoreFailingOnceThenAgain((View) rows.getParent());
        idleUntil(() -> rows.getChildCount() == 12);

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickingOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row shows the order code after the 订单号： prefix, while the detail intent carries the
        // bare code as orderCode.
        assertEquals(text(rows.getChildAt(0), R.id.tv_order_code), "订单号：" + next.getStringExtra("orderCode"));
    }
}
