/*
 * Builds a settings screen. initView fills the static rows, ties the encode switch to a stored
 * flag, and starts an asynchronous user-info request. That request's result is kept in userData
 * and decides how the logoff row is drawn and what its taps do. Until the first response arrives,
 * userData is null and the logoff-related taps do nothing. One click handler routes every bound
 * row by view id. logout wipes the local session, disconnects IM and restarts at the login screen.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.AgentActivity;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.ui.mine.beauty.FaceBeautyActivity;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import app.ui.dialog.DialogFactory;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.CommonDialog;
import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.rongim.AppFlavor;
import app.core.shared.util.CacheUtils;
import app.rongim.TimeFormatUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.callback.PayDialogCallback;
import app.callback.DismissCallback;

import io.rong.imkit.RongIM;

import java.util.Map;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    public TextView tvAppName;
    @BindView(R.id.tv_cache)
    public TextView tvCache;
    @BindView(R.id.group_fee)
    public Group mGroupFee;
    @BindView(R.id.switch_encode)
    public Switch switch_encode;
    @BindView(R.id.tv_logoff_time)
    public TextView tvLogoffTime;
    @BindView(R.id.tv_logoff)
    public TextView tvLogoff;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("设置");
        // Flavor 1 hides the whole fee group. Any other value shows it.
        if (AppFlavor.flavor == 1) {
            mGroupFee.setVisibility(View.GONE);
        } else {
            mGroupFee.setVisibility(View.VISIBLE);
        }
        tvAppName.setText("关于" + AppUtils.getAppName());
        // If measuring the cache fails, the text keeps whatever the layout set, and the screen
        // still opens.
        try {
            String cacheSize = CacheUtils.getCacheSize(this);
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The switch shows the inverse of the stored "encode off" flag, so checked means encoding
        // is on.
        switch_encode.setChecked(!NumberFormatUtils.isEncodeOff());
        switch_encode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // only react to changes made by the user, not programmatic ones
                if (!compoundButton.isPressed()) {
                    return;
                }
                // Only user presses reach here, so the setChecked call in initView does not write
                // the flag back.
                NumberFormatUtils.setEncodeOff(!isChecked);
            }
        });
        // The request is asynchronous, so userData is still null when initView returns.
        loadUserInfo();
    }

    /**
     * Null until GetUserInfo succeeds, and replaced on each later success, including the reload
     * after cancelling logoff.
     */
    public UserData userData;

    public final void cancelLogoff() {
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        // The signature is added last so that it is computed over every other parameter, with the
        // action name passed in.
        params.put("sig", RequestParamsUtils.sign(params, "CancelLogoffStatus"));
        ApiClient.request("CancelLogoffStatus")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    // Failures are dropped silently, so the logoff row keeps its previous state.
                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        if (result.isResultSuccess()) {
                            // The user info is reloaded so that logoff_time returns to zero and
                            // the row redraws as "no pending logoff".
                            reloadUserInfo(SettingActivity.this);
                            CommonDialogs.showSingleDialog(SettingActivity.this,
                                    "温馨提示", "已取消注销账号！", "确认", true, new DismissCallback() {
                                        @Override
                                        public void onDismiss() {

                                        }
                                    });
                        } else {
                            // On a non-success result, the server's message is shown and the UI is
                            // left unchanged.
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object data) {

                    }
                });
    }

    public final void loadUserInfo() {
        Map<String, String> params = RequestParamsUtils.baseParams(this);
        params.put("fileds", RequestParamsUtils.userInfoFields);
        // As in cancelLogoff, sig is put last so it covers base params and the field list.
        params.put("sig", RequestParamsUtils.sign(params, "GetUserInfo"));
        //个人信息
        ApiClient.request("GetUserInfo")
                .params(params)
                .bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<UserData>() {
                    // On error userData is not touched, so a failed first load leaves it null.
                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onHttpSuccess(UserData userData) {
                        SettingActivity.this.userData = userData;
                        // A logoff_time of 0 means no logoff is pending: the default label and
                        // colour are shown and the time is cleared. Any other value switches to
                        // the red cancel label and shows the formatted logoff time.
                        if (userData.getLogoff_time() == 0) {
                            tvLogoff.setText("注销账号");
                            tvLogoff.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                            tvLogoffTime.setText("");
                        } else {
                            tvLogoff.setTextColor(ColorUtils.getColor(R.color.color_ED2424));
                            tvLogoff.setText("取消注销账号");
                            tvLogoffTime.setText("注销时间：" + TimeFormatUtils.format(userData.getLogoff_time()));
                        }
                    }
                });
    }

    @Override
    public void initListener() {
    }

    @OnClick({
            R.id.tv_fee, R.id.constraint_layout2, R.id.constraint_layout4, R.id.constraint_layout5, R.id.tv_logout, R.id.constraint_layout6, R.id.tv_young, R.id.constraint_layout7, R.id.tv_logoff, R.id.tv_face
    })
    public void onClickViewed(View view) {
        // Every id in the @OnClick list reaches this switch. Ids without a case do nothing.
        switch (view.getId()) {
            case R.id.tv_face:
                ActivityUtils.startActivity(FaceBeautyActivity.class);
                break;
            case R.id.tv_fee:
                ActivityUtils.startActivity(ChargeSettingActivity.class);
                break;
            case R.id.tv_young:
                ActivityUtils.startActivity(AgentActivity.class);
                break;
            case R.id.constraint_layout2:
                //消息通知
                ActivityUtils.startActivity(NoticeSettingActivity.class);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_logoff:
                // The logoff text only cancels a pending logoff. With logoff_time 0, or before
                // user info loads, the tap is ignored.
                if (userData != null && userData.getLogoff_time() != 0) {
                    cancelLogoff();
                }
                break;
            case R.id.constraint_layout4:
                //注销账号
                if (userData != null) {
                    // With logoff_cnt of 2 or more (for example 2), a warning dialog comes first.
                    // Confirming opens the logoff page whatever logoff_time is, and the return
                    // skips the check below.
                    if(userData.getLogoff_cnt() >= 2){
                        CommonDialogs.showChoiceDialog(this,
                                "温馨提示", "本月您已提交两次注销申请，若再次进行注销，系统将直接对您的账号进行注销！", "取消", "确认",
                                new PayDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        ActivityUtils.startActivity(LoginOutTipActivity.class);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        return;
                    }
                    // With fewer than two requests, the logoff page opens only when no logoff is
                    // already pending.
                    if (userData.getLogoff_time() == 0) {
                        ActivityUtils.startActivity(LoginOutTipActivity.class);
                    }
                }
                break;
            case R.id.constraint_layout5:
                //清除缓存
                CacheUtils.clearCache(this);
                // The label is set to a fixed zero value rather than measured again after
                // clearing.
                tvCache.setText("0M");
                break;
            case R.id.constraint_layout6:
                //黑名单
                ActivityUtils.startActivity(BlackListActivity.class);
                break;
            case R.id.constraint_layout7:
                //关于
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
        }
    }

    /**
     * The order matters: local user data, tokens and caches are cleared before the IM logout. All
     * activities are finished before the login screen starts, so the login screen is not closed by
     * the finish call.
     */
    public final void logout() {
        NumberFormatUtils.saveUserData(new UserData());
        UserPrefs.getInstance().setToken("");
        UserPrefs.getInstance().setUserId("");
        //清理本地数据
        RongIMUtils.saveToken("");
        app.rongim.cache.CacheManager.getInstance().clear();
        //断开融云连接
        RongIM.getInstance().logout();
        //关闭所有页面
        ActivityUtils.finishAllActivities();
        //跳转到登录界面
        ActivityUtils.startActivity(LoginQuickActivity.class);
    }

    /**
     * Static helper that the cancelLogoff callback uses to trigger a fresh loadUserInfo on this
     * activity.
     */
    public static void reloadUserInfo(SettingActivity settingActivity) {
        settingActivity.loadUserInfo();
    }

    public final void showLogoutDialog() {
        CommonDialog dialog = DialogFactory.getInstance().createCenterDialog(this, R.layout.dialog_logout);
        // The view with id tv_cancel runs logout and then dismisses. The view with id tv_confirm
        // only dismisses.
        View tvPositive = dialog.findViewById(io.rong.callkit.R.id.tv_cancel);
        View tvNegative = dialog.findViewById(io.rong.callkit.R.id.tv_confirm);
        tvPositive.setOnClickListener(view -> {
            logout();
            dialog.dismiss();
        });
        tvNegative.setOnClickListener(view -> dialog.dismiss());
        // Back or an outside touch closes the dialog without logging out.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
