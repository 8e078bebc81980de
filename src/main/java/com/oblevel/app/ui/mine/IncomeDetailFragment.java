/*
 * Shows a paged list of income records with pull-to-refresh and load-more. Paging follows the
 * server's next_index: a refresh resets mNextIndex to "0", each successful reply stores the
 * returned value, and "0" after a page marks the end. requestIncomeList sends the request and
 * passes replies to showIncomeList, the empty view or the error view, with mIsFirstPage deciding
 * between the error page and a toast. Tapping a record whose to_uid is set and not "0" opens a
 * private chat with that user.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.IncomeRecordData;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.callkit.R;

import app.rongim.ChatHelper;
import app.rongim.RequestParamsUtils;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseFragment;
import app.net.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IncomeDetailFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    public static IncomeDetailFragment newInstance() {
        IncomeDetailFragment instance = new IncomeDetailFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    @BindView(com.ycxfg.dasdfde.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public ItemListAdapter mAdapter;
    public List<MultiItemEntity> mItems = new ArrayList<>();
    /**
     * Turns false after the first answer, rows or error, so later errors show a toast instead of
     * the error page.
     */
    public boolean mIsFirstPage = true;
    /**
     * Paging cursor sent as next_index; a refresh resets it to "0" and each successful reply
     * replaces it.
     */
    public String mNextIndex = "0";

    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.view_list;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ItemListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mNextIndex = "0";
                // Because mNextIndex is reset first, a refresh always asks for the start of the
                // list.
                requestIncomeList(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps mNextIndex, so it asks for the page after the last one received.
                requestIncomeList(true);
            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRetry() {
        // Both retry paths show the loading state and request with isLoadMore false, so a success
        // clears the list and fills it again.
        showLoading();
        requestIncomeList(false);
    }

    @Override
    public void onReload() {
        showLoading();
        requestIncomeList(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only income records open a chat, and a to_uid that is empty or "0" is ignored.
        if (mItems.get(position) instanceof IncomeRecordData.IncomeRecordBean) {
            IncomeRecordData.IncomeRecordBean data = (IncomeRecordData.IncomeRecordBean) mItems.get(position);
            if (ObjectUtils.isNotEmpty(data.getTo_uid()) && !data.getTo_uid().equals("0")) {
                ChatHelper.startPrivateChat(getContext(), data.getTo_uid());
            }
        }


    }

    public final void requestIncomeList(boolean isLoadMore) {
        // The top activity supplies the context for the common request params.
        Map<String, String> params = RequestParamsUtils.createParams(ActivityUtils.getTopActivity());
        //type: 1 收益表
        params.put("type", "1");
        params.put("next_index", mNextIndex);
        // Signed after type and next_index are put, so both are part of the signed map.
        params.put("sig", RequestParamsUtils.sign(params, "GetIncomeOrPayList"));
        HttpPostRequest postRequest = ApiClient.createRequest("GetIncomeOrPayList");
        postRequest.setParams(params);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<IncomeRecordData>() {
                    @Override
                    public void onHttpSuccess(IncomeRecordData data) {
                        // A refresh reply replaces the list, so the old rows are cleared before
                        // the new page is added.
                        if (!isLoadMore) {
                            mItems.clear();
                            mRefreshLayout.finishRefresh();
                        }
                        // Stored before showIncomeList runs, because that method reads it to
                        // decide whether paging has ended.
                        mNextIndex = data.getNext_index();
                        mIsFirstPage = false;
                        // Content first, so that the empty view of an empty first page stays.
                        showContent();
                        showIncomeList(data.getList(), isLoadMore);
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        if (isLoadMore) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishRefresh();
                        }
                        // Only the first failure shows the error page; after that the list stays
                        // on screen and the error comes as a toast.
                        if (mIsFirstPage) {
                            showError();
                            mIsFirstPage = false;
                        } else {
                            ToastUtils.showShort(errMsg);
                            showContent();
                        }
                    }

                    @Override
                    public void onHttpSuccessEmpty() {
                        // An empty reply reads as an empty page: a load-more ends paging, a
                        // refresh shows the empty view.
                        if (isLoadMore) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mRefreshLayout.finishRefresh();
                            showEmpty();
                        }
                    }


                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * On a refresh, an empty page shows the empty view and returns before the end check; otherwise
     * the rows are added and paging stops once mNextIndex is "0". For example, a refresh returning
     * 20 rows with next_index "0" shows them and turns off load-more.
     */
    public final void showIncomeList(List<IncomeRecordData.IncomeRecordBean> data, boolean isLoadMore) {
        if (!isLoadMore) {
            if (ObjectUtils.isEmpty(data)) {
                showEmpty();
                return;
            }
            mItems.addAll(data);
            mAdapter.setNewData(mItems);
        } else {
            if (ObjectUtils.isEmpty(data)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            mAdapter.addData(data);
        }
        // Runs after both refresh and load-more; a load-more that brings rows with next_index "0"
        // first finishes normally, then switches to no-more-data.
        if (mNextIndex.equals("0")) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
