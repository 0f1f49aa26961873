package com.garlavio.picking.after_sale.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.R;
import com.garlavio.picking.after_sale.verify.AfterSaleVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.AfterSaleApi;
import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailActivityTest {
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
    public void detailThenApproveWithCompensationAtMostThreeYuan() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("afterSaleCode", "RT2403150001");
        // Routing through JumpUtils records a started intent on the application shadow; that
        // intent and its extras are what build the activity next.
        JumpUtils.ToActivity("AFTER_SALE_DETAIL", bundle);
        AfterSaleDetailActivity detail = Robolectric.buildActivity(AfterSaleDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The detail loads asynchronously, so the test waits for the status text before reading
        // any other field.
        AppTestSupport.idleUntil(() -> "待审核".equals(text(detail, R.id.tv_after_sale_status)));
        assertTrue(text(detail, R.id.tv_return_price).contains("29.90"));
        assertEquals("退货原因：商品质量问题", text(detail, R.id.tv_return_reason));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        // the payments of its order (SO2024000403 of the old picking flow)
        LinearLayout payments = detail.findViewById(R.id.layout_pay_detail);
        // The payment rows are filled separately from the detail fields, so they get their own
        // wait.
        AppTestSupport.idleUntil(() -> payments.getChildCount() == 1);
        assertEquals("¥70.80", ((TextView) payments.getChildAt(0).findViewById(R.id.tv_pay_amount)).getText().toString());

        // 同意 opens the verify screen for result 100 with the loaded detail
        detail.findViewById(R.id.btn_agree).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AfterSaleVerifyActivity.class.getName(), forResult.intent.getComponent().getClassName());
        AfterSaleVerifyActivity verify = Robolectric.buildActivity(AfterSaleVerifyActivity.class, forResult.intent).setup().get();
        EditText compensation = verify.findViewById(R.id.tv_compensatory_anmount);

        compensation.setText("3.5");
        verify.findViewById(R.id.btn_submit).performClick();
        assertEquals("补偿金额不能超过3元", ShadowToast.getTextOfLatestToast());
        // An over-limit value is replaced by the cap written with two decimals, and the refusal
        // happens before any verify request is sent.
        assertEquals("3.00", compensation.getText().toString());
        assertTrue(server.requests(AfterSaleApi.VERIGY_AFTERSALE_ORDER).isEmpty());

        compensation.setText("2.555");
        // The field cuts input past two decimals as it is typed: 2.555 becomes 2.55, not 2.56.
        assertEquals("2.55", compensation.getText().toString());
        verify.findViewById(R.id.cb_freight).performClick();
        verify.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.idleUntil(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        AfterSaleApi.Return passed = server.module(AfterSaleApi.class).byCode("RT2403150001");
        assertEquals(AfterSaleApi.STATUS_PASS, passed.returnStatus);
        assertEquals(2.55, passed.compensatoryAmount, 0.001);
        // Traced: return price 29.90 plus compensation 2.55 plus freight 6 gives 38.45, so ticking
        // cb_freight added the 6.
        assertEquals(29.9 + 2.55 + 6, passed.actualReturnAmount, 0.001);

        // back on the detail: it reloads, the audit buttons are gone, and its one payment is shown once, as row 1
        TextView payStatus = detail.findViewById(R.id.tv_pay_typeStatus);
        // Clearing the pay status first means the later wait sees text written by the reload, not
        // the text left over from the first load.
        payStatus.setText("");
        shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        AppTestSupport.idleUntil(() -> "审核通过".equals(text(detail, R.id.tv_after_sale_status)));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_agree).getVisibility());
        AppTestSupport.idleUntil(() -> payStatus.length() > 0);
        // One child after the reload shows the payment rows were replaced rather than appended,
        // and pay number 1 shows the numbering starts again.
        assertEquals(1, payments.getChildCount());
        assertEquals("1", ((TextView) payments.getChildAt(0).findViewById(R.id.tv_pay_number)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
