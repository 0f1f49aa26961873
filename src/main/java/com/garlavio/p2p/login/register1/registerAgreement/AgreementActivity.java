/*
 * Shows the service agreement in a WebView under a titled header whose back area closes the
 * screen. initView picks the page from flag: 0 loads a fixed agreement page, and any other value
 * loads linkUrl.
 */
package com.garlavio.p2p.login.register1.registerAgreement;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;

public class AgreementActivity extends BaseActivity{
    protected WebView wv;
    protected RelativeLayout rl_big_back;
    protected TextView tv_name;
    protected View v_divide_line;
    protected String linkUrl;
    protected int flag;


    @Override
    public int bindLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void doBusiness(Context context) {
        // Sets the inherited pageCode; nothing else happens in this hook.
        pageCode = 4;
    }




    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView(View view) {
        wv = (WebView) view.findViewById(R.id.wv);
        rl_big_back =  (RelativeLayout) view.findViewById(R.id.rl_big_back);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(getString(R.string.service_agreement));
        v_divide_line = view.findViewById(R.id.v_divide_line);
        // flag defaults to 0 and nothing in this class assigns it or linkUrl, so by default the
        // fixed page loads. With a nonzero flag and an empty linkUrl the WebView stays blank.
        if (flag == 0){
            wv.loadUrl("http://appport.app.example/api/serving/static/pages/registerAgreement.html");
        }else{
            if (flag != 0) {
                if (!StringUtils.isEmpty(linkUrl)) {
                    wv.loadUrl(linkUrl);
                }
            }
        }
        rl_big_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
