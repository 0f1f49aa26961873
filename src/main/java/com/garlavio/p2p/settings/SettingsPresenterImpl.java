/*
 * Drives logout from the settings screen. It posts the stored login token to the logout endpoint
 * and, whatever the outcome, shows the same toast, closes the view's popup, clears the local login
 * and finishes the activity. A separate request unbinds this device's id for a given token.
 */
package com.garlavio.p2p.settings;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SettingsPresenterImpl implements SettingsPresenter {
    private SettingsView settingsView;

    public SettingsPresenterImpl(SettingsView aboutView) {
        this.settingsView=aboutView;
    }

    @Override
    public void exitAccount() {
        Map<String,String> params=new HashMap<>();

        // Reads the stored token, falling back to an empty string when none is saved.
        params.put("ut",OdyApplication.getValueByKey(Constants.USER_LOGIN_UT,""));

        OkHttpManager.postAsyn(Constants.EXIT_ACCOUNT, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The error, response, failure and network-error paths all run the same four
                // steps, so local logout happens even when the server call fails. The popup is
                // closed first and the activity is finished last.
                ToastUtils.showShort("退出成功");
                settingsView.closePopwindow();
                OdyApplication.loginOut();
                settingsView.finishActivity();
            }

            @Override
            public void onResponse(BaseRequestBean response) {
               ToastUtils.showShort("退出成功");
                settingsView.closePopwindow();
                OdyApplication.loginOut();
                settingsView.finishActivity();
            }

            @Override
            public void onFailed(String code, String msg, String data) {
               ToastUtils.showShort("退出成功");
                settingsView.closePopwindow();
                OdyApplication.loginOut();
                settingsView.finishActivity();
            }

            @Override
            public void onNetError() {
                ToastUtils.showShort("退出成功");
                settingsView.closePopwindow();
                OdyApplication.loginOut();
                settingsView.finishActivity();
            }

            @Override
            public void onFinish() {

            }
        },params);
    }
   //解绑设备id
    public void unbindGuid(String ut){
        // Sends the token, this device's id and a fixed app type. The caller supplies the token
        // rather than having it read from storage.
        Map<String,String>params=new HashMap<>();

        params.put("ut",ut);
        params.put("deviceNo",OdyApplication.getGUID());
        params.put("appType","1");
        OkHttpManager.postAsyn(Constants.UNBUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            // Every callback either ignores the result or defers to the base callback, so nothing
            // reports whether the unbind succeeded.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onFailed(String code, String msg) {
                super.onFailed(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        },params);
    }
}
