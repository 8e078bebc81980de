/*
 * Lets the user set the Alipay account tied to the cached profile. initView fills the real-name
 * label and the account box from NumberFormatUtils.getUser, bindAlipay posts a signed
 * BindAlipayAccount request, and on a success result the cached user gets the new account and is
 * saved again. Later reads of the cache therefore see the account without a refetch.
 */
package com.oblevel.app.ui.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.oblevel.app.ui.data.UserData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.ProgressHttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import java.util.Map;

/**
 * 绑定支付宝: the account withdrawals are paid to, in the verified real name.
 */
public class BindAlipayActivity extends BaseActivity {

    private EditText editAccount;

    @Override
    public int getLayout() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initView() {
        setCenterTitle("绑定支付宝");
        // The cached user must be present, since its getters are called directly; the real name is
        // only shown and is never sent.
        UserData user = NumberFormatUtils.getUser();
        ((TextView) findViewById(R.id.tv_real_name)).setText("实名：" + user.getIdCardName());
        editAccount = findViewById(R.id.edit_account);
        // Prefills any account already bound so it can be edited.
        editAccount.setText(user.getAlipayAccount());
        findViewById(R.id.tv_bind).setOnClickListener(v -> bindAlipay());
    }

    private void bindAlipay() {
        String account = editAccount.getText().toString().trim();
        // Blank input, or input of spaces only, is refused before any request.
        if (ObjectUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入支付宝账号");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("alipay_account", account);
        params.put("sig", RequestParamsUtils.sign(params, "BindAlipayAccount"));
        HttpPostRequest request = ApiClient.post("BindAlipayAccount");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // A result that is not a success leaves the cache unchanged and the screen open.
                if (result.isResultSuccess()) {
                    // The cache is read again at success time rather than reusing the copy from
                    // initView, then only the account field is set before saving.
                    UserData user = NumberFormatUtils.getUser();
                    user.setAlipayAccount(account);
                    NumberFormatUtils.saveUserData(user);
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
}
