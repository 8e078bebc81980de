/*
 * Chat settings for one other user. The intent supplies that user's id, avatar, name, remark and
 * blacklist flag. Saving the remark and toggling the switch each send a signed POST. On success,
 * each posts an UpdateRemarkNameEvent: type 1 carries the remark and type 2 carries the flag.
 * isBlack keeps the last state the server accepted, so a failed toggle can put the switch back.
 */
package com.oblevel.app.ui.news;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.oblevel.app.ui.data.event.UpdateRemarkNameEvent;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.core.base.util.HttpClient;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天设置: the remark name of the other user, and the blacklist.
 */
public class ConversationSettingActivity extends BaseActivity {

    private String userId;
    /**
     * 1 means blocked; any other value, including the intent default of 0, shows the switch off.
     */
    private int isBlack;
    private EditText editRemark;
    private Switch switchBlack;

    @Override
    public int getLayout() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    public void initView() {
        setCenterTitle("聊天设置");
        userId = getIntent().getStringExtra("USER_ID");
        isBlack = getIntent().getIntExtra("is_black", 0);
        HttpClient.loadAvatar(this, getIntent().getStringExtra("avatar"), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        editRemark = findViewById(R.id.edit_remark);
        editRemark.setText(getIntent().getStringExtra("remark_name"));
        switchBlack = findViewById(R.id.switch_black);
        switchBlack.setChecked(isBlack == 1);
        findViewById(R.id.tv_save_remark).setOnClickListener(v -> saveRemark());
        // This is a click listener, not a checked-change listener, so the setChecked calls at
        // start and after an error send no request. By the time the click arrives the switch has
        // already flipped, so isChecked gives the state the user asked for.
        switchBlack.setOnClickListener(v -> setBlack(switchBlack.isChecked() ? 1 : 0));
    }

    private void saveRemark() {
        // The text is trimmed, and the result is sent as it stands even when empty.
        String remark = editRemark.getText().toString().trim();
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("to_uid", userId);
        params.put("remark_name", remark);
        // The signature is computed after every other param is in the map and before sig is added,
        // and it includes the method name. A param put after this line would not be covered by the
        // signature.
        params.put("sig", RequestParamsUtils.sign(params, "SetRemarkName"));
        HttpPostRequest request = ApiClient.post("SetRemarkName");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Only a result reporting success posts the event and toast. A result that arrives
                // but reports failure shows nothing.
                if (result.isResultSuccess()) {
                    EventBus.getDefault().post(new UpdateRemarkNameEvent(1, remark));
                    ToastUtils.showShort("备注已保存");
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

    private void setBlack(int black) {
        // A black value of 1 adds the user to the blacklist and 0 removes them. Apart from the
        // method name, both calls send the same params.
        String apiName = black == 1 ? "AddBlackList" : "RemoveBlackList";
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("dst_uid", userId);
        params.put("sig", RequestParamsUtils.sign(params, apiName));
        HttpPostRequest request = ApiClient.post(apiName);
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                if (result.isResultSuccess()) {
                    // isBlack changes only here, so it always holds the last state the server
                    // confirmed.
                    isBlack = black;
                    EventBus.getDefault().post(new UpdateRemarkNameEvent(2, black));
                }
            }

            @Override
            public void onHttpSuccess(Object o) {
            }

            @Override
            public void onHttpError(String code, String msg) {
                // On error the switch goes back to that confirmed state, undoing the user's flip.
                // setChecked does not fire the click listener, so no new request starts.
                switchBlack.setChecked(isBlack == 1);
                ToastUtils.showShort(msg);
            }
        });
    }
}
