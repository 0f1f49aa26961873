/*
 * Drives the picking tab of MainActivity against BackendServer and reads state back from its
 * PickingApi module to check what the app sent. setUp starts the backend and logs staff in. Each
 * test then builds MainActivity through startMain, which waits until the status 1 and status 2
 * pages show known orders. The helpers find a row by status and order code, read a tab's title and
 * count, and confirm the CommonDialog. tearDown destroys the activity, disconnects the printer
 * service and stops the server.
 */
package com.garlavio.picking.new_picking;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.picking.AppTestSupport;
import com.garlavio.picking.MainActivity;
import com.garlavio.picking.R;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.order.JHOrderDetailActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.PickingApi;
import woyou.aidlservice.jiuiv5.StandInPrinter;

/** The picking tab, hosted by MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewPickingFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private PickingApi orders;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 650 ms duration and no preparation delay, so order voices
        // can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(650, 0));
        server = AppTestSupport.startBackend();
        orders = server.module(PickingApi.class);
        // Staff are logged in before startMain builds MainActivity.
        AppTestSupport.loginStaff(server);
    }

    @After
    public void tearDown() {
        // controller is assigned only in startMain. Every test here calls it, otherwise this line
        // would throw a NullPointerException.
        controller.pause().stop().destroy();
        // Releases the printer service bound in the print test. It is called in every test,
        // including those that never connected it.
        Injection.providePrintOperationRepository().disconnectPrinterService(app);
        server.stop();
    }

    private void startMain() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits until both pages hold loaded rows, because row returns null until the backend
        // reply has been bound.
        idleUntil(() -> row(1, "SO2405010011") != null && row(2, "SO2405010031") != null);
    }

    /** The row of an order on the page of a status, or null. */
    private View row(int status, String orderCode) {
        // Expects the NewPickingFragment to be the first fragment of the activity, with one child
        // page per status.
        NewPickingFragment picking = (NewPickingFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : picking.getChildFragmentManager().getFragments()) {
            // Child pages are matched on their KEY_STATUS argument. A page of another status gives
            // null, which skips both the layout and the search.
            RecyclerView rv = f.getArguments().getInt("KEY_STATUS") == status ? f.getView().findViewById(R.id.recyclerView) : null;
            if (rv != null) {
                // Forcing measure and layout makes the RecyclerView bind its children now. Without
                // this, getChildCount can be 0 until a frame is drawn.
                rv.measure(0, 0);
                rv.layout(0, 0, 1080, 8000); // every row, whatever the screen
            }
            for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                // Uses endsWith, so the code view may show extra text before the order code.
                if (text(rv.getChildAt(i), R.id.tv_order_code).endsWith(orderCode)) {
                    return rv.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private String tab(int position) {
        View tab = ((RecyclerView) main.findViewById(R.id.recyclerView_tab)).getChildAt(position);
        // The count is appended only while its view is shown. For example, "待拣货" with a visible 5
        // gives "待拣货5", and a hidden count gives only the title.
        return text(tab, R.id.tv_title) + (tab.findViewById(R.id.tv_number).isShown() ? text(tab, R.id.tv_number) : "");
    }

    /** Checks choice (unless -1) in the dialog on screen and confirms. */
    private static void confirmDialog(int choice) throws InterruptedException {
        // The dialog may open only after a backend reply, so this waits for a showing
        // CommonDialog. choice goes to RadioGroup.check, which takes a view id, so the values
        // passed must equal the dialog's button ids.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (choice >= 0) {
            ((RadioGroup) dialog.findViewById(R.id.view_rg)).check(choice);
        }
        dialog.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void waitingListShowsOrdersAndPickingCompleteMovesThem() throws Exception {
        // Voice playback is switched on so that the overdue order's audio is downloaded.
        OdyApplication.setNeedPlayVoice(true);
        startMain();
        assertEquals("(A12)嘉乐城花园路店", text(main.findViewById(R.id.title_user_center), R.id.base_top_title));
        // The counts 5, 2 and 1 are the backend's orders for the three statuses.
        idleUntil(() -> tab(0).equals("待拣货5") && tab(1).equals("已拣货2") && tab(2).equals("已完成1"));
        assertEquals("#010011", text(row(1, "SO2405010011"), R.id.tv_order_code_no));
        assertEquals("剩余25分钟", text(row(1, "SO2405010011"), R.id.tv_surplus_time));
        assertEquals("已超时", text(row(1, "SO2405010012"), R.id.tv_surplus_time));
        // the overdue order's voice is fetched from its audioUrl
        idleUntil(new File(Environment.getExternalStorageDirectory(), "JRingTone/order_out_time.mp3")::exists);
        // Advances the main looper by one minute, so the remaining time drops from 25 to 24
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the local countdown
        assertEquals("剩余24分钟", text(row(1, "SO2405010011"), R.id.tv_surplus_time));

        row(1, "SO2405010011").findViewById(R.id.btn_picking_complete).performClick();
        // Confirming with choice 1 moves the order from the status 1 page to status 2. The backend
        // records the delivery company of that choice.
        confirmDialog(1);
        idleUntil(() -> row(2, "SO2405010011") != null && row(1, "SO2405010011") == null);
        assertEquals("顺丰同城", orders.order("SO2405010011").deliveryCompanyName);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Choosing again with choice 0 sends a second delivery company for the same order.
        row(2, "SO2405010011").findViewById(R.id.btn_choose_again).performClick();
        confirmDialog(0);
        idleUntil(() -> "达达".equals(orders.order("SO2405010011").deliveryCompanyName));

        // This order has no delivery method, so the click ends in a toast and no dialog.
        row(1, "SO2405010013").findViewById(R.id.btn_picking_complete).performClick();
        idleUntil(() -> "配送方式为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedCodesCheckTheOrder() throws Exception {
        startMain();
        // Sends the same broadcast a hardware scanner sends, with a code that no order has.
        main.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "SO0000000000"));
        idleUntil(() -> "订单不存在: SO0000000000".equals(ShadowToast.getTextOfLatestToast()));

        // the camera button asks the scanner app; its codes run the picking-complete flow
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        main.findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.sunmi.sunmiqrcodescanner.activity.ScanActivity", scan.getComponent().getClassName());
        HashMap<Object, Object> code = new HashMap<>();
        code.put("VALUE", "SO2405010012");
        ArrayList<HashMap<Object, Object>> codes = new ArrayList<>();
        codes.add(code);
        // The scanner's result carries a list of maps in the "data" extra, with each code under
        // "VALUE".
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", codes));
        confirmDialog(0);
        // A scanned code of a waiting order runs the same confirm dialog. Choice 0 here gives the
        // self-pickup company name.
        idleUntil(() -> orders.order("SO2405010012").status == PickingApi.PICKED);
        assertEquals("门店自提", orders.order("SO2405010012").deliveryCompanyName);
    }

    @Test
    public void printFromRowPrintsReceiptAndMarksPrinted() throws Exception {
        startMain();
        View print = row(1, "SO2405010011").findViewById(R.id.btn_print);
        // The first click happens before any printer is connected.
        print.performClick();
        // -1 confirms without checking any choice.
        confirmDialog(-1);
        assertEquals("当前设备不支持打印", ShadowToast.getTextOfLatestToast());

        StandInPrinter printer = new StandInPrinter();
        // Robolectric answers bindService for StandInPrinter's intent with this instance, so the
        // connect call below binds to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
        Injection.providePrintOperationRepository().connectPrinterService(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a 2nd click within 1 s is dropped
        // The failed attempt left the row's print status unchanged.
        assertEquals("未打印", text(row(1, "SO2405010011"), R.id.tv_print_status));
        print.performClick();
        confirmDialog(-1);
        // The backend records printStatus 1 once the app reports that the order was printed.
        idleUntil(() -> orders.order("SO2405010011").printStatus == 1);
        String receipt = printer.getText();
        // The receipt joins the channel name to the last six characters of the order code, and the
        // product code to its barcode.
        assertTrue(receipt, receipt.contains("美团#010011") && receipt.contains("红富士苹果") && receipt.contains("P1001-6901234500011"));
        idleUntil(() -> "已打印".equals(text(row(1, "SO2405010011"), R.id.tv_print_status)));
    }

    @Test
    public void lookOverOpensTheOrderDetail() throws Exception {
        startMain();
        // Status 3 is the completed page, where a row offers the detail button.
        row(3, "SO2405010041").findViewById(R.id.btn_look_over).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(JHOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Building the detail from the captured intent gives it the order extras the row put
        // there.
        JHOrderDetailActivity detail = Robolectric.buildActivity(JHOrderDetailActivity.class, intent).setup().get();
        ListView products = detail.findViewById(R.id.lv_product);
        idleUntil(() -> products.getAdapter().getCount() == 1);
        // The adapter's getView is called directly because the ListView in this activity is never
        // laid out.
        View product = products.getAdapter().getView(0, null, products);
        assertEquals("五花肉500g", text(product, R.id.tv_product_name));
        assertEquals("已退货", text(product, R.id.tv_after_sale_status));
        assertEquals("#010041", text(detail.getWindow().getDecorView(), R.id.tv_order_code_no));
    }
}
