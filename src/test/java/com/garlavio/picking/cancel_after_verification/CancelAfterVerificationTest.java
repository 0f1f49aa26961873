package com.garlavio.picking.cancel_after_verification;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.MainActivity;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.ProductModel;
import com.garlavio.picking.cancel_after_verification.list.CancelAfterVerificationListFragment;
import com.garlavio.picking.order.JHOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.BackendServer;
import stubserver.VerifyApi;

/** The 核销 tab as MainActivity hosts it (tab 1), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CancelAfterVerificationTest {

    private BackendServer server;
    private MainActivity main;
    private CancelAfterVerificationFragment tab;

    @Before
    public void openTab() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(MainActivity.POSITION_CANCEL_AFTER_VERIFICATION).performClick();
        // The tab and its lists load asynchronously, so setup waits until the backend has seen
        // both the done-list and delivery-list requests.
        idleUntil(() -> !server.requests(VerifyApi.LIST_DONE).isEmpty() && !server.requests(VerifyApi.LIST_DELIVERY).isEmpty());
        // If no fragment of the main activity is the verification fragment, tab stays null and
        // every helper fails with a NullPointerException.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CancelAfterVerificationFragment) {
                tab = (CancelAfterVerificationFragment) f;
            }
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void scanConfirmAndVerifyMovesOrderToDone() throws Exception {
        String code = "SO2405200102";
        // By the badge helper's rule, tab 3 shows status 4 (已完成) and tab 2 shows status 3 (待取货);
        // they start at 2 and 3 orders.
        idleUntil(() -> "2".equals(badge(3)) && "3".equals(badge(2)));
        // hardware scanner → MainActivity → the operation page
        main.sendBroadcast(new Intent(BaseActivity.ACTION_DATA_CODE_RECEIVED).putExtra("data", code));
        idleUntil(() -> code.equals(text(R.id.tv_original_order_code)));
        assertEquals(View.VISIBLE, op(R.id.ll_view).getVisibility());
        assertEquals("订单号：" + code, text(R.id.tv_order_code));
        assertEquals("4件", text(R.id.tv_order_product_number));

        // 查看 opens the detail of type 1 with the order's items
        op(R.id.btn_look_over).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(JHOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // not made visible: its remark listener (shared by both detail types) re-lays out without end
        ListView products = Robolectric.buildActivity(JHOrderDetailActivity.class, detail).create().start().resume().get()
                .findViewById(R.id.lv_product);
        idleUntil(() -> products.getCount() == 2);
        assertEquals("酸奶 4连杯", ((ProductModel) products.getItemAtPosition(1)).getName());
        // A single request to the pickup item list shows the detail screen fetched its items once.
        assertEquals(1, server.requests("/redev-oms-web/applied/getPickUpAppliedItemList").size());

        // typed confirm code, then 核销 with the partial after-sale warning
        EditText edit = (EditText) op(R.id.edit_scan);
        edit.setText(code);
        // An Enter key-down is what commits the typed text as the confirm code.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(code, text(R.id.tv_confirm_order_code));
        op(R.id.tv_cancel_after_verification).performClick();
        CommonDialog dialog = idleUntilDialog();
        assertEquals("该订单已经申请部分售后，请谨慎核销", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> ShadowToast.showedToast("订单核销成功"));
        assertEquals(VerifyApi.DONE, server.module(VerifyApi.class).stateOf(code));
        // On success the operation page resets: both code fields are cleared and the order panel
        // is hidden.
        assertEquals("", text(R.id.tv_original_order_code));
        assertEquals("", text(R.id.tv_confirm_order_code));
        assertEquals(View.GONE, op(R.id.ll_view).getVisibility());

        // the lists were told to refresh: the order left 待取货 and shows in 已完成
        idleUntil(() -> "3".equals(badge(3)) && "2".equals(badge(2)));
        idleUntil(() -> rowCodes(4).contains("订单号：" + code) && !rowCodes(3).contains("订单号：" + code));
    }

    @Test
    public void refusedCodes() throws Exception {
        // unknown and already verified codes: the backend's message, nothing taken
        tab.onScanBarcodeCallback("SO-NOPE");
        idleUntil(() -> ShadowToast.showedToast("订单不存在: SO-NOPE"));
        tab.onScanBarcodeCallback("SO2405190301");
        idleUntil(() -> ShadowToast.showedToast("该订单已核销: SO2405190301"));
        // Neither refused code was taken, so the original-code field is still empty.
        assertEquals("", text(R.id.tv_original_order_code));

        tab.onScanBarcodeCallback("SO2405200101");
        idleUntil(() -> "SO2405200101".equals(text(R.id.tv_original_order_code)));
        op(R.id.tv_cancel_after_verification).performClick();
        // With an original code but no confirm code, the verify click is stopped by a local check.
        assertTrue(ShadowToast.showedToast("复核单号不能为空"));

        // a different confirm code from the camera scan app is refused locally
        int requests = server.requests().size();
        // Granting the camera permission lets the scan icon start the external scanner activity
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        op(R.id.iv_scan).performClick();
        // Idling lets the click's work finish, so the scanner intent has been recorded before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals("com.sunmi.sunmiqrcodescanner.activity.ScanActivity", scan.getComponent().getClassName());
        HashMap<String, Object> read = new HashMap<>();
        read.put("VALUE", "SO2405200103");
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        list.add(read);
        // The scanner result is a list of maps under the data extra, with the read text under
        // VALUE; here it is SO2405200103, which differs from the original SO2405200101.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", list));
        assertTrue(ShadowToast.showedToast("原订单号与复核单号不一致，请重新扫描"));
        assertEquals("", text(R.id.tv_confirm_order_code));
        assertEquals(requests, server.requests().size());

        // 清空
        op(R.id.tv_clear).performClick();
        assertEquals("", text(R.id.tv_original_order_code));
        assertEquals(View.GONE, op(R.id.ll_view).getVisibility());
    }

    @Test
    public void startDeliveryThenDeliveryCompleteMovesOrderThroughLists() throws Exception {
        // Rows are matched against their full displayed text, including the label prefix.
        String code = "订单号：SO2405200201";
        idleUntil(() -> rowCodes(2).contains(code));
        View row = row(2, code);
        // Before delivery starts, the row shows only its start button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_distribution_complete).getVisibility());
        row.findViewById(R.id.btn_start_distribution).performClick();
        idleUntilDialog().findViewById(R.id.tv_right).performClick();
        // Waits for both the backend state and the rebuilt row, because the list is fetched again
        // after the change.
        idleUntil(() -> VerifyApi.DELIVERING.equals(server.module(VerifyApi.class).stateOf("SO2405200201"))
                && row(2, code).findViewById(R.id.btn_distribution_complete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(2, code).findViewById(R.id.btn_start_distribution).getVisibility());

        row(2, code).findViewById(R.id.btn_distribution_complete).performClick();
        idleUntilDialog().findViewById(R.id.tv_right).performClick();
        // Completing the delivery moves the order from the status 2 list straight to the status 4
        // list.
        idleUntil(() -> rowCodes(4).contains(code) && !rowCodes(2).contains(code));
        assertEquals(VerifyApi.DONE, server.module(VerifyApi.class).stateOf("SO2405200201"));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private View op(int id) {
        // Looks ids up only inside the operation fragment's view, so views with the same ids in
        // the list fragments are never matched.
        return tab.mCancelAfterVerificationOperationFragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) op(id)).getText().toString();
    }

    /** The badge of a tab (tab i lists status i + 1), "" when hidden. */
    private String badge(int tabIndex) {
        ViewGroup tabs = tab.getView().findViewById(R.id.recyclerView_tab);
        // Reads the tab row's children directly, so an index past the laid-out children gives a
        // null child and a NullPointerException.
        TextView number = tabs.getChildAt(tabIndex).findViewById(R.id.tv_number);
        return number.getVisibility() == View.VISIBLE ? number.getText().toString() : "";
    }

    private View listView(int status) {
        for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The list is chosen by the status it reports, not by its position in the container;
            // the first match is returned.
            if (f instanceof CancelAfterVerificationListFragment && ((CancelAfterVerificationListFragment) f).getCurrentStatus() == status) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no list of status " + status);
    }

    private List<String> rowCodes(int status) {
        return textsOf(listView(status), R.id.tv_order_code);
    }

    private View row(int status, String codeText) {
        ViewGroup list = (ViewGroup) listView(status);
        // Only rows currently attached as children are searched, so a row that is off screen
        // counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (codeText.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_order_code)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + codeText);
    }

    /**
     * Collects the text of the given id from every attached child row, in order.
     */
    private static List<String> textsOf(View parent, int id) {
        List<String> out = new ArrayList<>();
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            out.add(((TextView) group.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static CommonDialog idleUntilDialog() throws InterruptedException {
        // Requires the latest dialog to be a CommonDialog that is showing, so an earlier dialog
        // that has already been dismissed is never returned.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }
}
