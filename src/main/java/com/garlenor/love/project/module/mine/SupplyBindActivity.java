/*
 * Lets the user submit an inviter ID and lists their past bind applications. initData loads the
 * list from GetSupplyBindList into the adapter. applyBind checks the input and posts it to
 * ApplySupplyBind behind a progress callback. When the server accepts it, applyBind clears the
 * field and calls initData again so the new application appears. Both requests are bound to the
 * activity's lifecycle until destroy.
 */
package com.garlenor.love.project.module.mine;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elderix.libbase.http.model.ApiResult;
import com.garlenor.love.project.model.data.BindRecordDataList;
import com.garlenor.love.project.module.ItemListAdapter;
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
 * 绑定上级: asks to be bound to the inviter of the given ID; the applications and their review
 * state are listed below.
 */
public class SupplyBindActivity extends BaseActivity {

    private EditText editUid;
    /**
     * Created with the activity, so it already exists when initView attaches it and when any
     * callback sets data.
     */
    private final ItemListAdapter adapter = new ItemListAdapter();

    @Override
    public int getLayout() {
        return R.layout.activity_supply_bind;
    }

    @Override
    public void initView() {
        setCenterTitle("绑定上级");
        editUid = findViewById(R.id.edit_uid);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Every tap on submit runs applyBind, which validates the field before any request is
        // made.
        findViewById(R.id.tv_submit).setOnClickListener(v -> applyBind());
    }

    @Override
    public void initData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // The signature is over the base parameters alone, as this request adds nothing else.
        params.put("sig", RequestParamsUtils.sign(params, "GetSupplyBindList"));
        HttpPostRequest request = ApiClient.post("GetSupplyBindList");
        request.params(params);
        // Binding until destroy stops the request from delivering into the adapter after the
        // activity is gone.
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<List<BindRecordDataList>>() {
            @Override
            public void onHttpSuccess(List<BindRecordDataList> records) {
                // Copies the records into a new list of MultiItemEntity, the type the adapter
                // holds; each call replaces whatever was shown.
                adapter.setNewData(new ArrayList<MultiItemEntity>(records));
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Shows the server's error message as a short toast.
                ToastUtils.showShort(msg);
            }
        });
    }

    private void applyBind() {
        // Trimming makes input made only of spaces count as empty.
        String uid = editUid.getText().toString().trim();
        if (ObjectUtils.isEmpty(uid)) {
            ToastUtils.showShort("请输入邀请人ID");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Put before sig so that the inviter ID is part of the signed parameters.
        params.put("bind_uid", uid);
        params.put("sig", RequestParamsUtils.sign(params, "ApplySupplyBind"));
        HttpPostRequest request = ApiClient.post("ApplySupplyBind");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // Only a result the server marks successful shows the toast, clears the input and
                // reloads; any other result does nothing here.
                if (result.isResultSuccess()) {
                    ToastUtils.showShort("已提交，等待审核");
                    editUid.setText("");
                    // Reloads the list so that the new pending application appears.
                    initData();
                }
            }

            // The untyped success hook is empty; the ApiResult overload above handles the outcome.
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
