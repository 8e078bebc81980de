// Stands in for AgentWeb's com.just.agentweb.JsAccessEntrace (library not served): calls a
// JavaScript function of the page through WebView.evaluateJavascript. A parameter that is JSON goes
// in as it is, any other as a string literal.
package com.just.agentweb;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(method).append("(");
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                js.append(" , ");
            }
            js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
        }
        webView.evaluateJavascript(js.append(")").toString(), null);
    }

    private static boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }
}
