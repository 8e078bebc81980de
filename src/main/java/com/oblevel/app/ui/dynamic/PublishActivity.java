/*
 * Lets the user type text and publish it as a moment. The toolbar's right-hand text works as the
 * send button: the trimmed text is checked, added to the base parameters, signed for
 * PublishMoments and posted. The screen closes only when the server's result reports success.
 */
package com.oblevel.app.ui.dynamic;

import android.widget.EditText;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.Map;

/**
 * 发布动态
 */
public class PublishActivity extends BaseActivity {

    private EditText editContent;

    @Override
    public int getLayout() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        setCenterTitle("发布动态");
        setToolbarRightText("发布");
        editContent = findViewById(R.id.edit_content);
    }

    @Override
    public void setToolbarRightTextClick() {
        // Trimmed, so text made only of spaces counts as empty and is refused with a toast.
        String text = editContent.getText().toString().trim();
        if (ObjectUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入动态内容");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("text", text);
        // The signature is added last, after text, so sign is given the full parameter map.
        params.put("sig", RequestParamsUtils.sign(params, "PublishMoments"));
        HttpPostRequest request = ApiClient.post("PublishMoments");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // A reply whose result is not a success does nothing here: no toast, and the
                // screen stays open.
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("发布成功");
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
