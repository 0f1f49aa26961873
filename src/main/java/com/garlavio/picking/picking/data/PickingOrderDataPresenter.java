/*
 * Loads picking-order data for a date range chosen by the view and hands it back to that view.
 * onStart reads the range type, builds a fresh request parameter and fires the first load. Refresh
 * and pull-refresh reset that same parameter and reload. Load-more advances its page and appends.
 * Every load goes through the repository with a callback that touches the view only while it is
 * still attached, and onDestroy detaches it. onStart must run before the other entry points,
 * because it is where mRequestParam is created.
 */
package com.garlavio.picking.picking.data;

import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.PickingOrderDateDataRequestParam;
import com.garlavio.picking.data.picking.result.PickingOrderDataResult;

import okhttp3.Request;

public class PickingOrderDataPresenter implements PickingOrderDataContract.Presenter {

    private PickingOrderDataContract.View mView;
    private PickingRepository mRepository;
    /**
     * Shared by every load, both full and load-more. It carries the chosen range and the current
     * page, and it is replaced only in onStart.
     */
    private PickingOrderDateDataRequestParam mRequestParam;

    public PickingOrderDataPresenter(PickingOrderDataContract.View mView) {
        this.mView = Preconditions.checkNotNull(mView);
        this.mRepository = Injection.providePickingRepository();
    }

    @Override
    public void onStart() {
        if (mView == null)return;
        int orderType = mView.getCurrentDateRangeType();
        mRequestParam = new PickingOrderDateDataRequestParam();
        // Only 2 and 3 pick a wider range. Any other value, such as 0 or 4, takes the same path as
        // 1 and loads today's data.
        switch (orderType) {
            case 1:
                loadTodayData();//今日
                break;
            case 2:
                loadThisWeekData();//本周
                break;
            case 3:
                loadThisMonthData();//本月
                break;
            default:
                loadTodayData();//默认为今日
                break;

        }

    }

    private void loadThisMonthData() {
        if (mView != null) {
            // The title is set before the request is sent, so it shows even when the load later
            // fails.
            mView.setDateTitleIsThisMonth();
        }
        mRequestParam.setDateRangeTypeThisMonth();
        loadData();
    }

    private void loadThisWeekData() {
        if (mView != null) {
            mView.setDateTitleIsThisWeek();
        }
        mRequestParam.setDateRangeTypeThisWeek();
        loadData();
    }

    private void loadTodayData() {
        if (mView != null) {
            mView.setDateTitleIsToday();
        }
        mRequestParam.setDateRangeTypeToday();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Clearing the view turns every callback that arrives later into a no-op, since each one
        // checks mView before using it.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void onRefreshCurrentPage() {
        // The param is reset first. loadData then replaces the shown list instead of appending to
        // it.
        mRequestParam.reset();
        loadData();
    }

    private void loadData() {
        if (mView != null) {
            mView.showLoading();
        }
        // Unlike loadMoreData, failures here leave the page untouched, because a full load never
        // advanced it.
        mRepository.loadPickingOrderData(mRequestParam, new ResultCallback<PickingOrderDataResult>() {
            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String severMessage) {
                if (mView != null) {
                    mView.showErrorMessage(severMessage);
                }
            }

            @Override
            public void onResponse(PickingOrderDataResult result) {
                if (mView != null) {
                    // Replaces the whole list; load-more uses addPickingOrderData instead.
                    mView.setPickingOrderData(result.getPickingOrderData());
                }
            }
        });
    }


    /**
     * The page is advanced before the request, so the request asks for the next page. A failed
     * load steps it back, so the next load-more asks for the same page again.
     */
    @Override
    public void onPushLoadMoreData() {
        mRequestParam.nextPage();
        loadMoreData();
    }


    /**
     * Same callbacks as loadData, except onResponse appends with addPickingOrderData instead of
     * replacing, and a failure steps the page back.
     */
    private void loadMoreData() {
        if (mView != null) {
            mView.showLoading();
        }
        mRepository.loadPickingOrderData(mRequestParam, new ResultCallback<PickingOrderDataResult>() {
            @Override
            public void onError(Request request, Exception e) {
                mRequestParam.previousPage();
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String errorCode, String severMessage) {
                mRequestParam.previousPage();
                if (mView != null) {
                    mView.showErrorMessage(severMessage);
                }
            }

            @Override
            public void onResponse(PickingOrderDataResult result) {
                if (mView != null) {
                    mView.addPickingOrderData(result.getPickingOrderData());
                }
            }
        });
    }


    @Override
    public void onPullRefreshData() {
        // Same path as onRefreshCurrentPage: reset the shared param, then replace the list.
        mRequestParam.reset();
        loadData();
    }
}
