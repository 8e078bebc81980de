/*
 * Shows a paged list of moment notifications. initView wires up the list, the empty view and
 * pull-to-refresh. loadNotices then fetches a page from GetMonentsPushNoticeList and hands it to
 * handleNoticeList, which fills or extends the adapter. The page counter and the items list are
 * shared between these steps: a refresh resets page to 1 and clears items, while load-more raises
 * page and appends. Tapping a notice's avatar opens that user's page, and the empty view's button
 * leads to openPublish, which may block publishing behind account checks.
 */
package com.oblevel.app.ui.dynamic;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.DynamicNoticeData;
import com.garlenor.love.project.module.ItemListAdapter;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.rongim.AppFlavor;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 动态通知
 */
public class DynamicNoticeActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.refresh_layout) public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview) public RecyclerView mRecyclerView;

    public ItemListAdapter adapter;
    /**
     * Last page requested. A refresh sets it to 1, and each load-more raises it by one before
     * sending.
     */
    public int page = 1;
    /**
     * Rows in list order. onItemChildClick looks positions up here, so this list must match what
     * the adapter shows.
     */
    public List<MultiItemEntity> items = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_dynamic_notice;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only notice rows react, and other item types are ignored. The avatar's user id comes
        // from getF_uid.
        if (items.get(position) instanceof DynamicNoticeData.NotificationListBean) {
            DynamicNoticeData.NotificationListBean item = (DynamicNoticeData.NotificationListBean) items.get(position);
            if (view.getId() == R.id.iv_head) { // 点击头像查看个人信息
                UserPageLauncher.launch(DynamicNoticeActivity.this,item.getF_uid());
            }
        }
    }

    @Override
    public void initView() {
        setCenterTitle("动态通知");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        // The adapter shows this view when it has no rows. Its publish button goes through
        // openPublish rather than opening PublishActivity directly, so the account checks apply.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_notice_empty, null);
        emptyView.findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublish();
            }
        });
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNotices(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNotices(true);
            }
        });
        // The adapter and listeners are set up before the first request, so the response callback
        // finds a non-null adapter.
        showLoading();
        loadNotices(false);
    }

    public final void loadNotices(final boolean isLoadMore) {
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        // Example: with page at 3, load-more sends 4, while a refresh sends 1 whatever page was.
        params.put("page", (isLoadMore ? ++page : (page = 1)) + ""); // 从1页开始
        params.put("sig", RequestParamsUtils.signature(params, "GetMonentsPushNoticeList"));
        ApiClient.post("GetMonentsPushNoticeList")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(new HttpCallback<DynamicNoticeData>() {
                @Override
                public void onHttpSuccess(DynamicNoticeData result) {
                    if (!isLoadMore) {
                        // On refresh the old rows are dropped before the new page is appended, so
                        // the list is replaced rather than doubled.
                        items.clear();
                        mRefreshLayout.finishRefresh();
                    }
                    // Load-more completion is signalled inside handleNoticeList, because whether
                    // more data remains depends on the returned list.
                    handleNoticeList(result.getList(), isLoadMore);
                    showContent();
                }

                @Override
                public void onHttpError(String code, String msg) {
                    if (!isLoadMore) {
                        // A failed refresh shows the retry screen only when nothing is listed;
                        // otherwise the old rows stay visible.
                        if (items.size() == 0) {
                            showRetry();
                        }
                        mRefreshLayout.finishRefresh();
                    } else {
                        // The failed page is asked for again by the next load-more.
                        page--;
                        ToastUtils.showShort(msg);
                        mRefreshLayout.finishLoadMore();
                        showContent();
                    }
                }
            });
    }

    /**
     * Only when AppFlavor.flavor is 2, publishing needs real-name auth and a user level other than
     * 0 or 2. The checks run in order, and the first one that fails shows its prompt and stops.
     */
    public final void openPublish() {
        if (AppFlavor.flavor == 2) {
            if (!UserPrefs.getInstance().isRealNameAuthed()) {
                CommonDialogs.showRealNameDialog(this);
                return;
            }
            // Level 0 opens the verification dialog, while level 2 only shows a toast saying
            // review is pending.
            if (UserPrefs.getInstance().getUserLevel() == 0) {
                CommonDialogs.showHumanVerifyDialog(this);
                return;
            }
            if (UserPrefs.getInstance().getUserLevel() == 2) {
                ToastUtils.showShort("真人认证审核中，通过后可发布");
                return;
            }
        }

        ActivityUtils.startActivity(PublishActivity.class);
    }

    @Override
    public void onRetry() {
        // Retry always restarts from page 1 behind the loading view.
        showLoading();
        loadNotices(false);
    }

    public final void handleNoticeList(List<DynamicNoticeData.NotificationListBean> list, boolean isLoadMore) {
        if (!isLoadMore) {
            // An empty first page shows the empty view and returns without changing the adapter.
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            }
            items.addAll(list);
            adapter.setNewData(items);
        } else {
            if (ObjectUtils.isEmpty(list)) {
                // An empty load-more page marks the end, so the footer stops asking for more.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }

        if (page == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
