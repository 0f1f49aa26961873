/*
 * Fetches an image verification code, then submits the user's entry for it together with a phone
 * number, acting as the presenter behind an ImageIgraphicView. getIgraphicCode has to succeed
 * first, because its JSON reply supplies the imageKey that sendCaptchasCodeForm sends back with
 * the typed code. Each request shows the view's loading state and hides it in onFinish. A failed
 * submission, or one answered with a code other than "0", requests a fresh image so the user can
 * try again.
 */
package com.garlavio.p2p.login;

import android.text.TextUtils;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageIgraphicCodeImpr implements ImageIgraphicCodePressenter {
    ImageIgraphicView mView;
    /**
     * Null until the first image reply is parsed and overwritten by each later one;
     * sendCaptchasCodeForm does nothing while it is empty.
     */
    String imageKey;

    public ImageIgraphicCodeImpr(ImageIgraphicView mView) {
        this.mView = mView;
    }

    @Override
    public void getIgraphicCode() {
        // The image size and character count are fixed here as strings, not taken from the view.
        Map<String, String> params = new HashMap<>();
        params.put("width", "160");
        params.put("height", "80");
        params.put("codeCount", "4");
        params.put("codeNmInSession", "vicode");

        mView.showLoading();
        OkHttpManager.postAsyn("/ouser-web/mobileRegister/checkImageForm.do", new OkHttpManager.ResultCallback<BaseRequestBean>() {

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.showShort(message);
                super.onFailed(code, message);
            }

            @Override
            public void onResponse(BaseRequestBean response) {

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // If "imageKey" is missing, getString throws before the field changes. If only
                    // "image" is missing, the key is already updated but the view gets no new
                    // image. Either way the exception is only printed.
                    imageKey = obj.getString("imageKey");
                    mView.getImageUrl(obj.getString("image"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    public void sendCaptchasCodeForm(String phoneNo, String inputCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phoneNo);
        params.put("checkImageCode", inputCode);
        // With no key from getIgraphicCode the call returns silently, and it does so before
        // showLoading, so no spinner is left showing.
        if (TextUtils.isEmpty(imageKey)) {
            return;
        }
        params.put("imgeKey", imageKey);
        mView.showLoading();
        OkHttpManager.postAsyn("/ouser-web/mobileRegister/sendCaptchasCodeForm.do", new OkHttpManager
                .ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }

            @Override
            public void onFailed(String code, String message) {
                ToastUtils.showShort(message);
                // Fetching a new image also replaces imageKey, so the next attempt is checked
                // against the new code.
                getIgraphicCode();
                super.onFailed(code, message);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Code "0" hands success to the view. Any other code shows the server message if
                // there is one and refreshes the image, as onFailed does.
                if (response.code.equals("0")) {
                    mView.checkedImageCodeResult();
                } else {
                    if (response.message != null && !TextUtils.isEmpty(response.message)) {
                        ToastUtils.showShort(response.message);
                    }
                    getIgraphicCode();
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }
        }, params);
    }
}
