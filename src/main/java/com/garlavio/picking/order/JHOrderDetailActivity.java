/*
 * Shows one order's detail: the serial number, code, piece count, delivery method, customer, a
 * collapsible customer remark and the product list. The two static starters put "orderCode" and
 * "type" in the intent, and doBusiness reads them to post to one of two endpoints with the order
 * code and store id. Both responses reduce to an OrderModel. A null order shows an error and
 * closes the screen; any other order goes to setOrderData. setOrderData fills the views and copies
 * the products into the list that backs the adapter.
 */
package com.garlavio.picking.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.CancelAfterVerificationDetailResult;
import com.garlavio.picking.bean.OrderDetailResult;
import com.garlavio.picking.bean.OrderModel;
import com.garlavio.picking.bean.ProductModel;
import com.garlavio.picking.common.adapter.CommonAdapter;
import com.garlavio.picking.common.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 订单详情
 */
public class JHOrderDetailActivity extends BaseActivity {

    // 正常拣货订单
    private static final int TYPE_PICKING                   = 0x00;
    // 取消后核销订单
    private static final int TYPE_CANCEL_AFTER_VERIFICATION = 0x01;
    /**
     * Chooses the endpoint in doBusiness; a missing extra means TYPE_PICKING, and any value other
     * than the two constants loads nothing.
     */
    private        int                    type;
    private        ListView               mLvProduct;
    private        LinearLayout           mLlView;
    private        TextView               mTvCustomerRemark;
    private        LinearLayout           mLlCustomerRemark;
    private        ImageView              mIvCustomerRemark;
    /**
     * Read from the intent in doBusiness and sent as "orderCode" by both loaders.
     */
    private        String                 mOrderCode;
    private        TextView               mTvOrderCodeNo;
    private        TextView               mTvOrderCode;
    private        TextView               mTvOrderProductNumber;
    private        TextView               mTvOrderDeliveryMethod;
    private        TextView               mTvCustomerInfo;
    /**
     * Built in initView over mProductModelList, which is why that list is refilled in place rather
     * than replaced.
     */
    private        CommonAdapter<ProductModel> mAdapter;
    private        List<ProductModel>          mProductModelList = new ArrayList<>();

    /**
     * 打开取消后核销订单详情
     *
     * @param context   context
     * @param orderCode 订单号
     */
    public static void startFromCancelAfterVerification(Context context, String orderCode) {
        // Both starters use the same extra keys that doBusiness reads back.
        Intent intent = new Intent(context, JHOrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("type", TYPE_CANCEL_AFTER_VERIFICATION);
        context.startActivity(intent);
    }

    /**
     * 打开拣货订单详情
     *
     * @param context   context
     * @param orderCode 订单号
     */
    public static void startFromPicking(Context context, String orderCode) {
        Intent intent = new Intent(context, JHOrderDetailActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("type", TYPE_PICKING);
        context.startActivity(intent);
    }

    @Override
    public void initView(View v) {
        getHeader().setTitle(R.string.order_detail_title);
        // Views are looked up on the activity itself; the v argument is not used.
        mTvOrderCodeNo = (TextView) findViewById(R.id.tv_order_code_no);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        mTvOrderProductNumber = (TextView) findViewById(R.id.tv_order_product_number);
        mTvOrderDeliveryMethod = (TextView) findViewById(R.id.tv_order_delivery_method);
        mTvCustomerInfo = (TextView) findViewById(R.id.tv_customer_info);
        mTvCustomerRemark = (TextView) findViewById(R.id.tv_customer_remark);
        mIvCustomerRemark = (ImageView) findViewById(R.id.iv_customer_remark);
        mLlCustomerRemark = (LinearLayout) findViewById(R.id.ll_customer_remark);
        mLlView = (LinearLayout) findViewById(R.id.ll_view);
        mLvProduct = (ListView) findViewById(R.id.lv_product);
        findViewById(R.id.tv_close).setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                finishActivity();
            }
        });
        // Binds one product row. Glide loads the icon only when the URL is non-empty and shows
        // icon_stub while it loads. Count and bar code use string-resource formats.
        mAdapter = new CommonAdapter<ProductModel>(this, mProductModelList, R.layout.item_list_order_product) {
            @Override
            public void convert(CommonViewHolder holder, ProductModel model, int position) {
                holder.setText(R.id.tv_product_name, model.getName());
                ImageView view = holder.getView(R.id.iv_icon);
                if (!TextUtils.isEmpty(model.getIconUrl())) {
                    Glide.with(mContext).load(model.getIconUrl()).placeholder(R.drawable.icon_stub).into(view);
                }
                holder.setText(R.id.tv_product_number, String.format(mContext.getString(R.string.format_piece), model.getTotalNumber()));
                holder.setText(R.id.tv_type, "商品类型：" + model.getCategoryName());
                holder.setText(R.id.tv_bar_code, String.format(mContext.getString(R.string.format_bar_code), model.getBarCode()));
                holder.setText(R.id.tv_after_sale_status, model.getReturnStatus());
            }
        };
        mLvProduct.setAdapter(mAdapter);
        // Zero divider height, so rows are drawn without separator lines.
        mLvProduct.setDividerHeight(0);
    }

    @Override
    public void doBusiness(Context mContext) {
        mOrderCode = getIntent().getStringExtra("orderCode");
        // Reads the order code and type set by the starters, then starts the matching load.
        type = getIntent().getIntExtra("type", TYPE_PICKING);
        if (type == TYPE_CANCEL_AFTER_VERIFICATION) {
            loadCancelAfterVerificationOrderDetail();
        } else if (type == TYPE_PICKING) {
            loadPickingOrderDetail();
        }
    }

    /**
     * 加载订单详情 正常拣货（待处理订单）
     */
    private void loadPickingOrderDetail() {
        Map<String, String> map = new HashMap<>();
        // Request body: the order code from the intent plus the store id as a string.
        map.put("orderCode", mOrderCode);
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_ORDER_DETAIL, map, new OkHttpManager.ResultCallback<OrderDetailResult>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            @Override
            public void onFailed(String url, String error_code, String message) {
                hideLoading();//关闭加载
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();//关闭加载
            }

            @Override
            public void onResponse(OrderDetailResult result) {
                hideLoading();//关闭加载
                OrderModel order = result.getOrder();
                // A null order shows an error and closes the screen, so setOrderData never gets
                // null.
                if (order == null) {
                    showErrorMessage("订单信息为空");
                    finishActivity();
                    return;
                }
                setOrderData(order);
            }

        });
    }

    /**
     * 加载订单详情 取消后核销
     */
    private void loadCancelAfterVerificationOrderDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", mOrderCode);
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        // Same request and callback shape as the picking load, but with a different endpoint and
        // result type.
        OkHttpManager.postByJson(Constants.GETPICKUPAPPLIEDITEMLIST, map, new OkHttpManager.ResultCallback<CancelAfterVerificationDetailResult>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            @Override
            public void onFailed(String url, String error_code, String message) {
                hideLoading();//关闭加载
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();//关闭加载
            }

            @Override
            public void onResponse(CancelAfterVerificationDetailResult result) {
                hideLoading();
                OrderModel order = result.getOrder();
                if (order == null) {
                    showErrorMessage("订单信息为空");
                    finishActivity();
                    return;
                }
                setOrderData(order);
            }

        });
    }

    /**
     * 获取流水号
     *
     * @param orderCode orderCode
     * @return String
     */
    private String getLiushuiNum(String orderCode) {
        // The serial number is the last six characters: "AB12345678" gives "345678". Codes shorter
        // than six characters, such as "12345", are returned whole, and null is returned
        // unchanged.
        if (orderCode != null && orderCode.length() >= 6) {
            return orderCode.substring(orderCode.length() - 6);
        } else {
            return orderCode;
        }
    }

    private void setOrderData(final OrderModel order) {
        // Header shows "#" followed by the serial number, then the formatted full code, count,
        // delivery method and customer name with phone.
        mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));
        mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code), order.getOrderCode()));
        mTvOrderProductNumber.setText("件数总计：" + String.format(mContext.getString(R.string.format_piece), order.getOrderProductNumber()));
        mTvOrderDeliveryMethod.setText("配送方式：" + order.getOrderDeliveryMethodName());
        mTvCustomerInfo.setText(String.format(mContext.getString(R.string.format_customer_info), order.getCustomerName(), order.getCustomerPhone()));
        // The arrow icon follows the expand flag stored on the order, so it matches the remark's
        // state.
        if (order.isCustomerRemarkExpand()) {
            mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
        } else {
            mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
        }
        // A click switches between one line and unlimited lines, flips the flag on the order and
        // swaps the arrow.
        mLlCustomerRemark.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isCustomerRemarkExpand()) {
                    mTvCustomerRemark.setMaxLines(1);
                    order.setCustomerRemarkExpand(false);
                    mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
                } else {
                    mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    order.setCustomerRemarkExpand(true);
                    mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
                }
            }
        });
        // A listener from an earlier setOrderData call is kept in the view's tag and removed
        // first, so listeners do not pile up.
        ViewTreeObserver vto = mTvCustomerRemark.getViewTreeObserver();
        if (mTvCustomerRemark.getTag() != null) {
            vto.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) mTvCustomerRemark.getTag());
        }
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the remark's one-line width with the view width to decide whether the
                // toggle is needed. For a 800 px remark in a 600 px view, the arrow shows and the
                // remark stays at one line unless expanded. A remark that fits hides the arrow and
                // allows all lines.
                TextPaint textPaint = mTvCustomerRemark.getPaint();
                // Sets the paint to the view's text size so the measurement matches what is drawn.
                textPaint.setTextSize(mTvCustomerRemark.getTextSize());
                int textLength = 0;
                // A null or empty remark measures as 0, so the arrow stays hidden.
                if (!TextUtils.isEmpty(order.getCustomerRemark())) {
                    textLength = (int) (textPaint.measureText(order.getCustomerRemark()));
                }
                int tvWidth = mTvCustomerRemark.getWidth();
                // setMaxLines always asks for a new layout, which runs this again: set only a change.
                if (textLength > tvWidth) {
                    mIvCustomerRemark.setVisibility(View.VISIBLE);
                    if (order.isCustomerRemarkExpand()) {
                        if (mTvCustomerRemark.getMaxLines() != Integer.MAX_VALUE) mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        if (mTvCustomerRemark.getMaxLines() != 1) mTvCustomerRemark.setMaxLines(1);
                    }
                } else {
                    mIvCustomerRemark.setVisibility(View.GONE);
                    if (mTvCustomerRemark.getMaxLines() != Integer.MAX_VALUE) mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                }
            }
        };
        vto.addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Saves the listener in the tag so the next call can find and remove it.
        mTvCustomerRemark.setTag(onGlobalLayoutListener);
        // Setting the text asks for a layout, which runs the listener above.
        mTvCustomerRemark.setText("客户备注：" + StringUtils.checkNull(order.getCustomerRemark()));
        setOrderProductList(order.getProductList());
    }

    private void setOrderProductList(List<ProductModel> orderList) {
        // A null product list leaves the rows already shown.
        if (orderList == null) {
            return;
        }
        // Refills the adapter's own list in place, then tells the adapter to redraw.
        mProductModelList.clear();
        mProductModelList.addAll(orderList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_order_detail;
    }

    /**
     * Overridden BaseActivity hooks; this screen has nothing to do in them.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void resume() {

    }
}
