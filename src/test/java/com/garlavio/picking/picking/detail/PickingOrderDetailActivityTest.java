/*
 * Tests the order detail opened by route ORDER_DETAIL for one signed order and one order in
 * delivery, using BackOrderTestBase helpers and the backend's orders. The detail helper waits
 * until the payment rows and package list are ready, and the test then reads amounts, payment,
 * logistics steps and the after-sale entry. For the signed order, it also checks the order that
 * the header action passes on to PickingOrderAfterSaleActivity.
 */
package com.garlavio.picking.picking.detail;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.picking.BackOrderTestBase;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.picking.aftersale.PickingOrderAfterSaleActivity;

import org.junit.Test;

/** The order detail (route ORDER_DETAIL). */
public class PickingOrderDetailActivityTest extends BackOrderTestBase {

    private PickingOrderDetailActivity detail(String orderCode) throws Exception {
        // The order code goes into the route as its only parameter.
        PickingOrderDetailActivity activity = open("ORDER_DETAIL", PickingOrderDetailActivity.class, "orderCode", orderCode);
        LinearLayout payments = activity.findViewById(R.id.layout_pay_detail);
        // Waits for one payment row and a laid-out package list, which both depend on the backend
        // reply.
        idleUntil(() -> payments.getChildCount() == 1 && ((View) activity.findViewById(R.id.rv_package)).isLaidOut());
        return activity;
    }

    @Test
    public void signedOrderShowsAmountsAndPaymentsAndOffersAfterSale() throws Exception {
        PickingOrderDetailActivity signed = detail("SO2024000403");
        assertEquals("已签收", text(signed, R.id.tv_after_sale_status));
        // 12.80 × 3 + 29.90 = 68.30; less 2.00 promotion and 1.50 coupon, plus 6.00 delivery: 70.80
        assertEquals("商品总金额：¥68.30", text(signed, R.id.tv_product_total_amount));
        assertEquals("商家优惠券：¥1.50", text(signed, R.id.tv_merchant_coupon_amount));
        assertEquals("实付金额：¥70.80", text(signed, R.id.tv_order_total_amount));
        View payment = ((LinearLayout) signed.findViewById(R.id.layout_pay_detail)).getChildAt(0);
        // Joins the number, type and amount views of the single payment row into one string to
        // compare.
        assertEquals("1 订单实收 ¥70.80", text(payment, R.id.tv_pay_number) + " " + text(payment, R.id.tv_pay_type) + " " + text(payment, R.id.tv_pay_amount));
        // the logistics rows, newest first, with their texts and times
        RecyclerView packages = signed.findViewById(R.id.rv_package);
        idleUntil(() -> packages.getChildCount() == 1);
        assertEquals("包裹1", text(packages.getChildAt(0), R.id.tv_package_name));
        RecyclerView steps = packages.getChildAt(0).findViewById(R.id.rv_package_logistics_status);
        // The signed order has five logistics steps. The first shows the sign time, formatted as
        // in the check below.
        idleUntil(() -> steps.getChildCount() == 5);
        assertEquals("顾客已签收", text(steps.getChildAt(0), R.id.tv_remark));
        assertEquals(DateUtils.format(orders.order("SO2024000403").signTime, "yyyy-MM-dd HH:mm:ss"), text(steps.getChildAt(0), R.id.tv_updateTimeStr));

        assertEquals("发起售后", signed.getHeader().getRightText().getText().toString());
        signed.getHeader().getRightText().performClick();
        Intent next = shadowOf(signed).getNextStartedActivity();
        assertEquals(PickingOrderAfterSaleActivity.class.getName(), next.getComponent().getClassName());
        // The next screen gets the whole order as a Serializable "detail" inside the "bundle"
        // extra, here with its 2 products.
        OrderDetail order = (OrderDetail) next.getBundleExtra("bundle").getSerializable("detail");
        assertEquals("SO2024000403 2", order.getOrderCode() + " " + order.getOrderProductList().size());

        PickingOrderDetailActivity delivering = detail("SO2024000401"); // status 22: no after-sale
        assertEquals("配送中", text(delivering, R.id.tv_after_sale_status));
        // An empty header action means the order in delivery offers no after-sale entry.
        assertEquals("", delivering.getHeader().getRightText().getText().toString());
    }
}
