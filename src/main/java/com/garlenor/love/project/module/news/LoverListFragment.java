/*
 * Lists the user's partner entries from the GetFriendListForLover endpoint, with pull-to-refresh
 * and load-more. Loading, retrying and refreshing all request page 1 and replace the contents of
 * friendList, while load-more requests the page counter and appends the returned rows through the
 * adapter. Each returned page is sorted by lover time before it is shown. An empty result shows an
 * empty view whose button asks the grandparent NewsFragment to reset its tab, and tapping a row
 * opens that user's page.
 */
package com.garlenor.love.project.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.FriendData;
import com.oblevel.app.ui.news.NewsFragment;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.base.core.ui.BaseFragment;

import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 情侣列表
 */
public class LoverListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Bound by LoverListFragment_ViewBinding; null before binding and again after unbind.
     */
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    public ItemListAdapter adapter;

    /**
     * Only load-more sends this value, and a refresh always requests page 1. The counter goes up
     * after every successful response; a refresh starts it again from page 1.
     */
    public int page = 1;

    /**
     * Holds the rows kept after a refresh; it is emptied on each successful refresh, and item
     * clicks look up rows here by position.
     */
    public List<MultiItemEntity> friendList = new ArrayList<>();

    public static Fragment newInstance() {
        Fragment fragment = new LoverListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lover_list;
    }


    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ItemListAdapter();

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_friend_empty, null);
        TextView textView = emptyView.findViewById(io.rong.imkit.R.id.empty_text_title);
        textView.setText("暂未开通情侣空间");
        emptyView.findViewById(R.id.toChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks up two fragment levels; resetTab is called only when that ancestor is a
                // NewsFragment, and otherwise the click does nothing.
                Fragment grandpaFragment = getParentFragment().getParentFragment();
                if (grandpaFragment != null && grandpaFragment instanceof NewsFragment) {
                    ((NewsFragment) grandpaFragment).resetTab();
                }
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestFriends(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestFriends(true);
            }
        });
    }

    @Override
    public void loadData() {
        // The loading state covers the screen until the first response calls showContent or
        // showError.
        showLoading();
        requestFriends(false);
    }

    @Override
    public void onRetry() {
        showLoading();
        requestFriends(false);
    }

    public final void requestFriends(final boolean isLoadMore) {
        // The page value is put into the map before sig is computed, so the signature covers it; a
        // parameter added after signing would not be covered.
        Map<String, String> queryMap = RequestParamsUtils.getCommonParams(getContext());
        // Example: a refresh sends 1 and a success moves the counter to 2, so the next load-more
        // sends 2 and, on success, moves the counter to 3.
        queryMap.put("page", isLoadMore?(""+page):"1");
        queryMap.put("sig", RequestParamsUtils.sign(queryMap,"GetFriendListForLover"));

        HttpRequest request = ApiClient.post("GetFriendListForLover");
        request.params(queryMap);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.setTag(getRequestTag());
        postRequest.execute(new HttpCallback<FriendData>() {
            @Override
            public void onHttpSuccess(FriendData data) {
                // A successful refresh resets the counter to 1 before the increment below, which
                // always leaves it at 2.
                if (!isLoadMore) {
                    friendList.clear();
                    mRefreshLayout.finishRefresh();
                    page = 1;
                }
                page++;
                showFriendList(data.getList(), isLoadMore);
                showContent();
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                // A failed refresh shows the error screen only when nothing is listed, and
                // otherwise keeps the old rows. A failed load-more toasts the message, ends the
                // loading and keeps the content.
                if (!isLoadMore) {
                    if (friendList.size() == 0) {
                        showError();
                    }
                    mRefreshLayout.finishRefresh();
                } else {
                    ToastUtils.showShort(msg);
                    mRefreshLayout.finishLoadMore(false);
                    showContent();
                }
            }
        });
    }

    /**
     * Sorts only the page just received, so rows are ordered by lover time within each page, but
     * pages are not merged into one order.
     */
    public final void showFriendList(List<FriendData.FriendListData> list, boolean isLoadMore) {
        Collections.sort(list, new Comparator<FriendData.FriendListData>() {
            @Override
            public int compare(FriendData.FriendListData o1, FriendData.FriendListData o2) {
                // Long.compare gives ascending lover time without the overflow that a subtraction
                // cast to int could cause.
                return Long.compare(o1.getLover_time(), o2.getLover_time());
            }
        });
        if (!isLoadMore) {
            // An empty refresh still passes the now-cleared list so that old rows disappear, then
            // shows the empty state.
            if (ObjectUtils.isEmpty(list)) {
                adapter.setNewData(friendList);
                showEmpty();
            } else {
                friendList.addAll(list);
                adapter.setNewData(friendList);
            }
        } else {
            if (ObjectUtils.isEmpty(list)) {
                // An empty page marks that there is no more data to load, and addData below then
                // adds nothing.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used as an index into friendList, the list the adapter was given in
        // showFriendList.
        FriendData.FriendListData item = (FriendData.FriendListData) friendList.get(position);
        if (item != null){
            // The numeric uid is passed on as a string.
            UserPageLauncher.openUser( getContext() ,""+item.getUid());
        }
    }
}
