package com.garlavio.p2p.RefoundList;

import com.garlavio.p2p.base.BaseView;

/**
 * The refund list screen: pages of orders that can ask for after-sale, pages of after-sale
 * requests, or a failed load.
 */
public interface AfterSaleListView extends BaseView {

    void canAftersaleList(OrderListBean bean);

    void aftersaleLIst(AfterSaleBean bean);

    void onError();
}
