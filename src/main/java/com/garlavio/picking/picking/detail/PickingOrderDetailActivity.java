/*
 * Shows one picking order's detail screen. doBusiness reads the "orderCode" extra, asks the
 * presenter for the detail and registers on EventBus. The result comes back through loadDetailInfo
 * into bindData, which fills the header, amounts, product list and receiver fields. bindData also
 * stores the detail and logistics time, then starts two more queries, for payments and for
 * logistics. Their results return through loadPayInfoLayout and loadLogisiticsStatusList, and the
 * logistics one relies on the detail that bindData stored. A string event sent from the after-sale
 * screen reloads the whole detail.
 */
package com.garlavio.picking.picking.detail;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.after_sale.detail.PackageAdapter;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.PackageData;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.result.OrderDetailResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;
import com.garlavio.picking.picking.aftersale.PickingOrderAfterSaleActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拣货订单详情
 */

public class PickingOrderDetailActivity extends BaseActivity implements View.OnClickListener, PickingOrderDetailContract.View {

    /**
     * Created in initPresenter. doBusiness uses it, so initPresenter must have run before
     * doBusiness.
     */
    PickingOrderDetailContract.Presenter mPresenter;

    /**
     * The order code from the intent. It is kept so the event handler can reload the same order.
     */
    private String afterSaleCode;

    private TextView mTvAfterSaleCode;//订单号
    private TextView mTvAfterSaleStatus;//订单状态
    private TextView mTvMerchantName;//商家名
    private TextView mTvCustomerInfo;//客户姓名 手机号
    private TextView mTvOrderPriceFact;//订单实收价格
    private TextView mTvReturnPrice;//退款价格
    private TextView mTvOrderTime;//下单时间
    private TextView mTvDeliveryMethod;//配送方式
    private TextView mTvOrderSourceType;//订单来源
    private TextView mTvPayStatus;//支付状态
    private TextView mTvPayTime;//付款时间
    private RecyclerView mRvProductDetail;//商品列表
    private TextView mTvProductOriginalAmount;//商品原价
    private TextView mTvMerchantPromotionAmount;//商家优惠 满减
    private TextView mTvMerchantCouponAmount;//商家优惠 优惠券
    private TextView mTvProductTotalAmount;//商品总金额
    private TextView mTvOrderTaxAmount;//订单税费
    private TextView mTvOrderDeliveryFee;//订单运费
    private TextView mTvOrderTotalAmount;//订单实付金额
    private TextView mTvOrderPrice;
    private TextView mTvPayType;
    private TextView mTvPayTypeStatus;
    private LinearLayout mLayoutPayDetail;
    private TextView mTvReceiveName;//收货人
    private TextView mTvReceivePhone;//手机号
    private TextView mTvReceiveOtherContact;//其他联系方式
    private TextView mTvReceiveAddress;//地址
    private RecyclerView mRvPackage;

    /**
     * Set in bindData. The after-sale button and the package list both read it, so both need
     * bindData to have run first.
     */
    private OrderDetail detail;
    /**
     * Stays null when the result has no logistics time, and then the package time is left unset.
     */
    private Long orderLogisticsTime;

    @Override
    public void initPresenter() {
        mPresenter = new PickingOrderDetailPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        getHeader().setTitle(R.string.order_detail_title);
        mTvAfterSaleCode = findViewById(R.id.tv_after_sale_code);
        mTvAfterSaleStatus = findViewById(R.id.tv_after_sale_status);
        mTvMerchantName = findViewById(R.id.tv_merchant_name);
        mTvCustomerInfo = findViewById(R.id.tv_customer_info);
        mTvOrderPriceFact = findViewById(R.id.tv_order_price_fact);
        mTvReturnPrice = findViewById(R.id.tv_return_price);
        mTvOrderTime = findViewById(R.id.tv_order_time);
        mTvDeliveryMethod = findViewById(R.id.tv_delivery_method);
        mTvOrderSourceType = findViewById(R.id.tv_order_source_type);
        mTvPayStatus = findViewById(R.id.tv_pay_status);
        mTvPayTime = findViewById(R.id.tv_pay_time);
        mRvProductDetail = findViewById(R.id.rv_product_detail);
        mTvProductOriginalAmount = findViewById(R.id.tv_product_original_amount);
        mTvMerchantPromotionAmount = findViewById(R.id.tv_merchant_promotion_amount);
        mTvMerchantCouponAmount = findViewById(R.id.tv_merchant_coupon_amount);
        mTvProductTotalAmount = findViewById(R.id.tv_product_total_amount);
        mTvOrderTaxAmount = findViewById(R.id.tv_order_tax_amount);
        mTvOrderDeliveryFee = findViewById(R.id.tv_order_delivery_fee);
        mTvOrderTotalAmount = findViewById(R.id.tv_order_total_amount);
        mTvOrderPrice = findViewById(R.id.tv_order_price);
        mTvPayType = findViewById(R.id.tv_pay_type);
        mTvPayTypeStatus = findViewById(R.id.tv_pay_typeStatus);
        mLayoutPayDetail = findViewById(R.id.layout_pay_detail);
        mTvReceiveName = findViewById(R.id.tv_receive_name);
        mTvReceivePhone = findViewById(R.id.tv_receive_phone);
        mTvReceiveOtherContact = findViewById(R.id.tv_receive_otherContact);
        mTvReceiveAddress = findViewById(R.id.tv_receive_address);
        mRvPackage = findViewById(R.id.rv_package);
    }

    @Override
    public void doBusiness(Context context) {
        afterSaleCode = getIntent().getStringExtra("orderCode");
        mPresenter.loadOrderDetail(afterSaleCode);
        // Registration is undone in onDestroy. Without that pairing, events would keep reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadDetailInfo(OrderDetailResult detailResult) {
        bindData(detailResult);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_right_textview:
                // Passes the detail from the latest bindData to the after-sale screen.
                PickingOrderAfterSaleActivity.startAct(PickingOrderDetailActivity.this, detail);
                break;
        }
    }

    public void bindData(OrderDetailResult orderDetailResult) {
        this.detail = orderDetailResult.getOrderDetail();
        // Read from the result's data object, not from the OrderDetail. It is nullable and checked
        // before use.
        this.orderLogisticsTime = orderDetailResult.data.getOrderLogisticsTime();

        mTvMerchantName.setText(getString(R.string.merchant_name, detail.getMerchantName()));
        mTvAfterSaleCode.setText(getString(R.string.order_detail_no, detail.getOrderCode()));
        mTvAfterSaleStatus.setText(detail.getOrderStatusName());
        //发起售后按钮
        if (detail.getOrderStatus() == 25) {
            // Only status 25 gets the after-sale header button, styled with a 2dp-radius stroke
            // background.
            getHeader().setRightButtonText("发起售后");
            getHeader().setRightButtonClick(true);
            getHeader().getRightText().setBackgroundResource(R.drawable.bg_common_button_stoke_main_radius_2dp);
        }
        //订单状态颜色
        if (detail.getOrderStatus() < 6) {
            // Colour bands by status: below 6 uses color_e60012; 6 to 30 uses color_2cb844; 31 to
            // 34 uses color_004ea2; 35 and above uses sub_title_color. Example: status 25 falls in
            // the second band and also gets the button.
            mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_e60012));
        } else if (detail.getOrderStatus() < 31) {
            mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
        } else if (detail.getOrderStatus() < 35) {
            mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_004ea2));
        } else {
            mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
        }

        mTvCustomerInfo.setText(getString(R.string.format_custon_info, detail.getGood_receiver_name(), detail.getGood_receiver_mobile()));
        String shiShouGoodss = NumberUtils.getDecimals(detail.getOrderAmount());
        mTvOrderPriceFact.setText(getString(R.string.format_order_real_amount_price, shiShouGoodss));
        String returnPrice = NumberUtils.getDecimals(detail.getApplyReturnAmount());

        mTvReturnPrice.setText(getString(R.string.format_price_refund_amount, returnPrice));
        // The label and date are concatenated here, unlike the other fields, which pass their
        // value as a format argument.
        mTvOrderTime.setText(getString(R.string.order_time) + DateUtils.format(detail.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        mTvDeliveryMethod.setText(getString(R.string.delivery_methor, detail.getDeliveryWay()));
        mTvOrderSourceType.setText(getString(R.string.order_source, orderDetailResult.data.getSysSourceName()));
        // Always shows the paid label here. The real payment rows arrive later through
        // loadPayInfoLayout.
        mTvPayStatus.setText(getString(R.string.format_pay_status, "已支付"));
        mTvPayTime.setText(getString(R.string.order_detail_pay_time, DateUtils.format(detail.getPayTime(), "yyyy-MM-dd HH:mm:ss")));
        //商品列表
        mRvProductDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built with the two-argument constructor, so rows show each product's full total number.
        DetailProductAdapter productAdapter = new DetailProductAdapter(this, detail.getOrderProductList());
        mRvProductDetail.setAdapter(productAdapter);

        mTvProductOriginalAmount.setText(getString(R.string.product_original_amount, UiUtils.getMoneyDouble(detail.getOriginalAmount())));
        // The promotion line shows the promotion amount minus the coupon amount, and the coupon is
        // shown on its own line. Example: promotion 10 and coupon 3 show 7 and 3.
        mTvMerchantPromotionAmount.setText(getString(R.string.merchant_promotion_amount, UiUtils.getMoneyDouble(detail.getPromotionAmount() - detail.getCouponAmount())));
        mTvMerchantCouponAmount.setText(getString(R.string.merchant_coupon_amount, UiUtils.getMoneyDouble(detail.getCouponAmount())));
        // These four totals come straight from the result's data fields, not from the OrderDetail.
        mTvProductTotalAmount.setText(getString(R.string.product_total_amount, UiUtils.getMoneyDouble(orderDetailResult.data.productAmount)));
        mTvOrderTaxAmount.setText(getString(R.string.order_tax_amount, UiUtils.getMoneyDouble(orderDetailResult.data.taxAmount)));
        mTvOrderDeliveryFee.setText(getString(R.string.order_delivery_fee, UiUtils.getMoneyDouble(orderDetailResult.data.orderDeliveryFee)));
        mTvOrderTotalAmount.setText(getString(R.string.order_total_amount, UiUtils.getMoneyDouble(orderDetailResult.data.planOnOrderAmount)));
        //查询付款明细
        AfterSaleOrderDetailRequestParam afterSaleOrderDetailRequestParam = new AfterSaleOrderDetailRequestParam();
        // Both follow-up queries use the order code from the result's data.
        afterSaleOrderDetailRequestParam.setOrderCode(orderDetailResult.data.orderCode);
        // The answer is delivered to loadPayInfoLayout.
        mPresenter.querypayList(afterSaleOrderDetailRequestParam);

        //收货信息
        mTvReceiveName.setText(getString(R.string.format_guke_name, detail.getGood_receiver_name()));
        mTvReceivePhone.setText(getString(R.string.format_guke_phone, detail.getGood_receiver_mobile()));
        mTvReceiveOtherContact.setText(getString(R.string.format_contact_other, detail.getGood_receiver_phone()));
        mTvReceiveAddress.setText(getString(R.string.format_guke_address, detail.getGoodReceiverAddress()));

        //物流包裹请求
        AfterSaleOrderDetailRequestParam afterSaleOrderDetailRequestParam1 = new AfterSaleOrderDetailRequestParam();
        afterSaleOrderDetailRequestParam1.setOrderCode(orderDetailResult.data.orderCode);
        // The answer is delivered to loadLogisiticsStatusList, which reads the detail stored at
        // the top of this method.
        mPresenter.queryLogisticsList(afterSaleOrderDetailRequestParam1);
    }

    @Override
    public void loadPayInfoLayout(PayInfoListResult.DateBean dateBean) {
        // Clearing first means a reload, such as after an after-sale event, rebuilds the rows
        // instead of adding a second set.
        mLayoutPayDetail.removeAllViews();
        double totalAmount = 0.0;
        for (int i = 0; i < dateBean.getOtherList().size(); i++) {
            PayInfoListResult.DateBean.OTHERBean otherBean = dateBean.getOtherList().get(i);
            View rootview = LayoutInflater.from(this).inflate(R.layout.layout_pay_info_list_item, null, false);
            TextView mTvNumber = rootview.findViewById(R.id.tv_pay_number);
            TextView tv_pay_type = rootview.findViewById(R.id.tv_pay_type);
            TextView tv_pay_amount = rootview.findViewById(R.id.tv_pay_amount);
            TextView tv_pay_time = rootview.findViewById(R.id.tv_pay_time);

            // The total is the sum of every row. Example: rows of 30.5 and 20 give 50.5.
            totalAmount += otherBean.getAmount();
            // Row numbers start at 1.
            mTvNumber.setText("" + (i + 1));
            tv_pay_type.setText(otherBean.getPaymentChannelText());
            tv_pay_amount.setText(UiUtils.getMoneyDouble(otherBean.getAmount()));
            tv_pay_time.setText(DateUtils.format(otherBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            mLayoutPayDetail.addView(rootview);
        }
        if (!dateBean.getOtherList().isEmpty()) {
            // The first row alone supplies the shown pay type, even when there are several rows.
            PayInfoListResult.DateBean.OTHERBean otherBean = dateBean.getOtherList().get(0);
            mTvOrderPrice.setText(getString(R.string.format_order_amount_price, UiUtils.getDoubleForDouble(totalAmount)));
            mTvPayType.setText(getString(R.string.format_pay_type, otherBean.getPaymentChannelText()));
            mTvPayTypeStatus.setText(getString(R.string.format_pay_status, "已支付"));
        } else {
            mTvOrderPrice.setText(getString(R.string.format_order_amount_price, UiUtils.getDoubleForDouble(totalAmount)));
            mTvPayType.setText(getString(R.string.format_pay_type, ""));
            // With no rows, the total is 0.0, the pay type is blank, and the status copies the
            // text bindData put in mTvPayStatus.
            mTvPayTypeStatus.setText(mTvPayStatus.getText().toString());
        }
    }

    @Override
    public void loadLogisiticsStatusList(List<PackageData.LogisticsStatus> logisticsStatusList) {
        List<PackageData> packageDataList = new ArrayList<>();
        // All statuses go into a single package that holds the whole order's product list, so the
        // list always has exactly one entry.
        PackageData packageData = new PackageData();
        packageData.logisticsStatusList = logisticsStatusList;
        packageData.orderProductList = detail.getOrderProductList();
        if (orderLogisticsTime != null) {
            packageData.setPackageTime(DateUtils.format(orderLogisticsTime, "yyyy-MM-dd HH:mm:ss"));
        }
        packageDataList.add(packageData);
        mRvPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageAdapter packageAdapter = new PackageAdapter(this, packageDataList);
        mRvPackage.setAdapter(packageAdapter);
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // Only the after-sale screen's name string triggers a reload; any other string is ignored.
        switch (msg) {
            case "PickingOrderAfterSaleActivity":
                mPresenter.loadOrderDetail(afterSaleCode);
                break;
        }
    }

    /**
     * Empty override; EventBus cleanup happens in onDestroy instead.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doBusiness.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_picking_order_detail;
    }
}
