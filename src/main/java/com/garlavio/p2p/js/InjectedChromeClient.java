/*
 * Exposes public static Java methods to page JavaScript through prompt(). The constructor selects
 * the eligible methods and builds a script that defines window.<injectedName>. onProgressChanged
 * loads that script once per page load. onJsPrompt decodes each prompt from that object, calls the
 * matching method by reflection and answers with its result as text. Methods are matched by name
 * and argument count, so overloads that take different numbers of strings can coexist.
 */
package com.garlavio.p2p.js;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives each page a JS object named injectedName whose functions call the public static methods of
 * injectedCls that take (WebView, String...): the object is injected once the page has loaded a
 * little, a call reaches the app as a prompt() carrying {"method", "args"}, and the method's result
 * (as text) is what prompt() returns to the page.
 */
public class InjectedChromeClient extends WebChromeClient {

    private static final String TAG = "InjectedChromeClient";

    private final String injectedName;
    /**
     * Keys are the method name plus the argument count without the WebView. For example, static
     * foo(WebView, String, String) is stored as "foo/2".
     */
    private final Map<String, Method> methods = new LinkedHashMap<>();
    private final String injectJs;
    /**
     * Records whether the script was loaded for the current page; it is reset whenever progress
     * falls to 25 or below.
     */
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class<?> injectedCls) {
        this.injectedName = injectedName;
        JSONArray names = new JSONArray();
        for (Method m : injectedCls.getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // getMethods yields public methods, inherited ones included. A method qualifies only
            // if it is static and its first parameter is WebView; a static method with no
            // parameters is skipped.
            if (!Modifier.isStatic(m.getModifiers()) || types.length == 0 || types[0] != WebView.class) {
                continue;
            }
            boolean strings = true;
            // Any parameter after the WebView that is not a String excludes the method.
            for (int i = 1; i < types.length; i++) {
                strings &= types[i] == String.class;
            }
            if (strings) {
                methods.put(m.getName() + "/" + (types.length - 1), m);
                // Overloads add the same name twice. The script then defines o[m] twice with an
                // identical function, and dispatch by argument count still separates the
                // overloads.
                names.put(m.getName());
            }
        }
        // The script returns early if window.<name> already exists. Otherwise it stringifies each
        // argument (objects through JSON.stringify) and calls prompt with {bridge, method, args}.
        // The value prompt returns becomes the JS call's return value.
        injectJs = "javascript:(function(){if(window." + injectedName + ")return;var o={};"
                + names + ".forEach(function(m){o[m]=function(){var a=[];for(var i=0;i<arguments.length;i++){"
                + "var v=arguments[i];a.push(typeof v==='object'?JSON.stringify(v):String(v));}"
                + "return prompt(JSON.stringify({bridge:'" + injectedName + "',method:m,args:a}));};});"
                + "window." + injectedName + "=o;})()";
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 counts as a new load, so the next rise above it injects again.
        // For example: 10 resets, 40 injects, 100 does nothing.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(injectJs);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject call = new JSONObject(message);
            // Prompts with a different or missing bridge name get the default handling, so
            // ordinary prompt() dialogs keep working.
            if (!injectedName.equals(call.optString("bridge"))) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
            JSONArray args = call.optJSONArray("args");
            int count = args == null ? 0 : args.length();
            // For example, obj.foo("a", {x:1}) arrives as method "foo" with args ["a",
            // "{\"x\":1}"], giving the key "foo/2".
            Method method = methods.get(call.optString("method") + "/" + count);
            // An unknown name or argument count answers an empty string instead of showing a
            // dialog.
            if (method == null) {
                result.confirm("");
                return true;
            }
            // Slot 0 carries the WebView; the JS arguments follow it in order.
            Object[] values = new Object[count + 1];
            values[0] = view;
            for (int i = 0; i < count; i++) {
                values[i + 1] = args.getString(i);
            }
            Object value;
            try {
                // The receiver is null because only static methods were registered.
                value = method.invoke(null, values);
            } catch (Exception e) {
                Log.w(TAG, "bridge method failed: " + method.getName(), e);
                result.confirm("");
                return true;
            }
            // A null result becomes ""; anything else is converted with String.valueOf.
            result.confirm(value == null ? "" : String.valueOf(value));
        } catch (Exception e) {
            Log.w(TAG, "not a bridge call: " + message, e);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Returning true marks the prompt as handled, so no dialog is shown.
        return true;
    }
}
