/*
 * Lists the users returned by the GetFansList endpoint, and tapping a row opens a chat with that
 * user. initView wires the RecyclerView to an ItemListAdapter and registers this fragment as its
 * click listener. initData shows the loading state and calls loadData. loadData posts the signed
 * base parameters with the page number. Its callback moves the base fragment into the content,
 * empty or error state, and onRetry sends the same request again. initView must run before any
 * response arrives, because the callback writes into adapter.
 */
package com.garlenor.love.project.module.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.model.data.LikeMineData;

import app.base.core.ui.BaseFragment;
import lib.base.core.http.request.HttpRequest;
import app.base.core.http.post.HttpPostRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.rongim.ChatHelper;
import app.rongim.RequestParamsUtils;
import app.net.callback.HttpCallback;
import app.base.core.http.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 喜欢我的 列表 (GetFansList: name chosen here)
 */

public class LikeMineFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Backing list for the adapter. Each successful load appends its items here, and the whole
     * list is then handed to the adapter.
     */
    public List<MultiItemEntity> dataList = new ArrayList<>();
    public ItemListAdapter adapter;
    /**
     * Page number sent with every request. It starts at 1, and nothing in this class changes it.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    /**
     * The arguments bundle is empty, so the fragment is built without any input.
     */
    public static Fragment newInstance() {
        Fragment fragment = new LikeMineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter can hold other item types, so only LikeMineData rows start a chat; taps on
        // any other row do nothing.
        if (adapter.getData().get(position) instanceof LikeMineData) {
            LikeMineData data = (LikeMineData)adapter.getData().get(position);
            ChatHelper.startChat(getContext(), data.getUid());
        }
    }
    @Override
    public void initView() {
        // Pull-to-refresh is switched off, so a new load happens only through initData or onRetry.
        mRefreshLayout.setEnabled(false);
        // Tells the RecyclerView that its own bounds do not change with its content, so item
        // changes do not force a relayout of the list itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Loading shows first; one of the three callbacks later replaces it with content, empty or
        // error.
        showLoading();
        loadData();
    }

    @Override
    public void onRetry() {
        // Retry resends the request without showing the loading state again.
        loadData();
    }

    public final void loadData() {
        // The base parameters come from the top activity, not from this fragment's own context.
        Map<String, String> params = RequestParamsUtils.getBaseParams(ActivityUtils.getTopActivity());
        params.put("page", page + "");
        // The signature covers every parameter added so far, including page, so sig must be added
        // last; a parameter added after it would not be signed.
        params.put("sig", RequestParamsUtils.getSign(params, "GetFansList"));
        // The endpoint name must match the method name passed to getSign above, or the signature
        // will not fit the request.
        HttpRequest request = ApiClient.post("GetFansList");
        ((HttpPostRequest) request.formParams(params).compose(bindToLifecycle())).execute(new HttpCallback<List<LikeMineData>>() {
            @Override
            public void onHttpSuccess(List<LikeMineData> data) {
                showContent();
                // Appends the items and then re-sets the full list, so the adapter shows
                // everything loaded so far.
                dataList.addAll(data);
                adapter.setNewData(dataList);
            }

            @Override
            public void onHttpSuccessEmpty() {
                // A successful reply with no items shows the empty state instead of a blank list.
                showEmpty();
            }

            @Override
            public void onHttpError(String code, String msg) {
                // The error code and message are not used; only the generic error state is shown.
                showError();
            }
        });


    }

}
