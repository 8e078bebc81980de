/*
 * Login entry screen with three routes: one-tap carrier-number login through the JVerification
 * SDK, WeChat authorization, and a switch to phone-number login. All three depend on the selected
 * state of tvProtocol, which acts as the consent flag. If consent is missing, a click opens a
 * privacy dialog. That dialog's dismiss listener resumes the chosen route once the user agrees. A
 * one-tap token, or a WeChat code arriving by EventBus, goes to loginWithToken. It stores the
 * session, then either fetches the profile and opens the main screen, or opens the
 * profile-completion screen.
 */
package com.oblevel.app.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.WechatCodeEvent;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import app.config.UrlConstants;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.callback.PayDialogCallback;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.CustomerServiceUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.rongim.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginQuickActivity extends BaseActivity {

    /**
     * Agreement line whose selected state is the consent flag every login route checks; tapping it
     * toggles the flag, and the privacy dialog's confirm button sets it.
     */
    @BindView(R.id.tv_protocol)
    public TextView tvProtocol;

    /**
     * Builds the agreement text first. If the SDK has initialized and verification is available,
     * the auth page opens at once. If the SDK has not initialized, init is called here, no auth
     * page appears on this pass, and the user must tap quick login later. checkVerifyEnable is
     * queried before the init check, but its result only matters when init succeeded.
     */
    @Override
    public void initView() {
        setupProtocolText();

        boolean init = JVerificationInterface.isInitSuccess();
        boolean preLogin = JVerificationInterface.checkVerifyEnable(this);
        if (init) {
            if (preLogin) {
                setupAuthPage();
                startLoginAuth(); // 取号
            }
        } else {
            JVerificationInterface.init(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the status-bar colour once the window exists, on top of the translucent status
        // bar requested in updateActivityConfig.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent));
    }

    /**
     * Single handler for the four bound views. Each login route checks consent first. Without it,
     * showPrivacyDialog gets a route code (1 phone, 2 WeChat, 3 quick login) that its dismiss
     * listener uses to resume the same route.
     */
    @OnClick({R.id.tv_quickly_login, R.id.tv_wechat_login, R.id.iv_phone_login, R.id.tv_protocol})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_login:
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(1);
                    return;
                }
                ActivityUtils.startActivity(LoginByPhoneActivity.class);
                finish();
                break;
            case R.id.tv_protocol:
                tvProtocol.setSelected(!tvProtocol.isSelected());
                break;
            case R.id.tv_quickly_login:
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(3);
                    return;
                }
                // Falls back to phone-number login and closes this screen when verification is
                // unavailable or the SDK never initialized. The availability check runs first, so
                // only that case shows the network toast.
                if (!JVerificationInterface.checkVerifyEnable(this)) { // 当前网络环境不支持认证
                    ToastUtils.showShort("当前网络环境不支持认证,请打开数据网络");
                    ActivityUtils.startActivity(LoginByPhoneActivity.class);
                    finish();
                    return;
                }
                if (!JVerificationInterface.isInitSuccess()) {
                    ActivityUtils.startActivity(LoginByPhoneActivity.class);
                    finish();
                    return;
                }
                // Applies the custom page layout before loginAuth opens the page.
                setupAuthPage();
                startLoginAuth(); // 取号
                break;
            case R.id.tv_wechat_login:
                if (!tvProtocol.isSelected()) {
                    showPrivacyDialog(2);
                    return;
                }
                // The reply is not handled here; onEventMainThread later consumes a
                // WechatCodeEvent carrying the authorization code. showPrivacyDialog sends the
                // same scope and state.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                MyApp.wxApi.sendReq(req);
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the SDK's cached pre-login data when this screen goes away.
        JVerificationInterface.clearPreLoginCache();
    }

    /**
     * Runs on the main thread and logs in with pf type 2; a null or empty code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatCodeEvent event) {
        if (ObjectUtils.isNotEmpty(event.getCode())) {
            // 微信登录码
            loginWithToken(event.getCode(), 2);
        }
    }

    /**
     * Second step after a login with RegStatus 0. It requests the profile with the common
     * parameters, saves the result, opens MainActivity and closes this screen. On error it only
     * closes this screen and opens nothing. The request is bound to this activity's lifetime.
     */
    public final void fetchUserInfo() {
        final Map<String, String> params = RequestParamsUtils.getCommonParams(this);
        params.put("fileds", RequestParamsUtils.USER_INFO_FIELDS);
        // The sig is derived from params after the field list is put, so any new parameter must be
        // added before getSign.
        String sig = RequestParamsUtils.getSign(params, "GetUserInfo");
        params.put("sig", sig);
        HttpRequest request = ApiClient.post("GetUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        NumberFormatUtils.saveUserData(data);
                        ActivityUtils.startActivity(MainActivity.class);
                        LoginQuickActivity.this.finish();
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        LoginQuickActivity.this.finish();
                    }
                });
    }

    /**
     * Exchanges a third-party token for a session. type is sent as pf: this class passes 2 for a
     * WeChat code and 4 for the one-tap token. The sig is computed last, from every other entry,
     * including the empty openId and invite_code.
     */
    public final void loginWithToken(String token, int type) {
        final Map<String, String> params = RequestParamsUtils.getCommonParams(this);
        params.put("openId", "");
        params.put("accessToken", token);
        params.put("pf", String.valueOf(type));
        params.put("invite_code", "");
        params.put("sig", RequestParamsUtils.getSign(params, "login"));
        HttpRequest request = ApiClient.post("login");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<String>(this) {
                    @Override
                    public void onHttpSuccess(ApiResult<String> result) {
                        // Uid, Token and the RYToken are stored before branching, so fetchUserInfo
                        // and the completion screen both run with the session already saved.
                        // RegStatus 0 fetches the profile and 1 opens ComplementInfoActivity. Any
                        // other value leaves the user here with nothing shown.
                        if (result.isResultSuccess()) {
                            String uid = JsonUtils.getString(result.getResultData(), "Uid");
                            String token = JsonUtils.getString(result.getResultData(), "Token");
                            RongIMUtils.saveToken(JsonUtils.getString(result.getResultData(), "RYToken"));
                            UserPrefs.getInstance().setToken(token);
                            UserPrefs.getInstance().setUserId(uid);

                            int regStatus = JsonUtils.getInt(result.getResultData(), "RegStatus");
                            if (regStatus == 0) {
                                fetchUserInfo();
                            } else if (regStatus == 1) {
                                ActivityUtils.startActivity(new Bundle(), ComplementInfoActivity.class);
                                LoginQuickActivity.this.finish();
                            }
                        } else {
                            // 4229 shows a dialog with the server's extended message, and its
                            // button opens customer service. 4000 shows a confirm dialog whose
                            // confirm callback opens customer service and whose cancel does
                            // nothing. Any other failure toasts the plain message.
                            if (result.getCode() == 4229) {
                                CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_forbidding) {
                                    @Override
                                    public void onBind(final CustomDialog dialog, View v) {
                                        TextView tvContent = v.findViewById(R.id.tv_content);
                                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                                        tvContent.setText(result.getErrExtMsg());
                                        tvConfirm.setOnClickListener(view -> {
                                            CustomerServiceUtils.openCustomerService(LoginQuickActivity.this);
                                            dialog.dismiss();
                                        });
                                    }
                                }).setCancelable(true).setMaskColor(Color.parseColor("#4D000000")).show();
                            } else if (result.getCode() == 4000) {
                                CommonDialogs.showConfirmDialog(LoginQuickActivity.this, "温馨提示", result.getErrExtMsg(), "联系客服", "确认", new PayDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        CustomerServiceUtils.openCustomerService(LoginQuickActivity.this);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onHttpSuccess(String s) {

                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {

                    }
                });
    }

    /**
     * 调用接口发起认证，需传入 context，定义 events 监听回调。
     */
    public final void startLoginAuth() {
        // The auth page closes itself when login finishes, and the request times out after 15 *
        // 1000 = 15000 ms.
        LoginSettings settings = new LoginSettings();
        settings.setAutoFinish(true);//设置登录完成后是否自动关闭授权页
        settings.setTimeout(15 * 1000);//设置超时时间，单位毫秒
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
            }
        });

        // Code 6000 is taken as success, and content is the token passed to loginWithToken with pf
        // 4. Every other code is only logged, and the user stays on this screen.
        JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (code == 6000) {
                    LogUtils.e("code=" + code + ",operator=" + operator);
                    loginWithToken(content, 4);
                } else {
                    LogUtils.e("code=" + code + ", message=" + content);
                }
            }
        });
    }

    /**
     * 设置授权页
     */
    public final void setupAuthPage() {
        List<PrivacyBean> privacyNames = new ArrayList<>();
        // Both agreement links go into the SDK page's privacy text, each with ',' as its
        // separator.
        privacyNames.add(new PrivacyBean("《用户协议》", UrlConstants.USER_AGREEMENT_URL, ","));
        privacyNames.add(new PrivacyBean("《隐私协议》", UrlConstants.PRIVACY_POLICY_URL, ","));

        RelativeLayout.LayoutParams layoutSwitch = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the extra text 340 dp from the top of the auth page, horizontally centred.
        layoutSwitch.setMargins(0, ScreenUtils.dp2px(340f), 0, 0);
        layoutSwitch.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutSwitch.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView switchTv = new TextView(this);
        switchTv.setText("其他手机登录");
        switchTv.setTextColor(ColorUtils.getColor(R.color.color_1A1A1A));
        switchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        switchTv.setLayoutParams(layoutSwitch);
        // Sets the whole auth page look: nav bar, logo, number, slogan and button offsets, and a
        // privacy checkbox with its own images. The checkbox starts unchecked via
        // setPrivacyState(false), and hint toasts are enabled. The login button shows only its
        // image, since its text is empty.
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setNavColor(ColorUtils.getColor(R.color.app_white))
                .setNavText("登录")
                .setNavTextColor(ColorUtils.getColor(R.color.color_323232))
                .setNavReturnImgPath("icon_base_back")
                .setLogoWidth(77)
                .setLogoHeight(77)
                .setLogoHidden(false)
                .setNumberColor(0xFF323232)//设置号码颜色---0x前两位是透明度,后六位是颜色
                .setStatusBarColorWithNav(true)//使授权页statusbar color等于navigationbar color
                .setPrivacyNameAndUrlBeanList(privacyNames)
                .setSloganTextColor(0xFF999999)
                .setLogoOffsetY(50)
                .setLogBtnHeight(44)
                .setLogBtnImgPath("ic_quick_login_phone")
                .setNumFieldOffsetY(170)
                .setSloganOffsetY(230)
                .setLogBtnOffsetY(254)
                .setNumberSize(22)
                .setLogBtnText("")
                .setNumberTextBold(true)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyTextCenterGravity(true)//协议文字居中显示
                .setPrivacyOffsetX(50)
                .setPrivacyWithBookTitleMark(true)//协议是否显示书名号
                .setPrivacyUnderlineText(true)//协议是否显示下划线
                .setCheckedImgPath("ic_login_agree")
                .setUncheckedImgPath("ic_auth_unagree")
                .setPrivacyCheckboxSize(20)
                .enableHintToast(true, null)
                .setPrivacyTextSize(10)
                .addCustomView(switchTv, true, new JVerifyUIClickCallback() {//设置自定义view
                    @Override
                    public void onClicked(Context context, View view) {
                        // Tapping the extra text only closes the auth page, which returns the user
                        // to this screen to pick another route.
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }).build());
    }

    /**
     * Builds the consent line, with two titles that open the agreement and privacy pages. The
     * empty updateDrawState overrides keep ClickableSpan from applying its default underline and
     * link colour, so the titles keep the line's own style.
     */
    public final void setupProtocolText() {
        SpanUtils.with(tvProtocol)
                .append("登录即代表您同意")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5WebActivity.launch(UrlConstants.USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
            }
        })
                .append("和").append("《隐私协议》").setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5WebActivity.launch(UrlConstants.PRIVACY_POLICY_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        })
                .create();
    }

    /**
     * Shows the consent dialog. '同意并继续' selects tvProtocol and dismisses; '不同意' only dismisses.
     * The dismiss listener fires for both but continues only when consent is set. It then resumes
     * the route given by loginType, with the same checks as onClickViewed.
     */
    public final void showPrivacyDialog(int loginType) {
        try {
            CommonDialog commonDialog = DialogFactory.getInstance()
                    .createDialog(this, R.layout.dialog_rule_private, Gravity.CENTER);
            TextView cancel = commonDialog.findViewById(R.id.tv_cancel);
            TextView confirm = commonDialog.findViewById(R.id.tv_confirm);
            TextView content = commonDialog.findViewById(R.id.tv_content);
            TextView title = commonDialog.findViewById(R.id.tv_title);
            title.setText("幸福港用户协议和隐私政策提示");
            confirm.setText("同意并继续");
            cancel.setText("不同意");
            cancel.setTextColor(ColorUtils.getColor(R.color.color_6F6F6F));
            cancel.setOnClickListener(v -> commonDialog.dismiss());
            confirm.setOnClickListener(v -> {
                tvProtocol.setSelected(true);
                commonDialog.dismiss();
            });
            // When the layout has no content view, everything below is skipped: the dismiss
            // listener, the body text and show(). The dialog is then never shown.
            if (null == content) return;

            commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Confirm sets the selected state before calling dismiss, which is what lets
                    // this check pass on the agree path.
                    if (!tvProtocol.isSelected()) return;
                    if (loginType == 1) {
                        ActivityUtils.startActivity(new Bundle(), LoginByPhoneActivity.class);
                        finish();
                    } else if (loginType == 2) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "diandi_wx_login";
                        MyApp.wxApi.sendReq(req);
                    } else if (loginType == 3) {
                        if (!JVerificationInterface.checkVerifyEnable(LoginQuickActivity.this)) { // 当前网络环境不支持认证
                            ToastUtils.showShort("当前网络环境不支持认证,请打开数据网络");
                            ActivityUtils.startActivity(LoginByPhoneActivity.class);
                            finish();
                            return;
                        }
                        if (!JVerificationInterface.isInitSuccess()) {
                            ActivityUtils.startActivity(LoginByPhoneActivity.class);
                            finish();
                            return;
                        }
                        setupAuthPage();
                        startLoginAuth(); // 取号
                    }
                }
            });
            // Body text has grey prose and purple clickable titles. Here updateDrawState
            // re-applies the purple that ClickableSpan would otherwise replace with the link
            // colour.
            SpanUtils.with(content)
                    .append("幸福港重视并致力于保障您的个人隐私，我们根据监管要求更新了")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_323232))
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_CA75FF))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            H5WebActivity.launchWithTitle(UrlConstants.USER_AGREEMENT_URL, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_CA75FF));
                        }
                    }).append("和")
                    .append("《隐私协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_CA75FF))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            H5WebActivity.launchWithTitle(UrlConstants.PRIVACY_POLICY_URL, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_CA75FF));
                        }
                    })
                    .append(",特说明如下：")
                    .appendLine()
                    .appendLine()
                    .append("1、为更好的帮您能找到心仪的朋友，会根据您设置的择偶条件来向您推荐；")
                    .appendLine()
                    .append("2、为了查看附近的用户，我们需要使用您的位置信息，您可以随时开启和关闭此项授权；")
                    .appendLine()
                    .append("3、您可以随时访问、更正、删除您的个人信息，我们也提供了注销和反馈的渠道；")
                    .appendLine()
                    .append("4、未经您同意，我们不会从第三方获取、共享或向其提供您的信息")
                    .appendLine()
                    .append("5、点击同意即表示您已阅读并同意全部条款。")
                    .appendLine()
                    .appendLine()
                    .append("我们非常重视您的个人信息保护。关于个人信息收集和使用的详细信息，您可以点击")
                    .append("《用户协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_CA75FF))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            H5WebActivity.launchWithTitle(UrlConstants.USER_AGREEMENT_URL, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_CA75FF));
                        }
                    }).append("和")
                    .append("《隐私协议》")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_CA75FF))
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            H5WebActivity.launchWithTitle(UrlConstants.PRIVACY_POLICY_URL, 0);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(ColorUtils.getColor(R.color.color_CA75FF));
                        }
                    })
                    .append("进行了解。")
                    .create();
            // Neither back nor an outside tap closes the dialog, so the two buttons are the only
            // way out, and each goes through the dismiss listener.
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Hides the title bar and requests a translucent status bar; onAttachedToWindow later
        // makes that bar transparent.
        config.setShowTitleBar(false);
        config.setTranslucentStatusBar(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_quick_login;
    }
}
