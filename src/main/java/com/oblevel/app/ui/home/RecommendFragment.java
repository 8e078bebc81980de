/*
 * Shows a two-column staggered feed of recommended users, with pull-to-refresh, paging and a
 * greeting action on each card. initView wires the listeners and starts two requests: loadSysData
 * caches system configuration into local DAO tables and shared preferences, and loadRecommendList
 * pages through the server list. Each page goes to updateRecommendList, and nextIndex is the
 * paging cursor between calls. Tapping a card opens the profile. Tapping its conversation icon
 * either opens the chat or goes through sayHello, whose success marks the row through markGreeted.
 */
package com.oblevel.app.ui.home;

import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import app.net.callback.HttpCallback;
import app.data.session.DaoSessionManager;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.ui.dialog.RechargeDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.callback.DismissCallback;
import app.rongim.AppFlavor;
import app.rongim.RequestParamsUtils;
import app.rongim.RongIMUtils;
import core.helper.common.util.UserPageLauncher;
import app.base.core.ui.BaseFragment;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.MessagePriceData;
import com.oblevel.app.ui.data.RecommendListData;
import com.oblevel.app.ui.data.SysBannerData;
import com.oblevel.app.ui.data.SysData;
import com.oblevel.app.ui.mine.HeartBeatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in initView, so it is null until the view has been set up.
     */
    public ItemListAdapter adapter;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Rows that back the adapter. It is cleared on every successful non-paged load, and
     * markGreeted reads it by adapter position.
     */
    public List<MultiItemEntity> recommendList = new ArrayList<>();
    /**
     * Filled from system data. A pull-to-refresh fetches system data again only while this list is
     * still empty.
     */
    public List<SysBannerData> bannerList = new ArrayList<>();

    /**
     * Cursor returned by the last page response and sent as lastIndex on the next load-more; 0
     * marks that no further pages exist.
     */
    public int nextIndex = 0;

    /**
     * Becomes true as soon as the system-data request succeeds, even if the local writes after it
     * fail; reloadData then skips that request.
     */
    public boolean sysDataLoaded = false;

    /**
     * Stores the tab position in the arguments under the key "position".
     */
    public static Fragment newInstance(int position) {
        Fragment tabFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        // On refresh, system data is fetched again only if no banners were obtained; the first
        // page is always requested again.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新数据统一执行
                if (bannerList.size() == 0)
                    loadSysData();
                loadRecommendList(false);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecommendList(true);
            }
        });

        // GAP_HANDLING_NONE stops the staggered layout manager from moving items between the two
        // columns to close gaps. Without it, cards could jump while scrolling.
        mRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ItemListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Both requests run at the same time. Whichever state call lands last decides what is
        // visible: showError from a system-data failure, or showContent from a list success.
        showLoading();
        loadSysData();
        loadRecommendList(false);
    }

    /**
     * Replaces each cached system table with fresh server data, and stores scalar settings in
     * shared preferences.
     */
    public final void loadSysData() {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        // The signature is added after the other parameters, so it is computed over them together
        // with the method name.
        params.put("sig", RequestParamsUtils.sign(params, "GetSysData"));

        HttpRequest request = ApiClient.post("GetSysData");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<SysData>() {
                    @Override
                    public void onHttpSuccess(SysData result) {
                        try {
                            // Set before any write, so a failed write still counts as loaded.
                            sysDataLoaded = true;
                            // Every table is cleared before its insert, so rows dropped on the
                            // server do not remain locally.
                            DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().deleteAll();
                            DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().insertOrReplaceInTx(result.getSysGiftData());
                            // The single price table is emptied once here. It is refilled from the
                            // three lists further down.
                            DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().deleteAll();
                            List<MessagePriceData> msg = result.getSysPrivateMessagePrice().getMsg();
                            List<MessagePriceData> voice = result.getSysPrivateMessagePrice().getVioce();
                            List<MessagePriceData> video = result.getSysPrivateMessagePrice().getVideo();
                            // The three price lists share one table, so each row is tagged 1 for
                            // msg, 2 for voice and 3 for video to keep them apart.
                            for (int i = 0; i < msg.size(); i++) {
                                msg.get(i).setMsgType(1);
                            }
                            for (int i = 0; i < voice.size(); i++) {
                                voice.get(i).setMsgType(2);
                            }
                            for (int i = 0; i < video.size(); i++) {
                                video.get(i).setMsgType(3);
                            }
                            DaoSessionManager.getInstance().getDaoSession().getPrivateGiftCntDao().deleteAll();
                            DaoSessionManager.getInstance().getDaoSession().getPrivateGiftCntDao().insertOrReplaceInTx(result.getSysPrivateGiftCnt());
                            DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().insertOrReplaceInTx(msg);
                            DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().insertOrReplaceInTx(voice);
                            DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().insertOrReplaceInTx(video);
                            DaoSessionManager.getInstance().getDaoSession().getWealthLevelDataDao().deleteAll();
                            DaoSessionManager.getInstance().getDaoSession().getWealthLevelDataDao().insertOrReplaceInTx(result.getSysWealthLevelData());
                            DaoSessionManager.getInstance().getDaoSession().getCharmLevelDataDao().deleteAll();
                            DaoSessionManager.getInstance().getDaoSession().getCharmLevelDataDao().insertOrReplaceInTx(result.getSysCharmLevelData());
                            DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao().deleteAll();
                            DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao().insertOrReplaceInTx(result.getSysFavorsData());
                            // Appended rather than replaced. The refresh handler relies on this
                            // list being non-empty once system data has arrived.
                            bannerList.addAll(result.getSysBannerData());

                            SPStaticUtils.put("ImageFavors", result.getSysMessageImageFavors());
                            SPStaticUtils.put("AudioFavors", result.getSysMessageAudioFavors());
                            SPStaticUtils.put("VideoFavors", result.getSysMessageVideoFavors());

                            SPStaticUtils.put("sys_strange_reg", result.getSys_strange_reg());
                            SPStaticUtils.put("sys_strange_on_time", result.getSys_strange_on_time());
                            SPStaticUtils.put("sys_strange_uncheck", result.getSys_strange_uncheck());
                            SPStaticUtils.put("sys_channel_client_call", result.getSys_channel_client_call());
                            SPStaticUtils.put("sys_message_clear_hour", result.getSys_message_clear_hour());

                            // Called after the caches are written, so the launcher's cache is
                            // rebuilt from the new data.
                            UserPageLauncher.refreshCache();
                        } catch (Exception e) {
                            // Any exception, including a null list in the result, aborts the
                            // remaining writes. Only a full disk produces a toast; other failures
                            // are silent.
                            if (e instanceof SQLiteFullException) {
                                ToastUtils.showShort("您的磁盘已满,请清除部分磁盘数据，否则将影响使用");
                            }
                        }
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        showError();
                    }
                });
    }

    /**
     * Fetches one page: loadMore false starts from the beginning, true continues from nextIndex.
     */
    public final void loadRecommendList(boolean loadMore) {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        // For example, a refresh sends lastIndex 0. If the server then returns nextIndex 20, the
        // next load-more sends lastIndex 20.
        params.put("lastIndex", (loadMore ? nextIndex : 0) + "");
        params.put("sig", RequestParamsUtils.sign(params, "GetRecommendList"));

        HttpRequest request = ApiClient.post("GetRecommendList");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<RecommendListData>() {
                    @Override
                    public void onHttpSuccess(RecommendListData result) {
                        // A non-paged success drops the old rows before the new page is added. The
                        // null check covers a callback that arrives after the views were unbound.
                        if (!loadMore) {
                            recommendList.clear();
                            if (mRefreshLayout != null)
                                mRefreshLayout.finishRefresh();
                        }
                        // Updated before updateRecommendList, because that method reads nextIndex
                        // to decide whether paging ends.
                        nextIndex = result.getNextIndex();
                        updateRecommendList(result.getList(), loadMore);
                        showContent();
                    }

                    @Override
                    public void onHttpError(String errCode, String errMsg) {
                        // A failed refresh shows the error page only when there is nothing on
                        // screen; otherwise the existing rows stay visible.
                        if (!loadMore) {
                            if (recommendList.size() == 0)
                                showError();
                            mRefreshLayout.finishRefresh();
                        } else {
                            // A failed load-more keeps the current list, shows the server's
                            // message and ends the footer's loading so paging can go on.
                            ToastUtils.showShort(errMsg);
                            mRefreshLayout.finishLoadMore();
                            showContent();
                        }
                    }
                });
    }

    /**
     * Applies a received page. The first page replaces the adapter data, while later pages are
     * appended. The footer is then ended as either "more available" or "no more data".
     */
    public final void updateRecommendList(List<RecommendListData.RecommendListBean> list, boolean loadMore) {
        if (!loadMore) {
            // An empty first page shows the empty state and returns before the nextIndex check.
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            } else {
                recommendList.addAll(list);
                adapter.setNewData(recommendList);
            }
        } else {
            // An empty later page ends paging. addData still runs, which adds nothing in that
            // case.
            if (ObjectUtils.isEmpty(list)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }
        // For example, a first page that arrives with nextIndex 0 disables load-more at once.
        if (nextIndex == 0)
            mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * chatStatus 1 makes the next tap on this row open the conversation directly. After a refresh
     * the row is marked only if it still holds uid; the catch absorbs a position no longer in the
     * list.
     */
    private void markGreeted(int position, String uid) {
        try {
            if (recommendList.get(position) instanceof RecommendListData.RecommendListBean
                    && uid.equals(((RecommendListData.RecommendListBean) recommendList.get(position)).getUid())) {
                ((RecommendListData.RecommendListBean) recommendList.get(position)).setChatStatus(1);
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a greeting to uid. position identifies the card to mark when the server accepts it or
     * reports code 4074.
     */
    public final void sayHello(String uid, int position) {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        params.put("toUid", uid);

        params.put("sig", RequestParamsUtils.sign(params, "SayChatToUser"));

        HttpRequest request = ApiClient.post("SayChatToUser");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new HttpCallback<Object>() {
                    @Override
                    public void onHttpSuccess(ApiResult<Object> result) {
                        // On success the row is marked, and the conversation opens only when
                        // AppFlavor.flavor is 1.
                        if (result.isResultSuccess()) {
                            markGreeted(position, uid);
                            if (AppFlavor.flavor == 1) {
                                RongIMUtils.routeToConversation(getContext(), uid, "");
                            }
                        } else {
                            // Code 4013 opens the recharge dialog. Codes 4068 and 4069 show
                            // confirm dialogs whose callback starts HeartBeatActivity. Code 4074
                            // is handled like success. Any other code toasts the server message.
                            if (result.getCode() == 4013) {
                                new RechargeDialogFragment(true).show(RecommendFragment.this.getChildFragmentManager(), "");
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
                                markGreeted(position, uid);
                                if (AppFlavor.flavor == 1) {
                                    RongIMUtils.routeToConversation(getContext(), uid, "");
                                }
                            } else {
                                ToastUtils.showShort(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onHttpSuccess(Object result) {

                    }

                    // A network failure gives no feedback and leaves the row unmarked.
                    @Override
                    public void onHttpError(String errCode, String errMsg) {

                    }
                });
    }

    /**
     * Retry path: shows loading again, repeats the system-data request only if it has never
     * succeeded, and reloads the first page.
     */
    @Override
    public void reloadData() {
        showLoading();
        if (!sysDataLoaded)
            loadSysData();
        loadRecommendList(false);
    }

    /**
     * Rows that are not RecommendListBean are ignored, because the list is typed as
     * MultiItemEntity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().get(position) instanceof RecommendListData.RecommendListBean) {
            RecommendListData.RecommendListBean item = (RecommendListData.RecommendListBean) adapter.getData().get(position);
            UserPageLauncher.openProfile(getContext(), item.getUid());
        }
    }

    /**
     * Handles the conversation icon (open the chat or greet) and the more icon (open the profile)
     * on a card.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().get(position) instanceof RecommendListData.RecommendListBean) {
            RecommendListData.RecommendListBean item = (RecommendListData.RecommendListBean) adapter.getData().get(position);
            if (view.getId() == R.id.iv_conversation) {
                // A row already marked with chatStatus 1 skips the greeting and opens the
                // conversation with the user's name.
                if (item.getChatStatus() == 1) {
                    RongIMUtils.routeToConversation(getContext(), item.getUid(), item.getName());
                } else {
                    // Only when AppFlavor.flavor is 2, the user must pass real-name auth and have
                    // an accepted level before greeting.
                    if (AppFlavor.flavor == 2) {
                        if (!UserPrefs.getInstance().isRealNameAuthed()) {
                            CommonDialogs.showRealNameDialog(getContext());
                            return;
                        } else {
                            // Level 0 shows the verification dialog and level 2 shows a
                            // pending-review toast; both stop here. Any other level falls through
                            // to sayHello.
                            if (UserPrefs.getInstance().getUserLevel() == 0) {
                                CommonDialogs.showHumanVerifyDialog(getContext());
                                return;
                            } else if (UserPrefs.getInstance().getUserLevel() == 2) {
                                ToastUtils.showShort("真人认证审核中，通过后可搭讪");
                                return;
                            }
                        }
                    }
                    sayHello(item.getUid(), position);
                }
            } else if (view.getId() == R.id.iv_more) {
                UserPageLauncher.openProfile(getContext(), item.getUid());
            }
        }
    }

}
