/*
 * Debug screen that lists environments built from four parallel string-array resources and lets
 * the user pick one. initView loads the arrays through initData and builds one Environment per
 * name. It marks each entry whose base URL matches OdyApplication's current environment, then
 * hands the list to an EnvironmentListAdapter. Tapping an entry stores it as the current
 * environment, shows a toast and finishes the screen.
 */
package com.garlavio.p2p.debug;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeEnvironmentActivity extends BaseActivity {

    protected List<Environment> mEnvironmentList;
    protected RecyclerView mRecyclerView;

    protected String[] names;
    protected String[] baseUrls;
    protected String[] h5Urls;
    protected String[] companyIds;

    @Override
    public int bindLayout() {
        return R.layout.activity_change_environment;
    }

    @Override
    public void initView(View view) {
        getHeader().setTitle("设置环境");
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Must run before the loop below, which reads the four arrays this call fills.
        initData();

        mEnvironmentList = new ArrayList<>();
        Environment currentEnvironment = OdyApplication.getCurrentEnvironment();
        // Reads all four arrays by the same index up to names.length, so the resources must line
        // up entry for entry; any array shorter than names throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < names.length; i++) {
            Environment environment = new Environment();
            environment.setName(names[i]);
            environment.setBaseUrl(baseUrls[i]);
            environment.setH5Url(h5Urls[i]);
            environment.setCompanyId(companyIds[i]);
            // Selection compares base URLs only: if the current base URL is X, every entry whose
            // base URL equals X is marked, whatever its name or company id.
            if (environment.getBaseUrl().equals(currentEnvironment.getBaseUrl())) {
                environment.setSelected(true);
            } else {
                environment.setSelected(false);
            }
            mEnvironmentList.add(environment);
        }
        EnvironmentListAdapter adapter = new EnvironmentListAdapter(mContext, mEnvironmentList);
        adapter.setOnEnvironmentClickListener(new EnvironmentListAdapter.OnEnvironmentClickListener() {
            @Override
            public void onClick(Environment environment) {
                OdyApplication.setCurrentEnvironment(environment);
                ToastUtils.showShort("设置成功");
                finishActivity();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void resume() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void destroy() {

    }

    /**
     * Fills the four arrays from resources; index i in each array describes the same environment.
     */
    protected void initData() {
        names = getResources().getStringArray(R.array.environment_name);
        baseUrls = getResources().getStringArray(R.array.environment_base_url);
        h5Urls = getResources().getStringArray(R.array.environment_h5_url);
        companyIds = getResources().getStringArray(R.array.environment_company_id);
    }
}
