/*
 * Hosts WebFragment in a bare FragmentActivity with a user logged in, and follows one page through
 * the first load, the user agent, the resume callback into the page, a mobileAPI bridge call, link
 * routing and the logout URL. The ut values asserted later come from the app-wide login made at
 * the start.
 */
package com.garlavio.p2p.webactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void loadsPageWithUtAndLogoutUrlLogsOut() {
        OdyApplication.loginIn(new User().setUt("ut-1").setUserName("u"));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create().start();
        FragmentActivity activity = controller.get();
        WebFragment fragment = new WebFragment();
        fragment.setUrl("http://m.shop.example/index.html");
        // commitNow runs the fragment's view creation at once, so web_show exists and the first
        // load has happened before the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.web_show;
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://m.shop.example/index.html", shadow.getLastLoadedUrl());
        String agent = web.getSettings().getUserAgentString();
        // The agent ends with an appended JSON block that holds ut and appName; passing agent as
        // the message prints the whole string if a check fails.
        assertTrue(agent, agent.endsWith("}]--") && agent.contains("\"ut\":\"ut-1\"") && agent.contains("\"appName\":\"ds\""));
        // Resuming makes the fragment load a javascript: URL that calls h5EventEmit with pageShow
        // and the ut as an escaped JSON string.
        controller.resume();
        assertEquals("javascript:h5EventEmit(\"pageShow\", \"{\\\"ut\\\":\\\"ut-1\\\"}\")", shadow.getLastLoadedUrl());

        // a JS call through mobileAPI reaches the fragment: hide the title bar
        ((JavascriptInterface) shadow.getJavascriptInterface("mobileAPI")).hiddenHead("{\"isHidden\":\"1\"}");
        assertEquals(View.GONE, fragment.rl_head.getVisibility());

        // a link on the page's own site opens here; any other site goes to the browser, without ut or mobileAPI
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/list.html");
        assertEquals("http://m.shop.example/list.html", shadow.getLastLoadedUrl());
        // The WebView does not load the other host: the last loaded URL stays the list page, and
        // an ACTION_VIEW intent is started instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html");
        assertEquals("http://m.shop.example/list.html", shadow.getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page.html", browser.getDataString());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "ody://logout");
        assertEquals("", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        assertFalse(OdyApplication.isLogin());
        assertTrue(activity.isFinishing());
    }
}
