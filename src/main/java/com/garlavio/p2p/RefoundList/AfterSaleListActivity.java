/*
 * Shows two paged lists in one RecyclerView, switched by two tabs: type 1 loads through the
 * presenter's canAfterSaleList and type 2 through aftersaleList. Tab clicks, pull-to-refresh,
 * push-to-load-more and resume set or advance pageNo and request a page. The presenter answers
 * through canAftersaleList, aftersaleLIst or onError, which stop the refresh and load-more
 * indicators, record the total on page 1, toggle the empty view and pass rows to the one shared
 * adapter. The fields type, pageNo and the two totals are shared state, so a tab switch resets
 * them before its first request.
 */
package com.garlavio.p2p.RefoundList;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.myhomepager.R;
import com.garlavio.p2p.utils.MessageUtil;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;
import com.garlavio.p2p.views.swiprefreshview.OnPullRefreshListener;
import com.garlavio.p2p.views.swiprefreshview.OnPushLoadMoreListener;

public class AfterSaleListActivity extends BaseActivity implements View.OnClickListener, AfterSaleListView {
    protected AfterSaleListpresenter afterSaleListpresenter;
    protected RelativeLayout rl_can, rl_ing, ll_empty;
    protected RecyclerView rv_aftersale;
    protected View line_ing, line_can;
    protected TextView tv_can, tv_ing;
    /**
     * pageNo is 1-based and counts pages of the current tab; type is 1 or 2 and picks both the
     * presenter call and the adapter list used.
     */
    protected int pageNo = 1, type = 1;
    protected OdySwipeRefreshLayout swipeLayout;
    /**
     * Total for type 1, read only from a page-1 response; load more compares the adapter's item
     * count against it.
     */
    protected int CAN_AFTERSALE_SIZE;
    /**
     * Total for type 2, kept the same way as CAN_AFTERSALE_SIZE but filled from the response's
     * getTotal().
     */
    protected int AFTERSALE_LIST_SIZE = 0;
    protected AfterSaleListAdapter afterSaleAdapter;

    @Override
    public void initPresenter() {
        afterSaleListpresenter = new AfterSaleListPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle("售后服务");
        getHeader().setRightImageResource(R.drawable.ico_more);
        getHeader().getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               MessageUtil.setMegScan(getContext(),getHeader().getRightImageButton());
            }
        });
        rl_can = (RelativeLayout) findViewById(R.id.rl_can);
        rl_ing = (RelativeLayout) findViewById(R.id.rl_ing);
        tv_can = (TextView) findViewById(R.id.tv_can);
        tv_ing = (TextView) findViewById(R.id.tv_ing);
        line_ing = findViewById(R.id.line_ing);
        line_can = findViewById(R.id.line_can);
        ll_empty = (RelativeLayout) findViewById(R.id.ll_empty);
        swipeLayout = (OdySwipeRefreshLayout) findViewById(R.id.swipeLayout);
        rv_aftersale = (RecyclerView) findViewById(R.id.rv_aftersale);
        swipeLayout.setHeaderViewBackgroundColor(0xFFFFFF);
        swipeLayout.setTargetScrollWithLayout(true);
        swipeLayout.setOdyDefaultView(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_aftersale.setLayoutManager(manager);
        afterSaleAdapter = new AfterSaleListAdapter(this);
        rv_aftersale.setAdapter(afterSaleAdapter);
        rl_can.setOnClickListener(this);
        rl_ing.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        swipeLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears only the current tab's rows, so the page-1
                // response re-reads the total and refills from empty.
                pageNo = 1;
                if (type == 1) {
                    afterSaleAdapter.clearOrderList();
                    afterSaleListpresenter.canAfterSaleList(pageNo);
                } else {
                    afterSaleAdapter.clearAftersaleList();
                    afterSaleListpresenter.aftersaleList(pageNo,"");
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


        swipeLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (type == 1) {
                    // Example: total 25 and 20 rows shown, so pageNo goes from 2 to 3 and the next
                    // page is requested; once 25 rows are shown the else branch runs. While the
                    // total is still 0, before page 1 answers, this also ends in the else branch.
                    if (afterSaleAdapter.getItemCount() < CAN_AFTERSALE_SIZE) {
                        pageNo++;
                        afterSaleListpresenter.canAfterSaleList(pageNo);
                    } else {
                        // No request is sent on this path, so the load-more indicator is stopped
                        // here; no callback would stop it.
                        swipeLayout.setLoadMore(false);
                        ToastUtils.showToast("没有更多");
                    }
                } else {
                    if (afterSaleAdapter.getItemCount() < AFTERSALE_LIST_SIZE) {
                        pageNo++;
                        afterSaleListpresenter.aftersaleList(pageNo,"");
                    } else {
                        swipeLayout.setLoadMore(false);
                        ToastUtils.showToast("没有更多");
                    }
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    @Override
    public void resume() {
        // Only the type 1 tab is reloaded from page 1 on resume; when type is 2 the rows already
        // shown are kept and nothing is requested.
        if (type == 1) {
            afterSaleAdapter.clearOrderList();
            afterSaleAdapter.setItemType(1);
            pageNo = 1;
            afterSaleListpresenter.canAfterSaleList(pageNo);
        }
    }


    @Override
    public void onClick(View v) {
        // A tab switch clears both adapter lists and zeroes the new tab's total, so stale rows or
        // counts from the other tab cannot leak into the paging check.
        if (v.getId() == R.id.rl_can) {
            tv_can.setTextColor(getResources().getColor(R.color.theme_color));
            line_can.setVisibility(View.VISIBLE);
            tv_ing.setTextColor(getResources().getColor(R.color.textColor3));
            line_ing.setVisibility(View.GONE);
            type = 1;
            afterSaleAdapter.clearAftersaleList();
            afterSaleAdapter.clearOrderList();
            afterSaleAdapter.setItemType(1);
            pageNo = 1;
            CAN_AFTERSALE_SIZE = 0;
            afterSaleListpresenter.canAfterSaleList(pageNo);
        } else if (v.getId() == R.id.rl_ing) {
            tv_can.setTextColor(getResources().getColor(R.color.textColor3));
            line_can.setVisibility(View.GONE);
            tv_ing.setTextColor(getResources().getColor(R.color.theme_color));
            line_ing.setVisibility(View.VISIBLE);
            type = 2;
            afterSaleAdapter.clearOrderList();
            afterSaleAdapter.clearAftersaleList();
            afterSaleAdapter.setItemType(2);
            pageNo=1;
            AFTERSALE_LIST_SIZE=0;
            afterSaleListpresenter.aftersaleList(pageNo,"");
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void canAftersaleList(OrderListBean bean) {
        // Both indicators are stopped on every response, since the same callback serves refresh,
        // load more, tab switch and resume.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadMore(false);
        if (bean != null && bean.data != null) {
            // The total and the empty-view choice come only from page 1; later pages leave them as
            // they are, relying on the shared pageNo still matching the request.
            if (pageNo == 1) {
                CAN_AFTERSALE_SIZE = bean.data.totalCount;
                if (CAN_AFTERSALE_SIZE == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }
            }

            // A null or empty page leaves the adapter untouched, so rows already shown stay on
            // screen.
            if (bean.data.orderList != null && bean.data.orderList.size() > 0) {
                afterSaleAdapter.setOrderList(bean.data.orderList);
            }
        }
    }

    @Override
    public void aftersaleLIst(AfterSaleBean bean) {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadMore(false);
        if (bean != null && bean.getData() != null) {
            if (pageNo == 1) {
                // A total of 0 hides the swipe layout and shows the empty view; any other value
                // restores the list.
                AFTERSALE_LIST_SIZE = bean.getData().getTotal();
                if (AFTERSALE_LIST_SIZE == 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }
            }

            // Rows reach the adapter only when the page holds at least one refund entry.
            if (bean.getData().getOrderRefundVOs() != null && bean.getData().getOrderRefundVOs().size() > 0) {
                afterSaleAdapter.setAfterSaleList(bean.getData().getOrderRefundVOs());
            }
        }
    }

    /**
     * Any failure stops both indicators and swaps the list for the empty view, whatever the page
     * number or rows already loaded.
     */
    @Override
    public void onError() {
            swipeLayout.setRefreshing(false);
            swipeLayout.setLoadMore(false);
            ll_empty.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.GONE);
    }
}
