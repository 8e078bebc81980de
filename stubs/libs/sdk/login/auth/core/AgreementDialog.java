// Stands in for the quick-login SDK's AgreementDialog (sdk.login.auth.core), which no registry
// serves: a full-screen dialog showing an agreement's page in a WebView under a toolbar whose back
// icon closes it.
package sdk.login.auth.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sdk.login.base.util.ColorResolver;
import sdk.login.base.util.ScreenAdapter;

public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context, String url, int toolbarColor, String backName, Drawable backDrawable,
                           int titleColor) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(context);
        back.setBackgroundColor(ColorResolver.resolveColor(context, toolbarColor));
        back.setColorFilter(ColorResolver.resolveColor(context, titleColor));
        if (backDrawable != null) {
            back.setImageDrawable(backDrawable);
        } else {
            back.setImageResource(context.getResources().getIdentifier(backName, "drawable", context.getPackageName()));
        }
        back.setOnClickListener(v -> dismiss());
        root.addView(back, LinearLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.getInstance(context).toPixels(context, 48));
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
