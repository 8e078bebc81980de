/*
 * Loads the close-friend list page by page from the GetFriendList endpoint into a pull-to-refresh
 * list, and opens a user's page when a row is tapped. initView wires the adapter and the refresh
 * and load-more listeners. loadData and onRetry show the loading state and fetch page 1.
 * fetchFriendList sends a signed request, and its callback passes each result to showFriends,
 * which replaces or appends rows. pageNum is shared by these steps: a refresh resets it and each
 * successful response advances it, so after a success it names the next page to request.
 */
package com.garlenor.love.project.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.FriendData;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.base.core.ui.BaseFragment;
import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CloseFriendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Rows are expected to be FriendData.FriendListData, since onItemClick casts them back to that
     * type.
     */
    public ItemListAdapter friendAdapter;
    /**
     * This is the page that load-more asks for. For example, a successful refresh sets it to 1 and
     * then 2, load-more requests page 2, and that success moves it to 3.
     */
    public int pageNum = 1;
    /**
     * Holds the rows from the latest successful refresh. It is cleared only when a refresh
     * succeeds, so a failed refresh keeps the old rows.
     */
    public List<MultiItemEntity> friendList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_close_friend;
    }

    /**
     * The Bundle is empty, so the fragment takes no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new CloseFriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        friendAdapter = new ItemListAdapter();

        // The view is inflated with no parent, and the adapter shows it whenever it has no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        friendAdapter.setEmptyView(emptyView);

        mRecyclerView.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(this);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh restarts from page 1 and replaces the rows.
                fetchFriendList(false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull-up load-more asks for pageNum and appends the result.
                fetchFriendList(true);
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        fetchFriendList(false);
    }

    @Override
    public void onRetry() {
        showLoading();
        fetchFriendList(false);
    }

    /**
     * isAdd picks the mode: false means refresh from page 1, true means append the next page.
     */
    public final void fetchFriendList(boolean isAdd) {
        Map<String, String> map = RequestParamsUtils.getCommonParams(getContext());
        // A refresh always sends page 1, and load-more sends the current pageNum.
        map.put("page", isAdd ? "" + pageNum : "1");
        // getSign receives the finished map, including page, so a parameter put after this line is
        // not passed to it.
        map.put("sig", RequestParamsUtils.getSign(map, "GetFriendList"));

        HttpRequest request = ApiClient.post("GetFriendList");
        request.params(map);
        HttpPostRequest postRequest = (HttpPostRequest) request;
        postRequest.tag(getRequestTag());
        postRequest.execute(new HttpCallback<FriendData>() {
                    @Override
                    public void onHttpSuccess(FriendData result) {
                        // A successful refresh first drops the old rows and resets paging. The
                        // increment below then leaves pageNum at 2.
                        if (!isAdd) {
                            friendList.clear();
                            mRefreshLayout.finishRefresh();
                            pageNum = 1;
                        }

                        pageNum++;
                        showFriends(result.getList(), isAdd);

                        showContent();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        // A failed refresh shows the error page only when nothing is loaded yet. A
                        // failed load-more keeps the content, toasts the server message and ends
                        // the loading.
                        if (!isAdd) {
                            if (friendList.size() == 0) {
                                showError();
                            }
                            mRefreshLayout.finishRefresh();
                        } else {
                            ToastUtils.showShort(errorMessage);
                            mRefreshLayout.finishLoadMore(false);
                            showContent();
                        }
                    }
                });
    }

    /**
     * 显示好友列表
     */
    public final void showFriends(List<FriendData.FriendListData> list, boolean isAdd) {
        // On refresh, an empty result shows the empty state and returns without touching the
        // adapter. Otherwise the new rows fill the just-cleared friendList, which is handed to the
        // adapter.
        if (!isAdd) {
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            }
            friendList.addAll(list);
            friendAdapter.setNewData(friendList);
        } else {
            // On load-more, an empty page tells the layout there is no more data, which ends
            // further load-more attempts. A non-empty page just closes the loading footer.
            if (ObjectUtils.isEmpty(list)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            // Appended rows go through the adapter, not directly into friendList.
            friendAdapter.addData(list);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // friendList is typed as MultiItemEntity, so each entry is cast back to FriendListData. A
        // null entry opens nothing.
        FriendData.FriendListData item = (FriendData.FriendListData) friendList.get(position);
        if (item != null) {
            // The numeric uid is turned into a string by concatenation before the user page opens.
            UserPageLauncher.openUserPage(getContext(), item.getUid() + "");
        }
    }
}
