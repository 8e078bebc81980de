/*
 * Shows the state of the phone binding, the real-name check and the real-person check, and sends
 * each row to its own screen. Every onResume posts GetUserInfo for the three status fields. The
 * reply is cached in shared preferences under the NumberFormatUtils keys and written into the row
 * labels, so coming back from a verification screen refreshes them. Clicks read the user field
 * that this reply stores. Until the first reply arrives, user is null and every row ignores taps.
 */
package com.oblevel.app.ui.mine;

import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.UserData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import java.util.Map;

/**
 * 认证中心: the phone, real-name and real-person verifications, each opening its own screen until
 * done.
 */
public class CertificationCenterActivity extends BaseActivity {

    /**
     * Null until the first GetUserInfo reply, then replaced on each resume.
     */
    private UserData user;

    @Override
    public int getLayout() {
        return R.layout.activity_certification_center;
    }

    @Override
    public void initView() {
        setCenterTitle("认证中心");
        findViewById(R.id.ll_phone).setOnClickListener(v -> {
            // Only an unbound phone (0) opens binding; any other value does nothing.
            if (user != null && user.getBindPhone() == 0) {
                ActivityUtils.startActivity(BindPhoneActivity.class);
            }
        });
        findViewById(R.id.ll_real_name).setOnClickListener(v -> {
            // An IDStatus of 1 is shown as verified, so the row does nothing. Otherwise the
            // real-name check needs a bound phone first, so a BindPhone of 0 shows a toast and
            // opens binding instead.
            if (user == null || user.getIDStatus() == 1) {
                return;
            }
            if (user.getBindPhone() == 0) {
                ToastUtils.showShort("请先绑定手机号");
                ActivityUtils.startActivity(BindPhoneActivity.class);
                return;
            }
            ActivityUtils.startActivity(GuestCertificationActivity.class);
        });
        findViewById(R.id.ll_human).setOnClickListener(v -> {
            // A HumanStatus of 1 does nothing, and 2 only shows the under-review toast. Any other
            // value opens CertainHeadActivity.
            if (user == null || user.getHumanStatus() == 1) {
                return;
            }
            if (user.getHumanStatus() == 2) {
                ToastUtils.showShort("真人认证审核中");
                return;
            }
            ActivityUtils.startActivity(CertainHeadActivity.class);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Limits the reply to these three fields. The entry is signed like every other param, so
        // it goes in before sig.
        params.put("fileds", "BindPhone,IDStatus,HumanStatus");
        params.put("sig", RequestParamsUtils.sign(params, "GetUserInfo"));
        HttpPostRequest request = ApiClient.post("GetUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<UserData>() {
            @Override
            public void onHttpSuccess(UserData data) {
                user = data;
                // Stores the three statuses under the shared keys, overwriting whatever an earlier
                // visit stored.
                SPStaticUtils.put(NumberFormatUtils.PHONE_BIND_KEY, data.getBindPhone());
                SPStaticUtils.put(NumberFormatUtils.REAL_NAME_KEY, data.getIDStatus());
                SPStaticUtils.put(NumberFormatUtils.HUMAN_VERIFY_KEY, data.getHumanStatus());
                ((TextView) findViewById(R.id.tv_phone_state)).setText(data.getBindPhone() == 1 ? "已绑定" : "去绑定");
                ((TextView) findViewById(R.id.tv_real_name_state)).setText(data.getIDStatus() == 1 ? "已认证" : "去认证");
                ((TextView) findViewById(R.id.tv_human_state)).setText(data.getHumanStatus() == 1 ? "已认证" : data.getHumanStatus() == 2 ? "审核中" : "去认证");
            }

            @Override
            public void onHttpError(String code, String msg) {
                // On failure user keeps its previous value, which may still be null, and the
                // labels are not changed.
                ToastUtils.showShort(msg);
            }
        });
    }
}
