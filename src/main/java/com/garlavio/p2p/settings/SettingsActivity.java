package com.garlavio.p2p.settings;

import android.content.Context;
import android.view.View;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings screen (its layout holds rl_aboutus and tv_logout): the about-us entry and logging out. Logout asks for a confirming tap on a
 * popup, unbinds the device from push and logs out on the backend and locally, then the app goes
 * back to the login screen (EventMessage 1012).
 */
public abstract class SettingsActivity extends BaseActivity implements SettingsView, View.OnClickListener {

    protected SettingsPresenterImpl mPresenter;
    private SelectMoreMenu mLogoutMenu;

    @Override
    public void initView(View view) {
        getHeader().setTitle(R.string.settings_title);
        view.findViewById(R.id.rl_aboutus).setOnClickListener(this);
        view.findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new SettingsPresenterImpl(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_logout) {
            mLogoutMenu = new SelectMoreMenu(this);
            mLogoutMenu.setClickSelectListener(new SelectMoreMenu.clickSelectMenuListener() {
                @Override
                public void clickHome() {
                    mPresenter.unbindGuid(OdyApplication.getLoginUt());
                    mPresenter.exitAccount();
                }
            });
            mLogoutMenu.showAsDropDown(v);
        }
    }

    @Override
    public void closePopwindow() {
        if (mLogoutMenu != null) {
            mLogoutMenu.dismiss();
        }
    }

    /**
     * Logged out: the main screen goes back to login.
     */
    @Override
    public void finishActivity() {
        EventMessage message = new EventMessage();
        message.flag = 1012;
        EventBus.getDefault().post(message);
        finish();
    }
}
