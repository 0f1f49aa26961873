package com.garlavio.p2p.views.odyscorllviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面用的 WebView。The callers only use WebView's own API.
 */
public class OdyScrollWebView extends WebView {

    public OdyScrollWebView(Context context) {
        super(context);
    }

    public OdyScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
