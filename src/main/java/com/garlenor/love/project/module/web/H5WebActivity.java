/*
 * Shows a web page inside AgentWeb and gives its scripts a bridge object named "android" that
 * opens native screens, signs and sends backend requests, and runs recharge and diamond-exchange
 * flows. Launch extras choose the URL and whether the title bar shows. The web client records each
 * page's URL in pageUrl, which the bridge checks before it forwards generic API calls. Replies go
 * back to the page through a single JavaScript function, callH5, as JSON of the form {apiName,
 * data}. Bridge methods run off the main thread, so the ones that build dialogs or send requests
 * hop to the UI thread first.
 */
package com.garlenor.love.project.module.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.module.mine.SupplyBindActivity;
import com.oblevel.app.ui.data.PaySysData;
import com.oblevel.app.ui.data.PostData;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.BindPhoneActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.zlylib.horizontalviewlib.HorizontalView;

import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.frame.core.lib.support.permission.PermissionHelper;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.invite.adapter.InviteCodeAdapter;
import app.pager.view.AdapterWrapper;
import app.pager.view.Orientation;
import app.pager.view.transform.scale.ScaleTransformerBuilder;
import app.callback.DismissCallback;
import app.callback.PayDialogCallback;
import app.rongim.AppFlavor;
import app.rongim.CustomerServiceUtils;
import app.shared.kit.util.ImageUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.PayUtils;
import app.rongim.RequestParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5WebActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_web_h5;
    }

    /**
     * Always passes 0, so pages opened this way keep the title bar.
     */
    public static void launch(String loadWebUrl) {
        launchWithTitle(loadWebUrl, 0);
    }

    /**
     * @param loadWebUrl web地址
     * @param hasTitle   1 隐藏标题 0 显示
     */
    public static void launchWithTitle(String loadWebUrl, int hasTitle) {
        // These extra keys must match the ones readIntentArgs reads back.
        Bundle bundle = new Bundle();
        bundle.putString("load_web_url", loadWebUrl);
        bundle.putInt("has_title", hasTitle);
        ActivityUtils.startActivity(bundle, H5WebActivity.class);
    }

    /**
     * If no extras arrive, webLoadUrl stays null and hasTitle stays 0, so the title bar shows.
     * getInt also returns 0 when the key is absent.
     */
    private void readIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLoadUrl = getIntent().getExtras().getString("load_web_url");
            hasTitle = getIntent().getExtras().getInt("has_title");
            LogUtils.e("webLoadUrl = " + webLoadUrl);
        }
    }

    @BindView(R.id.container)
    public LinearLayout mLinearLayout;
    @BindView(R.id.rl_title)
    public RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Set once in initView by go(). The bridge, the lifecycle callbacks and the key handling all
     * use it afterwards.
     */
    public AgentWeb agentWeb;

    public String webLoadUrl;
    /**
     * Only 0 is tested in initView, so every non-zero value hides the bar, not just 1.
     */
    public int hasTitle; //0 显示 1 隐藏
    /** The page now in the web view, read by the bridge on its own thread. */
    private volatile String pageUrl;

    /**
     * Builds a non-cancelable poster carousel. The close and cancel buttons dismiss it, and save
     * renders the poster in view to a bitmap and stores it.
     */
    private void showPosterDialog(String desc, String invite_code) {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_poster_dialog) {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        HorizontalView viewPager = v.findViewById(R.id.view_pager);
                        ImageView ivClose = v.findViewById(R.id.img_close);
                        TextView btnCancle = v.findViewById(R.id.btn_cancle);
                        TextView btnSave = v.findViewById(R.id.btn_save);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The two posters share the same description and invite code and differ
                        // only in background drawable, so the carousel has exactly two positions,
                        // 0 and 1.
                        List<PostData> list = new ArrayList<>();
                        PostData postData1 = new PostData(R.drawable.post_bg1, desc, invite_code);
                        PostData postData2 = new PostData(R.drawable.poster_bg2, desc, invite_code);
                        list.add(postData1);
                        list.add(postData2);
                        InviteCodeAdapter adapter = new InviteCodeAdapter(H5WebActivity.this, list);
                        viewPager.setOrientation(Orientation.HORIZONTAL);
                        AdapterWrapper.wrap(adapter);
                        viewPager.setAdapter(adapter);
                        viewPager.setItemTransitionTimeMillis(150);
                        ScaleTransformerBuilder transformerBuilder = new ScaleTransformerBuilder();
                        transformerBuilder.setScale(0.8f);
                        viewPager.setItemTransformer(transformerBuilder.build());
                        // This listener is the only writer of posterIndex, so save always uses the
                        // last position the carousel reported.
                        viewPager.addOnItemChangedListener(new HorizontalView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                            @Override
                            public void onCurrentItemChanged(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                                posterIndex = adapterPosition;
                            }
                        });
                        //保存当前海报
                        btnSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View childAt;
                                if (list != null) {
                                    // Looks up the poster's view by adapter position in the
                                    // carousel's layout manager, which holds only views currently
                                    // laid out, so the on-screen item is the one found.
                                    childAt = viewPager.getLayoutManager().findViewByPosition(posterIndex);
                                    saveBitmapWithPermission(childAt);
                                }
                            }
                        });
                    }

                })//页面不可取消
                .setCancelable(false)
                .setMaskColor(Color.parseColor("#4D000000"))
                .show();
    }

    /**
     * Starts at 0 and is kept on the activity rather than per dialog, so it carries over between
     * poster dialogs.
     */
    public int posterIndex = 0;
    /**
     * Draws the view into a bitmap and saves it to the gallery. The file is named after the
     * current millisecond time plus ".jpg", so saves made at different times get different names.
     * Any exception is only logged, so the user gets no message on failure.
     */
    public void saveBitmap(View view) {
        try {
            Bitmap bitmap = RequestParamsUtils.createBitmap(view);
            ImageUtils.saveImageToGallery(this, bitmap, System.currentTimeMillis() + ".jpg", true);
        } catch (Exception e) {
            LogUtils.e("异常：" + e.getMessage());
        }
    }

    //获取权限后保存图片
    private void saveBitmapWithPermission(View view) {
        // The save happens only inside the granted callback. If permission is refused, nothing is
        // written.
        PermissionHelper.requestStoragePermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                saveBitmap(view);
            }
        });
    }

    /**
     * Loading decisions are left to AgentWeb's default client. The override exists to see each
     * page start.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded for every main-frame load, including redirects and in-page navigations.
            // getDataByUrl reads it from the bridge thread.
            pageUrl = url;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped, so the bar keeps the previous title rather than going
            // blank.
            if (tvTitle != null && ObjectUtils.isNotEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    };

    @Override
    public void initView() {
        // Must run first: hasTitle and webLoadUrl below come from the intent.
        readIntentArgs();
        // With the title bar shown, it is pushed below the status bar and the status bar takes the
        // app color. Otherwise the status bar is made transparent so the page can fill the screen.
        if (hasTitle == 0) {
            rlTitle.setVisibility(View.VISIBLE);
            BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
            BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.app_color));
        } else {
            BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
            rlTitle.setVisibility(View.GONE);
        }

        // The web view fills mLinearLayout and shows AgentWeb's default progress indicator.
        AgentWeb.CommonBuilder setting = AgentWeb.with(this).setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator();
        setting.setWebChromeClient(webChromeClient);
        setting.setWebViewClient(webViewClient);
        setting.setMainFrameErrorView(R.layout.agentweb_error_page, -1);
        setting.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        // ASK makes AgentWeb ask the user before a link hands off to another app.
        // interceptUnkownUrl stops URLs whose scheme it does not recognise.
        setting.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);
        setting.interceptUnkownUrl();

        AgentWeb.PreAgentWeb ready = setting.createAgentWeb();
        // ready() has to come before go(), which starts loading and returns the AgentWeb instance.
        ready.ready();
        // Seeds pageUrl before loading starts, so a bridge call made before the first
        // onPageStarted is checked against the launch URL.
        pageUrl = webLoadUrl;
        agentWeb = ready.go((webLoadUrl));

        // Exposed to page scripts as window.android. Methods marked with the JavascriptInterface
        // annotation run on a WebView background thread, not the main thread.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new Object() {

            /**
             * 联系客服
             */
            @android.webkit.JavascriptInterface
            public void contactServiceStaff() {
                CustomerServiceUtils.openCustomerService(H5WebActivity.this);
            }

            @android.webkit.JavascriptInterface
            public void getVip() {

            }

            //返回上一页
            @android.webkit.JavascriptInterface
            public void goBack() {
                // Closes the whole screen. It does not step back through the web view's history as
                // the back key does.
                finish();
            }

            //请求API: only for the app's own pages, served from the backend's origin
            @JavascriptInterface
            public void getDataByUrl(String paramJson, String apiName) {
                LogUtils.e("paramJson = " + paramJson, "apiName = " + apiName);
                // String.valueOf turns a null pageUrl into "null", which parses with no scheme.
                // The scheme comparison then fails and the request is dropped. Scheme and encoded
                // authority, which includes the host and any port, must both equal those of
                // ApiClient.baseUrl. The same host on another port or over another scheme does not
                // pass.
                Uri page = Uri.parse(String.valueOf(pageUrl));
                Uri own = Uri.parse(ApiClient.baseUrl);
                if (own.getScheme().equals(page.getScheme()) && own.getEncodedAuthority().equals(page.getEncodedAuthority())) {
                    // Dropping a request is silent: the page gets no callH5 reply and no error.
                    runOnUiThread(() -> requestApiData(paramJson, apiName));
                }
            }

            //返回上一页
            @android.webkit.JavascriptInterface
            public void ClosePayPage() {
                finish();
            }

            //版本信息
            @JavascriptInterface
            public void H5GetVersion() {
                // Replies with fixed version values. The data field holds a JSON string, not an
                // object, so the page must parse it a second time.
                Map<String, Object> map = new HashMap<>();
                map.put("versionCode", "20230304");
                map.put("versionName", "1.0.1");
                map.put("channel", "1023");
                map.put("pkgNameA", "com.ycxfg.dasdfde");
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("apiName", "H5GetVersion");
                jsonMap.put("data", JsonUtils.toJson(map));
                // The reply is a single JSON string argument to the page's callH5 function.
                // getDiamondNum, requestApiData and the account event use the same shape.
                agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonUtils.toJson(jsonMap));
            }

            //充值 vip_id, amount, tag
            @JavascriptInterface
            public void buy(String vip_id, String amount, String tag) {
                // The pay-config request and the dialog it opens must start on the UI thread,
                // hence the hop.
                runOnUiThread(() -> loadPaySysData(vip_id, amount, tag));
            }

            //钻石数量查询
            @JavascriptInterface
            public void getDiamondNum() {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("apiName", "DiamondNum");
                // Sends the stored diamond count as is. The apiName "DiamondNum" matches the one
                // pushed by onEventMainThread, so the page can handle both with one path.
                jsonMap.put("data", NumberFormatUtils.getDiamondNum());
                agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonUtils.toJson(jsonMap));
            }

            //交易记录
            @JavascriptInterface
            public void excRecord() {
                Bundle bundle = new Bundle();
                // Opens the details screen with type 0.
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, IncomeAndExpendDetailsActivity.class);
            }

            //金币兑换
            @JavascriptInterface
            public void exchangeGold(String diamond_value) {
                // The gold exchange skips the checks that the cash path runs and goes straight to
                // the confirmation dialog.
                runOnUiThread(() -> handleGoldExchange(diamond_value));
            }

            //现金兑换
            @JavascriptInterface
            public void exchangeCash(String diamond_value) {
                runOnUiThread(() -> handleCashExchange(diamond_value));
            }

            // 查看海报
            @JavascriptInterface
            public void seePoster(String desc, String invite_code) {
                // Called directly on the bridge thread, with no hop like the one buy uses.
                showPosterDialog(desc, invite_code);
            }

            //去绑定支付宝
            @JavascriptInterface
            public void toAlipay() {
                // Without real-name verification, a dialog is shown on the UI thread and the
                // Alipay binding screen is not opened.
                if (!UserPrefs.getInstance().isRealNameAuthed()) {
                    runOnUiThread(() -> CommonDialogs.showRealNameDialog(H5WebActivity.this));
                    return;
                }
                ActivityUtils.startActivity(BindAlipayActivity.class);
            }

            @JavascriptInterface
            public void toBind(String isFemale) {
                // When AppFlavor.userSex is 1, this shows a toast and stops. Otherwise it opens
                // SupplyBindActivity.
                if (AppFlavor.userSex == 1) {
                    ToastUtils.showShort("性别不符");
                    return;
                }
                ActivityUtils.startActivity(SupplyBindActivity.class);
            }

            @JavascriptInterface
            public void toBind() {
                // Same gate and target as the one-argument overload above.
                if (AppFlavor.userSex == 1) {
                    ToastUtils.showShort("性别不符");
                    return;
                }
                ActivityUtils.startActivity(SupplyBindActivity.class);
            }

        });
    }

    @Override
    public void onBackPressedSupport() {
        // back() returns false once the web view has no history left to go back to. Only then does
        // the activity close.
        if (agentWeb != null && !agentWeb.back()) {
            finish();
        }
    }

    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The title bar's back icon follows the same rule as the system back key.
                onBackPressedSupport();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view after the activity itself is destroyed.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateAccountEvent event) {
        // Only type 2 events reach the page. They push the new diamond value under "DiamondNum" so
        // the page can refresh without polling.
        if (event.getType() == 2) {
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("apiName", "DiamondNum");
            jsonMap.put("data", event.getValue());
            agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonUtils.toJson(jsonMap));
        }
    }

    @Override
    public void onPause() {
        // Pauses the web view before the activity's own pause. onResume resumes it before super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Swipe-back is turned off and screenshots are blocked for this screen.
        config.setSwipeBackEnable(false);
        config.setForbidScreenshot(true);
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets AgentWeb consume the key first, such as back with web history. Keys it does not
        // handle go to the activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both start at 1 and are overwritten by loadPaySysData before the recharge dialog opens, so
     * the server's values decide the pf code.
     */
    private int wxPayType = 1; //微信支付类型  1 对应 weixin，其他对应 weixin_h5
    private int aliPayType = 1; //支付宝支付类型  1 对应 alipay，其他对应 alipay_h5

    //充值dialog
    private void showRechargeDialog(String vip_id, String amount, String tag) {
        // Bottom sheet that shows the price and tag and offers a WeChat button and an Alipay
        // button. Each button submits the order and then closes the sheet.
        CommonDialog dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_recharge, Gravity.BOTTOM);
        TextView tvPrice = dialog.findViewById(R.id.tv_price);
        ImageView iv = dialog.findViewById(R.id.iv);
        dialog.findViewById(R.id.tv_close).setOnClickListener((v) -> dialog.dismiss());
        iv.setVisibility(View.GONE);
        TextView rechargeTitle = dialog.findViewById(R.id.tv_recharge_title);
        // Puts a "￥" sign at 17dp in front of the amount string, which is shown exactly as the
        // page sent it.
        SpanUtils.with(tvPrice).append("￥").setFontSize(17, true)
                .append(amount).create();
        // The tag from the page is read as HTML, so markup in it is formatted rather than shown as
        // text.
        rechargeTitle.setText(Html.fromHtml(tag));
        dialog.findViewById(R.id.constraint_layout_wechat).setOnClickListener((v) -> {
            // A pay type of 1 gives "weixin". Any other value gives "weixin_h5", which
            // submitVipOrder treats as a URL to open.
            submitVipOrder(vip_id, wxPayType == 1 ? "weixin" : "weixin_h5");
            dialog.dismiss();
        });
        dialog.findViewById(R.id.constraint_layout_ali).setOnClickListener((v) -> {
            submitVipOrder(vip_id, aliPayType == 1 ? "alipay" : "alipay_h5");
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //兑换金币
    private void handleGoldExchange(String diamond_value) {
        // Type 1 means gold in showExchangeDialog and submitExchange.
        showExchangeDialog(1, diamond_value);
    }

    //提现
    private void handleCashExchange(String diamond_value) {
        // The cash gates read flags cached in shared preferences. Missing keys count as 0 or
        // empty, so a fresh install fails the phone check first.
        int is_phone_verified = SPStaticUtils.getInt(NumberFormatUtils.KEY_PHONE_VERIFIED, 0);
        int face_auth_status = SPStaticUtils.getInt(NumberFormatUtils.KEY_FACE_AUTH_STATUS, 0);
        String bind_id = SPStaticUtils.getString(NumberFormatUtils.KEY_BIND_ID, "");
        // The checks run in a fixed order: phone verified, then real name, then face
        // authentication. Only the first one that fails is reported.
        if (is_phone_verified == 0) {
            CommonDialogs.showUnboundPhoneDialog(this, new DismissCallback() {
                @Override
                public void onDismiss() {
                    ActivityUtils.startActivity(BindPhoneActivity.class);
                }
            });
            return;
        }
        if (!UserPrefs.getInstance().isRealNameAuthed()) {
            CommonDialogs.showRealNameDialog(this);
            return;
        }
        // A status of 2 only shows a toast. Any other status except 1 opens the verification
        // dialog. Only status 1 continues to the exchange dialog.
        if (face_auth_status != 1) {
            if (face_auth_status == 2) {
                ToastUtils.showShort("真人认证审核中，通过后可发起提现");
                return;
            }
            CommonDialogs.showHumanVerifyDialog(this);
            return;
        }
        // Type 2 means cash, which becomes "cash" in submitExchange.
        showExchangeDialog(2, diamond_value);
    }

    /**
     * 兑换确认对话框
     *
     * @param exchangeType 兑换类型 1-兑换金币 2-兑换现金
     * @param diamond_value 钻石的额度
     */
    private void showExchangeDialog(int exchangeType, String diamond_value) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_common, Gravity.CENTER);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("兑换提示");
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        // Integer division: a diamond_value of "105" shows 10. A value that is not a number throws
        // NumberFormatException here, before the dialog is shown.
        tvContent.setText("确定要兑换价值" + Integer.parseInt(diamond_value) / 10 + "钻石的" + (exchangeType == 1 ? "金币" : "现金") + "吗？");
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setText("取消");
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("兑换");
        tvCancel.setOnClickListener((view) -> dialog.dismiss());
        // The dialog is dismissed before the request is sent. The raw diamond_value goes to the
        // server, not the divided figure shown above.
        tvConfirm.setOnClickListener((view) -> {
            dialog.dismiss();
            if (exchangeType == 1) { // 1-兑换金币
                submitExchange("gold", diamond_value);
            } else {
                submitExchange("cash", diamond_value); //type 兑换类型 cash现金 gold金币
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    //提交兑换的订单
    private void submitExchange(String type, String diamond_value) {
        // The request body is the base params plus type and diamond_value, and withdraw_type "1"
        // for cash only.
        Map<String, String> paramsMap = RequestParamsUtils.createBaseParams(H5WebActivity.this);
        paramsMap.put("type", type); //type 兑换类型 cash现金 gold金币
        if (type.equals("cash")) {
            paramsMap.put("withdraw_type", "1");
        }
        paramsMap.put("diamond_value", diamond_value); //钻石的额度
        // Signed after every field is in place, so adding a field after this line would leave it
        // out of the signature.
        String sign = RequestParamsUtils.sign(paramsMap, "DiamondExchange");
        paramsMap.put("sig", sign);
        HttpPostRequest params = ((HttpPostRequest) ApiClient.post("DiamondExchange"));
        params.params(paramsMap);
        params.bindLifecycle(bindUntilDestroy());
        params.execute(new ProgressHttpCallback<Object>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        // A result that is not marked successful is matched on its code. Four
                        // codes get dedicated dialogs or toasts, and any other code shows the
                        // server message. onHttpError is empty, so a transport failure shows
                        // nothing.
                        if (result.isResultSuccess()) {
                            ToastUtils.showShort("兑换成功");
                        } else {
                            // For this code, the unbound-account dialog opens the Alipay binding
                            // screen when it is dismissed.
                            if (result.getCode() == 4065) {
                                CommonDialogs.showUnboundAccountDialog(H5WebActivity.this, new DismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        ActivityUtils.startActivity(BindAlipayActivity.class);
                                    }
                                });
                            } else if (result.getCode() == 4066) {
                                ToastUtils.showShort("支付宝审核中...");
                            } else if (result.getCode() == 4107) {
                                //该额度今日提现次数为0，请明日再来
                                CommonDialogs.showSingleDialog(H5WebActivity.this, "温馨提示", "该额度今日提现次数为0，请明日再来",
                                        "确认", true, new DismissCallback() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                            } else if (result.getCode() == 4103) {
                                CommonDialogs.showChoiceDialog(H5WebActivity.this, "温馨提示",
                                        "您的累计提现已超出平台设置的安全交易的范围，现已限制您的提现行为，如有疑问，请联系客服",
                                        "联系客服", "确认", new PayDialogCallback() {
                                            @Override
                                            public void onFirstButtonClick() {
                                                CustomerServiceUtils.openCustomerService(H5WebActivity.this);
                                            }

                                            @Override
                                            public void onSecondButtonClick() {
                                            }
                                        });
                            }else if (result.getCode() == 4104) {
                                CommonDialogs.showSingleDialog(H5WebActivity.this, "温馨提示",
                                        "您当天提现已超出平台设置的单日安全交易的范围，现已限制您今日的提现行为，请明日再来",
                                        "确认", true, new DismissCallback() {
                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {

                    }

                    @Override
                    public void onHttpSuccess(Object data) {
                    }
                });
    }

    /**
     * Generic pass-through for page scripts. It sends apiName with the page's params merged over
     * the base params, signs it, and returns the result data to callH5 under the same apiName.
     */
    private void requestApiData(String paramJson, String apiName) {
        Map<String, String> paramsMap = RequestParamsUtils.createBaseParams(H5WebActivity.this);
        // An empty or null paramJson sends only the base params. Malformed JSON is printed and
        // also falls back to the base params.
        if (ObjectUtils.isNotEmpty(paramJson)) {
            try {
                JSONObject json = new JSONObject(paramJson);//将String装换成json
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Only top-level keys are copied, and getString turns numbers and nested
                    // values into strings. A key that matches a base param overwrites it.
                    String value = json.getString(key);
                    paramsMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Signed after the merge, and "sig" is put last, so any "sig" sent by the page is
        // replaced.
        String sign = RequestParamsUtils.sign(paramsMap, apiName);
        paramsMap.put("sig", sign);
        HttpPostRequest params = ((HttpPostRequest) ApiClient.post(apiName));
        params.params(paramsMap);
        params.bindLifecycle(bindUntilDestroy());
        params.execute(new HttpCallback<String>() {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        Map<String, Object> jsonMap = new HashMap<>();
                        jsonMap.put("apiName", apiName);
                        // Success forwards the result data under the caller's apiName. Errors only
                        // show a toast, so the page receives no reply.
                        jsonMap.put("data", result.getResultData());
                        agentWeb.getJsAccessEntrace().quickCallJs("callH5", JsonUtils.toJson(jsonMap));
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                    }
                });
    }

    /**
     * Places a VIP order with pf set to the pay code and vip_id. The success string is read
     * differently for each code.
     */
    private void submitVipOrder(String vip_id, String payType) {
        Map<String, String> paramsMap = RequestParamsUtils.createBaseParams(H5WebActivity.this);
        paramsMap.put("pf", payType);
        paramsMap.put("vip_id", vip_id);
        String sign = RequestParamsUtils.sign(paramsMap, "DoVipOrder");
        paramsMap.put("sig", sign);
        HttpPostRequest params = ((HttpPostRequest) ApiClient.post("DoVipOrder"));
        params.bindLifecycle(bindUntilDestroy());
        params.params(paramsMap);
        params.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(String msg) {
                // "weixin" expects JSON that maps to ThirdPayData. "alipay" passes the string
                // straight to the Alipay SDK wrapper.
                if (payType.equals("weixin")) {
                    Gson gson = new Gson();
                    ThirdPayData thirdPayData = gson.fromJson(msg, ThirdPayData.class);
                    PayUtils.wechatPay(H5WebActivity.this, thirdPayData);
                } else if (payType.equals("alipay")) {
                    PayUtils.aliPay(H5WebActivity.this, msg);
                } else {
                    // The h5 pay codes return a URL, which opens in a new instance of this screen
                    // with its title bar shown.
                    H5WebActivity.launch(msg);
                }
            }

            @Override
            public void onHttpError(String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    /**
     * First step of buy: it fetches the pay config, stores both pay types, and then opens the
     * recharge dialog. If this request fails, only a toast shows and no dialog appears.
     */
    private void loadPaySysData(String vip_id, String amount, String tag) {
        Map<String, String> paramsMap = RequestParamsUtils.createBaseParams(H5WebActivity.this);
        // The signature covers only the base params, because this request adds no fields of its
        // own.
        paramsMap.put("sig", RequestParamsUtils.sign(paramsMap, "GetSysPayData"));
        HttpPostRequest params = ((HttpPostRequest) ApiClient.post("GetSysPayData"));
        params.params(paramsMap);
        params.bindLifecycle(bindUntilDestroy());
        params.execute(new HttpCallback<PaySysData>() {
                    @Override
                    public void onHttpSuccess(PaySysData paySysData) {
                        wxPayType = paySysData.getWx_pay_type();
                        aliPayType = paySysData.getAli_pay_type();
                        showRechargeDialog(vip_id, amount, tag);
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
    }
}
