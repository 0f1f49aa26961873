/*
 * Shows one status's orders (status and tab position come from the fragment arguments) in a
 * pull-to-refresh, push-to-load-more list. Each load posts page 1 with a limit that grows by 10
 * per load-more, then replaces the whole list with the reply. Row buttons open the order detail
 * or, after a confirm dialog, post a start-delivery or delivery-complete request for that order.
 * The server's total is reported through OnDataSizeChangedListener, and the fragment registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.garlavio.picking.cancel_after_verification.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseFragment;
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
import com.garlavio.picking.bean.CancelAfterVerificationResult;
import com.garlavio.picking.bean.OrderModel;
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
 * 审核通过取消单列表
 *
 */
public class CancelAfterVerificationListFragment extends BaseFragment {

    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    private static final String KEY_STATUS = "KEY_STATUS";
    private RecyclerView mRecyclerView;
    protected OdySwipeRefreshLayout odySwipeRefreshLayout;
    private View mEmptyView;

    /**
     * This list object is never reassigned: setOrderList clears and refills it in place before
     * notifying the adapter it was handed to.
     */
    private List<OrderModel> mOrderList = new ArrayList<>();
    private CancelAfterVerificationListAdapter mAdapter;
    private int currentTabPosition;
    private int currentStatus;

    private OnDataSizeChangedListener mOnDataSizeChangedListener;
    /**
     * Used as the request "limit", not a page index: it is 10 after a reset and grows by 10 per
     * load-more, while "page" stays "1".
     */
    private int pageSize;

    /**
     * Packs the tab position and status into the arguments Bundle; doBusiness and the getters read
     * them back from there.
     */
    public static CancelAfterVerificationListFragment newInstance(int tabPosition, int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_POSITION, tabPosition);
        args.putInt(KEY_STATUS, status);
        CancelAfterVerificationListFragment fragment = new CancelAfterVerificationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_cancel_after_verification_list;
    }

    @Override
    public void initView(View view) {
        mEmptyView = view.findViewById(R.id.ll_order_list_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        odySwipeRefreshLayout = (OdySwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // The color 0xffffff has no alpha bits set.
        odySwipeRefreshLayout.setHeaderViewBackgroundColor(0xffffff);
        odySwipeRefreshLayout.setTargetScrollWithLayout(true);
        odySwipeRefreshLayout.setOdyDefaultView(true);
        // Tapping the empty placeholder does a full refresh, resetting the limit to 10.
        mEmptyView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onRefreshCurrentPage();
            }
        });
        // Status is read straight from the arguments here because the currentStatus field is only
        // assigned in doBusiness.
        mAdapter = new CancelAfterVerificationListAdapter(getActivity(), mOrderList, getCurrentStatus());
        mAdapter.setOperationListener(new CancelAfterVerificationListAdapter.OperationListener() {
            @Override
            public void onBtnStartDistributionClick(OrderModel order) {
                onItemBtnStartDistributionClick(order);
            }

            @Override
            public void onBtnDistributionCompleteClick(OrderModel order) {
                onItemBtnDistributionCompleteClick(order);
            }

            @Override
            public void onBtnLookOverClick(OrderModel order) {
                onItemBtnLookOverClick(order);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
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


        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // initView runs again on an already registered instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //查看订单详情
    private void onItemBtnLookOverClick(OrderModel order) {
        JHOrderDetailActivity.startFromCancelAfterVerification(getActivity(), order.getOrderCode());
    }

    //配送完成
    private void onItemBtnDistributionCompleteClick(OrderModel order) {

        showConfirmDistributionCompleteDialog(order);

    }

    //配送完成确认弹框
    private void showConfirmDistributionCompleteDialog(final OrderModel order) {
        // The anonymous subclass only supplies the title; the left button dismisses, and the right
        // button dismisses and then posts the completion request.
        DialogTemplate dialog = new DialogTemplate(getActivity()) {


            @Override
            public String getTitleText() {
                return "是否确认配送完成";
            }

        };
        dialog.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialogPlus) {
                dialogPlus.dismiss();
            }


        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialogPlus) {
                dialogPlus.dismiss();
                onBtnConfirmDistributionCompleteClick(order);
            }

        });
        CommonDialog d = CommonDialog.newInstance(getActivity(), dialog);
        d.show();
    }

    private void onBtnConfirmDistributionCompleteClick(OrderModel order) {
        Map<String, String> params = new HashMap<>();
        // Both oldOrderCode and orderCode carry the same order code.
        params.put("oldOrderCode", order.getOrderCode());
        params.put("orderCode", order.getOrderCode());
        // Concatenating with "" turns the merchant id into the string value that the string map
        // needs.
        params.put("storeId", "" + OdyApplication.getUserMerchantId());
        OkHttpManager.postByJson(Constants.APPLIEDSO, params, new OkHttpManager.ResultCallback<CancelAfterVerificationResult>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Network errors only call showNetWorkError; onFailed handles server-side failures
                // by hiding the loader and toasting errorMsg, not showMsg.
                showNetWorkError();
            }

            @Override
            public void onFailed(String errorCode, String showMsg, String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(CancelAfterVerificationResult response) {
                hideLoading();
                //通知列表数据已改变
                EventUtil.sendCancelAfterVerificationDataChangedMessage();
            }
        });

    }

    //开始配送
    private void onItemBtnStartDistributionClick(OrderModel order) {
        showConfirmStartDistributionDialog(order);
    }

    //开始配送确认弹框
    private void showConfirmStartDistributionDialog(final OrderModel order) {
        // Same dialog shape as the completion confirm; only a right-button tap sends the
        // start-delivery request.
        DialogTemplate dialog = new DialogTemplate(getActivity()) {


            @Override
            public String getTitleText() {
                return "是否确认开始配送";
            }

        };
        dialog.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialogPlus) {
                dialogPlus.dismiss();
            }


        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialogPlus) {
                dialogPlus.dismiss();
                onBtnConfirmStartDistributionClick(order);
            }

        });
        CommonDialog d = CommonDialog.newInstance(getActivity(), dialog);
        d.show();
    }

    private void onBtnConfirmStartDistributionClick(OrderModel order) {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", order.getOrderCode());
        params.put("storeId", "" + OdyApplication.getUserMerchantId());
        OkHttpManager.postByJson(Constants.SELFDISTRIBUTIONSTART, params, new OkHttpManager.ResultCallback<CancelAfterVerificationResult>() {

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
            public void onFailed(String errorCode, String showMsg, String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(CancelAfterVerificationResult response) {
                hideLoading();
                //刷新当前列表
                onRefreshCurrentPage(false);
            }
        });

    }



    //上拉加载更多
    private void onLoadMoreData() {
        // Every load-more refetches everything from page 1: after a refresh (10) and two
        // load-mores, the request is page=1, limit=30.
        pageSize += 10;
        loadOrderListData();
    }

    //下拉刷新
    private void onRefreshCurrentPage() {
        onRefreshCurrentPage(true);
    }


    /**
     * reset=true starts again at 10 rows; reset=false reuses pageSize so the visible row count
     * survives a reload.
     */
    private void onRefreshCurrentPage(boolean reset) {
        if (reset) {
            pageSize = 10;
        }
        loadOrderListData();
    }

    private void loadOrderListData() {
        // Status 2, 3 and 4 pick their own list endpoint; any other value, including the 0
        // returned when arguments are missing, falls back to the first URL.
        String url = Constants.GETUNPICKUPAPPLIEDLIST;
        if (currentStatus == 2) {
            url = Constants.GETUNPICKUPAPPLIEDLIST;
        } else if (currentStatus == 3) {
            url = Constants.GETSELFPICKUPLIST;
        } else if (currentStatus == 4) {
            url = Constants.GETCOMPLETEPICKUPLIST;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("limit", "" + pageSize);
        params.put("storeId", "" + OdyApplication.getUserMerchantId());
        OkHttpManager.postByJson(url, params, new OkHttpManager.ResultCallback<CancelAfterVerificationResult>() {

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
            public void onFailed(String errorCode, String showMsg, String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onResponse(CancelAfterVerificationResult response) {
                hideLoading();
                List<OrderModel> list = response.getOrderList();
                // The reply replaces the whole list rather than being appended, which fits the
                // page-1, growing-limit scheme.
                setOrderList(list);
                int total = response.total;
                // Load-more stays enabled while the server total exceeds the rows held: total 25
                // with 20 rows enables it, with 25 rows disables it.
                if (total <= mOrderList.size()) {
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(true);
                }
                //通知外层订单总量
                notifyOrderListSizeChanged(currentTabPosition, total);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The cached fields are filled here before the first load, since loadOrderListData picks
        // its URL from currentStatus.
        currentTabPosition = getCurrentTabPosition();
        currentStatus = getCurrentStatus();
        // The first load always starts at a limit of 10.
        onRefreshCurrentPage();
    }

    /**
     * Returns 0 when no arguments were set, which loadOrderListData treats like status 2.
     */
    public int getCurrentStatus() {
        Bundle argument = getArguments();
        if (argument != null) {
            return argument.getInt(KEY_STATUS);
        }
        return 0;
    }

    /**
     * Returns 0 when no arguments were set.
     */
    public int getCurrentTabPosition() {

        Bundle argument = getArguments();
        if (argument != null) {
            return argument.getInt(KEY_TAB_POSITION);
        }
        return 0;

    }

    @Subscribe
    public void onEventMainThread(DataChangedMessage event) {

    }

    /**
     * The empty view's visibility follows the received list, shown for an empty reply and hidden
     * otherwise.
     */
    public void setOrderList(@NonNull List<OrderModel> list) {
        mOrderList.clear();
        mOrderList.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        // Toggles push-to-load-more on the swipe layout; loadOrderListData calls it after each
        // successful response.
        odySwipeRefreshLayout.setCanLoadMore(canLoadMore);
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void notifyOrderListSizeChanged(int tab, int size) {
        if (mOnDataSizeChangedListener != null) {
            mOnDataSizeChangedListener.onChanged(tab, size);
        }
    }


    /**
     * Receives the tab position and the server's total order count after each successful list
     * load.
     */
    public interface OnDataSizeChangedListener {
        void onChanged(int currentTab, int total);
    }

    public void setOnDataSizeChangedListener(OnDataSizeChangedListener listener) {
        mOnDataSizeChangedListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry for refreshing from outside; it keeps the current limit instead of resetting it
     * to 10.
     */
    public void refreshCurrentPage() {
        onRefreshCurrentPage(false);
    }
}
