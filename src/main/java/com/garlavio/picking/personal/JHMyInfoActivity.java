/*
 * Shows the signed-in user's phone and store name. initView sets the header and binds the two
 * labels, and doBusiness fills them from OdyApplication.getUser_2().
 */
package com.garlavio.picking.personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.picking.R;

public class JHMyInfoActivity extends BaseActivity {

    private TextView mTvPhoneNumber;
    private TextView mTvMerchant;

    @Override
    public void initPresenter() {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_my_info;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(getString(R.string.personal_info_title));
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        mTvMerchant = (TextView) findViewById(R.id.tv_merchant);
    }

    @Override
    public void doBusiness(Context context) {
        setUserInfo();

    }

    private void setUserInfo() {
        // Expects OdyApplication to already hold a user; its phone and store name are copied as
        // they are into the two labels.
        User user_2 = OdyApplication.getUser_2();
        mTvPhoneNumber.setText(user_2.getPhone());
        mTvMerchant.setText(user_2.getStoreName());
    }

    @Override
    public void resume() {

    }
}
