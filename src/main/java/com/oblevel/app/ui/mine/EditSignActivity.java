/*
 * Edits the user's intro text. The screen opens with the value passed as the "intro" extra and
 * keeps a live character counter under the field, and the toolbar's save action sends the trimmed
 * text to UpdateUserInfo. On success the new text goes back to the caller as the "intro" extra
 * with result code 8 and the screen closes; a failed result shows the server message in a toast.
 */
package com.oblevel.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.http.json.JsonUtils;
import app.base.core.ui.BaseActivity;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.net.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 爱情宣言
 */
public class EditSignActivity extends BaseActivity {

    @BindView(R.id.edit_sign)
    public EditText mEditIntro;

    /**
     * Intro received at launch; it is compared with the edited text so that saving is skipped when
     * nothing changed.
     */
    public String originalIntro;
    @BindView(R.id.tv_sign_count)
    public TextView tvSignCount;

    @Override
    public void initListener() {
        mEditIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recounts on every edit: typing "hello" shows 5/30, and clearing the field shows
            // 0/30.
            @Override
            public void afterTextChanged(Editable s) {
                if (ObjectUtils.isEmpty(s)) {
                    tvSignCount.setText("0/30");
                } else {
                    tvSignCount.setText(s.length() + "/30");
                }

            }
        });
    }

    @Override
    public void initView() {
        setCenterTitle("爱情宣言");
        setToolbarRightText("保存");
        Bundle extras = getIntent().getExtras();
        // Without extras the field, hint and counter keep their layout defaults.
        if (null != extras) {
            originalIntro = extras.getString("intro");
            if (ObjectUtils.isNotEmpty(originalIntro)) {
                mEditIntro.setText(originalIntro);
                tvSignCount.setText(originalIntro.length() + "/30");
            } else {
                mEditIntro.setHint("请输入爱情宣言");
            }
        }
        SPStaticUtils.getInt(NumberFormatUtils.SP_KEY_NUMBER, 0);


    }

    /**
     * Sends the given field map as JSON under "fields". buildSig gets the map after "fields" is in
     * it, so "sig" must be put last. The request is bound to this activity through
     * bindUntilDestroy.
     */
    public final void updateUserInfo(Map<String, String> user) {
        Map<String, String> map = RequestParamsUtils.buildParams(this);
        map.put("fields", JsonUtils.toJson(user));
        map.put("sig", RequestParamsUtils.buildSig(map, "UpdateUserInfo"));
        HttpPostRequest httpRequest = ApiClient.post("UpdateUserInfo");
        httpRequest.params(map);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<String>() {
            @Override
            public void onHttpSuccess(ApiResult<String> data) {
                if (data.isResultSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("intro", mEditIntro.getText().toString().trim());
                    // Returns the trimmed text read from the field at response time, not the map
                    // that was sent.
                    setResult(8, intent);
                    finish();
                } else {
                    ToastUtils.showShort(data.getMsg());
                }
            }

            @Override
            public void onHttpSuccess(String data) {
            }

            @Override
            public void onHttpError(String resultCode, String message) {

            }
        });
    }

    @Override
    public void setToolbarRightTextClick() {
        // originalIntro stays null when no intro was passed in
        if (mEditIntro.getText().toString().trim().equals(originalIntro)) {
            finish();
            return;
        }
        // Whitespace-only input trims to empty and is refused with a toast, so the intro can't be
        // saved as empty from here.
        if (ObjectUtils.isEmpty(mEditIntro.getText().toString().trim())) {
            ToastUtils.showShort("爱情宣言不能为空");
            return;
        }
        // Only the intro key is sent; updateUserInfo adds the common params and the signature.
        Map<String, String> map = new HashMap<>();
        map.put(NumberFormatUtils.KEY_INTRO, mEditIntro.getText().toString().trim());
        updateUserInfo(map);

    }


    @Override
    public int getLayout() {
        return R.layout.activity_edit_sign;
    }
}
