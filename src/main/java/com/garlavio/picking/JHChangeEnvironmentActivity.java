/*
 * Extends the base environment-switching screen and additionally shows the current session id,
 * prefixed with a device-number label, in an extra text view.
 */
package com.garlavio.picking;

import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.ChangeEnvironmentActivity;

public class JHChangeEnvironmentActivity extends ChangeEnvironmentActivity{

    private TextView mTvSerial;

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_change_environment;
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        mTvSerial = (TextView) findViewById(R.id.tv_serial);
        mTvSerial.setText("设备号：" + OdyApplication.getSessionId());
    }

}
