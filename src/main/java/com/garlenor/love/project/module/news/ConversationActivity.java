/*
 * Runs a one-to-one chat screen on the RongIM kit. It reads the target id and conversation type
 * from the launching intent, fetches the other user's profile and lover-space data through signed
 * POST requests, and for ordinary targets attaches a UserChatFragment only when the profile
 * request returns. An intimacy value comes from that profile and is later replaced by
 * IntimacyEvent. It is compared with three thresholds stored in SPStaticUtils to unlock pictures,
 * voice calls and video calls, and it drives the header icons. EventBus events from other screens
 * start gift animations, calls, phrase lists and navigation, and three handlers act only while
 * this activity is on top.
 */
package com.garlenor.love.project.module.news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.event.CallEvent;
import com.garlenor.love.project.model.event.CoinsNotEnoughEvent;
import com.garlenor.love.project.model.event.GiftEvent;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.LoverChange;
import com.garlenor.love.project.model.event.LoverSpaceData;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.model.event.VideoEvent;
import com.garlenor.love.project.module.mine.MyReportDetailActivity;
import com.garlenor.love.project.module.mine.OtherReportDetailActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.OtherUserInfoData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.UserOftenWordsData;
import com.oblevel.app.ui.data.event.LoverSuccEvent;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.oblevel.app.ui.dynamic.PublishActivity;
import com.oblevel.app.ui.mine.BindAlipayActivity;
import com.oblevel.app.ui.mine.CertificationCenterActivity;
import com.oblevel.app.ui.mine.EditUserInfoActivity;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.IncomeAndExpendDetailsActivity;
import com.oblevel.app.ui.mine.MyTaskCenterActivity;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;
import com.oblevel.app.ui.mine.SettingActivity;
import com.oblevel.app.ui.news.ConversationSettingActivity;
import com.oblevel.app.ui.news.WordsActivity;
import com.oblevel.app.ui.news.adapter.UserWordsAdapter;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.core.base.util.HttpClient;
import lib.base.core.image.transform.ImageTransformation;
import app.config.UrlConstants;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.frame.core.lib.support.permission.PermissionHelper;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.GiftDialogFragment;
import app.ui.dialog.RechargeDialogFragment;
import app.ui.dialog.WrapperDialogFragment;
import app.lover.space.UserChatFragment;
import app.ui.listener.GiftDialogListener;
import app.rongim.AppFlavor;
import app.rongim.GiftUtils;
import app.rongim.IntimacyUtils;
import app.rongim.NumberFormatUtils;
import core.helper.common.util.UserPageLauncher;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.im.utils.gift.SvgaGiftView;

import io.rong.calllib.RongCallCommon;
import io.rong.imkit.Constants;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.event.CertificationEvent;
import io.rong.imkit.event.ClickMoreWordsEvent;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.manager.SendMediaManager;
import io.rong.imkit.picture.PictureSelector;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself through RongIM as the conversation click listener. Of the kit callbacks, only
 * portrait clicks in private chats do anything here, and every callback returns false.
 */
public class ConversationActivity extends BaseActivity implements ConversationClickListener {
    @BindView(R.id.relative_layout) public CoordinatorLayout relroot;
    @BindView(R.id.constraint_layout1) public ConstraintLayout constraintLayout1;
    @BindView(io.rong.imkit.R.id.tv_intimacy) public TextView tvIntimacy;
    @BindView(R.id.iv_pic) public ImageView ivConverPic;
    @BindView(R.id.iv_voice_call) public ImageView ivVoiceCall;
    @BindView(R.id.iv_video_call) public ImageView ivVideoCall;
    @BindView(R.id.ic_heart_conver) public ImageView ivHeartConver;
    @BindView(R.id.iv_online) public ImageView ivOnline;
    @BindView(R.id.tv_nick) public TextView tvNick;
    @BindView(R.id.tv_online) public TextView tvOnline;
    @BindView(R.id.img_lover_zone) public ImageView imgLoverZone;
    @BindView(R.id.tv_lover_num) public TextView tvLoverNum;
    @BindView(R.id.constraint_layout_bottom) public ConstraintLayout constraintLayoutBottom;
    @BindView(R.id.constraint_layout_head) public ConstraintLayout constraintLayoutHead;
    @BindView(R.id.tv_address) public TextView tvAddress;
    @BindView(R.id.tv_system) public TextView tvSystem;
    @BindView(R.id.constraint_layout_next_unread) public ConstraintLayout constraintLayoutNextUnread;
    @BindView(io.rong.callkit.R.id.iv_back) public ImageView ivBack;
    /**
     * Not bound by ButterKnife. initView creates it and adds it to the root layout, and onDestroy
     * releases it and sets it to null, so gift animations can only play between those two points.
     */
    public SvgaGiftView svgaView;
    @BindView(io.rong.callkit.R.id.container) public FrameLayout frameLayout;
    @BindView(io.rong.callkit.R.id.tv_tip) public TextView tvTip;
    @BindView(R.id.iv_more) public ImageView ivMore;
    public String targetId;
    /**
     * Stays PRIVATE unless the intent carries a "ConversationType" string. SYSTEM switches the
     * screen to the plain notice layout.
     */
    public Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    /**
     * Holds the latest known intimacy for targetId. It starts at 0, is replaced by the profile's
     * favors, and is updated by IntimacyEvent. Every unlock check and displayed level reads it.
     */
    public int intimacy = 0;//当前亲密度值
    /**
     * These three unlock thresholds are read from SPStaticUtils once, when the activity object is
     * constructed, so values stored later are not seen by this instance. refreshIntimacyViews,
     * onClickViewed and showLockDialog compare or display intimacy against them.
     */
    public final int imageFavorsLimit = SPStaticUtils.getInt("ImageFavors");
    public final int audioFavorsLimit = SPStaticUtils.getInt("AudioFavors");
    public final int videoFavorsLimit = SPStaticUtils.getInt("VideoFavors");
    /**
     * One timestamp shared by the ClickMoreWordsEvent, GiftEvent and VideoEvent handlers through
     * isClickTooFrequent. An event of one kind can therefore throttle an event of another kind
     * that arrives within a second.
     */
    public long lastClickTime = 0L;//上次点击时间
    public UserChatFragment conversationFragment; // 会话Fragment
    public OtherUserInfoData otherUserInfo;//对方用户信息
    public Conversation nextUnreadConversation;//下一个未读会话
    /**
     * Created the first time the lover space is opened and reused afterwards. Its favor level is
     * set only at creation, so later intimacy changes do not reach a reused dialog.
     */
    public WrapperDialogFragment loverSpaceDialog;//情侣空间弹框
    /**
     * Read only in initView. It takes effect once, when the profile request succeeds with
     * lover-space status 1.
     */
    public boolean toOpenLoverSpace;//是否打开情侣空间
    public String selfHeadUrl;//自己的头像

    @Override
    public int getLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Keeps the status bar opaque with dark icons at setup. onAttachedToWindow and the profile
        // callback later restyle it.
        config.setTransparentStatusBar(false); // 是否启用透明状态栏
        config.setLightStatusBar(true); // 是否启用深色状态栏字体
    }

    @Override
    public void initView() {
        // A missing intent ends the screen before any view work or request starts.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Built with the application instance as its context and added as a child of the
        // CoordinatorLayout root, so the gift animation draws over the whole screen.
        svgaView = new SvgaGiftView(MyApp.instance);
        relroot.addView(svgaView);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            targetId = bundle.getString("targetId");//targetId朋友Id
            toOpenLoverSpace = intent.getBooleanExtra("to_open_lover_space", false);
            String type = intent.getStringExtra("ConversationType");//会话类型
            if (type != null) {
                // The type name is upper-cased with Locale.US before valueOf, so "private"
                // resolves to PRIVATE. A name that matches no constant makes valueOf throw
                // IllegalArgumentException.
                conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
            }
            // Runs only when the intent has extras. It either fills local user info for the system
            // and "100000" targets or starts the profile request.
            loadOtherUserInfo(targetId);
        }
        // Sets the lover-space icon and day counter independently of the profile request. The two
        // requests can finish in either order.
        loadLoverSpaceData();//加载情侣空间信息
        if (!UserPrefs.getInstance().getUserId().equals(targetId) && !targetId.equals("100000")) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
        // The caller's own avatar URL. The intimacy, invite and opened dialogs show it on the
        // right-hand side.
        selfHeadUrl = SPStaticUtils.getString(NumberFormatUtils.SELF_HEAD_URL_KEY);
        // System conversations and target "100000" attach the chat fragment right away with no
        // user info, because loadOtherUserInfo returns early for both without a network call.
        // Every other conversation gets its fragment only in that request's callbacks.
        if (conversationType == Conversation.ConversationType.SYSTEM || targetId.equals("100000")) {
            //系统消息
            tvOnline.setVisibility(View.GONE);
            ivOnline.setVisibility(View.GONE);
            ivHeartConver.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            constraintLayoutBottom.setVisibility(View.GONE);
            tvSystem.setVisibility(View.VISIBLE);
            constraintLayoutHead.setVisibility(View.GONE);
            // System-style chats use opaque backgrounds and the dark back icon, because no
            // animated background is loaded for them.
            frameLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_bg));
            constraintLayout1.setBackgroundColor(ColorUtils.getColor(io.rong.imkit.R.color.app_white));
            ivBack.setImageResource(io.rong.imkit.R.drawable.icon_base_back);
            // 加载融云会话Fragment
            conversationFragment = UserChatFragment.newInstance(targetId, null);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragTransition = mFragmentManager.beginTransaction();
            mFragTransition.replace(io.rong.callkit.R.id.container, conversationFragment);
            mFragTransition.commit();
        } else {
            ivHeartConver.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            constraintLayoutBottom.setVisibility(View.VISIBLE);
            tvSystem.setVisibility(View.GONE);
            constraintLayoutHead.setVisibility(View.VISIBLE);
            // Ordinary chats start transparent, so the animated background that loadOtherUserInfo
            // may set on relroot shows through the header and the container.
            frameLayout.setBackgroundColor(ColorUtils.getColor(io.rong.callkit.R.color.transparent));
            constraintLayout1.setBackgroundColor(ColorUtils.getColor(io.rong.callkit.R.color.transparent));
            ivBack.setImageResource(io.rong.imkit.R.drawable.ic_base_back_white);
        }
        // The listener is set through a static RongIM call, so the most recently created
        // conversation screen is the one that receives the callbacks; onDestroy clears it if it is
        // still this screen.
        RongIM.setConversationClickListener(this);//设置消息点击监听器
        // Looks for another private chat with unread messages to offer the jump button. This is
        // skipped for SYSTEM but still done for target "100000".
        if (conversationType != Conversation.ConversationType.SYSTEM) {
            loadNextUnreadConversation();
        }
        tvTip.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results that are not RESULT_OK are ignored. Request code 188 matches forResult(188) in
        // openImagePicker.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == 188) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(intent);
                if (images != null && images.size() > 0) {
                    // The original-quality flag is taken from the first selected item and applied
                    // to every image in the batch.
                    boolean original = images.get(0).isOriginal();
                    for (LocalMedia image : images) {
                        final String mimeType = image.getMimeType();
                        // Items are routed by MIME prefix. "image/..." goes to SendImageManager
                        // and "video/..." goes to SendMediaManager. Any other type is skipped
                        // without a message.
                        if (mimeType.startsWith("image")) {
                            SendImageManager.getInstance().sendImage(conversationType, targetId, image, original);
                            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                                // A typing status is sent for each image, and only in private
                                // chats.
                                RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:ImgMsg");
                            }
                        } else if (mimeType.startsWith("video")) {
                            Uri videoUri = Uri.parse(image.getPath());
                            if (TextUtils.isEmpty(videoUri.getScheme())) {
                                videoUri = Uri.parse("file://" + image.getPath());
                            }
                            SendMediaManager.getInstance().sendMedia(IMCenter.getInstance().getContext(), conversationType, targetId, videoUri, image.getDuration());
                            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                                RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:SightMsg");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Gives the status bar a translucent tint with light icons, to suit a background image.
        // When the profile has no background URL, the profile callback switches it back to white
        // with dark icons.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.transparent30));
        BarUtils.setStatusBarLightMode(this, false);
    }

    @OnClick({io.rong.callkit.R.id.iv_back, R.id.iv_more, R.id.iv_gift, R.id.iv_pic, R.id.ic_heart_conver, R.id.iv_voice_call,
            R.id.iv_video_call, R.id.constraint_layout_next_unread, R.id.con_tip, R.id.img_lover_zone})
    public void onClickViewed(View view) {
        // A single handler serves every view listed in @OnClick.
        switch (view.getId()) {
            case io.rong.callkit.R.id.iv_back:
                finish();
                break;
            case R.id.con_tip:
                // Flavor 2 opens the alternate pay page and every other flavor opens the default
                // one.
                if (AppFlavor.flavor == 2) {
                    H5WebActivity.launch(UrlConstants.PAY_URL_ALT);
                } else {
                    H5WebActivity.launch(UrlConstants.PAY_URL);
                }
                break;
            case R.id.ic_heart_conver: {
                // 亲密度弹框
                if (otherUserInfo == null) return;
                CommonDialog alertDialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_intimacy_tip, Gravity.CENTER);
                TextView tvIntimacy = alertDialog.findViewById(io.rong.imkit.R.id.tv_intimacy);
                ImageView imgTip = alertDialog.findViewById(R.id.img_tip);
                TextView tv2 = alertDialog.findViewById(R.id.tv2);
                TextView tv3 = alertDialog.findViewById(R.id.tv3);
                TextView tv4 = alertDialog.findViewById(R.id.tv4);
                alertDialog.findViewById(R.id.tv_submit).setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                // The level is computed once from the current intimacy and captured by the imgTip
                // listener. It is passed unchanged to LevelInformationActivity even if intimacy
                // changes while the dialog is open.
                int level = IntimacyUtils.getLevel(intimacy);
                tvIntimacy.setText("亲密度等级LV." + level);
                imgTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (otherUserInfo == null) return;
                        Bundle bundle = new Bundle();
                        bundle.putString("headUrlSelf", selfHeadUrl);
                        bundle.putString("headUrlOther", otherUserInfo.getHeadUrl());
                        bundle.putInt("level", level);
                        ActivityUtils.startActivity(bundle, LevelInformationActivity.class);
                        alertDialog.dismiss();
                    }
                });
                RoundedImageView leftHead = alertDialog.findViewById(R.id.iv_left_head);
                RoundedImageView rightHead = alertDialog.findViewById(R.id.iv_right_head);
                // Left avatar is the other user and right avatar is the caller, the same layout
                // the lover-space dialogs use.
                HttpClient.loadImage(this, otherUserInfo.getHeadUrl(), leftHead);
                HttpClient.loadImage(this, selfHeadUrl, rightHead);

                // These unlock lines are fixed text, not derived from imageFavorsLimit or the
                // other stored thresholds.
                tv2.setText("亲密等级达到16级聊天免费");
                tv3.setText("亲密等级达到23级语音通话免费");
                tv4.setText("亲密等级达到24级视频通话免费");
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                break;
            }
            case R.id.img_lover_zone:
                // 情侣空间点击处理
                if (otherUserInfo == null) return;
                // Branches on the locally cached lover-space status. 1 opens the space, 2 shows a
                // wait toast, 3 offers accept or reject, and 0 offers to send an invite. Any other
                // value does nothing.
                if (otherUserInfo.getLover_space_status() == 1) {//已经开通
                    // The dialog is created and configured only on first use. Later taps show the
                    // same instance again.
                    if (loverSpaceDialog == null) {
                        loverSpaceDialog = new WrapperDialogFragment();
                        loverSpaceDialog.setUid(otherUserInfo.getUid());
                        loverSpaceDialog.setFavorLevel(IntimacyUtils.getLevel(intimacy));
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    } else {
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    }
                } else if (otherUserInfo.getLover_space_status() == 2) {//已经邀请，对方未处理
                    ToastUtils.showShort("您已经邀请对方了，请耐心等待对方处理");
                } else if (otherUserInfo.getLover_space_status() == 3) {//对方邀请了自己，选择接受还是拒绝
                    showLoverSpaceInviteReceiveDialog();
                } else if (otherUserInfo.getLover_space_status() == 0) {
                    showLoverSpaceInviteSendDialog();
                }
                break;
            case R.id.iv_right_head:
                UserPageLauncher.openProfile(this, UserPrefs.getInstance().getUserId());
                break;
            case R.id.iv_left_head:
                if (ObjectUtils.isNotEmpty(targetId)) UserPageLauncher.openProfile(this, targetId);
                break;
            case R.id.iv_more: {
                // ConversationSettingActivity gets the current remark name and black-list flag.
                // Its changes come back through UpdateRemarkNameEvent, which keeps otherUserInfo
                // in step.
                if (otherUserInfo == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", targetId);
                bundle.putString("name", otherUserInfo.getName() != null ? otherUserInfo.getName() : "");
                bundle.putString("avatar", otherUserInfo.getHeadUrl());
                bundle.putString("remark_name", otherUserInfo.getRemark_name());
                bundle.putInt("is_black", otherUserInfo.getIs_black());
                ActivityUtils.startActivity(bundle, ConversationSettingActivity.class);
                break;
            }
            case R.id.iv_pic:
                // Flavor 2 adds identity gates before the intimacy check. A user without real-name
                // auth sees that dialog, level 0 sees the human-verify dialog, and level 2 gets a
                // pending-review toast. Any other level continues. sendCallRequest applies the
                // same gates.
                if (AppFlavor.flavor == 2) {
                    if (!UserPrefs.getInstance().isRealNameAuthed()) {
                        CommonDialogs.showRealNameDialog(this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 0) {
                        CommonDialogs.showHumanVerifyDialog(this);
                        return;
                    } else if (UserPrefs.getInstance().getUserLevel() == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可发起通话");
                        return;
                    }
                }
                // The threshold is inclusive. With a limit of 50, intimacy 50 opens the picker,
                // while 49 shows lock dialog type 1.
                if (intimacy >= imageFavorsLimit) {
                    openImagePickerWithPermission();
                } else {
                    showLockDialog(1);
                }
                break;
            case R.id.iv_voice_call:
                // Voice and video use lock types 2 and 3. The identity gates for calls run inside
                // sendCallRequest, after the intimacy check passes.
                if (intimacy >= audioFavorsLimit) {
                    sendCallRequest(1, targetId);
                } else {
                    showLockDialog(2);
                }
                break;
            case R.id.iv_video_call:
                if (intimacy >= videoFavorsLimit) {
                    sendCallRequest(2, targetId);
                } else {
                    showLockDialog(3);
                }
                break;
            case R.id.iv_gift:
                // The gift list opens without any intimacy or profile check.
                showGiftDialog(targetId);
                break;
            case R.id.constraint_layout_next_unread:
                // 打开下一个未读会话
                if (nextUnreadConversation != null && (ObjectUtils.isNotEmpty(nextUnreadConversation.getTargetId()))) {
                    String nextTargetId = nextUnreadConversation.getTargetId();
                    // The held conversation is cleared and this screen finishes before routing.
                    // The next chat therefore replaces this one instead of stacking on top of it.
                    // finish only schedules destruction, so this activity can still serve as the
                    // routing context.
                    nextUnreadConversation = null;
                    finish();
                    RongIMUtils.routeToConversation(this, nextTargetId, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only when it still points here. A newer conversation
        // screen that registered itself keeps its registration.
        if (RongConfigCenter.conversationConfig().getConversationClickListener() == this) {
            RongIM.setConversationClickListener(null);
        }
        if (svgaView != null) {
            // Stops the animation view and drops the reference, so any later SendGiftEvent
            // playback on this instance is caught by that handler's catch block.
            svgaView.release();
            svgaView = null;
        }
    }

    /**
     * 亲密度改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntimacyEvent event) {
        // Applies only to events for the current target. Any exception, including one from a null
        // user id, is swallowed, so a bad event leaves the screen unchanged.
        try {
            if (ObjectUtils.isNotEmpty(targetId)) {
                if (event.getUserId().equals(targetId)) {
                    intimacy = event.getIntimacy();
                    // The lover-space icon appears only when intimacy reaches 1000 and the
                    // lover-space mode is 0. For example, 999 hides it and 1000 shows it.
                    if (intimacy >= 1000 && AppFlavor.loverSpaceMode == 0) {
                        imgLoverZone.setVisibility(View.VISIBLE);
                    } else {
                        imgLoverZone.setVisibility(View.GONE);
                    }
                    // A static flag in the kit's Constants that blocks chat while intimacy is 0 or
                    // less. Because it is global, the screen that last loaded a profile or handled
                    // an event sets it for all screens.
                    Constants.chat_limit = intimacy <= 0;
                    tvIntimacy.setText(NumberFormatUtils.formatNumber("" + intimacy) + "℃");
                    refreshIntimacyViews();
                    ivHeartConver.setSelected(intimacy > 0);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        // Opens the profile of the tapped portrait's user, not of the targetId argument, and only
        // in private chats.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            UserPageLauncher.openProfile(this, userInfo.getUserId());
        }
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onReadReceiptStateClick(Context context, Message message) {
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CoinsNotEnoughEvent event) {
        // The recharge dialog opens only when this activity is the top activity, so a screen left
        // in the back stack does not stack dialogs.
        if (ActivityUtils.getTopActivity().equals(this)) {
            RechargeDialogFragment dialogFragment = new RechargeDialogFragment(true);
            dialogFragment.show(getSupportFragmentManager(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoverChange event) {
        // The cached status is updated only while this screen is on top and the event's uid
        // matches. Changes that arrive while another screen is in front are not applied.
        if (ActivityUtils.getTopActivity().equals(this)) {
            if (otherUserInfo != null && otherUserInfo.getUid().equals(event.getUid())) {
                otherUserInfo.setLover_space_status(event.getStatue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendGiftEvent event) {
        try {
            //在本界面才显示
            if (ActivityUtils.getTopActivity().equals(this)) {
                // Plays the animation when the current target is either the recipient or the
                // sender. Only gifts whose effect URL ends in ".svga" animate, and gifts missing
                // from GiftUtils are ignored.
                if (targetId.equals(event.getTargetId()) || targetId.equals(event.getSenderUserId())) {
                    SysGiftData.ItemListBean giftBean = GiftUtils.findGiftById(event.getGiftId());
                    if (giftBean != null && ObjectUtils.isNotEmpty(giftBean.getEffect_url())) {
                        if (giftBean.getEffect_url().endsWith(".svga")) {
                            svgaView.play(giftBean);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CertificationEvent event) {
        LogUtils.e(event.getHrefType() + "  " + event.getUserId());
        // The event's user-id field carries different data by type. For type 1 it is a URL checked
        // with RegexUtils, and for types 22 and 23 it is a report id. Types 5 and 6 start a voice
        // or video call with the current target. Unlisted types do nothing.
        switch (event.getHrefType()) {
            case 1:
                String url = event.getUserId();
                if (RegexUtils.isURL(url)) {
                    H5WebActivity.launch(url);
                } else {
                    ToastUtils.showShort("地址无效 = " + url);
                }
                break;
            case 2:
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 3:
                ActivityUtils.startActivity(MyTaskCenterActivity.class);
                break;
            case 4:
                H5WebActivity.launch(UrlConstants.VIP_URL);
                break;
            case 5:
                sendCallRequest(1, targetId);
                break;
            case 6:
                sendCallRequest(2, targetId);
                break;
            case 7:
            case 8:
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;
            case 9:
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            case 10:
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 11:
                ActivityUtils.startActivity(CertificationCenterActivity.class);
                break;
            case 12:
                ActivityUtils.startActivity(BindAlipayActivity.class);
                break;
            case 14:
                ActivityUtils.startActivity(HeartBeatActivity.class);
                break;
            case 17:
                ActivityUtils.startActivity(PublishActivity.class);
                break;
            case 19:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, IncomeAndExpendDetailsActivity.class);
                break;
            case 22:
                Bundle myReportBundle = new Bundle();
                // The report id must be a decimal integer. parseInt throws NumberFormatException
                // for anything else, and this handler does not catch it.
                myReportBundle.putInt("report_id", Integer.parseInt(event.getUserId()));
                ActivityUtils.startActivity(myReportBundle, MyReportDetailActivity.class);
                break;
            case 23:
                Bundle otherReportBundle = new Bundle();
                otherReportBundle.putInt("report_id", Integer.parseInt(event.getUserId()));
                ActivityUtils.startActivity(otherReportBundle, OtherReportDetailActivity.class);
                break;
            case 24:
                // This screen is finished first, and the lover-space route then uses whatever
                // ActivityUtils reports as the top activity.
                finish();
                RongIMUtils.routeToLoverSpace(ActivityUtils.getTopActivity(), event.getUserId(), "");
                break;
            case 25:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallEvent event) {
        // A VIDEO media type maps to 2 and any other type maps to 1, the same codes
        // sendCallRequest sends as media_type.
        sendCallRequest(event.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO) ? 2 : 1, event.getTargetId());
    }

    /**
     * 备注名称更新和拉黑或取消拉黑键
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRemarkNameEvent event) {
        // Type 1 replaces the cached remark name and type 2 replaces the black-list flag. Events
        // that arrive before the profile loads are dropped.
        if (otherUserInfo == null) return;
        if (event.getType() == 1) {//备注名称更新
            otherUserInfo.setRemark_name(event.getRemark_name());
        } else if (event.getType() == 2) {
            otherUserInfo.setIs_black(event.getIs_black());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickMoreWordsEvent event) {
        // Throttled to one request per second through the shared lastClickTime.
        if (isClickTooFrequent(1000L)) {
            return;
        }
        fetchUserOftenWords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftEvent event) {
        if (isClickTooFrequent(1000L)) {
            return;
        }
        // The lover-space dialog is dismissed first, so the gift dialog is not opened behind it.
        if (loverSpaceDialog != null) {
            loverSpaceDialog.dismiss();
        }
        showGiftDialog(targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoEvent event) {
        // Throttling and dismissing happen before the type switch, so even an unknown type closes
        // the lover-space dialog.
        if (isClickTooFrequent(1000L)) {
            return;
        }
        if (loverSpaceDialog != null) {
            loverSpaceDialog.dismiss();
        }
        switch (event.getType()) {
            case 6:
                // Types 6 and 7 simulate a button tap rather than calling sendCallRequest, so the
                // intimacy threshold and lock dialog still apply. Type 100 hides the lover-space
                // icon.
                if (ivVoiceCall != null) {
                    ivVoiceCall.performClick();
                }
                break;
            case 7:
                if (ivVideoCall != null) {
                    ivVideoCall.performClick();
                }
                break;
            case 100:
                imgLoverZone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 成为情侣后刷新情侣空间信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoverSuccEvent event) {
        if (event == null) return;
        if (ObjectUtils.isNotEmpty(event.getUid()) && ObjectUtils.isNotEmpty(targetId)) {
            // Only a match for the current target reloads the lover-space data, which refreshes
            // the icon and the day counter.
            if (event.getUid().equals(targetId)) {
                loadLoverSpaceData();
            }
        }
    }

    /**
     * A new intent only matters when it asks to open the lover space for the current target. A
     * different targetId is ignored, and the activity is not re-initialised for it. Nothing opens
     * before the target's user info has loaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // This local variable shadows the field. The comparison below uses this.targetId for
            // the current conversation, and a bundle without "targetId" would make equals fail on
            // null.
            String targetId = bundle.getString("targetId");
            if (intent.getBooleanExtra("to_open_lover_space", false)) {
                if (targetId.equals(this.targetId) && otherUserInfo != null) {
                    if (loverSpaceDialog == null) {
                        loverSpaceDialog = new WrapperDialogFragment();
                        loverSpaceDialog.setUid(otherUserInfo.getUid());
                        loverSpaceDialog.setFavorLevel(IntimacyUtils.getLevel(intimacy));
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    } else {
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    }
                }
            }
        }
    }

    /**
     * 加载其他用户的个人信息
     */
    public final void loadOtherUserInfo(String uid) {
        // System conversations skip the network. A local resource URI is cached as the avatar so
        // the kit can render the sender.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            UserInfo userInfo = new UserInfo("system", "官方通知", Uri.parse("android.resource://com.ycxfg.dasdfde/" + R.drawable.ic_avatar_system));
            tvSystem.setText("官方通知");
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }
        // Target "100000" is handled the same way, with its own display name and avatar resource
        // and no profile request. For these targets otherUserInfo stays null.
        if (uid.equals("100000")) {
            UserInfo userInfo = new UserInfo("100000", "小管家", Uri.parse("android.resource://com.ycxfg.dasdfde/" + R.drawable.ic_avatar_assistant));
            tvSystem.setText("小管家");
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return;
        }
        // The signature is computed over the parameters collected so far and then added under
        // "sig". bindLifecycle ties the request to bindUntilDestroy, so the request is bound to
        // the activity's lifetime.
        Map<String, String> params = RequestParamsUtils.baseParams(ActivityUtils.getTopActivity());
        params.put("toUid", uid);
        params.put("sig", RequestParamsUtils.sign(params, "GetOtherUserInfo"));
        HttpRequest request = ApiClient.createRequest("GetOtherUserInfo");
        request.params(params);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<OtherUserInfoData>() {
            @Override
            public void onHttpSuccess(OtherUserInfoData otherUserInfoData) {
                // When the fragment manager has already saved its state, the callback returns
                // here. Neither the fragment nor any profile field, header view or cache entry is
                // applied.
                conversationFragment = UserChatFragment.newInstance(targetId, otherUserInfoData);
                FragmentManager mFragmentManager = getSupportFragmentManager();
                if (mFragmentManager.isStateSaved()) {
                    return;
                }
                FragmentTransaction mFragTransition = mFragmentManager.beginTransaction();
                mFragTransition.replace(io.rong.callkit.R.id.container, conversationFragment);
                mFragTransition.commitAllowingStateLoss();

                // From here otherUserInfo is non-null, which enables the buttons and dialogs that
                // checked it.
                otherUserInfo = otherUserInfoData;
                intimacy = otherUserInfoData.getFavors();
                if (intimacy >= 1000 && AppFlavor.loverSpaceMode == 0) {
                    imgLoverZone.setVisibility(View.VISIBLE);
                } else {
                    imgLoverZone.setVisibility(View.GONE);
                }
                // An existing cached UserInfo is updated in place. Only its strange_release flag
                // is read back from the old extra JSON. New users start with that flag as false.
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(uid);
                boolean isStrange = false;
                if (userInfo == null) {
                    userInfo = new UserInfo(uid, otherUserInfoData.getName(), Uri.parse(otherUserInfoData.getHeadUrl()));
                } else {
                    userInfo.setName(otherUserInfoData.getName());
                    userInfo.setPortraitUri(Uri.parse(otherUserInfoData.getHeadUrl()));
                    if (ObjectUtils.isNotEmpty(userInfo.getExtra())) {
                        isStrange = JsonUtils.getBoolean(userInfo.getExtra(), "strange_release", false);
                    }
                }
                userInfo.setAlias(otherUserInfoData.getRemark_name());
                // The extra JSON is rebuilt from four keys (favors, lover_space, title_image,
                // strange_release). Any other keys in the previous extra are not kept.
                Map<String, Object> extra = new HashMap<>();
                extra.put("favors", intimacy);
                extra.put("lover_space", otherUserInfoData.getLover_space());
                extra.put("title_image", IntimacyUtils.getTitleImage(otherUserInfoData.getFavors()));
                extra.put("strange_release", isStrange);
                userInfo.setExtra(app.base.core.http.json.JsonUtils.toJson(extra));
                Constants.chat_limit = intimacy <= 0;//亲蜜度控制聊天
                // The header prefers the remark name and falls back to the profile name when the
                // remark is empty.
                if (ObjectUtils.isEmpty(otherUserInfoData.getRemark_name())) {
                    tvNick.setText(userInfo.getName());
                } else {
                    tvNick.setText(otherUserInfoData.getRemark_name());
                }
                tvIntimacy.setText(NumberFormatUtils.formatNumber("" + intimacy) + "℃");
                ivHeartConver.setSelected(intimacy > 0);
                String bgImg = IntimacyUtils.getBackgroundUrl(intimacy);
                // With no background URL for this intimacy, the header and status bar become white
                // with dark icons and the dark back arrow.
                if (ObjectUtils.isEmpty(bgImg)) {
                    constraintLayout1.setBackgroundColor(ColorUtils.getColor(io.rong.imkit.R.color.app_white));
                    BarUtils.setStatusBarColor(ConversationActivity.this, ColorUtils.getColor(R.color.white));
                    BarUtils.setStatusBarLightMode(ConversationActivity.this, true);
                    ivBack.setImageResource(io.rong.imkit.R.drawable.icon_base_back);
                } else {
                    // The background is loaded as an animated GIF with ImageTransformation(10). A
                    // GifDrawable set as a view background does not animate by itself, so start()
                    // is called once it is ready.
                    RequestBuilder<GifDrawable> builder = Glide.with(ConversationActivity.this).asGif();
                    builder.load(bgImg);
                    builder.transform(new ImageTransformation(10)).into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            relroot.setBackground(resource);
                            resource.start();
                        }
                    });
                    constraintLayout1.setBackgroundColor(ColorUtils.getColor(io.rong.callkit.R.color.transparent));
                    BarUtils.setStatusBarColor(ConversationActivity.this, ColorUtils.getColor(R.color.transparent30));
                    BarUtils.setStatusBarLightMode(ConversationActivity.this, false);
                }
                // Online value 1 shows "在线" with the green dot. Any other value shows "离线" with
                // the grey dot.
                tvOnline.setText(otherUserInfo.getOnline() == 1 ? "在线" : "离线");
                ivOnline.setImageResource(otherUserInfo.getOnline() == 1 ? R.drawable.shape_39ff48 : R.drawable.shape_cccccc);
                refreshIntimacyViews();
                // The kit cache is refreshed only after the name, alias and extra are set, so chat
                // rows pick up the complete data.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
                // Auto-open happens only when the intent asked for it and the status is 1. The
                // dialog is built the same way as in the manual paths.
                if (otherUserInfo.getLover_space_status() == 1 && toOpenLoverSpace) {//直接打开情侣空间
                    if (loverSpaceDialog == null) {
                        loverSpaceDialog = new WrapperDialogFragment();
                        loverSpaceDialog.setUid(otherUserInfo.getUid());
                        loverSpaceDialog.setFavorLevel(IntimacyUtils.getLevel(intimacy));
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    } else {
                        loverSpaceDialog.show(getSupportFragmentManager(), null);
                    }
                }
            }
            @Override
            public void onHttpError(String code, String message) {
                // The chat still opens, without the user info, as for the system conversations.
                ToastUtils.showShort(message);
                conversationFragment = UserChatFragment.newInstance(targetId, null);
                getSupportFragmentManager().beginTransaction().replace(io.rong.callkit.R.id.container, conversationFragment).commitAllowingStateLoss();
            }
        });
    }

    /**
     * 获取常用语
     */
    public final void fetchUserOftenWords() {
        // No target is sent. The phrase list belongs to the caller. Errors are ignored, so a
        // failed request shows nothing.
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetUserOftenWords"));
        HttpRequest request = ApiClient.createRequest("GetUserOftenWords");
        request.params(params);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<UserOftenWordsData>() {

            @Override
            public void onHttpSuccess(UserOftenWordsData oftenWordsData) {
                List<UserOftenWordsData.UserOftenWordsBean> validData = new ArrayList<>();//只显示有效的
                for (UserOftenWordsData.UserOftenWordsBean bean : oftenWordsData.getList()) {
                    // Only entries with status 1 are offered for sending, while the editor
                    // receives the unfiltered list.
                    if (bean.getStatus() == 1) {
                        validData.add(bean);
                    }
                }
                if (validData.size() > 0) {//有有效常用语时弹框显示，没有则跳到设置界面
                    showMoreWordsDialog(validData, oftenWordsData.getList());
                } else {
                    // The list is posted as a sticky event so that WordsActivity can read it after
                    // it starts. For example, two entries with status 0 produce no dialog, and
                    // both entries go to the editor.
                    EventBus.getDefault().postSticky(oftenWordsData.getList());
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", targetId);
                    ActivityUtils.startActivity(bundle, WordsActivity.class);//设置常用语
                }
            }
            @Override
            public void onHttpError(String code, String message) {

            }
        });
    }

    /**
     * 亲密度刷新一些View
     */
    public final void refreshIntimacyViews() {
        // Flavor 2 toggles the selected state both ways. Other flavors only swap to the unlocked
        // icon once a threshold is met and never swap back within this screen.
        ivConverPic.setSelected(intimacy >= imageFavorsLimit);
        if (AppFlavor.flavor == 2) {
            ivVoiceCall.setSelected(intimacy >= audioFavorsLimit);
            ivVideoCall.setSelected(intimacy >= videoFavorsLimit);
        } else {
            if (intimacy >= audioFavorsLimit) {
                ivVoiceCall.setImageResource(io.rong.imkit.R.drawable.ic_msg_cover_call);
            }
            if (intimacy >= videoFavorsLimit) {
                ivVideoCall.setImageResource(io.rong.imkit.R.drawable.ic_msg_cover_video);
            }
        }
    }

    /**
     * 防止重复点击
     * @param interval 点击间隔
     */
    public final boolean isClickTooFrequent(long interval) {
        // Only the first call in each window passes. With lastClickTime 0, a call at 5000 ms
        // returns false and records 5000. A call at 5800 returns true. At 6000 the gap of exactly
        // 1000 is not greater than the interval, so it also returns true.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开相册进行选择
     */
    public final void openImagePicker() {
        boolean isContainVideo = RongConfigCenter.conversationConfig().rc_media_selector_contain_video;
        // Allows up to 9 items in a 3-column grid with GIFs, adds videos only when the kit config
        // allows them, limits video length to the client's limit, and returns through
        // onActivityResult with code 188.
        PictureSelector.create(this)
                .openGallery(isContainVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .loadImageEngine(RongConfigCenter.featureConfig().getKitImageEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .videoDurationLimit(RongIMClient.getInstance().getVideoLimitTime())
                .maxSelectNum(9)
                .imageSpanCount(3)
                .isGif(true)
                .forResult(188);
    }

    /**
     * 申请权限后打开相册
     */
    public final void openImagePickerWithPermission() {
        // The picker opens from PermissionHelper's callback, which runs after the permission
        // request.
        PermissionHelper.requestPermission(this, () -> openImagePicker());
    }

    /**
     * 功能未解锁时的亲密度提示弹框
     */
    public final void showLockDialog(int type) {
        // Type 1, 2 or 3 chooses the picture, voice or video message, each quoting its stored
        // threshold. Any other type shows an empty message.
        CommonDialog alertDialog = DialogFactory.getInstance().createCenterDialog(this, R.layout.dialog_lock_conver);
        TextView textView = alertDialog.findViewById(io.rong.callkit.R.id.tv_content);
        String msg = "";
        switch (type) {
            case 1:
                msg = "亲密度达到" + NumberFormatUtils.formatNumber("" + imageFavorsLimit) + "℃才能解锁图片功能，文字聊天和送礼物可提高亲密度";
                break;
            case 2:
                msg = "亲密度达到" + NumberFormatUtils.formatNumber("" + audioFavorsLimit) + "℃才能解锁语音通话，文字聊天和送礼物可提高亲密度";
                break;
            case 3:
                msg = "亲密度达到" + NumberFormatUtils.formatNumber("" + videoFavorsLimit) + "℃才能解锁视频通话，文字聊天和送礼物可提高亲密度";
                break;
            default:
                break;
        }
        textView.setText(msg);
        // The tv_cancel button dismisses the dialog and opens the gift list, since gifts raise
        // intimacy. tv_confirm only dismisses.
        alertDialog.findViewById(io.rong.callkit.R.id.tv_cancel).setOnClickListener(v -> {
            alertDialog.dismiss();
            showGiftDialog(targetId);
        });
        alertDialog.findViewById(io.rong.callkit.R.id.tv_confirm).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 显示常用语
     */
    public final void showMoreWordsDialog(List<UserOftenWordsData.UserOftenWordsBean> validData, List<UserOftenWordsData.UserOftenWordsBean> allData) {
        CommonDialog alertDialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_more_words, Gravity.BOTTOM);
        RecyclerView recyclerView = alertDialog.findViewById(io.rong.callkit.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(ConversationActivity.this));
        ConstraintLayout constraintLayoutAdd = alertDialog.findViewById(R.id.constraint_layout_add);
        ConstraintLayout constraintLayoutEdit = alertDialog.findViewById(R.id.constraint_layout_edit);
        UserWordsAdapter adapter = new UserWordsAdapter(validData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes validData, the list backing the adapter. The phrase is sent
                // as a private-chat text message whatever conversationType this screen holds.
                TextMessage textMessage = TextMessage.obtain(validData.get(position).getContent());
                Message mMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
                IMCenter.getInstance().sendMessage(mMessage, null, null, null);
                alertDialog.dismiss();
            }
        });
        // Add and edit behave the same way. Each posts the full list as a sticky event and opens
        // the phrase editor for this target.
        constraintLayoutAdd.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(allData);
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", targetId);
            ActivityUtils.startActivity(bundle, WordsActivity.class);//设置常用语
            alertDialog.dismiss();
        });
        constraintLayoutEdit.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(allData);
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", targetId);
            ActivityUtils.startActivity(bundle, WordsActivity.class);//设置常用语
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 显示情侣空间邀请发送弹框
     */
    public final void showLoverSpaceInviteSendDialog() {
        // Sends an invite request for the other user. On success the cached status becomes 2, so a
        // later icon tap shows the wait toast instead of this dialog.
        if (otherUserInfo == null) return;
        CommonDialog alertDialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = alertDialog.findViewById(R.id.tv_top);
        TextView tvSecend = alertDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = alertDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = alertDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.GONE);
        tvSubmit.setText("发起邀请");
        tvCancel.setText("我再想想");
        RoundedImageView leftHead = alertDialog.findViewById(R.id.iv_left_head);
        RoundedImageView rightHead = alertDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(this, otherUserInfo.getHeadUrl(), leftHead);
        HttpClient.loadImage(this, selfHeadUrl, rightHead);
        SpanUtils.with(tvSecend).append("是否邀请").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .append(otherUserInfo.getName()).setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("开通情侣空间?").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Map<String, String> params = RequestParamsUtils.baseParams(ConversationActivity.this);
                params.put("to_uid", otherUserInfo.getUid());
                params.put("sig", RequestParamsUtils.sign(params, "InviteOpenLoverSpace"));
                HttpRequest request = ApiClient.createRequest("InviteOpenLoverSpace");
                request.params(params);
                HttpPostRequest postRequest = (HttpPostRequest) request;
                postRequest.bindLifecycle(bindUntilDestroy());
                postRequest.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object response) {
                        otherUserInfo.setLover_space_status(2);
                        ToastUtils.showShort("邀请成功，等待对方处理");
                    }
                    @Override
                    public void onHttpError(String code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * 显示情侣空间邀请接收弹框
     */
    public final void showLoverSpaceInviteReceiveDialog() {
        if (otherUserInfo == null) return;
        CommonDialog alertDialog = DialogFactory.getInstance().createDialog(this, R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = alertDialog.findViewById(R.id.tv_top);
        TextView tvSecend = alertDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = alertDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = alertDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.GONE);
        tvSubmit.setText("接受邀请");
        tvCancel.setText("无情拒绝");
        RoundedImageView leftHead = alertDialog.findViewById(R.id.iv_left_head);
        RoundedImageView rightHead = alertDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(this, otherUserInfo.getHeadUrl(), leftHead);
        HttpClient.loadImage(this, selfHeadUrl, rightHead);
        tvTop.setText(otherUserInfo.getName());
        SpanUtils.with(tvSecend).append(otherUserInfo.getName()).setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("邀请您开通情侣空间~").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Map<String, String> params = RequestParamsUtils.baseParams(ConversationActivity.this);
                params.put("to_uid", otherUserInfo.getUid());
                // Accepting sends status "2" and sets the local status to 1 on success, then shows
                // the opened dialog. Rejecting sends "3" and sets the local status to 0.
                params.put("status", "2");
                params.put("sig", RequestParamsUtils.sign(params, "ApplyLoverSpaceInvite"));
                HttpRequest request = ApiClient.createRequest("ApplyLoverSpaceInvite");
                request.params(params);
                HttpPostRequest postRequest = (HttpPostRequest) request;
                postRequest.bindLifecycle(bindUntilDestroy());
                postRequest.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object response) {
                        otherUserInfo.setLover_space_status(1);
                        showLoverSpaceOpenedDialog();
                    }
                    @Override
                    public void onHttpError(String code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Map<String, String> params = RequestParamsUtils.baseParams(ConversationActivity.this);
                params.put("to_uid", otherUserInfo.getUid());
                params.put("status", "3");
                params.put("sig", RequestParamsUtils.sign(params, "ApplyLoverSpaceInvite"));
                HttpRequest request = ApiClient.createRequest("ApplyLoverSpaceInvite");
                request.params(params);
                HttpPostRequest postRequest = (HttpPostRequest) request;
                postRequest.bindLifecycle(bindUntilDestroy());
                postRequest.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object response) {
                        otherUserInfo.setLover_space_status(0);
                        ToastUtils.showShort("拒绝成功");
                    }
                    @Override
                    public void onHttpError(String code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * 显示情侣空间开启提示弹框
     */
    public final void showLoverSpaceOpenedDialog() {
        if (otherUserInfo == null) return;
        // The dialog is built on the top activity. The avatar loads still use this activity as
        // their context.
        CommonDialog alertDialog = DialogFactory.getInstance().createDialog(ActivityUtils.getTopActivity(), R.layout.dialog_lover_invite_tip, Gravity.CENTER);
        TextView tvTop = alertDialog.findViewById(R.id.tv_top);
        TextView tvSecend = alertDialog.findViewById(R.id.tv_secend);
        TextView tvSubmit = alertDialog.findViewById(R.id.tv_submit);
        TextView tvCancel = alertDialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        tvCancel.setVisibility(View.GONE);
        tvTop.setVisibility(View.VISIBLE);
        tvSubmit.setText("进入情侣空间");
        RoundedImageView leftHead = alertDialog.findViewById(R.id.iv_left_head);
        RoundedImageView rightHead = alertDialog.findViewById(R.id.iv_right_head);
        HttpClient.loadImage(this, otherUserInfo.getHeadUrl(), leftHead);
        HttpClient.loadImage(this, selfHeadUrl, rightHead);
        tvTop.setText("恭喜！开通成功！");
        SpanUtils.with(tvSecend).append("您和").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A))
                .append(otherUserInfo.getName()).setForegroundColor(ColorUtils.getColor(R.color.color_2668FF))
                .append("成为情侣啦～").setForegroundColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A)).create();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Entering from the success dialog creates or reuses the lover-space dialog in the
                // same way as the icon tap.
                if (loverSpaceDialog == null) {
                    loverSpaceDialog = new WrapperDialogFragment();
                    loverSpaceDialog.setUid(otherUserInfo.getUid());
                    loverSpaceDialog.setFavorLevel(IntimacyUtils.getLevel(intimacy));
                    loverSpaceDialog.show(getSupportFragmentManager(), null);
                } else {
                    loverSpaceDialog.show(getSupportFragmentManager(), null);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 查找下一个有未读消息的单聊会话
     */
    public final void loadNextUnreadConversation() {
        // Scans private conversations in the order the client returns them and picks the first one
        // with unread messages that is not the current target. Once one is found, the scan stops
        // and the button is shown.
        RongIMClient.getInstance().getConversationList(new RongIMClient.SyncCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        if (conversation.getUnreadMessageCount() > 0
                                && conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)
                                && !conversation.getTargetId().equals(targetId)) {
                            nextUnreadConversation = conversation;
                            if (constraintLayoutNextUnread != null) {
                                constraintLayoutNextUnread.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                }
                // The button is hidden only when no conversation has been held, so one found
                // earlier keeps it visible. Errors leave it unchanged.
                if (nextUnreadConversation == null) {
                    if (constraintLayoutNextUnread != null) {
                        constraintLayoutNextUnread.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 加载情侣空间信息
     */
    public final void loadLoverSpaceData() {
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("to_uid", targetId);
        params.put("sig", RequestParamsUtils.sign(params, "GetLoverSpaceData"));
        HttpRequest request = ApiClient.createRequest("GetLoverSpaceData");
        request.params(params);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<LoverSpaceData>() {
            @Override
            public void onHttpSuccess(LoverSpaceData loverSpaceData) {
                // A lover time of 0 or less means no couple data. The counter is hidden and the
                // plain icon is shown.
                if (loverSpaceData.getLover_time() <= 0) {//没有情侣
                    tvLoverNum.setVisibility(View.GONE);
                    imgLoverZone.setImageResource(R.drawable.icon_lover_zone);
                } else {//已经是情侣
                    // Lover time is in seconds. It is widened to long before being multiplied by
                    // 1000 so the millisecond value cannot overflow int. The span is whole days,
                    // truncated. For example, 30 hours ago gives 1, shown as "第2天", and less than
                    // a day gives "第1天".
                    long loveDay = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), (long) loverSpaceData.getLover_time() * 1000, TimeConstants.DAY);
                    // In lover-space mode 0 the counter is shown. In any other mode it is hidden,
                    // but its text is still set.
                    if (AppFlavor.loverSpaceMode == 0) {
                        tvLoverNum.setVisibility(View.VISIBLE);
                    } else {
                        tvLoverNum.setVisibility(View.GONE);
                    }
                    tvLoverNum.setText("第" + (loveDay + 1) + "天");
                    imgLoverZone.setImageResource(R.drawable.icon_lover_zone_num);
                }
            }
            @Override
            public void onHttpError(String code, String message) {
            }
        });
    }

    /**
     * 显示礼物列表
     */
    public final void showGiftDialog(String uid) {
        GiftDialogFragment giftDialogFragment = new GiftDialogFragment();
        Bundle args = new Bundle();
        // The dialog receives the recipient id in its arguments. The send callback, however,
        // always sends to the activity's targetId, not to uid.
        args.putString("USER_ID", uid);
        giftDialogFragment.setArguments(args);
        giftDialogFragment.setListener(new GiftDialogListener() {
            @Override
            public void onShowDialog() {

            }
            @Override
            public void onGiftDisMiss() {

            }
            @Override
            public void onGiftSendClicked(GiftDialogFragment dialog, SysGiftData.ItemListBean itemListBean, String giftNum, String totalPrice, String myCoin, boolean isBagGift) {
                LogUtils.e("giftNum = " + giftNum + " " + itemListBean.getGift_name() + " " + itemListBean.getCoins() + " " + myCoin + "  " + totalPrice);
                // Sends nothing when there is no target or the target is the caller. giftNum must
                // be a decimal string, because parseInt throws otherwise.
                if (ObjectUtils.isNotEmpty(targetId) && !ObjectUtils.equals(targetId, UserPrefs.getInstance().getUserId())) {
                    sendGift(itemListBean.getGift_id(), Integer.parseInt(giftNum), isBagGift);
                }
            }
        });
        giftDialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * 发送礼物
     */
    public final void sendGift(int giftId, int giftNum, boolean isBagGift) {
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("to_uid", targetId);
        params.put("gift_id", "" + giftId);
        params.put("gift_cnt", "" + giftNum);
        // The signature is always computed for PreGiftPrivateMessage, even when a bag gift
        // switches the request to the send_bag_gift path.
        params.put("sig", RequestParamsUtils.sign(params, "PreGiftPrivateMessage"));
        String api = isBagGift ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage";
        HttpRequest request = ApiClient.createRequest(api);
        request.params(params);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> data) {
                if (!data.isResultSuccess()) {
                    if (data.getCode() == 4013) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        if (mFragmentManager.isStateSaved()) {
                            return;
                        }
                        RechargeDialogFragment dialogFragment = new RechargeDialogFragment(true);
                        dialogFragment.show(mFragmentManager, "");
                    } else if (data.getCode() == 4049) {
                        showNoVipDialog(data.getCode());
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            }
            @Override
            public void onHttpError(String code, String message) {

            }
            @Override
            public void onHttpSuccess(Object response) {

            }
        });
    }

    /**
     * VIP尊享礼物弹框
     */
    public final void showNoVipDialog(int code) {
        // Built on the top activity. The code argument is not read. Confirming opens the VIP page
        // with title mode 0.
        CommonDialog alertDialog = DialogFactory.getInstance().createCenterDialog(ActivityUtils.getTopActivity(), R.layout.dialog_common);
        TextView textView = alertDialog.findViewById(io.rong.callkit.R.id.tv_content);
        textView.setText("VIP专享礼物。是否前往开通？");
        alertDialog.findViewById(io.rong.callkit.R.id.tv_cancel).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        TextView tvConfirm = alertDialog.findViewById(io.rong.callkit.R.id.tv_confirm);
        tvConfirm.setText("去开通");
        tvConfirm.setOnClickListener(v -> {
            H5WebActivity.launchWithTitle(UrlConstants.VIP_URL, 0);
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 请求发出通话请求
     */
    public final void sendCallRequest(int mediaType, String toUid) {
        // Both the call buttons and CertificationEvent types 5 and 6 pass through these flavor-2
        // identity gates before any request is made.
        if (AppFlavor.flavor == 2) {
            if (!UserPrefs.getInstance().isRealNameAuthed()) {
                CommonDialogs.showRealNameDialog(this);
                return;
            }
            if (UserPrefs.getInstance().getUserLevel() == 0) {
                CommonDialogs.showHumanVerifyDialog(this);
                return;
            } else if (UserPrefs.getInstance().getUserLevel() == 2) {
                ToastUtils.showShort("真人认证审核中，通过后可发起通话");
                return;
            }
        }
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("media_type", "" + mediaType);
        params.put("to_uid", toUid);
        // is_caller is fixed to "1", because this screen only starts calls. media_type 1 means
        // voice and 2 means video.
        params.put("is_caller", "1");
        params.put("sig", RequestParamsUtils.sign(params, "CallMessageAudioVideo"));
        HttpRequest request = ApiClient.createRequest("CallMessageAudioVideo");
        request.params(params);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.bindLifecycle(bindUntilDestroy());
        // ProgressHttpCallback is tied to this activity. On success, media type 1 starts a voice
        // call and any other value starts a video call. Code 4013 opens the recharge dialog. Other
        // failures and transport errors show a toast.
        postRequest.execute(new ProgressHttpCallback<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> data) {
                if (data.isResultSuccess()) {
                    if (mediaType == 1) {//语音
                        RongIMUtils.startAudioCall(ConversationActivity.this, toUid);
                    } else {
                        RongIMUtils.startVideoCall(ConversationActivity.this, toUid);
                    }
                } else {
                    if (data.getCode() == 4013) {
                        FragmentManager mFragmentManager = getSupportFragmentManager();
                        // Showing a DialogFragment after the state is saved is not allowed, so the
                        // recharge prompt is skipped in that state.
                        if (mFragmentManager.isStateSaved()) {
                            return;
                        }
                        RechargeDialogFragment dialogFragment = new RechargeDialogFragment(true);
                        dialogFragment.show(mFragmentManager, "");
                    } else {
                        ToastUtils.showShort(data.getMsg());
                    }
                }
            }
            @Override
            public void onHttpError(String code, String message) {
                ToastUtils.showShort(message);
            }
            @Override
            public void onHttpSuccess(String response) {
            }
        });
    }
}
