/*
 * Wraps the RongIM SDK for the app. init sets push options, registers the custom message types,
 * item renderers, conversation-list processors and the message interceptor. The interceptor
 * consumes JSON "ServerPush" messages from the "system" sender. It dispatches on their "operation"
 * to dialogs, queued reward popups, EventBus events, preference flags or a forced logout.
 * Lover-space pushes open one of three dialogs that share one layout, and their buttons send
 * ApplyLoverSpaceInvite requests. The user-info provider answers null at first, and fetchUserInfo
 * fills the SDK cache later from the server.
 */
package app.rongim;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.CustomMessage;
import com.garlenor.love.project.model.data.GiftPushMessage;
import com.garlenor.love.project.model.data.HtmlPushMessage;
import com.garlenor.love.project.model.event.ChatTimeLessEvent;
import com.garlenor.love.project.model.event.CoinsNotEnoughEvent;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.LoverChange;
import com.garlenor.love.project.model.event.ReportEvent;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.model.event.TimeLessThanOneEvent;
import com.garlenor.love.project.model.event.UpdateBagEvent;
import com.garlenor.love.project.module.news.ConversationActivity;
import com.garlenor.love.project.module.provide.GiftMessageItemProvider;
import com.garlenor.love.project.module.provide.HtmlMessageItemProvider;
import com.garlenor.love.project.module.provide.StrangeDataProcessor;
import com.garlenor.love.project.module.provide.StrangeDataProcessorFilter;
import com.garlenor.love.project.module.provide.SysTipsMessageItemProvider;
import com.oblevel.app.ui.data.JoinHandsInfoNtfMessage;
import com.oblevel.app.ui.data.JoinHandsMessage;
import com.oblevel.app.ui.data.OtherUserInfoData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.SysTipsPushMessage;
import com.oblevel.app.ui.data.event.LoverSuccEvent;
import com.oblevel.app.ui.data.event.VideoViolationEvent;
import com.oblevel.app.ui.login.LoginQuickActivity;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.core.base.util.HttpClient;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.callback.DismissCallback;
import app.callback.PayDialogCallback;
import app.love.main.provider.NoticeMessageItemProvider;
import app.love.main.provider.TipMessageItemProvider;
import app.love.main.rongim.dialog.DialogTask;
import app.love.main.rongim.dialog.queue.DialogQueue;
import app.love.main.span.ColorSpan;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融云即时通讯工具类
 *
 */
public class RongIMUtils {
    /**
     * Entry point for the "MessageSendFail" push; the argument is the message UId taken from the
     * push's "value".
     */
    public static void markSendFailed(String uid) {
        markMessageSendFailed(uid);
    }

    /**
     * Used for invitation status "1"; the dialog lets the user accept (status "2" request) or
     * reject (status "3" request).
     */
    public static void showLoverInvite(String uid, String headUrl, String name) {
        buildLoverInviteDialog(uid, headUrl, name);
    }

    /**
     * Reached both from push status "2" and from LoverInviteCallback after this user accepts, so
     * the same success dialog appears on both sides of the invitation.
     */
    public static void showLoverSuccess(String uid, String headUrl, String name) {
        buildLoverSuccessDialog(uid, headUrl, name);
    }

    /**
     * Used for push status "3", when the partner declined this user's invitation.
     */
    public static void showLoverRefused(String uid, String headUrl, String name) {
        buildLoverRefusedDialog(uid, headUrl, name);
    }

    /**
     * The 10 is the connection time limit handed to RongIM.connect; the result and any error
     * arrive on the caller's callback.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIM.connect(token, 10, callback);
    }

    /**
     * 注册即时通讯用户信息
     */
    public static void registerUserInfoProvider() {
        // The provider returns null, so the SDK has no data at first; fetchUserInfo later pushes
        // the result into the SDK cache through refreshUserInfoCache. The true flag enables the
        // SDK's own caching of that info.
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                LogUtils.e("getUserInfo = " + userId);
                fetchUserInfo(userId);
                return null;
            }
        }, true);
    }

    /**
     * The three lover dialogs all inflate dialog_lover_invite_tip and toggle its views. Here
     * cancel is hidden and the top title shown. The left avatar is the partner and the right one
     * is the current user. Unlike the other two, this dialog can be closed by back or an outside
     * tap.
     */
    public static void buildLoverSuccessDialog(final String uid, String headUrl, final String name) {
        final CommonDialog tipDialog = DialogFactory.getInstance().createDialog(ActivityUtils.getTopActivity(), R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = (TextView) tipDialog.findViewById(R.id.tv_top);
        TextView tvSecend = (TextView) tipDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = (TextView) tipDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) tipDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tvCancel.setVisibility(View.GONE);
        tvTop.setVisibility(View.VISIBLE);
        tvSubmit.setText("进入情侣空间");
        RoundedImageView iv_left_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_left_head);
        RoundedImageView iv_right_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(ActivityUtils.getTopActivity(), headUrl, iv_left_head);
        // Needs NumberFormatUtils.getCurrentUserInfo() to be non-null; the same lookup is made in
        // all three lover dialogs.
        HttpClient.loadImage(ActivityUtils.getTopActivity(), NumberFormatUtils.getCurrentUserInfo().getHeadUrl(), iv_right_head);
        tvTop.setText("恭喜！开通成功！");


        // Each setForegroundColor applies to the text appended just before it. The prefix and the
        // trailing phrase are dark, and only the partner name is blue.
        SpanUtils.with(tvSecend)
                .append("您和")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .append(name)
                .setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("成为情侣啦～")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .create();

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // Listeners get the partner uid through LoverSuccEvent before the conversation is
                // opened.
                EventBus.getDefault().post(new LoverSuccEvent(uid));
                // Opens the private chat with the to_open_lover_space flag, which
                // routeToLoverSpace adds to the bundle.
                routeToLoverSpace(ActivityUtils.getTopActivity(), uid, name);
            }
        });

        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();
    }

    /**
     * The accept button is handled by LoverInviteClickListener, which sends status "2" and shows
     * the success dialog on reply. Reject is handled inline and sends status "3". Neither path
     * closes the dialog until a button is tapped, because cancelable is left as created.
     */
    public static void buildLoverInviteDialog(final String uid, String headUrl, final String name) {
        final CommonDialog tipDialog = DialogFactory.getInstance().createDialog(ActivityUtils.getTopActivity(), R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = (TextView) tipDialog.findViewById(R.id.tv_top);
        TextView tvSecend = (TextView) tipDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = (TextView) tipDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) tipDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        // Cancel is shown as the reject button and the top title is hidden, so the name set on
        // tvTop below is not visible here.
        tvCancel.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.GONE);
        tvSubmit.setText("接受邀请");
        tvCancel.setText("无情拒绝");
        RoundedImageView iv_left_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_left_head);
        RoundedImageView iv_right_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(ActivityUtils.getTopActivity(), headUrl, iv_left_head);
        HttpClient.loadImage(ActivityUtils.getTopActivity(), NumberFormatUtils.getCurrentUserInfo().getHeadUrl(), iv_right_head);
        tvTop.setText(name);

        // The partner name is blue and the rest of the sentence dark, using the same span rule as
        // the success dialog.
        SpanUtils.with(tvSecend)
                .append(name)
                .setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("邀请您开通情侣空间~")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .create();

        // A separate listener object holds the dialog and partner data so that its HTTP callback
        // can use them after the request returns.
        tvSubmit.setOnClickListener(new LoverInviteClickListener(tipDialog, uid, headUrl, name));
        // Reject closes the dialog before the request goes out. A failure only toasts the server
        // message; success only toasts and posts no LoverChange event.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                Map<String, String> params = RequestParamsUtils.buildParams(ActivityUtils.getTopActivity());
                params.put("to_uid", uid);
                // Status "3" here matches the push status for a refused invitation, just as "2" on
                // accept matches the success status.
                params.put("status", "3");
                // The sig must be added after every other parameter, because it is computed from
                // the map as it stands.
                params.put("sig", RequestParamsUtils.sign(params, "ApplyLoverSpaceInvite"));
                HttpRequest request = ApiClient.createRequest("ApplyLoverSpaceInvite");
                request.setParams(params);
                ((HttpPostRequest) request).execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onHttpSuccess(Object model) {
                        ToastUtils.showShort("拒绝成功");
                    }
                });
            }
        });

        tipDialog.show();
    }

    /**
     * The tag image is swapped for lover_refuse; the other two dialogs keep the layout's default.
     * Submit only closes the dialog, and cancel opens a chat with the partner.
     */
    public static void buildLoverRefusedDialog(final String uid, String headUrl, final String name) {
        final CommonDialog tipDialog = DialogFactory.getInstance().createDialog(ActivityUtils.getTopActivity(), R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = (TextView) tipDialog.findViewById(R.id.tv_top);
        TextView tvSecend = (TextView) tipDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = (TextView) tipDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = (TextView) tipDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        ImageView img_tag = (ImageView) tipDialog.findViewById(R.id.img_tag);
        img_tag.setImageResource(R.drawable.lover_refuse);
        tvCancel.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.GONE);
        tvSubmit.setText("确认");
        tvCancel.setText("和ta聊聊");
        RoundedImageView iv_left_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_left_head);
        RoundedImageView iv_right_head = (RoundedImageView) tipDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(ActivityUtils.getTopActivity(), headUrl, iv_left_head);
        HttpClient.loadImage(ActivityUtils.getTopActivity(), NumberFormatUtils.getCurrentUserInfo().getHeadUrl(), iv_right_head);

        SpanUtils.with(tvSecend)
                .append("很遗憾~" + name + "拒绝了您的情侣邀请")
                .setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .create();

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                routeToConversation(ActivityUtils.getTopActivity(), uid, name);
            }
        });

        tipDialog.show();
    }

    /**
     * Returns "" when no token was stored; the forced-logout push stores "" through saveToken,
     * which also makes this return "".
     */
    public static String getToken() {
        return SPStaticUtils.getString("RC_TOKEN", "");
    }

    /**
     * 构建带颜色样式的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildColorSpan(String text, int textColor, int bgColor) {
        // ColorSpan covers the whole text, from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge unstyled, and an empty string gives a zero-width span.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ColorSpan(textColor, bgColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo(String userId) {
        // Two reserved ids are answered locally with a fixed name and an app drawable addressed by
        // numeric resource id, and no request is made. userId must be non-null, because equals is
        // called on it.
        if (userId.equals("system")) {
            UserInfo userInfo = new UserInfo("system", "官方通知", Uri.parse("android.resource://com.ycxfg.dasdfde/2131231475"));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }
        if (userId.equals("100000")) {
            UserInfo userInfo = new UserInfo("100000", "小管家", Uri.parse("android.resource://com.ycxfg.dasdfde/2131231419"));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }

        // This request uses the key "toUid", while the invite requests use "to_uid"; sig is again
        // added last so it covers the id.
        Map<String, String> params = RequestParamsUtils.buildParams(ActivityUtils.getTopActivity());
        params.put("toUid", userId);
        params.put("sig", RequestParamsUtils.sign(params, "GetContactUserData"));
        HttpRequest request = ApiClient.createRequest("GetContactUserData");
        request.setParams(params);
        ((HttpPostRequest) request).execute(new HttpCallback<OtherUserInfoData>() {
            @Override
            public void onHttpSuccess(OtherUserInfoData data) {
                // The remark name becomes the alias. The extra JSON carries three keys, favors,
                // lover_space and title_image; the UpdateIntfavors push rebuilds extra with the
                // same three keys, so both places must stay in step.
                UserInfo userInfo = new UserInfo(userId, data.getName(), Uri.parse(data.getHeadUrl()));
                userInfo.setAlias(data.getRemark_name());
                Map<String, Object> extra = new HashMap<>();
                extra.put("favors", data.getFavors());
                extra.put("lover_space", data.getLover_space());
                // The title image is derived from the favors count, so it is recomputed whenever
                // favors changes.
                extra.put("title_image", IntimacyUtils.getTitleImage(data.getFavors()));
                userInfo.setExtra(app.base.core.http.json.JsonUtils.toJson(extra));
                refreshUserInfo(userInfo);
            }

            // Failures are ignored. The SDK cache is left as it was, so the conversation keeps
            // whatever it showed before.
            @Override
            public void onHttpError(String code, String msg) {

            }
        });
    }

    /**
     * Must run once with the Application before connect. Push configuration is applied first. Then
     * RongIM is initialised, and the registrations that go through the SDK instance follow. Custom
     * message types are registered so that their contents arrive as the classes the interceptor
     * casts to.
     */
    public static void init(Application application) {
        LogUtils.e("RongIMUtils init");
        // Mi and OPPO push are enabled with their credentials, Vivo push is enabled and Huawei
        // push is disabled.
        PushConfig config = new PushConfig.Builder().
                setAppKey("YOUR_RONG_APP_KEY").
                enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY").
                enableOppoPush("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET").
                enableVivoPush(true).
                enableHWPush(false)
                .build();

        RongPushClient.setPushConfig(config);
        RongIM.init(application, "YOUR_RONG_APP_KEY");
        // SDK routes to a conversation, including those from routeToConversation and
        // routeToLoverSpace, open the app's ConversationActivity, which receives their bundle
        // extras.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ConversationActivity.class);
        registerMessageInterceptor();
        RongIMClient.registerMessageType(CustomMessage.class);
        RongIMClient.registerMessageType(GiftPushMessage.class);
        RongIMClient.registerMessageType(HtmlPushMessage.class);
        RongIMClient.registerMessageType(SysTipsPushMessage.class);
        RongIMClient.registerMessageType(JoinHandsMessage.class);
        RongIMClient.registerMessageType(JoinHandsInfoNtfMessage.class);
        // Item providers render the custom message types inside a conversation; the list data
        // processor and filter shape the conversation list.
        RongConfigCenter.conversationConfig().addMessageProvider(new GiftMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new HtmlMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new SysTipsMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new TipMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new NoticeMessageItemProvider());

        RongConfigCenter.conversationListConfig().setDataProcessor(new StrangeDataProcessor());
        RongConfigCenter.conversationListConfig().setDataProcessorFilter(new StrangeDataProcessorFilter());
    }

    /**
     * Asks the SDK to load its cached user info ahead of use.
     */
    public static void preloadUserCache() {
        RongIM.getInstance().preLoadUserCache();
    }

    /**
     * Replaces the SDK's cached entry for this user id, so views showing that user can refresh.
     */
    public static void refreshUserInfo(UserInfo userInfo) {
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * 注册即时通讯消息监听器
     */
    public static void registerMessageInterceptor() {
        // The send and sent hooks only log and return false, so sending is unaffected. In the
        // receive hook, true tells the SDK the message was consumed, which happens for every
        // "ServerPush" from "system". Every other message returns false and goes on to normal
        // handling.
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptOnSendMessage(Message message) {
                LogUtils.e(message.getObjectName() + "  " + message.getUId());
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                LogUtils.e(message.getObjectName() + "  " + message.getUId());
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                // Any exception in parsing, casting or JSON access is logged and falls through to
                // return false. A malformed server push therefore reaches the SDK instead of being
                // consumed.
                try {
                    // Only the server's own sender, the "system" account, may push operations.
                    if (message.getObjectName().equals("ServerPush") && "system".equals(message.getSenderUserId())) {
                        LogUtils.e(message.getObjectName() + "  " + ((CustomMessage) message.getContent()).getContent() + "  " + message.getMessageId());
                        // The content is a JSON string; its "operation" picks the case below. An
                        // operation with no matching case does nothing but is still consumed by
                        // the return true after the switch.
                        String content = ((CustomMessage) message.getContent()).getContent();
                        String operation = JsonUtils.getString(content, "operation");
                        String value_data;
                        switch (operation) {
                            case "AlertPop":     //需要弹框
                                // "value" defaults to 0. Types 1 and 2 return true at once, while
                                // 3 to 8 run through the if-else chain below. Any other value, 0
                                // included, does nothing.
                                int alert_type = JsonUtils.getInt(content, "value", 0);
                                if (alert_type == 1) {   //需要实名认证
                                    CommonDialogs.showRealNameDialog(ActivityUtils.getTopActivity());
                                    return true;
                                }
                                if (alert_type == 2) {   //需要人脸认证
                                    CommonDialogs.showHumanVerifyDialog(ActivityUtils.getTopActivity());
                                    return true;
                                }
                                if (alert_type == 3) {   //奖励弹窗
                                    // For type 3, "extra" is itself a JSON string holding an
                                    // "awards" array, and only the first element is shown. Type 4
                                    // instead reads "extra" directly as the array.
                                    String extra = JsonUtils.getString(content, "extra");
                                    JSONArray awards = JsonUtils.getJSONArray(extra, "awards", null);
                                    if (ObjectUtils.isNotEmpty(awards) && awards.length() > 0) {
                                        JSONObject jsonObject = awards.getJSONObject(0);
                                        int award_cnt = JsonUtils.getInt(jsonObject, "award_cnt");
                                        int award_id = JsonUtils.getInt(jsonObject, "award_id");
                                        // award_type and award_cnt are read by the second dialog's
                                        // onBind, which runs later and uses the values captured
                                        // here.
                                        int award_type = JsonUtils.getInt(jsonObject, "award_type"); //奖励类型 1.金币 2.积分 3.钻石
                                        //第一个弹窗
                                        CustomDialog dialog1 = CustomDialog.build()
                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward1) {
                                                    @Override
                                                    public void onBind(CustomDialog dialog, View v) {
                                                        // The first dialog is built non-cancelable, so
                                                        // tapping the background layout or the close icon is
                                                        // the only way to dismiss it.
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) v.findViewById(R.id.constraint_layout);
                                                        constraintLayout.setBackgroundResource(R.drawable.ic_task_recevice_bg3);
                                                        constraintLayout.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        View img_close = v.findViewById(R.id.img_close);
                                                        img_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                }).setCancelable(false)
                                                .setMaskColor(Color.parseColor("#4D000000"));
                                        // Both dialogs go to DialogQueue instead of being shown
                                        // directly, dialog1 first; here both get the current time
                                        // for their two timestamps.
                                        DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog1));

                                        //第二个弹窗
                                        CustomDialog dialog2 = CustomDialog.build()
                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward3) {
                                                    @Override
                                                    public void onBind(CustomDialog dialog, View v) {
                                                        TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
                                                        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                                                        View img_close = v.findViewById(R.id.img_close);
                                                        img_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        View iv_sure = v.findViewById(R.id.iv_sure);
                                                        iv_sure.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        // Types 1 to 3 use a fixed name with the matching
                                                        // number formatter. Type 4 shows the push's
                                                        // award_name and the raw count; for example, 3 shows
                                                        // "3". Any other type leaves the layout's default
                                                        // text.
                                                        if (award_type == 1) {
                                                            // Every label in this dialog gets the same fixed
                                                            // text and background color pair through
                                                            // buildColorSpan.
                                                            tv_name.setText(buildColorSpan("金币", -2778534, -4694740));
                                                            tv_num.setText(buildColorSpan(NumberFormatUtils.formatCoins(award_cnt), -2778534, -4694740));
                                                        } else if (award_type == 2) {
                                                            tv_name.setText(buildColorSpan("积分", -2778534, -4694740));
                                                            tv_num.setText(buildColorSpan(NumberFormatUtils.formatScore(award_cnt), -2778534, -4694740));
                                                        } else if (award_type == 3) {
                                                            tv_name.setText(buildColorSpan("钻石", -2778534, -4694740));
                                                            tv_num.setText(buildColorSpan(NumberFormatUtils.formatDiamonds(award_cnt), -2778534, -4694740));
                                                        } else if (award_type == 4) {
                                                            tv_name.setText(buildColorSpan(JsonUtils.getString(jsonObject, "award_name"), -2778534, -4694740));
                                                            tv_num.setText(buildColorSpan(award_cnt + "", -2778534, -4694740));
                                                        }
                                                    }
                                                }).setCancelable(true)
                                                .setMaskColor(Color.parseColor("#4D000000"));
                                        DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog2));

                                    }
                                } else if (alert_type == 4) {   //搭讪奖励弹窗
                                    // Here "extra" is the awards array itself, not a string
                                    // holding one, and again only index 0 is used.
                                    JSONArray awards = JsonUtils.getJSONArray(content, "extra", null);
                                    if (ObjectUtils.isNotEmpty(awards) && awards.length() > 0) {
                                        JSONObject jsonObject = awards.getJSONObject(0);
                                        int award_cnt = JsonUtils.getInt(jsonObject, "award_cnt");
                                        int award_id = JsonUtils.getInt(jsonObject, "award_id");
                                        int award_type = JsonUtils.getInt(jsonObject, "award_type"); //奖励类型 1.金币 2.积分 3.钻石 4.礼物
                                        //第一个弹窗
                                        CustomDialog dialog1 = CustomDialog.build()
                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward1) {
                                                    @Override
                                                    public void onBind(CustomDialog dialog, View v) {
                                                        // This first dialog has a get button instead of the
                                                        // clickable background used in type 3, and it is
                                                        // also non-cancelable.
                                                        View iv_get_coins = v.findViewById(R.id.iv_get_coins);
                                                        iv_get_coins.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        View img_close = v.findViewById(R.id.img_close);
                                                        img_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                }).setCancelable(false)
                                                .setMaskColor(Color.parseColor("#4D000000"));
                                        DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog1));

                                        //第二个弹窗
                                        CustomDialog dialog2 = CustomDialog.build()
                                                .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward2) {
                                                    @Override
                                                    public void onBind(CustomDialog dialog, View v) {
                                                        TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                                        ImageView giftImg = v.findViewById(R.id.iv_gift);
                                                        TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
                                                        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                                                        // The title is fixed for this alert type, whereas
                                                        // TaskFinish sets it from the push's task_name.
                                                        tv_title.setText("搭讪奖励");
                                                        View img_close = v.findViewById(R.id.iv_close);
                                                        img_close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        View iv_sure = v.findViewById(R.id.iv_sure);
                                                        iv_sure.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        if (award_type == 1) {
                                                            giftImg.setImageResource(R.drawable.ic_gold_big);
                                                            tv_name.setText("金币");
                                                            tv_num.setText(NumberFormatUtils.formatCoins(award_cnt));
                                                        } else if (award_type == 2) {
                                                            giftImg.setImageResource(R.drawable.ic_score_big);
                                                            tv_name.setText("积分");
                                                            tv_num.setText(NumberFormatUtils.formatScore(award_cnt));
                                                        } else if (award_type == 3) {
                                                            giftImg.setImageResource(R.drawable.ic_diamond_big);
                                                            tv_name.setText("钻石");
                                                            tv_num.setText(NumberFormatUtils.formatDiamonds(award_cnt));
                                                        } else if (award_type == 4) {
                                                            tv_name.setText(JsonUtils.getString(jsonObject, "award_name"));
                                                            tv_num.setText(award_cnt + "");
                                                            SysGiftData.ItemListBean giftData = GiftUtils.getGiftById(award_id);
                                                            if (giftData != null) {
                                                                HttpClient.loadGiftImage(dialog.getOwnActivity(), giftData.getGift_url(), giftImg);
                                                            }
                                                        }
                                                    }
                                                }).setCancelable(true)
                                                .setMaskColor(Color.parseColor("#4D000000"));
                                        // The timestamps are taken 5 ms after the current clock,
                                        // so they come later than the values dialog1 was enqueued
                                        // with.
                                        DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis() + 5, System.currentTimeMillis() + 5, dialog2));

                                    }

                                } else if (alert_type == 5) {   //视频违规通知
                                    // The raw "extra" string is handed on in VideoViolationEvent
                                    // without parsing.
                                    value_data = JsonUtils.getString(content, "extra");
                                    EventBus.getDefault().post(new VideoViolationEvent(value_data));
                                } else if (alert_type == 6) {   //需要重新登录
                                    // The IM session is logged out first. Then the saved IM token,
                                    // user id and app token are cleared. All activities are
                                    // finished before the login screen starts, so nothing from the
                                    // old session stays on the back stack.
                                    RongIM.getInstance().logout();
                                    RongIMUtils.saveToken("");
                                    UserPrefs.getInstance().setUserId("");
                                    UserPrefs.getInstance().setToken("");
                                    ActivityUtils.finishAllActivities();
                                    ActivityUtils.startActivity(LoginQuickActivity.class);
                                } else if (alert_type == 7) {   //开通情侣空间弹窗提示
                                    value_data = JsonUtils.getString(content, "extra");
                                    // The extra JSON carries status, uid, head_url and name.
                                    // Status "1", "2" and "3" open the invite, success and refused
                                    // dialogs; any other status does nothing.
                                    String status = JsonUtils.getString(value_data, "status"); //状态 1被邀请 2邀请成功 3邀请拒绝
                                    String partner_uid = JsonUtils.getString(value_data, "uid"); //情侣空间对方用户id
                                    String partner_head_url = JsonUtils.getString(value_data, "head_url"); //情侣头像
                                    String partner_name = JsonUtils.getString(value_data, "name"); //情侣名字
                                    switch (status) {
                                        case "1":
                                            showLoverInvite(partner_uid, partner_head_url, partner_name);
                                            break;
                                        case "2":
                                            showLoverSuccess(partner_uid, partner_head_url, partner_name);
                                            // Success posts LoverChange(1, uid) and refusal posts
                                            // LoverChange(0, uid); a new invitation posts no
                                            // event.
                                            EventBus.getDefault().post(new LoverChange(1, partner_uid));
                                            break;
                                        case "3":
                                            showLoverRefused(partner_uid, partner_head_url, partner_name);
                                            EventBus.getDefault().post(new LoverChange(0, partner_uid));
                                            break;
                                    }
                                } else if (alert_type == 8) {   //提示弹窗
                                    // need_contact 1 gives a two-button dialog whose confirm opens
                                    // customer service; any other value gives a single-button
                                    // dialog labelled btn_name. Neither callback does anything on
                                    // cancel or dismiss.
                                    String extra = JsonUtils.getString(content, "extra");
                                    String title = JsonUtils.getString(extra, "title");
                                    String text = JsonUtils.getString(extra, "content");
                                    String btn_name = JsonUtils.getString(extra, "btn_name");
                                    int need_contact = JsonUtils.getInt(extra, "need_contact"); //1显示联系客服
                                    if (need_contact == 1) {
                                        CommonDialogs.showChoiceDialog(ActivityUtils.getTopActivity(), title, text, "联系客服", btn_name, new PayDialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                CustomerServiceUtils.openCustomerService(ActivityUtils.getTopActivity());
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    } else {
                                        CommonDialogs.showSingleDialog(ActivityUtils.getTopActivity(), title, text, btn_name, true, new DismissCallback() {
                                            @Override
                                            public void onDismiss() {

                                            }
                                        });

                                    }

                                }
                                // Every handled alert_type ends up here and then at return true;
                                // only types 1 and 2 return earlier.
                                break;
                            case "TaskFinish":   //任务完成奖励弹窗
                                // TaskFinish keeps its award fields at the top level of the
                                // content, not inside "extra" as the AlertPop rewards do.
                                int award_cnt = JsonUtils.getInt(content, "award_cnt");
                                int award_id = JsonUtils.getInt(content, "award_id");
                                int award_type = JsonUtils.getInt(content, "award_type"); //奖励类型 1.金币 2.积分 3.钻石 4.礼物
                                // task_name becomes the title of the second dialog.
                                String task_name = JsonUtils.getString(content, "task_name");

                                //第一个弹窗
                                CustomDialog dialog1 = CustomDialog.build()
                                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward1) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                View iv_get_coins = v.findViewById(R.id.iv_get_coins);
                                                iv_get_coins.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                View img_close = v.findViewById(R.id.img_close);
                                                img_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }).setCancelable(false)
                                        .setMaskColor(Color.parseColor("#4D000000"));
                                DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog1));

                                //第二个弹窗
                                CustomDialog dialog2 = CustomDialog.build()
                                        .setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_task_reward2) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                TextView tv_title = v.findViewById(io.rong.imkit.R.id.tv_title);
                                                ImageView giftImg = v.findViewById(R.id.iv_gift);
                                                TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
                                                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                                                View img_close = v.findViewById(R.id.iv_close);
                                                img_close.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                View iv_sure = v.findViewById(R.id.iv_sure);
                                                iv_sure.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                tv_title.setText(task_name);
                                                if (award_type == 1) {
                                                    giftImg.setImageResource(R.drawable.ic_gold_big);
                                                    tv_name.setText("金币");
                                                    tv_num.setText(NumberFormatUtils.formatCoins(award_cnt));
                                                } else if (award_type == 2) {
                                                    giftImg.setImageResource(R.drawable.ic_score_big);
                                                    tv_name.setText("积分");
                                                    tv_num.setText(NumberFormatUtils.formatScore(award_cnt));
                                                } else if (award_type == 3) {
                                                    giftImg.setImageResource(R.drawable.ic_diamond_big);
                                                    tv_name.setText("钻石");
                                                    tv_num.setText(NumberFormatUtils.formatDiamonds(award_cnt));
                                                } else if (award_type == 4) {
                                                    // Unlike alert type 4, the gift name here comes from
                                                    // the gift list, not the push. If the id is not
                                                    // found, only the count is set and the name and
                                                    // image keep the layout defaults.
                                                    SysGiftData.ItemListBean giftData = GiftUtils.getGiftById(award_id);
                                                    tv_num.setText(award_cnt + "");
                                                    if (giftData != null) {
                                                        HttpClient.loadGiftImage(dialog.getOwnActivity(), giftData.getGift_url(), giftImg);
                                                        tv_name.setText(giftData.getGift_name());
                                                    }
                                                }
                                            }
                                        }).setCancelable(true)
                                        .setMaskColor(Color.parseColor("#4D000000"));
                                // Both task dialogs are enqueued with the current time, dialog1
                                // first.
                                DialogQueue.getInstance().enqueue(new DialogTask(System.currentTimeMillis(), System.currentTimeMillis(), dialog2));
                                break;
                            case "MessageCoinsLess":   //余额不足
                                EventBus.getDefault().post(new CoinsNotEnoughEvent());
                                break;
                            case "TimeLessThanOne":   //聊天时间小于1分钟时推送
                                // hint_type is passed on in TimeLessThanOneEvent without being
                                // checked.
                                int hint_type = JsonUtils.getInt(content, "hint_type");
                                EventBus.getDefault().post(new TimeLessThanOneEvent(hint_type));
                                break;
                            case "UpdateIntfavors":   //亲密度变化提示
                                // The new favors value replaces the cached user's extra as a
                                // whole. It keeps lover_space from the old extra (default 0) and
                                // recomputes title_image; for example, a value of 120 stores
                                // favors 120 and getTitleImage(120). If the user is not cached,
                                // only the IntimacyEvent is posted.
                                int intfavors = JsonUtils.getInt(content, "value", 0);
                                String dst_uid = JsonUtils.getString(content, "dst_uid", "");
                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(dst_uid);
                                if (userInfo != null) {
                                    Map<String, Object> extra = new HashMap<>();
                                    extra.put("favors", intfavors);
                                    extra.put("lover_space", JsonUtils.getInt(userInfo.getExtra(), "lover_space", 0));
                                    extra.put("title_image", IntimacyUtils.getTitleImage(intfavors));
                                    userInfo.setExtra(app.base.core.http.json.JsonUtils.toJson(extra));
                                    RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                                }
                                EventBus.getDefault().post(new IntimacyEvent(dst_uid, intfavors));
                                break;
                            case "UpdateUserInfo":    //更新用户信息
                                value_data = JsonUtils.getString(content, "value", "");
                                // The value defaults to "", which new JSONObject rejects with an
                                // exception. That exception is caught above, and the message then
                                // returns false instead of being consumed.
                                JSONObject json_data = new JSONObject(value_data);
                                NumberFormatUtils.updateUserInfo(json_data);
                                break;
                            case "MessageSendFail":    //消息发送失败
                                // The value is the UId of the local message to mark as failed, "0"
                                // when absent.
                                value_data = JsonUtils.getString(content, "value", "0");
                                markSendFailed(value_data);
                                break;
                            case "ReportRedDot":
                                // Value 1 sets the sys_report_msg flag and any other value sets
                                // sys_report_by_other_msg. Both flags are stored as true, and
                                // ReportEvent is posted either way.
                                int userType = JsonUtils.getInt(content, "value");
                                if (userType == 1) {
                                    SPStaticUtils.put("sys_report_msg", true);
                                } else {
                                    SPStaticUtils.put("sys_report_by_other_msg", true);
                                }
                                EventBus.getDefault().post(new ReportEvent());
                                break;
                            case "UpdateBag":         //刷新背包
                                EventBus.getDefault().post(new UpdateBagEvent());
                                break;
                            case "ChatTimeLess":         //聊天时长不足提示
                                int chat_less_time = JsonUtils.getInt(content, "value");
                                EventBus.getDefault().post(new ChatTimeLessEvent(chat_less_time));
                                break;
                        }
                        // Consumes every "ServerPush" from "system", whether or not its operation
                        // was recognised.
                        return true;
                    } else if (message.getObjectName().equals("RCD:GiftMsg")) {
                        LogUtils.e(message.getObjectName() + "  " + ((GiftPushMessage) message.getContent()).getContent() + " " + message.getTargetId() + " " + message.getSenderUserId());
                        String content = ((GiftPushMessage) message.getContent()).getContent();
                        if (ObjectUtils.isNotEmpty(content)) {
                            int gift_id = JsonUtils.getInt(content, "id");
                            EventBus.getDefault().post(new SendGiftEvent(message.getTargetId(), message.getSenderUserId(), gift_id));
                        }
                    }
                } catch (Exception e) {
                    // The message's object name is the log tag, which identifies which kind of
                    // message failed.
                    LogUtils.e(message.getObjectName(), e);
                }

                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long time) {
                // Both insert hooks return false, so local inserts of outgoing and incoming
                // messages go ahead unchanged.
                return false;
            }

            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long time) {
                return false;
            }
        });
    }

    /**
     * Stored under the same "RC_TOKEN" key that getToken reads.
     */
    public static void saveToken(String token) {
        SPStaticUtils.put("RC_TOKEN", token);
    }

    public static void startAudioCall(Context context, String userId) {
        startAudioCallWithPermission(context, userId, false);
    }

    /**
     * The audio call is only started inside the runWithPermissions callback, so it does not begin
     * unless that callback runs.
     */
    public static void startAudioCallWithPermission(Context context, String userId, boolean needCheckPermission) {
        BaseActivity.runWithPermissions(context, () -> {
            RongCallKit.startSingleCall(context, userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        });
    }

    /**
     * The title goes into the bundle only when non-empty. The id "system" opens a SYSTEM
     * conversation and every other id a PRIVATE one; userId must be non-null.
     */
    public static void routeToConversation(Context context, String userId, String title) {
        Bundle bundle = new Bundle();
        if (ObjectUtils.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        if (userId.equals("system")) {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.SYSTEM, userId, bundle);
        } else {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, userId, bundle);
        }
    }

    public static void routeToLoverSpace(Context context, String userId, String title) {
        Bundle bundle = new Bundle();
        if (ObjectUtils.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        // Same routing as routeToConversation, plus the to_open_lover_space flag read by the
        // registered ConversationActivity.
        bundle.putBoolean("to_open_lover_space", true);
        if (userId.equals("system")) {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.SYSTEM, userId, bundle);
        } else {
            RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.PRIVATE, userId, bundle);
        }
    }

    public static void startVideoCall(Context context, String userId) {
        startVideoCallWithPermission(context, userId, false);
    }

    /**
     * Same path as the audio call, with the video media type.
     */
    public static void startVideoCallWithPermission(Context context, String userId, boolean needCheckPermission) {
        BaseActivity.runWithPermissions(context, () -> {
            RongCallKit.startSingleCall(context, userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        });
    }


    public static void markMessageSendFailed(String uId) {
        // RxJava's timer emits once after 500 ms, on its default computation scheduler, and then
        // looks up the message. The subscription is not kept, so the timer cannot be cancelled.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The lookup is by the UId from the push. A null result, meaning no such
                        // local message, ends the work silently.
                        RongIMClient.getInstance().getMessageByUid(uId, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                if (message == null) {
                                    return;
                                } else {
                                    try {
                                        // The status is set on the message object first, then
                                        // saved through setMessageSentStatus. Errors from either
                                        // step are only logged.
                                        message.setSentStatus(Message.SentStatus.FAILED);
                                        RongIM.getInstance().setMessageSentStatus(message, new RongIMClient.ResultCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                LogUtils.e(errorCode.getMessage());
                                            }
                                        });
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                LogUtils.e(errorCode.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
