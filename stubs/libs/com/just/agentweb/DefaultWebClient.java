// Stands in for AgentWeb's com.just.agentweb.DefaultWebClient (library not served): web links load
// in the WebView; a link of another scheme opens the app that handles it after the user agrees
// (OpenOtherPageWays.ASK), or, when no app handles it and unknown links are intercepted, nothing
// happens. A failed main page shows the error page.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class DefaultWebClient extends android.webkit.WebViewClient {

    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity activity;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private final View errorView;

    DefaultWebClient(Activity activity, OpenOtherPageWays openOtherPageWays, boolean interceptUnknownUrl, View errorView) {
        this.activity = activity;
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return interceptUnknownUrl;
        }
        if (openOtherPageWays == OpenOtherPageWays.ASK) {
            CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
            new AlertDialog.Builder(activity)
                    .setMessage("您需要离开" + appName + "前往其他应用吗？")
                    .setPositiveButton("离开", (dialog, which) -> activity.startActivity(intent))
                    .setNegativeButton("取消", null)
                    .show();
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
