package com.garlavio.picking.after_sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.R;
import com.garlavio.picking.after_sale.detail.AfterSaleDetailActivity;
import com.garlavio.picking.data.Injection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AfterSaleApi;
import stubserver.BackendServer;
import woyou.aidlservice.jiuiv5.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsListPrintRejectAndDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInPrinter printer = new StandInPrinter();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
        Injection.providePrintOperationRepository().connectPrinterService(app);
        shadowOf(Looper.getMainLooper()).idle();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AfterSaleFragment fragment = new AfterSaleFragment();
        // commitNow adds the fragment synchronously, so its views, including the tab list, can be
        // found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView tabs = host.findViewById(R.id.recyclerView_tab);
        // store 42's type-2 after-sale orders: 2 waiting, 1 passed, 1 not passed, 1 cancelled
        AppTestSupport.idleUntil(() -> "2".equals(badge(tabs, 0)) && "1".equals(badge(tabs, 2)) && "1".equals(badge(tabs, 3)));
        // The first child fragment of the tab container is taken to be the waiting list.
        RecyclerView waiting = fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        layout(waiting);
        assertEquals("售后单号：RT2403150001", text(row(waiting, 1), R.id.tv_after_sale_code));

        // print: confirm, the detail is loaded and printed on the terminal's printer
        row(waiting, 1).findViewById(R.id.btn_print).performClick();
        // tv_right is the dialog's confirm button; only after it is clicked is the detail loaded
        // and printed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppTestSupport.idleUntil(() -> printer.getText().contains("RT2403150001"));
        assertTrue(printer.getText().contains("阳光玫瑰葡萄"));
        assertTrue(printer.getText().contains("嘉乐城花园路店"));

        // detail: the route with the after-sale code
        row(waiting, 1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AfterSaleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RT2403150001", detail.getStringExtra("afterSaleCode"));

        // reject: the backend changes the status and the tabs reload
        row(waiting, 0).findViewById(R.id.btn_verify_not_pass).performClick();
        // The waiting badge drops from 2 to 1 and the badge at position 2 rises from 1 to 2, so
        // position 2 is the tab that receives rejected returns.
        AppTestSupport.idleUntil(() -> "1".equals(badge(tabs, 0)) && "2".equals(badge(tabs, 2)));
        AfterSaleApi.Return rejected = server.module(AfterSaleApi.class).byCode("RT2403150002");
        assertEquals(AfterSaleApi.STATUS_NOT_PASS, rejected.returnStatus);
        // A rejected return is stored with an actual return amount of exactly 0.
        assertEquals(0, rejected.actualReturnAmount, 0);
        layout(waiting);
        assertEquals(1, waiting.getAdapter().getItemCount());
    }

    private static String badge(RecyclerView tabs, int position) {
        layout(tabs);
        // The holder is null for a position that has not been laid out; that case and a hidden
        // number both give "", so callers can poll without null checks.
        RecyclerView.ViewHolder holder = tabs.findViewHolderForAdapterPosition(position);
        View number = holder == null ? null : holder.itemView.findViewById(R.id.tv_number);
        return number == null || number.getVisibility() != View.VISIBLE ? "" : ((TextView) number).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // Measuring with spec 0 (unspecified) and then laying out at a fixed 1080 by 1920 gives
        // the list a size, so it binds holders for the positions in view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound holder, so callers lay the
        // list out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
