/*
 * Lets a user look up a pickup order by scanning or typing its code, confirm it with a second
 * matching scan, and then write it off on the server. Codes arrive from the Enter key, from an
 * external scanner app, or from the zxing camera screen, and all of them reach operationBarcode.
 * The text of mTvOriginalOrderCode and mTvConfirmOrderCode, together with mOrder, records how far
 * the two-scan flow has gone. The verify button runs three steps in order: a return check on the
 * server, a confirmation dialog, and then the write-off request. After a successful write-off the
 * screen resets and an event asks the list to refresh.
 */
package com.garlavio.picking.cancel_after_verification.list;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.InputMethodUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.flowTagLayout.ExpandableFlowTagLayout;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.CancelAfterVerificationDetailResult;
import com.garlavio.picking.bean.CancelAfterVerificationResult;
import com.garlavio.picking.bean.OrderHasReturnResult;
import com.garlavio.picking.bean.OrderModel;
import com.garlavio.picking.event.EventUtil;
import com.garlavio.picking.order.JHOrderDetailActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import rx.Observer;

public class CancelAfterVerificationOperationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the external scanner app; onActivityResult uses it, and START_PHONE_SCAN,
     * to tell the two result formats apart.
     */
    private static final int START_SCAN = 131;
    //打开 zxing 扫码界面
    private static final int START_PHONE_SCAN = 132;
    private EditText mEditScan;
    /**
     * An empty text here means no order has been looked up yet, so the next code goes to the
     * server; non-empty means the next code must match it.
     */
    private TextView mTvOriginalOrderCode;
    /**
     * This text is filled only when a second code equals the original one, and
     * onBtnCancelAfterVerificationClick requires it to be non-empty.
     */
    private TextView mTvConfirmOrderCode;
    private TextView mTvOrderCodeNo;
    private TextView mTvOrderPeisong;
    private TextView mTvOrderProductNumber;
    private TextView mTvOrderCode;
    private TextView mTvOrderFlag;
    private TextView mTvCustomerInfo;
    private TextView mTvPredictForwardingTime;
    private TextView mTvCustomerRemark;
    private ImageView mIvCustomerRemark;
    private TextView mTvProductCategory;
    private ExpandableFlowTagLayout mExpandableFlowTagLayoutProductCategory;
    private TextView mTvExpandable;
    private Button mBtnLookOver;
    private LinearLayout mLlView;
    private LinearLayout mLlCustomerRemark;
    /**
     * Set only by setOrderData after a successful lookup and nulled by onBtnClearClick; it gates
     * both verification and opening the detail page.
     */
    private OrderModel mOrder;
    private View view;
    private LinearLayout mLlBtns;


    @Override
    public int bindLayout() {
        return R.layout.fragment_cancel_after_verification_operation;
    }

    @Override
    public void initView(View view) {
        mEditScan = view.findViewById(R.id.edit_scan);
        mTvOriginalOrderCode = view.findViewById(R.id.tv_original_order_code);
        mTvConfirmOrderCode = view.findViewById(R.id.tv_confirm_order_code);

        mTvOrderCodeNo = view.findViewById(R.id.tv_order_code_no);
        mTvOrderPeisong = view.findViewById(R.id.tv_order_peisong);
        mTvOrderProductNumber = view.findViewById(R.id.tv_order_product_number);
        mTvOrderCode = view.findViewById(R.id.tv_order_code);
        mTvOrderFlag = view.findViewById(R.id.tv_order_flag);
        mTvCustomerInfo = view.findViewById(R.id.tv_customer_info);
        mTvPredictForwardingTime = view.findViewById(R.id.tv_predict_forwarding_time);
        mTvCustomerRemark = view.findViewById(R.id.tv_customer_remark);
        mIvCustomerRemark = view.findViewById(R.id.iv_customer_remark);
        mLlCustomerRemark = view.findViewById(R.id.ll_customer_remark);

        mTvProductCategory = view.findViewById(R.id.tv_product_category);
        mExpandableFlowTagLayoutProductCategory = view.findViewById(R.id.expandableFlowTagLayout_product_category);
        mTvExpandable = view.findViewById(R.id.tv_expandable);

        mBtnLookOver = view.findViewById(R.id.btn_look_over);
        // The three buttons share this fragment as listener, and onClick dispatches them by view
        // id.
        mBtnLookOver.setOnClickListener(this);

        mLlBtns = view.findViewById(R.id.ll_btns);
        mLlView = view.findViewById(R.id.ll_view);
        view.findViewById(R.id.tv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel_after_verification).setOnClickListener(this);

        //监听回车按键
        mEditScan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled, so a single key press, which also
                // sends an ACTION_UP, submits the code once; returning true consumes the event.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBtnInputEnterClick();
                    return true;
                }
                return false;
            }
        });

        //设置扫一扫
        view.findViewById(R.id.iv_scan).setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onBtnScanClick();
            }
        });
    }

    /**
     * Asks for the CAMERA permission through RxPermissions; onNext receives true when it is
     * granted and then opens a scanner, otherwise it shows a toast.
     */
    private void onBtnScanClick() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            openScanPage();
                        } else {
                            ToastUtils.showShort("请给予应用相关权限");
                        }
                    }
                });

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Opens the external scan app by explicit class name. If it is not installed, the start throws
     * and the in-app camera scanner opens instead.
     */
    private void openScanPage() {
        // The intent names the scanner activity by explicit package and class; when that app is
        // absent startActivityForResult throws, and the catch falls back to the zxing screen.
        Intent intent = new Intent("com.summi.scan");
        intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
        intent.putExtra("CURRENT_PPI", 3);//图像分辨率
        try {
            startActivityForResult(intent, START_SCAN);
        } catch (Exception a) {
            //没有安装扫码服务
            openPhoneScanPage();
        }
    }

    //扫码功能（打开 zxing 扫码界面，而不是厂商提供的扫码服务）
    private void openPhoneScanPage() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // zxing is set to beep, vibrate, decode one-dimensional barcodes as well as QR codes, and
        // use a limited scan frame rather than the full screen.
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, START_PHONE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The external scanner returns a Serializable list under "data", where each map holds one
        // code under "VALUE"; each code is passed to onScanBarcodeCallback in list order.
        // resultCode is not checked here, and a wrong cast or a null list throws inside the try
        // and is only printed.
        if (requestCode == START_SCAN && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                try {
                    ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("data");
                    for (HashMap<String, Object> hashMap : list) {
                        String content = (String) hashMap.get("VALUE");
                        onScanBarcodeCallback(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //zxing 扫码界面的结果
        if (requestCode == START_PHONE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("codedContent");
            onScanBarcodeCallback(content);
        }
    }

    private void onBtnInputEnterClick() {
        //隐藏键盘
        InputMethodUtils.hideSoftInput(getActivity());
        // The typed code is trimmed, so a code with only spaces counts as empty and is ignored by
        // operationBarcode.
        String orderCode = getEditOrderCode();
        operationBarcode(orderCode);
    }

    /**
     * Works as a two-step state machine. Example: with the original empty, scanning "A1" starts a
     * lookup; once the original shows "A1", scanning "A1" fills the confirm field, while scanning
     * "B2" shows a mismatch toast and leaves the confirm field unchanged. An empty code returns
     * early; every other path clears the input box, even while a lookup is still pending.
     */
    private void operationBarcode(String orderCode) {
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        String originalOrderCode = mTvOriginalOrderCode.getText().toString();
        if (TextUtils.isEmpty(originalOrderCode)) {
            checkOrderCode(orderCode);
        } else {
            if (!originalOrderCode.equals(orderCode)) {
                ToastUtils.showShort("原订单号与复核单号不一致，请重新扫描");
            } else {
                setConfirmOrderCode(orderCode);
            }
        }
        mEditScan.setText("");
    }

    private void setConfirmOrderCode(String orderCode) {
        mTvConfirmOrderCode.setText(orderCode);
    }

    /**
     * Posts the code and the store id. The original code is set only after a response that carries
     * an order, so a failed or empty lookup leaves the flow at its first step and the same code
     * can be scanned again.
     */
    private void checkOrderCode(final String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        // The merchant id is sent as a string through concatenation.
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.CHECKSOCANAPPLIED, params, new OkHttpManager.ResultCallback<CancelAfterVerificationDetailResult>() {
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
            public void onFailed(String code, String errorMsg, String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(CancelAfterVerificationDetailResult response) {
                hideLoading();
                // A response without an order shows an error and leaves mOrder and the card as
                // they were.
                OrderModel order = response.getOrder();
                if (order == null) {
                    showErrorMessage("订单信息为空");
                    return;
                }
                setOrderData(order);
                setOriginalOrderCode(orderCode);
            }
        });
    }

    /**
     * Fills the order card and rebuilds its click and layout listeners so that they capture this
     * order; the remark and category expand flags are read from and written back to the order
     * itself.
     */
    private void setOrderData(final OrderModel order) {
        mOrder = order;
        mLlView.setVisibility(View.VISIBLE);

        //设置流水号
        mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));
        //设置关联标记
        if (TextUtils.isEmpty(order.getOrderFlag())) {
            mTvOrderFlag.setVisibility(View.GONE);
        } else {
            mTvOrderFlag.setVisibility(View.VISIBLE);
            mTvOrderFlag.setText(order.getOrderFlag());
        }
        //设置配送方式和状态
        String orderPeisong = order.getOrderDeliveryMethodName() + "\n" + order.getCancelAfterVerificationStatusStr();
        mTvOrderPeisong.setText(orderPeisong);
        //设置件数
        mTvOrderProductNumber.setText(String.format(getString(R.string.format_piece), order.getOrderProductNumber()));
        //设置订单编号
        mTvOrderCode.setText(String.format(getString(R.string.format_order_code), order.getOrderCode()));
        //设置用户信息
        mTvCustomerInfo.setText(String.format(getString(R.string.format_customer_info), order.getCustomerName(), order.getCustomerPhone()));
        //设置预计自提时间
        mTvPredictForwardingTime.setText("预计自提时间：" + order.getPickUpTimeStr());
        //设置备注是否展开
        if (order.isCustomerRemarkExpand()) {
            mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
        } else {
            mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
        }
        // Tapping the remark row flips the order's remark flag and sets the line limit and arrow
        // directly; the layout listener below then keeps them consistent.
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

        //设置客户备注
        final ViewTreeObserver viewTreeObserver = mTvCustomerRemark.getViewTreeObserver();
        //避免重复添加OnGlobalLayoutListener导致内存泄漏
        if (mTvCustomerRemark.getTag() != null) {
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = (ViewTreeObserver.OnGlobalLayoutListener) mTvCustomerRemark.getTag();
            //移除监听器
            viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the raw remark on a single line against the view width. Example: a
                // remark measuring 500 px in a 400 px view shows the arrow and, while collapsed,
                // limits it to one line; at 300 px the arrow is hidden and the text is not
                // limited. The measured text does not include the label prefix that setText adds.
                TextPaint paint = mTvCustomerRemark.getPaint();
                paint.setTextSize(mTvCustomerRemark.getTextSize());
                int textWidth = 0;
                if (!TextUtils.isEmpty(order.getCustomerRemark())) {
                    textWidth = (int) paint.measureText(order.getCustomerRemark());
                }
                // setMaxLines always asks for a new layout, which runs this again: set only a change.
                if (textWidth > mTvCustomerRemark.getWidth()) {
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
        // The listener is attached before setText, so the layout pass that the new text causes
        // runs it with the current order.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        mTvCustomerRemark.setTag(globalLayoutListener);
        mTvCustomerRemark.setText("客户备注：" + StringUtils.checkNull(order.getCustomerRemark()));
        //设置商品品类
        final CategoryAdapter productCategoryAdapter = new CategoryAdapter(getContext(), order.getCategoryList());
        final ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout = mExpandableFlowTagLayoutProductCategory;
        final TextView tvExpandable = mTvExpandable;
        // The expand mode is set before setAdapter so that the first layout already uses the
        // order's saved state.
        productCategoryExpandableFlowTagLayout.setNeedExpanding(order.isProductCategoryListExpanding());
        productCategoryExpandableFlowTagLayout.setAdapter(productCategoryAdapter);
        if (order.isProductCategoryListExpanding()) {
            tvExpandable.setVisibility(View.VISIBLE);
            expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        } else {
            packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        }
        // Each tap flips between the two states, and the current state is read from the order
        // flag.
        tvExpandable.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isProductCategoryListExpanding()) {
                    packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                } else {
                    expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                }
            }
        });
    }

    /**
     * Marks the order as expanded, refreshes the tags and shows the pack-up label. Whether the
     * toggle stays visible is decided after layout: onLayoutCompleted hides it unless the layout
     * reports hasExpaned.
     */
    private void expandProductCategory(OrderModel order, ExpandableFlowTagLayout
            productCategoryExpandableFlowTagLayout, CategoryAdapter productCategoryAdapter, final TextView tvExpandable) {
        order.setProductCategoryListExpanding(true);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(true);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.pack_up);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.global_drop_box_pack_up), null);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean hasExpaned) {
                if (hasExpaned) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The mirror of expandProductCategory with the "more" label; it also makes the toggle visible
     * at once, and onLayoutCompleted may then hide it.
     */
    private void packUpProductCategory(OrderModel order, final ExpandableFlowTagLayout
            productCategoryExpandableFlowTagLayout, CategoryAdapter productCategoryAdapter, final TextView tvExpandable) {
        order.setProductCategoryListExpanding(false);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(false);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.more);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.global_drop_box_unfurled), null);
        tvExpandable.setVisibility(View.VISIBLE);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean hasExpaned) {
                if (hasExpaned) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the last six characters of the code, for example "SO9876543210" gives "543210";
     * codes shorter than six characters, and null, are returned unchanged.
     */
    private String getLiushuiNum(String orderCode) {
        if (orderCode == null) {
            return orderCode;
        }
        if (orderCode.length() < 6) {
            return orderCode;
        }
        return orderCode.substring(orderCode.length() - 6);
    }

    private void setOriginalOrderCode(String orderCode) {
        mTvOriginalOrderCode.setText(orderCode);
    }

    private String getEditOrderCode() {
        return mEditScan.getText().toString().trim();
    }

    /**
     * Public entry point for scanned codes; it applies the same two-step logic as typed input.
     */
    public void onScanBarcodeCallback(String value) {
        operationBarcode(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_over:
                onBtnLookOverClick();
                break;
            case R.id.tv_clear:
                onBtnClearClick();
                break;
            case R.id.tv_cancel_after_verification:
                onBtnCancelAfterVerificationClick();
                break;
        }
    }

    /**
     * Returns the screen to its first step by clearing both codes, the input and the current order
     * and by hiding the card; a successful write-off calls it as well.
     */
    private void onBtnClearClick() {
        mEditScan.setText("");
        mTvOriginalOrderCode.setText("");
        mTvConfirmOrderCode.setText("");
        mLlView.setVisibility(View.GONE);
        mOrder = null;
    }

    /**
     * The two guards enforce the order of the flow: an order must have been looked up, and a
     * matching confirm code must have been scanned.
     */
    private void onBtnCancelAfterVerificationClick() {
        if (mOrder == null) {
            ToastUtils.showShort("原订单号不能为空");
            return;
        }
        String confirmOrderCode = mTvConfirmOrderCode.getText().toString();
        if (TextUtils.isEmpty(confirmOrderCode)) {
            ToastUtils.showShort("复核单号不能为空");
            return;
        }
        checkOrderHanReturn(mOrder);
    }

    /**
     * Asks the server whether the order already has an after-sale return; either answer leads to
     * the same confirmation dialog, and only the title differs as a warning.
     */
    private void checkOrderHanReturn(final OrderModel order) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.CHECKORDERHASRETURN, params, new OkHttpManager.ResultCallback<OrderHasReturnResult>() {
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
            public void onFailed(String code, String errorMsg, String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(OrderHasReturnResult response) {
                hideLoading();
                if (response.hasReturn()) {
                    showConfirmCancelAfterVerificationDialog(order, "该订单已经申请部分售后，请谨慎核销");
                } else {
                    showConfirmCancelAfterVerificationDialog(order, "是否确认核销");
                }
            }
        });
    }

    /**
     * The left button only closes the dialog; the right one closes it and then sends the write-off
     * request.
     */
    private void showConfirmCancelAfterVerificationDialog(final OrderModel order, final String title) {
        DialogTemplate dialogTemplate = new DialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return title;
            }
        };
        dialogTemplate
                .setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        //调用核销接口
                        cancelAfterVerificationOrder(order);
                    }
                });
        CommonDialog commonDialog = CommonDialog.newInstance(getActivity(), dialogTemplate);
        commonDialog.show();
    }

    /**
     * The order code is sent both as orderCode and as oldOrderCode, together with the store id.
     */
    private void cancelAfterVerificationOrder(OrderModel order) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("oldOrderCode", order.getOrderCode());
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.APPLIEDSO, params, new OkHttpManager.ResultCallback<CancelAfterVerificationResult>() {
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
            public void onFailed(String code, String errorMsg, String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(CancelAfterVerificationResult response) {
                // On success the screen is reset through onBtnClearClick before the refresh event
                // is sent.
                hideLoading();
                ToastUtils.showShort("订单核销成功");
                onBtnClearClick();
                //刷新列表
                EventUtil.sendCancelAfterVerificationDataChangedMessage();
            }
        });
    }

    /**
     * Does nothing until an order has been looked up.
     */
    private void onBtnLookOverClick() {
        if (mOrder != null) {
            JHOrderDetailActivity.startFromCancelAfterVerification(getContext(), mOrder.getOrderCode());
        }
    }
}
