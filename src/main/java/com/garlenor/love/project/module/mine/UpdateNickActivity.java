/*
 * Edits the user's nickname. The field is filled from the "nick" extra. The toolbar's save action
 * posts a changed name to UpdateUserInfo, then returns the new name to the caller with result code
 * 2 and closes.
 */
package com.garlenor.love.project.module.mine;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.json.JsonUtils;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class UpdateNickActivity extends BaseActivity {

    private EditText editNick;
    /**
     * The name the screen opened with, kept so that saving an unchanged name sends no request.
     */
    private String originalNick;

    @Override
    public int getLayout() {
        return R.layout.activity_update_nick;
    }

    @Override
    public void initView() {
        setCenterTitle("修改昵称");
        setToolbarRightText("保存");
        editNick = findViewById(R.id.edit_nick);
        originalNick = getIntent().getStringExtra("nick");
        editNick.setText(originalNick);
    }

    @Override
    public void setToolbarRightTextClick() {
        String nick = editNick.getText().toString().trim();
        // The unchanged check runs before the empty check. For example, an original "Amy" and
        // input " Amy " trim to equal strings, so the screen just closes.
        if (nick.equals(originalNick)) {
            finish();
            return;
        }
        if (ObjectUtils.isEmpty(nick)) {
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        // Only the Name key is sent, JSON-encoded as the single fields parameter, e.g.
        // {"Name":"Amy"}.
        Map<String, String> fields = new HashMap<>();
        fields.put("Name", nick);
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("fields", JsonUtils.toJson(fields));
        // Signed after fields is added, so the encoded name is covered by the signature.
        params.put("sig", RequestParamsUtils.sign(params, "UpdateUserInfo"));
        HttpPostRequest request = ApiClient.post("UpdateUserInfo");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("nick", nick);
                    // Result code 2 carries the new name in the "nick" extra; the caller must test
                    // for 2, not RESULT_OK.
                    setResult(2, intent);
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
