/*
 * Hosts an H5 page in a WebView inside a fragment, with a header that can show a text title, an
 * image title, a back area and an unread-message badge. Setters called before the views exist
 * store their values, and initView applies them later. doBusiness configures the WebView,
 * registers the JS bridge and the event bus, builds the user agent and loads loadUrl. Navigation
 * is routed in shouldOverrideUrlLoading: same-host http links stay in the WebView, other-host
 * links open externally, and other schemes become app actions. Event-bus messages and JS events
 * feed back into reloads, badge updates, header visibility and back navigation.
 */
package com.garlavio.p2p.webactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlavio.p2p.Constants;
import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.eventbus.EventMessage;
import com.garlavio.p2p.eventbus.JsEventMessage;
import com.garlavio.p2p.js.InjectedChromeClient;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.views.odyscorllviews.OdyScrollWebView;
import com.garlavio.p2p.views.tablayout.CirTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * use:跳转h5的fragment
 */
public class WebFragment extends BaseFragment {
    private static final int PICK_PHOTO = 100;
    public OdyScrollWebView web_show;
    /**
     * Current page address; shouldOverrideUrlLoading replaces it when a same-host link is
     * followed, and the logout event (flag 1000) reloads whatever it holds.
     */
    protected String loadUrl;
    protected JavascriptInterface javascriptInterface;
    protected RelativeLayout rl_search, rl_head, rl_big_back;
    protected TextView tv_title;
    /**
     * -1 means no image title has been requested; any other value is a drawable resource that
     * initView or setImageTitle applies.
     */
    protected int titleRes = -1;
    protected String title;
    protected ImageView iv_title, iv_menu_more;
    protected CirTextView iv_has_msg;
    /**
     * Set only by onPageFinished on article URLs; keeps its last value when a non-article page
     * loads, so read it only while isArcFlag is true.
     */
    protected String arcId;
    public boolean isArcFlag = false;//是否是文章界面
    public boolean isMainFlag = false;//是否是主界面
    /**
     * Set by clearUrlAndLoadNew and consumed once by doUpdateVisitedHistory after the next page is
     * recorded.
     */
    public boolean isClearHistory = false;//是否清除历史

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it became visible and refreshes the user agent so a changed login token
        // reaches the next request; setUserAgent needs ws, which doBusiness assigns.
        pageShow();
        setUserAgent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fires when a hidden fragment is shown again (for example on tab switching), which
        // onResume does not cover.
        if (!hidden) {
            pageShow();
            setUserAgent();
        }
        super.onHiddenChanged(hidden);
    }

    public void setUrl(String loadUrl) {
        this.loadUrl = loadUrl;
        // Before initView the URL is only stored, and doBusiness loads it later.
        if (web_show != null)
            web_show.loadUrl(loadUrl);
    }

    public void clearUrlAndLoadNew(String loadUrl) {
        // The flag makes doUpdateVisitedHistory wipe the back stack once the new page is recorded,
        // so the new page becomes the only history entry.
        this.isClearHistory = true;
        setUrl(loadUrl);
    }

    /**
     * 设置是主要标志
     *
     * @param mainFlag
     */
    public void setMainFlag(boolean mainFlag) {
        this.isMainFlag = mainFlag;
        if (rl_big_back != null) {
            // Shows the back area even when the flag is false; the flag itself is only stored.
            rl_big_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置title文字
     *
     * @param title_one
     */
    public void setTitle(String title_one) {
        this.title = title_one;
        // Values set before the views exist are kept in title and applied by initView.
        if (tv_title != null && rl_head != null && rl_big_back != null) {
            tv_title.setText(title_one);
            rl_head.setVisibility(View.VISIBLE);
            iv_title.setVisibility(View.GONE);
            rl_big_back.setVisibility(View.GONE);
        }
    }

    /**
     * 设置title图片
     *
     * @param res_png
     */
    public void setImageTitle(int res_png) {
        this.titleRes = res_png;
        if (iv_title != null && rl_head != null && rl_big_back != null) {
            iv_title.setImageResource(res_png);
            rl_head.setVisibility(View.VISIBLE);
            iv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置无title
     *
     * @param notitle
     */
    public void setNotitle(boolean notitle) {
        if (rl_head != null) {
            rl_head.setVisibility(notitle ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否显示返回按键
     *
     * @param flag
     */
    public void showBack(boolean flag) {
        rl_big_back.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定布局
     */
    public int bindLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * 初始化view
     */
    public void initView(View view) {
        web_show = view.findViewById(R.id.web_show);
        rl_search = view.findViewById(R.id.rl_search);
        rl_head = view.findViewById(R.id.rl_head);
        tv_title = view.findViewById(R.id.tv_title);
        iv_title = view.findViewById(R.id.iv_title);
        rl_big_back = view.findViewById(R.id.rl_big_back);
        iv_menu_more = view.findViewById(R.id.iv_menu_more);
        iv_has_msg = view.findViewById(R.id.iv_has_msg);

        // If both a text title and titleRes were set, the image block below runs last, so the
        // image becomes visible while the text view also stays visible.
        if (title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            iv_title.setVisibility(View.GONE);
            rl_head.setVisibility(View.VISIBLE);
        }
        if (titleRes != -1) {
            iv_title.setImageResource(titleRes);
            rl_head.setVisibility(View.VISIBLE);
            iv_title.setVisibility(View.VISIBLE);
        }
        rl_big_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back first walks the WebView history and closes the host activity only when
                // nothing is left to go back to.
                if (web_show.canGoBack()) {
                    web_show.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    protected WebSettings ws;
    protected String userAgentString;

    /**
     * 初始化数据
     *
     * @param context_activity
     */
    public void doBusiness(Context context_activity) {
        // The badge shows only when the user is logged in and the stored count is above zero; the
        // same check is repeated for event flag 1004.
        if (OdyApplication.getValueByKey(Constants.LOGIN_STATE, false) && OdyApplication.getValueByKey(Constants.MSG_COUNT, 0) > 0) {
            iv_has_msg.setText("" + OdyApplication.getValueByKey(Constants.MSG_COUNT, 0));
            iv_has_msg.setVisibility(View.VISIBLE);
        } else {
            iv_has_msg.setVisibility(View.INVISIBLE);
        }

        ws = web_show.getSettings();
        // The stock agent is captured once so that setUserAgent always appends to this base
        // instead of stacking suffixes on each call.
        userAgentString = ws.getUserAgentString();
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptEnabled(true);

        // The host context's hash tags JS events; onEventMainThread(JsEventMessage) compares
        // msgTag with it so that only this page's events are handled.
        javascriptInterface = new JavascriptInterface(getContext().hashCode());
        web_show.addJavascriptInterface(javascriptInterface, "mobileAPI");
        web_show.setWebChromeClient(new CustomChromeClient("OcOrAndroidModel", HostJsScope.class));
        web_show.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);//证书错误时取消加载
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("shouldOverrideUrl", "url=" + url);

                // An http link whose host differs from loadUrl's host opens in an external app.
                // For example, with loadUrl on a.com, a link to b.com leaves, while a.com/x is
                // loaded here.
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
                    // 外站链接交给浏览器打开，不带登录信息和JS接口
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("http")) {//判断是否是http链接
                    // Same-host navigation updates loadUrl, so later reloads and host comparisons
                    // use the new page.
                    loadUrl = url;
                    web_show.loadUrl(loadUrl);
                } else if (url.contains("logout")) {//退出登录
                    // Clears the stored token and login state before posting flag 1000, so the
                    // reload in onEventMainThread sends an empty ut.
                    OdyApplication.putValueByKey(Constants.USER_LOGIN_UT, "");
                    OdyApplication.putValueByKey(Constants.LOGIN_STATE, false);
                    getActivity().finish();
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.flag = 1000;
                    EventBus.getDefault().post(eventMessage);
                } else if (url.contains("goback")) {//返回上一界面
                    getActivity().finish();
                } else if (url.contains("webViewBack")) {//返回上一界面
                    getActivity().finish();
                } else if (url.contains("home")) {//返回首页
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constants.GO_MAIN, 0);
                    JumpUtils.ToActivity("main", bundle);
                } else if (url.contains("share")) {//分享--先解析url
                    UrlBean bean = JumpUtils.getUrlBean(url);
                    share(bean);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {//跳原生界面--App的url跳转
                    // Any remaining URL is handed to the app router as a native page route.
                    JumpUtils.ToActivity(url);
                }

                // Always true, so the WebView never navigates on its own and every link passes
                // through the branches above.
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("page-tag", "onPageStarted" + System.currentTimeMillis());
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                Log.d("page-tag", "onPageFinished" + System.currentTimeMillis());
                super.onPageFinished(view, url);
                // Refreshes back-button visibility each time a page finishes, based on the current
                // history.
                showBack(web_show.canGoBack());
                if (url.contains("/article/")) {
                    isArcFlag = true;
                    // Takes the last path segment minus its last five characters. For
                    // ".../article/42.html", start points at "4" and end drops ".html", giving
                    // "42". If end falls before start, as for ".../article/", the substring runs
                    // from start to the end of the URL.
                    int start = url.lastIndexOf("/") + 1;
                    int end = url.length() - 5;
                    arcId = url.substring(start, end >= start ? end : url.length());
                } else {
                    isArcFlag = false;
                }
            }

            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (isClearHistory) {
                    // Runs after the new entry is recorded, so clearing here leaves the freshly
                    // loaded page as the only item; the reset flag (false) then hides the back
                    // area.
                    web_show.clearHistory();
                    isClearHistory = false;
                    showBack(isClearHistory);
                }

            }
        });
        // Paired with the unregister in onDestroyView; doBusiness must therefore run once per view
        // creation.
        EventBus.getDefault().register(this);
        setUserAgent();
        web_show.loadUrl(loadUrl);
    }

    /**
     * 分享--子类实现
     * @param bean
     */
    public void share(UrlBean bean) {

    }

    /**
     * 判断搜索按键是否隐藏
     *
     * @param visible
     */
    public void isSearchShow(boolean visible) {
        rl_search.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //==========设置userAgent=========
    private void setUserAgent() {
        // The token is read fresh on each call, so after login or logout the next setUserAgent and
        // load carry the new value.
        Map map = new HashMap();
        map.put("company", "ody");
        map.put("appName", "ds");
        map.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, ""));
        map.put("sessionId", OdyApplication.getSessionId());
        map.put("version", OdyApplication.VERSION_NAME);
        Gson gson = new Gson();
        // The result has the form "<stock agent>--[{json}]--", with the JSON fields placed between
        // fixed markers.
        ws.setUserAgentString(userAgentString + "--[" + gson.toJson(map) + "]--");

    }
    //==========EventBus========================

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onEventMainThread(EventMessage message) {
        // Flag 1000 follows a logout: the agent is rebuilt without the token and the current page
        // is reloaded.
        if (message.flag == 1000) {
            setUserAgent();
            web_show.loadUrl(loadUrl);
        }
        // Flag 1004 re-evaluates the unread badge from the stored login state and message count.
        if (message.flag == 1004) {
            if (OdyApplication.getValueByKey(Constants.LOGIN_STATE, false) && OdyApplication.getValueByKey(Constants.MSG_COUNT, 0) > 0) {
                iv_has_msg.setText("" + OdyApplication.getValueByKey(Constants.MSG_COUNT, 0));
                iv_has_msg.setVisibility(View.VISIBLE);
            } else {
                iv_has_msg.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(JsEventMessage message) {
        // Both checks require the event to carry this host's hash, so another WebFragment's JS
        // events are ignored.
        if (message.msgTag == getContext().hashCode() && message.function.equals("webViewBack")) {//后退键
            goBack();
        }
        if (message.msgTag == getContext().hashCode() && message.function.equals("hiddenHead")) {
            try {
                JSONObject jsonObject = new JSONObject(message.params);
                // A missing "isHidden" key yields an empty string, which shows the title; only "1"
                // hides it.
                String isHidden = jsonObject.optString("isHidden");
                if (isHidden.equals("1"))
                    hideTitle();
                else
                    showTitle();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideTitle() {
        // Runs on the UI thread because JS-bridge events may arrive from a WebView background
        // thread.
        getContext().runOnUiThread(new Runnable() {
            public void run() {
                rl_head.setVisibility(View.GONE);
            }
        });
    }

    public void showTitle() {
        getContext().runOnUiThread(new Runnable() {
            public void run() {
                rl_head.setVisibility(View.VISIBLE);
            }
        });
    }

    public void goBack() {
        getContext().runOnUiThread(new Runnable() {
            public void run() {
                // Same rule as the header back button: go back in WebView history if possible,
                // otherwise close the activity.
                if (web_show.canGoBack())
                    web_show.goBack();
                else
                    getActivity().finish();
            }
        });
    }

    public void pageShow() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The current login token is sent so the page can detect a login or logout that
            // happened while it was hidden.
            jsonObject.put("ut", OdyApplication.getString(Constants.USER_LOGIN_UT, ""));
            // Produces a call such as javascript:h5EventEmit("pageShow", "{\"ut\":\"...\"}"), so
            // the page receives the JSON as a string argument.
            execJs("h5EventEmit", "pageShow", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 执行Js方法
     *
     * @param methodName 方法名称
     * @param eventName  方法名的参数
     * @param params     数据
     */
    public void execJs(String methodName, String eventName, final String params) {
        final String finalMethodName;
        // An empty eventName calls the method with no arguments and ignores params. Otherwise,
        // params is appended as a second argument only when it is non-empty.
        if (StringUtils.isEmpty(eventName)) {
            finalMethodName = "javascript:" + methodName + "()";
        } else {
            if (StringUtils.isEmpty(params)) {//直接如"h5EventEmit('shareEvent')"
                // JSONObject.quote wraps the value in double quotes and escapes quotes and
                // backslashes, so it stays a single JS string literal.
                finalMethodName = "javascript:" + methodName + "(" + JSONObject.quote(eventName) + ")";
            } else {
                finalMethodName = "javascript:" + methodName + "(" + JSONObject.quote(eventName) + ", " + JSONObject.quote(params) + ")";
            }
        }
        web_show.loadUrl(finalMethodName);
    }

    /**
     * 执行js
     *
     * @param message
     */
    private void execJs(JsEventMessage message) {
        if (message == null || StringUtils.isEmpty(message.callback)) {
            return;
        }

        String methodName = "javascript:" + message.callback + "(" + JSONObject.quote(message.params) + ")";
        web_show.loadUrl(methodName);
    }

    /**
     * Forwards callbacks to InjectedChromeClient, which is given the JS name "OcOrAndroidModel"
     * and HostJsScope as the exposed class.
     */
    public class CustomChromeClient extends InjectedChromeClient {
        public CustomChromeClient(String injectedName, Class<?> injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Returning true tells the WebView that the prompt is handled here, whatever the
            // superclass returned, so no default prompt dialog is shown.
            super.onJsPrompt(view, url, message, defaultValue, result);
            return true;
        }
    }

    private void share() {
        try {
            Class clazz = Class.forName("welsalor.SharePopupWindow");
            Class[] args_class = new Class[]{Context.class, int.class, String.class};
            Constructor cons = clazz.getDeclaredConstructor(args_class);
            Object obj = cons.newInstance(getContext(), 1, "");
            Class[] args_detail = new Class[]{View.class, int.class, int.class, int.class};
            Method method = clazz.getMethod("showAtLocation", args_detail);
            method.invoke(obj, getContext().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCamera() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_camera", true);
        bundle.putInt("select_mode", 1);
        bundle.putInt("max_num", 5);
        JumpUtils.ToActivityFoResult("picchoose", bundle, PICK_PHOTO, this);
    }
}
