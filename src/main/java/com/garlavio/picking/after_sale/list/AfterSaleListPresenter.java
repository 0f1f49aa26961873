/*
 * Loads a paged list of after-sale orders for the status and tab the view reports, and sends list
 * actions to the picking and print repositories. mRequestParam holds the paging state that the
 * methods share: onStart creates it and loads the first page, the two refresh paths reset it, and
 * load-more advances it before appending the next page. Because onStart creates mRequestParam, it
 * must run before any refresh or load-more call. Printing first asks for confirmation, then checks
 * for a printer, fetches the full order detail and passes that to the print repository. The
 * callbacks test mView before use, because onDestroy clears it while requests may still be
 * pending.
 */
package com.garlavio.picking.after_sale.list;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.utils.Preconditions;
import com.garlavio.picking.bean.AfterSaleData;
import com.garlavio.picking.bean.AfterSaleOrderDetail;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.PickingRepository;
import com.garlavio.picking.data.picking.request.AfterSaleOrderDetailRequestParam;
import com.garlavio.picking.data.picking.request.AfterSaleOrderListRequestParam;
import com.garlavio.picking.data.picking.request.VerifyAfterSaleOrderRequestParam;
import com.garlavio.picking.data.picking.result.AfterSaleOrderDetailResult;
import com.garlavio.picking.data.picking.result.AfterSaleOrderListResult;
import com.garlavio.picking.data.print.PrintRepository;

import java.util.List;

import okhttp3.Request;

/**
 * 售后单管理-售后单列表
 */
public class AfterSaleListPresenter implements AfterSaleListContract.Presenter {

    /**
     * Set to null by onDestroy, so a late callback drops its result instead of updating a
     * destroyed screen.
     */
    private AfterSaleListContract.View mView;
    private PickingRepository mRepository;
    private PrintRepository mPrintRepository;


    /**
     * Holds the status filter and the current page. Load-more changes it before the request is
     * sent, and the failure callbacks step it back.
     */
    private AfterSaleOrderListRequestParam mRequestParam;
    /**
     * Captured in onStart and sent with the total count, so the view updates the count of the tab
     * that started this load.
     */
    private int currentTabPosition;

    public AfterSaleListPresenter(AfterSaleListContract.View view) {
        mView = Preconditions.checkNotNull(view);
        mRepository = Injection.providePickingRepository();
        mPrintRepository = Injection.providePrintRepository();
    }

    private void loadAfterSaleData() {
        loadAfterSaleData(true);
    }

    /**
     * Replaces the shown list with the page in mRequestParam. When needLoading is false, neither
     * showLoading nor hideLoading is called, so the indicator calls stay paired.
     */
    private void loadAfterSaleData(boolean needLoading) {
        if (mView == null) return;
        if (needLoading) {
            mView.showLoading();
        }
        mRepository.loadAfterSaleList(mRequestParam, new ResultCallback<AfterSaleOrderListResult>() {

            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null && needLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(AfterSaleOrderListResult result) {
                if (mView != null) {
                    List<AfterSaleData> list = result.getAfterSaleDataList();
                    mView.setAfterSaleList(list);
                    // A page shorter than itemsPerPage is taken as the last one. For example, with
                    // 20 per page, 12 rows turn load-more off and exactly 20 rows leave it on.
                    if (list.size() < mRequestParam.getItemsPerPage()) {
                        mView.setCanLoadMore(false);
                    }else {
                        mView.setCanLoadMore(true);
                    }
                    // Only this full load reports the total, so appending more pages leaves the
                    // tab count as it is.
                    mView.notifyOrderListSizeChanged(currentTabPosition, result.getTotalNumber());
                }
            }
        });
    }

    private void loadMoreAfterSaleData() {
        loadMoreAfterSaleData(true);
    }

    /**
     * Appends the page already set by onPushLoadMoreData. Unlike the full load, it sends no total
     * count to the view.
     */
    private void loadMoreAfterSaleData(boolean needLoading) {
        if (mView == null) return;
        if (needLoading) {
            mView.showLoading();
        }
        mRepository.loadAfterSaleList(mRequestParam, new ResultCallback<AfterSaleOrderListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // The page goes back, so the next load-more asks for the failed page again.
                mRequestParam.setCurrentPage(mRequestParam.getCurrentPage() - 1);
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }

            @Override
            public void onFinish() {
                if (mView != null && needLoading) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A server-reported failure rolls the page back the same way as a network error,
                // so the next load-more asks for the same page again.
                mRequestParam.setCurrentPage(mRequestParam.getCurrentPage() - 1);
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(AfterSaleOrderListResult result) {
                if (mView != null) {
                    List<AfterSaleData> list = result.getAfterSaleDataList();
                    // Adds the rows to the shown list instead of replacing it. The same short-page
                    // rule then decides whether more can load.
                    mView.addAfterSaleList(list);
                    if (list.size() < mRequestParam.getItemsPerPage()) {
                        mView.setCanLoadMore(false);
                    }else {
                        mView.setCanLoadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        if (mView == null) return;
        // Status and tab are read from the view each time onStart runs, so a new start picks up
        // the tab the user is on now.
        int afterSaleStatus = mView.getCurrentAfterSaleStatus();
        currentTabPosition = mView.getCurrentTabPosition();

        // A new request object replaces any earlier one, and reset puts it on its first page
        // before the initial load.
        mRequestParam = AfterSaleOrderListRequestParam.newAllTypeInstance(afterSaleStatus);
        mRequestParam.reset();
        //加载数据
        loadAfterSaleData();
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            // Once mView is null, every later callback skips its view update.
            mView = null;
        }
    }

    @Override
    public void onBtnPrintClick(AfterSaleData afterSaleData) {
        if (mView != null) {
            mView.showConfirmPrintDialog(afterSaleData);
        }
    }

    @Override
    public void onBtnConfirmPrintClick(AfterSaleData afterSaleData) {
        // The detail is fetched only on a device that can print. Otherwise the user is told, and
        // no request is sent.
        if (mView != null) {
            if (mPrintRepository.isPrinter()) {
                // 加载售后单详情
                loadAfterSaleOrderDetail(afterSaleData);
            } else {
                // 提醒用户当前设备无法打印
                mView.showCurrentDeviceCannotPrint();
            }
        }
    }

    /**
     * Shows the loading indicator every time, and onFinish hides it. The print step runs only
     * after a successful response.
     */
    private void loadAfterSaleOrderDetail(final AfterSaleData data) {
        if (mView == null) return;
        mView.showLoading();
        AfterSaleOrderDetailRequestParam requestParam = new AfterSaleOrderDetailRequestParam();
            // The detail is requested by the after-sale code of the list row that was clicked.
            requestParam.setAfterSaleCode(data.getAfterSaleCode());
        mRepository.loadAfterSaleOrderDetail(requestParam, new ResultCallback<AfterSaleOrderDetailResult>() {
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
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(AfterSaleOrderDetailResult result) {
                if (mView != null) {
                    AfterSaleOrderDetail detail = result.getAfterSaleOrderDetail();
                    printAfterSaleOrder(detail);
                }
            }
        });
    }

    /**
     * Prints from the full detail, not from the list row. It is reached only from a successful
     * detail response while the view is still attached.
     */
    private void printAfterSaleOrder(AfterSaleOrderDetail afterSaleOrderDetail) {
        mPrintRepository.printAfterSaleOrder(afterSaleOrderDetail);
    }

    /**
     * Resets mRequestParam to the first page and reloads the list from there.
     */
    @Override
    public void onRefreshCurrentPage() {
        mRequestParam.reset();
        loadAfterSaleData();
    }

    @Override
    public void onPushLoadMoreData() {
        // The page advances before the request is sent; a failed load-more takes it back.
        mRequestParam.nextPage();
        loadMoreAfterSaleData();
    }

    @Override
    public void onPullRefreshData() {
        // Turns load-more back on first, since an earlier short page may have turned it off, and
        // then reloads from the first page.
        if (mView != null) {
            mView.setCanLoadMore(true);
        }
        mRequestParam.reset();
        loadAfterSaleData();
    }

    /**
     * Sends the rejection request. A transport-level success still fails unless the body code is
     * "0".
     */
    @Override
    public void verifyAfterSaleNotPass(VerifyAfterSaleOrderRequestParam mVerifyAfterSaleOrderRequestParam) {
        mView.showLoading();
        mRepository.verifyAfterSaleNotPassOrder(mVerifyAfterSaleOrderRequestParam, new ResultCallback<BaseRequestBean>() {

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.hideLoading();
                }
            }


            @Override
            public void onFailed(String code, String message) {
                if (mView != null) {
                    mView.showErrorMessage(message);
                }
            }

            @Override
            public void onResponse(BaseRequestBean result) {
                if (mView == null) return;
                // Code "0" counts as success and passes the server message to notPassSuccess. Any
                // other code shows that message as an error.
                if (result.code.equals("0")) {
                    mView.notPassSuccess(result.message);
                } else {
                    mView.showErrorMessage(result.message);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                if (mView != null) {
                    mView.showNetWorkError();
                }
            }
        });
    }
}
