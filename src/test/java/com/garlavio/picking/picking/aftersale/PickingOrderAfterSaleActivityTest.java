package com.garlavio.picking.picking.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.p2p.settings.utils.pickerview.LoopView;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.R;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.AfterSaleApi;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PickingOrderAfterSaleActivityTest {
    /** The seeded order as LOAD_ORDER_DETAIL gives it to the order detail screen, which hands it on. */
    private static final String ORDER = "{\"code\":\"0\",\"data\":{\"orderCode\":\"SO240314000025\",\"orderStatus\":25,"
            + "\"goodReceiverName\":\"王小明\",\"goodReceiverMobile\":\"13700000025\",\"goodReceiverAddress\":\"花园路88号3栋502\","
            + "\"orderItem\":[{\"id\":2501,\"productName\":\"有机鲜牛奶 950ml\",\"productPriceFinal\":12.5,\"productItemNum\":3,\"canReturnNumber\":3},"
            + "{\"id\":2503,\"productName\":\"红富士苹果 1kg\",\"productPriceFinal\":15.9,\"productItemNum\":1,\"canReturnNumber\":0}]}}";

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
    public void applicationNeedsReasonAndQuantitiesThenCreatesAfterSaleOrder() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickingOrderAfterSaleActivity.startAct(host, new Gson().fromJson(ORDER, OrderDetailResult.class).getOrderDetail());
        PickingOrderAfterSaleActivity screen = Robolectric.buildActivity(PickingOrderAfterSaleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();
        TemplateMakeAppointLongDialog dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof TemplateMakeAppointLongDialog ? (TemplateMakeAppointLongDialog) f : dialog;
        }
        LoopView wheel = dialog.getView().findViewById(R.id.loopView);
        float y = wheel.getHeight() / 2f + 40;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getView().findViewById(R.id.mBtnSure).performClick();
        assertEquals("商品缺货", ((TextView) screen.findViewById(R.id.text_select_reason)).getText().toString());

        ((EditText) screen.findViewById(R.id.editText_info)).setText("盒子破损");
        assertEquals("4/200", ((TextView) screen.findViewById(R.id.edit_num)).getText().toString());
        screen.findViewById(R.id.service_type2).performClick();

        // the apple has nothing left to return: its quantity 0 is refused before sending
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("发起售后的商品数量不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests(AfterSaleApi.APPLY_RETURN).isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(products, 1).findViewById(R.id.iv_selected).performClick();
        screen.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.idleUntil(screen::isFinishing);
        List<AfterSaleApi.Return> returns = server.module(AfterSaleApi.class).byOrderCode("SO240314000025");
        AfterSaleApi.Return created = returns.get(returns.size() - 1);
        assertEquals(AfterSaleApi.STATUS_WAITING_AUDIT, created.returnStatus);
        assertEquals(2, created.type);
        assertEquals("1", created.returnReasonId);
        assertEquals("盒子破损", created.returnRemark);
        assertEquals("王小明", created.takeGoodsName);
        assertEquals(3, created.items.get(0).num);
        assertEquals(37.5, created.applyReturnAmount, 0.001);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
