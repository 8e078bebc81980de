/*
 * Collects a nickname and sex for a new account and saves them in two steps. submit checks both
 * inputs and sends them as a JSON fields object in UpdateUserInfo; on success fetchUserInfo reads
 * the profile back with GetUserInfo, stores it through NumberFormatUtils.saveUserData and opens
 * MainActivity. The main screen opens only after both requests succeed; an error in either shows
 * its message and leaves this screen open for another try.
 */
package com.oblevel.app.ui.login;

import android.widget.EditText;
import android.widget.RadioGroup;

import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.home.MainActivity;
import com.ycxfg.dasdfde.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善资料: a new account gives its nickname and sex, then enters the app.
 */
public class ComplementInfoActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_complement_info;
    }

    @Override
    public void initView() {
        setCenterTitle("完善资料");
        findViewById(R.id.tv_complement_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The views are looked up again on each submit rather than kept in fields.
        String nick = ((EditText) findViewById(R.id.et_complement_nick)).getText().toString().trim();
        int checked = ((RadioGroup) findViewById(R.id.rg_complement_sex)).getCheckedRadioButtonId();
        if (nick.isEmpty()) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        // getCheckedRadioButtonId returns -1 when no button is chosen, so an unchosen sex blocks
        // the submit.
        if (checked == -1) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("Name", nick);
        // The male button maps to 1 and any other checked button to 2.
        fields.put("Sex", checked == R.id.rb_complement_male ? 1 : 2);
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Name and Sex travel as one JSON string under the single fields parameter.
        params.put("fields", JsonUtils.toJson(fields));
        // Signed last, once fields is in the map.
        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserInfo"));
        ApiClient.post("UpdateUserInfo").params(params).bindLifecycle(bindUntilDestroy())
                .execute(new ProgressHttpCallback<String>(this) {
                    @Override
                    public void onHttpSuccess(String data) {
                        // The reply body is not used; the profile is fetched again so the cache
                        // holds what the server stored.
                        fetchUserInfo();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * The saved profile is cached as after a login, then the main screen opens.
     */
    private void fetchUserInfo() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("fileds", RequestParamsUtils.USER_INFO_FIELDS);
        params.put("sig", RequestParamsUtils.sign(params, "GetUserInfo"));
        ApiClient.post("GetUserInfo").params(params).bindLifecycle(bindUntilDestroy())
                .execute(new HttpCallback<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        // Saved before MainActivity starts, so screens there can read the new
                        // nickname and sex from the cache.
                        NumberFormatUtils.saveUserData(data);
                        ActivityUtils.startActivity(MainActivity.class);
                        // Finished so that back from the main screen does not return to this form.
                        finish();
                    }

                    @Override
                    public void onHttpError(String code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
