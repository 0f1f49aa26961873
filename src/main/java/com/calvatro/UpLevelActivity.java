/*
 * Upgrade screen built on BaseActivity: initView fills the title and texts from intent extras
 * (appName, versionName, packageSize, describe), and the update button passes the obtainUrl extra
 * to LevelPlanDialog, which downloads the package. The screen has no presenter and no startup
 * work, so everything it shows must come in the opening intent.
 */
package com.calvatro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvatro.downloadview.LevelPlanDialog;
import com.calvatro.uplevel.R;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.PreventDoubleClickListener;

/**
 * The upgrade screen (route "uplevel"): shows the new version's name, size and notes; 立即更新
 * downloads and installs it through LevelPlanDialog.
 */
public class UpLevelActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_up_level;
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle(R.string.up_title);
        ((TextView) view.findViewById(R.id.tv_up_app_name)).setText(getIntent().getStringExtra("appName"));
        ((TextView) view.findViewById(R.id.tv_up_version)).setText(getString(R.string.up_version,
                getIntent().getStringExtra("versionName"), getIntent().getStringExtra("packageSize")));
        ((TextView) view.findViewById(R.id.tv_up_describe)).setText(getIntent().getStringExtra("describe"));
        // PreventDoubleClickListener ignores a second tap within one second, so a fast double tap
        // does not open two dialogs and start two downloads.
        view.findViewById(R.id.tv_up_now).setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                LevelPlanDialog dialog = new LevelPlanDialog(UpLevelActivity.this, getIntent().getStringExtra("obtainUrl"));
                // The callback is set before show and startDownload, so it is already in place
                // when the download begins.
                dialog.setCallback(new LevelPlanDialog.ProgressCallBack() {
                    @Override
                    public void killAll() {
                        // Closes the upgrade screen when the dialog calls killAll.
                        finish();
                    }
                });
                dialog.show();
                dialog.startDownload();
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
