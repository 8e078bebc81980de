/*
 * Lets the user pick one of three account-deletion reasons and submit the deletion request.
 * Tapping a reason row updates the shared reason field and the button states. The agree button
 * first fetches the user's phone-binding status. It then either hands the reason and phone to
 * UnbindPhoneActivity or posts the logoff request directly. The numeric result of a successful
 * logoff picks between a full local sign-out to the quick-login screen and a return to settings.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import app.rongim.NumberFormatUtils;
import app.rongim.RongIMUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.cache.CacheManager;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.login.LoginQuickActivity;

import io.rong.imkit.RongIM;

import java.util.Map;

public final class LoginOutReasonActivity extends BaseActivity {
    /**
     * Starts as the same string the first row sets, so submitting without tapping any row sends
     * that reason.
     */
    public String reason = "这是多余的账号";

    @Override
    public void initView() {
        setCenterTitle("选择注销原因");
        // the enabled button marks the selected reason
        ((FrameLayout) findViewById(R.id.frm1)).setOnClickListener(view -> {
            // The handler acts only when this row's button is not already enabled, so a repeat tap
            // on the selected row does nothing.
            if (!((Button) findViewById(R.id.btn1)).isEnabled()) {
                ((Button) findViewById(R.id.btn2)).setEnabled(false);
                ((Button) findViewById(R.id.btn3)).setEnabled(false);
                setReason("这是多余的账号");
                ((Button) findViewById(R.id.btn1)).setEnabled(true);
            }
        });
        ((FrameLayout) findViewById(R.id.frm2)).setOnClickListener(view -> {
            if (!((Button) findViewById(R.id.btn2)).isEnabled()) {
                ((Button) findViewById(R.id.btn1)).setEnabled(false);
                ((Button) findViewById(R.id.btn3)).setEnabled(false);
                setReason("安全/隐私考虑");
                ((Button) findViewById(R.id.btn2)).setEnabled(true);
            }
        });
        ((FrameLayout) findViewById(R.id.frm3)).setOnClickListener(view -> {
            if (!((Button) findViewById(R.id.btn3)).isEnabled()) {
                ((Button) findViewById(R.id.btn2)).setEnabled(false);
                ((Button) findViewById(R.id.btn1)).setEnabled(false);
                setReason("不喜欢星光站");
                ((Button) findViewById(R.id.btn3)).setEnabled(true);
            }
        });
        ((Button) findViewById(R.id.btnAgree)).setOnClickListener(view -> checkBindPhone());
    }

    @Override
    public int getLayout() {
        return R.layout.activity_loginout_reason;
    }

    /**
     * Error responses are ignored, so a failed lookup leaves the user on this screen with no
     * message and nothing submitted.
     */
    public final void checkBindPhone() {
        Map<String, String> param = RequestParamsUtils.getBaseParams(this);
        param.put("fileds", RequestParamsUtils.BIND_PHONE_FIELDS);
        // The signature is computed over the map after every other parameter is in it, so any
        // parameter added after this line would not be covered by it.
        param.put("sig", RequestParamsUtils.sign(param, "GetUserInfo"));
        HttpPostRequest postRequest = ApiClient.post("GetUserInfo");
        postRequest.params(param);
        // Binding until destroy drops the response if the screen is destroyed first, so neither
        // the next screen nor the logoff is started.
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<UserData>() {
            @Override
            public void onHttpError(String code, String msg) {
            }

            @Override
            public void onHttpSuccess(UserData userData) {
                // Only a bindPhone value of exactly 1 goes through the phone-unbinding screen,
                // which receives both the reason and the phone; any other value submits the logoff
                // here at once.
                if (userData.getBindPhone() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", getReason());
                    bundle.putString("phone", userData.getPhone());
                    ActivityUtils.startActivity(bundle, UnbindPhoneActivity.class);
                } else {
                    submitLogoff(LoginOutReasonActivity.this);
                }
            }
        });
    }

    public static final void logoutAndRedirect(LoginOutReasonActivity activity) {
        activity.logout();
    }

    /**
     * Clears every local session store. The cached user is overwritten with an empty UserData, the
     * token, user id and IM token are set to empty, the cache is cleared and the IM session is
     * ended.
     */
    public final void logout() {
        NumberFormatUtils.saveUser(new UserData());
        UserPrefs.getInstance().setToken("");
        UserPrefs.getInstance().setUserId("");
        RongIMUtils.saveToken("");
        CacheManager.getInstance().clear();
        RongIM.getInstance().logout();
        // All activities are finished before the login screen starts, so the new screen is not
        // closed along with the rest.
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginQuickActivity.class);
    }

    public static final void submitLogoff(LoginOutReasonActivity activity) {
        activity.requestLogoff();
    }

    public final void requestLogoff() {
        Map<String, String> param = RequestParamsUtils.getBaseParams(this);
        param.put("reason", reason);
        // As in the lookup, the signature must be computed after the reason is put so that it
        // covers it.
        param.put("sig", RequestParamsUtils.sign(param, "logoff"));
        HttpPostRequest postRequest = ApiClient.post("logoff");
        postRequest.params(param);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new ProgressHttpCallback(this) {
            @Override
            public void onHttpError(String code, String msg) {
            }

            @Override
            public void onHttpSuccess(Object o) {
                // Raw numeric successes go to onSuccessCode, whose body is empty, so only the
                // ApiResult overload acts on the outcome.
                onSuccessCode(((Number) o).intValue());
            }

            public void onSuccessCode(int code) {
            }

            @Override
            public void onHttpSuccess(ApiResult apiResult) {
                if (apiResult.isResultSuccess()) {
                    Object resultData = apiResult.getResultData();
                    // The result data must be a Number. Above 2 (e.g. 3), confirming the dialog
                    // signs out locally. At 2 or less (e.g. 2), it shows the three-day notice and
                    // returns to settings with the session kept.
                    if (((Number) resultData).intValue() > 2) {
                        CommonDialogs.showSingleDialog(LoginOutReasonActivity.this, "已成功申请注销！", "", "确认", false, () -> logoutAndRedirect(LoginOutReasonActivity.this));
                    } else {
                        CommonDialogs.showSingleDialog(LoginOutReasonActivity.this, "已成功申请注销！", "您的账号将在3天后注销。这期间若您想撤回注销，可以点击取消账号进行撤销。", "确认", false, () -> finishAndOpenSetting(LoginOutReasonActivity.this));
                    }
                } else {
                    // A non-success result only shows the server message; the screen stays open so
                    // the user can try again.
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }
        });
    }

    /**
     * Finishes this screen before opening settings, so back does not return to the reason list.
     */
    static private final void finishAndOpenSetting(LoginOutReasonActivity activity) {
        activity.finish();
        ActivityUtils.startActivity(SettingActivity.class);
    }

    public final String getReason() {
        return reason;
    }

    public final void setReason(String reason) {
        this.reason = reason;
    }
}
