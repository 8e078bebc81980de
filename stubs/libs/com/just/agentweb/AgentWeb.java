// Stands in for AgentWeb (com.just.agentweb:agentweb), which no registry serves: a real
// android.webkit.WebView put in the parent the caller gives, in a frame with a progress bar on top
// and the caller's error page over it when the main page fails to load (a tap on it reloads).
// The caller's WebViewClient and WebChromeClient get the WebView's calls first; what they pass to
// super goes on to DefaultWebClient and the progress bar. JS objects go in through
// getJsInterfaceHolder(), JS is called through getJsAccessEntrace().quickCallJs(..).
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    /**
     * The library's enum also has DEFAULT_CHECK. Here a builder that never calls setSecurityType
     * leaves the type null, and JsInterfaceHolder then takes any object without checking it.
     */
    public enum SecurityType {
        /**
         * A JS object is taken only when it has methods marked @JavascriptInterface.
         */
        STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final CommonBuilder builder;
    private final JsInterfaceHolder jsInterfaceHolder;
    private final JsAccessEntrace jsAccessEntrace;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(CommonBuilder builder) {
        this.builder = builder;
        activity = builder.activity;
        webView = new WebView(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        frame.addView(progressBar, new FrameLayout.LayoutParams(-1,
                (int) (3 * activity.getResources().getDisplayMetrics().density)));
        // Without setMainFrameErrorView the layout id is 0, which inflate cannot resolve, so
        // building fails here. The library instead falls back to an error page of its own.
        View errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
        errorView.setVisibility(View.GONE);
        frame.addView(errorView);
        View retry = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
        retry.setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            webView.reload();
        });
        builder.parent.addView(frame, builder.layoutParams);
        jsInterfaceHolder = new JsInterfaceHolder(webView, builder.securityType);
        jsAccessEntrace = new JsAccessEntrace(webView);
        webLifeCycle = new WebLifeCycle(webView);
        builder.webViewClient.delegate = new DefaultWebClient(activity, builder.openOtherPageWays,
                builder.interceptUnknownUrl, errorView);
        builder.webChromeClient.delegate = new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * Only JavaScript, DOM storage and the text encoding are set here. The library's default
     * settings object sets many more WebSettings, such as cache and zoom.
     */
    private void ready() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(builder.webViewClient);
        webView.setWebChromeClient(builder.webChromeClient);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Goes back a page in the WebView's history; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * Only the default progress bar is offered here. The library's IndicatorBuilder also lets
         * the caller choose its colour or turn it off.
         */
        public CommonBuilder useDefaultIndicator() {
            return builder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient = new WebViewClient();
        private WebChromeClient webChromeClient = new WebChromeClient();
        private int errorLayout;
        private int errorClickId;
        private SecurityType securityType;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The page shown when the main page fails; a tap on clickViewId (-1: anywhere on it) reloads.
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /**
         * Links no installed app can open are dropped instead of loaded.
         */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean isReady;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!isReady) {
                agentWeb.ready();
                isReady = true;
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
