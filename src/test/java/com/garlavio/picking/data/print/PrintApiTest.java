/*
 * Checks the receipts that the print repository from Injection writes to a StandInPrinter bound
 * through AppTestSupport, and how each job ends through the Callback. Each test parses an order
 * from JSON with Gson and passes it with a Result to a PrintRepository method. It then reads
 * printer.getText() and the recorded outcome. The After method unbinds the printer after every
 * test. The last test binds nothing and expects isPrinter to be false and the job to fail.
 */
package com.garlavio.picking.data.print;

import static com.garlavio.picking.AppTestSupport.bindPrinter;
import static com.garlavio.picking.AppTestSupport.unbindPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.picking.bean.PrintOrder;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import woyou.aidlservice.jiuiv5.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintApiTest {

    /** Remembers how a print job ended. */
    static class Result implements IPrintApi.Callback {
        String outcome;

        @Override
        public void onComplete() {
            outcome = "complete";
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // The error code and message are dropped, because the tests check only which path ran.
            outcome = "failure";
        }
    }

    @After
    public void unbind() {
        unbindPrinter();
    }

    @Test
    public void customerReceiptShowsOrderItemsTotalsAndStorePhone() {
        // The store mobile of the logged-in user is one of the strings expected in the receipt
        // text below.
        OdyApplication.loginIn(new User().setStoreMobile("13900000042"));
        StandInPrinter printer = bindPrinter();
        PrintRepository repository = Injection.providePrintRepository();
        // A bound printer makes isPrinter true. The last test shows it is false when nothing is
        // bound.
        assertTrue(repository.isPrinter());
        // The order has one item of 3 totalling 30.00, a 1.50 promotion and a 2.00 coupon, and
        // 26.50 paid. It also has a return of one item for 10.00.
        PrintOrder order = new Gson().fromJson("{\"orderChannelStr\":\"美团\",\"orderCode\":\"SO20230001\",\"storeName\":\"花园路店\","
                + "\"distributionMethod\":\"自提\",\"goodReceiverName\":\"王五\",\"promotionAmount\":\"1.50\",\"couponAmount\":\"2.00\","
                + "\"productTotalAmount\":\"30.00\",\"paymentAmount\":\"26.50\",\"totalNum\":3,"
                + "\"redevSoItemVOList\":[{\"productCname\":\"苹果\",\"code\":\"A1\",\"barCode\":\"690123\",\"productItemNum\":3,\"productItemAmount\":\"30.00\"}],"
                + "\"redevSoReturnItemVOList\":[{\"productCname\":\"苹果\",\"code\":\"A1\",\"returnProductItemNum\":1,\"productItemReturnAmount\":\"10.00\"}],"
                + "\"returnAmount\":\"10.00\"}", PrintOrder.class);
        Result result = new Result();
        // The outcome is asserted without idling the looper, so the callback is expected to have
        // run by the time printOrderInfo returns.
        repository.printOrderInfo(order, result);

        String text = printer.getText();
        assertEquals("complete", result.outcome);
        // "#230001" is the last six characters of "SO20230001". "3.50" is the 1.50 promotion plus
        // the 2.00 coupon. "A1-690123" joins the item code and the barcode.
        for (String expected : new String[]{"美团#230001", "[barcode", "SO20230001", "欢迎光临  花园路店", "苹果", "A1-690123",
                "x3", "30.00", "优惠金额", "3.50", "实付金额", "26.50", "售后信息", "实际退款", "13900000042"}) {
            // Because && binds tighter than ||, only the "[barcode" entry may instead be matched
            // by "[bitmap". Every other entry must appear as written.
            assertTrue(expected + " in\n" + text, text.contains(expected) || expected.equals("[barcode") && text.contains("[bitmap"));
        }
    }

    @Test
    public void pickingAndAfterSaleReceiptsAndDataThePrinterCannotTake() {
        // The user name stored under this key is expected after the picker label on the picking
        // receipt.
        OdyApplication.putValueByKey("userName", "张拣货");
        StandInPrinter printer = bindPrinter();
        PrintRepository repository = Injection.providePrintRepository();
        Result picking = new Result();
        // The one line has 2 ordered at 9.25 and productDelNum "1". This is matched below by "9.25
        // x 1" and the shortage mark.
        repository.printOrder(new Gson().fromJson("{\"data\":{\"orderCode\":\"SO20230002\",\"merchantName\":\"花园路店\","
                + "\"goodReceiverName\":\"赵六\",\"orderAmount\":18.5,\"orderItem\":[{\"productName\":\"香蕉\",\"barCode\":\"690555\","
                + "\"productItemNum\":2,\"productPriceFinal\":9.25,\"productDelNum\":\"1\"}]}}",
                OrderDetailResult.class).getOrderDetail(), picking);
        String text = printer.getText();
        assertEquals("complete", picking.outcome);
        for (String expected : new String[]{"#230002", "SO20230002", "拣货员：张拣货", "香蕉", "690555", "9.25 x 1", "缺货"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }

        // Clearing the printer makes the after-sale assertions see only the text of the second
        // job.
        printer.clear();
        Result afterSale = new Result();
        // The amounts 12 and 10 arrive as JSON integers and are expected printed with two
        // decimals.
        repository.printAfterSaleOrder(new Gson().fromJson("{\"data\":{\"returnCode\":\"RT0001\",\"merchantName\":\"花园路店\","
                + "\"applyReturnAmount\":12,\"actualReturnAmount\":10,\"returnItemList\":[{\"productCname\":\"梨\","
                + "\"returnProductItemNum\":2,\"applyReturnAmount\":6}]}}", AfterSaleOrderDetailResult.class)
                .getAfterSaleOrderDetail(), afterSale);
        text = printer.getText();
        assertEquals("complete", afterSale.outcome);
        for (String expected : new String[]{"退", "RT0001", "梨", "x 2", "退款金额：12.00", "10.00"}) {
            assertTrue(expected + " in\n" + text, text.contains(expected));
        }

        // an order code under six characters or a missing discount fails through the callback
        Result shortCode = new Result();
        repository.printOrderInfo(new Gson().fromJson("{\"orderCode\":\"SO1\"}", PrintOrder.class), shortCode);
        Result noDiscount = new Result();
        // Neither call throws. Both failures arrive through the callback before the assertions,
        // with no idling in between.
        repository.printOrderInfo(new Gson().fromJson("{\"orderCode\":\"SO20230003\"}", PrintOrder.class), noDiscount);
        assertEquals("failure", shortCode.outcome);
        assertEquals("failure", noDiscount.outcome);
    }

    @Test
    public void withoutThePrinterServiceNothingPrints() {
        // No printer is bound in this test, so the repository reports none.
        PrintRepository repository = Injection.providePrintRepository();
        assertFalse(repository.isPrinter());
        Result result = new Result();
        // A detail holding only a return code still reaches the callback, which reports failure.
        repository.printAfterSaleOrder(new Gson().fromJson("{\"data\":{\"returnCode\":\"RT0001\"}}",
                AfterSaleOrderDetailResult.class).getAfterSaleOrderDetail(), result);
        assertEquals("failure", result.outcome);
    }
}
