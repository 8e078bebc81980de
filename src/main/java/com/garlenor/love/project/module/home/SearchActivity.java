/*
 * User search screen. A keyword entered with the Enter key or the tv_cancel button resets the
 * paging cursor lastIndex to 0 and calls searchUsers, whose result replaces the list. Pulling up
 * to load more calls loadMoreData with the same keyword and the cursor the server returned,
 * appending rows until next_index comes back 0. Each row can open a user page or a chat, or follow
 * or unfollow the user through toggleConcern. ConcernEvent posts update a row's follow flag. All
 * three requests are signed POSTs given bindUntilDestroy() as their lifecycle.
 */
package com.garlenor.love.project.module.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.SearchData;
import com.oblevel.app.ui.data.event.ConcernEvent;

import app.base.core.config.ActivityConfig;
import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;
import app.base.core.http.post.HttpPostRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RongIMUtils;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;
import org.greenrobot.eventbus.Subscribe;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(com.ycxfg.dasdfde.R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(com.ycxfg.dasdfde.R.id.edit_content)
    public EditText mEtContent;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(com.ycxfg.dasdfde.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Shows the rows. After each search, items is handed to it with setNewData.
     */
    public ItemListAdapter adapter;
    /**
     * Rows from the latest search. Item clicks look up the tapped row here by position.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Paging cursor sent as last_index. A value of 0 starts a fresh search, and a returned 0 means
     * there are no more pages.
     */
    public int lastIndex;
    /**
     * Keyword of the latest search. loadMoreData reuses it, so extra pages match the search even
     * if the text box has changed since.
     */
    public String searchKeyword;

    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.activity_search;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        config.setNeedTitleBar(false);
        config.setNeedStatusBar(true);
    }

    @Override
    public void initView() {
        if (ivBack != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        }
        mEtContent.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is handled, so one Enter press searches once rather than on both down
            // and up. Returning true also keeps the Enter out of the EditText.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Text that is empty after trimming shows a toast ("search text can't be empty")
                // and sends nothing.
                if (ObjectUtils.isEmpty(getSearchText())) {
                    ToastUtils.showShort("搜索内容不能为空");
                    return true;
                }
                // 获取InputMethodManager，并隐藏键盘
                InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Reset so that searchUsers asks for the first page.
                lastIndex = 0;
                searchUsers(mEtContent.getText().toString().trim());
                return true;
            }
            return false;
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        // The adapter shows this view when it has no rows, for example after a search with no
        // matches.
        View empty = LayoutInflater.from(this).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(empty);
        mRecyclerView.setAdapter(adapter);
        // Stays hidden until the first successful search makes it visible, so the empty view does
        // not show before any search.
        mRecyclerView.setVisibility(View.GONE);

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        mRefreshLayout.setEnableLoadMore(true);
        // Only load-more is used. Refresh is disabled and its listener below is empty, so a new
        // search is the only way to reload page one.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConcernEvent event) {
        // A null view field means the bindings were cleared by unbind, so there is no list left to
        // update.
        if (mRecyclerView == null) {
            return;
        }

        List<MultiItemEntity> list = adapter.getData();
        for (MultiItemEntity item : list) {
            if (item instanceof SearchData.SearchListBean) {
                SearchData.SearchListBean row = (SearchData.SearchListBean) item;
                // Only the first row with the event's uid is updated, then the method returns. The
                // adapter then redraws all rows to show the new follow state.
                if (row.getUid().equals(event.getUid())) {
                    // Maps true to 1 and false to 0, the same encoding that onItemChildClick
                    // reads.
                    row.setIs_fans(event.isConcern() ? 1 : 0);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    public final String getSearchText() {
        return mEtContent.getText().toString().trim();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Expects the row at this position to be a SearchListBean.
        SearchData.SearchListBean searchListBean = (SearchData.SearchListBean) items.get(position);
        UserPageLauncher.openUserSpace(this, searchListBean.getUid() + "");
    }


    public final void loadMoreData() {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Uses the cursor from the previous response, so this asks for the page after the rows
        // already shown.
        params.put("last_index", lastIndex + "");
        params.put("search_data", searchKeyword);
        // The signature is computed from the map as filled so far, so any new parameter must be
        // added before this line.
        params.put("sig", RequestParamsUtils.sign(params, "SearchUserData"));
        HttpRequest request = ApiClient.createRequest("SearchUserData");
        request.setParams(params);
        request.setLifecycle(bindUntilDestroy());
        ((HttpPostRequest) request).execute(new ProgressHttpCallback<SearchData>(this) {
                    @Override
                    public void onHttpSuccess(SearchData result) {
                        // An empty page ends load-more. Otherwise the rows are appended and the
                        // footer resets for the next pull.
                        if (ObjectUtils.isEmpty(result.getList())) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            adapter.addData(result.getList());
                        }
                        // Even when rows came back, a next_index of 0 means this was the last
                        // page, so load-more is ended here too.
                        lastIndex = result.getNext_index();
                        if (lastIndex == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        // On error the footer only stops. lastIndex is unchanged, so the next pull
                        // asks for the same page again.
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    public final void searchUsers(final String content) {
        // Saved before the request, so loadMoreData pages through this same keyword.
        searchKeyword = content;
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // Callers set lastIndex to 0 first, so this requests the first page.
        params.put("last_index", lastIndex + "");
        params.put("search_data", content);
        params.put("sig", RequestParamsUtils.sign(params, "SearchUserData"));
        HttpRequest request = ApiClient.createRequest("SearchUserData");
        request.setParams(params);
        request.setLifecycle(bindUntilDestroy());
        ((HttpPostRequest) request).execute(new ProgressHttpCallback<SearchData>(this) {
                    @Override
                    public void onHttpSuccess(SearchData result) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // A null list clears the rows, which brings up the empty view.
                        if (result.getList() != null) {
                            items.clear();
                            items.addAll(result.getList());
                        } else {
                            items.clear();
                        }
                        // Becomes the cursor for the first loadMoreData call.
                        lastIndex = result.getNext_index();
                        adapter.setNewData(items);
                        // With only one page, load-more is closed straight away; otherwise it is
                        // opened again after an earlier search that ended it.
                        if (lastIndex == 0) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        // Errors only show the server's message, and the previous results stay on
                        // screen.
                        ToastUtils.showShort(errorMessage);
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SearchData.SearchListBean searchListBean = (SearchData.SearchListBean) items.get(position);
        if (view.getId() == com.ycxfg.dasdfde.R.id.iv_chat) {
            RongIMUtils.routeToConversation(this, searchListBean.getUid() + "", "");
        } else if (view.getId() == com.ycxfg.dasdfde.R.id.tv_concern) {
            // Any is_fans value other than 1 counts as not following, so a tap on such a row
            // follows the user.
            if (searchListBean.getIs_fans() == 1) {
                toggleConcern(searchListBean.getUid(), false, (TextView) view, searchListBean);
            } else {
                toggleConcern(searchListBean.getUid(), true, (TextView) view, searchListBean);
            }
        }
    }


    /**
     * Calls FollowedUser or UnFollowedUser for aim_uid. Only when the ApiResult reports success
     * does it change the button text and the row's is_fans, so the next tap picks the opposite
     * call.
     */
    public final void toggleConcern(String aim_uid, final boolean isConcern, final TextView textView, final SearchData.SearchListBean listBean) {
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        params.put("toUid", aim_uid);
        // One endpoint name chooses both the signature and the request, so the two must always
        // change together.
        params.put("sig", RequestParamsUtils.sign(params, isConcern ? "FollowedUser" : "UnFollowedUser"));
        HttpRequest request = ApiClient.createRequest(isConcern ? "FollowedUser" : "UnFollowedUser");
        request.setParams(params);
        request.setLifecycle(bindUntilDestroy());
        ((HttpPostRequest) request).execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        // On success the label on the tapped view and the row's flag change
                        // together. The view is set directly and the adapter is not notified.
                        if (result.isResultSuccess()) {
                            if (isConcern) {
                                textView.setText("已喜欢");
                                listBean.setIs_fans(1);
                            } else {
                                textView.setText("喜欢");
                                listBean.setIs_fans(0);
                            }

                        } else {
                            // A failed result shows the server's message and leaves both the label
                            // and the flag as they were.
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                    }

                    @Override
                    public void onHttpSuccess(Object o) {
                    }
                });
    }

    @OnClick({R.id.tv_cancel, R.id.iv_back})
    public void onClickViewed(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_cancel) {
            // Same flow as the Enter key: a toast on empty text, otherwise hide the keyboard,
            // reset lastIndex and search.
            if (ObjectUtils.isEmpty(getSearchText())) {
                ToastUtils.showShort("搜索内容不能为空");
                return;
            }
            // 获取InputMethodManager，并隐藏键盘
            InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            lastIndex = 0;
            searchUsers(mEtContent.getText().toString().trim());
        }
    }
}
