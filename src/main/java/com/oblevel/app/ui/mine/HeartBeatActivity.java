/*
 * Edits the user's text greeting and shows whether a voice greeting is set. initData fetches all
 * greetings with GetUserSetCalls. showGreetings keeps one greeting of type text and one of type
 * audio; if a type appears more than once, the later entry wins. Saving the text posts
 * SetUserSetCalls with the loaded greeting's id, or 0 when none was loaded, and reloads on
 * success. Recording is handed to RecordVoiceGreetActivity, and a result code of 273 from it
 * triggers the same reload.
 */
package com.oblevel.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.oblevel.app.ui.data.UserSetCallsData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 心动账号: the text and the voice greeting sent for the user when accosting someone.
 */
public class HeartBeatActivity extends BaseActivity {

    /**
     * Request code for the recording screen, checked again in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;

    private EditText editTextGreet;
    private TextView tvVoiceState;
    /**
     * Null when the last load had no greeting of that type. The text save and the record button
     * read these to pick the id they send.
     */
    private UserSetCallsData textGreet;
    private UserSetCallsData audioGreet;

    @Override
    public int getLayout() {
        return R.layout.activity_heart_beat;
    }

    @Override
    public void initView() {
        setCenterTitle("心动账号");
        editTextGreet = findViewById(R.id.edit_text_greet);
        tvVoiceState = findViewById(R.id.tv_voice_state);
        findViewById(R.id.tv_save_text).setOnClickListener(v -> saveTextGreet());
        findViewById(R.id.tv_record).setOnClickListener(v -> {
            // RecordVoiceGreetActivity in greeting mode saves the recording with SetUserSetCalls.
            Bundle bundle = new Bundle();
            bundle.putBoolean("audio", false);
            // is_update is true only when an audio greeting was loaded, and only then is its id
            // passed along.
            bundle.putBoolean("is_update", audioGreet != null);
            if (audioGreet != null) {
                bundle.putString("audio_id", audioGreet.getId());
            }
            ActivityUtils.startActivityForResult(bundle, this, RecordVoiceGreetActivity.class, REQUEST_RECORD);
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetUserSetCalls"));
        HttpPostRequest request = ApiClient.post("GetUserSetCalls");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<List<UserSetCallsData>>() {
            @Override
            public void onHttpSuccess(List<UserSetCallsData> greetings) {
                showGreetings(greetings);
            }

            @Override
            public void onHttpSuccessEmpty() {
                // An empty reply is treated as an empty list. That clears the text box and shows
                // 未设置.
                showGreetings(new ArrayList<>());
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void showGreetings(List<UserSetCallsData> greetings) {
        // Reset first so a type missing from this reply shows as unset instead of keeping the
        // value from the previous load.
        textGreet = null;
        audioGreet = null;
        // Types other than text and audio are skipped.
        for (UserSetCallsData greeting : greetings) {
            if ("text".equals(greeting.getType())) {
                textGreet = greeting;
            } else if ("audio".equals(greeting.getType())) {
                audioGreet = greeting;
            }
        }
        editTextGreet.setText(textGreet == null ? "" : textGreet.getContent());
        if (audioGreet == null) {
            tvVoiceState.setText("未设置");
        } else {
            // content is "url,seconds"
            tvVoiceState.setText("已设置（" + audioGreet.getContent().split(",")[1] + "秒）");
        }
    }

    private void saveTextGreet() {
        // The text is trimmed, so input that is only spaces counts as empty and is refused before
        // any request is made.
        String content = editTextGreet.getText().toString().trim();
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("招呼内容不能为空");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Sends 0 when no text greeting was loaded, and otherwise the loaded greeting's id.
        params.put("id", textGreet == null ? "0" : textGreet.getId());
        params.put("type", "text");
        params.put("content", content);
        params.put("sig", RequestParamsUtils.sign(params, "SetUserSetCalls"));
        HttpPostRequest request = ApiClient.post("SetUserSetCalls");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("保存成功");
                    // Reloads instead of updating textGreet in place, so the next save sends the
                    // id the server now holds for the greeting.
                    initData();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result code 273 reloads. Any other result leaves
        // the shown greetings as they are.
        if (requestCode == REQUEST_RECORD && resultCode == 273) {
            initData();
        }
    }
}
