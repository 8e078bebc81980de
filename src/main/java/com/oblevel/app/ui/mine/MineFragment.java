/*
 * Shows the signed-in user's profile summary and sends taps on its entries to the matching
 * screens. On each resume it renders cached user data on the first resume or when the last network
 * refresh was under a minute ago; otherwise it fetches fresh data. A render may also report a
 * completed profile once and show the youth-mode dialog. EventBus events re-render from the cache
 * or recolour the report icon from two stored flags. The refresh timestamp is a static field, so
 * the one-minute window is shared by every instance.
 */
package com.oblevel.app.ui.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.rongim.AppFlavor;
import app.rongim.CustomerServiceUtils;
import core.helper.common.util.UserPageLauncher;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.core.base.util.HttpClient;
import com.frame.base.options.FragmentOptions;
import app.base.core.ui.BaseFragment;
import app.main.lib.component.data.SpKeys;
import app.config.UrlConstants;
import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.DialogFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.event.ReportEvent;
import com.garlenor.love.project.module.mine.MineLikeActivity;
import com.garlenor.love.project.module.mine.SupplyBindActivity;
import com.garlenor.love.project.module.mine.WealthCharmLevelActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.home.CloseYoungModeActivity;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.home.SetAgentPwdActivity;

import io.rong.imkit.Constants;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_userid)
    public TextView tvUserid;
    @BindView(R.id.tv_me_like_num)
    public TextView tvAttentionNum;
    @BindView(R.id.tv_like_me_num)
    public TextView tvFansNum;
    @BindView(R.id.tv_look_me_num)
    public TextView tvSeeNum;
    @BindView(R.id.tv_seen_mine_inc)
    public TextView tvSeenMeInc;
    @BindView(R.id.iv_xdzh)
    public RelativeLayout ivXdzh;
    @BindView(R.id.iv_bind)
    public RelativeLayout ivBind;
    @BindView(R.id.iv_head_audit)
    public ImageView ivHeadAudit;
    @BindView(R.id.iv_report)
    public ImageView ivReport;
    @BindView(R.id.rl_report)
    public RelativeLayout rlReport;
    /**
     * User data last rendered; it stays null until the first resume or network reply, and
     * refreshUserViews does nothing while it is null.
     */
    public UserData userData;
    /**
     * Makes the first resume render from the cache even when the one-minute window has expired.
     */
    public boolean firstResume = true;
    /**
     * The blocking youth-mode dialog last shown, so that a render while it shows adds no second
     * one.
     */
    private CommonDialog agentDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setupStatusBar(FragmentOptions fragmentOptions) {
        super.setupStatusBar(fragmentOptions);
        fragmentOptions.setEnabled(true);
    }


    @Override
    public void initView() {
        // Flavor 1 hides the heart-beat account entry and the superior-binding entry; every other
        // flavor shows both.
        if (AppFlavor.flavor == 1) {
            ivXdzh.setVisibility(View.GONE);
            ivBind.setVisibility(View.GONE);
        } else {
            ivXdzh.setVisibility(View.VISIBLE);
            ivBind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the tapped view's id. The three count rows open MineLikeActivity with type 0,
     * 1 and 2 in order; ids not listed here never reach this method.
     */
    @OnClick({R.id.iv_edit, R.id.tv_userid, R.id.iv_copy, R.id.iv_head, R.id.tv10, R.id.tv11, R.id.tv12, R.id.iv_kq, R.id.iv_cz,
            R.id.iv_task, R.id.iv_yqyj, R.id.iv_xdzh, R.id.iv_help, R.id.iv_wyrz, R.id.iv_sy, R.id.iv_setting, R.id.btn_vip, R.id.iv_bind, R.id.rl_report})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                UserPageLauncher.openUserHome(getContext(), UserPrefs.getInstance().getUserId());
                break;
            case R.id.iv_edit:
                ActivityUtils.startActivity(EditUserInfoActivity.class);
                break;
            case R.id.iv_copy:
            case R.id.tv_userid:
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(UserPrefs.getInstance().getUserId());
                ToastUtils.showShort("ID号已复制到粘贴板，请使用");
                break;
            case R.id.iv_wyrz:
                //认证中心
                ActivityUtils.startActivity(CertificationCenterActivity.class);

                break;
            case R.id.iv_sy:
                //收益箱
                H5WebActivity.launchWithTitle(UrlConstants.URL_INCOME, 1);
                break;
            case R.id.iv_yqyj:
                //邀请有礼
                H5WebActivity.launch(UrlConstants.URL_INVITE);
                break;
            case R.id.iv_kq:
                //财富魅力等级
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, WealthCharmLevelActivity.class);
                break;
            case R.id.iv_cz:
                //充值
                ActivityUtils.startActivity(RechargeCoinsActivity.class);
                break;
            case R.id.iv_xdzh:
                //心动账号
                if (!UserPrefs.getInstance().isRealNameAuthed()) {
                    CommonDialogs.showRealNameDialog(getContext());
                } else {
                    // The stored state defaults to 0: 1 opens the editor, 2 reports the review as
                    // pending, and any other value, including 0, asks for human verification.
                    int heartBeat = SPStaticUtils.getInt(NumberFormatUtils.KEY_REAL_PERSON_STATE, 0);
                    if (heartBeat == 1) {
                        ActivityUtils.startActivity(HeartBeatActivity.class);
                    } else if (heartBeat == 2) {
                        ToastUtils.showShort("真人认证审核中，通过后可进行编辑");
                    } else {
                        CommonDialogs.showHumanVerifyDialog(getContext());
                    }
                }
                break;
            case R.id.iv_help:
                //帮助
                H5WebActivity.launch(UrlConstants.URL_HELP);
                break;
            case R.id.iv_task:
                //任务中心
                ActivityUtils.startActivity(MyTaskCenterActivity.class);
                break;
            case R.id.tv10:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 0);
                ActivityUtils.startActivity(bundle1, MineLikeActivity.class);
                break;
            case R.id.tv11:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                ActivityUtils.startActivity(bundle2, MineLikeActivity.class);
                break;
            case R.id.tv12:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 2);
                ActivityUtils.startActivity(bundle3, MineLikeActivity.class);
                break;
            case R.id.iv_setting:
                //设置
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.btn_vip:
                //VIP
                H5WebActivity.launch(UrlConstants.URL_VIP);
                break;
            case R.id.iv_bind:
                //绑定上级
                ActivityUtils.startActivity(SupplyBindActivity.class);
                break;
            case R.id.rl_report:
                //举报中心
                ActivityUtils.startActivity(ReportCenterActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The || short-circuits only after isRecentlyRefreshed runs, so the timestamp is stamped
        // even on the first resume. Example: the first resume at t=0 stamps it and uses the cache,
        // a resume at 30 s uses the cache, and a resume at 90 s stamps again and fetches.
        if (isRecentlyRefreshed() || firstResume) {
            firstResume = false;
            userData = NumberFormatUtils.getUser();
            refreshUserViews();
        } else {
            loadUserInfo();
        }
        // The report icon is recomputed on every resume, whichever path the user data took.
        refreshReportIcon();
    }


    /**
     * On success the reply replaces the cached user before rendering; on error the cached user is
     * rendered instead, so the page still fills when offline.
     */
    public final void loadUserInfo() {
        Map<String, String> param = RequestParamsUtils.getBaseParams(getContext());
        param.put("fileds", RequestParamsUtils.MINE_FIELDS);
        param.put("sig", RequestParamsUtils.sign(param, "GetUserInfo"));
        HttpPostRequest postRequest = ApiClient.post("GetUserInfo");
        postRequest.params(param);
        // Bound to the fragment lifecycle so a reply arriving after the view is gone is not
        // delivered.
        postRequest.bindLifecycle(bindToLifecycle());
        postRequest.execute(new HttpCallback<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        NumberFormatUtils.saveUser(data);
                        userData = data;
                        refreshUserViews();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        userData = NumberFormatUtils.getUser();
                        refreshUserViews();
                    }
                });
    }

    public final void refreshUserViews() {
        // Returns early when there is no data yet or the fragment is detached, because the image
        // load and the dialogs need a context.
        if (userData == null) return;
        if (getContext() == null) return;
        HttpClient.loadImage(getContext(), userData.getHeadUrl(), ivHead);
        tvNick.setText(userData.getName());
        tvUserid.setText("ID：" + UserPrefs.getInstance().getUserId());
        tvAttentionNum.setText(userData.getFollowedCnt());
        tvFansNum.setText(userData.getFansCnt());
        tvSeeNum.setText(userData.getBeVisitedCnt());
        // The increase badge hides when the value is empty or "0"; otherwise it shows with a plus
        // sign, e.g. "5" becomes "+5".
        if (ObjectUtils.isEmpty(userData.getBeVisitedAddCnt()) || userData.getBeVisitedAddCnt().equals("0")) {
            tvSeenMeInc.setVisibility(View.GONE);
        } else {
            tvSeenMeInc.setVisibility(View.VISIBLE);
            tvSeenMeInc.setText("+" + userData.getBeVisitedAddCnt());
        }
        // Only a head-image audit state of exactly 1 shows the audit marker.
        if (userData.getHeadUrl_verst() == 1) {
            ivHeadAudit.setVisibility(View.VISIBLE);
        } else {
            ivHeadAudit.setVisibility(View.GONE);
        }

        // All five profile fields must be non-empty. The stored flag is set only when the report
        // succeeds, so a failed report is retried on the next render.
        if (ObjectUtils.isNotEmpty(userData.getHeadUrl())
                && ObjectUtils.isNotEmpty(userData.getName())
                && ObjectUtils.isNotEmpty(userData.getDesc())
                && ObjectUtils.isNotEmpty(userData.getCover())
                && ObjectUtils.isNotEmpty(userData.getAudioDesc())) {
            //上报信息
            if (!SPStaticUtils.getBoolean(SpKeys.KEY_INFO_REPORTED, false)) {
                reportAppState(1);
            }
        }
        // Writes a static flag shared through the IM library's constants. It is true for flavor 2
        // or for a human-authenticated user, whatever the fetched data says.
        Constants.isVip = (
                (AppFlavor.flavor == 2) || UserPrefs.getInstance().isHumanAuthed());
        // young_model 1 shows the blocking dialog on every render that finds none showing.
        // Otherwise the entry prompt shows once, because the tip flag is cleared before showing.
        if (userData.getYoung_model() == 1) {
            if (agentDialog == null || !agentDialog.isShowing()) {
                showAgentDialog(1);
            }
        } else if (NumberFormatUtils.shouldShowYoungModeTip()) {
            NumberFormatUtils.setShowYoungModeTip(false);
            showAgentDialog(2);
        }


    }

    /**
     * Type 1 is the blocking dialog that closes youth mode: no close icon, a customer-service link
     * and a button to the closing screen. Any other type is the dismissible entry prompt, whose
     * only action button just dismisses.
     */
    public final void showAgentDialog(int type) {
        CommonDialog dialog = DialogFactory.getInstance().createDialog(getContext(), R.layout.dialog_agent, Gravity.CENTER);
        if (type == 1) {
            // Only the blocking dialog is remembered, so a later render checks whether it is still
            // showing before adding another.
            agentDialog = dialog;
        }
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close);
        imgClose.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvSetAgent = (TextView) dialog.findViewById(R.id.tv_set_agent);
        TextView tvKnown = (TextView) dialog.findViewById(R.id.tv_know);
        tvSetAgent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线效果
        if (type == 1) {
            tvSetAgent.setText("忘记密码,联系客服");
            tvKnown.setText("关闭青少年模式");
        } else {
            tvSetAgent.setVisibility(View.GONE);
            tvKnown.setText("进入青少年模式");
        }
        tvSetAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    CustomerServiceUtils.open(getContext());
                } else {
                    //设置密码
                    ActivityUtils.startActivity(SetAgentPwdActivity.class);
                }
                dialog.dismiss();
            }
        });
        tvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    //关闭
                    ActivityUtils.startActivity(CloseYoungModeActivity.class);
                }
                dialog.dismiss();
            }
        });
        // Back key releases are passed to MainActivity's handler, which requires the host activity
        // to be MainActivity. Returning false leaves the event to the dialog, but being
        // non-cancelable it stays open.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ((MainActivity) getActivity()).handleBackPress();
                    }
                }
                return false;
            }
        });
        // With outside taps and cancel both disabled, the dialog closes only through its own
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Signs the map after adding the type, as the other requests do. Only type 1 sets the stored
     * reported flag on success, and errors are ignored.
     */
    public final void reportAppState(int type) {
        Map map = RequestParamsUtils.getBaseParams(getContext());
        map.put("some_type", "" + type);
        map.put("sig", RequestParamsUtils.sign(map, "ReportAppSomething"));
        HttpPostRequest postRequest = ApiClient.post("ReportAppSomething");
        postRequest.params(map);
        postRequest.bindLifecycle(bindToLifecycle());
        postRequest.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                if (type == 1) {
                    SPStaticUtils.put(SpKeys.KEY_INFO_REPORTED, true);
                }

            }

            @Override
            public void onHttpError(String code, String msg) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InfoUpdateEvent event) {
        // Re-renders from the cache only; no network request is made.
        userData = NumberFormatUtils.getUser();
        refreshUserViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReportEvent event) {
        // Guards against events that arrive before the views are bound.
        if (ivReport != null) {
            refreshReportIcon();
        }
    }

    public final void refreshReportIcon() {
        // Either stored flag alone turns the icon red; both default to false, giving the plain
        // icon.
        boolean hasSysReportMsg = SPStaticUtils.getBoolean("sys_report_msg", false);
        boolean hasSysReportByOther = SPStaticUtils.getBoolean("sys_report_by_other_msg", false);
        if (hasSysReportMsg || hasSysReportByOther) {
            ivReport.setImageResource(R.drawable.ic_mine_report_red);
        } else {
            ivReport.setImageResource(R.drawable.ic_mine_report);
        }
    }

    /**
     * Static, so it outlives a single fragment instance and starts at 0, which makes the first
     * check stale.
     */
    public static long lastRefreshTime;

    /**
     * Has a side effect: it stamps the time only when it returns false, so the one-minute window
     * counts from the last check that allowed a fetch. Example: stamped at 100 s, a check at 130 s
     * returns true and leaves the stamp, and a check at 161 s returns false and restamps.
     */
    public boolean isRecentlyRefreshed() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < 60 * 1000) {
            return true;
        }
        lastRefreshTime = now;
        return false;
    }
}
