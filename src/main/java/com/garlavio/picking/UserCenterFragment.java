/*
 * Builds the user-centre screen: initView finds the title bar and four menu rows and hides the
 * store and message rows, doBusiness sets the title and makes this fragment the click handler, and
 * onClick opens a page by its route name. doBusiness uses the views found in initView, so it needs
 * initView to have run first.
 */
package com.garlavio.picking;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.TopTitleView;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLinMydata;
    private TopTitleView mTitleUserCenter;
    private LinearLayout mLinMyStore;
    private LinearLayout mLinMyMessage;
    private LinearLayout mLinSetting;

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView(View view) {
        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.fragment_user_center_title);
        mLinMydata = (LinearLayout) view.findViewById(R.id.fragment_user_center_my_data);
        mLinMyStore = (LinearLayout) view.findViewById(R.id.fragment_user_center_my_store);
        mLinMyMessage = (LinearLayout) view.findViewById(R.id.fragment_user_center_my_message);
        mLinSetting = (LinearLayout) view.findViewById(R.id.fragment_user_center_setting);

        // 隐藏 我的店铺， 我的消息
        mLinMyStore.setVisibility(View.GONE);
        mLinMyMessage.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness(Context mContext) {

        mTitleUserCenter.hideGoBackButton();
        mTitleUserCenter.setTitle(R.string.my);

        mLinMydata.setOnClickListener(this);
        // Listeners are attached to the hidden rows as well, so those rows respond if they are
        // made visible again.
        mLinMyStore.setOnClickListener(this);
        mLinMyMessage.setOnClickListener(this);
        mLinSetting.setOnClickListener(this);

    }

    @Override
    public int bindLayout() {
        // This layout must contain the five ids looked up in initView.
        return R.layout.fragment_user_center;
    }

    @Override
    public void onClick(View v) {

        // Only the message row goes through jump and its login check; the other rows open their
        // route directly.
        switch (v.getId()) {
            case R.id.fragment_user_center_my_data:
                JumpUtils.ToActivity("MY_INFO");
                break;

            case R.id.fragment_user_center_my_store:
                JumpUtils.ToActivity("my_store");
                break;
            case R.id.fragment_user_center_my_message:
                jump("setting");
                break;
            case R.id.fragment_user_center_setting:
                JumpUtils.ToActivity("setting");
                break;
        }
    }

    /**
     * 跳转各个用户中心页面， 先判断是否登录
     * 已登录进行跳转， 未登录到登录页面
     */
    public void jump(String target) {
        if (OdyApplication.isLogin()) {
            JumpUtils.ToActivity(target);
        } else {
            JumpUtils.ToActivity("login");
        }
    }
}
