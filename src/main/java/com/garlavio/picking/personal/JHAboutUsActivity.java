/*
 * Shows the about-us screen. initView sets the header title and binds the views, and doBusiness
 * writes OdyApplication.VERSION_NAME into the version label that initView bound. Only that label
 * gets content; the scan image and main layout are looked up but not changed here.
 */
package com.garlavio.picking.personal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.picking.R;

public class JHAboutUsActivity extends BaseActivity {
    private LinearLayout mLayAboutMain;
    private ImageView mIvAboutScan;
    private TextView mTvAppVersion;

    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_about_us;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(R.string.about_us);
        mIvAboutScan = (ImageView) findViewById(R.id.iv_about_scan);
        mTvAppVersion = (TextView) findViewById(R.id.tv_app_version);
        mLayAboutMain = (LinearLayout) findViewById(R.id.lay_about_main);
    }

    @Override
    public void doBusiness(Context context) {
        mTvAppVersion.setText(OdyApplication.VERSION_NAME);
    }

    @Override
    public void resume() {

    }
}
