/*
 * Shows one user's profile page and lets the viewer act on that user. initView sets up the header,
 * the two-page ViewPager (base info and dynamics fragments) and the gift effect view, then
 * loadHomePage fetches HomePageData with a signed GetHomePage request and hands it to both
 * fragments and to initUI. Chat, video call, follow, say hello, block, report and gift actions
 * each post a signed request; on success they update the cached homePage fields together with the
 * matching views, so later taps read the current state. The block, video, follow and More handlers
 * read homePage, which stays null until the first load succeeds. @Subscribe handlers keep
 * intimacy, block state and gift effects in step with posted events, and voicePlaying and
 * voiceTimer track the voice intro's playback.
 */
package com.oblevel.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.opensource.svgaplayer.SVGAImageView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.MyApp;
import com.garlenor.love.project.model.data.BannerData;
import com.garlenor.love.project.model.event.IntimacyEvent;
import com.garlenor.love.project.model.event.SendGiftEvent;
import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.mine.WealthCharmLevelActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.data.SysGiftData;
import com.oblevel.app.ui.data.event.ConcernEvent;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.ui.mine.RecordVoiceGreetActivity;
import com.oblevel.app.ui.mine.ReportActivity;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.core.base.util.HttpClient;
import app.config.UrlConstants;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.GiftDialogFragment;
import app.ui.dialog.RechargeDialogFragment;
import app.ui.listener.GiftDialogListener;
import app.callback.DismissCallback;
import app.rongim.AppFlavor;
import app.rongim.GiftUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.rongim.ScreenUtils;
import app.im.utils.gift.SvgaGiftView;
import app.im.utils.audio.AudioPlayManager;

import io.rong.imkit.manager.IAudioPlayListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonCenterActivity extends BaseActivity {
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_gold_count)
    ImageView ivGoldNum;
    @BindView(R.id.tv_wealth_count)
    TextView tvWealthCount;
    @BindView(R.id.tv_gold_count)
    TextView tvGoldNum;
    @BindView(R.id.tv_charm_count)
    TextView tvCharmCount;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    /**
     * Normal action group, shown while the user is not blocked; mGroupBlack replaces it while
     * is_black is 1.
     */
    @BindView(R.id.group_bottom_1)
    Group mGroup1;
    @BindView(R.id.tv_voice_duration)
    TextView tvVoiceDuration;
    @BindView(R.id.iv_location)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    /**
     * Bottom action bar. Its click unblocks the user, and the code enables the bar only while
     * is_black is 1, so a disabled bar ignores taps in the normal state.
     */
    @BindView(R.id.constraint_layout_bottom)
    ConstraintLayout mConstraintLayoutBottom;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_concern)
    ImageView ivConcern;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.group_black)
    Group mGroupBlack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.constraint_layout_title)
    ConstraintLayout constraintLayoutTitle;
    @BindView(R.id.iv_active_time)
    LinearLayout ivActiveTime;
    @BindView(R.id.iv_real)
    ImageView ivReal;
    /**
     * Voice intro area; hidden when another user has no audio or when the audio description can't
     * be parsed.
     */
    @BindView(R.id.constraint_layout_voice)
    ConstraintLayout mConstraintLayoutVoice;
    @BindView(R.id.iv_voice)
    LinearLayout ivVoice;
    @BindView(R.id.banner)
    BGABanner mBGABanner;
    @BindView(R.id.svga_voice)
    SVGAImageView svgaVoice;
    @BindView(R.id.iv_voice_play)
    ImageView ivVoicePlay;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.relative_layout)
    RelativeLayout relRoot;
    /**
     * Underline under the base info tab title; switchTab shows it only for page 0, and bgDynamic
     * only for page 1.
     */
    @BindView(R.id.bg_base_info)
    View bgBaseInfo;
    @BindView(R.id.bg_dynamic)
    View bgDynamic;

    /**
     * Target user id, read from the "USER_ID" extra with an empty-string default. It is the
     * recipient of every request and the key events are matched against.
     */
    private String userId;
    /**
     * Null until the first GetHomePage success. Handlers change its is_black, is_fans and favors
     * fields in place after their requests succeed.
     */
    private HomePageData homePage;
    /**
     * Banner images with the head image first, then the cover images; cleared and rebuilt on each
     * initUI call.
     */
    private List<BannerData> bannerList = new ArrayList<>();
    /**
     * Created in initView and added on top of relRoot; released and set to null in onDestroy.
     */
    private SvgaGiftView giftEffectView;
    /**
     * True when userId matches the logged-in user; this hides the bottom bar and More button and
     * lets the voice area open the recorder.
     */
    private boolean isSelf = false;
    /**
     * First part of the comma-separated audio description; an empty value makes playVoice open the
     * recorder or show a toast.
     */
    private String audioUrl;
    /**
     * Clip length in seconds from the second part of the audio description; the countdown
     * subtracts timer ticks from it.
     */
    private int audioDuration;
    /**
     * Chooses between stopVoice and playVoice when the voice area is tapped. It starts as true, so
     * a tap before any playback callback goes to stopVoice.
     */
    private boolean voicePlaying = true;

    /**
     * Interval timer for the countdown; disposed on completion, on stop, in onPause while playing,
     * and in onDestroy.
     */
    private RxTimer voiceTimer;

    /**
     * Both page fragments are created once in initView, and the pager adapter returns the same
     * instances for their positions.
     */
    private PersonBaseInfoFragment baseInfoFragment;
    private PersonDynamicFragment dynamicFragment;

    /**
     * Turning off fitsSystemWindows lets the layout draw under the status bar, which initView
     * offsets for the title bar.
     */
    @Override
    public void updateActivityConfig(ActivityConfig activityConfig) {
        super.updateActivityConfig(activityConfig);
        activityConfig.setFitsSystemWindows(false);
        activityConfig.setStatusBarDarkMode(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person_center;
    }

    /**
     * Order matters: the fragments must exist before loadHomePage runs, because its success
     * callback passes data to both of them.
     */
    @Override
    public void initView() {
        // With fitsSystemWindows off, the title bar would sit under the status bar; a top margin
        // equal to the bar height pushes it down.
        BarUtils.addMarginTopEqualStatusBarHeight(constraintLayoutTitle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("USER_ID", "");
        }
        // Self mode is decided once here, before any data arrives, and initUI and the tap handlers
        // read it afterwards.
        isSelf = userId.equals(UserPrefs.getInstance().getUserId());
        tvDynamic.setText(isSelf ? "我的动态" : "Ta的动态");
        giftEffectView = new SvgaGiftView(MyApp.context);
        relRoot.addView(giftEffectView);
        baseInfoFragment = new PersonBaseInfoFragment();
        dynamicFragment = PersonDynamicFragment.newInstance(userId);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment is resumed.
        // Position 0 is base info, and every other index returns the dynamics fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return baseInfoFragment;
                    default:
                        return dynamicFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Only two pages exist, so a limit of 2 keeps both fragments alive and neither one loses
        // the data given to it by loadHomePage.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Swiping calls switchTab so the tab titles follow the pager. Tapping a title calls
        // switchTab and then setCurrentItem, and the resulting onPageSelected repeats the same
        // styling with no further effect.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        voiceTimer = new RxTimer();
        // Shows the loading state until loadHomePage's callback switches to content or to retry.
        showLoading();
        loadHomePage();
    }

    /**
     * Reacts only to request code 272, which playVoice uses to open the recorder, together with
     * result code 274. The label changes to the under-review text, while audioUrl stays empty and
     * voicePlaying stays false, so another tap opens the recorder again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272 && resultCode == 274) {
            tvVoiceDuration.setText("审核中");
        }
    }

    /**
     * The retry view comes from showRetry in loadHomePage's error path, and this reloads the whole
     * profile.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        loadHomePage();
    }

    /**
     * Styles the tab header and the bottom bar for page 0 or 1. For position 1, base info becomes
     * 16sp normal, dynamics becomes 20sp bold, and the bar gets alpha 0 and a height of 24dp.
     * Position 0 reverses this, sets the bar to 83dp and resets the pager to 298dp; the dynamics
     * height is left to adjustPagerHeight.
     */
    private void switchTab(int position) {
        bgBaseInfo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        bgDynamic.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvBaseInfo.setTextSize(position == 0 ? 20 : 16);
        tvDynamic.setTextSize(position == 1 ? 20 : 16);
        tvBaseInfo.setTypeface(Typeface.DEFAULT, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        tvDynamic.setTypeface(Typeface.DEFAULT, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
        mConstraintLayoutBottom.setAlpha(position == 0 ? 1f : 0f);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mConstraintLayoutBottom.getLayoutParams();
        layoutParams.height = ScreenUtils.dp2px(position == 0 ? 83f : 24f);
        mConstraintLayoutBottom.setLayoutParams(layoutParams);
        if (position == 0) {
            ConstraintLayout.LayoutParams layoutParamsVp = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParamsVp.height = ScreenUtils.dp2px(298f);
            mViewPager.setLayoutParams(layoutParamsVp);
        }
    }

    /**
     * Does nothing unless the dynamics page is current. The height is dp2px(gapY * 372), so gapY 2
     * gives 744dp in pixels. switchTab(0) later restores 298dp.
     */
    public void adjustPagerHeight(int gapY) {
        if (mViewPager.getCurrentItem() == 1) {
            ConstraintLayout.LayoutParams layoutParamsVp = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParamsVp.height = ScreenUtils.dp2px(gapY * 372f);
            mViewPager.setLayoutParams(layoutParamsVp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A transparent status bar lets the header image show through.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    /**
     * isBlack is the current state: 0 sends AddBlackList and anything else sends RemoveBlackList.
     * The same choice names both the signature and the endpoint. On success the cached flag and
     * the two groups flip just as initUI sets them; errors leave everything unchanged.
     */
    private void toggleBlack(int isBlack) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("dst_uid", userId);
        // The signature is computed over the map before "sig" itself is added to it.
        params.put("sig", RequestParamsUtils.sign(params, isBlack == 0 ? "AddBlackList" : "RemoveBlackList"));
        HttpPostRequest request = ApiClient.post(isBlack == 0 ? "AddBlackList" : "RemoveBlackList");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object result) {
                if (isBlack == 0) {
                    homePage.setIs_black(1);
                    mGroup1.setVisibility(View.GONE);
                    mConstraintLayoutBottom.setEnabled(true);
                    mGroupBlack.setVisibility(View.VISIBLE);
                } else {
                    homePage.setIs_black(0);
                    mGroup1.setVisibility(View.VISIBLE);
                    mConstraintLayoutBottom.setEnabled(false);
                    mGroupBlack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }
        });
    }

    /**
     * Applies only to this profile's user. It stores the new intimacy and selects the video icon
     * once it reaches the stored "VideoFavors" threshold. If the event arrives before homePage is
     * loaded, the null access throws and is caught, so the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntimacyEvent event) {
        try {
            if (ObjectUtils.isNotEmpty(userId) && event.getUserId().equals(userId)) {
                homePage.setFavors(event.getIntimacy());
                ivVideo.setSelected(homePage.getFavors() >= SPStaticUtils.getInt("VideoFavors"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * ButterKnife routes every listed view id to this method, and the switch dispatches on the
     * tapped view.
     */
    @OnClick({R.id.iv_back, R.id.constraint_layout_bottom, R.id.constraint_layout_dashan, R.id.constraint_layout_voice, R.id.tv_base_info, R.id.tv_dynamic, R.id.iv_chat, R.id.tv_chat, R.id.iv_video, R.id.tv_video, R.id.tv_concern, R.id.iv_concern, R.id.iv_more, R.id.tv_wealth_count, R.id.tv_charm_count})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_base_info:
                switchTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_dynamic:
                switchTab(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                break;
            // The bar only receives clicks while enabled, which happens only when is_black is 1,
            // so this passes 1 and sends RemoveBlackList.
            case R.id.constraint_layout_bottom:
                toggleBlack(homePage.getIs_black());
                break;
            case R.id.iv_chat:
            case R.id.tv_chat:
                RongIMUtils.routeToConversation(this, userId, "");
                break;
            case R.id.iv_video:
            case R.id.tv_video:
                // Under flavor 2 the caller must pass three checks in order: real-name auth, then
                // a user level other than 0 (level 0 opens the real-person dialog), then a level
                // other than 2 (level 2 shows an under-review toast). The follow and say-hello
                // cases repeat this gate with their own toast text.
                if (AppFlavor.flavor == 2) {
                    if (!UserPrefs.getInstance().isRealNameAuthed()) {
                        CommonDialogs.showRealNameAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 0) {
                        CommonDialogs.showRealPersonAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可发起通话");
                        return;
                    }
                }
                // Video is unlocked by intimacy. With favors 30 and a threshold of 50 the lock
                // dialog opens; at 50 or more the call request is sent.
                if (homePage.getFavors() >= SPStaticUtils.getInt("VideoFavors")) {
                    startVideoCall();
                } else {
                    showVideoLockDialog();
                }
                break;
            case R.id.tv_concern:
            case R.id.iv_concern:
                if (AppFlavor.flavor == 2) {
                    if (!UserPrefs.getInstance().isRealNameAuthed()) {
                        CommonDialogs.showRealNameAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 0) {
                        CommonDialogs.showRealPersonAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可点击喜欢");
                        return;
                    }
                }
                // is_fans 1 means already followed, so the tap unfollows; any other value follows.
                if (homePage.getIs_fans() == 1) {
                    toggleFollow(userId, false);
                } else {
                    toggleFollow(userId, true);
                }
                break;
            case R.id.iv_more:
                // The first row's label and action both come from the current is_black value, so
                // the same row blocks or unblocks. view3 and tv_delete are hidden, leaving block,
                // report and cancel.
                CommonDialog dialog = DialogFactory.getInstance().createGravityDialog(this, R.layout.item_conver_more, Gravity.BOTTOM);
                TextView textViewInfo = dialog.findViewById(R.id.tv_info);
                TextView textViewReport = dialog.findViewById(R.id.tv_report);
                if (homePage.getIs_black() == 1) {
                    textViewInfo.setText("移出黑名单");
                } else {
                    textViewInfo.setText("拉黑");
                }
                textViewReport.setText("举报");

                textViewInfo.setOnClickListener(v -> {
                    toggleBlack(homePage.getIs_black());
                    dialog.dismiss();
                });
                textViewReport.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The report screen gets the uid from the loaded profile rather than from
                    // userId.
                    bundle.putString("USER_ID", homePage.getUid());
                    ActivityUtils.startActivity(bundle, ReportActivity.class);
                    dialog.dismiss();
                });
                dialog.findViewById(R.id.view3).setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.constraint_layout_dashan:
                if (AppFlavor.flavor == 2) {
                    if (!UserPrefs.getInstance().isRealNameAuthed()) {
                        CommonDialogs.showRealNameAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 0) {
                        CommonDialogs.showRealPersonAuthDialog(PersonCenterActivity.this);
                        return;
                    }
                    if (UserPrefs.getInstance().getUserLevel() == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可搭讪");
                        return;
                    }
                }
                // Returns early when RequestParamsUtils.isFastClick reports a quick repeated tap,
                // so a double tap sends only one greeting.
                if (RequestParamsUtils.isFastClick())
                    return;
                sayHello(userId);
                break;
            case R.id.constraint_layout_voice:
                if (voicePlaying) {
                    stopVoice();
                } else {
                    playVoice();
                }
                break;
            // Only the owner can open the level screen; the "type" extra is 1 from the charm count
            // and 0 from the wealth count.
            case R.id.tv_charm_count:
                if (isSelf) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
                }
                break;
            case R.id.tv_wealth_count:
                if (isSelf) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
                }
                break;
        }
    }

    /**
     * Sends a greeting tagged with from "home_page". Handling is in the ApiResult overload. Code
     * 4013 opens the recharge dialog, and 4068 and 4069 show text-greeting and voice-greeting "not
     * set" prompts whose callback opens HeartBeatActivity. Any other failure shows the server
     * message; network errors show nothing.
     */
    private void sayHello(String userId) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("toUid", userId);
        params.put("from", "home_page");
        params.put("sig", RequestParamsUtils.sign(params, "SayChatToUser"));
        HttpPostRequest request = ApiClient.post("SayChatToUser");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("搭讪成功");
                } else {
                    if (result.getCode() == 4013) {
                        new RechargeDialogFragment(true).show(getSupportFragmentManager(), "");
                    } else if (result.getCode() == 4068) {
                        CommonDialogs.showConfirmDialog(PersonCenterActivity.this, "温馨提示", "文字招呼尚未设置", "取消", "去设置", new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                ActivityUtils.startActivity(HeartBeatActivity.class);
                            }
                        });
                    } else if (result.getCode() == 4069) {
                        CommonDialogs.showConfirmDialog(PersonCenterActivity.this, "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                ActivityUtils.startActivity(HeartBeatActivity.class);
                            }
                        });
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    /**
     * Shows the threshold formatted by formatIntimacy. The cancel button opens the gift dialog,
     * since per the text gifts raise intimacy, and the confirm button opens the chat conversation.
     */
    private void showVideoLockDialog() {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(PersonCenterActivity.this, R.layout.dialog_lock_conver);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText("亲密度达到" + NumberFormatUtils.formatIntimacy(SPStaticUtils.getInt("VideoFavors")) + "℃才能解锁视频通话，文字聊天和送礼物可提高亲密度");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            showGiftDialog(userId);
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            RongIMUtils.routeToConversation(this, userId, "");
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * follow true sends FollowedUser and false sends UnFollowedUser; both the signature and the
     * endpoint use the same name. On success the cached is_fans, the icon, the label and a
     * ConcernEvent with the new state are updated together; a failed result shows the server
     * message.
     */
    private void toggleFollow(final String uid, boolean follow) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("toUid", uid);
        params.put("sig", RequestParamsUtils.sign(params, follow ? "FollowedUser" : "UnFollowedUser"));
        HttpPostRequest request = ApiClient.post(!follow ? "UnFollowedUser" : "FollowedUser");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    if (follow) {
                        homePage.setIs_fans(1);
                        ivConcern.setSelected(true);
                        tvConcern.setText("取消喜欢");
                        EventBus.getDefault().post(new ConcernEvent(uid, true));
                    } else {
                        homePage.setIs_fans(0);
                        ivConcern.setSelected(false);
                        tvConcern.setText("喜欢");
                        EventBus.getDefault().post(new ConcernEvent(uid, false));
                    }
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    /**
     * Built on the top activity. Confirm opens the VIP web page with launchWithTitle, and both
     * buttons dismiss the dialog.
     */
    private void showNoVipDialog(int msgID) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(ActivityUtils.getTopActivity(), R.layout.dialog_common);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText("VIP专享礼物。是否前往开通？");
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setText("去开通");
        tvConfirm.setOnClickListener(v -> {
            H5WebActivity.launchWithTitle(UrlConstants.VIP_URL, 0);
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Passes the target id to the gift dialog. A send click is forwarded only when userId is
     * non-empty and isn't the logged-in user. giftNum must be a decimal string, because
     * Integer.parseInt throws on anything else.
     */
    private void showGiftDialog(String touid) {
        GiftDialogFragment dialogFragment = new GiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", touid);
        dialogFragment.setArguments(bundle);
        dialogFragment.setListener(new GiftDialogListener() {
            @Override
            public void onGiftDisMiss() {
            }

            @Override
            public void onGiftSendClicked(GiftDialogFragment dialog, SysGiftData.ItemListBean bean, String giftNum, String push, String remark, boolean isBagGift) {
                LogUtils.e("giftNum = " + giftNum + " " + bean.getGift_name() + " " + bean.getCoins() + " " + remark + "  " + push);
                if (ObjectUtils.isNotEmpty(userId) && !ObjectUtils.equals(userId, UserPrefs.getInstance().getUserId())) {
                    sendGift(bean.getGift_id(), Integer.parseInt(giftNum), isBagGift);
                }
            }

            @Override
            public void onShowDialog() {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Bag gifts go to the "/v1/city/send_bag_gift" path and others to PreGiftPrivateMessage.
     * Success shows nothing here; code 4013 opens recharge, 4049 opens the VIP dialog, and other
     * failures show the server message.
     */
    private void sendGift(int giftId, int num, boolean isBagGift) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("to_uid", userId);
        params.put("gift_id", giftId + "");
        params.put("gift_cnt", num + "");
        params.put("sig", RequestParamsUtils.sign(params, "PreGiftPrivateMessage"));
        HttpPostRequest request = ApiClient.post(isBagGift ? "/v1/city/send_bag_gift" : "PreGiftPrivateMessage");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (!result.isResultSuccess()) {
                    if (result.getCode() == 4013) {
                        new RechargeDialogFragment(true).show(getSupportFragmentManager(), "");
                    } else {
                        if (result.getCode() == 4049) {
                            showNoVipDialog(result.getCode());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(Object result) {

            }
        });
    }

    /**
     * Only network errors lead to showRetry. On success the data is stored and bound to both
     * fragments before initUI, so the views and pages are filled before showContent reveals them.
     */
    private void loadHomePage() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("toUid", userId);
        params.put("sig", RequestParamsUtils.sign(params, "GetHomePage"));
        HttpPostRequest request = ApiClient.post("GetHomePage");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<HomePageData>() {
            @Override
            public void onHttpSuccess(HomePageData data) {
                homePage = data;
                baseInfoFragment.bindHomePageData(homePage);
                dynamicFragment.setHomePageData(homePage);
                initUI();
                showContent();
            }

            @Override
            public void onHttpError(String code, String message) {
                showRetry();
            }
        });
    }

    /**
     * Fills every header view from homePage and may run again after a retry. Each branch sets
     * visibility in both directions, so nothing stale is left from an earlier call.
     */
    private void initUI() {
        if (ObjectUtils.isNotEmpty(homePage.getRemark_name())) {
            // With a remark name the nick reads remark(name): remark "Amy" and name "Lily" give
            // "Amy(Lily)".
            tvNick.setText(homePage.getRemark_name() + "(" + homePage.getName() + ")");
        } else {
            if (tvNick != null) {
                if (homePage.getName() != null) {
                    tvNick.setText(homePage.getName());
                }
            }
        }
        // Sex "1" selects the male icon and shows the gold row; any other value gives the female
        // icon and hides the gold row.
        ivSex.setImageResource(homePage.getSex().equals("1") ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        tvAge.setText(homePage.getAge() + "岁");
        ivReal.setVisibility(homePage.getHumanStatus() == 1 ? View.VISIBLE : View.GONE);
        ivVip.setVisibility(homePage.getVipState() == 1 ? View.VISIBLE : View.GONE);
        ivActiveTime.setVisibility(homePage.getOnline() == 1 ? View.VISIBLE : View.GONE);
        ivGoldNum.setVisibility(homePage.getSex().equals("1") ? View.VISIBLE : View.GONE);
        tvGoldNum.setVisibility(homePage.getSex().equals("1") ? View.VISIBLE : View.GONE);
        tvWealthCount.setText("财富值:" + NumberFormatUtils.formatCount(homePage.getWealth()));
        tvGoldNum.setText("财富:" + NumberFormatUtils.formatCount(homePage.getGold_value()));
        tvCharmCount.setText("魅力值:" + NumberFormatUtils.formatCount(homePage.getCharm()));
        if (isSelf) {//查看自己的详情
            mConstraintLayoutBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            if (ObjectUtils.isNotEmpty(homePage.getCity())) {
                tvAddress.setText("IP属地：" + homePage.getCity());
            } else {
                tvAddress.setText("IP属地：未知");
            }
            tvAddress.setVisibility(View.VISIBLE);
            ivAddress.setVisibility(View.VISIBLE);
        } else {//查看对方详情
            // Another user's IP location is shown only for sex "1" under flavor 2; an empty city
            // shows the unknown text.
            if (homePage.getSex().equals("1") && AppFlavor.flavor == 2) {
                if (ObjectUtils.isNotEmpty(homePage.getCity())) {
                    tvAddress.setText("IP属地：" + homePage.getCity());
                } else {
                    tvAddress.setText("IP属地：未知");
                }
                tvAddress.setVisibility(View.VISIBLE);
                ivAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
                ivAddress.setVisibility(View.GONE);
            }
            mConstraintLayoutBottom.setVisibility(View.VISIBLE);
            // Applies the same intimacy threshold as the video click, so the icon's selected state
            // shows whether a tap would call or show the lock dialog.
            ivVideo.setSelected(homePage.getFavors() >= SPStaticUtils.getInt("VideoFavors"));
            ivConcern.setSelected(homePage.getIs_fans() == 1);
            tvConcern.setText(homePage.getIs_fans() == 1 ? "取消喜欢" : "喜欢");
            if (homePage.getIs_black() == 1) { //拉黑
                mGroup1.setVisibility(View.GONE);
                mConstraintLayoutBottom.setEnabled(true);
                mGroupBlack.setVisibility(View.VISIBLE);
            } else {
                mGroup1.setVisibility(View.VISIBLE);
                mConstraintLayoutBottom.setEnabled(false);
                mGroupBlack.setVisibility(View.GONE);
            }
            ivMore.setVisibility(View.VISIBLE);
        }
        bannerList.clear();
        // The head image is always the first entry, so the banner has at least one item even
        // without cover images.
        bannerList.add(new BannerData(homePage.getHeadUrl(), 1));
        if (ObjectUtils.isNotEmpty(homePage.getCover())) {
            List<String> imgs = RequestParamsUtils.splitToList(homePage.getCover());
            for (int i = 0; i < imgs.size(); i++) {
                bannerList.add(new BannerData(imgs.get(i), 1));
            }
        }
        mBGABanner.setAutoPlayAble(true);
        mBGABanner.setData(bannerList, null);
        // Each page loads its URL with ic_center_bg as both the placeholder and the error image.
        mBGABanner.setAdapter((BGABanner.Adapter<ImageView, BannerData>) (banner, itemView, model, position) -> {
            if (ObjectUtils.isNotEmpty(model))
                HttpClient.loadImage(this, model.getUrl(), itemView, R.drawable.ic_center_bg, R.drawable.ic_center_bg);
        });
        mBGABanner.setDelegate(new BGABanner.Delegate<ImageView, BannerData>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerData model, int position) {
                if (ObjectUtils.isNotEmpty(model)) {
                    if (bannerList == null || bannerList.size() == 0) {
                        return;
                    }
                    ArrayList<String> imgs = new ArrayList<>();
                    for (BannerData bannerData : bannerList) {
                        imgs.add(bannerData.getUrl());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("picUrls", imgs);
                    ActivityUtils.startActivity(bundle, ShowImageActivity.class);
                }
            }
        });
        // The audio description is "url,seconds": "a.aac,12" gives audioUrl "a.aac", a "12s" label
        // and autoplay. A missing comma or a non-numeric length throws, and the catch hides the
        // voice area.
        try {
            if (ObjectUtils.isEmpty(homePage.getAudioDesc())) {
                if (isSelf) {
                    mConstraintLayoutVoice.setVisibility(View.VISIBLE);
                    // A self profile without audio shows the record prompt. With voicePlaying
                    // false, a tap goes through playVoice with an empty audioUrl, which opens the
                    // recorder.
                    tvVoiceDuration.setText("录制语音");
                    ivVoice.setVisibility(View.GONE);
                    svgaVoice.setVisibility(View.GONE);
                    voicePlaying = false;
                } else {
                    mConstraintLayoutVoice.setVisibility(View.GONE);
                }
            } else {
                mConstraintLayoutVoice.setVisibility(View.VISIBLE);
                audioUrl = homePage.getAudioDesc().split(",")[0];
                audioDuration = Integer.parseInt(homePage.getAudioDesc().split(",")[1]);
                tvVoiceDuration.setText(audioDuration + "s");
                playVoice();
            }
        } catch (Exception e) {
            mConstraintLayoutVoice.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty audioUrl starts playback, and the listener switches the views and the countdown.
     * With no URL the owner goes to the recorder with request code 272, which onActivityResult
     * checks; other viewers see an empty-address toast.
     */
    private void playVoice() {
        if (ObjectUtils.isNotEmpty(audioUrl)) {
            AudioPlayManager.getInstance().play(this, audioUrl, new IAudioPlayListener() {
                @Override
                public void onStart(Uri audioPath) {
                    LogUtils.e("AudioPlayManager onStart");
                    svgaVoice.setVisibility(View.VISIBLE);
                    ivVoice.setVisibility(View.INVISIBLE);
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_pause);
                    voicePlaying = true;
                    // Ticks every second and shows audioDuration minus the tick value, so a 12s
                    // clip at tick 3 reads "9s". The timer is cancelled on completion, on a manual
                    // stop, when a video call starts, in onPause and at destroy.
                    voiceTimer.startInterval(1000L, new RxTimer.OnTickListener() {
                        @Override
                        public void action(long time) {
                            if (tvVoiceDuration != null) {
                                tvVoiceDuration.setText((audioDuration - time) + "s");
                            }
                        }
                    });
                }

                // Clears only the flag; the views and the timer are reset by stopVoice, onComplete
                // or onPause.
                @Override
                public void onStop(Uri audioPath) {
                    LogUtils.e("AudioPlayManager onStop");
                    voicePlaying = false;
                }

                // Natural end of the clip: stops the countdown, restores the full-length label and
                // shows the stopped icon, so the next tap plays again.
                @Override
                public void onComplete(Uri audioPath) {
                    LogUtils.e("AudioPlayManager onComplete");
                    if (voiceTimer != null) {
                        voiceTimer.dispose();
                    }
                    if (tvVoiceDuration != null) {
                        tvVoiceDuration.setText(audioDuration + "s");
                    }
                    try {
                        voicePlaying = false;
                        svgaVoice.setVisibility(View.GONE);
                        ivVoice.setVisibility(View.VISIBLE);
                        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            if (isSelf) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("audio", true);
                ActivityUtils.startActivityForResult(bundle, this, RecordVoiceGreetActivity.class, 272);
            } else {
                ToastUtils.showShort("播放地址为空！");
            }
        }
    }

    /**
     * The timer is disposed before the player stops, so no later tick overwrites the restored
     * full-length label.
     */
    private void stopVoice() {
        if (voiceTimer != null) {
            voiceTimer.dispose();
        }
        if (tvVoiceDuration != null) {
            tvVoiceDuration.setText(audioDuration + "s");
        }
        voicePlaying = false;
        svgaVoice.setVisibility(View.GONE);
        ivVoicePlay.setVisibility(View.VISIBLE);
        ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
        ivVoice.setVisibility(View.VISIBLE);
        AudioPlayManager.getInstance().stop();
    }

    /**
     * Asks the server to start the call with the fixed media_type and is_caller values. On success
     * the voice intro is stopped before RongIMUtils starts the call; 4013 opens recharge, and
     * other failures show the server message.
     */
    private void startVideoCall() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("media_type", "2");
        params.put("to_uid", userId);
        params.put("is_caller", "1");
        params.put("sig", RequestParamsUtils.sign(params, "CallMessageAudioVideo"));
        HttpPostRequest request = ApiClient.post("CallMessageAudioVideo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<String>(this) {
            @Override
            public void onHttpSuccess(ApiResult<String> result) {
                if (result.isResultSuccess()) {
                    stopVoice();
                    RongIMUtils.startVideoCall(PersonCenterActivity.this, userId);
                } else {
                    if (result.getCode() == 4013) {
                        new RechargeDialogFragment(true).show(getSupportFragmentManager(), "");
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            }

            @Override
            public void onHttpError(String code, String message) {

            }

            @Override
            public void onHttpSuccess(String result) {

            }
        });
    }

    /**
     * Only type 2 events are handled here; they carry a new block state and update homePage and
     * the groups the same way toggleBlack does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateRemarkNameEvent event) {
        if (event.getType() == 2) {//修改黑名单状态
            homePage.setIs_black(event.getIs_black());
            if (homePage.getIs_black() == 0) {
                mGroup1.setVisibility(View.VISIBLE);
                mConstraintLayoutBottom.setEnabled(false);
                mGroupBlack.setVisibility(View.GONE);
            } else {
                mGroup1.setVisibility(View.GONE);
                mConstraintLayoutBottom.setEnabled(true);
                mGroupBlack.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Plays an effect when this profile's user is either the gift's target or its sender. Only
     * gifts whose effect URL ends in ".svga" are played; other gifts, unknown ids and any thrown
     * exception are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendGiftEvent event) {
        try {
            if (userId.equals(event.getTargetId()) || userId.equals(event.getSenderUserId())) {
                SysGiftData.ItemListBean gift = GiftUtils.getGiftById(event.getGiftId());
                if (gift != null && ObjectUtils.isNotEmpty(gift.getEffect_url())) {
                    if (gift.getEffect_url().endsWith(".svga")) {
                        giftEffectView.play(gift);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Disposes the countdown and releases the gift effect view; setting it to null ends its use by
     * this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceTimer != null) {
            voiceTimer.dispose();
        }
        if (giftEffectView != null) {
            giftEffectView.release();
            giftEffectView = null;
        }
    }

    /**
     * Runs only while voicePlaying is set. It repeats stopVoice's reset with null checks on each
     * view and leaves a full-length label, so playback never continues after the screen leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (voicePlaying) {
                voicePlaying = false;
                if (svgaVoice != null) {
                    svgaVoice.setVisibility(View.GONE);
                }
                if (ivVoicePlay != null) {
                    ivVoicePlay.setImageResource(R.drawable.ic_center_voice_stop);
                }
                if (ivVoice != null) {
                    ivVoice.setVisibility(View.VISIBLE);
                }
                AudioPlayManager.getInstance().stop();
                if (voiceTimer != null) {
                    voiceTimer.dispose();
                }
                if (tvVoiceDuration != null) {
                    tvVoiceDuration.setText(audioDuration + "s");
                }
            }
        } catch (Exception e) {

        }
    }
}
