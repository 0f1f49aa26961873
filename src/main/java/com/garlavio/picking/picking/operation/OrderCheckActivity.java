/*
 * Displays one picking order, or a batch of orders, with their product categories, products,
 * price-spread totals and delivery method, and lets the user switch the delivery method. The
 * presenter created in initPresenter drives the screen through the contract callbacks here. Each
 * set*Info callback refreshes the header, prepends a synthetic "all" category that merges every
 * category's products, and installs a fresh product adapter whose listener recomputes the spread
 * total from mCurrentOrder. In batch mode a tag bar of order titles forwards selections to the
 * presenter and records them so the next refresh replays them. Two CountDownTimers drive the
 * header countdown and the per-order remaining times, and results from the modify, cancel and
 * replace pages return through onActivityResult.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
 * Every UI update the presenter asks for arrives through the overridden contract methods below,
 * and user actions go back through mPresenter. Most call sites null-check mPresenter because it
 * only exists once initPresenter has run.
 */
public class OrderCheckActivity extends BaseActivity implements OrderPickingOperationContract.View {
    /**
     * onActivityResult dispatches on these three request codes, so their values must stay distinct
     * from each other.
     */
    public static final int REQUEST_CODE_ORDER_REPLACE = 100;
    private static final int REQUEST_CODE_ORDER_CANCEL = 123;
    private static final String KEY_PickingOrder = "PickingOrder";
    /**
     * Used as the tick length of both timers and as the amount subtracted from each batch order's
     * remaining time per countdown step.
     */
    private static final long TIME_ONE_SECOND = 1000;
    private static final int REQUEST_CODE_ORDER_MODIFY = 113;

    private OrderPickingOperationContract.Presenter mPresenter;
    private PickingOrderTitleAdapter titleAdapter;

    private List<AllPickingOrderTitle> allPickingOrderTitleList;
    private RecyclerView mParentRecyclerView;
    private RecyclerView mChildRecyclerView;
    private FlowTagLayout mFlowTagLayout;
    private LinearLayout mLlOrderInfo;
    private LinearLayout mLlRemark;
    private TextView mTvOrderCode;
    private TextView mTvCustomerName;
    private TextView mTvCustomerPhone;
    private TextView mTvOrderAmount;
    private TextView mTvOrderBackAmount;
    private TextView mTvOrderCodeNo;
    private TextView mTvRemark;
    private TextView mTvOrderCancelTime;
    private TextView mTvOrderCancelReson;
    private TextView mTvClose;
    private LinearLayout mLlBottomPickingOrder;
    private OrderPickingProductCategoryAdapter mProductCategoryAdapter;
    private OrderPickingProductAdapter mProductAdapter;
    /**
     * Replacement products returned by the replace page, grouped by the id of the product they
     * replace. The whole map is handed to mProductAdapter after each addition, so entries
     * accumulate for the life of the screen.
     */
    private Map<Long, ArrayList<ReplaceProduct>> mReplaceMapList = new HashMap<>();
    private List<ProductCategory> mProductCategoryList = new ArrayList<>();
    /**
     * Backing list given to every product adapter at construction, and searched by id in
     * setReplaceInfo when a replacement result comes back.
     */
    private List<PickingProduct> mPickingProductList = new ArrayList<>();
    /**
     * Order whose category products are summed by getTotalPriceSpreadAmount and whose phone number
     * the phone label uses. It is set by every single-order display path.
     */
    private PickingOrder mCurrentOrder;
    /**
     * Header countdown for the order being modified. It is replaced, and the old one cancelled, on
     * each setModifyPickingOrderInfo.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * One-shot one-second timer started and stopped on the presenter's request.
     */
    private CountDownTimer mSecondCountDownTimer;
    /**
     * Orders shown in batch mode. countDownRemainingTimeOneSecond decrements their times, and a
     * modify result swaps the edited order into this list.
     */
    private List<PickingOrder> mAllOrderList;
    private LinearLayout ll_peisong_sel, ll_btn_modify_peisong, ll_bottom_modify_peisong;
    private RadioGroup rg_delivery_list;
    private TextView tv_order_qte, tv_order_delivery_now, tv_order_delivery_time;
    private TextView tv_order_delivery_name, tv_isacceptpartialshipment;
    private Button btn_modify_peisong;
    private TextView tv_peisong_cancel_modify, tv_peisong_confirm_modify;
    /**
     * Order whose delivery method id preselects a radio button in setDeliveryListData.
     * setDeliveryAndQTEData stores it on each single-order refresh.
     */
    private PickingOrder selDeliveryPickOrder;
    /**
     * Last non-null delivery list received, cached so showMidPeiSongBtns can rebuild the radio
     * group by passing null.
     */
    ListDeliveryResult listDeliveryResult;

    private OrderPickingProductModifyAdapter mProductModifyAdapter;
    /**
     * Order returned by the modify page. While non-null, selectAllPickingOrderInfo puts the
     * product adapter into modify mode with this order's code.
     */
    private PickingOrder modifyOrder;


    /**
     * Formats cancel dates and delivery start times from epoch milliseconds, in the device's
     * default time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Value of the "isModifyPeiSong" extra. When it equals "1", every single-order refresh opens
     * the delivery-method editor.
     */
    String modifypeisong = "";

    /**
     * Puts only the orderCode extra. getIntentData therefore yields a null order and false flags
     * for screens opened this way.
     */
    public static void start(Context mContext, String orderCode) {
        Intent intent = new Intent(mContext, OrderCheckActivity.class);
        intent.putExtra("orderCode", orderCode);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_check;
    }

    @Override
    public void resume() {

    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view, so every contract callback in this class can be reached
        // from it.
        mPresenter = new OrderPickingOperationPresenter(this);
    }

    @Override
    public void initView(View view) {
        mFlowTagLayout = findViewById(R.id.flowTagLayout);
        mLlOrderInfo = findViewById(R.id.ll_order_info);
        mLlRemark = findViewById(R.id.ll_remark);
        mTvOrderCodeNo = findViewById(R.id.tv_order_code_no);
        mTvOrderCode = findViewById(R.id.tv_order_code);
        mTvCustomerName = findViewById(R.id.tv_customer_name);
        mTvCustomerPhone = findViewById(R.id.tv_customer_phone);
        mTvOrderAmount = findViewById(R.id.tv_order_amount);
        mTvOrderBackAmount = findViewById(R.id.tv_order_back_amount);
        mTvRemark = findViewById(R.id.tv_remark);
        mTvOrderCancelTime = findViewById(R.id.tv_order_cancel_time);
        mTvOrderCancelReson = findViewById(R.id.tv_order_cancel_reason);


        mParentRecyclerView = findViewById(R.id.parentRecyclerView);
        mChildRecyclerView = findViewById(R.id.childRecyclerView);
        mTvClose = findViewById(R.id.tv_close);
        mLlBottomPickingOrder = findViewById(R.id.ll_bottom_picking_order);
        tv_isacceptpartialshipment = findViewById(R.id.tv_isacceptpartialshipment);
        tv_order_delivery_now = findViewById(R.id.tv_order_delivery_now);
        tv_order_delivery_name = findViewById(R.id.tv_order_delivery_name);
        tv_order_delivery_time = findViewById(R.id.tv_order_delivery_time);
        ll_btn_modify_peisong = findViewById(R.id.ll_btn_modify_peisong);
        btn_modify_peisong = findViewById(R.id.btn_modify_peisong);
        ll_bottom_modify_peisong = findViewById(R.id.ll_bottom_modify_peisong);
        tv_peisong_cancel_modify = findViewById(R.id.tv_peisong_cancel_modify);
        tv_peisong_confirm_modify = findViewById(R.id.tv_peisong_confirm_modify);
        ll_peisong_sel = (LinearLayout) findViewById(R.id.ll_peisong_sel);
        rg_delivery_list = (RadioGroup) findViewById(R.id.rg_delivery_list);
        // Read here, before any data arrives, because setDeliveryAndQTEData consults it on every
        // refresh.
        modifypeisong = getIntent().getStringExtra("isModifyPeiSong");
        tv_order_qte = (TextView) findViewById(R.id.tv_order_qte);
        // initEvent must run after all the lookups above, since the listeners it installs
        // dereference these views.
        initEvent();
    }

    private void initEvent() {
        mTvCustomerPhone.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // The phone label is tappable before any order has arrived, so the click is
                // ignored until mCurrentOrder is set.
                if (mPresenter != null && mCurrentOrder != null) {
                    String customerPhone = mCurrentOrder.getCustomerPhone();
                    mPresenter.onCustomerPhoneClick(customerPhone);
                }
            }
        });
        mTvClose.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                finishActivity();
            }
        });
        // Sets up the category list once. Later refreshes only swap the adapter's data through
        // setDatas.
        initProductCategoryRecyclerView();

        // Entering the delivery editor hides the edit button row and rebuilds the radio group from
        // the cached list.
        btn_modify_peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMidPeiSongBtns();
            }
        });

        tv_peisong_cancel_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMidPeiSongBtns();
            }
        });

        tv_peisong_confirm_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }

    private void initProductCategoryRecyclerView() {
        mProductCategoryAdapter = new OrderPickingProductCategoryAdapter(mContext, mProductCategoryList);
        mParentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mParentRecyclerView.setAdapter(mProductCategoryAdapter);
        mProductCategoryAdapter.setOnCategorySelectedListener(new OrderPickingProductCategoryAdapter.OnCategorySelectedListener() {
            @Override
            public void onSelected(ProductCategory productCategory) {
                if (mPresenter != null) {
                    mPresenter.onCategorySelected(productCategory);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Starts the presenter. changeDeliverySuc and the replace-page result call onStart again
        // to reload the same screen.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void destroy() {
        // Runs alongside the onDestroy override below, which also tells the presenter and
        // additionally cancels both timers.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public PickingOrderIntentData getIntentData() {
        PickingOrderIntentData mPickingOrderIntentData = new PickingOrderIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            PickingOrder pickingOrder = (PickingOrder) intent.getSerializableExtra("pickingOrder");
            String orderCode = intent.getStringExtra("orderCode");
            boolean isAllPicking = intent.getBooleanExtra("isAllPicking", false);
            boolean isModify = intent.getBooleanExtra("isModify", false);
            ArrayList<String> orderCodeList = intent.getStringArrayListExtra("orderCodeList");
            mPickingOrderIntentData.setOrder(pickingOrder);
            mPickingOrderIntentData.setOrderCode(orderCode);
            mPickingOrderIntentData.setAllPicking(isAllPicking);
            mPickingOrderIntentData.setModify(isModify);
            mPickingOrderIntentData.setOrderCodeList(orderCodeList);
        }
        return mPickingOrderIntentData;
    }

    @Override
    public void setPickingOrderInfo(PickingOrder pickingOrder) {
        // A null order leaves the screen unchanged, including the previous mCurrentOrder.
        if (pickingOrder == null) {
            return;
        }
        // The batch tag bar is hidden because this path shows a single order.
        mFlowTagLayout.setVisibility(View.GONE);
        mCurrentOrder = pickingOrder;

        // The title and the cancel fields follow the cancel status of the order carried in the
        // launching intent, or of the order passed in when the intent holds no pickingOrder
        // extra.
        PickingOrder intentOrder = getIntentData().getOrder();
        if ((intentOrder != null ? intentOrder : pickingOrder).isCancelOrderPickingStatus()) {
            getHeader().setTitle(getResources().getString(R.string.picking_cancel));
            mTvOrderCancelTime.setVisibility(View.VISIBLE);
            mTvOrderCancelReson.setVisibility(View.VISIBLE);
            try {
                // A cancel date of 0 is treated as absent, and the literal text "null" is shown in
                // its place.
                if (pickingOrder.getOrderCancelDate() != 0) {
                    mTvOrderCancelTime.setText(String.format(getString(R.string.format_order_cancel_time), sdf.format(new Date(pickingOrder.getOrderCancelDate()))));
                } else {
                    mTvOrderCancelTime.setText(String.format(getString(R.string.format_order_cancel_time), "null"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mTvOrderCancelReson.setText(String.format(getString(R.string.format_order_cancel_reason), pickingOrder.getOrderCsCancelReason()));
        } else {
            getHeader().setTitle(getResources().getString(R.string.picking_complete));
            mTvOrderCancelTime.setVisibility(View.GONE);
            mTvOrderCancelReson.setVisibility(View.GONE);
        }

        mLlOrderInfo.setVisibility(View.VISIBLE);

        // The intent order stands in for missing fields. Each fallback branch needs the
        // pickingOrder extra to be present, or getOrder() returns null and the call throws.
        if (pickingOrder.getOrderCode() != null) {
            mTvOrderCode.setText(String.format(getString(R.string.format_order_code), pickingOrder.getOrderCode()));
            // The "#" label shows the order code's last six characters through getLiushuiNum.
            mTvOrderCodeNo.setText("#" + getLiushuiNum(pickingOrder.getOrderCode()));
        } else {
            mTvOrderCode.setText(String.format(getString(R.string.format_order_code), getIntentData().getOrder().getOrderCode()));
            mTvOrderCodeNo.setText("#" + getLiushuiNum(getIntentData().getOrder().getOrderCode()));
        }

        if (pickingOrder.getCustomerName() != null) {
            mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), pickingOrder.getCustomerName()));
        } else {
            mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), getIntentData().getOrder().getCustomerName()));
        }

        if (pickingOrder.getCustomerPhone() != null) {
            mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), pickingOrder.getCustomerPhone()));
        } else {
            mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), getIntentData().getOrder().getCustomerPhone()));
        }

        String orderAmount = NumberUtils.getDecimals(pickingOrder.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmount));


        // Recomputes each product's spread amount from its numbers before display, and repeats
        // this for the children of combo products.
        List<PickingProduct> allPickingProductList = pickingOrder.getAllPickingProductList();
        if (allPickingProductList != null) {
            for (PickingProduct pickingProduct : allPickingProductList) {
                setPriceSpreadAmount(pickingProduct);

                if (pickingProduct.getComboProduct() != null && pickingProduct.getComboProduct().size() > 0) {
                    for (PickingProduct pickingProductTemp : pickingProduct.getComboProduct()) {
                        setPriceSpreadAmount(pickingProductTemp);
                    }
                }
            }
        }

        mTvOrderBackAmount.setVisibility(View.VISIBLE);

        // Shows the order's stored spread amount. The adapter listener below replaces it with the
        // computed sum once a product's amount changes.
        String priceSpreadAmount = NumberUtils.getDecimals(pickingOrder.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));

        String orderRemark = pickingOrder.getOrderRemark();
        // checkNull turns the remark into a string that can be compared to "". An empty remark
        // hides the whole remark row.
        orderRemark = StringUtils.checkNull(orderRemark);
        if (orderRemark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), orderRemark));
        }

        // Works on a copy so the synthetic "all" entry never enters the order's own category list.
        // getTotalPriceSpreadAmount iterates that list, and the merged entry would otherwise count
        // every product twice.
        List<ProductCategory> tempProductCategoryList = new ArrayList<>();
        tempProductCategoryList.addAll(pickingOrder.getProductCategoryList());
        // Index 0 becomes the pre-selected "all" entry. The remaining entries keep whatever
        // selected flags they already carry.
        ProductCategory allProductCategory = getAllProductCategory(tempProductCategoryList);
        tempProductCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(tempProductCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new read-only adapter is built on each refresh, and its listener re-sums spread
        // amounts over mCurrentOrder's categories.
        mProductAdapter = new OrderPickingProductAdapter(mContext, mPickingProductList, false);
        mProductAdapter.setOnPriceSpreadAmountChangedListener(new OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                double total = getTotalPriceSpreadAmount();
                String priceSpreadAmount = NumberUtils.getDecimals(total);
                mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));
            }
        });
        // With no products in any category the product list is hidden and the new adapter is never
        // attached.
        if (allProductCategory.getPickingProductList().size() > 0) {
            mChildRecyclerView.setVisibility(View.VISIBLE);
            mChildRecyclerView.setAdapter(mProductAdapter);
            mProductAdapter.setDatas(allProductCategory.getPickingProductList());
            mProductAdapter.setOrderCode(pickingOrder.getOrderCode());
        } else {
            mChildRecyclerView.setVisibility(View.GONE);
        }

        mLlBottomPickingOrder.setVisibility(View.VISIBLE);

        // Only the string "1" counts as accepting partial shipment. Null or any other value
        // appends 否, and "1" appends 是.
        if (pickingOrder.getIsAcceptPartialShipment() != null && pickingOrder.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);

        // Replays a selection made in the tag bar before this refresh, so the presenter shows that
        // order again. The field is cleared afterwards so the replay happens only once.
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
        // Must run last because it stores the order used to preselect the delivery method and may
        // open the delivery editor.
        setDeliveryAndQTEData(pickingOrder);
    }

    @Override
    public void setDeliveryListData(ListDeliveryResult listDeliveryResult) {
        if (listDeliveryResult != null) {
            this.listDeliveryResult = listDeliveryResult;
        }
        // Clears old buttons first so repeated calls do not stack duplicates.
        rg_delivery_list.removeAllViews();
        if (this.listDeliveryResult != null && this.listDeliveryResult.getData() != null && this.listDeliveryResult.getData().getDList() != null
                && this.listDeliveryResult.getData().getDList().size() > 0) {
            for (int i = 0; i < this.listDeliveryResult.getData().getDList().size(); i++) {
                RadioButton rb_temp = new RadioButton(OrderCheckActivity.this);
                rb_temp.setText(this.listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodName());
                rb_temp.setTextColor(getResources().getColor(R.color.main_title_color));
                // Each button's view id is the delivery method id parsed as an integer. A
                // non-numeric id makes Integer.valueOf throw NumberFormatException.
                rb_temp.setId(Integer.valueOf(this.listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodId()));
                // The first button is checked by default. RadioGroup keeps only one checked child,
                // so a later button matching the order's method takes over the check when it is
                // added.
                if (i == 0) {
                    rb_temp.setChecked(true);
                }
                if (selDeliveryPickOrder != null && selDeliveryPickOrder.getOrderDeliveryMethodId() != null
                        && !selDeliveryPickOrder.getOrderDeliveryMethodId().equals("")
                        && selDeliveryPickOrder.getOrderDeliveryMethodId().equals(this.listDeliveryResult.getData().getDList().get(i).getOrderDeliveryMethodId())) {
                    rb_temp.setChecked(true);
                }
                rg_delivery_list.addView(rb_temp);
            }
        }
    }

    @Override
    public void changeDeliverySuc(ChangeDeliveryResult changeDeliveryResult) {
        mPresenter.onStart();
    }

    @Override
    public void showCancelDialog(final String orderCode) {
        DefaultDialogTemplate defaultDialogTemplate = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_cancel_allsort_picking_order);
            }
        };
        defaultDialogTemplate.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.cancelOrder(orderCode);
                }
            }
        });
        CommonDialog.newInstance(mContext, defaultDialogTemplate).show();
    }

    @Override
    public void cancelSuccess(String orderCode) {
        // Shows a short toast with the cancelled order code, then leaves the screen.
        ToastUtils.showShort("订单" + orderCode + "已被取消");
        finish();
    }

    /**
     * Fills the tableware and delivery rows for a single order and records it for radio
     * preselection.
     */
    private void setDeliveryAndQTEData(PickingOrder pickingOrder) {
        selDeliveryPickOrder = pickingOrder;
        if (pickingOrder.getTableware() != null && !pickingOrder.getTableware().equals("")) {
            tv_order_qte.setVisibility(View.VISIBLE);
            tv_order_qte.setText("餐具份数：" + pickingOrder.getTableware());
        } else {
            tv_order_qte.setVisibility(View.GONE);
        }
        // All four delivery views are reset to hidden first, so a refresh does not keep a row
        // shown for the previous status.
        tv_order_delivery_now.setVisibility(View.GONE);
        tv_order_delivery_time.setVisibility(View.GONE);
        tv_order_delivery_name.setVisibility(View.GONE);
        btn_modify_peisong.setVisibility(View.GONE);
        // Only status 20 shows the start time, as a start-delivery time in milliseconds formatted
        // with sdf. Status 0 shows only the status label. Null or any other value leaves both rows
        // hidden.
        if (pickingOrder.getDeliveryStatus() != null) {
            if (pickingOrder.getDeliveryStatus() == 20) {//已发货
                tv_order_delivery_now.setVisibility(View.VISIBLE);
                tv_order_delivery_now.setText(getResources().getString(R.string.yifahuo));
                tv_order_delivery_time.setVisibility(View.VISIBLE);
                tv_order_delivery_time.setText(getResources().getString(R.string.start_peisong_) + sdf.format(new Date(pickingOrder.getStartDeliveryTime())));
            } else if (pickingOrder.getDeliveryStatus() == 0) {//未发货
                tv_order_delivery_now.setVisibility(View.VISIBLE);
                tv_order_delivery_now.setText(getResources().getString(R.string.weifahuo));
            }
        }

        if (pickingOrder.getOrderDeliveryMethodName() != null && !pickingOrder.getOrderDeliveryMethodName().equals("")) {
            tv_order_delivery_name.setVisibility(View.VISIBLE);
            tv_order_delivery_name.setText(getResources().getString(R.string.peisong_way) + pickingOrder.getOrderDeliveryMethodName());
        }


        // 如果调整配送存在，则自动展示修改配送数据
        if(modifypeisong != null && modifypeisong.equals("1")){
            // Because this runs on every refresh, a screen opened with the flag reopens the editor
            // after each reload, including the one that follows a successful change.
            showMidPeiSongBtns();
        }
    }


    /**
     * Switches the bottom bar to cancel/confirm, shows the radio list and hides the current method
     * name. Back presses check ll_bottom_modify_peisong's visibility to leave this mode first.
     */
    private void showMidPeiSongBtns() {
        ll_bottom_modify_peisong.setVisibility(View.VISIBLE);
        ll_btn_modify_peisong.setVisibility(View.GONE);
        ll_peisong_sel.setVisibility(View.VISIBLE);
        tv_order_delivery_name.setVisibility(View.GONE);
        // Passing null rebuilds the buttons from the cached listDeliveryResult.
        setDeliveryListData(null);
    }

    /**
     * Restores the edit button row and the method name, and hides the radio list. Used by the
     * cancel button, the system back key and the header back button.
     */
    private void hideMidPeiSongBtns() {
        ll_bottom_modify_peisong.setVisibility(View.GONE);
        ll_btn_modify_peisong.setVisibility(View.VISIBLE);
        ll_peisong_sel.setVisibility(View.GONE);
        tv_order_delivery_name.setVisibility(View.VISIBLE);
    }

    private String getLiushuiNum(String orderCode) {
        // The order code must be at least six characters long. A shorter code makes substring
        // throw StringIndexOutOfBoundsException, and for "A20240001" the result is "240001".
        String newStr = orderCode.substring(orderCode.length() - 6, orderCode.length());
        return newStr;
    }

    @Override
    public void setAllPickingOrderInfo(List<PickingOrder> pickingOrderList) {
        if (pickingOrderList == null || pickingOrderList.isEmpty()) {
            return;
        }
        // Kept so the countdown and a modify result can update these same order objects.
        mAllOrderList = pickingOrderList;
        mFlowTagLayout.setVisibility(View.VISIBLE);
        // The title list has one entry more than the orders, because an "all" entry comes first.
        allPickingOrderTitleList = getAllPickingOrderTitleList(pickingOrderList);
        initTagAdapter();
        String format = String.format(getString(R.string.format_all_picking_order_title), pickingOrderList.size());
        // The order count is passed as text so the span can cover exactly its digits in the
        // formatted title.
        SpannableString spannableString = getSpannableTitleString(format, pickingOrderList.size() + "");
        getHeader().setTitle(spannableString);
        mLlOrderInfo.setVisibility(View.GONE);
        mLlRemark.setVisibility(View.GONE);

        // Categories are regrouped across all orders, and the synthetic "all" entry is inserted
        // straight into the returned list.
        List<ProductCategory> productCategoryList = PickingOrder.getGroupCategoryByProductList(pickingOrderList);

        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new read-only adapter is built here too. Its listener sums over mCurrentOrder, which
        // stays whatever a single-order path last set.
        mProductAdapter = new OrderPickingProductAdapter(mContext, mPickingProductList, false);
        mProductAdapter.setOnPriceSpreadAmountChangedListener(new OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                double total = getTotalPriceSpreadAmount();
                String priceSpreadAmount = NumberUtils.getDecimals(total);
                mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));
            }
        });

        mChildRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setDatas(allProductCategory.getPickingProductList());
        // The bottom action bar and the partial-shipment row are per-order, so they stay hidden
        // until one order is chosen.
        mLlBottomPickingOrder.setVisibility(View.GONE);
        tv_isacceptpartialshipment.setVisibility(View.GONE);

        // Same one-shot replay of a pending tag selection as in setPickingOrderInfo.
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
     * Rebuilds the tag adapter and keeps the previously selected position, so a refresh after a
     * modify result keeps the same tag highlighted.
     */
    private void initTagAdapter() {
        int selectPostion = 0;
        // On the first build there is no old adapter, so the "all" entry selected by
        // getAllPickingOrderTitleList stays selected. If the old position is past the end of the
        // new list, every entry ends up unselected.
        if (titleAdapter != null) {
            selectPostion = titleAdapter.getSelectPostion();
            for (int i = 0; i < allPickingOrderTitleList.size(); i++) {
                if (i == selectPostion) {
                    allPickingOrderTitleList.get(i).setSelected(true);
                } else {
                    allPickingOrderTitleList.get(i).setSelected(false);
                }
            }
        }
        titleAdapter = new PickingOrderTitleAdapter(mContext, allPickingOrderTitleList);
        titleAdapter.setOnAllPickingOrderSelectedListener(new PickingOrderTitleAdapter.OnAllPickingOrderSelectedListener() {
            @Override
            public void onSelected(List<PickingOrder> pickingOrderList) {
                // The selection is stored before notifying the presenter, so the next set*Info
                // refresh can replay it.
                curTitleOrderList = pickingOrderList;
                if (mPresenter != null) {
                    mPresenter.onSelectedAllPickingOrder(pickingOrderList);
                }
            }
        });
        titleAdapter.setOnPickingOrderSelectedListener(new PickingOrderTitleAdapter.OnPickingOrderSelectedListener() {
            @Override
            public void onSelected(PickingOrder pickingOrder) {
                // Stores the single chosen order for the same one-shot replay used by the refresh
                // methods.
                curTitleOrder = pickingOrder;
                if (mPresenter != null) {
                    mPresenter.onSelectedPickingOrder(pickingOrder);
                }
            }
        });
        mFlowTagLayout.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();
    }

    @NonNull
    private SpannableString getSpannableTitleString(String format, String orderCount) {
        SpannableString spannableString = new SpannableString(format);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_e60012));
        // The span starts at character index 4 of the formatted title and covers as many
        // characters as the count has digits. With 12 orders it colors indices 4 and 5, since end
        // is 6 and exclusive.
        int start = 4;
        int end = start + orderCount.length();
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Pending tag-bar selections. At most they are replayed once by the next set*Info call and
     * then cleared.
     */
    private PickingOrder curTitleOrder;
    private List<PickingOrder> curTitleOrderList;

    /**
     * Returns an "all" entry holding the whole list, followed by one unselected entry per order in
     * input order.
     */
    private List<AllPickingOrderTitle> getAllPickingOrderTitleList(List<PickingOrder> pickingOrderList) {
        List<AllPickingOrderTitle> mAllPickingOrderTitleList = new ArrayList<>();

        AllPickingOrderTitle pickingOrderTitle = new AllPickingOrderTitle();
        pickingOrderTitle.setAll(true);
        //加上一个全部，进来的时候默认选中全部
        pickingOrderTitle.setSelected(true);
        pickingOrderTitle.setOrderList(pickingOrderList);

        mAllPickingOrderTitleList.add(pickingOrderTitle);

        for (PickingOrder pickingOrder : pickingOrderList) {
            pickingOrderTitle = new AllPickingOrderTitle();
            pickingOrderTitle.setAll(false);
            pickingOrderTitle.setSelected(false);
            pickingOrderTitle.setOrder(pickingOrder);

            mAllPickingOrderTitleList.add(pickingOrderTitle);
        }

        return mAllPickingOrderTitleList;
    }

    /**
     * Cancels any running header countdown first, so two timers never write the title at once.
     */
    private void setCountDownTime(long remainingTime) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks once per second from remainingTime milliseconds. onFinish writes the empty-time
        // text instead of a zero reading.
        mCountDownTimer = new CountDownTimer(remainingTime, TIME_ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatTime = convertRemainingTime(millisUntilFinished);
                getHeader().setTitle(String.format(getString(R.string.format_remaining_time_second), formatTime));
            }

            @Override
            public void onFinish() {
                String formatTime = getString(R.string.empty_time_second);
                getHeader().setTitle(String.format(getString(R.string.format_remaining_time_second), formatTime));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Converts milliseconds to "mm:ss". 125999 ms gives 125 s, so 2 minutes and 5 seconds, shown
     * as "02:05". Zero or negative input returns the empty-time string.
     */
    private String convertRemainingTime(long millisUntilFinished) {
        String formatTime = getString(R.string.empty_time_second);
        if (millisUntilFinished <= 0) {
            return formatTime;
        }

        // Minutes are not capped at 59 or folded into hours. 6000000 ms gives 6000 s and is shown
        // as "100:00".
        long remainingTime = millisUntilFinished / 1000;
        long minute = remainingTime / 60;
        long second = remainingTime - minute * 60;

        formatTime = getFormatString(minute) + ":" + getFormatString(second);

        return formatTime;
    }

    /**
     * Pads only values from 0 to 9 with a leading zero: 7 becomes "07" and 42 stays "42". A
     * negative value gets no padding.
     */
    private String getFormatString(long timeValue) {
        String temp = "";
        if (timeValue < 10 && timeValue >= 0) {
            temp += "0";
        }

        temp += timeValue;

        return temp;
    }

    /**
     * Builds the selected "All" entry whose product list concatenates every category's products in
     * list order. A null category list yields an entry with no products.
     */
    private ProductCategory getAllProductCategory(List<ProductCategory> productCategoryList) {
        ProductCategory allProductCategory = new ProductCategory();
        allProductCategory.setSelected(true);
        // Every synthetic entry gets this same fixed negative id, whichever path builds it.
        allProductCategory.setId(-989L);
        allProductCategory.setName(getString(R.string.all));

        ArrayList<PickingProduct> mAllPickingProductList = new ArrayList<>();
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                List<PickingProduct> pickingProductList = category.getPickingProductList();
                // Each category must have a non-null product list, because addAll on null throws
                // NullPointerException.
                mAllPickingProductList.addAll(pickingProductList);
            }
        }

        allProductCategory.setPickingProductList(mAllPickingProductList);

        return allProductCategory;
    }

    @Override
    public void showOrderCodeIsNull() {
        showErrorMessage(getString(R.string.order_code_is_null));
    }

    @Override
    public void setModifyPickingProductList(List<PickingProduct> pickingProductList) {
        // Only valid after setModifyPickingOrderInfo has built mProductModifyAdapter. Earlier, the
        // field is null and this call throws.
        mProductModifyAdapter.setDatas(pickingProductList);
    }

    @Override
    public void setPickingProductList(List<PickingProduct> pickingProductList) {
        // Needs mProductAdapter from setPickingOrderInfo or setAllPickingOrderInfo. Before either
        // has run, the field is null.
        mProductAdapter.setDatas(pickingProductList);
    }

    @Override
    public void openCancelOrderPage(PickingOrder pickingOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", pickingOrder.getOrderCode());
        JumpUtils.ToActivityFoResult("ORDER_CANCEL", bundle, REQUEST_CODE_ORDER_CANCEL, this);
    }

    @Override
    public void showConfirmHangUpDialog(PickingOrder order) {
        DefaultDialogTemplate defaultDialogTemplate = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_hang_up);
            }
        };
        defaultDialogTemplate.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmHangUpClick(order);
                }
            }
        });
        CommonDialog.newInstance(mContext, defaultDialogTemplate).show();
    }

    @Override
    public void showConfirmAllPickingCompleteDialog(PickingOrder order) {
        DefaultDialogTemplate defaultDialogTemplate = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_all_picking_complete);
            }
        };
        defaultDialogTemplate.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmAllPickingCompleteClick(order);
                }
            }
        });
        CommonDialog.newInstance(mContext, defaultDialogTemplate).show();
    }

    @Override
    public void showHangUpOrderSuccess() {
        ToastUtils.showShort(getString(R.string.operation_successful));
    }

    @Override
    public void notifyOrderListPageChanged() {
        OrderListChangedMessage message = new OrderListChangedMessage();
        EventBus.getDefault().post(message);
    }

    @Override
    public void showOperationSuccess(boolean isFinishPage) {
        ToastUtils.showShort(getString(R.string.operation_successful));
    }

    @Override
    public void openModifyOrderPage(PickingOrder order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PickingOrder, order);
        bundle.putString("orderCode", order.getOrderCode());
        bundle.putBoolean("isAllPicking", false);
        bundle.putBoolean("isModify", true);
        JumpUtils.ToActivityFoResult("ORDER_PICKING", bundle, REQUEST_CODE_ORDER_MODIFY, this);
    }

    @Override
    public void setModifyPickingOrderInfo(PickingOrder order) {
        if (order == null) {
            return;
        }
        mFlowTagLayout.setVisibility(View.GONE);
        mCurrentOrder = order;

        // The countdown overwrites the header title every second, so no static title is set in
        // this path.
        setCountDownTime(order.getRemainingTime());

        mLlOrderInfo.setVisibility(View.VISIBLE);

        mTvOrderCode.setText(String.format(getString(R.string.format_order_code), order.getOrderCode()));
        mTvCustomerName.setText(String.format(getString(R.string.format_customer_name), order.getCustomerName()));
        mTvCustomerPhone.setText(String.format(getString(R.string.format_customer_phone), order.getCustomerPhone()));


        String orderAmount = NumberUtils.getDecimals(order.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmount));

        mTvOrderBackAmount.setVisibility(View.VISIBLE);

        String priceSpreadAmount = NumberUtils.getDecimals(order.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));

        String orderRemark = order.getOrderRemark();
        orderRemark = StringUtils.checkNull(orderRemark);
        if (orderRemark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), orderRemark));
        }

        List<ProductCategory> tempProductCategoryList = new ArrayList<>();
        // The copy is shallow, so setDefaultReallyPickingNumber below still changes the order's
        // own product objects.
        tempProductCategoryList.addAll(order.getProductCategoryList());
        //判断是否修改过订单，如果没有，设置默认的真实拣货数量
        if (!order.isModify()) {
            // Runs only for an order not yet edited, so numbers the user has already changed are
            // not reset on a refresh.
            setDefaultReallyPickingNumber(tempProductCategoryList);
        }
        ProductCategory allProductCategory = getAllProductCategory(tempProductCategoryList);
        tempProductCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(tempProductCategoryList);

        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The partial-shipment flag is passed to the editable adapter, which receives it at
        // construction.
        mProductModifyAdapter = new OrderPickingProductModifyAdapter(mContext, mPickingProductList, order.getIsAcceptPartialShipment());
        mProductModifyAdapter.setOnPriceSpreadAmountChangedListener(new OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                double total = getTotalPriceSpreadAmount();
                // Writes the recomputed total back into the order, so the order later returned to
                // the caller carries the edited amount.
                order.setPriceSpreadAmount(total);
                String priceSpreadAmount = NumberUtils.getDecimals(total);
                mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));
            }
        });
        mChildRecyclerView.setAdapter(mProductModifyAdapter);
        mProductModifyAdapter.setDatas(allProductCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.GONE);

        if (order.getIsAcceptPartialShipment() != null && order.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);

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
     * Sums every product's stored spread amount across mCurrentOrder's categories, including combo
     * children. Two products at 1.5 and 2.0, one with a combo child at 0.5, give 4.0. With no
     * current order it returns 0.
     */
    private double getTotalPriceSpreadAmount() {
        double total = 0;
        if (mCurrentOrder != null) {
            List<ProductCategory> productCategoryList = mCurrentOrder.getProductCategoryList();
            if (productCategoryList != null) {
                for (ProductCategory category : productCategoryList) {
                    List<PickingProduct> pickingProductList = category.getPickingProductList();
                    if (pickingProductList != null) {
                        for (PickingProduct product : pickingProductList) {
                            // Uses the value kept on each product, as computed by
                            // setPriceSpreadAmount or by the adapters, and does not recompute it.
                            total = total + product.getTotalPriceSpreadAmount();

                            if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
                                for (PickingProduct product1 : product.getComboProduct()) {
                                    total = total + product1.getTotalPriceSpreadAmount();
                                }
                            }
                        }
                    }
                }
            }
        }
        return total;
    }

    /**
     * 设置默认的真实拣货数量
     */
    private void setDefaultReallyPickingNumber(List<ProductCategory> productCategoryList) {
        if (productCategoryList != null) {
            for (ProductCategory category : productCategoryList) {
                List<PickingProduct> pickingProductList = category.getPickingProductList();
                if (pickingProductList != null) {
                    for (PickingProduct product : pickingProductList) {
                        product.setRealNumber(product.getTotalNumber());
                    }
                }
            }
        }
    }

    @Override
    public void selectAllPickingOrderInfo(List<PickingOrder> pickingOrderList) {
        mLlOrderInfo.setVisibility(View.GONE);
        mLlRemark.setVisibility(View.GONE);

        List<ProductCategory> productCategoryList = PickingOrder.getGroupCategoryByProductList(pickingOrderList);
        // Flags are cleared so that only the synthetic entry added next shows as selected.
        clearProductCategoryListSelectedState(productCategoryList);
        ProductCategory allProductCategory = getAllProductCategory(productCategoryList);
        productCategoryList.add(0, allProductCategory);
        mProductCategoryAdapter.setDatas(productCategoryList);

        // Modify mode follows whether any order has come back from the modify page, using that
        // order's code. Otherwise the code passed is "".
        mProductAdapter.setModify(modifyOrder != null, modifyOrder != null ? modifyOrder.getOrderCode() : "");
        mProductAdapter.setDatas(allProductCategory.getPickingProductList());
        mLlBottomPickingOrder.setVisibility(View.GONE);
        tv_isacceptpartialshipment.setVisibility(View.GONE);
    }

    private void clearProductCategoryListSelectedState(List<ProductCategory> productCategoryList) {
        if (productCategoryList != null) {
            for (ProductCategory productCategory : productCategoryList) {
                productCategory.setSelected(false);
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

        String orderAmount = NumberUtils.getDecimals(order.getOrderAmount());
        mTvOrderAmount.setText(String.format(getString(R.string.format_order_amount_price2), orderAmount));

        mTvOrderBackAmount.setVisibility(View.VISIBLE);

        String priceSpreadAmount = NumberUtils.getDecimals(order.getPriceSpreadAmount());
        mTvOrderBackAmount.setText(String.format(getString(R.string.format_price_spread_amount2), priceSpreadAmount));

        String orderRemark = order.getOrderRemark();
        orderRemark = StringUtils.checkNull(orderRemark);
        if (orderRemark.equals("")) {
            mLlRemark.setVisibility(View.GONE);
        } else {
            mLlRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText(String.format(getString(R.string.format_remark), orderRemark));
        }

        // Element 0 is always the synthetic "all" entry, so its merged list fills the product
        // view.
        List<ProductCategory> allProductCategoryList = getAllProductCategoryList(order);
        mProductCategoryAdapter.setDatas(allProductCategoryList);
        ProductCategory productCategory = allProductCategoryList.get(0);

        mProductAdapter.setOrderCode(order.getOrderCode());
        // Each order carries its own modify flag. An order swapped in from the modify page shows
        // as modified.
        mProductAdapter.setModify(order.isModify(), order.getOrderCode());
        mProductAdapter.setDatas(productCategory.getPickingProductList());

        mLlBottomPickingOrder.setVisibility(View.VISIBLE);

        if (order.getIsAcceptPartialShipment() != null && order.getIsAcceptPartialShipment().equals("1")) {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "是");
        } else {
            tv_isacceptpartialshipment.setText(getResources().getString(R.string.isacceptpartialshipment_txt) + "否");
        }
        tv_isacceptpartialshipment.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the selected flags on the order's own categories, which changes the order, then
     * returns a new list with the "all" entry in front. The order's list itself gains no extra
     * entry.
     */
    private List<ProductCategory> getAllProductCategoryList(PickingOrder order) {
        List<ProductCategory> tempProductCategoryList = order.getProductCategoryList();
        clearProductCategoryListSelectedState(tempProductCategoryList);
        List<ProductCategory> productCategoryList = new ArrayList<>();
        productCategoryList.addAll(tempProductCategoryList);
        ProductCategory allProductCategory = getAllProductCategory(tempProductCategoryList);
        productCategoryList.add(0, allProductCategory);
        return productCategoryList;
    }

    @Override
    public void showConfirmCancelModifyDialog() {
        DefaultDialogTemplate defaultDialogTemplate = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_cancel_modify);
            }
        };
        defaultDialogTemplate.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmCancelModifyClick();
                }
            }
        });
        CommonDialog.newInstance(mContext, defaultDialogTemplate).show();
    }

    @Override
    public void setModifyActivityResultOk(PickingOrder order) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PickingOrder, order);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void showConfirmAllPickingOrderCompleteDialog(final List<PickingOrder> allOrderList) {
        DefaultDialogTemplate defaultDialogTemplate = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_all_picking_complete);
            }
        };
        defaultDialogTemplate.setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mPresenter != null) {
                    mPresenter.onBtnConfirmAllPickingOrderCompleteClick(allOrderList);
                }
            }
        });
        CommonDialog.newInstance(mContext, defaultDialogTemplate).show();
    }

    @Override
    public void showConfirmPrintDialog(PickingOrder order) {
        DialogTemplate dialogTemplate = new DialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_print);
            }
        };
        dialogTemplate.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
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
        CommonDialog.newInstance(mContext, dialogTemplate).show();
    }

    @Override
    public void showCurrentDeviceCannotPrint() {
        showErrorMessage(getString(R.string.current_device_cannot_print));
    }

    @Override
    public void showCustomerPhoneDialog(final String customerPhone) {
        DefaultBottomDialogTemplate dialogTemplate = new DefaultBottomDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return customerPhone;
            }
        };
        CommonDialog.newInstance(mContext, dialogTemplate).show();
    }

    @Override
    public void tryCallTelephone(String customerPhone) {
        Uri uri = Uri.parse("tel:" + customerPhone);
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
        showErrorMessage(getString(R.string.has_no_modify));
    }

    @Override
    public void stopCountDownTask() {
        if (mSecondCountDownTimer != null) {
            mSecondCountDownTimer.cancel();
        }
    }

    @Override
    public void startCountDownTask() {
        if (mSecondCountDownTimer != null) {
            mSecondCountDownTimer.cancel();
        }
        // The timer fires once after one second and onTick does nothing. Repeating requires
        // startCountDownTask to be called again.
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
        if (mFlowTagLayout == null) {
            return;
        }
        ListAdapter adapter = mFlowTagLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        if (!(adapter instanceof PickingOrderTitleAdapter)) {
            return;
        }
        PickingOrderTitleAdapter pickingOrderTitleAdapter = (PickingOrderTitleAdapter) adapter;
        if (mAllOrderList != null) {
            for (PickingOrder order : mAllOrderList) {
                // Remaining times are not clamped and can go below zero if calls continue past the
                // end.
                order.setRemainingTime(order.getRemainingTime() - TIME_ONE_SECOND);
            }
        }

        pickingOrderTitleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCurrentOrderCannotPicking() {
        showErrorMessage(getString(R.string.current_order_cannot_picking));
    }

    @Override
    public void showOrderInfoEmptyError() {
        showErrorMessage(getString(R.string.order_info_empty_error));
    }

    @Override
    public void showExistCannotPickingOrderError() {
        showErrorMessage(getString(R.string.exist_cannot_picking_order_error));
    }

    @Override
    public void showCurrentOrderCannotUpdate() {
        showErrorMessage(getString(R.string.current_order_cannot_update));
    }

    @Override
    public void notifyAfterSaleListPageChanged() {
        AfterSaleDataChangedMessage message = new AfterSaleDataChangedMessage();
        EventBus.getDefault().post(message);
    }

    @Override
    public void showPrintComplete() {
        ToastUtils.showShort(getString(R.string.print_complete));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ORDER_MODIFY) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the data intent must carry the order extra, otherwise the setModify
                // call throws NullPointerException.
                modifyOrder = (PickingOrder) data.getSerializableExtra(KEY_PickingOrder);
                modifyOrder.setModify(true);

                if (mAllOrderList != null) {
                    for (int i = 0; i < mAllOrderList.size(); i++) {
                        PickingOrder pickingOrder = mAllOrderList.get(i);
                        // The edited order replaces the first batch entry with the same code and
                        // keeps its position, so the title list and its selected position line up.
                        if (pickingOrder.getOrderCode().equals(modifyOrder.getOrderCode())) {
                            mAllOrderList.remove(i);
                            mAllOrderList.add(i, modifyOrder);
                            break;
                        }
                    }
                    // The title list is rebuilt from the updated orders and initTagAdapter carries
                    // the old selection over.
                    allPickingOrderTitleList = getAllPickingOrderTitleList(mAllOrderList);
                    initTagAdapter();
                }

                if (mPresenter != null) {
                    // The edited order is then shown as the presenter's selected order, both in
                    // batch and single mode.
                    mPresenter.onSelectedPickingOrder(modifyOrder);
                }
            }
        } else if (requestCode == REQUEST_CODE_ORDER_CANCEL){
            if(resultCode == RESULT_OK) {
                if (mPresenter != null) {
                    mPresenter.onCancelOrderActivityResultOk();
                }
            }
        }else if (requestCode == REQUEST_CODE_ORDER_REPLACE) {
            // The replace result records the new product, adds its replace count, pushes the map
            // to the adapter and reloads through the presenter, in that order.
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                ReplaceProduct rpdt = (ReplaceProduct) extras.getSerializable("replace_product");
                // Bundle.getLong returns 0 when the key is missing, so such results are grouped
                // under key 0.
                long replace_product_id = extras.getLong("replace_product_id");
                PickingProduct pickingProduct = (PickingProduct) extras.getSerializable("pickingProduct");
                addReplaceList(rpdt, replace_product_id);
                setReplaceInfo(pickingProduct);
                // Requires mProductAdapter to exist, which holds once any read-only display path
                // has run.
                mProductAdapter.setReplaceMapList(mReplaceMapList);
                if (mPresenter != null) {
                    mPresenter.onStart();
                }
            }
        }

    }

    /**
     * Adds the returned product's replace number to every entry in mPickingProductList with the
     * same id. With current 1 and returned 2, the entry becomes 3.
     */
    private void setReplaceInfo(PickingProduct productCategory) {
        for (int i = 0; i < mPickingProductList.size(); i++) {
            if (mPickingProductList.get(i).getId() == productCategory.getId()) {
                mPickingProductList.get(i).setReplaceNumber
                        (mPickingProductList.get(i).getReplaceNumber() + productCategory.getReplaceNumber());
            }
        }
    }

    /**
     * Appends to the existing list for that id or starts a new one. Repeated results for the same
     * id accumulate, and duplicates are kept.
     */
    private void addReplaceList(ReplaceProduct rpdt, long replace_product_id) {
        if (mReplaceMapList.containsKey(replace_product_id)) {
            mReplaceMapList.get(replace_product_id).add(rpdt);
        } else {
            ArrayList<ReplaceProduct> list = new ArrayList<>();
            list.add(rpdt);
            mReplaceMapList.put(replace_product_id, list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        if (mSecondCountDownTimer != null) {
            mSecondCountDownTimer.cancel();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if(ll_bottom_modify_peisong.getVisibility() == View.VISIBLE){
            hideMidPeiSongBtns();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setBackOnClickListener() {
        getHeader().getGoBackButton().setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if(ll_bottom_modify_peisong.getVisibility() == View.VISIBLE){
                    hideMidPeiSongBtns();
                }else {
                    finishActivity();
                }
            }
        });
    }

    /**
     * Computes a product's spread amount as its own price spread plus the value of unpicked units,
     * capped at the full line price.
     */
    private void setPriceSpreadAmount(PickingProduct pickingProduct) {
        int realNumber = pickingProduct.getRealNumber();
        int totalNumber = pickingProduct.getTotalNumber();
        double unitPrice = pickingProduct.getUnitPrice();
        double priceTotal = totalNumber * unitPrice;
        double priceSpread = pickingProduct.getPriceSpread();
        // With total 5, real 3, unit price 2.0 and spread 1.5 the result is 1.5 + 2 × 2.0 = 5.5,
        // under the cap of 10. With real 0 and spread 3 the result is 13, clamped to 10.
        double totalPrice = priceSpread + (totalNumber - realNumber) * unitPrice;
        // Only the upper bound is applied. A real number above the total number lowers the result,
        // and it can fall below zero.
        if (totalPrice > priceTotal) {
            totalPrice = priceTotal;
        }
        pickingProduct.setTotalPriceSpreadAmount(totalPrice);
    }
}
