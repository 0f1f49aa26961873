/*
 * Shows the user's gift cards in a list that is fetched again from the server each time the
 * fragment resumes, for the tab chosen by isTurnover. initView reads the tab from the arguments
 * and finds the views, and doBusiness then needs those views to attach the adapter and its click
 * listener. getGiftCardList posts the login token and the tab, then merges the returned lists into
 * the adapter or shows the empty view instead.
 */
package com.garlavio.p2p.check.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.recycleviewutils.RecycleUtils;
import com.garlavio.p2p.utils.JumpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 礼品卡 GiftCardFragment
 */

public class GiftCardFragment extends BaseFragment {
    RecyclerView recycler_list;
    GiftCardAdapter adapter;
    /**
     * Tab selector shared by the request and the click handler; it stays 0 unless setIsTurnover or
     * the arguments change it.
     */
    public int isTurnover = 0;
    RelativeLayout rl_no_content;

    /**
     * Returns this for chaining. The value is read by each request and click, e.g. 0 is sent as
     * "0". It is kept in the arguments too, so a fragment the system recreates keeps its tab.
     */
    public GiftCardFragment setIsTurnover(int isTurnover) {
        this.isTurnover = isTurnover;
        Bundle arguments = new Bundle();
        arguments.putInt("isTurnover", isTurnover);
        setArguments(arguments);
        return this;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_giftcard;
    }

    @Override
    public void initView(View view) {
        // Without arguments the field keeps its current value, so a fragment built without
        // setIsTurnover uses 0.
        if (getArguments() != null) {
            isTurnover = getArguments().getInt("isTurnover");
        }
        recycler_list = (RecyclerView) view.findViewById(R.id.recycler_list);
        rl_no_content = (RelativeLayout) view.findViewById(R.id.rl_no_content);
    }

    @Override
    public void doBusiness(Context mContext) {
        recycler_list.setLayoutManager(RecycleUtils.getLayoutManager(getContext()));
        // Starts with no data; rows only appear once getGiftCardList gets a non-empty response.
        adapter = new GiftCardAdapter(getContext(), null);
        recycler_list.setAdapter(adapter);
        adapter.setListener(new GiftCardAdapter.ItemClick() {
            @Override
            public void onItemClickListener(String giftCardId) {
                // Only tab 0 opens the consumer screen; on any other tab item clicks do nothing.
                if (isTurnover == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("giftCardId", giftCardId);
                    JumpUtils.ToActivity("giftcardconsumer", bundle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the list is requested again whenever the fragment returns to the
        // foreground, for example after the consumer screen closes.
        getGiftCardList();
    }

    public void getGiftCardList() {
        Map<String, String> map = new HashMap<>();
        // The stored login token is read with a null default, so the map can carry a null "ut".
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        map.put("isTurnover", "" + isTurnover);
        OkHttpManager.postAsyn(Constants.GIFT_CARD_LIST, new OkHttpManager.ResultCallback<GiftCardBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GiftCardBean response) {
                // A null body or data leaves the previous rows and visibility as they were.
                if (null == response || null == response.data) {
                    return;
                }
                // Lists are joined in a fixed order: giftCardList, usedList, expiredList, then
                // inactiveGiftCardList. For example, 2 cards in giftCardList and 1 in expiredList
                // give 3 rows, with the expired card last.
                List<GiftCardBean.DataBean.GiftCardListBean> data = new ArrayList<>();
                if (response.data.giftCardList != null && response.data.giftCardList.size() > 0) {
                    data.addAll(response.data.giftCardList);
                }
                if (response.data.usedList != null && response.data.usedList.size() > 0) {
                    data.addAll(response.data.usedList);
                }
                if (response.data.expiredList != null && response.data.expiredList.size() > 0) {
                    data.addAll(response.data.expiredList);
                }
                if (response.data.inactiveGiftCardList != null && response.data.inactiveGiftCardList.size() > 0) {
                    data.addAll(response.data.inactiveGiftCardList);
                }
                // When all four lists are empty the recycler is hidden, but the adapter keeps
                // whatever rows it had before.
                if (data.size() > 0) {
                    recycler_list.setVisibility(View.VISIBLE);
                    rl_no_content.setVisibility(View.GONE);
                    for (int i = 0; i < data.size(); i++) {
                        // isOpen is set to 0 on every merged item before the adapter receives the
                        // list.
                        data.get(i).isOpen = 0;
                    }
                    adapter.setDatas(data);
                } else {
                    rl_no_content.setVisibility(View.VISIBLE);
                    recycler_list.setVisibility(View.GONE);
                }
            }
        }, map);
    }

    @Override
    public void initPresenter() {

    }
}
