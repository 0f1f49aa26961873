/*
 * Drives the order-picking screen for a single order, an order being modified, or a batch of
 * orders shown under a tag bar. Every user action goes to the presenter, which calls back into the
 * View methods here to render data, show dialogs and open other pages. mCurrentOrder is null while
 * the batch "all" tag is shown. curTitleOrder and curTitleOrderList hold the last tag selection,
 * and each set*Info call hands them back to the presenter. Pages opened for a result return
 * through onActivityResult, which updates the cached orders and asks the presenter to reload. A
 * scanner broadcast blocks the cancel-modify dialog for three seconds.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.dialog.template.DefaultBottomDialogTemplate;
import com.garlavio.p2p.views.dialog.template.DefaultDialogTemplate;
import com.garlavio.p2p.views.flowTagLayout.FlowTagLayout;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AllPickingOrderTitle;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ProductCategory;
import com.garlavio.picking.bean.ReplaceProduct;
import com.garlavio.picking.data.picking.result.ChangeDeliveryResult;
import com.garlavio.picking.data.picking.result.ListDeliveryResult;
import com.garlavio.picking.event.AfterSaleDataChangedMessage;
import com.garlavio.picking.event.OrderDataChangedMessage;
import com.garlavio.picking.event.OrderListChangedMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of OrderPickingOperationContract; the presenter is created in initPresenter and every
 * listener checks it for null before forwarding.
 */
public class OrderPickingActivity extends BaseActivity implements OrderPickingOperationContract.View {
    /**
     * Public, unlike the other request codes; a RESULT_OK for it carries a replacement product
     * that onActivityResult merges into mReplaceMapList and the product counts.
     */
    public static final int REQUEST_CODE_ORDER_REPLACE = 100;// 订单“替换”请求码
    private static final int REQUEST_CODE_ORDER_CANCEL = 123;// 订单“取消”请求码
    private static final int REQUEST_CODE_ORDER_MODIFY = 113;// 订单“修改”请求码
    private static final int REQUEST_CODE_ORDER_SCAN_GOODS = 114;// 订单“扫码拣货”请求码
    /**
     * Used as the tick interval of both timers and as the amount countDownRemainingTimeOneSecond
     * takes off each batch order.
     */
    private static final long TIME_ONE_SECOND = 1000;// 1秒所占用的毫秒数

    /**
     * Extra key for the serialized order sent to the scan and modify pages and read back from
     * their results; getIntentData reads the same literal "PickingOrder".
     */
    public static final String KEY_PickingOrder = "PickingOrder";

    private OrderPickingOperationContract.Presenter mPresenter;

    private FlowTagLayout mFlowTagLayout;

    private LinearLayout mLlOrderInfo;
    private LinearLayout mLlRemark;
    private TextView mTvOrderCodeNo;
    private TextView mTvOrderCode;
    private TextView mTvCustomerName;
    private TextView mTvCustomerPhone;
    private TextView mTvOrderAmount;
    private TextView mTvOrderBackAmount;
    private Button mBtnPrint;
    private Button mBtnCancelOrder;
    private Button mBtnModifyOrder;
    private LinearLayout mLlOrderCancelAndModify;
    private TextView mTvRemark;

    private RecyclerView mParentRecyclerView;
    private RecyclerView mChildRecyclerView;
    private TextView mTvHangUpOrder;
    private TextView mTvAllPickingComplete;
    private TextView mTvAllPickingOrderComplete;
    private LinearLayout mLlBottomAllPickingOrder;
    private TextView mTvCancelModify;
    private TextView mTvConfirmModify;

    private LinearLayout mLlBottomModifyPickingOrder;
    private LinearLayout mLlBottomPickingOrder;

    /**
     * Keyed by the id returned under "replace_product_id"; each key gathers every ReplaceProduct
     * returned for it, in arrival order, and the whole map is handed to the product adapter.
     */
    private Map<Long, ArrayList<ReplaceProduct>> mReplaceMapList = new HashMap<>();// 记录已替换的商品数据记录

    private List<ProductCategory> mProductCategoryList = new ArrayList<>();// 商品分类列表
    /**
     * The same list instance goes to every OrderPickingProductAdapter and
     * OrderPickingProductModifyAdapter constructor, and setReplaceInfo walks it to add replacement
     * counts.
     */
    private List<PickingProduct> mPickingProductList = new ArrayList<>();// 单个商品列表
    /**
     * Drives the header countdown for a single order; setCountDownTime replaces it and onDestroy
     * cancels it.
     */
    private CountDownTimer mCountDownTimer;// 计时器
    /**
     * One-shot timer that reports to the presenter once after one second; it repeats only if
     * startCountDownTask is called again.
     */
    private CountDownTimer mSecondCountDownTimer;// 每隔一秒执行一次的计算器

    /**
     * Null while the batch "all" tag is shown; click handlers pass it to the presenter as it is,
     * so the presenter may receive null.
     */
    private PickingOrder mCurrentOrder;// 当前单个订单
    private PickingOrderTitleAdapter titleAdapter;
    private List<AllPickingOrderTitle> allPickingOrderTitleList;
    private List<PickingOrder> mAllOrderList;// 全部待拣货订单列表
    private OrderPickingProductAdapter mProductAdapter;
    private OrderPickingProductModifyAdapter mProductModifyAdapter;
    private OrderPickingProductCategoryAdapter mProductCategoryAdapter;
    /**
     * Order picked from the tag bar; set by the title adapter listener and cleared once a set*Info
     * method has handed it back to the presenter.
     */
    private PickingOrder curTitleOrder;
    /**
     * Like curTitleOrder, but for the "all" tag; holds the full order list that tag carries.
     */
    private List<PickingOrder> curTitleOrderList;
    /**
     * Last order returned from the modify or scan page; selectAllPickingOrderInfo uses its
     * presence and its code to put the product adapter into modify mode.
     */
    private PickingOrder modifyOrder;
    //APP端配送修改
    private LinearLayout ll_bottom_modify_peisong;
    private TextView tv_peisong_cancel_modify;
    private TextView tv_peisong_confirm_modify;
    private TextView tv_isacceptpartialshipment;
    private TextView tv_order_delivery_now;
    private TextView tv_order_delivery_name;
    private TextView tv_order_delivery_time;
    private Button btn_modify_peisong;
    private LinearLayout ll_peisong_sel;

    private RadioGroup rg_delivery_list;
    /**
     * Order whose delivery method is being edited, set on each render by setDeliveryAndQTEData;
     * its method id preselects a radio button and its code is sent on confirm.
     */
    private PickingOrder selDeliveryPickOrder;
    /**
     * Cached delivery-method list; once set, showMidPeiSongBtns rebuilds the radio buttons from it
     * instead of asking the presenter again.
     */
    ListDeliveryResult listDeliveryResult;

    /**
     * Comes from the "isModifyPeiSong" extra and may be null; the value "1" opens the delivery
     * edit panel every time order data is rendered.
     */
    String modifypeisong = "";

    private TextView tv_order_qte;
    private TextView tv_order_num;

    private Button btn_scan_goods;

    /**
     * Formats the start-of-delivery time, taken as epoch milliseconds, in the device's default
     * locale and time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String DATA = "data";
    /**
     * The only action the scan receiver registers for; only the arrival of the broadcast matters,
     * its extras are not read.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    /**
     * Launches with only an order code, so getIntentData later finds no "PickingOrder" extra and
     * isAllPicking and isModify default to false.
     */
    public static void start(Context context, String orderCode) {
        Intent intent = new Intent(context, OrderPickingActivity.class);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this View at construction; all later calls go through mPresenter.
        mPresenter = new OrderPickingOperationPresenter(this);
    }

    @Override
    public void initView(View rootView) {
        // Binds every view before initEvent runs, because initEvent attaches listeners to these
        // fields and would otherwise hit nulls.
        mFlowTagLayout = (FlowTagLayout) findViewById(R.id.flowTagLayout);
        mLlOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);
        mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);
        mTvOrderCodeNo = (TextView) findViewById(R.id.tv_order_code_no);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        mTvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        mTvCustomerPhone = (TextView) findViewById(R.id.tv_customer_phone);
        mTvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        mTvOrderBackAmount = (TextView) findViewById(R.id.tv_order_back_amount);
        mBtnPrint = (Button) findViewById(R.id.btn_print);
        // The print button stays hidden, although initEvent still gives it a listener.
        mBtnPrint.setVisibility(View.GONE);
        mBtnCancelOrder = (Button) findViewById(R.id.btn_cancel_order);
        mBtnModifyOrder = (Button) findViewById(R.id.btn_modify_order);
        mLlOrderCancelAndModify = (LinearLayout) findViewById(R.id.ll_order_cancel_and_modify);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mParentRecyclerView = (RecyclerView) findViewById(R.id.parentRecyclerView);
        mChildRecyclerView = (RecyclerView) findViewById(R.id.childRecyclerView);
        mTvHangUpOrder = (TextView) findViewById(R.id.tv_hang_up_order);
        mTvAllPickingComplete = (TextView) findViewById(R.id.tv_all_picking_complete);
        mTvAllPickingOrderComplete = (TextView) findViewById(R.id.tv_all_picking_order_complete);
        mLlBottomAllPickingOrder = (LinearLayout) findViewById(R.id.ll_bottom_all_picking_order);
        mTvCancelModify = (TextView) findViewById(R.id.tv_cancel_modify);
        mTvConfirmModify = (TextView) findViewById(R.id.tv_confirm_modify);
        mLlBottomModifyPickingOrder = (LinearLayout) findViewById(R.id.ll_bottom_modify_picking_order);
        mLlBottomPickingOrder = (LinearLayout) findViewById(R.id.ll_bottom_picking_order);

        tv_isacceptpartialshipment = (TextView) findViewById(R.id.tv_isacceptpartialshipment);
        tv_order_delivery_now = (TextView) findViewById(R.id.tv_order_delivery_now);
        tv_order_delivery_name = (TextView) findViewById(R.id.tv_order_delivery_name);
        tv_order_delivery_time = (TextView) findViewById(R.id.tv_order_delivery_time);
        btn_modify_peisong = (Button) findViewById(R.id.btn_modify_peisong);
        ll_bottom_modify_peisong = (LinearLayout) findViewById(R.id.ll_bottom_modify_peisong);
        tv_peisong_cancel_modify = (TextView) findViewById(R.id.tv_peisong_cancel_modify);
        tv_peisong_confirm_modify = (TextView) findViewById(R.id.tv_peisong_confirm_modify);
        ll_peisong_sel = (LinearLayout) findViewById(R.id.ll_peisong_sel);
        rg_delivery_list = (RadioGroup) findViewById(R.id.rg_delivery_list);
        // Read once here; setDeliveryAndQTEData checks it for null and for "1" on every render.
        modifypeisong = getIntent().getStringExtra("isModifyPeiSong");
        tv_order_qte = (TextView) findViewById(R.id.tv_order_qte);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);

        btn_scan_goods = (Button) findViewById(R.id.btn_scan_goods);
        initEvent();
    }

    /**
     * Wires all click handlers; most use PreventDoubleClickListener to drop repeated taps, while
     * the scan and delivery-edit buttons use plain listeners.
     */
    private void initEvent() {
        mTvCustomerPhone.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // In the batch "all" view there is no current order, so a phone tap does nothing.
                if (mPresenter != null && mCurrentOrder != null) {
                    String customerPhone = mCurrentOrder.getCustomerPhone();
                    mPresenter.onCustomerPhoneClick(customerPhone);
                }
            }
        });
        mTvHangUpOrder.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnHangUpOrderClick(mCurrentOrder);
                }
            }
        });
        mTvAllPickingComplete.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnAllPickingCompleteClick(mCurrentOrder);
                }
            }
        });
        mTvCancelModify.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnCancelModifyClick();
                }
            }
        });
        mTvConfirmModify.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmModifyClick(mCurrentOrder);
                }
            }
        });
        mTvAllPickingOrderComplete.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnAllPickingOrderCompleteClick(mAllOrderList);
                }
            }
        });
        mBtnPrint.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnPrintClick(mCurrentOrder);
                }
            }
        });
        mBtnCancelOrder.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnCancelOrderClick(mCurrentOrder);
                }
            }
        });
        mBtnModifyOrder.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnModifyOrderClick(mCurrentOrder);
                }
            }
        });

        // Sends the current order under KEY_PickingOrder; the result returns with
        // REQUEST_CODE_ORDER_SCAN_GOODS and is handled the same way as a modify result.
        btn_scan_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_PickingOrder, mCurrentOrder);
                JumpUtils.ToActivityFoResult("SCAN_GOODS_PICKING", bundle, REQUEST_CODE_ORDER_SCAN_GOODS, OrderPickingActivity.this);
            }
        });

        // Creates the category adapter that every set*Info and select*Info method below feeds with
        // setDatas.
        initProductCategoryRecyclerView();

        btn_modify_peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMidPeiSongBtns();
            }
        });
        tv_peisong_cancel_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMidPeiSongBtns();
            }
        });
        tv_peisong_confirm_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Radio button ids were set from delivery-method ids in setDeliveryListData, so
                // the checked id is the chosen method id; with nothing checked RadioGroup returns
                // -1, which is sent as "-1".
                mPresenter.changeDelivery(selDeliveryPickOrder.getOrderCode(), rg_delivery_list.getCheckedRadioButtonId() + "");
            }
        });
    }

    /**
     * The category list gets one adapter for the activity's lifetime; a tapped category is
     * forwarded to the presenter, and the product list is replaced only through the adapters'
     * setDatas calls.
     */
    private void initProductCategoryRecyclerView() {
        mProductCategoryAdapter = new OrderPickingProductCategoryAdapter(mContext, mProductCategoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mParentRecyclerView.setLayoutManager(linearLayoutManager);
        mParentRecyclerView.setAdapter(mProductCategoryAdapter);

        mProductCategoryAdapter.setOnCategorySelectedListener(new OrderPickingProductCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onSelected(ProductCategory category) {
                if (mPresenter != null) {
                    mPresenter.onCategorySelected(category);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the presenter's loading; changeDeliverySuc and a replace result call onStart
        // again to reload the same way.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void destroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public PickingOrderIntentData getIntentData() {
        PickingOrderIntentData data = new PickingOrderIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            PickingOrder order = (PickingOrder) intent.getSerializableExtra("PickingOrder");
            data.setOrder(order);
            String orderCode = intent.getStringExtra("orderCode");
            data.setOrderCode(orderCode);
            boolean isAllPicking = intent.getBooleanExtra("isAllPicking", false);
            data.setAllPicking(isAllPicking);
            boolean isModify = intent.getBooleanExtra("isModify", false);
            data.setModify(isModify);
            ArrayList<String> orderCodeList = intent.getStringArrayListExtra("orderCodeList");
            data.setOrderCodeList(orderCodeList);
        }
        return data;
    }

    @Override
    public void setPickingOrderInfo(PickingOrder order) {
        if (order == null) {
            return;
        }
        mFlowTagLayout.setVisibility(View.GONE);
        mCurrentOrder = order;
        // Restarts the header countdown from the order's remaining milliseconds, cancelling any
        // previous timer.
        setCountDownTime(order.getRemainingTime());
        mLlOrderInfo.setVisibility(View.VISIBLE);
        // Shows only the last six characters of the order code as its short number.
        mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));
        mTvOrderCode.setText(String.format(getString(R.string.format_order_code), order.getOrderCode()));
        mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), order.getCustomerName()));
        mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), order.getCustomerPhone()));
        String orderAmountDecimals = NumberUtils.getDecimals(order.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmountDecimals));
        mTvOrderBackAmount.setVisibility(View.VISIBLE);
        String priceSpreadDecimals = NumberUtils.getDecimals(order.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadDecimals));
        mLlOrderCancelAndModify.setVisibility(View.VISIBLE);

        String remark = StringUtils.checkNull(order.getOrderRemark());
        if (remark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), remark));
        }

        List<ProductCategory> productCategoryList = new ArrayList<>();
        // Copies the order's category list so inserting the "all" entry at index 0 does not change
        // the order's own list; the category objects themselves are shared.
        productCategoryList.addAll(order.getProductCategoryList());
        // Built before the insertion, so the "all" category collects products from the real
        // categories only and not from itself.
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is made on each render but attached only when there are products; with
        // none the list is hidden and the new adapter stays detached.
        mProductAdapter = new OrderPickingProductAdapter(mContext, mPickingProductList);
        List<PickingProduct> allPickingProductList = allProductCategory.getPickingProductList();
        if (allPickingProductList.size() > 0) {
            mChildRecyclerView.setVisibility(View.VISIBLE);
            mChildRecyclerView.setAdapter(mProductAdapter);
            mProductAdapter.setDatas(allProductCategory.getPickingProductList());
            mProductAdapter.setOrderCode(order.getOrderCode());
        } else {
            mChildRecyclerView.setVisibility(View.GONE);
        }

        mLlBottomPickingOrder.setVisibility(View.VISIBLE);

        mLlBottomModifyPickingOrder.setVisibility(View.GONE);

        // Only the string "1" shows 是 (yes); null or any other value shows 否 (no).
        if (order.getIsAcceptPartialShipment() != null && order.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);

        mLlBottomAllPickingOrder.setVisibility(View.GONE);

        // Hands the tag selection made before this reload back to the presenter once, then clears
        // it so the next render does not repeat it.
        if (curTitleOrder != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedPickingOrder(curTitleOrder);
            }
            curTitleOrder = null;
        }

        if (curTitleOrderList != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedAllPickingOrder(curTitleOrderList);
            }
            curTitleOrderList = null;
        }

        // Done last because it may open the delivery edit panel, which hides the cancel/modify
        // buttons shown above.
        setDeliveryAndQTEData(order);
    }

    @Override
    public void setDeliveryListData(ListDeliveryResult result) {

        if(result!=null){
            listDeliveryResult = result;
        }

        // Removes old buttons first so calling again does not add duplicates.
        rg_delivery_list.removeAllViews();
        // A missing or empty list leaves the radio group empty.
        if (listDeliveryResult == null
                || listDeliveryResult.getData() == null
                || listDeliveryResult.getData().getDList() == null
                || listDeliveryResult.getData().getDList().size() <= 0)
            return;

        for (int i = 0; i < listDeliveryResult.getData().getDList().size(); i++) {

            RadioButton radioButton = new RadioButton(OrderPickingActivity.this);
            radioButton.setText(listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodName());
            radioButton.setTextColor(getResources().getColor(R.color.main_title_color));
            // Each button's id is the method id parsed as an integer, so method ids must be
            // numeric strings or Integer.valueOf throws NumberFormatException.
            radioButton.setId(Integer.valueOf(listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodId()));
            // The first button is checked by default; when a later button matches the order's
            // current method it is checked too, and RadioGroup keeps only the last one added.
            // Example: ids 1, 3, 5 with order method "3" end with 3 checked.
            if (i == 0)
                radioButton.setChecked(true);
            if (selDeliveryPickOrder != null) {
                if (selDeliveryPickOrder.getOrderDeliveryMethodId() != null && !selDeliveryPickOrder.getOrderDeliveryMethodId().equals("")) {
                    if (selDeliveryPickOrder.getOrderDeliveryMethodId().equals(listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodId())) {
                        radioButton.setChecked(true);
                    }
                }
            }

            rg_delivery_list.addView(radioButton);
        }
    }

    @Override
    public void changeDeliverySuc(ChangeDeliveryResult result) {
        mPresenter.onStart();
    }

    /**
     * Stores the order for delivery editing and shows tableware and item counts only when their
     * strings are non-empty.
     */
    private void setDeliveryAndQTEData(PickingOrder order) {
        selDeliveryPickOrder = order;
        if (order.getTableware() != null && !order.getTableware().equals("")) {
            tv_order_qte.setVisibility(View.VISIBLE);
            tv_order_qte.setText("餐具份数：" + order.getTableware());
        } else {
            tv_order_qte.setVisibility(View.GONE);
        }
        if (order.getSoItemCount() != null && !order.getSoItemCount().equals("")) {
            tv_order_num.setVisibility(View.VISIBLE);
            tv_order_num.setText("件数总计：" + order.getSoItemCount() + "件");
        } else {
            tv_order_num.setVisibility(View.GONE);
        }
        // All delivery rows and the modify button are hidden first, so only the rows picked below
        // are visible after any render.
        tv_order_delivery_now.setVisibility(View.GONE);
        tv_order_delivery_time.setVisibility(View.GONE);
        tv_order_delivery_name.setVisibility(View.GONE);
        btn_modify_peisong.setVisibility(View.GONE);
        if (order.getDeliveryStatus() != null) {
            // Status 20 shows R.string.yifahuo plus the start time; status 0 shows
            // R.string.weifahuo; any other status, or null, shows neither row.
            if (order.getDeliveryStatus() == 20) {
                tv_order_delivery_now.setVisibility(View.VISIBLE);
                tv_order_delivery_now.setText(getResources().getString(R.string.yifahuo));
                tv_order_delivery_time.setVisibility(View.VISIBLE);
                tv_order_delivery_time.setText(getResources().getString(R.string.start_peisong_) + sdf.format(new Date(order.getStartDeliveryTime())));
            } else if (order.getDeliveryStatus() == 0) {
                tv_order_delivery_now.setVisibility(View.VISIBLE);
                tv_order_delivery_now.setText(getResources().getString(R.string.weifahuo));
            }

        }

        // The method name row appears only for a non-empty name.
        if (order.getOrderDeliveryMethodName() != null && !order.getOrderDeliveryMethodName().equals("")) {
            tv_order_delivery_name.setVisibility(View.VISIBLE);
            tv_order_delivery_name.setText(getResources().getString(R.string.peisong_way) + order.getOrderDeliveryMethodName());
        }

        // With the "1" launch flag the edit panel reopens on every render, including the reload
        // after a delivery change.
        if (modifypeisong != null && modifypeisong.equals("1")) {
            showMidPeiSongBtns();
        }

    }

    /**
     * Switches to delivery editing: the edit bar and selector appear while the cancel/modify
     * buttons and the current method name are hidden. The first time, the list comes from the
     * presenter and arrives through setDeliveryListData; after that the buttons are rebuilt from
     * the cache so the preselection follows the current selDeliveryPickOrder.
     */
    private void showMidPeiSongBtns() {
        ll_bottom_modify_peisong.setVisibility(View.VISIBLE);
        mLlOrderCancelAndModify.setVisibility(View.GONE);
        ll_peisong_sel.setVisibility(View.VISIBLE);
        tv_order_delivery_name.setVisibility(View.GONE);
        if (listDeliveryResult == null) {
            mPresenter.getDeliveryList();
        } else {
            setDeliveryListData(null);
        }
    }

    /**
     * Restores the views that showMidPeiSongBtns hid and hides the edit bar and selector.
     */
    private void hideMidPeiSongBtns() {
        ll_bottom_modify_peisong.setVisibility(View.GONE);
        mLlOrderCancelAndModify.setVisibility(View.VISIBLE);
        ll_peisong_sel.setVisibility(View.GONE);
        tv_order_delivery_name.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the last six characters, e.g. "ABCD123456" gives "123456"; the code must be at least
     * six characters long or substring throws.
     */
    private String getLiushuiNum(String orderCode) {
        return orderCode.substring(orderCode.length() - 6, orderCode.length());
    }

    @Override
    public void setAllPickingOrderInfo(List<PickingOrder> orderList) {
        if (orderList == null || orderList.isEmpty()) {
            return;
        }
        // Kept for the batch complete button, the per-second countdown and onActivityResult's
        // in-place replacement.
        mAllOrderList = orderList;// 记录全部待拣货订单列表
        mFlowTagLayout.setVisibility(View.VISIBLE);
        allPickingOrderTitleList = getAllPickingOrderTitleList(orderList);
        initTagAdapter();
        // Its length sets the width of the coloured span in the title.
        String ordersCount = "" + orderList.size();
        String format = String.format(getString(R.string.format_all_picking_order_title), orderList.size());
        SpannableString spannableTitleString = getSpannableTitleString(format, ordersCount);
        getHeader().setTitle(spannableTitleString);

        mLlOrderInfo.setVisibility(View.GONE);
        mLlOrderCancelAndModify.setVisibility(View.GONE);
        mLlRemark.setVisibility(View.GONE);

        // Categories merged across all orders; the "all" entry is inserted into the returned list
        // in place, so that list must accept additions.
        List<ProductCategory> productCategoryList = PickingOrder.getGroupCategoryByProductList(orderList);
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Unlike the single-order render, the adapter is attached here even when there are no
        // products.
        mProductAdapter = new OrderPickingProductAdapter(mContext, mPickingProductList);
        mChildRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setDatas(allProductCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.GONE);

        tv_isacceptpartialshipment.setVisibility(View.GONE);

        mLlBottomModifyPickingOrder.setVisibility(View.GONE);

        mLlBottomAllPickingOrder.setVisibility(View.VISIBLE);

        // Same once-only replay of the tag selection as in setPickingOrderInfo, so a reload keeps
        // the tag the user picked.
        if (curTitleOrder != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedPickingOrder(curTitleOrder);
            }
            curTitleOrder = null;
        }

        if (curTitleOrderList != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedAllPickingOrder(curTitleOrderList);
            }
            curTitleOrderList = null;
        }

    }

    /**
     * Rebuilds the tag bar adapter; when one already exists its selected position is copied onto
     * the new title list, so a rebuild keeps the same tag lit. Position 0 is the "all" tag and
     * later positions follow the order list.
     */
    private void initTagAdapter() {
        if (titleAdapter != null) {
            int selectPostion = titleAdapter.getSelectPostion();
            for (int i = 0; i < allPickingOrderTitleList.size(); i++) {
                if (i == selectPostion) {
                    allPickingOrderTitleList.get(i).setSelected(true);
                } else {
                    allPickingOrderTitleList.get(i).setSelected(false);
                }
            }
        }
        // Both listeners store the selection in curTitleOrder or curTitleOrderList before
        // forwarding it, so the next set*Info call can hand it back to the presenter.
        titleAdapter = new PickingOrderTitleAdapter(mContext, allPickingOrderTitleList);
        titleAdapter.setOnAllPickingOrderSelectedListener(new PickingOrderTitleAdapter.OnAllPickingOrderSelectedListener() {
            @Override
            public void onSelected(List<PickingOrder> allOrderList) {
                curTitleOrderList = allOrderList;
                if (mPresenter != null) {
                    mPresenter.onSelectedAllPickingOrder(allOrderList);
                }
            }
        });
        titleAdapter.setOnPickingOrderSelectedListener(new PickingOrderTitleAdapter.OnPickingOrderSelectedListener() {
            @Override
            public void onSelected(PickingOrder order) {
                curTitleOrder = order;
                if (mPresenter != null) {
                    mPresenter.onSelectedPickingOrder(order);
                }
            }
        });
        mFlowTagLayout.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();
    }

    @NonNull
    private SpannableString getSpannableTitleString(String format, String ordersCount) {
        SpannableString spannableString = new SpannableString(format);
        // ordersCount即是该用户的待拣货订单的总数量
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e60012)), 4, 4 + ordersCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The first entry is the selected "all" tag carrying the whole list; each order then gets its
     * own unselected tag in list order, so tag index equals order index plus one.
     */
    private List<AllPickingOrderTitle> getAllPickingOrderTitleList(List<PickingOrder> orderList) {
        List<AllPickingOrderTitle> list = new ArrayList<>();
        AllPickingOrderTitle title = new AllPickingOrderTitle();
        title.setAll(true);
        title.setSelected(true);
        title.setOrderList(orderList);
        list.add(title);

        for (PickingOrder order : orderList) {
            AllPickingOrderTitle orderTitle = new AllPickingOrderTitle();
            orderTitle.setAll(false);
            orderTitle.setSelected(false);
            orderTitle.setOrder(order);
            list.add(orderTitle);
        }

        return list;
    }

    /**
     * 设置计时工具的时间
     *
     * @param remainingTime 计时剩余时间
     */
    private void setCountDownTime(long remainingTime) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(remainingTime, TIME_ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                String value = convertRemainingTime(millisUntilFinished);
                setHeaderText(value);
            }

            @Override
            public void onFinish() {
                String value = getString(R.string.empty_time_second);
                setHeaderText(value);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 将剩余毫秒数转换为“分:秒”格式
     *
     * @param millisUntilFinished 毫秒数
     */
    private String convertRemainingTime(long millisUntilFinished) {
        String value = getString(R.string.empty_time_second);
        if (millisUntilFinished <= 0) {
            return value;
        }

        long second = millisUntilFinished / 1000;// 秒数
        long minute = second / 60;// 分钟部分
        // Seconds left over after whole minutes, always 0 to 59 for a positive input.
        int secondLeave = (int) (second - minute * 60);// 不足一分钟的剩余秒数
        String minuteString = getFormatString(minute);// 将分钟数格式化
        String secondString = getFormatString(secondLeave);// 将秒数格式化
        value = "" + minuteString + ":" + secondString;// 格式化之后的剩余时间显示文本
        return value;
    }

    /**
     * 设置标题文本
     *
     * @param value 待显示文本
     */
    private void setHeaderText(String value) {
        // Wraps the time text in R.string.format_remaining_time_second and makes it the header
        // title, replacing whatever title was there.
        String format = getString(R.string.format_remaining_time_second);
        String message = String.format(format, value);
        getHeader().setTitle(message);
    }

    /**
     * 返回指定数值被处理之后的结果
     *
     * @param minute 分钟/秒数
     * @return 处理之后的结果
     */
    private String getFormatString(long minute) {
        String temp = "";
        if (minute < 10 && minute >= 0) {
            temp += "" + 0;
        }
        temp += minute;
        return temp;
    }

    /**
     * 获取全部商品分类
     *
     * @param productCategoryList 商品分类列表
     */
    private ProductCategory getAllProductCategory(List<ProductCategory> productCategoryList) {
        ProductCategory allProductCategory = new ProductCategory();
        allProductCategory.setSelected(true);
        allProductCategory.setId(-989L);
        allProductCategory.setName(getString(R.string.all));

        ArrayList<PickingProduct> pickingProductList = new ArrayList<>();
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                pickingProductList.addAll(category.getPickingProductList());
            }
        }
        allProductCategory.setPickingProductList(pickingProductList);
        return allProductCategory;
    }

    @Override
    public void showOrderCodeIsNull() {
        String message = getString(R.string.order_code_is_null);
        showErrorMessage(message);
    }

    @Override
    public void setModifyPickingProductList(List<PickingProduct> pickingProductList) {
        // mProductModifyAdapter exists only after setModifyPickingOrderInfo has run, so this must
        // not be called before it.
        mProductModifyAdapter.setDatas(pickingProductList);
    }

    @Override
    public void setPickingProductList(List<PickingProduct> pickingProductList) {
        // Replaces the products on whichever single or batch adapter was created last.
        mProductAdapter.setDatas(pickingProductList);
    }

    @Override
    public void openCancelOrderPage(PickingOrder currentOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", currentOrder.getOrderCode());
        JumpUtils.ToActivityFoResult("ORDER_CANCEL", bundle, REQUEST_CODE_ORDER_CANCEL, this);
    }

    @Override
    public void showConfirmHangUpDialog(final PickingOrder currentOrder) {
        DefaultDialogTemplate template = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_hang_up);
            }
        };
        template.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmHangUpClick(currentOrder);
                }
            }
        });
        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void showConfirmAllPickingCompleteDialog(final PickingOrder currentOrder) {
        DefaultDialogTemplate template = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_all_picking_complete);
            }
        };
        template.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmAllPickingCompleteClick(currentOrder);
                }
            }
        });
        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void showHangUpOrderSuccess() {
        String message = getString(R.string.operation_successful);
        ToastUtils.showShort(message);
    }

    @Override
    public void notifyOrderListPageChanged() {
        OrderListChangedMessage message = new OrderListChangedMessage();
        EventBus.getDefault().post(message);
    }

    /**
     * When the order has not been printed yet, a successful operation sends the current order
     * straight on to printing (a batch shown as "all" has no current order).
     */
    @Override
    public void showOperationSuccess(boolean isPrinted) {
        String message = getString(R.string.operation_successful);
        ToastUtils.showShort(message);

        // With isPrinted true only the toast is shown.
        if (!isPrinted && mPresenter != null && mCurrentOrder != null) {
            mPresenter.onBtnConfirmPrintClick(mCurrentOrder);
        }
    }

    @Override
    public void openModifyOrderPage(PickingOrder currentOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PickingOrder, currentOrder);
        bundle.putString("orderCode", currentOrder.getOrderCode());
        bundle.putBoolean("isAllPicking", false);// 是单个拣货这种形式
        bundle.putBoolean("isModify", true);// 是修改订单操作
        JumpUtils.ToActivityFoResult("ORDER_PICKING", bundle, REQUEST_CODE_ORDER_MODIFY, this);
    }

    @Override
    public void setModifyPickingOrderInfo(final PickingOrder order) {
        if (order == null) {
            return;
        }
        mFlowTagLayout.setVisibility(View.GONE);
        mCurrentOrder = order;
        setCountDownTime(order.getRemainingTime());
        mLlOrderInfo.setVisibility(View.VISIBLE);
        mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));
        mTvOrderCode.setText(String.format(getString(R.string.format_order_code), order.getOrderCode()));
        mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), order.getCustomerName()));
        mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), order.getCustomerPhone()));
        String orderAmountDecimals = NumberUtils.getDecimals(order.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmountDecimals));
        mTvOrderBackAmount.setVisibility(View.VISIBLE);
        String priceSpreadDecimals = NumberUtils.getDecimals(order.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadDecimals));
        mLlOrderCancelAndModify.setVisibility(View.GONE);

        String remark = StringUtils.checkNull(order.getOrderRemark());
        if (remark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), remark));
        }

        List<ProductCategory> productCategoryList = new ArrayList<>();
        productCategoryList.addAll(order.getProductCategoryList());
        // The copied list shares its category and product objects with the order, so defaulting
        // real numbers here changes the order's own products.
        if (!order.isModify()) {// 如果当前为非修改状态
            setDefaultReallyPickingNumber(productCategoryList);
        }
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new editable adapter that also gets the order's partial-shipment flag.
        mProductModifyAdapter = new OrderPickingProductModifyAdapter(mContext, mPickingProductList,order.getIsAcceptPartialShipment());
        mProductModifyAdapter.setOnPriceSpreadAmountChangedListener(new OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                // Recomputes the total over all of mCurrentOrder's products, which is this order,
                // and stores it back into the order before showing it.
                double totalPriceSpreadAmount = getTotalPriceSpreadAmount();
                order.setPriceSpreadAmount(totalPriceSpreadAmount);
                String totalAmountDecimals = NumberUtils.getDecimals(totalPriceSpreadAmount);
                mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), totalAmountDecimals));
            }
        });
        mChildRecyclerView.setAdapter(mProductModifyAdapter);
        // Starts on the "all" category, which holds every product in the order.
        mProductModifyAdapter.setDatas(allProductCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.GONE);
        if (order.getIsAcceptPartialShipment() != null && order.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);
        // Only the modify bar is shown among the three bottom bars.
        mLlBottomModifyPickingOrder.setVisibility(View.VISIBLE);

        mLlBottomAllPickingOrder.setVisibility(View.GONE);

        if (curTitleOrder != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedPickingOrder(curTitleOrder);
            }
            curTitleOrder = null;
        }

        if (curTitleOrderList != null) {
            if (mPresenter != null) {
                mPresenter.onSelectedAllPickingOrder(curTitleOrderList);
            }
            curTitleOrderList = null;
        }
    }

    /**
     * Sums each product's price spread plus that of its combo children across all of
     * mCurrentOrder's categories; 0.0 with no current order or no lists. Example: products 1.5 and
     * 2.0, the second with a combo child of 0.5, give 4.0.
     */
    private double getTotalPriceSpreadAmount() {
        double totalAmount = 0.0;
        if (mCurrentOrder != null) {
            List<ProductCategory> productCategoryList = mCurrentOrder.getProductCategoryList();
            if (productCategoryList != null) {
                for (ProductCategory category : productCategoryList) {
                    List<PickingProduct> categoryPickingProductList = category.getPickingProductList();
                    if (categoryPickingProductList != null) {
                        for (PickingProduct product : categoryPickingProductList) {
                            totalAmount += product.getTotalPriceSpreadAmount();

                            if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
                                List<PickingProduct> comboPickingProductList = product.getComboProduct();
                                for (PickingProduct comboPickingProduct : comboPickingProductList) {
                                    totalAmount += comboPickingProduct.getTotalPriceSpreadAmount();
                                }
                            }
                        }
                    }
                }
            }
        }

        return totalAmount;
    }

    /**
     * Sets each top-level product's real picked number to its total number; combo children are
     * left as they are.
     */
    private void setDefaultReallyPickingNumber(List<ProductCategory> productCategoryList) {
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                List<PickingProduct> pickingProductList = category.getPickingProductList();
                if (pickingProductList != null) {
                    for (PickingProduct product : pickingProductList) {
                        int totalNumber = product.getTotalNumber();
                        product.setRealNumber(totalNumber);// 默认设置为销售单数
                    }
                }
            }
        }
    }

    @Override
    public void selectAllPickingOrderInfo(List<PickingOrder> orderList) {
        mCurrentOrder = null;
        mLlOrderInfo.setVisibility(View.GONE);
        mLlOrderCancelAndModify.setVisibility(View.GONE);
        mLlRemark.setVisibility(View.GONE);

        List<ProductCategory> productCategoryList = PickingOrder.getGroupCategoryByProductList(orderList);
        clearProductCategoryListSelectedState(productCategoryList);
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);
        // Modify mode is on once any order has come back from editing, using that order's code;
        // otherwise the code is empty.
        mProductAdapter.setModify(modifyOrder != null, modifyOrder != null ? modifyOrder.getOrderCode() : "");
        mProductAdapter.setDatas(allProductCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.GONE);

        tv_isacceptpartialshipment.setVisibility(View.GONE);

        mLlBottomModifyPickingOrder.setVisibility(View.GONE);

        mLlBottomAllPickingOrder.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every category's selected flag so only the inserted "all" entry is highlighted.
     */
    private void clearProductCategoryListSelectedState(List<ProductCategory> productCategoryList) {
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                category.setSelected(false);
            }
        }
    }

    @Override
    public void selectOneOfAllPickingOrderInfo(PickingOrder order) {
        mCurrentOrder = order;
        mLlOrderInfo.setVisibility(View.VISIBLE);
        mTvOrderCode.setText(String.format(getString(R.string.format_order_code), order.getOrderCode()));
        mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), order.getCustomerName()));
        mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), order.getCustomerPhone()));
        String orderAmountDecimals = NumberUtils.getDecimals(order.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmountDecimals));
        mTvOrderBackAmount.setVisibility(View.VISIBLE);
        String priceSpreadDecimals = NumberUtils.getDecimals(order.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadDecimals));
        mLlOrderCancelAndModify.setVisibility(View.VISIBLE);

        String remark = StringUtils.checkNull(order.getOrderRemark());
        if (remark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), remark));
        }

        List<ProductCategory> productCategoryList = getAllProductCategoryList(order);
        mProductCategoryAdapter.setDatas(productCategoryList);
        // Index 0 is always the "all" category that getAllProductCategoryList prepends.
        ProductCategory allProductCategory = productCategoryList.get(0);
        mProductAdapter.setOrderCode(order.getOrderCode());
        // The modify flag comes from isModify, which onActivityResult sets from whether the
        // returned order has changes.
        mProductAdapter.setModify(order.isModify(), order.getOrderCode());
        mProductAdapter.setDatas(allProductCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.VISIBLE);
        if (order.getIsAcceptPartialShipment() != null && order.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);

        mLlBottomModifyPickingOrder.setVisibility(View.GONE);

        mLlBottomAllPickingOrder.setVisibility(View.GONE);

        setDeliveryAndQTEData(order);
    }

    /**
     * Clears the selected flags on the order's own category objects, then returns a new list with
     * the "all" category first; the order's list itself keeps its contents and order.
     */
    private List<ProductCategory> getAllProductCategoryList(PickingOrder order) {
        List<ProductCategory> productCategoryList = order.getProductCategoryList();
        clearProductCategoryListSelectedState(productCategoryList);
        List<ProductCategory> newProductCategoryList = new ArrayList<>();
        newProductCategoryList.addAll(productCategoryList);
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        newProductCategoryList.add(0, allProductCategory);
        return newProductCategoryList;
    }

    @Override
    public void showConfirmCancelModifyDialog() {
        if (isSaoMa)
            return;
        DefaultDialogTemplate template = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_cancel_modify);
            }
        };
        template.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmCancelModifyClick();
                }
            }
        });
        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void setModifyActivityResultOk(PickingOrder order) {
        Intent data = new Intent().putExtra(KEY_PickingOrder, order);
        setResult(RESULT_OK, data);
    }

    @Override
    public void showConfirmAllPickingOrderCompleteDialog(final List<PickingOrder> allOrderList) {
        DefaultDialogTemplate template = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_all_picking_complete);
            }
        };
        template.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmAllPickingOrderCompleteClick(allOrderList);
                }
            }
        });
        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void showConfirmPrintDialog(final PickingOrder order) {
        DialogTemplate template = new DialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_print);
            }
        };
        template.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmPrintClick(order);
                }
            }
        });
        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void showCurrentDeviceCannotPrint() {
        String message = getString(R.string.current_device_cannot_print);
        showErrorMessage(message);
    }

    @Override
    public void showCustomerPhoneDialog(final String phone) {
        DefaultBottomDialogTemplate template = new DefaultBottomDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return phone;
            }
        };
        CommonDialog dialog = CommonDialog.newInstance(mContext, template);
        dialog.show();
    }

    @Override
    public void tryCallTelephone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    public void notifyOrderDataPageChanged() {
        OrderDataChangedMessage message = new OrderDataChangedMessage();
        EventBus.getDefault().post(message);
    }

    @Override
    public void showHasNoModifyMessage() {
        String message = getString(R.string.has_no_modify);
        showErrorMessage(message);
    }

    @Override
    public void stopCountDownTask() {
        if (mSecondCountDownTimer != null) {
            mSecondCountDownTimer.cancel();
        }
    }

    @Override
    public void startCountDownTask() {
        if (mSecondCountDownTimer != null) {// 开始计时之前，先取消原来的计数器
            mSecondCountDownTimer.cancel();
        }
        mSecondCountDownTimer = new CountDownTimer(TIME_ONE_SECOND, TIME_ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mPresenter != null) {
                    mPresenter.onSecondCountDownTaskFinished();
                }
            }
        };
        mSecondCountDownTimer.start();
    }

    @Override
    public void countDownRemainingTimeOneSecond() {
        if (mFlowTagLayout != null) {
            ListAdapter adapter = mFlowTagLayout.getAdapter();
            if (adapter != null && adapter instanceof PickingOrderTitleAdapter) {
                PickingOrderTitleAdapter pickingOrderAdapter = (PickingOrderTitleAdapter) adapter;
                if (mAllOrderList != null) {
                    for (PickingOrder order : mAllOrderList) {
                        long remainingTime = order.getRemainingTime();
                        remainingTime -= TIME_ONE_SECOND;
                        order.setRemainingTime(remainingTime);
                    }
                }
                pickingOrderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCurrentOrderCannotPicking() {
        String message = getString(R.string.current_order_cannot_picking);
        showErrorMessage(message);
    }

    @Override
    public void showOrderInfoEmptyError() {
        String message = getString(R.string.order_info_empty_error);
        showErrorMessage(message);
    }

    @Override
    public void showExistCannotPickingOrderError() {
        String message = getString(R.string.exist_cannot_picking_order_error);
        showErrorMessage(message);
    }

    @Override
    public void showCurrentOrderCannotUpdate() {
        String message = getString(R.string.current_order_cannot_update);
        showErrorMessage(message);
    }

    @Override
    public void notifyAfterSaleListPageChanged() {
        AfterSaleDataChangedMessage message = new AfterSaleDataChangedMessage();
        EventBus.getDefault().post(message);
    }

    @Override
    public void showPrintComplete() {
        String message = getString(R.string.print_complete);
        ToastUtils.showShort(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从订单编辑页面或扫码拣货页面返回
        if (requestCode == REQUEST_CODE_ORDER_MODIFY || requestCode == REQUEST_CODE_ORDER_SCAN_GOODS) {
            if (resultCode == RESULT_OK) {
                modifyOrder = (PickingOrder) data.getSerializableExtra(KEY_PickingOrder);
                // The presenter's request parameter for the returned order decides whether
                // anything changed, and the order's modify flag records it.
                boolean hasNoModify = mPresenter.getModifyPickingOrderRequestParam(modifyOrder).hasNoModify();
                if (hasNoModify) {// 无修改
                    modifyOrder.setModify(false);
                } else {// 有修改
                    modifyOrder.setModify(true);
                }

                // In batch mode the order with the same code is swapped in at the same index, so
                // tag positions stay aligned and initTagAdapter keeps the selected tag.
                if (mAllOrderList != null) {
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        PickingOrder pickingOrder = mAllOrderList.get(i);
                        if (pickingOrder.getOrderCode().equals(modifyOrder.getOrderCode())) {
                            mAllOrderList.remove(i);
                            mAllOrderList.add(i, modifyOrder);
                            break;
                        }
                    }

                    allPickingOrderTitleList = getAllPickingOrderTitleList(mAllOrderList);
                    initTagAdapter();
                }
                // Selects the returned order so the screen shows its updated data.
                if (mPresenter != null) {
                    mPresenter.onSelectedPickingOrder(modifyOrder);
                }
            }
        } else if (requestCode == REQUEST_CODE_ORDER_CANCEL) {// 从订单取消页面返回
            if (resultCode == RESULT_OK) {
                if (mPresenter != null) {
                    mPresenter.onCancelOrderActivityResultOk();
                }
            }
        } else if (requestCode == REQUEST_CODE_ORDER_REPLACE) {// 订单“替换”请求返回
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                ReplaceProduct product = (ReplaceProduct) extras.getSerializable("replace_product");
                long successorId = extras.getLong("replace_product_id");// 替换商品ID
                PickingProduct pickingProduct = (PickingProduct) extras.getSerializable("pickingProduct");// 修改商品

                // Order matters: record the replacement, add its count to matching products, give
                // the adapter the whole map, then reload through the presenter.
                addReplaceList(product, successorId);
                setReplaceInfo(pickingProduct);
                mProductAdapter.setReplaceMapList(mReplaceMapList);
                if (mPresenter != null) {
                    mPresenter.onStart();
                }
            }
        }
    }

    /**
     * Adds the returned product's replace number to every top-level product and combo child in
     * mPickingProductList with the same id. Example: a stored count of 2 and a returned count of 1
     * give 3.
     */
    private void setReplaceInfo(PickingProduct pickingProduct) {
        for (int i = 0; i < mPickingProductList.size(); i++) {
            if (mPickingProductList.get(i).getId() == pickingProduct.getId()) {
                mPickingProductList.get(i).setReplaceNumber(mPickingProductList.get(i).getReplaceNumber() + pickingProduct.getReplaceNumber());
            }
            if (mPickingProductList.get(i).getComboProduct() != null && mPickingProductList.get(i).getComboProduct().size() > 0) {
                for (int i2 = 0; i2 < mPickingProductList.get(i).getComboProduct().size(); i2++) {
                    if (mPickingProductList.get(i).getComboProduct().get(i2).getId() == pickingProduct.getId()) {
                        mPickingProductList.get(i).getComboProduct().get(i2).setReplaceNumber(mPickingProductList.get(i).getComboProduct().get(i2).getReplaceNumber() + pickingProduct.getReplaceNumber());
                    }
                }
            }
        }
    }

    /**
     * Appends to the list for an existing id, or starts a new one-item list for a new id.
     */
    private void addReplaceList(ReplaceProduct product, long replaceProductId) {
        if (mReplaceMapList.containsKey(replaceProductId)) {
            mReplaceMapList.get(replaceProductId).add(product);
        } else {
            ArrayList<ReplaceProduct> list = new ArrayList<>();
            list.add(product);
            mReplaceMapList.put(replaceProductId, list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (ll_bottom_modify_peisong.getVisibility() == View.VISIBLE) {
            hideMidPeiSongBtns();
            return;
        }
        if (mPresenter != null) {
            mPresenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setBackOnClickListener() {
        getHeader().getGoBackButton().setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (ll_bottom_modify_peisong.getVisibility() == View.VISIBLE) {
                    hideMidPeiSongBtns();
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.onBackPressed();
                } else {
                    finishActivity();
                }
            }
        });
    }

    @Override
    public void showCancelDialog(final String orderCode) {
        DialogTemplate template = new DialogTemplate(this) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_cancel_allsort_picking_order);
            }
        };
        template.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (mPresenter != null) {
                    mPresenter.cancelOrder(orderCode);
                }
            }
        });
        CommonDialog dialog = CommonDialog.newInstance(this, template);
        dialog.setLeftText("返回");
        dialog.show();
    }

    @Override
    public void cancelSuccess(String orderCode) {
        ToastUtils.showShort("订单" + orderCode + "已被取消");
        finish();
    }

    @Override
    public void resume() {
        registerScanReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterScanReceiver();
    }

    /**
     * Each broadcast posts its own reset, so an earlier reset can clear the flag sooner: scans at
     * 0 s and 2 s leave it false from 3 s, one second after the second scan.
     */
    private boolean isSaoMa = false;// 扫码后3秒内为true，期间不弹出取消修改的确认弹框

    /**
     * Ignores the intent's content; only the arrival of a scan matters.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 扫码成功
            isSaoMa = true;
            // Created on the main thread where onReceive runs, so the flag is written and read on
            // that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isSaoMa = false;
                }
            }, 3000);
        }
    };

    @Override
    public void registerScanReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    @Override
    public void unRegisterScanReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_picking;
    }

}
