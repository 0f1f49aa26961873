/*
 * Screen for filing an after-sale request on one order. startAct packs an OrderDetail into the
 * intent. doBusiness reads it back, lists its products through AfterSaleProdectListAdapter, fills
 * the pickup address line and builds the return reasons from a string array. Radio groups, the
 * remark box and the reason dialog write into fields that onClick hands to the presenter on
 * submit, together with the selected products as JSON. The presenter answers through
 * applyMaintainSoReturnResult, which on code "0" posts an EventBus string and closes the screen.
 */
package com.garlavio.picking.picking.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.OrderDetail;
import com.garlavio.picking.bean.OrderProduct;
import com.garlavio.picking.bean.ReasonForReturnBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 售后
 */

public class PickingOrderAfterSaleActivity extends BaseActivity implements View.OnClickListener, PickingOrderAfterSaleContract.View {

    private EditText editText_info;
    private TextView edit_num;
    private TextView text_select_reason, textview_address;
    private RadioGroup service_type;
    private RadioGroup radio_freight_type;
    private RadioGroup radio＿coupon＿type;
    private RadioGroup radio＿sendback＿type;
    private TextView tv_submit, tv_finish;
    /**
     * A new dialog is created every time the reason text is tapped; this field holds the latest
     * one.
     */
    private TemplateMakeAppointLongDialog templateMakeAppointLongDialog;
    /**
     * Reason choices built in doBusiness; each id is the entry's index in the after_sale_reason
     * array, as a string.
     */
    private ArrayList<ReasonForReturnBean> arrayList;
    private RecyclerView mRvProductDetail;

    /**
     * Separate list holding the same OrderProduct objects as detail; the adapter writes selection
     * and quantity onto them, and getReturnProductListStr reads them back.
     */
    private List<OrderProduct> orderProductList;
    private OrderDetail detail;

    /**
     * Created in initPresenter, and the activity passes itself in as the view that receives the
     * results.
     */
    PickingOrderAfterSaleContract.Presenter mPresenter;

    /**
     * the type of return item (5 or 2, chosen by service_type)
     */
    private int type = 5;

    /**
     * 1上门取件 0 快递送件
     */
    private int goodsReturnType = 1;

    /**
     * return freight: 1 yes, 0 no
     */
    private int isReturnFreight = 0;

    /**
     * return coupon: 1 yes, 0 no
     */
    private int returnCoupon = 0;

    /**
     * the reason for return reason
     */
    private String returnReason;
    /**
     * the reason for return reason id
     */
    private String returnReasonId;
    /**
     * the remark of return item
     */
    private String returnRemark;

    @Override
    public int bindLayout() {
        return R.layout.activity_picking_order_after_sale;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PickingOrderAfterSalePresenter(this);
    }

    /**
     * The order goes into a Bundle under "detail", and that Bundle goes into the intent under
     * "bundle"; doBusiness reads it back with the same two keys, so they must stay in step.
     */
    public static void startAct(Context context, OrderDetail detail) {
        Intent intent = new Intent(context, PickingOrderAfterSaleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void initView(View mContentView) {
        getHeader().setTitle(R.string.order_after_sale_title);
        mRvProductDetail = (RecyclerView) findViewById(R.id.rv_product_detail);
        editText_info = (EditText) findViewById(R.id.editText_info);
        edit_num = (TextView) findViewById(R.id.edit_num);
        service_type = (RadioGroup) findViewById(R.id.service_type);
        radio_freight_type = (RadioGroup) findViewById(R.id.radio_freight_type);
        radio＿coupon＿type = (RadioGroup) findViewById(R.id.radio＿coupon＿type);
        radio＿sendback＿type = (RadioGroup) findViewById(R.id.radio＿sendback＿type);
        textview_address = (TextView) findViewById(R.id.textview_address);
        text_select_reason = (TextView) findViewById(R.id.text_select_reason);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        text_select_reason.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // The counter only displays the current length against 200, for example "abc" shows 3/200.
        // returnRemark is copied on every change, so it stays null until the user types.
        editText_info.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(editText_info.getText().toString())) {
                    edit_num.setText("0/200");
                } else {
                    edit_num.setText(editText_info.getText().toString().length() + "/200");
                }
                returnRemark = editText_info.getText().toString();
            }
        });

        // Maps the checked button to the request type, 5 or 2; any other id leaves type as it was.
        service_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.service_type1:
                        type = 5;
                        break;
                    case R.id.service_type2:
                        type = 2;
                        break;
                }
            }
        });

        // Freight choice becomes 1 or 0 and is later sent as the string "1" or "0".
        radio_freight_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_freight_type1:
                        isReturnFreight = 1;
                        break;
                    case R.id.radio_freight_type2:
                        isReturnFreight = 0;
                        break;
                }
            }
        });

        radio＿coupon＿type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio＿coupon＿type1:
                        returnCoupon = 1;
                        break;
                    case R.id.radio＿coupon＿type2:
                        returnCoupon = 0;
                        break;
                }
            }
        });
        //上门取件 快递送件
        radio＿sendback＿type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The address line is shown only for pickup (1), which is also the only case where
                // the presenter adds the pickup name, phone and address to the request.
                switch (checkedId) {
                    case R.id.radio＿sendback＿type1:
                        goodsReturnType = 1;
                        textview_address.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio＿sendback＿type2:
                        goodsReturnType = 0;
                        textview_address.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Expects the extras written by startAct; if the activity is started without the "bundle"
        // extra, getBundleExtra returns null and this line throws.
        detail = (OrderDetail) getIntent().getBundleExtra("bundle").getSerializable("detail");

        // Without a product list, no adapter is set, the address text keeps its layout value and
        // orderProductList stays null. Submitting then stops at the choose-goods toast, because
        // getReturnProductListStr returns an empty array.
        if (detail.getOrderProductList() != null) {
            // addAll copies references only, so the list is new but its items are the detail's own
            // OrderProduct objects.
            orderProductList = new ArrayList<>();
            orderProductList.addAll(detail.getOrderProductList());

            mRvProductDetail.setLayoutManager(new LinearLayoutManager(PickingOrderAfterSaleActivity.this, RecyclerView.VERTICAL, false));
            AfterSaleProdectListAdapter adapter = new AfterSaleProdectListAdapter(PickingOrderAfterSaleActivity.this, orderProductList);
            mRvProductDetail.setAdapter(adapter);

            textview_address.setText("寄件  " + detail.getGood_receiver_name() + "  " + detail.getGood_receiver_mobile() + "  " + detail.getGoodReceiverAddress());
        }


        arrayList = new ArrayList<>();
        String[] title = getResources().getStringArray(R.array.after_sale_reason);

        // Ids follow array order: the first reason gets "0", the second "1", and so on.
        for (int i = 0; i < title.length; i++) {
            ReasonForReturnBean reasonForReturnBean = new ReasonForReturnBean();
            reasonForReturnBean.setValue(title[i]);
            reasonForReturnBean.setId(i + "");
            arrayList.add(reasonForReturnBean);
        }

    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void applyMaintainSoReturnResult(BaseRequestBean bean) {
        // A code of "0" counts as success; the posted String event reaches EventBus subscribers
        // for String, and finish then closes the screen. Any other code keeps the form open so the
        // user can try again.
        if (bean.code.equals("0")) {
            ToastUtils.showLongToast("提交发起售后成功");
            EventBus.getDefault().post("PickingOrderAfterSaleActivity");
            finish();
        } else {
            ToastUtils.showLongToast("提交发起售后失败");
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.text_select_reason) {
            // The dialog callback passes the chosen text and its id; the text is shown and kept as
            // returnReason, and the id becomes returnReasonId.
            templateMakeAppointLongDialog = TemplateMakeAppointLongDialog.getInstance(arrayList, getString(R.string.return_reason));
            templateMakeAppointLongDialog.setConfirmDelete(new TemplateMakeAppointLongDialog.ConfirmDelete() {

                @Override
                public void confirmDeleteResult(String isYes, String id) {
                    text_select_reason.setText(isYes);
                    returnReasonId = id;
                    returnReason = isYes;
                }
            });
            templateMakeAppointLongDialog.show(getSupportFragmentManager(), null);

        } else if (i == R.id.tv_submit) {
            // The JSON is built here only to check that something is selected, and then built
            // again for the request from the same current selection.
            if (getReturnProductListStr().size() == 0) {
                ToastUtils.showLongToast(getString(R.string.choose_return_goods));
                return;
            }
            // returnReasonId stays null until a reason is picked in the dialog, so this blocks
            // submitting without one.
            if (StringUtils.isEmpty(returnReasonId)) {
                ToastUtils.showLongToast(getString(R.string.choose_return_reason));
                return;
            }

            // Numeric fields are turned into strings with + "", for example type 5 becomes "5";
            // returnRemark may still be null if nothing was typed.
            mPresenter.applyMaintainSoReturn(
                    type + "",
                    returnReasonId + "",
                    returnReason,
                    returnRemark,
                    detail.getGoodReceiverId(),
                    goodsReturnType + "",
                    isReturnFreight + "",
                    returnCoupon + "",
                    getReturnProductListStr(),
                    detail.getOrderCode(),
                    detail);

        } else if (i == R.id.tv_finish) {
            finish();

        }

    }

    /**
     * Builds one object per selected product, all values as strings. For example, a product with
     * id 12, realNumber 2 and unit price 9.5 gives
     * {"SoItemId":"12","ProductNum":"2","ProductPrice":"9.5"}. Selected rows with a count of 0 are
     * included here and rejected by the presenter.
     */
    public JsonArray getReturnProductListStr() {
        JsonArray jsonArray = new JsonArray();
        // the order may come without a product list
        if (orderProductList == null) {
            return jsonArray;
        }
        for (OrderProduct bean : orderProductList) {
            if (bean.isSelected()) {
                JsonObject json = new JsonObject();
                json.addProperty("SoItemId",bean.getId() + "");
                json.addProperty("ProductNum", bean.getRealNumber()+ "");
                json.addProperty("ProductPrice", bean.getUnitPrice() + "");
                jsonArray.add(json);
            }
        }
        return jsonArray;
    }
}
