/*
 * Shows the detail of one after-sale order and lets the picker reject it, or open a separate
 * verify screen to accept it. doBusiness reads the afterSaleCode extra and asks the presenter for
 * the detail. Results come back through the contract's View callbacks: loadDetailInfo runs
 * bindData, which fills the views, keeps the order in orderDetail and then requests the payment
 * list that loadPayInfoLayout renders. loadLogisiticsStatusList builds the package list from
 * orderDetail, so it needs bindData to have run first. A rejection ends in notPassSuccess, which
 * posts AfterSaleDataChangedMessage on EventBus and closes the screen, while an OK result from the
 * verify screen reloads the detail.
 */
package com.garlavio.picking.after_sale.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.PxUtils;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.bean.PackageData;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.PayInfoListResult;
import com.garlavio.picking.event.AfterSaleDataChangedMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后单详情页
 */

public class AfterSaleDetailActivity extends BaseActivity implements View.OnClickListener, AfterSaleDetailContract.View {
    /**
     * Created in initPresenter with this activity as its view; every data request and the
     * rejection go through it.
     */
    AfterSaleDetailContract.Presenter mPresenter;
    //售后单号
    private TextView mAfterSaleCodeTv;
    //审核状态
    private TextView mAfterSaleStatusTv;
    //原始订单
    private TextView mOrderCodeTv;
    //退单类型
    private TextView mReturnTypeTv;
    //客户信息
    private TextView mCustomerInfoTv;
    //订单实收
    private TextView mOrderPriceFactTv;
    //退款金额
    private TextView mReturnPriceTv;
    //下单时间
    private TextView mOrderTimeTv;
    //退款申请时间
    private TextView mReturnTimeTv;
    //退款来源
    private TextView mReturnSourceTypeTv;
    //商品详情
    private RecyclerView mProductDetailRv;
    //退货类型
    private TextView mReturnType2Tv;
    //退货原因
    private TextView mReturnReasonTv;
    //补充说明
    private TextView mReturnDeclareTv;
    //照片
    private RecyclerView mRvPic;
    //运费金额
    private TextView mFreightPriceTv;
    //客户姓名
    private TextView mCustomerNameTv;
    //手机号
    private TextView mCustomerPhoneTv;
    //其他联系人
    private TextView mCustomerOtherContactTv;
    //收货地址
    private TextView mCustomerReceiveAddressTv;
    //订单金额
    private TextView mOrderPriceTv;
    //支付方式
    private TextView mPayTypeTv;
    //支付状态
    private TextView mPayTypeStatusTv;
    //支付详情
    private LinearLayout mPayDetailLayout;
    //收件人
    private TextView mReceiveNameTv;
    //收件人电话
    private TextView mReceivePhoneTv;
    //收件人其他联系方式
    private TextView mReceiveOtherContactTv;
    //收货地址
    private TextView mReceiveAddressTv;
    //物流详情
    private RecyclerView mPackageRv;
    //同意退货
    private Button mAgreeBtn;
    //拒绝退货
    private Button mDisagreeBtn;

    /**
     * Read from the launching intent's "afterSaleCode" extra and used again to reload the detail
     * after the verify screen returns OK.
     */
    private String afterSaleCode;
    /**
     * Null until the first bindData; the reject button checks it, and loadLogisiticsStatusList
     * reads its product list.
     */
    private AfterSaleOrderDetail orderDetail;

    @Override
    public void initPresenter() {
        mPresenter = new AfterSaleDetailPresenter(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_after_sale_detail;
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(R.string.after_sale_order_title);
        //售后单号
        mAfterSaleCodeTv = (TextView) view.findViewById(R.id.tv_after_sale_code);
        //审核状态
        mAfterSaleStatusTv = (TextView) view.findViewById(R.id.tv_after_sale_status);
        //原始订单
        mOrderCodeTv = (TextView) view.findViewById(R.id.tv_order_code);
        //退单类型
        mReturnTypeTv = (TextView) view.findViewById(R.id.tv_return_type);
        //客户信息
        mCustomerInfoTv = (TextView) view.findViewById(R.id.tv_customer_info);
        //订单实收
        mOrderPriceFactTv = (TextView) view.findViewById(R.id.tv_order_price_fact);
        //退款金额
        mReturnPriceTv = (TextView) view.findViewById(R.id.tv_return_price);
        //下单时间
        mOrderTimeTv = (TextView) view.findViewById(R.id.tv_order_time);
        //退款申请时间
        mReturnTimeTv = (TextView) view.findViewById(R.id.tv_return_time);
        //退款来源
        mReturnSourceTypeTv = (TextView) view.findViewById(R.id.tv_return_source_type);
        //商品详情
        mProductDetailRv = (RecyclerView) view.findViewById(R.id.rv_product_detail);
        //退货类型
        mReturnType2Tv = (TextView) view.findViewById(R.id.tv_return_type2);
        //退货原因
        mReturnReasonTv = (TextView) view.findViewById(R.id.tv_return_reason);
        //补充说明
        mReturnDeclareTv = (TextView) view.findViewById(R.id.tv_return_declare);
        //照片
        mRvPic = (RecyclerView) view.findViewById(R.id.rv_pic);
        //运费金额
        mFreightPriceTv = (TextView) view.findViewById(R.id.tv_freight_price);
        //客户姓名
        mCustomerNameTv = (TextView) view.findViewById(R.id.tv_customer_name);
        //手机
        mCustomerPhoneTv = (TextView) view.findViewById(R.id.tv_customer_phone);
        //其他联系人
        mCustomerOtherContactTv = (TextView) view.findViewById(R.id.tv_customer_otherContact);
        //收货地址
        mCustomerReceiveAddressTv = (TextView) view.findViewById(R.id.tv_customer_receiveAddress);
        //订单金额
        mOrderPriceTv = (TextView) view.findViewById(R.id.tv_order_price);
        //支付方式
        mPayTypeTv = (TextView) view.findViewById(R.id.tv_pay_type);
        //支付状态
        mPayTypeStatusTv = (TextView) view.findViewById(R.id.tv_pay_typeStatus);
        //支付详情
        mPayDetailLayout = (LinearLayout) view.findViewById(R.id.layout_pay_detail);
        //收件人
        mReceiveNameTv = (TextView) view.findViewById(R.id.tv_receive_name);
        //收件人电话
        mReceivePhoneTv = (TextView) view.findViewById(R.id.tv_receive_phone);
        //收件人其他联系方式
        mReceiveOtherContactTv = (TextView) view.findViewById(R.id.tv_receive_otherContact);
        //收件人地址
        mReceiveAddressTv = (TextView) view.findViewById(R.id.tv_receive_address);
        //物流包裹
        mPackageRv = (RecyclerView) view.findViewById(R.id.rv_package);
        //同意
        mAgreeBtn = (Button) view.findViewById(R.id.btn_agree);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        mAgreeBtn.setOnClickListener(this);
        //不同意
        mDisagreeBtn = (Button) view.findViewById(R.id.btn_disagree);
        mDisagreeBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Passed to the presenter unchanged, so it is null if the intent carried no such extra.
        afterSaleCode = getIntent().getStringExtra("afterSaleCode");
        mPresenter.loadAfterSaleOrderDetail(afterSaleCode);
    }

    @Override
    public void loadDetailInfo(AfterSaleOrderDetailResult resultDate) {
        bindData(resultDate);
    }

    /**
     * Runs once a rejection succeeds: shows the message, posts AfterSaleDataChangedMessage so
     * EventBus subscribers learn the after-sale data changed, and closes this screen.
     */
    @Override
    public void notPassSuccess(String msg) {
        showErrorMessage(msg);
        AfterSaleDataChangedMessage message = new AfterSaleDataChangedMessage();
        EventBus.getDefault().post((message));
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_agree:
                bundle = new Bundle();
                bundle.putSerializable("AfterSaleOrderDetail", orderDetail);
                // Hands the whole order to the verify screen under request code 100, the code
                // onActivityResult checks before reloading.
                JumpUtils.ToActivityFoResult("AFTER_SALE_VERIFY", bundle, 100, this);
                break;
            case R.id.btn_disagree:
                // A rejection needs the loaded order for its amount and id, so a tap before
                // bindData does nothing.
                if (orderDetail == null) {
                    break;
                }
                VerifyAfterSaleOrderRequestParam param = new VerifyAfterSaleOrderRequestParam();
                // The same fixed audit reason is sent with every rejection made from this screen.
                param.auditReason = "拣货员审核不通过";
                param.actualReturnAmount = orderDetail.getActualReturnAmount();
                // The rejection carries the order's actual return amount unchanged, and its return
                // id is turned into a string by concatenation.
                param.returnId = orderDetail.getRetrunId() + "";
                mPresenter.verifyAfterSaleNotPass(param);
                break;
        }
    }


    /**
     * Fills every section from one result, then starts the payment query and hides both buttons
     * unless the order still awaits audit. The order itself comes from getAfterSaleOrderDetail(),
     * while the reason, remark, photos, freight and order code are read from resultDate.data
     * directly.
     */
    public void bindData(AfterSaleOrderDetailResult resultDate) {
        orderDetail = resultDate.getAfterSaleOrderDetail();
        //售后单号
        mAfterSaleCodeTv.setText(getString(R.string.after_sale_no, orderDetail.getAfterSaleCode()));
        //原始订单
        mOrderCodeTv.setText(getString(R.string.format_order_code, orderDetail.getOrderCode()));
        //退单类型
        String type = getString(R.string.format_after_sale_type, orderDetail.getAfterSaleTypeStr());
        // The same formatted type string is reused for the return-type field further down.
        mReturnTypeTv.setText(type);
        //审核状态
        mAfterSaleStatusTv.setText(orderDetail.getAfterSaleStatusStr());
        // Each of the three recognised statuses gets its own colour, and any other status falls
        // back to the same colour as waiting for audit.
        if (orderDetail.isAfterSaleStatusWaitingAuditing()) {
            mAfterSaleStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_004ea2));
        } else if (orderDetail.isAfterSaleStatusAuditingPass()) {
            mAfterSaleStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
        } else if (orderDetail.isAfterSaleStatusAuditingNotPass()) {
            mAfterSaleStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_e60012));
        } else {
            mAfterSaleStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_004ea2));
        }
        //类型
        getResources().getStringArray(R.array.after_sale_tab);
        //客户信息
        mCustomerInfoTv.setText(getString(R.string.format_custon_info, orderDetail.getCustomerName(), orderDetail.getCustomerPhone()));
        //订单实收
        String moneyReal = NumberUtils.getDecimals(orderDetail.getActualReturnAmount());
        // The order-received field is filled from the actual return amount, formatted by
        // NumberUtils.getDecimals.
        mOrderPriceFactTv.setText(getString(R.string.format_order_real_amount_price, moneyReal));
        //退款金额
        String moneyApply = NumberUtils.getDecimals(orderDetail.getApplyReturnAmount());
        // The refund field shows the amount applied for, in contrast to the actual amount shown
        // just above.
        mReturnPriceTv.setText(getString(R.string.format_price_refund_amount, moneyApply));
        //下单时间
        mOrderTimeTv.setText(getString(R.string.order_time) + DateUtils.format(orderDetail.getOrderCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        //退款申请时间
        String createTime = DateUtils.format(orderDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        // Both the order time and the application time use the pattern yyyy-MM-dd HH:mm:ss.
        mReturnTimeTv.setText(getString(R.string.refund_create_time, createTime));
        //退款来源
        mReturnSourceTypeTv.setText(getString(R.string.format_refund_from) + orderDetail.getSource());
        //商品详情
        mProductDetailRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapters are created anew on every bind, so a reload after verification replaces the
        // lists rather than updating them in place.
        DetailProductAdapter detailProductAdapter = new DetailProductAdapter(this, orderDetail.getAfterSaleProductList());
        mProductDetailRv.setAdapter(detailProductAdapter);
        //退货类型
        mReturnType2Tv.setText(type);
        //退货原因
        mReturnReasonTv.setText(getString(R.string.format_refund_reason, resultDate.data.getReturnReason() + ""));
        //补充说明
        mReturnDeclareTv.setText(getString(R.string.format_refund_reason_desc, resultDate.data.getReturnRemark()));
        //图片
        mRvPic.setLayoutManager(new GridLayoutManager(this, 4));
        // Photos are laid out four per row by the GridLayoutManager above.
        ItemPicAdapter itemPicAdapter = new ItemPicAdapter(this, resultDate.data.returnPicList);
        mRvPic.setAdapter(itemPicAdapter);
        //运费金额
        mFreightPriceTv.setText(getString(R.string.format_freight_price, resultDate.data.freight));
        //客户名字
        mCustomerNameTv.setText(getString(R.string.format_guke_name, orderDetail.getCustomerName()));
        //客户电话
        mCustomerPhoneTv.setText(getString(R.string.format_guke_phone, orderDetail.getCustomerPhone()));
        //客户其他联系方式
        mCustomerOtherContactTv.setText(getString(R.string.format_contact_other, orderDetail.getUserGoodOtherContactPhone()));
        //客户收货地址
        mCustomerReceiveAddressTv.setText(getString(R.string.format_guke_address, orderDetail.getCustomerAddress()));
        //加载支付详情
        AfterSaleOrderDetailRequestParam requestParam = new AfterSaleOrderDetailRequestParam();
        // Payment details take a second request keyed by the order code, and the answer arrives in
        // loadPayInfoLayout.
        requestParam.setOrderCode(resultDate.data.orderCode);
        mPresenter.querypayList(requestParam);
        // Accept and reject are offered only while the order is waiting for audit.
        if (!orderDetail.isAfterSaleStatusWaitingAuditing()) {
            mAgreeBtn.setVisibility(View.GONE);
            mDisagreeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the payment table with one inflated row per entry, counting only entries labelled
     * "订单实收" toward the order amount.
     */
    @Override
    public void loadPayInfoLayout(PayInfoListResult.DateBean resultDate) {
        double totalPaid = 0;
        // Clearing first means a second payment response replaces the rows instead of stacking a
        // new set under the old ones.
        mPayDetailLayout.removeAllViews();
        for (int i = 0; i < resultDate.getOtherList().size(); i++) {
            PayInfoListResult.DateBean.OTHERBean otherBean = resultDate.getOtherList().get(i);
            View payInfoView = LayoutInflater.from(this).inflate(R.layout.layout_pay_info_list_item, null, false);
            TextView mPayNumberTv = (TextView) payInfoView.findViewById(R.id.tv_pay_number);
            TextView mPayTypeTv = (TextView) payInfoView.findViewById(R.id.tv_pay_type);
            TextView mPayAmountTv = (TextView) payInfoView.findViewById(R.id.tv_pay_amount);
            TextView mPayTimeTv = (TextView) payInfoView.findViewById(R.id.tv_pay_time);
            // Only the channel text "订单实收" adds to totalPaid; e.g. rows of 30.0 and 20.0 under
            // that label and 5.0 under another give 50.0.
            if (otherBean.getPaymentChannelText().equals("订单实收")) {
                totalPaid = totalPaid + otherBean.getAmount();
            }
            // Row numbers start at 1.
            mPayNumberTv.setText((i + 1) + "");
            mPayTypeTv.setText(otherBean.getPaymentChannelText());
            // Each row's amount is formatted by UiUtils.getMoneyDouble, while the total below goes
            // through UiUtils.getDoubleForDouble.
            mPayAmountTv.setText(UiUtils.getMoneyDouble(otherBean.getAmount()));
            mPayTimeTv.setText(DateUtils.format(otherBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            mPayDetailLayout.addView(payInfoView);
        }
        // With no entries, the order amount and pay type keep whatever text they showed before;
        // otherwise the pay type is taken from the first entry.
        if (!resultDate.getOtherList().isEmpty()) {
            PayInfoListResult.DateBean.OTHERBean otherBean = resultDate.getOtherList().get(0);
            mOrderPriceTv.setText(getString(R.string.format_order_amount_price, UiUtils.getDoubleForDouble(totalPaid)));
            mPayTypeTv.setText(getString(R.string.format_pay_type, otherBean.getPaymentChannelText()));
        }

        // The payment status text is fixed and is set whatever the list holds, including when it
        // is empty.
        mPayTypeStatusTv.setText(getString(R.string.format_pay_status, "已支付"));
    }

    @Override
    public void loadLogisiticsStatusList(List<PackageData.LogisticsStatus> logisticsStatuses) {
        // All statuses and the order's products are wrapped into a single PackageData, so the
        // package list always shows exactly one package.
        List<PackageData> items = new ArrayList<>();
        PackageData newPackageData = new PackageData();
        newPackageData.logisticsStatusList = logisticsStatuses;
        newPackageData.afterSaleProductList = orderDetail.getAfterSaleProductList();
        items.add(newPackageData);
        mPackageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PackageAdapter packageAdapter = new PackageAdapter(this, items);
        mPackageRv.setAdapter(packageAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 from the agree button is handled; on RESULT_OK the reload
        // refreshes the status and hides the buttons once the order has left the waiting state.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    mPresenter.loadAfterSaleOrderDetail(afterSaleCode);
                }
                break;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    /**
     * Shows each return photo as a bare ImageView built in code, so no item layout is inflated.
     */
    private class ItemPicAdapter extends BaseRecyclerViewAdapter<AfterSaleOrderDetailResult.DataBean.ReturnPickListBean> {

        public ItemPicAdapter(Context context, List<AfterSaleOrderDetailResult.DataBean.ReturnPickListBean> datas) {
            super(context, datas);
        }

        @Override
        protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
            ImageView itemView = new ImageView(mContext);
            // Each photo is a fixed 50dp square with a 10dp gap on the right and bottom, converted
            // to pixels by PxUtils.dipTopx.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PxUtils.dipTopx(50), PxUtils.dipTopx(50));
            layoutParams.setMargins(0, 0, PxUtils.dipTopx(10), PxUtils.dipTopx(10));
            itemView.setLayoutParams(layoutParams);
            return new ViewHolder(itemView);
        }

        @Override
        protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
            ImageView itemView = (ImageView) holder.itemView;
            AfterSaleOrderDetailResult.DataBean.ReturnPickListBean returnPickListBean = mDatas.get(position);
            // Each photo is loaded by its URL through GlideUtil into the view for that position.
            GlideUtil.displaySource(mContext, returnPickListBean.getPicUrl(), itemView);
        }

        /**
         * Adds nothing to BaseRecyclerViewHolder beyond a concrete type for createViewHold to
         * construct.
         */
        private class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
