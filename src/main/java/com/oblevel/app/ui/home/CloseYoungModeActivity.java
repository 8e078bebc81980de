/*
 * Password page for turning youth mode off. When the password box reports a complete entry, the
 * code sends that entry with the change request. On server success it stores the new mode value
 * and closes the page. A server error only shows its message as a toast, so the page stays open
 * for another try.
 */
package com.oblevel.app.ui.home;

import android.widget.TextView;

import butterknife.BindView;

import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;

import app.net.callback.HttpCallback;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;

import java.util.Map;

public class CloseYoungModeActivity extends BaseActivity {

    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.pwd_view)
    public MNPasswordEditText mPswEditText;


    @Override
    public int getLayout() {
        return R.layout.activity_set_agent_pwd;
    }

    @Override
    public void initView() {
        setCenterTitle("输入密码");
        tv1.setText("关闭青少年模式，请输入密码");
        mPswEditText.setOnTextChangeListener((psw, isComplete) -> {
            //是否输入完成，返回当前的密码和是否完成标识位
            if (isComplete) {
                requestYoungModeChange(psw, 1);
            }
        });
    }

    public final void requestYoungModeChange(String pwd, int type) {
        Map<String, String> map = RequestParamsUtils.getCommonParams(this);
        map.put("model_pwd", pwd);
        // initView always passes type 1, which maps to model_type "2"; any other type would send
        // "1". The success handler stores the same mapped value, so a type 1 call stores 2.
        map.put("model_type", (type == 1 ? 2 : 1) + "");
        // sign receives the map only after model_pwd and model_type are in it, and sig is added
        // last.
        map.put("sig", RequestParamsUtils.sign(map, "SetYoungModel"));
        ApiClient.post("SetYoungModel")
                .setParams(map)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object data) {
                        SPStaticUtils.put(NumberFormatUtils.YOUNG_MODE_KEY, (type == 1 ? 2 : 1));
                        CloseYoungModeActivity.this.finish();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        ToastUtils.showShort(errorMessage);
                    }
                });
    }
}
