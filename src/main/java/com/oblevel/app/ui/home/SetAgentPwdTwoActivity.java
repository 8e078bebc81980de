/*
 * Confirms the password from the previous step and submits it together with a toggled mode type. A
 * matching entry is sent through submitPwd. A mismatch reveals a customer-service link, which
 * hides again while the input is incomplete. On success the new type is stored and the password
 * screens and the settings screen are closed.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.net.callback.HttpCallback;
import app.rongim.CustomerServiceUtils;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.mine.SettingActivity;

import java.util.Map;

public class SetAgentPwdTwoActivity extends BaseActivity {
    @BindView(R.id.pwd_view)
    public MNPasswordEditText mPswEditText;

    @BindView(R.id.tv_customer)
    public TextView tvGoCustomer;

    @Override
    public int getLayout() {
        return R.layout.activity_set_agent_pwd2;
    }

    @Override
    public void initView() {
        setCenterTitle("确认密码");
        String pwd = getIntent().getStringExtra("pwd");
        // Read once when the screen opens; submitPwd toggles this captured value.
        int modelType = SPStaticUtils.getInt(NumberFormatUtils.YOUNG_MODEL_TYPE_KEY, 0);
        mPswEditText.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String password, boolean isComplete) {
                if (isComplete) {
                    // Compared only when every digit has been entered. The link shown on a
                    // mismatch opens customer service.
                    if (pwd.equals(password)) {
                        submitPwd(pwd, modelType);
                    } else {
                        tvGoCustomer.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvGoCustomer.setVisibility(View.GONE);
                }
            }
        });

        tvGoCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceUtils.openCustomerService(SetAgentPwdTwoActivity.this);
            }
        });
    }

    public final void submitPwd(String pwd, int modelType) {
        Map<String, String> params = RequestParamsUtils.commonParams(SetAgentPwdTwoActivity.this);
        params.put("model_pwd", pwd);
        // The stored type is toggled: 1 is sent as 2, and any other value (including the default
        // 0) is sent as 1.
        params.put("model_type", (modelType == 1 ? 2 : 1) + "");
        String sign = RequestParamsUtils.sign(params, "SetYoungModel");
        params.put("sig", sign);

        HttpRequest request = ApiClient.post("SetYoungModel");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object result) {
                        // The same toggled value is persisted only after the server accepts it, so
                        // a failed request leaves the stored type unchanged.
                        SPStaticUtils.put(NumberFormatUtils.YOUNG_MODEL_TYPE_KEY, (modelType == 1 ? 2 : 1));
                        ActivityUtils.finishActivity(SetAgentPwdActivity.class);
                        ActivityUtils.finishActivity(SettingActivity.class);
                        finish();
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
    }
}
