/*
 * Tests picking one order through route ORDER_PICKING, with isAllPicking false, against
 * BackOrderApi from BackOrderTestBase. The tests pick every line, pick none, hang up, count goods
 * on ScanGoodsActivity, replace a product and cancel with a reason. Each child screen is started
 * from the intent the picking screen launched for a result. Its result is then handed back with
 * receiveResult before the picking screen goes on. The backend's order status, cancel reason and
 * per-line delNum show what the app sent.
 */
package com.garlavio.picking.picking.operation;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.garlavio.picking.BackOrderTestBase;
import com.garlavio.picking.R;

import java.util.Arrays;

import org.junit.Test;

import stubserver.BackOrderApi;

/** Picking one order (route ORDER_PICKING) and the screens it opens: scan goods, cancel order. */
public class OrderPickingActivityTest extends BackOrderTestBase {

    /**
     * Waits until the list shows the expected number of product lines, which arrive with the
     * backend reply.
     */
    private OrderPickingActivity pick(String orderCode, int products) throws Exception {
        OrderPickingActivity activity = open("ORDER_PICKING", OrderPickingActivity.class, "isAllPicking", false, "orderCode", orderCode);
        RecyclerView list = activity.findViewById(R.id.childRecyclerView);
        idleUntil(() -> list.getChildCount() == products);
        return activity;
    }

    private static void completeAndConfirm(Activity activity) {
        // Completing opens a dialog whose right button confirms.
        activity.findViewById(R.id.tv_all_picking_complete).performClick();
        clickDialog(R.id.tv_right);
    }

    private static void scan(Activity activity, String code) {
        // Sends the same broadcast a hardware scanner sends.
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
    }

    @Test
    public void pickingAllLinesCompletesTheOrder() throws Exception {
        OrderPickingActivity activity = pick("SO2024000201", 3);
        RecyclerView list = activity.findViewById(R.id.childRecyclerView);
        for (int i = 0; i < 3; i++) {
            // Picking every line fully leaves no line short, so each delNum is 0 below.
            list.getChildAt(i).findViewById(R.id.btn_product_picking).performClick();
        }
        completeAndConfirm(activity);
        idleUntil(activity::isFinishing);
        assertEquals(BackOrderApi.COMPLETE, orders.order("SO2024000201").status);
        orders.order("SO2024000201").lines.forEach(l -> assertEquals(0, l.delNum));
    }

    @Test
    public void allShortOrderIsCancelledAndHangUpSuspends() throws Exception {
        OrderPickingActivity activity = pick("SO2024000202", 1);
        // When nothing is picked on the single line, completing asks to cancel instead. The order
        // stays waiting until that is confirmed.
        completeAndConfirm(activity);
        String cancelTitle = activity.getString(R.string.title_cancel_allsort_picking_order);
        idleUntil(() -> cancelTitle.equals(dialogTitle()));
        assertEquals(BackOrderApi.WAITING_PICK, orders.order("SO2024000202").status);
        clickDialog(R.id.tv_right);
        idleUntil(activity::isFinishing);
        assertEquals(BackOrderApi.CANCELLED, orders.order("SO2024000202").status);
        assertEquals("全部短拣", orders.order("SO2024000202").cancelReason);

        OrderPickingActivity other = pick("SO2024000203", 1);
        // Hanging up also needs its dialog confirmed before the screen finishes.
        other.findViewById(R.id.tv_hang_up_order).performClick();
        clickDialog(R.id.tv_right);
        idleUntil(other::isFinishing);
        assertEquals(BackOrderApi.HUNG_UP, orders.order("SO2024000203").status);
    }

    @Test
    public void scannedCountsGoBackAndCompleteWithTheShortLines() throws Exception {
        OrderPickingActivity activity = pick("SO2024000201", 3);
        activity.findViewById(R.id.btn_scan_goods).performClick();
        // The scan screen gets the intent the picking screen launched for a result.
        ScanGoodsActivity scan = start(ScanGoodsActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        RecyclerView rows = scan.findViewById(R.id.rv_all_goods);
        idleUntil(() -> rows.getChildCount() == 3);
        // Two scans of one barcode count 2 on row 1, and one scan of another counts 1 on row 0.
        // Row 2 stays at 0.
        for (String code : new String[]{"6901000000042", "6901000000042", "6901000000011"}) {
            scan(scan, code);
        }
        idleUntil(() -> "2".equals(text(rows.getChildAt(1), R.id.tv_modify_num)) && "1".equals(text(rows.getChildAt(0), R.id.tv_modify_num)));
        assertEquals("0", text(rows.getChildAt(2), R.id.tv_modify_num));

        scan(scan, "6900000000000"); // not sold by the store
        idleUntil(() -> dialogTitle().startsWith("门店未售卖该商品"));
        // Dismissing the unknown-product dialog leaves the counts unchanged.
        clickDialog(R.id.tv_right);

        scan.findViewById(R.id.tv_picking_complete).performClick();
        // Before finishing, the dialog names each short line, here the line with 2 pieces missing.
        assertTrue(dialogTitle().contains("纯牛奶250ml短拣2件"));
        clickDialog(R.id.tv_right);
        // The scan result is passed back by hand, so the picking screen gets the counted
        // quantities before completion.
        shadowOf(activity).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        completeAndConfirm(activity);
        idleUntil(() -> orders.order("SO2024000201").status == BackOrderApi.COMPLETE);
        // Only the third line is short, by the 2 pieces counted as missing.
        assertEquals("[0, 0, 2]", Arrays.toString(orders.order("SO2024000201").lines.stream().mapToInt(l -> l.delNum).toArray()));
    }

    @Test
    public void replaceOffersTheLineCategoryAndAddsTheChosenProduct() throws Exception {
        OrderPickingActivity activity = pick("SO2024000201", 3);
        RecyclerView list = activity.findViewById(R.id.childRecyclerView);
        assertEquals("红富士苹果", text(list.getChildAt(0), R.id.tv_product_name));
        // The replace button is visible on the apple line.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_product_replace).getVisibility());
        list.getChildAt(0).findViewById(R.id.btn_product_replace).performClick();
        ReplaceProductActivity replace = start(ReplaceProductActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        RecyclerView offers = replace.findViewById(R.id.recycle_view);
        // the apple's category, without the apple itself
        idleUntil(() -> offers.getChildCount() == 2);
        assertEquals("香蕉", text(offers.getChildAt(0), R.id.tv_product_name));

        offers.getChildAt(0).findViewById(R.id.btn_product_replace).performClick();
        idleUntil(replace::isFinishing);
        // The backend records the replacement before the result is handed back.
        assertEquals(1, orders.order("SO2024000201").lines.get(0).replaced);
        // Handing back the result makes the picking screen show the chosen product under the line.
        shadowOf(activity).receiveResult(replace.getIntent(), shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        RecyclerView result = list.getChildAt(0).findViewById(R.id.rv_replay_result);
        idleUntil(() -> result.getChildCount() == 1);
    }

    @Test
    public void cancelScreenCancelsWithTheChosenReason() throws Exception {
        OrderPickingActivity activity = pick("SO2024000201", 3);
        activity.findViewById(R.id.btn_cancel_order).performClick();
        JHCancelOrderActivity cancel = start(JHCancelOrderActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent);
        ((RadioGroup) cancel.findViewById(R.id.rg_cancel_reason)).check(2);
        cancel.findViewById(R.id.tv_confirm_cancel).performClick();
        idleUntil(cancel::isFinishing);
        assertEquals(BackOrderApi.CANCELLED, orders.order("SO2024000201").status);
        assertEquals("顾客要求取消", orders.order("SO2024000201").cancelReason);
        // The result is handed back with no data, and the picking screen still finishes on the
        // result code alone.
        shadowOf(activity).receiveResult(cancel.getIntent(), shadowOf(cancel).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}
