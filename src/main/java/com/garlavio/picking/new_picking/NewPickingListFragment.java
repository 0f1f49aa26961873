/*
 * Shows one tab of picking orders for a single status and lets staff act on each row: confirm
 * picking with a delivery method, choose the delivery method again, print the order, or open its
 * detail. Every list load posts the same first page with a limit that grows by ten on each
 * load-more, so the whole visible list is refetched each time. A self-rearming one-minute
 * CountDownTimer calls an empty hook that subclasses can fill in; it is stopped before each load
 * and started again once the load answers. Row actions end in a full refresh, a broadcast
 * data-changed message, or a refresh that keeps the current limit. The total from the server goes
 * to an optional listener tagged with this tab's position.
 */
package com.garlavio.picking.new_picking;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.DeliveryListResult;
import com.garlavio.picking.bean.NewPickingListResult;
import com.garlavio.picking.bean.OrderModel;
import com.garlavio.picking.bean.PrintOrder;
import com.garlavio.picking.bean.PrintOrderResult;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.print.IPrintApi;
import com.garlavio.picking.data.print.PrintRepository;
import com.garlavio.picking.event.DataChangedMessage;
import com.garlavio.picking.event.EventUtil;
import com.garlavio.picking.order.JHOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Arguments from newInstance decide which status list is loaded. mPrintRepository is filled in
 * initPresenter and is needed by the print path. initView builds the adapter and registers with
 * EventBus, and doBusiness starts the first load.
 */
public class NewPickingListFragment extends BaseFragment {
    /**
     * Bundle key for the tab index that is handed back to OnDataSizeChangedListener with each new
     * total.
     */
    protected static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    /**
     * Bundle key for the order status; loadOrderListData turns it into the request's "type".
     */
    protected static final String KEY_STATUS = "KEY_STATUS";

    /**
     * 60,000 ms, used both as the timer's duration and as its tick interval, so the timer only
     * matters when it finishes.
     */
    protected static final long ONE_MINUTE = 1000 * 60;
    /**
     * Row limit sent as "limit". It is 0 until the first refresh sets it to 10, grows by 10 per
     * load-more, and is kept by refreshes called with reset set to false.
     */
    private int pageSize;
    /**
     * Shown only when the last loaded list was empty; clicking it runs a full refresh.
     */
    private View mEmptyView;
    protected OdySwipeRefreshLayout odySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    protected PrintRepository mPrintRepository;
    /**
     * Built in initView over mOrderList; it reports row button clicks through OperationListener.
     */
    protected NewPickingListAdapter mAdapter;
    /**
     * Handed to the adapter at creation and never reassigned; setOrderList clears and refills it
     * in place.
     */
    protected List<OrderModel> mOrderList = new ArrayList<>();
    /**
     * Optional; when it is null, new totals are simply not reported.
     */
    private OnDataSizeChangedListener mOnDataSizeChangedListener;
    private int currentTabPosition;
    private int currentStatus;
    /**
     * Null until startCountDownTask first runs; startCountDownTask cancels any previous instance
     * before replacing it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Receives the tab position and the server's total count, not the number of rows loaded.
     */
    public interface OnDataSizeChangedListener {
        void onChanged(int position, int size);
    }

    /**
     * Creates the fragment with its tab position and status stored as arguments, so both can be
     * read back after the fragment is recreated.
     */
    public static NewPickingListFragment newInstance(int position, int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_POSITION, position);
        args.putInt(KEY_STATUS, status);
        NewPickingListFragment fragment = new NewPickingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Both values are read once here. With no arguments they fall back to 0, and status 0 then
        // loads as type 1.
        currentTabPosition = getCurrentTabPosition();
        currentStatus = getCurrentStatus();
        mEmptyView = view.findViewById(R.id.ll_order_list_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        odySwipeRefreshLayout = (OdySwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // Alpha 0, so the pull header is transparent.
        odySwipeRefreshLayout.setHeaderViewBackgroundColor(0x00ffffff);
        odySwipeRefreshLayout.setTargetScrollWithLayout(true);
        odySwipeRefreshLayout.setOdyDefaultView(true);
        // Tapping the empty view resets the limit to 10 and reloads.
        mEmptyView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onRefreshCurrentPage();
            }
        });

        mAdapter = new NewPickingListAdapter(getActivity(), mOrderList, currentStatus);
        // Routes the four row buttons to this fragment's handlers, so subclasses can change the
        // protected ones.
        mAdapter.setOperationListener(new NewPickingListAdapter.OperationListener() {
            @Override
            public void onBtnChooseAgainClick(OrderModel orderModel) {
                NewPickingListFragment.this.onItemBtnChooseAgainClick(orderModel);
            }

            @Override
            public void onBtnPrintClick(OrderModel orderModel) {
                NewPickingListFragment.this.onItemBtnPrintClick(orderModel);
            }

            @Override
            public void onBtnPickingCompleteClick(OrderModel orderModel) {
                NewPickingListFragment.this.onItemBtnPickingCompleteClick(orderModel);
            }

            @Override
            public void onBtnLookOverClick(OrderModel orderModel) {
                NewPickingListFragment.this.onItemBtnLookOverClick(orderModel);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh resets the limit to 10; push-to-load-more raises it.
        odySwipeRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshCurrentPage();
            }
        });
        odySwipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }
        });
        // Paired with the unregister in onDestroy; onEventMainThread is only reached while this
        // registration holds.
        EventBus.getDefault().register(this);
    }

    protected void stopCountDownTask() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Always cancels the old timer first, so at most one timer held in this field runs. Each run
     * lasts ONE_MINUTE and then onCountDownTaskFinished starts the next one.
     */
    protected void startCountDownTask() {
        stopCountDownTask();
        mCountDownTimer = new CountDownTimer(ONE_MINUTE, ONE_MINUTE) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onCountDownTaskFinished();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Runs the hook first and then rearms, which gives a repeating one-minute cycle until
     * stopCountDownTask or onDestroy cancels it.
     */
    private void onCountDownTaskFinished() {
        doSomethingWithTask();
        startCountDownTask();
    }

    /**
     * Empty here and called once per minute; subclasses override it to add periodic work.
     */
    protected void doSomethingWithTask() {
        // TODO: 需要在拣货中自定义后续逻辑
    }

    /**
     * Picking completion starts by fetching the delivery methods; the order is only completed
     * after the user picks one in the dialog.
     */
    protected void onItemBtnPickingCompleteClick(OrderModel order) {
        getDeliveryList(order);
    }

    /**
     * Posts the order code and the store id to the delivery list endpoint. A non-empty result
     * opens the choice dialog; a null or empty list only shows a toast.
     */
    private void getDeliveryList(final OrderModel order) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_DELIVERY_LIST, params, new OkHttpManager.ResultCallback<DeliveryListResult>() {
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
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(final DeliveryListResult response) {
                hideLoading();
                final List<DeliveryListResult.DataBean> dataBeans = response.data;
                // A null data list is handled the same way as an empty one, so the dialog never
                // opens with no choices.
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    showDeliveryListDialog(order, dataBeans);
                } else {
                    ToastUtils.showShort("配送方式为空");
                }
            }
        });
    }

    /**
     * Builds one radio label per delivery method, in list order. When the right button is pressed,
     * the checked position is used as an index back into dataBeans, which relies on that shared
     * order.
     */
    private void showDeliveryListDialog(final OrderModel order, final List<DeliveryListResult.DataBean> dataBeans) {
        String[] strings = new String[dataBeans.size()];
        for (int i = 0; i < dataBeans.size(); i++) {
            strings[i] = dataBeans.get(i).deliveryCompanyName;
        }
        // The anonymous subclass supplies the radio labels and the title; the left button only
        // dismisses the dialog.
        final DialogTemplate dialogTemplate = new DialogTemplate(getContext()) {
            @Override
            public String[] getRbTexts() {
                return strings;
            }

            @Override
            public String getTitleText() {
                return "是否确认拣货完成，选择配送方式";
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
                // The dialog is dismissed first, and then the completion request is sent with the
                // chosen method.
                pickingCompleteOrder(order, dataBeans.get(dialogTemplate.getCheckedPosition()));
            }
        });
        CommonDialog.newInstance(getContext(), dialogTemplate).show();
    }

    /**
     * Sends the order code, the pick id, the delivery company name and the store id.
     * deliveryCompanyId is added only when it is non-empty, so an entry with no id still sends its
     * name alone.
     */
    private void pickingCompleteOrder(OrderModel order, DeliveryListResult.DataBean dataBean) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("id", order.getPickId() + "");
        if (!TextUtils.isEmpty(dataBean.deliveryCompanyId)) {
            params.put("deliveryCompanyId", dataBean.deliveryCompanyId);
        }
        params.put("deliveryCompanyName", dataBean.deliveryCompanyName);
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.PICKING_COMPLETE, params, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            // A failure also broadcasts the data-changed message, so lists that may already
            // reflect a partial change are reloaded too.
            @Override
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                //刷新列表，上一环节状态列表和下一环节状态列表
                EventUtil.sendNewPickingDataChangedMessage();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                hideLoading();
                ToastUtils.showShort("操作成功");
                //刷新列表，上一环节状态列表和下一环节状态列表
                EventUtil.sendNewPickingDataChangedMessage();
            }
        });
    }

    /**
     * Asks for confirmation before printing; only the right button goes on to
     * onBtnConfirmPrintClick.
     */
    private void onItemBtnPrintClick(final OrderModel orderModel) {
        CommonDialog dialog = CommonDialog.newInstance(getContext(), new DialogTemplate(getContext()) {
            @Override
            public String getTitleText() {
                return NewPickingListFragment.this.getString(R.string.title_confirm_print);
            }
        }.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                onBtnConfirmPrintClick(orderModel);
            }
        }));
        dialog.show();
    }

    /**
     * When the repository reports that this device cannot print, no request is made and an error
     * message is shown.
     */
    private void onBtnConfirmPrintClick(OrderModel orderModel) {
        //检查当前设备是否可以打印
        if (mPrintRepository.isPrinter()) {
            loadOrderDetail(orderModel);
        } else {
            showErrorMessage(getString(R.string.current_device_cannot_print));
        }
    }

    /**
     * Fetches the print data for the order. A null data object shows a toast, and nothing is
     * printed.
     */
    private void loadOrderDetail(final OrderModel orderModel) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", orderModel.getOrderCode());
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_ORDER_PRINT_INFO, params, new OkHttpManager.ResultCallback<PrintOrderResult>() {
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
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(PrintOrderResult response) {
                hideLoading();
                PrintOrder order = response.data;
                if (order != null) {
                    printOrderInfo(order);
                } else {
                    ToastUtils.showShort("打印订单信息为空");
                }
            }
        });
    }

    /**
     * When the print completes, the order is marked as printed on the server. When it fails, only
     * a toast is shown and a log line is written, and the server is not updated.
     */
    private void printOrderInfo(final PrintOrder printOrder) {
        mPrintRepository.printOrderInfo(printOrder, new IPrintApi.Callback() {
            @Override
            public void onComplete() {
                Log.i("IPrintApi", "print complete");
                setOrderPrinted(printOrder);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort("打印失败");
                Log.i("IPrintApi", "print failure message = " + message);
            }
        });
    }

    /**
     * Runs without a loading indicator. On success it reloads with the current limit so the
     * printed state appears without shrinking the list, and errors produce no message.
     */
    private void setOrderPrinted(PrintOrder printOrder) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", printOrder.orderCode);
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.UPDATE_PRINT_INFO, params, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onResponse(BaseRequestBean response) {
                onRefreshCurrentPage(false);
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Same delivery list request as picking completion, but the dialog leads to reDeliveryOrder
     * instead.
     */
    private void onItemBtnChooseAgainClick(OrderModel orderModel) {
        getReDeliveryList(orderModel);
    }

    private void getReDeliveryList(final OrderModel order) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_DELIVERY_LIST, params, new OkHttpManager.ResultCallback<DeliveryListResult>() {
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
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(final DeliveryListResult response) {
                hideLoading();
                final List<DeliveryListResult.DataBean> dataBeans = response.data;
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    showReDeliveryListDialog(order, dataBeans);
                } else {
                    ToastUtils.showShort("配送方式为空");
                }
            }
        });
    }

    /**
     * Same index-matching rule as showDeliveryListDialog: the labels follow the order of
     * dataBeans, so the checked position picks the matching entry.
     */
    private void showReDeliveryListDialog(final OrderModel order, final List<DeliveryListResult.DataBean> dataBeans) {
        String[] strings = new String[dataBeans.size()];
        for (int i = 0; i < dataBeans.size(); i++) {
            strings[i] = dataBeans.get(i).deliveryCompanyName;
        }
        final DialogTemplate dialogTemplate = new DialogTemplate(getContext()) {
            @Override
            public String[] getRbTexts() {
                return strings;
            }

            @Override
            public String getTitleText() {
                return "是否确认重新选择配送方式";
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
                reDeliveryOrder(order, dataBeans.get(dialogTemplate.getCheckedPosition()));
            }
        });
        CommonDialog.newInstance(getContext(), dialogTemplate).show();
    }

    /**
     * Unlike pickingCompleteOrder, the delivery company id is always sent, here under the key
     * "orderDeliveryMethodId", and no company name is sent.
     */
    private void reDeliveryOrder(OrderModel order, DeliveryListResult.DataBean dataBean) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("orderDeliveryMethodId", dataBean.deliveryCompanyId);
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.RECHOOSE_DELIVERY, params, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
            }

            // On failure only this tab is reloaded, with the current limit kept, instead of
            // broadcasting the data-changed message.
            @Override
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                onRefreshCurrentPage(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                hideLoading();
                ToastUtils.showShort("操作成功");
                //刷新列表，上一环节状态列表和下一环节状态列表
                EventUtil.sendNewPickingDataChangedMessage();
            }
        });
    }

    /**
     * Opens the order detail screen by order code; no request is made here.
     */
    private void onItemBtnLookOverClick(OrderModel orderModel) {
        JHOrderDetailActivity.startFromPicking(getActivity(), orderModel.getOrderCode());
    }

    private void onLoadMoreData() {
        // The timer is stopped during every load and rearmed when the load has answered, after an
        // error or failure too.
        stopCountDownTask();
        // The limit grows, but loadOrderListData still asks for page 1, so all rows are fetched
        // again. Example: from 10, two load-mores give limit 30, which returns up to rows 1–30.
        pageSize += 10;
        loadOrderListData();
    }

    protected void onRefreshCurrentPage() {
        onRefreshCurrentPage(true);
    }

    /**
     * With reset set to true the list goes back to 10 rows; with false the rows loaded so far are
     * kept, as used after printing and by refreshCurrentPage.
     */
    protected void onRefreshCurrentPage(boolean reset) {
        stopCountDownTask();
        if (reset) {
            pageSize = 10;
        }
        loadOrderListData();
    }

    private void loadOrderListData() {
        // Statuses 1, 2 and 3 are sent unchanged as the type; any other value, including the 0
        // fallback, is sent as 1.
        int type = 1;
        if (currentStatus == 1) {
            type = 1;
        } else if (currentStatus == 2) {
            type = 2;
        } else if (currentStatus == 3) {
            type = 3;
        }

        Map<String, String> params = new HashMap<>();
        // Always the first page; growing "limit" is how more rows are loaded.
        params.put("page", "1");
        params.put("type", type + "");
        params.put("limit", pageSize + "");
        params.put("storeId", OdyApplication.getUserMerchantId() + "");
        OkHttpManager.postByJson(Constants.GET_WAITING_PICKING_LIST, params, new OkHttpManager.ResultCallback<NewPickingListResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                showNetWorkError();
                startCountDownTask();
            }

            @Override
            public void onFailed(String resultCode, String orderId, String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                startCountDownTask();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(NewPickingListResult response) {
                hideLoading();
                List<OrderModel> orderList = response.getOrderList();
                setOrderList(orderList);
                // Load-more is turned off once the loaded rows reach the total. Example: total 25
                // with limit 30 gives 25 rows, so 25 <= 25 and load-more is disabled; with limit
                // 20, 25 > 20 and it stays enabled.
                if (response.total <= mOrderList.size()) {
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(true);
                }
                // The timer is rearmed after the list has been applied.
                startCountDownTask();
                // Reports the server total, which can be larger than the rows shown, for example
                // as a tab badge.
                notifyOrderListSizeChanged(currentTabPosition, response.total);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_new_picking_list;
    }

    @Override
    public void doBusiness(Context mContext) {
        onRefreshCurrentPage();
    }

    @Override
    public void initPresenter() {
        // Must have run before any print confirmation, because onBtnConfirmPrintClick and
        // printOrderInfo use this field directly.
        mPrintRepository = Injection.providePrintRepository();
    }

    /**
     * Returns the status stored by newInstance, or 0 when the fragment has no arguments.
     */
    private int getCurrentStatus() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt(KEY_STATUS);
        } else {
            return 0;
        }
    }

    private int getCurrentTabPosition() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt(KEY_TAB_POSITION);
        } else {
            return 0;
        }
    }

    /**
     * Replaces the contents of the shared list, so the adapter sees the new rows on notify. The
     * empty view is tied to the incoming list being empty.
     */
    protected void setOrderList(@NonNull List<OrderModel> orderModels) {
        mOrderList.clear();
        mOrderList.addAll(orderModels);
        mAdapter.notifyDataSetChanged();
        if (orderModels.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void setCanLoadMore(boolean canLoadMore) {
        odySwipeRefreshLayout.setCanLoadMore(canLoadMore);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyOrderListSizeChanged(int tabPosition, int size) {
        if (mOnDataSizeChangedListener != null) {
            mOnDataSizeChangedListener.onChanged(tabPosition, size);
        }
    }

    public void setOnDataSizeChangedListener(OnDataSizeChangedListener onDataSizeChangedListener) {
        this.mOnDataSizeChangedListener = onDataSizeChangedListener;
    }

    /**
     * The timer is cancelled before super.onDestroy so no tick can reach the hook during teardown.
     * Unregistering stops EventBus delivery to this fragment.
     */
    @Override
    public void onDestroy() {
        stopCountDownTask();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry for outside callers; it reloads while keeping the current limit.
     */
    public void refreshCurrentPage() {
        onRefreshCurrentPage(false);
    }

    /**
     * Any DataChangedMessage triggers a reset refresh, so the list goes back to 10 rows and the
     * timer restarts after the load.
     */
    @Subscribe
    public void onEventMainThread(DataChangedMessage message) {
        onRefreshCurrentPage();
    }
}
