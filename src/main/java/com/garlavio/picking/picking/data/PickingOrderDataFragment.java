/*
 * Shows picking-order statistics for a date range (the total, the completed count and the average
 * time) above a paged list of orders, and passes all user and event triggers to a
 * PickingOrderDataPresenter. The range type is fixed when the fragment is created, through the
 * KEY_DATE argument that getCurrentDateRangeType reads back. A pull refresh, a tap on the empty
 * view or an OrderDataChangedMessage from EventBus asks the presenter to reload, and a push at the
 * bottom asks it for the next page. The presenter answers through setPickingOrderData, which
 * replaces the list and the summary, or addPickingOrderData, which appends a page. In both cases
 * load-more stays enabled until the local list size equals the reported total.
 */
package com.garlavio.picking.picking.data;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.bean.PickingOrderData;
import com.garlavio.picking.event.OrderDataChangedMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickingOrderDataFragment extends BaseFragment implements PickingOrderDataContract.View {

    private static final String KEY_DATE = "KEY_DATE";
    private TextView mTvDateTitle;
    private TextView mTvTotalNumber;
    private TextView mTvCompletedNumber;
    private TextView mTvAverageTime;
    private android.view.View mEmptyView;
    private RecyclerView mRecyclerView;
    private TextView mTvDateOrderTitle;
    private OdySwipeRefreshLayout odySwipeRefreshLayout;

    private PickingOrderDataContract.Presenter mPresenter;
    private PickingOrderDataAdapter mAdapter;
    /**
     * The list object is shared with the adapter, so it is changed in place and never replaced.
     */
    private List<PickingOrder> mPickingOrderList = new ArrayList<>();

    public static PickingOrderDataFragment newTodayInstance() {
        Bundle bundle = new Bundle();
        // The factories store 1, 2 or 3 under KEY_DATE; which one is stored is the only difference
        // between the instances they create.
        bundle.putInt(KEY_DATE, 1);
        PickingOrderDataFragment fragment = new PickingOrderDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PickingOrderDataFragment newThisWeekInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATE, 2);
        PickingOrderDataFragment fragment = new PickingOrderDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PickingOrderDataFragment newThisMonthInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DATE, 3);
        PickingOrderDataFragment fragment = new PickingOrderDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(android.view.View view) {
        mTvDateTitle = (TextView) view.findViewById(R.id.tv_date_title);
        mTvDateOrderTitle = (TextView) view.findViewById(R.id.tv_date_order_title);
        mTvTotalNumber = (TextView) view.findViewById(R.id.tv_total_number);
        mTvCompletedNumber = (TextView) view.findViewById(R.id.tv_completed_number);
        mTvAverageTime = (TextView) view.findViewById(R.id.tv_average_time);
        mEmptyView = view.findViewById(R.id.ll_order_list_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        odySwipeRefreshLayout = (OdySwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // Configures the refresh layout's header and scrolling before the listeners are attached.
        odySwipeRefreshLayout.setHeaderViewBackgroundColor(0xffffff);
        odySwipeRefreshLayout.setTargetScrollWithLayout(true);
        odySwipeRefreshLayout.setOdyDefaultView(true);

        mAdapter = new PickingOrderDataAdapter(getActivity(), mPickingOrderList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mEmptyView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(android.view.View v) {
                // The null checks cover triggers that arrive before initPresenter has created the
                // presenter.
                if (mPresenter != null) {
                    mPresenter.onRefreshCurrentPage();
                }
            }
        });
        //下拉刷新
        odySwipeRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.onPullRefreshData();
                }
            }
        });
        //上拉加载更多
        odySwipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.onPushLoadMoreData();
                }
            }
        });
        // Registered here and unregistered in onDestroy, so order-change events reach the fragment
        // only while that pairing holds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The first load starts here, once the views and listeners above exist.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void addPickingOrderData(PickingOrderData pickingOrderData) {
        List<PickingOrder> orderList = pickingOrderData.getOrderList();
        // A page without an order list counts as empty instead of failing.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        mPickingOrderList.addAll(orderList);
        mAdapter.notifyDataSetChanged();
        //如果分拣单的数据已经全部加载完成了,就不允许加载更多了.
        if (mPickingOrderList.size() == pickingOrderData.getTotalNumber()) {
            odySwipeRefreshLayout.setCanLoadMore(false);
        } else {
            odySwipeRefreshLayout.setCanLoadMore(true);
        }
    }

    @Override
    public void setDateTitleIsToday() {
        mTvDateTitle.setText(R.string.picking_order_today);
        mTvDateOrderTitle.setText(R.string.order_today);
    }

    @Override
    public void setDateTitleIsThisMonth() {
        mTvDateOrderTitle.setText(R.string.order_this_month);
        mTvDateTitle.setText(R.string.picking_order_this_month);
    }

    @Override
    public void setDateTitleIsThisWeek() {
        mTvDateOrderTitle.setText(R.string.order_this_week);
        mTvDateTitle.setText(R.string.picking_order_this_week);
    }

    @Override
    public int getCurrentDateRangeType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, or without the key, the fragment behaves as the type-1 instance.
            return arguments.getInt(KEY_DATE, 1);
        }
        return 1;
    }

    @Override
    public void setPickingOrderData(PickingOrderData pickingOrderData) {
        mTvTotalNumber.setText(String.valueOf(pickingOrderData.getTotalNumber()));
        mTvCompletedNumber.setText(String.valueOf(pickingOrderData.getCompletedNumber()));
        // The average time is shown in whole minutes; see convertTime.
        long averageTime = convertTime(pickingOrderData.getAverageTime());
        mTvAverageTime.setText(String.valueOf(averageTime));

        List<PickingOrder> orderList = pickingOrderData.getOrderList();
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // Clears first so that a refresh replaces the rows instead of adding duplicates.
        mPickingOrderList.clear();
        mPickingOrderList.addAll(orderList);
        mAdapter.notifyDataSetChanged();
        //如果分拣单的数据已经全部加载完成了,就不允许加载更多了.
        if (mPickingOrderList.size() == pickingOrderData.getTotalNumber()) {
            odySwipeRefreshLayout.setCanLoadMore(false);
        } else {
            odySwipeRefreshLayout.setCanLoadMore(true);
        }
        // Only a full replace can show the empty view; appended pages leave its visibility
        // unchanged.
        if (orderList.isEmpty()) {
            mEmptyView.setVisibility(android.view.View.VISIBLE);
        } else {
            mEmptyView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * 将秒转化为分钟
     */
    private long convertTime(long averageTime) {
        // Rounds seconds up to whole minutes: 125 gives 2 with remainder 5, so 3; 120 gives
        // exactly 2; zero or a negative value gives 0.
        if (averageTime <= 0) {
            return 0;
        }
        long result = averageTime / 60;
        long remainder = averageTime % 60;
        if (remainder != 0) {
            result += 1;
        }
        return result;
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view.
        mPresenter = new PickingOrderDataPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is shut down before the EventBus registration is removed.
            mPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(OrderDataChangedMessage orderDataChangedMessage) {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_data_picking_order;
    }

}
