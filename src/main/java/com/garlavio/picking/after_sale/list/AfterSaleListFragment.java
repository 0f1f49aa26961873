/*
 * Shows after-sale records for one status, chosen through the arguments given to newInstance, as
 * the view side of the contract whose presenter is created in initPresenter. initView connects the
 * list, the empty view, pull-to-refresh and load-more to presenter calls and registers with the
 * default EventBus. doBusiness starts the presenter, which then fills the list through
 * setAfterSaleList and addAfterSaleList. Print and reject actions go to the presenter, while
 * detail and approve open other screens through JumpUtils. A successful rejection posts
 * AfterSaleDataChangedMessage, which each registered instance, this one included, answers by
 * refreshing its current page. onDestroy unregisters and releases the presenter.
 */
package com.garlavio.picking.after_sale.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AfterSaleData;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.event.AfterSaleDataChangedMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AfterSaleListFragment extends BaseFragment implements AfterSaleListContract.View {
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";
    private static final String KEY_AFTER_SALE_STATUS = "KEY_AFTER_SALE_STATUS";
    /**
     * This list is given to the adapter in initView. setAfterSaleList and addAfterSaleList change
     * it in place and then call notifyDataSetChanged, rather than assigning a new list.
     */
    private List<AfterSaleData> mAfterSaleDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    protected AfterSaleListContract.Presenter mPresenter;
    protected OdySwipeRefreshLayout odySwipeRefreshLayout;
    private AfterSaleListAdapter mAfterSaleListAdapter;
    private View mEmptyView;

    /**
     * Stores both values in the arguments bundle so they survive when the fragment is recreated;
     * the getters below read them back from there.
     */
    public static AfterSaleListFragment newInstance(int tabPosition, int afterSaleStatus) {
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_POSITION, tabPosition);
        args.putInt(KEY_AFTER_SALE_STATUS, afterSaleStatus);
        AfterSaleListFragment fragment = new AfterSaleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建tab位置为0的售后列表页
     */
    public static AfterSaleListFragment newInstance(int afterSaleStatus) {
        return AfterSaleListFragment.newInstance(0, afterSaleStatus);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_after_sale_list;
    }

    @Override
    public void initView(View rootView) {
        mEmptyView = rootView.findViewById(R.id.ll_order_list_empty);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        odySwipeRefreshLayout = (OdySwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        odySwipeRefreshLayout.setHeaderViewBackgroundColor(0xFFFFFF);
        odySwipeRefreshLayout.setTargetScrollWithLayout(true);
        odySwipeRefreshLayout.setOdyDefaultView(true);
        // Tapping the empty placeholder asks the presenter to reload the current page, so the user
        // can retry after an empty result.
        mEmptyView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onRefreshCurrentPage();
                }
            }
        });

        mAfterSaleListAdapter = new AfterSaleListAdapter(getActivity(), mAfterSaleDataList);
        mAfterSaleListAdapter.setOnBtnPrintClickListener(new AfterSaleListAdapter.OnBtnPrintClickListener() {
            @Override
            public void onClick(AfterSaleData afterSaleData) {
                if (mPresenter != null) {
                    mPresenter.onBtnPrintClick(afterSaleData);
                }
            }

            // The detail screen gets only the after-sale code, while the approve screen gets the
            // whole record as a Serializable.
            @Override
            public void onDetailClick(AfterSaleData afterSaleData) {
                Bundle bundle = new Bundle();
                bundle.putString("afterSaleCode", afterSaleData.getAfterSaleCode());
                JumpUtils.ToActivity("AFTER_SALE_DETAIL",bundle);
            }

            @Override
            public void onVerifyPassClick(AfterSaleData afterSaleData) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("AfterSaleOrderDetail",afterSaleData);
                JumpUtils.ToActivity("AFTER_SALE_VERIFY",bundle);
            }

            // Rejecting is done here without opening another screen: the request copies the actual
            // return amount and return id from the row, and the id becomes a String through
            // concatenation with an empty string.
            @Override
            public void onVerifyNotPassClick(AfterSaleData afterSaleData) {
                VerifyAfterSaleOrderRequestParam requestParam = new VerifyAfterSaleOrderRequestParam();
                requestParam.auditReason = "1";
                requestParam.actualReturnAmount = afterSaleData.getActualReturnAmount();

                requestParam.returnId = afterSaleData.getRetrunId() + "";
                mPresenter.verifyAfterSaleNotPass(requestParam);

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAfterSaleListAdapter);

        //下拉刷新
        odySwipeRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.onPullRefreshData();
                }
            }
        });

        //上拉加载
        odySwipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.onPushLoadMoreData();
                }
            }
        });
        // Registered here and unregistered in onDestroy, so refresh messages reach this fragment
        // only while it is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new AfterSaleListPresenter(this);
    }

    @Override
    public int getCurrentAfterSaleStatus() {
        // The status the presenter should load comes from the arguments; 1 is returned only when
        // no arguments were set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt(KEY_AFTER_SALE_STATUS);
        }
        return 1;
    }

    @Override
    public int getCurrentTabPosition() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt(KEY_TAB_POSITION);
        }
        return 0;
    }

    /**
     * Clears and then refills the shared list. This is the only place the empty view is shown or
     * hidden, so appending pages never changes it.
     */
    @Override
    public void setAfterSaleList(@NonNull List<AfterSaleData> data) {
        mAfterSaleDataList.clear();
        mAfterSaleDataList.addAll(data);
        mAfterSaleListAdapter.notifyDataSetChanged();
        if (data.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The left button only closes the dialog. The right button closes it and then passes the same
     * record on to the presenter to print.
     */
    @Override
    public void showConfirmPrintDialog(final AfterSaleData afterSaleData) {
        DialogTemplate dialogTemplate = new DialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return AfterSaleListFragment.this.getString(R.string.title_confirm_print);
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
                    mPresenter.onBtnConfirmPrintClick(afterSaleData);
                }
            }
        });

        CommonDialog commonDialog = CommonDialog.newInstance(getActivity(), dialogTemplate);
        commonDialog.show();
    }

    /**
     * Load-more is turned on or off by the presenter, for example once no further page is left.
     */
    @Override
    public void setCanLoadMore(boolean canLoadMore) {
        odySwipeRefreshLayout.setCanLoadMore(canLoadMore);
    }

    @Override
    public void addAfterSaleList(List<AfterSaleData> data) {
        mAfterSaleDataList.addAll(data);
        mAfterSaleListAdapter.notifyDataSetChanged();
    }

    /**
     * Forwards the counts to the host's listener, if one has been set; otherwise they are dropped.
     */
    @Override
    public void notifyOrderListSizeChanged(int position, int total) {
        if (mOnDataSizeChangedListener != null) {
            mOnDataSizeChangedListener.onChanged(position, total);
        }
    }

    @Override
    public void showCurrentDeviceCannotPrint() {
        showErrorMessage(getString(R.string.current_device_cannot_print));
    }

    @Override
    public void showPrintComplete() {
        ToastUtils.showShort(getString(R.string.print_complete));
    }

    /**
     * The text from the server is shown through showErrorMessage, and then a change message is
     * broadcast so every registered list reloads.
     */
    @Override
    public void notPassSuccess(String data) {
        showErrorMessage(data);
        final AfterSaleDataChangedMessage afterSaleDataChangedMessage = new AfterSaleDataChangedMessage();
        EventBus.getDefault().post(afterSaleDataChangedMessage);
    }

    public interface OnDataSizeChangedListener {
        void onChanged(int position, int total);
    }

    /**
     * Optional, and set by the host; notifyOrderListSizeChanged checks it for null.
     */
    private OnDataSizeChangedListener mOnDataSizeChangedListener;

    public void setOnDataSizeChangedListener(OnDataSizeChangedListener onDataSizeChangedListener) {
        mOnDataSizeChangedListener = onDataSizeChangedListener;
    }

    /**
     * After unregistering, the presenter is destroyed and set to null, so any later callback that
     * checks mPresenter does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    /**
     * Public entry point that lets a host trigger the same reload as the empty view and the
     * EventBus message.
     */
    public void refreshCurrentPage() {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    /**
     * 售后数据变化时刷新当前页
     */
    @Subscribe
    public void onEventMainThread(AfterSaleDataChangedMessage afterSaleDataChangedMessage) {
        // No thread mode is set on @Subscribe, so EventBus delivers this on the thread that posted
        // the message.
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }
}
