/*
 * Runs a two-step account-closing screen. In step 1 the user picks one of three reasons. In step 2
 * the user enters a phone number and a verification code. The `step` field and the visibility of
 * constraintLayout1/tvLogout versus constraintLayout2 record which step is shown, and back in step
 * 2 returns to step 1 instead of closing. A code request starts a 60-tick countdown on tvGetCode
 * through the shared RxTimer. tvSure is enabled only while both inputs are non-empty; it posts
 * phone, code and reasonType, and on success shows a dialog whose button clears all activities and
 * opens the quick-login screen.
 */
package com.garlenor.love.project.module.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.oblevel.app.utils.RxTimer;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import lib.base.core.http.request.HttpRequest;
import app.base.core.http.post.HttpPostRequest;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.DialogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销帐号
 */
public class LogoutReasonActivity extends BaseActivity {

    @BindView(R.id.tv_reason1)
    public TextView tvReason1;
    @BindView(R.id.tv_reason2)
    public TextView tvReason2;
    @BindView(R.id.tv_reason3)
    public TextView tvReason3;
    @BindView(R.id.constraint_layout2)
    public ConstraintLayout constraintLayout2;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout constraintLayout1;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.edit_phone)
    public EditText mEditPhone;
    @BindView(R.id.edit_code)
    public EditText mEditCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * onClickViewed sets this to 2 when tv_logout is tapped, and onBackPressedSupport sets it back
     * to 1; no other code changes it.
     */
    public int step = 1;//1：选择注销原因   2：注销帐号
    /**
     * Mirrors which of the three reason views is selected (1 to 3) and is sent as the "reason"
     * parameter; it starts at 1 to match the selection made in initView.
     */
    public int reasonType = 1;
    /**
     * Created in initView, started by a successful code request, and disposed either when the
     * countdown ends or on back press.
     */
    public RxTimer timer;

    @Override
    public int getLayout() {
        return R.layout.activity_logout_reason;
    }

    @Override
    public void initView() {
        setCenterTitle("选择注销原因");
        // Preselects reason 1 so the highlighted view agrees with reasonType's initial value of 1.
        tvReason1.setSelected(true);
        tvReason2.setSelected(false);
        tvReason3.setSelected(false);
        timer = new RxTimer();
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers recompute the same two-field condition, so whichever field changes
                // last decides whether tvSure is enabled.
                tvSure.setEnabled(isInputFilled());
            }
        });
        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSure.setEnabled(isInputFilled());
            }
        });

    }

    /**
     * Both values are trimmed first, so input made only of spaces counts as empty. Length is not
     * checked here; the 11-character rule applies only in requestCode.
     */
    public final boolean isInputFilled() {
        return (ObjectUtils.isNotEmpty(getPhone()) && ObjectUtils.isNotEmpty(getCode()));
    }

    /**
     * 提交注销申请
     */
    public final void submitLogout() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone_number", getPhone());
        params.put("code", getCode());
        // reasonType goes in as an Integer, while phone and code go in as trimmed strings.
        params.put("reason", reasonType);
        HttpRequest request = ApiClient.post("/v1/user/close_account");
        ((HttpPostRequest) request.params(params).compose(this.bindUntilDestroy())).execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object o) {
            }


            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // The result flag decides between the success dialog and a toast showing the
                // server's message.
                if (result.isResultSuccess()) {
                    CommonDialog customDialog = DialogFactory.getInstance().createCenterDialog(LogoutReasonActivity.this, R.layout.dialog_tip_logout);
                    View tvSure = customDialog.findViewById(R.id.tv_sure);
                    tvSure.setOnClickListener(v -> {
                        customDialog.dismiss();
                        // All activities are finished before the login screen starts, so the login
                        // screen opens on an emptied back stack.
                        ActivityUtils.finishAllActivities();
                        ActivityUtils.startActivity(LoginQuickActivity.class);

                    });
                    // With outside-touch and back cancel both off, the dialog's tvSure button is
                    // the only way out, and it always leads to login.
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.setCancelable(false);
                    customDialog.show();

                } else {
                    ToastUtils.showShort(result.getMsg());
                }

            }

            @Override
            public void onHttpError(String code, String msg) {

            }

        });

    }

    public final String getCode() {
        // Trimming means " 123456 " is read as "123456" by isInputFilled and submitLogout.
        return mEditCode.getText().toString().trim();
    }

    public final String getPhone() {
        return mEditPhone.getText().toString().trim();
    }

    @Override
    public void onBackPressedSupport() {
        // In step 1 back closes the screen. In step 2 it restores the step-1 views and title and
        // resets the code button.
        if (step == 1) {
            finish();
        } else {
            constraintLayout1.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            constraintLayout2.setVisibility(View.GONE);
            step = 1;
            setCenterTitle("选择注销原因");
            // Text and enabled state are reset because a running countdown may have left the
            // button disabled, showing for example "37s".
            tvGetCode.setText("发送验证码");
            tvGetCode.setEnabled(true);
        }
        // The timer is disposed in both branches, so leaving step 2 stops a countdown partway
        // through.
        if (timer != null)
            timer.dispose();

    }

    /**
     * Six views share one handler; the generated binding wires each of them with a debouncing
     * listener that calls this method.
     */
    @OnClick({R.id.tv_reason1, R.id.tv_reason2, R.id.tv_reason3, R.id.tv_sure, R.id.tv_logout, R.id.tv_get_code})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            // Moves to step 2; the reason selected in step 1 is kept in reasonType for
            // submitLogout.
            case R.id.tv_logout:
                setCenterTitle("注销账号");
                step = 2;
                constraintLayout2.setVisibility(View.VISIBLE);
                constraintLayout1.setVisibility(View.GONE);
                tvLogout.setVisibility(View.GONE);
                break;
            case R.id.tv_reason1:
                // Each reason case selects exactly one view and sets reasonType to the same index,
                // keeping the highlight and the submitted value in step.
                tvReason1.setSelected(true);
                tvReason2.setSelected(false);
                tvReason3.setSelected(false);
                reasonType = 1;
                break;
            case R.id.tv_reason2:
                tvReason1.setSelected(false);
                tvReason2.setSelected(true);
                tvReason3.setSelected(false);
                reasonType = 2;
                break;
            case R.id.tv_reason3:
                tvReason1.setSelected(false);
                tvReason2.setSelected(false);
                tvReason3.setSelected(true);
                reasonType = 3;
                break;
            case R.id.tv_sure:
                // This is reachable only while both fields are non-empty, because the text
                // watchers keep tvSure disabled otherwise.
                submitLogout();
                break;
            case R.id.tv_get_code:
                requestCode();

        }
    }

    /**
     * 请求验证码
     */
    public void requestCode() {
        // Only the trimmed length is checked. Any 11-character input goes on to the request;
        // anything shorter or longer shows a toast and returns.
        if (getPhone().length() != 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", getPhone());
        HttpRequest request = ApiClient.post("");
        ((HttpPostRequest) request.upJson(JsonUtils.toJson(params)).compose(this.bindUntilDestroy())).execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                try {
                    if (result.isResultSuccess()) {
                        ToastUtils.showShort("发送成功，请注意查收");
                        // Ticks every 1000 ms. For a tick value t below 60 the button shows 60 −
                        // t, so t = 15 shows "45s". Once t reaches 60 the button is re-enabled
                        // with resend text and the timer is disposed.
                        timer.startInterval(1000, new RxTimer.OnTickListener() {
                            @Override
                            public void action(long time) {
                                if (time < 60) {
                                    // tvGetCode can be null here after the binding's unbind has
                                    // cleared the activity's view fields, so each update is
                                    // guarded.
                                    if (tvGetCode != null) {
                                        tvGetCode.setEnabled(false);
                                        tvGetCode.setText(60 - time + "s");
                                    }

                                } else {
                                    if (tvGetCode != null) {
                                        tvGetCode.setText("重新发送");
                                        tvGetCode.setEnabled(true);
                                    }
                                    if (timer != null) timer.dispose();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showShort(result.getMsg());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onHttpError(String code, String msg) {

            }

            @Override
            public void onHttpSuccess(Object o) {

            }
        });
    }
}
