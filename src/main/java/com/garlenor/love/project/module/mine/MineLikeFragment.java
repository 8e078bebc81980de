/*
 * Lists MineLikeData items fetched from the "GetFollowedList" endpoint in a RecyclerView, and
 * tapping an item opens a chat with that item's uid. initData shows the loading state and calls
 * loadData, which builds signed form parameters and posts them. A success appends the results to
 * dataList and hands that list to the adapter; the empty and error callbacks switch to the
 * matching state views, and onRetry calls loadData again.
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
import com.oblevel.app.ui.data.MineLikeData;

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
 * 你喜欢的 列表
 */

public class MineLikeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Results accumulate here across loads, and this same list is what the adapter receives.
     */
    public List<MultiItemEntity> dataList = new ArrayList<>();
    public ItemListAdapter adapter;
    /**
     * Sent as the "page" parameter on every request; it starts at 1.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list;
    }

    /**
     * Arguments are an empty Bundle, so the fragment needs no input from its host.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MineLikeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds MultiItemEntity items, so only MineLikeData entries open a chat; taps
        // on any other item type do nothing.
        if (adapter.getData().get(position) instanceof MineLikeData) {
            MineLikeData data = (MineLikeData)adapter.getData().get(position);
            ChatHelper.startChat(getContext(), data.getUid());
        }
    }
    @Override
    public void initView() {
        // Pull-to-refresh is disabled, so data loads only through initData and onRetry.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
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

    public final void loadData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(ActivityUtils.getTopActivity());
        params.put("page", page + "");
        // The signature is computed after "page" is added and before "sig" is put, so the map
        // passed to getSign holds the page value but no sig entry.
        params.put("sig", RequestParamsUtils.getSign(params, "GetFollowedList"));
        HttpRequest request = ApiClient.post("GetFollowedList");
        ((HttpPostRequest) request.formParams(params).compose(bindToLifecycle())).execute(new HttpCallback<List<MineLikeData>>() {
            @Override
            public void onHttpSuccess(List<MineLikeData> data) {
                showContent();
                // Successful loads append rather than replace: two successes of 10 items each
                // leave 20 in the list.
                dataList.addAll(data);
                adapter.setNewData(dataList);
            }

            @Override
            public void onHttpSuccessEmpty() {
                // The empty-state callback switches the view without touching dataList or the
                // adapter.
                showEmpty();
            }

            @Override
            public void onHttpError(String code, String msg) {
                showError();
            }
        });


    }

}
