/*
 * Lists the users the current user has blocked and lets them unblock one at a time. initData shows
 * the loading state and calls loadData, which posts a signed GetBlackList request and fills
 * dataList from the reply. onRetry runs that same fetch again. A tap on a row's tv_remove posts
 * RemoveBlackList for that row's uid. When the server accepts, the row is dropped from the
 * adapter, and the empty state shows once no rows are left.
 */
package com.oblevel.app.ui.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.elderix.libbase.http.model.ApiResult;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.BlackData;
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

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 黑名单: the users the current user blocked; tv_remove takes one off the list.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Rows for the list. loadData refills it, and removeBlack reads a row from it by the tapped
     * adapter position, so it has to stay in the same order as the adapter.
     */
    private final List<MultiItemEntity> dataList = new ArrayList<>();
    private ItemListAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        setCenterTitle("黑名单");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        recyclerView.setAdapter(adapter);
        // Only the tv_remove child of a row reacts. position is the row's adapter index at the
        // moment of the tap.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_remove) {
                removeBlack(position);
            }
        });
    }

    @Override
    public void initData() {
        showLoading();
        loadData();
    }

    @Override
    public void onRetry() {
        loadData();
    }

    /**
     * The sig entry is computed over the params already in the map under the method name, so it
     * has to go in after every other entry. GetBlackList takes no further params.
     */
    private void loadData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("sig", RequestParamsUtils.sign(params, "GetBlackList"));
        HttpPostRequest request = ApiClient.post("GetBlackList");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<List<BlackData>>() {
            @Override
            public void onHttpSuccess(List<BlackData> data) {
                showContent();
                // Clearing first means a retry replaces the rows instead of adding a second copy
                // of them.
                dataList.clear();
                dataList.addAll(data);
                adapter.setNewData(dataList);
            }

            @Override
            public void onHttpSuccessEmpty() {
                showEmpty();
            }

            @Override
            public void onHttpError(String code, String msg) {
                showRetry();
            }
        });
    }

    private void removeBlack(int position) {
        // The item itself is kept, not just the position, because the list can change before the
        // reply arrives. The success branch therefore looks up the item's current index again with
        // indexOf.
        BlackData item = (BlackData) dataList.get(position);
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("dst_uid", item.getUid());
        // dst_uid goes in before sig so the signature covers it.
        params.put("sig", RequestParamsUtils.sign(params, "RemoveBlackList"));
        HttpPostRequest request = ApiClient.post("RemoveBlackList");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<Object>(this) {
            @Override
            public void onHttpSuccess(ApiResult<Object> result) {
                // The request can succeed while the server still refuses the removal. Only
                // isResultSuccess removes the row; any other answer just shows the server's
                // message and leaves the list unchanged.
                if (result.isResultSuccess()) {
                    adapter.remove(dataList.indexOf(item));
                    if (dataList.isEmpty()) {
                        showEmpty();
                    }
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onHttpSuccess(Object o) {
            }

            @Override
            public void onHttpError(String code, String msg) {
                // A failed request only shows its message, and the row stays.
                ToastUtils.showShort(msg);
            }
        });
    }
}
