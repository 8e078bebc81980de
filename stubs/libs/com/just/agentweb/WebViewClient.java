// Stands in for AgentWeb's com.just.agentweb.WebViewClient (library not served): the client an
// app subclasses. Link handling and page errors it does not override, or passes to super, go on
// to AgentWeb's DefaultWebClient.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    android.webkit.WebViewClient delegate = new android.webkit.WebViewClient();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        delegate.onReceivedError(view, request, error);
    }
}
