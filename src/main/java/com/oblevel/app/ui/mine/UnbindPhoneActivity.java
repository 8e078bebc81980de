/*
 * Collects a verification code for the phone number passed in by the caller and submits an account
 * logoff request with it. initView fills the phone field from the intent. It wires the get-code
 * button to sendVerifyCode and the confirm button to submitUnbind, and re-checks the confirm
 * button's enabled state on every edit of the code field. A successful code request starts a
 * 60-tick countdown on the shared countdownTimer, which onDestroy disposes. A successful logoff
 * either clears the local session and returns to login, or closes this screen and the reason
 * screen and opens settings, depending on the number the server returns.
 */
package com.oblevel.app.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.net.callback.ProgressHttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import app.rongim.cache.CacheManager;

import io.rong.imkit.RongIM;

import java.util.Map;

import kotlin.text.StringsKt;

public final class UnbindPhoneActivity extends BaseActivity {

    private RxTimer countdownTimer;
    private String reason = "";
    private String phone = "";

    @Override
    public void initView() {
        setCenterTitle("解绑手机号");
        // getStringExtra returns null when the extra is absent, which replaces the empty default;
        // the value is later sent unchanged as the "reason" parameter.
        reason = getIntent().getStringExtra("reason");
        phone = getIntent().getStringExtra("phone");
        countdownTimer = new RxTimer();
        ((TextView) findViewById(R.id.edit_phone)).setText(phone);

        ((TextView) findViewById(R.id.tv_get_code)).setOnClickListener(v -> {
            // Only the character count of the phone field is checked, so any 11 characters pass,
            // while 10 or 12 show a toast and send no request.
            if (((TextView) findViewById(R.id.edit_phone)).getText().length() != 11) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }

            sendVerifyCode(); //验证码
        });
        ((EditText) findViewById(R.id.edit_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        ((TextView) findViewById(R.id.tvOk)).setOnClickListener(v -> submitUnbind());
    }

    /**
     * Confirm is enabled only when the phone field holds exactly 11 characters and the code field
     * is not blank, where whitespace-only text counts as blank. It runs on edits of the code field
     * only, not on edits of the phone field.
     */
    private void updateSubmitState() {
        ((TextView) findViewById(R.id.tvOk)).setEnabled(
                ((TextView) findViewById(R.id.edit_phone)).getText().length() == 11 && !StringsKt.isBlank(((EditText) findViewById(R.id.edit_code)).getText())
        );
    }

    @Override
    public int getLayout() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the countdown, so no further ticks try to update the views of a
        // destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.dispose();
        }
    }

    /**
     * Session state is wiped in several places: stored user data, token, user id, the IM token,
     * the cache and the IM connection. All activities are then finished before the login screen
     * starts, so Back cannot reach a logged-in screen.
     */
    private void logout() {
        NumberFormatUtils.saveUserData(new UserData());
        UserPrefs.getInstance().setToken("");
        UserPrefs.getInstance().setUserId("");
        RongIMUtils.saveToken("");
        CacheManager.getInstance().clear();
        RongIM.getInstance().logout();
        ActivityUtils.finishAllActivities();
        ActivityUtils.startActivity(LoginQuickActivity.class);
    }

    /**
     * The code and reason go into the map before the signature is computed. The signature is then
     * built from that map with the same endpoint name used for the post.
     */
    private void submitUnbind() {
        Map<String, String> param = RequestParamsUtils.buildParams(this);
        param.put("vcode", ((EditText) findViewById(R.id.edit_code)).getText().toString());
        param.put("reason", reason);
        param.put("sig", RequestParamsUtils.sign(param, "logoff"));
        HttpPostRequest postRequest = ApiClient.post("logoff");
        postRequest.setParams(param);
        // Tying the request to this activity's destroy event keeps the callback from running
        // against a finished screen.
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new ProgressHttpCallback(this) {
            @Override
            public void onHttpSuccess(ApiResult apiResult) {
                if (apiResult.isResultSuccess()) {
                    // The result data is read as a number. For example, 3 takes the first branch
                    // and logs out as soon as the dialog is confirmed, while 2, 1 or 0 take the
                    // second branch, which shows the three-day notice instead.
                    if (((Number) apiResult.getResultData()).intValue() > 2) {
                        CommonDialogs.showSingleDialog(UnbindPhoneActivity.this, "已成功申请注销！", "", "确认", false, () -> logout());
                    } else {
                        // On confirm this screen finishes, any open LoginOutReasonActivity is
                        // closed as well, and the settings screen opens, so the user stays logged
                        // in.
                        CommonDialogs.showSingleDialog(UnbindPhoneActivity.this, "已成功申请注销！", "您的账号将在3天后注销。这期间若您想撤回注销，可以点击取消账号进行撤销。", "确认", false, () -> {
                            UnbindPhoneActivity.this.finish();
                            ActivityUtils.finishActivity(LoginOutReasonActivity.class);
                            ActivityUtils.startActivity(SettingActivity.class);
                        });
                    }
                } else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }

            @Override
            public void onHttpSuccess(Object data) {
                onProgress(((Number) data).intValue());
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }

            public void onProgress(int progress) {
            }
        });
    }

    /**
     * The phone number is read from the field's current text, not from the intent extra. This
     * means an edited number is the one that receives the code.
     */
    private void sendVerifyCode() {
        Map<String, String> map = RequestParamsUtils.buildParams(this);
        map.put("Phone", ((TextView) findViewById(R.id.edit_phone)).getText().toString());
        map.put("sig", RequestParamsUtils.sign(map, "VerifyCode"));
        HttpPostRequest postRequest = ApiClient.post("VerifyCode");
        postRequest.setParams(map);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> apiResult) {
                if (apiResult.isResultSuccess()) {
                    ToastUtils.showShort("发送成功，请注意查收");
                    // The countdown only starts after the server reports success, so a failed
                    // request leaves the button enabled for another try.
                    if (countdownTimer != null) {
                        // The label shows 60 - tick seconds, so tick 15 reads "45s". From tick 60
                        // on, the button is re-enabled and the timer is stopped.
                        countdownTimer.startInterval(1000L, tick -> {
                            // The view lookup is checked on each tick, so a tick that arrives
                            // after the layout is gone does nothing.
                            if (findViewById(R.id.tv_get_code) != null) {
                                if (tick < 60) {
                                    ((TextView) findViewById(R.id.tv_get_code)).setEnabled(false);
                                    ((TextView) findViewById(R.id.tv_get_code)).setText(60 - tick + "s");
                                } else {
                                    ((TextView) findViewById(R.id.tv_get_code)).setText("重新发送");
                                    ((TextView) findViewById(R.id.tv_get_code)).setEnabled(true);
                                    // Disposing from inside the tick callback ends the interval
                                    // once the button is re-enabled, so tapping it again can start
                                    // a fresh countdown.
                                    if (countdownTimer != null) {
                                        countdownTimer.dispose();
                                    }
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showShort(apiResult.getMsg());
                }
            }

            @Override
            public void onHttpSuccess(Object o) {

            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

}
