/*
 * Shows one status-filtered page of picking orders in a RecyclerView with pull-to-refresh and
 * push-to-load-more, and passes most row, button and dialog actions to a PickingOrderListContract
 * presenter, which answers through the View methods here. The presenter is created in
 * initPresenter and started in doBusiness. initView wires the views and adapter callbacks and
 * registers on EventBus, onResume refreshes, and onDestroy unregisters and drops the presenter,
 * after which the null checks turn every forwarded action into a no-op. The adapter reads
 * mPickingOrderList by reference, so that list is edited in place and followed by
 * notifyDataSetChanged. A one-minute CountDownTimer and EventBus messages connect this page to the
 * presenter's countdown and to other screens.
 */
package com.garlavio.picking.picking.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.pushlibrary.DeliveryFailMessage;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.dialog.template.DefaultBottomDialogTemplate;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.event.OrderDataChangedMessage;
import com.garlavio.picking.event.OrderListChangedMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PickingOrderListFragment extends BaseFragment implements PickingOrderListContract.View {
    /**
     * Reports the new order count to the host; fired only from notifyOrderListSizeChanged.
     */
    public interface OnPickingOrderDataChangedListener {
        void onChanged(int size);
    }

    /**
     * Used only by the confirm button of the over-limit dialog in showOrderNumberOverLimitDialog.
     */
    public interface OnNavigationListener {
        void navigateToWaitingOrderPickingPage();
    }

    /**
     * Fired from notifyWaitingOrderPickingPageChanged so the host can react when an order's status
     * moves.
     */
    public interface OnPickingOrderStatusChangedListener {
        void onChanged();
    }

    /**
     * Request code given to the cancel-order screen, which is started for a result with the row's
     * order code.
     */
    private static final int REQUEST_CODE_ORDER_CANCEL = 123;
    private static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";
    /**
     * The same value caps the adapter's multi-selection and is formatted into the toast shown when
     * a further selection is refused.
     */
    private static final int MAX_SELECTED_ORDER_NUMBER = 5; // 最多选取5条订单
    /**
     * Milliseconds: used as both the timer length and its tick interval, and subtracted from each
     * order's remaining time, so remaining time is in milliseconds too.
     */
    private static final long ONE_MINUTE = 60000;

    private TextView mTvOrderPickingForOneBill;
    private RecyclerView mRecyclerView;
    private PickingOrderListAdapter mOrderListAdapter;
    private View mEmptyView;

    private PickingOrderListContract.Presenter mPresenter;

    /**
     * The status is kept in the arguments Bundle and read back by getCurrentOrderStatus; an
     * instance made with the bare constructor has no arguments, and that read would then fail on a
     * null Bundle.
     */
    public static PickingOrderListFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        args.putInt(KEY_ORDER_STATUS, orderStatus);
        PickingOrderListFragment fragment = new PickingOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter is built on this same instance, so it must never be reassigned, only cleared and
     * refilled.
     */
    private List<PickingOrder> mPickingOrderList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets the list catch up after the picking, check or cancel
        // screens change orders.
        refreshCurrentPage();
    }

    @Override
    public void initView(View inflateView) {
        mEmptyView = inflateView.findViewById(R.id.ll_order_list_empty);
        mRecyclerView = inflateView.findViewById(R.id.recyclerView);
        mTvOrderPickingForOneBill = inflateView.findViewById(R.id.tv_order_picking_for_one_bill);
        // Field declared further down; it also serves setCanLoadMore.
        odySwipeRefreshLayout = inflateView.findViewById(R.id.swipeLayout);

        odySwipeRefreshLayout.setHeaderViewBackgroundColor(0xffffff);
        odySwipeRefreshLayout.setTargetScrollWithLayout(true);
        odySwipeRefreshLayout.setOdyDefaultView(true); //是否使用默认的下拉刷新

        // Tapping the empty placeholder works as a retry by reloading the current page.
        mEmptyView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onRefreshCurrentPage();
                }
            }
        });

        // Passing the shared list means later in-place changes reach the adapter with only a
        // notify call.
        mOrderListAdapter = new PickingOrderListAdapter(getActivity(), mPickingOrderList);
        mOrderListAdapter.setMaxSelectedOrderNumber(MAX_SELECTED_ORDER_NUMBER);
        mOrderListAdapter.setmOnBtnRePickingClickListener(new PickingOrderListAdapter.OnBtnRePickingClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnRePickingClick(pickingOrder);
                }
            }
        });
        mOrderListAdapter.setmOnBtnCancelOrderClickListener(new PickingOrderListAdapter.OnBtnCancelOrderClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", pickingOrder.getOrderCode());
                // Cancellation is handled by a separate screen, reached by route name rather than
                // through the presenter.
                JumpUtils.ToActivityFoResult("ORDER_CANCEL", bundle, REQUEST_CODE_ORDER_CANCEL, getActivity());
            }
        });
        mOrderListAdapter.setOnBtnPrintClickListener(new PickingOrderListAdapter.OnBtnPrintClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnPrintClick(pickingOrder);
                }
            }
        });
        mOrderListAdapter.setOnBtnOrderReceivingClickListener(new PickingOrderListAdapter.OnBtnOrderReceivingClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnOrderReceivingClick(pickingOrder);
                }
            }
        });
        mOrderListAdapter.setOnBtnPickingClickListener(new PickingOrderListAdapter.OnBtnPickingClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnPickingOrderClick(pickingOrder);
                }
            }
        });

        mOrderListAdapter.setmOnBtnCheckOrderClickListener(new PickingOrderListAdapter.OnBtnCheckOrderClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnCheckOrderClick(pickingOrder);
                }
            }
        });
        mOrderListAdapter.setOnBtnContinuePickingClickListener(new PickingOrderListAdapter.OnBtnContinuePickingClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.onBtnContinuePickingOrderClick(pickingOrder);
                }
            }
        });

        mOrderListAdapter.setmOnBtnPeiSongClickListener(new PickingOrderListAdapter.OnBtnPeiSongClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.OnBtnPeiSongClick(pickingOrder);
                }
            }
        });

        mOrderListAdapter.setmOnBtnQianShouClickListener(new PickingOrderListAdapter.OnBtnQianShouClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.OnBtnQianShouClick(pickingOrder);
                }
            }
        });
        mOrderListAdapter.setmOnBtnModifyPeiSongClickListener(new PickingOrderListAdapter.OnBtnModifyPeiSongClickListener() {
            @Override
            public void onClick(PickingOrder pickingOrder) {
                if (mPresenter != null) {
                    mPresenter.OnBtnModifyPeiSongClick(pickingOrder);
                }
            }
        });
        // The adapter reports every change of the checked rows, and the presenter uses it to
        // decide the state of the merged-picking button.
        mOrderListAdapter.setOnOrderListSelectedStateChangedListener(new PickingOrderListAdapter.OnOrderListSelectedStateChangedListener() {
            @Override
            public void onChanged(List<PickingOrder> selectedOrderList) {
                if (mPresenter != null) {
                    mPresenter.onOrderListSelectedStateChanged(selectedOrderList);
                }
            }

            @Override
            public void onSelectOperationRefusedWhenSelectedNumberIsMax() {
                // With the cap of 5 the format string gets the number 5, so the toast names the
                // same limit the adapter enforces.
                ToastUtils.showShort(String.format(PickingOrderListFragment.this.getString(R.string.format_order_picking_limit_num), MAX_SELECTED_ORDER_NUMBER));
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mOrderListAdapter);

        odySwipeRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.onPullRefreshData();
                }
            }
        });
        odySwipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.onPushLoadMoreData();
                }
            }
        });
        // Paired with unregister in onDestroy; both onEventMainThread overloads below depend on
        // this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_picking_order_list;
    }

    @Override
    public void doBusiness(Context mContext) {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new PickingOrderListPresenter(this);
    }

    @Override
    public int getCurrentOrderStatus() {
        // Requires the arguments set by newInstance.
        return getArguments().getInt(KEY_ORDER_STATUS);
    }

    @Override
    public void setPickingOrderList(@NonNull List<PickingOrder> pickingOrderList) {
        // Scans for any order whose error status is exactly "99" or "199" and stops at the first
        // match; one match among any number of orders is enough to set the flag.
        boolean isHasErrorStatus = false;
        if (pickingOrderList != null && pickingOrderList.size() > 0) {
            for (PickingOrder pickingOrder : pickingOrderList) {
                if (!TextUtils.isEmpty(pickingOrder.getErrorStatus())
                        && (pickingOrder.getErrorStatus().equals("99") || pickingOrder.getErrorStatus().equals("199"))) {

                    isHasErrorStatus = true;
                    break;
                }
            }
        }

        // A message goes out on every set, including an empty list, which always gets flag 1014
        // because the scan finds nothing.
        EventMessage msg = new EventMessage();

        if (isHasErrorStatus){
            msg.flag = 1013;
        }else {
            msg.flag = 1014;
        }

        EventBus.getDefault().post(msg);

        // Clearing and refilling keeps the adapter's reference valid; if the argument were
        // mPickingOrderList itself, clear would empty it before addAll, which is why
        // addPickingOrderList passes a copy.
        mPickingOrderList.clear();
        mPickingOrderList.addAll(pickingOrderList);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addPickingOrderList(@NonNull List<PickingOrder> pickingOrderList) {
        // Builds shown rows plus the new page in a new list, e.g. 20 shown plus 10 loaded gives 30
        // rows, and the error scan reruns over all 30.
        List<PickingOrder> shownAndNext = new ArrayList<>(mPickingOrderList);
        shownAndNext.addAll(pickingOrderList);
        setPickingOrderList(shownAndNext);
    }

    @Override
    public void showOrderReceivingSuccess() {
        ToastUtils.showShort(getString(R.string.order_receiving_success));
    }

    @Override
    public void showConfirmOrderReceivingDialog(final PickingOrder pickingOrder) {
        // Left button only closes; right button closes and then asks the presenter to accept the
        // order.
        DialogTemplate template = new DialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return PickingOrderListFragment.this.getString(R.string.title_confirm_order_receiving);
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
                    mPresenter.onBtnConfirmOrderReceivingClick(pickingOrder);
                }
            }
        });
        CommonDialog.newInstance(getActivity(), template).show();
    }

    @Override
    public void showConfirmContinuePickingOrderDialog(final PickingOrder pickingOrder) {
        DialogTemplate template = new DialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return PickingOrderListFragment.this.getString(R.string.title_confirm_continue_picking_order);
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
                    mPresenter.onBtnConfirmContinuePickingOrderClick(pickingOrder);
                }
            }
        });
        CommonDialog.newInstance(getActivity(), template).show();
    }

    @Override
    public void showOrderPickingForOneBillBtn() {
        mTvOrderPickingForOneBill.setVisibility(View.VISIBLE);
        // The selection is read from the adapter when the button is tapped, not when it is shown,
        // so it reflects the latest checks.
        mTvOrderPickingForOneBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.onBtnOrderPickingForOneBillClick(mOrderListAdapter.getSelectedOrderList());
                }
            }
        });
    }

    @Override
    public void hideOrderPickingForOneBillBtn() {
        mTvOrderPickingForOneBill.setVisibility(View.GONE);
    }

    @Override
    public void setBtnOrderPickingForOneBillEnabled(boolean enabled) {
        mTvOrderPickingForOneBill.setEnabled(enabled);
    }

    /**
     * Only one timer is held, so each start replaces and cancels the previous one.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void stopCountDownTask() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void startCountDownTask() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // With duration equal to interval the tick does nothing useful and onFinish fires once
        // after a minute; another minute needs another startCountDownTask call.
        mCountDownTimer = new CountDownTimer(ONE_MINUTE, ONE_MINUTE) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mPresenter != null) {
                    mPresenter.onCountDownTaskFinished();
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void openPickingOrderPage(PickingOrder pickingOrder) {
        Bundle bundle = new Bundle();
        // "isAllPicking" false marks single-order picking; the merged flow below sets it true with
        // a code list instead of one code.
        bundle.putBoolean("isAllPicking", false);
        bundle.putString("orderCode", pickingOrder.getOrderCode());
        JumpUtils.ToActivity("ORDER_PICKING", bundle);
    }


    @Override
    public void openCheckOrderPage(PickingOrder pickingOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", pickingOrder.getOrderCode());
        // The whole order travels serialized along with its code, so the check screen gets the
        // row's data as it was shown.
        bundle.putSerializable("pickingOrder", pickingOrder);
        JumpUtils.ToActivity("ORDER_CHECK", bundle);
    }

    @Override
    public void openCheckOrderPageAndModifyPeiSong(PickingOrder pickingOrder) {
            Bundle bundle = new Bundle();
        // Orders already fully picked open the check screen directly; any other order goes to
        // picking first; both carry "isModifyPeiSong" as "1".
        if (pickingOrder.isCompleteOrderPickingStatus()) { /*拣货完成的可以直接进入合单页面*/
            bundle.putString("orderCode", pickingOrder.getOrderCode());
            bundle.putString("isModifyPeiSong", "1");
            bundle.putSerializable("pickingOrder", pickingOrder);
            JumpUtils.ToActivity("ORDER_CHECK", bundle);
        } else {
            bundle.putBoolean("isAllPicking", false);
            bundle.putString("isModifyPeiSong", "1");
            bundle.putString("orderCode", pickingOrder.getOrderCode());
            JumpUtils.ToActivity("ORDER_PICKING", bundle);
        }
    }


    @Override
    public void openPickingOrderForOneBillPage(List<PickingOrder> selectedOrderList) {
        // Codes keep the order of the adapter's selection list, which is at most
        // MAX_SELECTED_ORDER_NUMBER long.
        ArrayList<String> orderCodeList = new ArrayList<>();
        for (PickingOrder pickingOrder : selectedOrderList) {
            orderCodeList.add(pickingOrder.getOrderCode());
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAllPicking", true);
        bundle.putStringArrayList("orderCodeList", orderCodeList);
        JumpUtils.ToActivity("ORDER_PICKING", bundle);
    }

    @Override
    public void notifyWaitingOrderPickingPageChanged() {
        if (mOnPickingOrderStatusChangedListener != null) {
            mOnPickingOrderStatusChangedListener.onChanged();
        }
    }

    @Override
    public void countDownRemainingTimeOneMinute() {
        // Takes one minute from each shown order, e.g. 300000 ms becomes 240000 ms; there is no
        // lower bound, so a value below 60000 goes negative.
        for (PickingOrder pickingOrder : mPickingOrderList) {
            pickingOrder.setRemainingTime(pickingOrder.getRemainingTime() - ONE_MINUTE);
        }
        // A full redraw is needed because every row's remaining time changed.
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderNumberOverLimitDialog() {
        DefaultBottomDialogTemplate template = new DefaultBottomDialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return PickingOrderListFragment.this.getString(R.string.receive_order_number_over_limit);
            }
        };
        // The confirm button only calls the navigation listener when one is set.
        template.setOnBtnConfirmClickListener(new DefaultBottomDialogTemplate.OnBtnConfirmClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                if (mOnNavigationListener != null) {
                    mOnNavigationListener.navigateToWaitingOrderPickingPage();
                }
            }
        });
        CommonDialog.newInstance(getActivity(), template).show();
    }

    @Override
    public void notifyOrderDataPageChanged() {
        // Other pages subscribed to OrderDataChangedMessage refresh their own data from this
        // broadcast.
        OrderDataChangedMessage message = new OrderDataChangedMessage();
        EventBus.getDefault().post(message);
    }


    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Assigned in initView; setCanLoadMore must not run before that.
     */
    protected OdySwipeRefreshLayout odySwipeRefreshLayout;

    @Override
    public void setCanLoadMore(boolean isCanLoadMore) {
        // The presenter turns push-to-load-more on or off, as when no further page remains.
        odySwipeRefreshLayout.setCanLoadMore(isCanLoadMore);
    }

    @Override
    public void notifyOrderListSizeChanged(int size) {
        if (mOnPickingOrderDataChangedListener != null) {
            mOnPickingOrderDataChangedListener.onChanged(size);
        }
    }

    @Override
    public void showConfirmPrintDialog(final PickingOrder pickingOrder) {
        // Same two-button pattern as the other confirm dialogs: left closes, right closes and
        // forwards the order to the presenter.
        DialogTemplate template = new DialogTemplate(getActivity()) {
            @Override
            public String getTitleText() {
                return PickingOrderListFragment.this.getString(R.string.title_confirm_print);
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
                    mPresenter.onBtnConfirmPrintClick(pickingOrder);
                }
            }
        });
        CommonDialog.newInstance(getActivity(), template).show();
    }

    @Override
    public void showCurrentDeviceCannotPrint() {
        // Goes through the base fragment's error display rather than a short toast.
        showErrorMessage(getString(R.string.current_device_cannot_print));
    }

    @Override
    public void showPrintComplete() {
        ToastUtils.showShort(getString(R.string.print_complete));
    }

    @Override
    public void rePickSuccess() {
        // After the success toast the page reloads so the re-pushed order shows its new state.
        ToastUtils.showShort("重新推送成功");
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    @Override
    public void setPrintAlreadySuccess() {
        // Print, delivery and sign-off success all reload the current page rather than edit a
        // single row.
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    @Override
    public void peiSongSuccess(PickingOrder pickingOrder) {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    @Override
    public void qianShouSuccess() {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    /**
     * 订单列表发生变化监听接口
     */
    private OnPickingOrderDataChangedListener mOnPickingOrderDataChangedListener;

    public void setOnPickingOrderDataChangedListener(OnPickingOrderDataChangedListener listener) {
        this.mOnPickingOrderDataChangedListener = listener;
    }

    /**
     * 页面跳转监听接口
     */
    private OnNavigationListener mOnNavigationListener;

    public void setOnNavigationListener(OnNavigationListener listener) {
        this.mOnNavigationListener = listener;
    }

    /**
     * 待揽件订单实施状态发生改变监听接口
     */
    private OnPickingOrderStatusChangedListener mOnPickingOrderStatusChangedListener;

    public void setOnPickingOrderStatusChangedListener(OnPickingOrderStatusChangedListener listener) {
        this.mOnPickingOrderStatusChangedListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Clearing the presenter turns late callbacks from the timer, dialogs and events into
            // no-ops.
            mPresenter = null;
        }
    }

    /**
     * Public so the host can force a reload of this page.
     */
    public void refreshCurrentPage() {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    /**
     * No thread mode is given, so greenrobot EventBus delivers on the posting thread whatever the
     * method name says.
     */
    @Subscribe
    public void onEventMainThread(OrderListChangedMessage message) {
        if (mPresenter != null) {
            mPresenter.onRefreshCurrentPage();
        }
    }

    private static final String KEY_IS_REFRESH = "ISREFRESH";

    /**
     * 配送失败后刷新表示
     *
     * @param message
     */
    @Subscribe
    public void onEventMainThread(DeliveryFailMessage message) {
        // The refresh happens only while the presenter exists; when the message asks for it, the
        // counter stored under "ISREFRESH" (default 0) goes up by one, e.g. 2 becomes 3, and the
        // page reloads whether or not the counter changed.
        if (mPresenter != null) {
            if (message.isRefresh()) {
                int isRefresh = (int) OdyApplication.getValueByKey(KEY_IS_REFRESH, 0);
                isRefresh++;
                OdyApplication.putValueByKey(KEY_IS_REFRESH, isRefresh);
            }
            mPresenter.onRefreshCurrentPage();
        }
    }
}
