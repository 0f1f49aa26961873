package com.garlavio.p2p.webactivity;

import org.greenrobot.eventbus.EventBus;

import com.garlavio.p2p.eventbus.JsEventMessage;

/**
 * The "mobileAPI" object of the H5 pages: each call is posted as a JsEventMessage tagged with the
 * hosting activity's hash code, so only that activity's WebFragment handles it.
 */
public class JavascriptInterface {

    private final int msgTag;

    public JavascriptInterface(int msgTag) {
        this.msgTag = msgTag;
    }

    /** mobileAPI.webViewBack(): back one page, or close the screen. */
    @android.webkit.JavascriptInterface
    public void webViewBack() {
        EventBus.getDefault().post(new JsEventMessage(msgTag, "webViewBack", null, null));
    }

    /** mobileAPI.hiddenHead('{"isHidden":"1"}'): hides ("1") or shows the title bar. */
    @android.webkit.JavascriptInterface
    public void hiddenHead(String params) {
        EventBus.getDefault().post(new JsEventMessage(msgTag, "hiddenHead", params, null));
    }
}
