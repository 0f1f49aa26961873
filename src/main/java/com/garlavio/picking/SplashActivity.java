/*
 * Launch screen that sets no layout: on create it opens the main screen through JumpUtils if
 * OdyApplication reports a login, and the login screen otherwise, then finishes so it leaves the
 * back stack.
 */
package com.garlavio.picking;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.JumpUtils;

/**
 * @Description:启动页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        OdyApplication.getSessionId();
    }

    private void init() {


        if(OdyApplication.isLogin()){
            JumpUtils.ToActivity("main");
        }else{
            JumpUtils.ToActivity("login");
        }

        finish();



    }

}
