/*
 * Fragment that shows a paged list of withdrawal records fetched from "GetWithdrawLogList". The
 * first load, retry and pull-to-refresh all request from index 0. Load-more sends the cursor that
 * the previous response stored in nextIndex. On refresh, rows are accumulated in withdrawRecords
 * and handed to the adapter, while load-more appends pages to the adapter directly. A returned
 * cursor of 0 puts the refresh layout into its no-more-data state.
 */
package com.oblevel.app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.WithdrawRecordData;

import app.base.core.ui.BaseFragment;
import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.net.callback.HttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends BaseFragment {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ItemListAdapter adapter;
    /**
     * This list backs the adapter after a refresh. It is cleared only when a refresh succeeds, so
     * a failed refresh keeps the old rows visible.
     */
    private List<MultiItemEntity> withdrawRecords = new ArrayList<>();

    /**
     * Holds the cursor from the last successful response. A value of 0 is treated as the end of
     * the list.
     */
    private int nextIndex;

    public static WithdrawRecordActivity newInstance() {
        WithdrawRecordActivity fragment = new WithdrawRecordActivity();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        // The empty view is shown by the adapter whenever it holds no rows, for example after an
        // empty first page.
        View emptyView = LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestWithdrawRecords(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestWithdrawRecords(true);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void onLoadData() {
        resetPaging();
        requestWithdrawRecords(false);
    }

    @Override
    public void onRetry() {
        resetPaging();
        requestWithdrawRecords(false);
    }

    private void requestWithdrawRecords(boolean isLoadMore) {
        Map<String, String> map = RequestParamsUtils.buildParams(ActivityUtils.getTopActivity());
        // A refresh always sends "0". Load-more sends the stored cursor: if the last response
        // returned next_index 20, the request carries "20".
        map.put("next_index", (isLoadMore ? nextIndex : 0) + "");
        map.put("sig", RequestParamsUtils.sign(map, "GetWithdrawLogList"));
        HttpPostRequest postRequest = ApiClient.post("GetWithdrawLogList");
        postRequest.setParams(map);
        postRequest.bindLifecycle(bindUntilDestroy());
        postRequest.execute(new HttpCallback<WithdrawRecordData>() {
            @Override
            public void onHttpSuccess(WithdrawRecordData data) {
                if (!isLoadMore) {
                    withdrawRecords.clear();
                    mRefreshLayout.finishRefresh();
                }
                // The cursor is stored before showRecords runs because showRecords reads it at its
                // end to decide whether more pages exist.
                nextIndex = data.getNext_index();
                showRecords(data.getList(), isLoadMore);
                hideLoading();
            }

            @Override
            public void onHttpError(String code, String msg) {
                // Refresh and load-more failures are ended on different parts of the refresh
                // layout, so each branch finishes only the operation that was in progress.
                if (!isLoadMore) {
                    // On a refresh error, the error state replaces the list only when nothing is
                    // shown. A load-more error shows a toast and ends the load-more.
                    if (withdrawRecords.size() == 0) {
                        showErrorState();
                    }
                    mRefreshLayout.finishRefresh();
                } else {
                    ToastUtils.showShort(msg);
                    mRefreshLayout.finishLoadMore();
                    hideLoading();
                }
            }
        });
    }

    /**
     * Refresh and load-more are ended differently. A refresh replaces the adapter's data with
     * withdrawRecords, while load-more appends the page and closes the load-more, marking it
     * finished with no more data when the page is empty.
     */
    private void showRecords(List<WithdrawRecordData.WithdrawsBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            // An empty first page hands the cleared list to the adapter, shows the no-more state
            // and returns early, so it skips the cursor check below.
            if (ObjectUtils.isEmpty(list)) {
                adapter.setNewData(withdrawRecords);
                showNoMore();
                return;
            }
            // The list was cleared in onHttpSuccess before this call, so after addAll it holds
            // exactly the first page.
            withdrawRecords.addAll(list);
            adapter.setNewData(withdrawRecords);
        } else {
            if (ObjectUtils.isEmpty(list)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }

        // For example, a refresh that returns 10 rows with next_index 0 shows those rows and
        // disables further load-more in the same pass.
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

}
