/*
 * Binds a phone number to the account through a code sent to it. The get-code link checks for 11
 * characters and calls sendVerifyCode, whose success starts a one-second RxTimer that shows the
 * remaining seconds on the link and re-enables it at the end. bindPhone repeats the length check,
 * requires a code, posts BindPhone and on success stores 1 under PHONE_BIND_KEY in shared
 * preferences. The timer is disposed in onDestroy so it ends with the screen.
 */
package com.oblevel.app.ui.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.oblevel.app.utils.RxTimer;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.ProgressHttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import java.util.Map;

/**
 * 绑定手机号: a code sent to the phone, then the phone bound to the account.
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText editPhone;
    private EditText editCode;
    private TextView tvGetCode;
    /**
     * One timer for the life of the screen; it is final, so onDestroy always disposes the instance
     * that was started.
     */
    private final RxTimer countdownTimer = new RxTimer();

    @Override
    public int getLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        setCenterTitle("绑定手机号");
        editPhone = findViewById(R.id.edit_phone);
        editCode = findViewById(R.id.edit_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> {
            // Only the length is checked here: any 11 characters pass.
            if (editPhone.getText().length() != 11) {
                ToastUtils.showShort("请输入正确的手机号码");
                return;
            }
            sendVerifyCode();
        });
        findViewById(R.id.tv_bind).setOnClickListener(v -> bindPhone());
    }

    private void sendVerifyCode() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("Phone", editPhone.getText().toString());
        params.put("sig", RequestParamsUtils.sign(params, "VerifyCode"));
        HttpPostRequest request = ApiClient.post("VerifyCode");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("发送成功，请注意查收");
                    // Started only after the server accepts; a failed send leaves the link enabled
                    // for another try.
                    countdownTimer.startInterval(1000L, tick -> {
                        // The link shows 60 minus the tick, for example tick 15 shows 45s; at tick
                        // 60 it reads 重新发送 again, becomes clickable and the countdown ends.
                        if (tick < 60) {
                            tvGetCode.setEnabled(false);
                            tvGetCode.setText(60 - tick + "s");
                        } else {
                            tvGetCode.setText("重新发送");
                            tvGetCode.setEnabled(true);
                            // Ends this countdown; the next successful send starts it again.
                            countdownTimer.dispose();
                        }
                    });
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

    private void bindPhone() {
        if (editPhone.getText().length() != 11) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        // The code is trimmed both here and when it is sent, so spaces around it are ignored.
        if (editCode.getText().toString().trim().isEmpty()) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("Phone", editPhone.getText().toString());
        params.put("vcode", editCode.getText().toString().trim());
        params.put("sig", RequestParamsUtils.sign(params, "BindPhone"));
        HttpPostRequest request = ApiClient.post("BindPhone");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    // The bound state is recorded only as 1 in shared preferences; the cached user
                    // object is not touched here.
                    SPStaticUtils.put(NumberFormatUtils.PHONE_BIND_KEY, 1);
                    ToastUtils.showShort("绑定成功");
                    finish();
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

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so no later tick updates tvGetCode once the screen is
        // gone.
        countdownTimer.dispose();
        super.onDestroy();
    }
}
