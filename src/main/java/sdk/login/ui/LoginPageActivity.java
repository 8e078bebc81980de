/*
 * Builds and runs a login authorization page entirely in code from the shared QuickLoginSdk page
 * config. The page shows a logo, the number passed in the intent, an operator line, a login
 * button, an alternative-login link, a privacy checkbox with clickable agreement links, and any
 * custom views. onCreate applies window flags and reads the intent through applyIntent, which
 * picks the operator texts and the orientation and calls buildLayout. It then registers a receiver
 * for close and refresh codes. Each user decision leaves the page as an Intent on the main action
 * carrying a numeric "code", sent through BroadcastHelper. buildLayout reuses the root, scroll,
 * content and progress containers, so it can run again on rotation or refresh.
 */
package sdk.login.ui;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.quicklogin.sdk.R;

import java.util.List;
import java.util.Locale;

import sdk.login.auth.core.AgreementDialog;
import sdk.login.auth.core.BroadcastHelper;
import sdk.login.auth.core.CustomViewItem;
import sdk.login.auth.core.QuickLoginSdk;
import sdk.login.base.util.ColorResolver;
import sdk.login.base.util.ScreenAdapter;

/**
 * 授权页
 */
public class LoginPageActivity extends Activity {

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 运营商名字
     */
    public String operatorName = "中国联通";

    /**
     * 协议名字
     */
    public String agreementTitle = "联通统一认证服务条款";

    /**
     * 协议地址
     */
    public String agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    /**
     * Receiver for LOGIN_ACTION broadcasts; onCreate creates and registers it, and onDestroy
     * unregisters it through the same BroadcastHelper instance.
     */
    public BroadcastReceiver receiver;

    /**
     * Scrolling host for contentLayout. It is created once with its scroll bar off and emptied on
     * each later rebuild.
     */
    public ScrollView scrollView;

    /**
     * The view given to setContentView. It is rebuilt in place, so repeated buildLayout calls
     * replace its children rather than the whole hierarchy.
     */
    public RelativeLayout rootLayout;

    /**
     * Holds every page element, the custom views and the progress overlay, and is the single child
     * of scrollView.
     */
    public RelativeLayout contentLayout;

    /**
     * Loading overlay, hidden after each build. It is added last to contentLayout, so it is drawn
     * above the login button it covers.
     */
    public RelativeLayout progressLayout;

    /**
     * 布局位置
     */
    public void placeView(Context context, View view, int width, int height, int left, int top,
                          int right, int bottom) {
        // Anchors a view inside its RelativeLayout parent from four dp edge offsets, where
        // Integer.MIN_VALUE means the edge is unset. toPixels turns an unset edge into a zero
        // margin, so the MIN_VALUE checks below, not the pixel values, decide which edges anchor
        // the view. The view's size comes from the layout params it already carries.
        int leftPx = toPixels(context, left, 0);
        // With the toolbar hidden, the status bar height is added to the top margin so the offset
        // is measured below the status bar. getStatusBarHeight returns 0 in dialog mode, so there
        // the top margin is unchanged.
        int topPx = toPixels(context, top, 0) + (QuickLoginSdk.getInstance().getConfig().isToolbarHidden() ? getStatusBarHeight() : 0);
        int rightPx = toPixels(context, right, 0);
        int bottomPx = toPixels(context, bottom, 0);

        // The view must already have layout params, which addView supplied. Because
        // getLayoutParams is typed as ViewGroup.LayoutParams, this constructor copies only width
        // and height, so any earlier rules and margins are dropped and rebuilt below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());

        layoutParams.setMargins(leftPx, topPx, rightPx, bottomPx);
        // Vertical anchor: with no bottom, the view aligns to the top if a top is given and is
        // centered vertically if neither edge is given. Equal top and bottom pixel margins also
        // center it; otherwise it aligns to the bottom. Example: top 100 with bottom unset aligns
        // to the top with a 100dp margin.
        if (bottom == Integer.MIN_VALUE) {
            if (top != Integer.MIN_VALUE) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else if (top != Integer.MIN_VALUE && topPx == bottomPx) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // Horizontal anchor: both edges unset, or both set to the same offset, centers the view;
        // only right set aligns it right; any other mix, including left alone or an unequal pair,
        // aligns it left. Example: left 30, right 30 centers with 30dp on each side; left unset,
        // right 16 pins it 16dp from the right.
        if (left == Integer.MIN_VALUE && right == Integer.MIN_VALUE ||
                left != Integer.MIN_VALUE && right != Integer.MIN_VALUE && leftPx == rightPx) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (left == Integer.MIN_VALUE && right != Integer.MIN_VALUE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Reports that the user left the page with code 50102 on the main action. The back icon and
     * onBackPressed both send it.
     */
    public final void sendCancelBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50102);
        BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                sendBroadcast(intent);
    }

    /**
     * Sends code 50107 on the main action. buildLayout sends it, then finishes, when a text color
     * matches the background.
     */
    public final void sendPrivacyRejectBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50107);
        BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                sendBroadcast(intent);
    }

    /**
     * 转换像素
     */
    public final int toPixels(Context context, int value, int defValue) {
        // An unset value (Integer.MIN_VALUE) is replaced by defValue before ScreenAdapter converts
        // it to pixels. Any other value, including layout constants such as WRAP_CONTENT, is
        // converted as a number.
        return ScreenAdapter.getInstance(getApplicationContext()).toPixels(context,
                value == Integer.MIN_VALUE ? (float) defValue : (float) value);
    }

    /**
     * 尺寸转换
     */
    public final int resolveSize(Context context, int value, int defValue, boolean landscape, float scale) {
        // Resolves a layout dimension in four cases. Unset with a default gives the default,
        // scaled for landscape, in pixels; unset without a default gives MATCH_PARENT;
        // MATCH_PARENT and WRAP_CONTENT pass through unchanged; any other value is treated as dp.
        // Example: login height unset in landscape takes default 48 times 0.85, truncated to 40dp,
        // then converted to pixels.
        if (value == Integer.MIN_VALUE) {//未设置
            if (defValue != Integer.MIN_VALUE) {
                return ScreenAdapter.getInstance(getApplicationContext()).toPixels(context, scaleValue(landscape, defValue, scale));
            }
        } else if (value != ViewGroup.LayoutParams.MATCH_PARENT) {
            if (value == WRAP_CONTENT) {
                return WRAP_CONTENT;
            } else {
                return ScreenAdapter.getInstance(getApplicationContext()).toPixels(context, value);
            }
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 横屏换算
     */
    public final int scaleValue(boolean landscape, int defValue, float scale) {
        // Scales only in landscape, and the int cast truncates toward zero: 22 at 0.75 gives 16
        // and 14 at 0.75 gives 10. Portrait returns the value unchanged.
        return landscape ? (int) (defValue * scale) : defValue;

    }

    /**
     * 状态栏高度
     */
    public final int getStatusBarHeight() {
        // Returns 0 in dialog mode and below Lollipop, so callers add no status bar offset there.
        // Otherwise it reads the platform status_bar_height dimension.
        if (QuickLoginSdk.getInstance().getConfig().isDialogMode()) {
            return 0;
        }
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return statusBarHeight;
        }
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource leaves the height at
        // 0.
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 布局
     */
    public final void buildLayout(final boolean landscape) {
        // Window attributes come first, so dialog sizing is in place before content is attached.
        // Everything is read from the current config on each call, so a second call after rotation
        // or a new intent replaces every element with newly configured ones.
        applyWindowAttributes();
        final PageConfig config = QuickLoginSdk.getInstance().getConfig();
        // Back icon geometry, filled in by one of two branches near the end, after the icon has
        // been added to rootLayout.
        int back_width, back_height, back_left, back_top, back_right, back_bottom;
        //这4个颜色都不允许和背景颜色一样
        if (ColorResolver.resolveColor(this, config.getPhoneColor()) == ColorResolver.resolveColor(this, config.getBackgroundColor())
                || ColorResolver.resolveColor(this, config.getSloganColor()) == ColorResolver.resolveColor(this, config.getBackgroundColor())
                || ColorResolver.resolveColor(this, config.getLinkColor()) == ColorResolver.resolveColor(this, config.getBackgroundColor())
                || ColorResolver.resolveColor(this, config.getPrivacyColor()) == ColorResolver.resolveColor(this, config.getBackgroundColor())
        ) {
            // This rejection is reported with code 50107 before the activity finishes.
            sendPrivacyRejectBroadcast();
            finish();
        }
        // Reused on rebuild. Clearing its children detaches the old scroll view, toolbar and back
        // icon before the new ones are added.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(this);
        } else {
            rootLayout.removeAllViews();
        }

        // Background priority: a drawable from the config, then a drawable resource looked up by
        // name in the host package, then a plain color.
        if (config.getBackgroundDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.setBackground(config.getBackgroundDrawable());
            } else {
                rootLayout.setBackgroundDrawable(config.getBackgroundDrawable());
            }
        } else if (!TextUtils.isEmpty(config.getBackgroundName())) {
            // An unknown name gives resource id 0, and setBackgroundResource(0) removes the
            // background rather than throwing.
            int backgroundId = getResources().getIdentifier(config.getBackgroundName(), "drawable", getPackageName());
            rootLayout.setBackgroundResource(backgroundId);
        } else {
            rootLayout.setBackgroundColor(ColorResolver.resolveColor(this, config.getBackgroundColor()));
        }
        // Params used by setContentView once the whole tree is built.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Status and navigation bar colors are applied on every build, so a changed config takes
        // effect on rebuild.
        applyStatusBarColor(config.getStatusBarColor());
        applyNavigationBar(config);
        //标题栏
        RelativeLayout toolbarView = new RelativeLayout(this);
        toolbarView.setId(R.id.quick_login_toolbar_view);
        // Fixed 48dp toolbar with a top margin equal to the status bar height, so outside dialog
        // mode its contents sit below the status bar.
        int toolbarHeight = ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, 48);//dp
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbarLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        toolbarView.setBackgroundColor(config.isToolbarTransparent() ? Color.TRANSPARENT : ColorResolver.resolveColor(this, config.getToolbarColor()));
        TextView titleView = new TextView(this);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setText(config.getTitle());
        titleView.setTextSize(config.getTitleSize());//sp
        titleView.setTextColor(ColorResolver.resolveColor(this, config.getTitleColor()));
        //回退按钮
        ImageView backImageView = new ImageView(this);
        // Back icon size comes from the config in dp; an unset width or height falls back to
        // WRAP_CONTENT before conversion.
        RelativeLayout.LayoutParams backImageViewLayoutParams = new RelativeLayout.LayoutParams(
                toPixels(this, config.getBackWidth(), WRAP_CONTENT),
                toPixels(this, config.getBackHeight(), WRAP_CONTENT)
        );
        // A config drawable takes priority over a named resource, and the name is resolved in the
        // host package at runtime.
        if (config.getBackDrawable() != null) {
            backImageView.setImageDrawable(config.getBackDrawable());
        } else {
            String backName = config.getBackName();
            if (config.isDialogMode()) {
                if (TextUtils.equals(backName, "quick_login_back")){
                    backName = "quick_login_back";
                }
            }
            backImageView.setImageResource(getResources().getIdentifier(backName, "drawable", getPackageName()));
        }

        backImageView.setVisibility(config.isBackHidden() ? View.GONE : View.VISIBLE);
        // Closing through the back icon reports code 50102 before finishing, the same code
        // onBackPressed sends.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCancelBroadcast();
                finish();
            }
        });
        // Only the title goes into the toolbar. The back icon is added to rootLayout later so that
        // placeView can position it anywhere over the page.
        toolbarView.addView(titleView, titleViewLayoutParams);

        toolbarView.setVisibility(config.isToolbarHidden() ? View.GONE : View.VISIBLE);

        //scrollview
        if (scrollView == null) {
            scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
        } else {
            scrollView.removeAllViews();
        }
        // setFillViewport stretches contentLayout to at least the visible height, so
        // bottom-aligned elements reach the bottom of the screen when the content is short.
        scrollView.setFillViewport(true);
        // 设置ScrollView的内容
        RelativeLayout.LayoutParams scrollViewContentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (contentLayout == null) {
            contentLayout = new RelativeLayout(this);
        } else {
            contentLayout.removeAllViews();
        }
        //Logo
        RelativeLayout logoView = new RelativeLayout(this);
        logoView.setId(R.id.quick_login_logo_view);
        RelativeLayout.LayoutParams logoViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Unset logo padding resolves to 0 in either orientation, because scaling 0 keeps it 0.
        int logoPaddingTop = config.getLogoPaddingTop();
        if (logoPaddingTop == Integer.MIN_VALUE) {
            logoPaddingTop = scaleValue(landscape, 0, .5f);
        }
        int logoPaddingBottom = config.getLogoPaddingBottom();
        if (logoPaddingBottom == Integer.MIN_VALUE) {
            logoPaddingBottom = scaleValue(landscape, 0, .5f);
        }
        logoView.setPadding(0, ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, logoPaddingTop), 0,
                ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, logoPaddingBottom)
        );
        ImageView logoImageView = new ImageView(this);
        // Logo size: a positive config value is converted from dp; otherwise the size is 60dp in
        // landscape and the image's own size in portrait. The same rule applies to the height.
        int logoWidth = config.getLogoWidth() > 0 ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, config.getLogoWidth()) : (landscape ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, 60) : WRAP_CONTENT);
        int logoHeight = config.getLogoHeight() > 0 ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, config.getLogoHeight()) : (landscape ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, 60) : WRAP_CONTENT);
        RelativeLayout.LayoutParams logoImageViewLayoutParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight
        );
        // With neither a drawable nor a name, the image view stays empty.
        if (config.getLogoDrawable() != null) {
            logoImageView.setImageDrawable(config.getLogoDrawable());
        } else if (!TextUtils.isEmpty(config.getLogoName())) {
            logoImageView.setImageResource(getResources().getIdentifier(config.getLogoName(), "drawable", getPackageName()));
        }
        logoImageView.setVisibility(config.isLogoHidden() ? View.GONE : View.VISIBLE);
        logoView.addView(logoImageView, logoImageViewLayoutParams);

        //手机号
        RelativeLayout phoneView = new RelativeLayout(this);
        phoneView.setId(R.id.quick_login_phone_view);
        RelativeLayout.LayoutParams phoneViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        TextView phoneTextView = new TextView(this);
        // A zero or negative configured size means wrap content, for both width and height.
        int phoneWidth = config.getPhoneWidth() > 0 ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, config.getPhoneWidth()) : WRAP_CONTENT;
        int phoneHeight = config.getPhoneHeight() > 0 ? ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, config.getPhoneHeight()) : WRAP_CONTENT;
        RelativeLayout.LayoutParams phoneTextViewLayoutParams = new RelativeLayout.LayoutParams(phoneWidth, phoneHeight
        );
        phoneTextView.setText(mobile);
        phoneTextView.setTextColor(ColorResolver.resolveColor(this, config.getPhoneColor()));
        int phoneSize = config.getPhoneTextSize();
        // Default 22sp, or 16sp in landscape (22 × 0.75 truncated).
        if (phoneSize == Integer.MIN_VALUE) {
            phoneSize = scaleValue(landscape, 22, .75f);
        }
        phoneTextView.setTextSize(phoneSize);//sp
        phoneView.addView(phoneTextView, phoneTextViewLayoutParams);
        //品牌
        RelativeLayout sloganView = new RelativeLayout(this);
        sloganView.setId(R.id.quick_login_slogan_view);
        RelativeLayout.LayoutParams sloganViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        TextView sloganTextView = new TextView(this);
        RelativeLayout.LayoutParams sloganTextViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The slogan embeds the operator name that applyIntent chose.
        sloganTextView.setText(String.format("%s提供认证服务", operatorName));
        sloganTextView.setTextColor(ColorResolver.resolveColor(this, config.getSloganColor()));
        int sloganSize = config.getSloganSize();
        if (sloganSize == Integer.MIN_VALUE) {
            // Default 12sp, or 9sp in landscape.
            sloganSize = scaleValue(landscape, 12, .75f);
        }
        sloganTextView.setTextSize(sloganSize);//sp
        // The extra paint flags are OR-ed into the current ones, so flags already set stay set.
        if (config.getSloganPaintFlags() != null) {
            sloganTextView.setPaintFlags(sloganTextView.getPaintFlags() | config.getSloganPaintFlags());
        }
        sloganView.addView(sloganTextView, sloganTextViewLayoutParams);
        //读取
        if (progressLayout == null) {
            progressLayout = new RelativeLayout(this);
        } else {
            progressLayout.removeAllViews();
        }
        progressLayout.setId(R.id.quick_login_progress_view);
        // Hidden after every build.
        progressLayout.setVisibility(View.GONE);
        progressLayout.bringToFront();
        RelativeLayout.LayoutParams progressLayoutLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        RelativeLayout.LayoutParams progressViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        progressViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Default overlay: a centered ProgressBar, tinted with nav_bg on Lollipop and above. The
        // overlay later gets align-top and align-bottom rules to the login view, so it covers the
        // login button's band.
        if (config.getProgressView() == null) {
            ProgressBar progressBar = new ProgressBar(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(ColorResolver.resolveColor(this, R.color.nav_bg)));
            }
            progressLayout.addView(progressBar, progressViewLayoutParams);
        } else {
            // With a custom progress view, the overlay itself is centered in the content instead.
            progressLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View progressView = config.getProgressView();
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the view is first detached from the previous build's overlay. The cast assumes
            // that parent is a RelativeLayout.
            if (progressView.getParent() != null) {
                RelativeLayout parent = (RelativeLayout) progressView.getParent();
                parent.removeView(progressView);
            }
            progressLayout.addView(progressView, progressViewLayoutParams);
        }
        //登陆按钮
        RelativeLayout loginView = new RelativeLayout(this);
        loginView.setId(R.id.quick_login_login_view);
        RelativeLayout.LayoutParams loginViewLayoutParams;
        // Login width unset fills the parent, since no default is given. Login height unset
        // defaults to 48dp, or 40dp in landscape.
        loginViewLayoutParams = new RelativeLayout.LayoutParams(
                resolveSize(this, config.getLoginWidth(), Integer.MIN_VALUE, landscape, 1f),
                resolveSize(this, config.getLoginHeight(), 48, landscape, .85f));
        final Button loginButton = new Button(this);
        loginButton.setId(R.id.quick_login_login_btn);
        RelativeLayout.LayoutParams loginButtonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        loginButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (config.getLoginBackground() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                loginButton.setBackground(config.getLoginBackground());
            } else {
                loginButton.setBackgroundDrawable(config.getLoginBackground());
            }
        } else {
            loginButton.setBackgroundResource(getResources().getIdentifier(config.getLoginBackgroundName(), "drawable", getPackageName()));
        }
        loginButton.setText(config.getLoginText());
        int loginTextSize = config.getLoginTextSize();
        // Default 16sp, or 12sp in landscape.
        if (loginTextSize == Integer.MIN_VALUE) {
            loginTextSize = scaleValue(landscape, 16, .75f);
        }
        loginButton.setTextSize(loginTextSize);
        loginButton.setTextColor(ColorResolver.resolveColor(this, config.getLoginTextColor()));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, the click only reports code 50106 and leaves the page and the
                // button as they are.
                if (!ScreenAdapter.getInstance(getApplicationContext()).isNetworkAvailable()) {
                    sendDismissBroadcast();
                    return;
                }
                // The checkbox is found by id in the current layout. A hidden checkbox was forced
                // checked, so in that case this test always passes.
                boolean isAgreed = ((CheckBox) findViewById(R.id.quick_login_privacy_checkbox)).isChecked();
                if (isAgreed) {
                    // The button is disabled before the listener and the broadcast run, so
                    // repeated taps cannot send code 50104 twice. Each rebuild creates a new,
                    // enabled button.
                    loginButton.setEnabled(false);
                    //点击登录监听
                    if (config.getLoginClickListener() != null) {
                        config.getLoginClickListener().onClick(v);
                    }
                    Intent dialogIntent = new Intent();
                    dialogIntent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
                    dialogIntent.putExtra("code", 50104);
                    BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                            sendBroadcast(dialogIntent);
                } else {
                    // Not agreed: a toast is created with a fixed prompt, then its duration,
                    // position, margins and text are taken from the config. A configured duration
                    // of 0 means short; any other value means long.
                    Toast toast = Toast.makeText(QuickLoginSdk.getInstance().getContext(),
                            "请先同意条款", Toast.LENGTH_SHORT);
                    toast.setDuration(config.getToastDuration() == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    if (config.getToastGravity() != null) {
                        toast.setGravity(config.getToastGravity(), config.getToastOffsetX(), config.getToastOffsetY());
                    }
                    if (config.getToastMarginX() != null) {
                        toast.setMargin(config.getToastMarginX(), config.getToastMarginY());
                    }
                    // The configured toast text replaces the built-in prompt.
                    toast.setText(config.getToastText());
                    toast.show();
                }
            }
        });
        loginView.addView(loginButton, loginButtonLayoutParams);

        //其它登录方式
        RelativeLayout otherView = new RelativeLayout(this);
        otherView.setId(R.id.quick_login_other_view);
        RelativeLayout.LayoutParams otherViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        final TextView otherTextView = new TextView(this);
        RelativeLayout.LayoutParams otherTextViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        otherTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherTextView.setText(config.getOtherText());
        otherTextView.setTextColor(ColorResolver.resolveColor(this, config.getOtherTextColor()));
        // Choosing another login method runs the host listener, reports code 50103 and closes the
        // page.
        otherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.getOtherClickListener() != null) {
                    config.getOtherClickListener().onClick(otherTextView);
                }
                Intent intent = new Intent();
                intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
                intent.putExtra("code", 50103);
                BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                        sendBroadcast(intent);
                finish();
            }
        });
        int otherTextViewSize = config.getOtherTextSize();
        if (otherTextViewSize == Integer.MIN_VALUE) {
            // Default 14sp, or 10sp in landscape.
            otherTextViewSize = scaleValue(landscape, 14, .75f);
        }
        otherTextView.setTextSize(otherTextViewSize);
        otherTextView.setVisibility(config.isOtherHidden() ? View.GONE : View.VISIBLE);
        otherView.addView(otherTextView, otherTextViewLayoutParams);

        //隐私协议
        RelativeLayout privacyView = new RelativeLayout(this);
        privacyView.setId(R.id.quick_login_privacy_view);
        RelativeLayout.LayoutParams privacyViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        privacyViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setId(R.id.quick_login_privacy_checkbox);
        // The checkbox drawable is looked up by name in the host package and resolved through
        // ColorResolver with the SDK context.
        int checkId = getResources().getIdentifier(config.getCheckboxName(), "drawable", getPackageName());
        checkBox.setButtonDrawable(ColorResolver.resolveDrawable(QuickLoginSdk.getInstance().getContext(), checkId));
        RelativeLayout.LayoutParams privacyCBLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The checkbox's top lines up with the text's top. With privacy-align-bottom also set, it
        // aligns to the text's bottom too, so its height stretches to match the text.
        privacyCBLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
                R.id.quick_login_privacy_textview);
        if (config.isPrivacyAlignBottom()) {
            privacyCBLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,
                    R.id.quick_login_privacy_textview);
        }
        // A hidden checkbox is forced checked, so the login button treats the terms as accepted.
        if (config.isCheckboxHidden()) {
            checkBox.setChecked(true);
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(config.isCheckboxChecked());
        }
        final TextView privacyTextView = new TextView(this);
        privacyTextView.setId(R.id.quick_login_privacy_textview);
        privacyTextView.setTextSize(10);
        privacyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        privacyTextView.setPadding(ScreenAdapter.getInstance(getApplicationContext()).toPixels(this, 2)
                , 0, 0, 0);
        RelativeLayout.LayoutParams privacyTextViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        privacyTextViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.quick_login_privacy_checkbox);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Each agreement name is wrapped in 《》. A wrapped length of 2 means an empty name, and
        // then that agreement and its middle text are left out of the sentence.
        String agreementTitle = "《" + this.agreementTitle + "》";
        String agreementName1 = "《" + config.getAgreementName1() + "》";
        String agreementName2 = "《" + config.getAgreementName2() + "》";
        String pre = config.getPrivacyPrefix();
        String mid1 = config.getPrivacyMiddle1();
        String mid2 = config.getPrivacyMiddle2();
        String suffix = config.getPrivacySuffix();
        String agreement1 = agreementName1.length() > 2 ? mid1 + agreementName1 : "";
        String agreement2 = agreementName2.length() > 2 ? mid2 + agreementName2 : "";
        // An empty suffix is replaced by a sentence naming the carrier that ScreenAdapter reports.
        if (TextUtils.isEmpty(suffix)) {
            suffix = "并授权" + ScreenAdapter.getInstance(getApplicationContext().getApplicationContext()).getCarrierName() +"获取本机号码";
        }
        // The sentence order is prefix, main agreement, middle text plus first agreement, middle
        // text plus second agreement, suffix. The span offsets below depend on this order.
        spannableStringBuilder.append(pre).append(agreementTitle).append(agreement1).append(agreement2).append(suffix);
        final ClickableSpan cs0 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // In agreement-in-dialog mode, a main listener, when set, is called alone; without
                // one, the dialog opens for a non-empty URL. Outside that mode, the dialog opens
                // first and any listener then also runs. There, an empty URL ends the click before
                // either happens.
                if (config.isAgreementInDialog()) {
                    if (config.getMainAgreementListener() == null) {
                        if (TextUtils.isEmpty(agreementUrl)) {
                            return;
                        }
                        AgreementDialog ad = new AgreementDialog(LoginPageActivity.this,
                                agreementUrl, config.getToolbarColor(),
                                config.getBackName(), config.getBackDrawable(), config.getTitleColor());
                        ad.show();
                        if (config.getMainAgreementListener() == null) {
                            return;
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(agreementUrl)) {
                        return;
                    }
                    AgreementDialog ad = new AgreementDialog(LoginPageActivity.this,
                            agreementUrl, config.getToolbarColor(),
                            config.getBackName(), config.getBackDrawable(), config.getTitleColor());
                    ad.show();
                    if (config.getMainAgreementListener() == null) {
                        return;
                    }
                }
                config.getMainAgreementListener().onAgreementClick(view, agreementUrl);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // Each link is drawn in the configured link color and without an underline,
                // whatever color the surrounding text uses.
                ds.setColor(ColorResolver.resolveColor(LoginPageActivity.this, config.getLinkColor()));
                ds.setUnderlineText(false); // 取消下划线
            }

        };

        final ClickableSpan cs1 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // A host listener replaces the dialog for the first agreement; without one, the
                // dialog opens only for a non-empty URL. The second agreement span works the same
                // way.
                if (config.getFirstAgreementListener() != null) {
                    config.getFirstAgreementListener().onAgreementClick(view, config.getAgreementUrl1());
                } else {
                    if (!TextUtils.isEmpty(config.getAgreementUrl1())) {
                        AgreementDialog ad = new AgreementDialog(LoginPageActivity.this,
                                config.getAgreementUrl1(), config.getToolbarColor(),
                                config.getBackName(), config.getBackDrawable(), config.getTitleColor());
                        ad.show();
                    }
                }
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorResolver.resolveColor(LoginPageActivity.this, config.getLinkColor()));
                ds.setUnderlineText(false); // 取消下划线
            }

        };
        final ClickableSpan cs2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                if (config.getSecondAgreementListener() != null) {
                    config.getSecondAgreementListener().onAgreementClick(view, config.getAgreementUrl2());
                } else {
                    if (!TextUtils.isEmpty(config.getAgreementUrl2())) {
                        AgreementDialog ad = new AgreementDialog(LoginPageActivity.this,
                                config.getAgreementUrl2(),  config.getToolbarColor(),
                                config.getBackName(), config.getBackDrawable(), config.getTitleColor());
                        ad.show();
                    }
                }
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ColorResolver.resolveColor(LoginPageActivity.this, config.getLinkColor()));
                ds.setUnderlineText(false); // 取消下划线
            }

        };
        // The offsets skip the middle texts so that only the bracketed names are clickable.
        // Example: prefix 7 chars, main title 10 with brackets, middle1 1 char, name1 6 with
        // brackets. The main span runs 7 to 17; the first agreement runs from 18 (7+1+10) to 24
        // (7+10+7). The second starts after middle2 the same way.
        int cs0c = pre.length();
        int cs1c = pre.length() + agreementTitle.length();
        int cs2c = pre.length() + mid1.length() + agreementTitle.length();
        int cs3c = pre.length() + agreementTitle.length() + agreement1.length();
        int cs4c = pre.length() + mid2.length() + agreementTitle.length() + agreement1.length();
        int cs5c = pre.length() + agreementTitle.length() + agreement1.length() + agreement2.length();
        ForegroundColorSpan span = new ForegroundColorSpan(ColorResolver.resolveColor(this,
                config.getLinkColor()));
        // Spans for the optional agreements are attached only when that agreement was appended;
        // otherwise the offsets would point at text that is not there.
        if (agreementName2.length() > 2) {
            spannableStringBuilder.setSpan(cs2, cs4c, cs5c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(span, cs4c, cs5c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (agreementName1.length() > 2) {
            spannableStringBuilder.setSpan(cs1, cs2c, cs3c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(span, cs2c, cs3c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.setSpan(cs0, cs0c, cs1c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span, cs0c, cs1c, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTextView.setText(spannableStringBuilder);
        privacyTextView.setTextColor(ColorResolver.resolveColor(this, config.getPrivacyColor()));
        // A transparent highlight removes the tint that LinkMovementMethod draws behind a pressed
        // link.
        privacyTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        //响应点击事件
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it the
        // agreement names would not react to clicks.
        privacyTextView.setText(spannableStringBuilder);
        if (config.isPrivacyGravityLeft()) {
            privacyTextView.setGravity(Gravity.LEFT);
        }
        int privacyTextViewSize = config.getPrivacyTextSize();
        if (privacyTextViewSize == Integer.MIN_VALUE) {
            // Default 11sp in both orientations; this replaces the earlier size of 10.
            privacyTextViewSize = 11;//sp
        }
        privacyTextView.setTextSize(privacyTextViewSize);
        privacyView.addView(checkBox, privacyCBLayoutParams);
        privacyView.addView(privacyTextView, privacyTextViewLayoutParams);

        // The order of addition sets the drawing order: later children draw above earlier ones.
        contentLayout.addView(logoView, logoViewLayoutParams);
        contentLayout.addView(phoneView, phoneViewLayoutParams);
        contentLayout.addView(sloganView, sloganViewLayoutParams);
        contentLayout.addView(loginView, loginViewLayoutParams);
        contentLayout.addView(otherView, otherViewLayoutParams);
        contentLayout.addView(privacyView, privacyViewLayoutParams);

        // Each element is positioned after it is added, because placeView copies the layout params
        // that addView attached.
        placeView(this, logoView, toPixels(this, config.getLogoWidth(), WRAP_CONTENT), toPixels(this, config.getLoginHeight(), WRAP_CONTENT), config.getLogoLeft(),
                config.getLogoTop(), config.getLogoRight(), config.getLogoBottom());
        placeView(this, phoneView, toPixels(this, config.getPhoneWidth(), WRAP_CONTENT), toPixels(this, config.getPhoneHeight(), WRAP_CONTENT), config.getPhoneLeft(),
                config.getPhoneTop(), config.getPhoneRight(), config.getPhoneBottom());
        placeView(this, sloganView, toPixels(this, Integer.MIN_VALUE, WRAP_CONTENT), toPixels(this, Integer.MIN_VALUE, WRAP_CONTENT), config.getSloganLeft(),
                config.getSloganTop(), config.getSloganRight(), config.getSloganBottom());
        placeView(this, loginView, toPixels(this, config.getLoginWidth(), WRAP_CONTENT), toPixels(this, config.getLoginHeight(), WRAP_CONTENT), config.getLoginLeft(),
                config.getLoginTop(), config.getLoginRight(), config.getLoginBottom());
        placeView(this, otherView, toPixels(this, Integer.MIN_VALUE, WRAP_CONTENT), toPixels(this, Integer.MIN_VALUE, WRAP_CONTENT), config.getOtherLeft(),
                config.getOtherTop(), config.getOtherRight(), config.getOtherBottom());
        placeView(this, privacyView, WRAP_CONTENT, WRAP_CONTENT, config.getPrivacyLeft(),
                config.getPrivacyTop(), config.getPrivacyRight(), config.getPrivacyBottom());
        List<CustomViewItem> customViews = config.getCustomViews();
        // Each custom view is detached from any previous parent and gets a click wrapper that
        // forwards to its listener when one is set. Each is added without params and so keeps any
        // layout params it already carries.
        if (customViews != null && customViews.size() > 0) {
            for (int i = 0; i < customViews.size(); i++) {
                CustomViewItem customViewItem = customViews.get(i);
                View customView = customViewItem.getView();
                if (customView.getParent() != null) {
                    RelativeLayout parent = (RelativeLayout) customView.getParent();
                    parent.removeView(customView);
                }
                final View.OnClickListener customListener = customViewItem.getClickListener();
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customListener != null) {
                            customListener.onClick(view);
                        }
                    }
                });
                contentLayout.addView(customView);
            }
        }
        // Added after all other children, including custom views, so the overlay draws over them.
        contentLayout.addView(progressLayout, progressLayoutLayoutParams);
        if (config.getProgressView() == null) {
            // Rules added to the params object already attached still take effect, since layout
            // has not run yet.
            progressLayoutLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.quick_login_login_view);
            progressLayoutLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.quick_login_login_view);
        }


        scrollView.addView(contentLayout);
        // The scroll view is added before the toolbar and the back icon, so those two draw on top
        // of the scrolling content.
        rootLayout.addView(scrollView, scrollViewContentParams);
        rootLayout.addView(toolbarView, toolbarLayoutParams);
        rootLayout.addView(backImageView, backImageViewLayoutParams);
        // Dialog mode with no back position configured puts the icon 12dp from the top and right
        // edges. getStatusBarHeight gives 0 in dialog mode, so placeView adds no offset there.
        if (config.isDialogMode() &&
                config.getBackLeft() == Integer.MIN_VALUE && config.getBackTop() == Integer.MIN_VALUE
                && config.getBackRight() == Integer.MIN_VALUE && config.getBackBottom() == Integer.MIN_VALUE
        ) {
            back_width = toPixels(this, config.getBackWidth(), WRAP_CONTENT);
            back_height = toPixels(this, config.getBackWidth(), WRAP_CONTENT);
            back_left = Integer.MIN_VALUE;
            back_top = 12;
            back_right = 12;
            back_bottom = Integer.MIN_VALUE;
        } else {
            back_top = config.getBackTop();
            // Only outside dialog mode is a set top shifted for the status bar; an unset one stays unset.
            if(!config.isDialogMode() && back_top != Integer.MIN_VALUE){
                back_top = back_top + ScreenAdapter.getInstance(getApplicationContext()).adjustForStatusBar(this, getStatusBarHeight());
            }
            back_width = toPixels(this, config.getBackWidth(), WRAP_CONTENT);
            back_height = toPixels(this, config.getBackWidth(), WRAP_CONTENT);
            back_left = config.getBackLeft();
            back_right = config.getBackRight();
            back_bottom = config.getBackBottom();
        }
        placeView(this, backImageView, back_width, back_height, back_left,
                back_top, back_right, back_bottom);
        // This rule is added to the same params object passed to addView, and it keeps the scroll
        // view under the toolbar.
        scrollViewContentParams.addRule(RelativeLayout.BELOW, R.id.quick_login_toolbar_view);

        setContentView(rootLayout, relativeLayoutParams);
    }

    /**
     * 应用Intent
     */
    public final void applyIntent(Intent intent) {
        // Reads the number and operator from the intent, then decides the orientation and builds
        // the page. onCreate calls it with the launch intent, and the receiver calls it again when
        // a code 50108 broadcast arrives.
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
            String operatorType = intent.getStringExtra("operatorType");
            // The operator extra is lower-cased with the default locale and compared with three
            // OperatorType names. A match sets the operator name, agreement title and agreement
            // URL together; no match keeps the values already in the fields.
            if (OperatorType.CM.getName().equals(operatorType.toLowerCase(Locale.getDefault()))) {
                operatorName = "中国移动";
                agreementTitle = "中国移动认证服务条款";
                agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            } else if (OperatorType.CU.getName().equals(operatorType.toLowerCase(Locale.getDefault()))) {
                operatorName = "中国联通";
                agreementTitle = "联通统一认证服务条款";
                agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
            } else if (OperatorType.CT.getName().equals(operatorType.toLowerCase(Locale.getDefault()))) {
                operatorName = "中国电信";
                agreementTitle = "天翼账号服务与隐私协议";
                agreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            }
        }
        if (TextUtils.isEmpty(mobile)) {
            finish();
        }

        // Landscape when the requested orientation says so; otherwise display width and height
        // decide it. For example, 2340 by 1080 pixels counts as landscape.
        boolean landscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        if (!landscape) {
            WindowManager windowManager = getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
        }
        buildLayout(landscape);
    }

    /**
     * 弹窗模式,应用窗口属性
     */
    public final void applyWindowAttributes() {
        // Only dialog mode changes the window. Unset width and height become 80 and 70 percent of
        // the display, for example 864 by 1638 pixels on a 1080 by 2340 display. Explicit config
        // sizes are used as pixels, and the window dims what is behind it by the configured
        // amount.
        PageConfig config = QuickLoginSdk.getInstance().getConfig();
        if (config.isDialogMode()) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            WindowManager windowManager = getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            int width = (int) (displayMetrics.widthPixels * 0.8);
            int height = (int) (displayMetrics.heightPixels * 0.7);
            layoutParams.width = config.getDialogWidth() == Integer.MIN_VALUE ? width : config.getDialogWidth();
            layoutParams.height = config.getDialogHeight() == Integer.MIN_VALUE ? height : config.getDialogHeight();
            layoutParams.x = config.getDialogX();
            layoutParams.y = config.getDialogY();
            layoutParams.gravity = config.getDialogGravity();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = config.getDialogDimAmount();
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 沉浸式体验
     */
    public final void applyImmersive(boolean lightStatusBar) {
        // onCreate calls this before buildLayout. On Lollipop and above, buildLayout's
        // applyStatusBarColor later clears FLAG_TRANSLUCENT_STATUS again, so the status bar ends
        // up colored while SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN keeps content laid out beneath it.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本的SDk是否为6.0以上
                // A light status bar draws dark icons; that flag exists only from API 23, hence
                // the inner check.
                if (lightStatusBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat offers only a translucent status bar, with no color control.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the cancel code 50102 then goes out, as it does from the
        // back icon.
        super.onBackPressed();
        sendCancelBroadcast();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity declares it handles. The page is then
        // rebuilt in place for the new orientation instead of being recreated.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;//横屏
        buildLayout(landscape);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageConfig config = QuickLoginSdk.getInstance().getConfig();
        // Window flags come first, then the page through applyIntent, then the receiver.
        // Broadcasts sent before registration do not reach this page.
        applyImmersive(config.isImmersive());//沉浸式
        applyIntent(getIntent());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent != null) {
                    // Code 50101 closes the page and 50108 rereads the incoming intent and
                    // rebuilds; other codes and a missing code (-1) are ignored.
                    int code = intent.getIntExtra("code", -1);
                    switch (code) {
                        case 50101://关闭授权页
                            // Finishing and rebuilding are posted to the UI thread, whatever
                            // thread delivers the broadcast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginPageActivity.this.finish();
                                }
                            });
                            break;
                        case 50108:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    applyIntent(intent);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cc.bitlib.quicklogin.LOGIN_ACTION");
        BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, using the same BroadcastHelper instance.
        BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                unregisterReceiver(receiver);
    }

    /**
     * 应用虚拟导航栏
     */
    public final void applyNavigationBar(PageConfig config) {
        // A null color leaves the system default. The divider color needs API 28, and nothing
        // changes below Lollipop.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (config.getNavigationBarColor() != null) {
                // 设置下方虚拟导航栏背景颜色
                window.setNavigationBarColor(ColorResolver.resolveColor(this, config.getNavigationBarColor()));
            }
            if (config.getNavigationBarDividerColor() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.setNavigationBarDividerColor(ColorResolver.resolveColor(this, config.getNavigationBarDividerColor()));
            }
        }
    }

    /**
     * 应用状态栏颜色
     */
    public final void applyStatusBarColor(int statusBarColor) {
        // Translucent status must be cleared and bar backgrounds drawn for setStatusBarColor to
        // show. Below Lollipop the window is left as it is.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorResolver.resolveColor(this, statusBarColor));
        }
    }

    /**
     * 网络不可用时发送的广播
     */
    public final void sendDismissBroadcast() {
        // Sent from the login button when ScreenAdapter reports no network, as code 50106 on the
        // main action.
        Intent intent = new Intent();
        intent.setAction("cc.bitlib.quicklogin.MAIN_ACTION");
        intent.putExtra("code", 50106);
        BroadcastHelper.getInstance(QuickLoginSdk.getInstance().getContext()).
                sendBroadcast(intent);
    }
}
