/*
 * Callbacks that receive each fetched home-page payload. showLoading and hideLoading come through
 * BaseView.
 */
package com.garlavio.p2p;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.entity.MerchantDetailBean;
import com.garlavio.p2p.message.MessageCenterBean;

public interface HomePageView extends BaseView {
    void getSummary(SummaryBean.Data data);

    void getUserinfo(MerchantDetailBean.DataBean userInfo);

    void getSignList(SigninListBean.Data data);

    /**
     * Receives only the amount string taken from the sign response.
     */
    void doSign(String amount);

    void initMsgCount(MessageCenterBean.Data data);

    Context getContext();
}
