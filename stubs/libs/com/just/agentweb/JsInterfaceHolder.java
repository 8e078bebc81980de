// Stands in for AgentWeb's com.just.agentweb.JsInterfaceHolder (library not served): puts Java
// objects into the page's JavaScript under a name.
package com.just.agentweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class JsInterfaceHolder {

    private final WebView webView;
    private final AgentWeb.SecurityType securityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        this.webView = webView;
        this.securityType = securityType;
    }

    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (securityType == AgentWeb.SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
            throw new IllegalArgumentException(name + " has no method marked @JavascriptInterface");
        }
        webView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
