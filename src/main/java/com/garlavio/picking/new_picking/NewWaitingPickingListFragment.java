/*
 * Lists orders waiting to be picked and lets the user pick one by order code, typed into a field
 * and sent with Enter, or scanned by camera. Camera scanning first asks for the CAMERA permission,
 * then tries an external scanner activity and falls back to the in-app zxing CaptureActivity; both
 * results come back through onActivityResult. Every code goes through operationBarcode, which
 * posts it with the store id to be checked. On success it passes an OrderModel holding the
 * returned pick id to the inherited onItemBtnPickingCompleteClick. Separately, each
 * doSomethingWithTask call takes one minute off every order's remaining time, and an overdue voice
 * plays when an order runs out.
 */
package com.garlavio.picking.new_picking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.InputMethodUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.CheckScanOrderResult;
import com.garlavio.picking.bean.OrderModel;
import com.garlavio.picking.util.MediaPlayerUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import rx.Observer;

/**
 * 待捡货列表Fragment
 */
public class NewWaitingPickingListFragment extends NewPickingListFragment {

    // 启动系统扫描Activity请求码
    private static final int START_SCAN = 0x79;
    // 打开手机扫码回调code
    private static final int START_PHONE_SCAN = 0x7a;

    /**
     * Singleton player for the overdue voice; it is set only in initView and released in
     * onDestroy.
     */
    private MediaPlayerUtil mMediaPlayerUtil;

    /**
     * Field for typed order codes; it is cleared each time a non-empty code is submitted.
     */
    private EditText mEditScan;

    public NewWaitingPickingListFragment() {
    }

    /**
     * Puts the tab position and status into the argument bundle; use this rather than the bare
     * constructor so the arguments are set.
     */
    public static NewWaitingPickingListFragment newInstance(int position, int status) {
        Bundle args = new Bundle();
        args.putInt("KEY_TAB_POSITION", position);
        args.putInt("KEY_STATUS", status);
        NewWaitingPickingListFragment fragment = new NewWaitingPickingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        // Parent setup runs first, then this adds the scan field and scan button listeners.
        super.initView(v);
        mMediaPlayerUtil = MediaPlayerUtil.getInstance();
        mEditScan = (EditText) v.findViewById(R.id.edit_scan);
        mEditScan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                /*判断是否是回车键*/
                if (KeyEvent.KEYCODE_ENTER == keyCode &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN submits, so one Enter press sends the code once rather than
                    // on both down and up; returning true consumes the key.
                    onBtnInputEnterClick();
                    return true;
                }
                return false;
            }
        });
        v.findViewById(R.id.iv_scan).setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onBtnScanClick();//相机扫描
            }
        });
    }

    /**
     * 扫描按钮点击
     */
    private void onBtnScanClick() {
        // Asks for CAMERA at runtime; onNext gets true only if it is granted, and a denial only
        // shows a toast, so no scanner opens.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            openScanPage();
                        } else {
                            // 未授权相关权限
                            ToastUtils.showShort("请给予应用相关权限");
                        }
                    }
                });
    }

    private void openScanPage() {
        // Explicit component of an external scanner app; its result comes back under START_SCAN.
        Intent intent = new Intent("com.summi.scan");
        intent.setClassName("com.sunmi.sunmiqrcodescanner", "com.sunmi.sunmiqrcodescanner.activity.ScanActivity");
        intent.putExtra("CURRENT_PPI", 3);
        try {
            // Any exception here, such as no activity matching this explicit class, falls back
            // to the in-app camera scanner.
            startActivityForResult(intent, START_SCAN);
        } catch (Exception e) {
            openPhoneScanPage();
        }
    }

    private void openPhoneScanPage() {
        // Config enables beep, vibration and barcode decoding, hides the album and uses a framed
        // scan area; the decoded text returns under START_PHONE_SCAN in the "codedContent" extra.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        /*ZxingConfig是配置类  可以设置是否显示底部布局，闪光灯，相册，识别声音 */
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setShowAlbum(false);
        config.setFullScreenScan(false);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, START_PHONE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 系统扫描
        if (requestCode == START_SCAN && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                //result就是接受的二维码信息
                try {
                    ArrayList<HashMap<Object, Object>> rlist = (ArrayList<HashMap<Object, Object>>) bundle.getSerializable("data");
                    for (HashMap<Object, Object> result : rlist) {
                        String code = (String) result.get("VALUE");
                        onScanBarcodeCallback(code);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // 手机扫码
        if (requestCode == START_PHONE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String result = data.getStringExtra("codedContent");
                onScanBarcodeCallback(result);
            }
        }
    }

    private String getEditOrderCode() {
        // Trimmed, so " 12345 " is sent as "12345".
        return mEditScan.getText().toString().trim();
    }

    /**
     * 扫描确定按钮点击事件
     */
    private void onBtnInputEnterClick() {
        // Hides the keyboard before the typed code is submitted.
        InputMethodUtils.hideSoftInput(getActivity());
        operationBarcode(getEditOrderCode());
    }

    private void operationBarcode(String orderCode) {
        // Null or empty codes are dropped here and start no request.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        checkOrderCode(orderCode);
        // The field is cleared once the request is sent, without waiting for the reply, so the
        // next code can be entered at once.
        mEditScan.setText("");
    }

    /**
     * 判断订单号
     *
     * @param orderCode 订单号
     */
    private void checkOrderCode(final String orderCode) {
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", orderCode);
        // The merchant id becomes a string through concatenation with "".
        map.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.CHECK_SCAN_ORDER, map, new OkHttpManager.ResultCallback<CheckScanOrderResult>() {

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
            public void onResponse(CheckScanOrderResult result) {
                hideLoading();
                // The server's data is used as the pick id and, together with the scanned code, is
                // handed to the parent's picking-complete handling.
                OrderModel orderModel = new OrderModel();
                orderModel.setOrderCode(orderCode).setPickId(result.data);
                onItemBtnPickingCompleteClick(orderModel);
            }

        });
    }

    /**
     * 待捡货订单
     */
    @Override
    protected void doSomethingWithTask() {
        countDownRemainingTimeOneMinute();
    }

    /**
     * 倒计时
     */
    private void countDownRemainingTimeOneMinute() {
        // Remaining times are in milliseconds, so each call subtracts 60000. An order gets a voice
        // only on the call where it moves from positive to non-positive: 90000 becomes 30000 with
        // no voice, 30000 becomes -30000 and plays it, and -30000 becomes -90000 silently. If
        // several orders cross on the same call, only the last one in list order is voiced.
        OrderModel orderModel = null;
        for (OrderModel model : mOrderList) {
            long fastReminder = model.getSurplusTime();
            // 每次剩余时间减少1分钟，剩余时间由正变为非正时播放超时语音

            long newFastReminder = fastReminder - 60 * 1000;
            if (newFastReminder <= 0 && fastReminder > 0) {
                orderModel = model;
            }
            model.setSurplusTime(newFastReminder);

        }
        // Refreshes the list once, after every order has been updated.
        mAdapter.notifyDataSetChanged();

        if (orderModel != null && OdyApplication.isNeedPlayVoice()) {
            mMediaPlayerUtil.playOutOfTimeOrderVoice(orderModel);
        }
    }

    @Override
    protected void setOrderList(@NonNull List<OrderModel> orderList) {
        super.setOrderList(orderList);
        // Runs after the parent has taken the new list.
        checkOrderOutOfTime(orderList);
    }

    /**
     * 判断订单是否超出时间
     *
     * @param orderList 订单列表
     */
    private void checkOrderOutOfTime(List<OrderModel> orderList) {
        // Stops at the first order whose time is already non-positive, even when voice is off, so
        // at most one voice plays per list. For times [5000, -1, -2], only the second order is
        // voiced.
        for (OrderModel model : orderList) {
            long surplusTime = model.getSurplusTime();
            if (surplusTime <= 0) {//超出时效
                if (OdyApplication.isNeedPlayVoice()) {//是否需要播放语音
                    playOutOfTimeVoice(model);
                }
                break;
            }
        }
    }

    /**
     * 播放超出时效语音
     *
     * @param model 模型
     */
    private void playOutOfTimeVoice(OrderModel model) {
        mMediaPlayerUtil.playOutOfTimeOrderVoice(model);//播放超时效声音
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_new_waiting_picking_list;
    }

    /**
     * Public entry for scanned codes; it takes the same path as typed codes.
     */
    public void onScanBarcodeCallback(String orderCode) {
        operationBarcode(orderCode);
    }

    @Override
    public void onDestroy() {
        // Null check because the player is only set in initView.
        if (mMediaPlayerUtil != null) {
            mMediaPlayerUtil.destroy();
        }
        super.onDestroy();
    }
}
