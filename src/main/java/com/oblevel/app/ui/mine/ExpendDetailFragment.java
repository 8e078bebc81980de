/*
 * Lists the user's spending records page by page from GetIncomeOrPayList with type 2. A refresh
 * resets nextIndex to 0 and replaces items, while a load-more sends the last next_index from the
 * server and appends; a next_index of 0 ends paging. The request callbacks choose between the
 * loading, content, empty and retry views and finish the refresh layout's animations. Tapping a
 * record opens the page of its to_uid user when that id is usable.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.ExpendRecordData;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;
import app.net.callback.HttpCallback;

import io.rong.callkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 */
public class ExpendDetailFragment extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(com.ycxfg.dasdfde.R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * The adapter is set from items on refresh and extended by addData on load-more; onItemClick
     * reads rows back from items, not from the adapter.
     */
    public ItemListAdapter adapter;
    /**
     * Paging cursor sent as next_index: 0 asks for the first page, and 0 coming back from the
     * server means there is no further page.
     */
    public int nextIndex = 0;
    /**
     * Set false by the first answer, rows or failure. While it is true, a failure shows the retry
     * view; after that, failures only toast.
     */
    public boolean initialLoad = true;
    public List<MultiItemEntity> items = new ArrayList<>();

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only record rows open a page, and other item types are ignored. A to_uid that is empty
        // or "0" returns early, so a record with to_uid "0" does nothing on tap.
        if (items.get(position) instanceof ExpendRecordData.ExpendRecordBean) {
            ExpendRecordData.ExpendRecordBean expendRecordBean = (ExpendRecordData.ExpendRecordBean) items.get(position);
            if (ObjectUtils.isEmpty(expendRecordBean.getTo_uid()) || expendRecordBean.getTo_uid().equals("0"))
                return;
            UserPageLauncher.jumpToUser(this, expendRecordBean.getTo_uid());

        }

    }

    @Override
    public void initView() {

        setCenterTitle("支出记录");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Both listeners call fetchList: refresh sets nextIndex to 0 first, while load-more reuses
        // the cursor from the last successful page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                nextIndex = 0;
                fetchList(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                fetchList(true);
            }
        });
        adapter.setOnItemClickListener(this);
        // The first load goes through the loading view, and a failure here leads to the retry view
        // through initialLoad.
        showLoading();
        fetchList(false);
    }


    @Override
    public void onRetry() {
        showLoading();
        fetchList(false);
    }

    public final void fetchList(boolean isLoadMore) {
        // Common params come from the top activity, and sig is built after type and next_index are
        // in the map.
        Map<String, String> map = RequestParamsUtils.buildParams(ActivityUtils.getTopActivity());
        map.put("type", "2");
        map.put("next_index", nextIndex + "");
        map.put("sig", RequestParamsUtils.buildSig(map, "GetIncomeOrPayList"));
        HttpPostRequest httpRequest = ApiClient.post("GetIncomeOrPayList");
        httpRequest.params(map);
        httpRequest.bindLifecycle(bindUntilDestroy());
        httpRequest.execute(new HttpCallback<ExpendRecordData>() {
            @Override
            public void onHttpSuccess(ExpendRecordData data) {

                // Only a refresh drops the old rows, so a refreshed first page never mixes with
                // earlier pages.
                if (!isLoadMore) {
                    items.clear();
                    mRefreshLayout.finishRefresh();
                }
                // For example, a first page that returns next_index 20 makes the next load-more
                // send 20.
                nextIndex = data.getNext_index();
                initialLoad = false;
                // Content first, so that the empty view showList gives an empty first page stays.
                showContent();
                showList(data.getList(), isLoadMore);
            }

            @Override
            public void onHttpError(String resultCode, String message) {
                // Finishes whichever animation this request started, so the layout doesn't stay in
                // its refreshing or loading state.
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                if (initialLoad) {
                    showRetry();
                    initialLoad = false;
                } else {
                    ToastUtils.showShort(message);
                    showContent();
                }
            }

            @Override
            public void onHttpSuccessEmpty() {
                // No data reads as an empty page: a load-more ends paging, a refresh shows the
                // empty view.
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

    public final void showList(List<ExpendRecordData.ExpendRecordBean> list, boolean isLoadMore) {
        // On refresh, an empty list shows the empty view and returns early, which skips the
        // nextIndex check below.
        if (!isLoadMore) {
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            }
            items.addAll(list);
            adapter.setNewData(items);
        } else {
            // On load-more, an empty page stops paging and otherwise the load animation ends; the
            // rows are appended in both cases.
            if (ObjectUtils.isEmpty(list))
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            else
                mRefreshLayout.finishLoadMore();
            adapter.addData(list);
        }
        // a next index of 0 means there are no further pages
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.view_list;
    }
}
