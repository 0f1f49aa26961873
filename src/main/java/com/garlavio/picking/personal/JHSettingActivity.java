/*
 * Extends the shared settings screen with its own layout, a version-update row and an about-us
 * route. Tapping the update row posts the current version and package name to the upgrade
 * endpoint. A response with data goes to Upgrade, which either opens the upgrade screen with the
 * release details or says the app is current. Clicks other than about-us go on to the parent's
 * handler.
 */
package com.garlavio.picking.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvatro.UpGradeBean;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.settings.SettingsActivity;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.picking.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class JHSettingActivity extends SettingsActivity {

    protected RelativeLayout mRlVersionUpdate;

    @Override
    public int bindLayout() {
        return R.layout.activity_jh_settings;
    }

    @Override
    public void initView(View view) {
        // Calls super first so the parent's setup runs, then binds the update row from the
        // inflated view.
        super.initView(view);
        mRlVersionUpdate=(RelativeLayout)view.findViewById(R.id.rl_version_update);

        mRlVersionUpdate.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View view) {
                getUpgrade(OdySysEnv.getVersion(),getPackageName());
            }
        });
    }
    /**
     * 获取升级信息
     */
    public void getUpgrade(String viersionCode, String uniqueCode) {
        Map<String, String> params = new HashMap<>();
        params.put("versionCode", viersionCode);//app版本
        params.put("uniqueCode", uniqueCode);//平台编码（包名）
        params.put("useCache", "false");
        OkHttpManager.postAsyn(Constants.APP_UPGRADE, new OkHttpManager.ResultCallback<UpGradeBean>() {
            @Override
            public void onResponse(UpGradeBean response) {
                // Only a response carrying data reaches Upgrade; a network error shows a failure
                // toast.
                if (response != null && response.getData() != null) {
                    Upgrade(response.getData());
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("检查更新失败");
            }
        }, params);
    }
    public void Upgrade(UpGradeBean.DataBean bean) {
        // updateFlag 1 with an obtain URL opens the "uplevel" screen with the release details, and
        // flag 1 with an empty URL does nothing. Any other flag reports the app as current.
        // versionCode is turned into a string, so 25 becomes "25".
        if (bean.getUpdateFlag() == 1) {
            if (!TextUtils.isEmpty(bean.getObtainUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("appName", bean.getAppName());
                bundle.putString("describe", bean.getDescribe());
                bundle.putString("obtainUrl", bean.getObtainUrl());
                bundle.putString("versionName", bean.getVersionName());
                bundle.putString("versionCode", bean.getVersionCode() + "");
                bundle.putString("packageSize", bean.getPackageSize());
                bundle.putInt("type", bean.getUpdateType());
                JumpUtils.ToActivity("uplevel", bundle);
            }
        } else {
            ToastUtils.showShort("已经是最新版本");
        }
    }
    @Override
    public void onClick(View v) {
        // The about-us row is handled here; every other id goes to SettingsActivity's handler.
        if(v.getId()==R.id.rl_aboutus){
            JumpUtils.ToActivity("ABOUT_US");
        }else {
            super.onClick(v);
        }

    }
}
