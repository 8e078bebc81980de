// Stands in for AgentWeb's com.just.agentweb.WebChromeClient (library not served): the chrome
// client an app subclasses. Load progress it does not override, or passes to super, goes on to
// AgentWeb's progress bar.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    android.webkit.WebChromeClient delegate = new android.webkit.WebChromeClient();

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        delegate.onProgressChanged(view, newProgress);
    }
}
