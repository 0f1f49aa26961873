/*
 * Screen where the picker scans the goods of one picking order and finishes with the counts
 * written back into that order. The order arrives as the PickingOrder intent extra, and its
 * products are flattened into one list for the adapter. A countdown in the header shows the
 * remaining time. A broadcast receiver turns scanner intents into ScanGoodsPresenter lookups, and
 * each successful lookup adds one to the matching row's picked count. On completion the counts are
 * copied into the order's products and the order is returned with RESULT_OK. Leaving by back,
 * header back or cancel asks for confirmation and finishes without setting a result.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.dialog.template.DefaultDialogTemplate;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ProductCategory;
import com.garlavio.picking.data.picking.result.GoodsDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码拣货activity
 */
public class ScanGoodsActivity extends BaseActivity implements ScanGoodsContact.View{
    /**
     * Intent action the scanner broadcasts; the scanned text is read from the DATA extra.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private static final String DATA = "data";
    /**
     * Tick interval of the countdown, in milliseconds.
     */
    private static final long TIME_ONE_SECOND = 1000;

    /**
     * Order from the intent; getPickingOrder writes picked counts into its products and returns
     * this same object.
     */
    PickingOrder mOrder;

    private RecyclerView rv_all_goods;
    private TextView tv_cancel;
    private TextView tv_picking_complete;

    /**
     * Stays null when the intent carries no order, so the completion button then does nothing and
     * every scan result reports the not-in-order error.
     */
    private ScanPickingProductAdapter adapter;
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mSecondCountDownTimer;

    private ScanGoodsPresenter mPresenter;

    @Override
    public int bindLayout() {
        return R.layout.activity_scan_goods;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ScanGoodsPresenter(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Without this extra nothing is set up, not even the countdown.
        mOrder = (PickingOrder) getIntent().getSerializableExtra("PickingOrder");
        if (mOrder != null) {
            // getRemainingTime is passed straight to CountDownTimer, so it is taken as
            // milliseconds.
            setCountDownTime(mOrder.getRemainingTime());
            List<PickingProduct> allList = getAllProductList(mOrder);
            adapter = new ScanPickingProductAdapter(mContext, allList);
            rv_all_goods.setLayoutManager(new LinearLayoutManager(mContext));
            rv_all_goods.setAdapter(adapter);
        }
    }

    @Override
    public void initView(View view) {
        rv_all_goods = (RecyclerView) findViewById(R.id.rv_all_goods);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_picking_complete = (TextView) findViewById(R.id.tv_picking_complete);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        tv_picking_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Short picking means any row whose picked count differs from its total, for
                    // example 2 picked of 5.
                    boolean isShortPicking = false;
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        if (adapter.getDatas().get(i).getRealNumber() != adapter.getDatas().get(i).getTotalNumber())
                            isShortPicking = true;
                    }
                    if (isShortPicking) {
                        DialogTemplate template = new DefaultDialogTemplate(mContext) {
                            @Override
                            public String getTitleText() {
                                // Lists each short row as its name, 短拣 and the missing count, so
                                // total 5 with 2 picked gives 短拣3件; a comma and newline follow
                                // unless the row is the last in the whole list.
                                StringBuilder builder = new StringBuilder();
                                builder.append("短拣信息确认:\n");
                                for (int i = 0; i < adapter.getDatas().size(); i++) {
                                    if (adapter.getDatas().get(i).getRealNumber() != adapter.getDatas().get(i).getTotalNumber()) {
                                        builder.append(adapter.getDatas().get(i).getName() + "短拣" + (adapter.getDatas().get(i).getTotalNumber() - adapter.getDatas().get(i).getRealNumber()) + "件");
                                        if (i != adapter.getDatas().size() - 1)
                                            builder.append(",\n");
                                    }
                                }
                                return builder.toString();
                            }
                        };
                        ((DefaultDialogTemplate) template).setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent.putExtra("PickingOrder", getPickingOrder(mOrder, adapter.getDatas())));
                                finish();
                            }
                        });
                        CommonDialog.newInstance(mContext, template).show();
                    } else {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent.putExtra("PickingOrder", getPickingOrder(mOrder, adapter.getDatas())));
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void resume() {
        //返回按钮弹框确认是否放弃
        getHeader().getGoBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框确认是否返回
                showCancelDialog();
            }
        });

        // The receiver is registered here and unregistered in onPause, so registrations stay
        // paired across pause and resume cycles.
        registerScanReceiver();
    }

    /**
     * 将订单中所有分类的商品铺平为列表，捆绑商品以其子商品展示
     *
     * @param orders
     * @return
     */
    private List<PickingProduct> getAllProductList(PickingOrder orders) {
        // This 全部 category is only a holder for the flattened list and is never attached to the
        // order.
        ProductCategory all = new ProductCategory();
        all.setSelected(true);
        all.setId(-989L);
        all.setName(getString(R.string.all));

        //将所有分类的商品列表都铺平，用于跟“全部”共用一套界面
        ArrayList<PickingProduct> list = new ArrayList<>();
        if (orders != null && orders.getProductCategoryList() != null) {
            for (ProductCategory category : orders.getProductCategoryList()) {
                // The list holds the order's own product objects, so flags set on them below are
                // also seen through mOrder.
                list.addAll(category.getPickingProductList());
            }
        }

        all.setPickingProductList(list);

        List<PickingProduct> productsList = new ArrayList<>();
        //捆绑商品本身不作为条目，只把其内的种子商品作为独立条目
        for (PickingProduct product : all.getPickingProductList()) {
            // A combo with two children yields two rows, both marked seed, and the combo itself
            // gets no row; a plain product yields one row marked not seed. getPickingOrder relies
            // on these flags to match rows back.
            if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
                for (PickingProduct product1 : product.getComboProduct()) {
                    product1.setSeed(true);//种子商品标记
                    productsList.add(product1);
                }
            } else {
                product.setSeed(false);//非种子商品标记
                productsList.add(product);
            }
        }

        return productsList;
    }

    /**
     * Writes the scanned counts back into oldOrder. The flattened list holds the order's own
     * product objects, so setRealNumber and pickingComplete change oldOrder in place, which is why
     * oldOrder itself is returned. Seed rows are matched by merchant product id against combo
     * children, and the other rows against top-level products.
     */
    private PickingOrder getPickingOrder(PickingOrder oldOrder, List<PickingProduct> pickingProductList) {

        ProductCategory all = new ProductCategory();
        all.setSelected(true);
        all.setId(-989L);
        all.setName(getString(R.string.all));

        ArrayList<PickingProduct> list = new ArrayList<>();
        if (oldOrder != null && oldOrder.getProductCategoryList() != null) {
            for (ProductCategory category : oldOrder.getProductCategoryList()) {
                list.addAll(category.getPickingProductList());
            }
        }

        all.setPickingProductList(list);

        for (int i = 0; i < all.getPickingProductList().size(); i++) {
            //种子商品都被收纳在父捆绑商品中，需要在内部继续循环找寻
            if (all.getPickingProductList().get(i).getComboProduct() != null && all.getPickingProductList().get(i).getComboProduct().size() > 0) {
                for (int j = 0; j < all.getPickingProductList().get(i).getComboProduct().size(); j++) {
                    for (PickingProduct product : pickingProductList) {
                        //找出对应的种子商品，把扫码拣货的数量写回订单中的种子商品，再更新其拣货状态
                        if (product.isSeed() && product.getMerchantProductId().equals(all.getPickingProductList().get(i).getComboProduct().get(j).getMerchantProductId())) {
                            all.getPickingProductList().get(i).getComboProduct().get(j).setRealNumber(product.getRealNumber());
                            all.getPickingProductList().get(i).getComboProduct().get(j).pickingComplete();
                        }
                    }
                }
            } else {
                for (PickingProduct product : pickingProductList) {
                    // Checking isSeed keeps a combo child's count from being written onto a
                    // top-level product with the same merchant product id.
                    if (!product.isSeed() && product.getMerchantProductId().equals(all.getPickingProductList().get(i).getMerchantProductId())) {
                        all.getPickingProductList().get(i).setRealNumber(product.getRealNumber());
                        all.getPickingProductList().get(i).pickingComplete();
                    }
                }
            }
        }
        return oldOrder;
    }

    @Override
    public void onBackPressed() {
        //弹框确认是否返回
        showCancelDialog();
    }
    /**
     * 放弃拣货弹框
     */
    private void showCancelDialog() {
        DialogTemplate template = new DefaultDialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return getString(R.string.title_confirm_cancel_modify);
            }
        };
        ((DefaultDialogTemplate) template).setOnBtnConfirmClickListener(new DefaultDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                // Finishes without setResult, so the caller gets no updated order.
                finish();
            }
        });

        CommonDialog.newInstance(mContext, template).show();
    }

    @Override
    public void destroy() {
        // Only the countdown is cancelled here; the scan receiver is released in onPause.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterScanReceiver();
    }

    /**
     * Cancels any earlier countdown before starting a new one of time milliseconds, so only one
     * timer writes the header title.
     */
    private void setCountDownTime(long time) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(time, TIME_ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rewrites the header title as the screen name, two spaces and the
                // formatted remaining time.
                String timeStr = convertRemainingTime(millisUntilFinished);
                getHeader().setTitle(getResources().getString(R.string.scan_goods) + "  " + String.format(getString(R.string.format_remaining_time_second), timeStr));
            }

            @Override
            public void onFinish() {
                // When time runs out, the title shows the empty_time_second text in place of a
                // count.
                String string = getString(R.string.empty_time_second);
                getHeader().setTitle(getResources().getString(R.string.scan_goods) + "  " + String.format(getString(R.string.format_remaining_time_second), string));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 剩余时间格式
     *
     * @param timeMillions 毫秒时间
     * @return 时间格式字符串，如：09:12
     */
    private String convertRemainingTime(long timeMillions) {
        String stringTime = getString(R.string.empty_time_second);
        // Zero or negative input returns the empty_time_second text.
        if (timeMillions <= 0) {
            return stringTime;
        } else {
            // 将毫秒数转换为 分:秒 格式
            long second = timeMillions / 1000;
            // For example, 125000 ms gives 125 s, which is 2 minutes and 5 seconds, formatted as
            // 02:05. Minutes are not folded into hours, so 3700000 ms gives 61:40.
            long minute = second / 60;
            second = second - minute * 60;
            return new StringBuilder().append(getFormatString(minute)).append(":").append(getFormatString(second)).toString();
        }
    }

    /**
     * 将时间长度为1的字符前面补充一个0，变为两位数字。如拣货时间为：0分5秒，变为：00:05
     *
     * @param time
     * @return
     */
    private String getFormatString(long time) {
        // Pads 0 to 9 to two digits, so 7 becomes 07; 10 and above, and negatives, are returned
        // unchanged.
        if (time < 10 && time >= 0) {
            return new StringBuilder().append("").append("0").append(time).toString();
        } else {
            return new StringBuilder().append(time).toString();
        }
    }

    /**
     * 扫码回调接口
     *
     * @param barcode 扫描到的码内容
     */
    @Override
    protected void onScanBarcodeCallback(String barcode) {

        // The presenter answers through dealScanGoodsResult or dealScanGoodsError.
        mPresenter.getScanGoodsDetail(barcode);

    }

    /**
     * 注册扫描枪广播
     */
    @Override
    public void registerScanReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DATA_CODE_RECEIVED);
        registerReceiver(receiver, filter);
    }

    /**
     * 注销扫描枪广播
     */
    @Override
    public void unRegisterScanReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    public void dealScanGoodsResult(GoodsDetailResult goodsDetailResult) {
        //根据 bar code 直接找到这一个商品
        boolean isError = false;
        // Only the first item of the lookup result is used, and it is matched against the rows by
        // bar code.
        if (goodsDetailResult != null
                && goodsDetailResult.getData() != null
                && goodsDetailResult.getData().size() > 0
                && adapter != null
                && adapter.getDatas() != null
                && adapter.getDatas().size() > 0) {
            // Each non-matching row sets isError to true, and the first matching row clears it and
            // breaks the loop, so isError ends true only if no row matches. With rows A, B and C
            // and a scan of B, it is set true at A and false at B.
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                //如果条码相同，则进行判断是否拣货完成(拣货数量是否等于总数量)
                if (adapter.getDatas().get(i).getBarCode().equals(goodsDetailResult.getData().get(0).getBarCode())) {
                    // A row already at its total is not incremented; its own message is shown and
                    // isError stays false, so the not-in-order dialog is not added.
                    if (adapter.getDatas().get(i).getRealNumber() == adapter.getDatas().get(i).getTotalNumber()) {
                        isError = false;
                        dealScanGoodsError(adapter.getDatas().get(i).getName() + "已完成拣货，不需要再拣货");
                        break;
                    } else {
                        // Adds one per scan, so five scans fill a row whose total is 5, and a
                        // sixth shows the already-complete message.
                        adapter.getDatas().get(i).setRealNumber(adapter.getDatas().get(i).getRealNumber() + 1);
                        adapter.getDatas().get(i).setAddNumByHand(true);//扫码加1
                        isError = false;
                        break;
                    }
                } else {
                    isError = true;
                }
            }
        } else {
            isError = true;
        }

        if (isError) {
            dealScanGoodsError("该商品不在本次订单列表中，不需要拣货");
        } else {
            Log.e("sub", "datas=" + new Gson().toJson(adapter.getDatas()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dealScanGoodsError(final String message) {
        // Builds a dialog with the message as its title; both buttons only dismiss it, and the
        // left one is hidden once it is shown, which leaves a single dismiss button.
        DialogTemplate template = new DialogTemplate(mContext) {
            @Override
            public String getTitleText() {
                return message;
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
            }
        });
        CommonDialog commonDialog1 = CommonDialog.newInstance(mContext, template);
        commonDialog1.show();
        commonDialog1.hideLeftButton();
    }

    /**
     * Kept in a field so the same receiver instance is registered and unregistered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(DATA);
            // Null or empty scan data is dropped before any request is made.
            if (data != null && !data.isEmpty()) {
                onScanBarcodeCallback(data);
            }
        }
    };

}
