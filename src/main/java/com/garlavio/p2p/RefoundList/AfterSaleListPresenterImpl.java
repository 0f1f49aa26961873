/*
 * Presenter that fetches the refund screen's two lists from the backend and passes each parsed
 * reply to AfterSaleListView. Both requests build their ut, pageNo and pageSize parameters with
 * pageParams and show the loading dialog before posting. They also share the inner Callback, so
 * loading is hidden when the request finishes and any error or failure reaches the view's onError.
 */
package com.garlavio.p2p.RefoundList;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Pages of ten: completed orders (order status 4) from OEDER_LIST, after-sale requests from
 * AFTERSALELIST. A failed load shows its message and the empty view.
 */
public class AfterSaleListPresenterImpl implements AfterSaleListpresenter {

    private static final String PAGE_SIZE = "10";
    private static final String ORDER_STATUS_COMPLETED = "4";

    private final AfterSaleListView mView;

    public AfterSaleListPresenterImpl(AfterSaleListView view) {
        mView = view;
    }

    @Override
    public void canAfterSaleList(int pageNo) {
        // Example: pageNo 2 sends ut, pageNo "2", pageSize "10" and orderStatus "4", asking for
        // completed orders 11 to 20.
        Map<String, String> map = pageParams(pageNo);
        map.put("orderStatus", ORDER_STATUS_COMPLETED);
        mView.showLoading();
        OkHttpManager.postAsyn(Constants.OEDER_LIST, new Callback<OrderListBean>() {
            @Override
            public void onResponse(OrderListBean response) {
                mView.canAftersaleList(response);
            }
        }, map);
    }

    @Override
    public void aftersaleList(int pageNo, String orderCode) {
        Map<String, String> map = pageParams(pageNo);
        // Put in as given, even when empty; an empty code asks for the requests of all orders.
        map.put("orderCode", orderCode);
        mView.showLoading();
        OkHttpManager.postAsyn(Constants.AFTERSALELIST, new Callback<AfterSaleBean>() {
            @Override
            public void onResponse(AfterSaleBean response) {
                mView.aftersaleLIst(response);
            }
        }, map);
    }

    private Map<String, String> pageParams(int pageNo) {
        Map<String, String> map = new HashMap<>();
        // Sends an empty ut when none is stored, because the stored value defaults to "".
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", PAGE_SIZE);
        return map;
    }

    /**
     * A non-static inner class, so each callback reaches this presenter's mView; the subclasses
     * only supply onResponse.
     */
    private abstract class Callback<T> extends OkHttpManager.ResultCallback<T> {
        @Override
        public void onFinish() {
            mView.hideLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            mView.onError();
        }

        @Override
        public void onFailed(String code, String message) {
            // A failed reply shows its message as a toast and also shows the error view, while a
            // transport error (onError) only shows the error view.
            mView.showErrorMessage(message);
            mView.onError();
        }
    }
}
