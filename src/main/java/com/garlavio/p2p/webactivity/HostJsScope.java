package com.garlavio.p2p.webactivity;

import android.webkit.WebView;

/**
 * The functions of the injected "OcOrAndroidModel" object (see InjectedChromeClient): the same calls
 * as mobileAPI, for the page's own activity.
 */
public class HostJsScope {

    public static void webViewBack(WebView webView) {
        new JavascriptInterface(webView.getContext().hashCode()).webViewBack();
    }

    public static void hiddenHead(WebView webView, String params) {
        new JavascriptInterface(webView.getContext().hashCode()).hiddenHead(params);
    }
}
