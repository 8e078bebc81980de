/*
 * Shows one paged list of moments for the tab index passed in the fragment arguments; the index
 * picks one of three list endpoints. loadMoments sends last_index 0 on refresh and the nextIndex
 * from the previous response on load-more. A refresh clears items and resets the adapter,
 * load-more appends, and a nextIndex of 0 ends paging. Row taps open the poster's profile, while
 * child taps open the profile, chat or greet through sayHello, or like and unlike through
 * toggleLike. Those request callbacks update the tapped DynamicListBean in place and refresh its
 * row by position.
 */
package com.oblevel.app.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.mine.HeartBeatActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.RechargeDialogFragment;
import app.base.core.http.ApiClient;
import app.base.core.ui.BaseFragment;
import app.callback.DismissCallback;
import app.rongim.AppFlavor;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import core.helper.common.util.UserPageLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态列表
 */
public class DynamicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String KEY_POSITION = "position";
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    public ItemListAdapter adapter;
    /**
     * Defaults to 1 when there are no arguments or the key is absent.
     */
    public int tabPosition = 1;
    /**
     * Rows for a refresh are collected here and passed to setNewData; the click handlers look up
     * the tapped row in this list by position.
     */
    public List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Paging cursor from the last successful response; a value of 0 is treated as the end of the
     * list.
     */
    public int nextIndex;
    /**
     * Stays empty if the tab index is not 0, 1 or 2.
     */
    public String listApiName = "";

    /**
     * The index goes into the arguments rather than a field, so the framework restores it when it
     * recreates the fragment.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabPosition = bundle.getInt(KEY_POSITION, 1);
        }

        // 0 maps to GetUserFollowMoments, 1 to GetHotsMoments and 2 to GetNewestMoments, matching
        // DiscoveryFragment's tab order.
        switch (tabPosition) {
            case 0:
                listApiName = "GetUserFollowMoments";
                break;
            case 1:
                listApiName = "GetHotsMoments";
                break;
            case 2:
                listApiName = "GetNewestMoments";
                break;
            default:
                break;
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        // Inflated without a parent; the adapter shows it when it has no rows.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh restarts from the first page, while load-more continues from nextIndex.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMoments(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoments(true);
            }
        });
        showLoading();
        loadMoments(false);
    }

    @Override
    public void reload() {
        // Restarts from the first page with the loading state, the same as the first load.
        showLoading();
        loadMoments(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (items.get(position) instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(position);
            UserPageLauncher.openProfile(getContext(), item.getUid());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (items.get(position) instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(position);
            if (view.getId() == R.id.iv_head) {
                UserPageLauncher.openProfile(getContext(), item.getUid());
            } else if (view.getId() == R.id.iv_conversation) {
                // A chat status of 1 opens the conversation directly; any other value sends a
                // greeting first through sayHello.
                if (item.getChatStatus() == 1) {
                    RongIMUtils.routeToConversation(getContext(), item.getUid(), item.getName());
                } else {
                    // Same gate as publishing in DiscoveryFragment: only flavor 2 requires
                    // real-name auth and a user level other than 0 or 2.
                    if (AppFlavor.flavor == 2) {
                        if (!UserPrefs.getInstance().isRealNameAuthed()) {
                            CommonDialogs.showRealNameDialog(getContext());
                            return;
                        }
                        if (UserPrefs.getInstance().getUserLevel() == 0) {
                            CommonDialogs.showHumanVerifyDialog(getContext());
                            return;
                        }
                        if (UserPrefs.getInstance().getUserLevel() == 2) {
                            ToastUtils.showShort("真人认证审核中，通过后可搭讪");
                            return;
                        }
                    }
                    sayHello(item.getUid(), position, item);
                }
            } else if (view.getId() == R.id.iv_dianzan || view.getId() == R.id.tv_dianzan) {
                // 否则处理点赞动作
                boolean isLike = item.getIsLike() == 0;
                // 执行点赞或取消点赞操作
                toggleLike(isLike, item.getM_id(), item, position);
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    public final void toggleLike(boolean isLike, String m_id, DynamicData.DynamicListBean item, int position) {
        // isLike is true when the item is not yet liked, so one flag picks both the endpoint and
        // the signing name. The item changes only after the server succeeds: for example, isLike 0
        // with 5 likes calls LikeMoments and ends with isLike 1 and 6 likes. Errors only show a
        // toast.
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        params.put("moments_id", m_id);
        params.put("sig", RequestParamsUtils.sign(params, isLike ? "LikeMoments" : "UnLikeMoments"));
        ApiClient.create(isLike ? "LikeMoments" : "UnLikeMoments")
                .setParams(params)
                .setLifecycle(getLifecycleTag())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(Object data) {
                        item.setIsLike(isLike ? 1 : 0);
                        item.setLikes(isLike ? item.getLikes() + 1 : item.getLikes() - 1);
                        // Pushes the changed item back into the adapter at the tapped position to
                        // redraw that row.
                        adapter.setData(position, item);
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
    }

    /**
     * Fetches one page from listApiName; loadMore false restarts the list and true appends the
     * next page.
     */
    public final void loadMoments(boolean loadMore) {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        // For example, after a response with nextIndex 20, load-more sends last_index 20; a
        // refresh always sends 0.
        params.put("last_index", (loadMore ? nextIndex : 0) + "");
        params.put("sig", RequestParamsUtils.sign(params, listApiName));
        ApiClient.create(listApiName)
                .setParams(params)
                .setLifecycle(getLifecycleTag())
                .execute(new HttpCallback<DynamicData>() {
                    @Override
                    public void onHttpSuccess(DynamicData data) {
                        // The bound views may already be cleared when the response arrives, so the
                        // list is updated only while mRefreshLayout is set.
                        if (null != mRefreshLayout) {
                            if (!loadMore) {
                                // Clearing before handleMomentsList makes a refresh replace the
                                // rows instead of adding to them.
                                items.clear();
                                mRefreshLayout.finishRefresh();
                            }

                            nextIndex = data.getNextIndex();
                            handleMomentsList(data.getList(), loadMore);
                        }
                        // Runs whether or not the list was updated, so on success the loading
                        // state always ends.
                        finishLoading();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {
                        // A failed refresh shows the error state only when no rows are displayed,
                        // and keeps the older rows otherwise. A failed load-more shows the message
                        // as a toast.
                        if (!loadMore) {
                            if (items.size() == 0) {
                                showError();
                            }
                            mRefreshLayout.finishRefresh();
                        } else {
                            ToastUtils.showShort(errorMsg);
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Applies one page to the list and the refresh layout; the caller must set nextIndex first,
     * because the final check reads it.
     */
    public final void handleMomentsList(List<DynamicData.DynamicListBean> list, boolean loadMore) {
        if (!loadMore) {
            // An empty first page shows the empty state and returns, so the nextIndex check below
            // is skipped.
            if (ObjectUtils.isEmpty(list)) {
                showEmptyState();
                return;
            } else {
                items.addAll(list);
                adapter.setNewData(items);
            }
        } else {
            // An empty page ends loading with no more data; addData still runs, with an empty list
            // in that case.
            if (ObjectUtils.isEmpty(list)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }

        // A nextIndex of 0 disables further loading even after a non-empty page: a refresh
        // returning 10 rows with nextIndex 0 shows them with load-more switched off.
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }


    /**
     * Sends a greeting to uid. On success the row is marked as chatting and the conversation
     * opens; otherwise the result code picks the prompt.
     */
    public final void sayHello(String uid, int position, DynamicData.DynamicListBean item) {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        params.put("toUid", uid);
        params.put("sig", RequestParamsUtils.sign(params, "SayChatToUser"));
        ApiClient.create("SayChatToUser")
                .setParams(params)
                .setLifecycle(getLifecycleTag())
                .execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        // This overload receives the whole result, so it can branch on the result
                        // code and message.
                        if (result.isResultSuccess()) {
                            item.setChatStatus(1);
                            adapter.notifyItemChanged(position);
                            RongIMUtils.routeToConversation(getContext(), uid, "");
                        } else {
                            // 4013 opens the recharge dialog, and 4068 and 4069 show a prompt
                            // whose callback opens HeartBeatActivity. 4074 runs the same steps as
                            // success, with the message toast as a fallback if they throw. Any
                            // other code shows the message.
                            if (result.getCode() == 4013) {
                                new RechargeDialogFragment(true).show(getChildFragmentManager(), "");
                            } else if (result.getCode() == 4068) {
                                CommonDialogs.showConfirmDialog(getContext(), "温馨提示", "文字招呼尚未设置", "取消", "去设置", new DismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        ActivityUtils.startActivity(HeartBeatActivity.class);
                                    }
                                });
                            } else if (result.getCode() == 4069) {
                                CommonDialogs.showConfirmDialog(getContext(), "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        ActivityUtils.startActivity(HeartBeatActivity.class);
                                    }
                                });
                            } else if (result.getCode() == 4074) {
                                try {
                                    item.setChatStatus(1);
                                    adapter.notifyItemChanged(position);
                                    RongIMUtils.routeToConversation(getContext(), uid, "");
                                } catch (Exception e) {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }

                    }

                    // Left empty; all handling is in the overload above.
                    @Override
                    public void onHttpSuccess(Object data) {

                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });


    }
}
