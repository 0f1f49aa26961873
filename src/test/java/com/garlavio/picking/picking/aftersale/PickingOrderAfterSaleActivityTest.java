/*
 * Tests the after-sale application for the signed order SO2024000403, using open, start, orders
 * and server from BackOrderTestBase. The test opens the order detail, follows its header action to
 * PickingOrderAfterSaleActivity and selects both products. It then meets the screen's checks in
 * order: a missing reason, then a zero quantity. It submits once only the returnable product is
 * selected. The return created on the server is read back through AfterSaleApi and checked field
 * by field.
 */
package com.garlavio.picking.picking.aftersale;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.settings.utils.pickerview.LoopView;
import com.garlavio.picking.BackOrderTestBase;
import com.garlavio.picking.R;
import com.garlavio.picking.picking.detail.PickingOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.AfterSaleApi;

/** The after-sale application, started from the order detail (发起售后) of a signed order of the old picking flow. */
public class PickingOrderAfterSaleActivityTest extends BackOrderTestBase {

    @Test
    public void applicationNeedsReasonAndQuantitiesThenCreatesAfterSaleOrder() throws Exception {
        // This is set before the detail is opened, so the loaded order already carries it.
        orders.order("SO2024000403").lines.get(1).delNum = 1; // the grape was not delivered: none of it to return
        PickingOrderDetailActivity detail = open("ORDER_DETAIL", PickingOrderDetailActivity.class, "orderCode", "SO2024000403");
        // The header action shows this text only once the detail has loaded.
        idleUntil(() -> "发起售后".equals(detail.getHeader().getRightText().getText().toString()));
        detail.getHeader().getRightText().performClick();
        // The after-sale screen is started from the intent the detail launched, which carries the
        // order.
        PickingOrderAfterSaleActivity screen = start(PickingOrderAfterSaleActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView products = screen.findViewById(R.id.rv_product_detail);
        products.measure(0, 0);
        products.layout(0, 0, 480, 800);
        row(products, 0).findViewById(R.id.iv_selected).performClick();
        row(products, 1).findViewById(R.id.iv_selected).performClick();

        // no reason: refused on the screen
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        // reason picked on the wheel: tap the row below the centre, let it settle, confirm
        screen.findViewById(R.id.text_select_reason).performClick();
        // Idling lets the reason picker's dialog fragment be added before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        TemplateMakeAppointLongDialog dialog = null;
        // The loop keeps the last matching fragment. If none matches, dialog stays null and the
        // next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof TemplateMakeAppointLongDialog ? (TemplateMakeAppointLongDialog) f : dialog;
        }
        LoopView wheel = dialog.getView().findViewById(R.id.loopView);
        // 40 px below the centre lands on the row under the centred item, so the tap selects the
        // next reason.
        float y = wheel.getHeight() / 2f + 40;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // One second of looper time lets the wheel's scroll finish before the choice is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getView().findViewById(R.id.mBtnSure).performClick();
        assertEquals("商品缺货", ((TextView) screen.findViewById(R.id.text_select_reason)).getText().toString());

        ((EditText) screen.findViewById(R.id.editText_info)).setText("盒子破损");
        // The counter shows the remark's 4 characters against the 200 limit.
        assertEquals("4/200", ((TextView) screen.findViewById(R.id.edit_num)).getText().toString());
        // This service type is the one the created return records as type 2.
        screen.findViewById(R.id.service_type2).performClick();

        // the grape has nothing to return: its quantity 0 is refused before sending
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("发起售后的商品数量不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests(AfterSaleApi.APPLY_RETURN).isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Deselecting the second row leaves only the first product to submit.
        row(products, 1).findViewById(R.id.iv_selected).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        idleUntil(screen::isFinishing);
        List<AfterSaleApi.Return> returns = server.module(AfterSaleApi.class).byOrderCode("SO2024000403");
        // The newest return for the order is the last in the list.
        AfterSaleApi.Return created = returns.get(returns.size() - 1);
        assertEquals(AfterSaleApi.STATUS_WAITING_AUDIT, created.returnStatus);
        assertEquals(2, created.type);
        assertEquals("1", created.returnReasonId);
        assertEquals("盒子破损", created.returnRemark);
        assertEquals("褚云", created.takeGoodsName);
        assertEquals(3, created.items.get(0).num);
        // The amount is 38.4 for 3 items, which is 12.80 each.
        assertEquals(38.4, created.applyReturnAmount, 0.001);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
