/*
 * Shows one user's moments in a pull-to-refresh list on their profile page, fetched page by page
 * with a cursor the server returns. initView must run first, because it reads userId and creates
 * the adapter. setHomePageData then stores the profile and starts the first load. loadMoments
 * fetches a page, and bindDynamics stamps each moment with the profile owner's details, fills or
 * appends the adapter and tells the hosting PersonCenterActivity how many rows to size for. Row
 * child clicks open a profile, toggle a like, or open a popup to delete your own moment or to
 * report or blacklist the owner.
 */
package com.oblevel.app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.mine.ReportActivity;

import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.base.core.http.ApiClient;
import lib.base.core.http.request.HttpRequest;
import app.base.core.ui.BaseFragment;
import app.rongim.RequestParamsUtils;
import app.rongim.ChatHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonDynamicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Backing list for the first page; onItemChildClick looks up clicked rows in it by adapter
     * position, and a refresh clears and refills it.
     */
    public List<MultiItemEntity> dynamics = new ArrayList<>();
    /**
     * Server cursor sent as last_index on load-more; bindDynamics treats 0 as the end of the list.
     */
    public int nextIndex;
    public ItemListAdapter adapter;
    public HomePageData homePage;
    public String userId;

    /**
     * userId travels in the arguments under "USER_ID" so initView can read it back after the
     * fragment is recreated.
     */
    public static PersonDynamicFragment newInstance(String userId) {
        PersonDynamicFragment fragment = new PersonDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * is_black 0 means the owner is not blacklisted, so the call adds them; any other value
     * removes them. isBlack is read once, before the request, so the callback flips the flag it
     * started from.
     */
    public final void toggleBlacklist() {
        int isBlack = homePage.getIs_black();
        Map<String, String> params = RequestParamsUtils.createParams(getContext());
        params.put("dst_uid", userId);
        // The signature covers the params put so far and the action name, which must match the
        // endpoint created on the next line.
        params.put("sig", RequestParamsUtils.sign(params, isBlack == 0 ? "AddBlackList" : "RemoveBlackList"));
        HttpRequest request = ApiClient.createRequest(isBlack == 0 ? "AddBlackList" : "RemoveBlackList");
        request.params(params);
        request.tag(getRequestTag());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                // Flipping the local flag lets showMoreMenu label the button with the opposite
                // action next time without a reload.
                if (isBlack == 0) {
                    homePage.setIs_black(1);
                    ToastUtils.showShort("\u62c9\u9ed1\u6210\u529f");
                } else {
                    homePage.setIs_black(0);
                    ToastUtils.showShort("\u79fb\u51fa\u9ed1\u540d\u5355\u6210\u529f");
                }
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The row at position is removed only after the server confirms the delete.
     */
    public final void deleteMoment(String momentId, int position) {
        Map<String, String> params = RequestParamsUtils.createParams(getContext());
        params.put("moments_id", momentId);
        params.put("sig", RequestParamsUtils.sign(params, "RemoveMoments"));
        HttpRequest request = ApiClient.createRequest("RemoveMoments");
        request.params(params);
        request.tag(getRequestTag());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                ToastUtils.showShort("\u5220\u9664\u6210\u529f!");
                adapter.remove(position);
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * likeOrUnlike true likes and false unlikes. On success the count moves by one, e.g. 5 likes
     * become 6 on like or 4 on unlike, and that single row is redrawn.
     */
    public final void likeMoment(boolean likeOrUnlike, String momentId, DynamicData.DynamicListBean item, int position) {
        Map<String, String> params = RequestParamsUtils.createParams(getContext());
        params.put("moments_id", momentId);
        params.put("sig", RequestParamsUtils.sign(params, likeOrUnlike ? "LikeMoments" : "UnLikeMoments"));
        HttpRequest request = ApiClient.createRequest(likeOrUnlike ? "LikeMoments" : "UnLikeMoments");
        request.params(params);
        request.tag(getRequestTag());
        request.execute(new HttpCallback<Object>() {
            @Override
            public void onHttpSuccess(Object data) {
                item.setIsLike(likeOrUnlike ? 1 : 0);
                item.setLikes(likeOrUnlike ? item.getLikes() + 1 : item.getLikes() - 1);
                adapter.setData(position, item);
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * loadMore false requests the first page with last_index "0"; true continues from nextIndex.
     * For example, if the first page returned nextIndex 20, the next load-more sends "20".
     */
    public final void loadMoments(boolean loadMore) {
        Map<String, String> params = RequestParamsUtils.createParams(getContext());
        params.put("to_uid", userId);
        params.put("last_index", "" + (loadMore ? nextIndex : 0));
        params.put("sig", RequestParamsUtils.sign(params, "GetHomeMoments"));
        HttpRequest request = ApiClient.createRequest("GetHomeMoments");
        request.params(params);
        request.tag(getRequestTag());
        request.execute(new HttpCallback<DynamicData>() {
            @Override
            public void onHttpSuccess(DynamicData data) {
                // The old list is cleared only on a successful refresh, so a failed refresh leaves
                // the current rows visible.
                if (!loadMore) {
                    dynamics.clear();
                    mRefreshLayout.finishRefresh();
                }
                // nextIndex is set before bindDynamics because bindDynamics checks it to decide
                // whether more pages remain.
                nextIndex = data.getNextIndex();
                bindDynamics(data.getList(), loadMore);
                showContent();
            }

            @Override
            public void onHttpError(String errorCode, String msg) {
                if (!loadMore) {
                    // The full error view appears only when a refresh fails with nothing loaded;
                    // otherwise the spinner just stops.
                    if (dynamics.size() == 0) {
                        showError();
                    }
                    mRefreshLayout.finishRefresh();
                } else {
                    ToastUtils.showShort(msg);
                    mRefreshLayout.finishLoadMore();
                    showContent();
                }
            }
        });
    }

    /**
     * Needs homePage to be set, since every moment is overwritten with the profile owner's name,
     * avatar, description, sex, age and status.
     */
    public final void bindDynamics(List<DynamicData.DynamicListBean> datas, boolean loadMore) {
        // Each moment shows the profile owner's info
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setName(homePage.getName());
            datas.get(i).setHeadUrl(homePage.getHeadUrl());
            datas.get(i).setDesc(homePage.getDesc());
            // Sex arrives as a string and is parsed here; a non-numeric value throws
            // NumberFormatException.
            datas.get(i).setSex(Integer.parseInt(homePage.getSex()));
            datas.get(i).setAge(homePage.getAge());
            datas.get(i).setHumanStatus(homePage.getHumanStatus());
            datas.get(i).setVipState(homePage.getVipState());
            datas.get(i).setPercenter(true);
        }
        // First page: the rows go into dynamics, which becomes the adapter data, and the host
        // activity resizes for that count.
        if (!loadMore) {
            dynamics.addAll(datas);
            adapter.setNewData(dynamics);
            PersonCenterActivity activity = (PersonCenterActivity) getActivity();
            activity.adjustPagerHeight(dynamics.size());
        } else {
            // An empty page ends paging; a non-empty page only stops the load-more spinner.
            if (ObjectUtils.isEmpty(datas)) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(datas);
            PersonCenterActivity activity = (PersonCenterActivity) getActivity();
            // The height uses the adapter's total row count, so earlier pages are included.
            activity.adjustPagerHeight(adapter.getData().size());
        }

        // A zero cursor ends paging even if this page had rows, so no further load-more request is
        // sent.
        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * The first load waits for the profile because bindDynamics copies its fields into every
     * moment.
     */
    public void setHomePageData(HomePageData homePage) {
        this.homePage = homePage;
        loadMoments(false);
    }

    /**
     * Your own moments get a menu with only delete (110x50 dp); other users' moments get report
     * and blacklist (110x100 dp). Both open below the anchor, offset by 30 and 20 px.
     */
    public final void showMoreMenu(boolean isMine, View anchor, final int position, final String momentId) {
        if (isMine) {
            View view = getLayoutInflater().inflate(R.layout.menu_dynamic_mine, null, true);
            final PopupWindow popupWindow = new PopupWindow(view, SizeUtils.dp2px(110), SizeUtils.dp2px(50), true);
            View btnDelete = view.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMoment(momentId, position);
                    popupWindow.dismiss();
                }
            });
            popupWindow.showAsDropDown(anchor, 30, 20);
        } else {
            View view = getLayoutInflater().inflate(R.layout.menu_dynamic, null, true);
            final PopupWindow popupWindow = new PopupWindow(view, SizeUtils.dp2px(110), SizeUtils.dp2px(100), true);
            View btnReport = view.findViewById(R.id.btn_report);
            btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Reports target the profile owner's userId, not the moment's uid.
                    bundle.putString("USER_ID", userId);
                    ActivityUtils.startActivity(bundle, ReportActivity.class);
                    popupWindow.dismiss();
                }
            });

            Button btnBlack = view.findViewById(R.id.btn_black);
            // The label follows the current is_black flag, which toggleBlacklist updates on
            // success.
            btnBlack.setText(homePage.getIs_black() == 0 ? "\u62c9\u9ed1" : "\u79fb\u51fa\u9ed1\u540d\u5355");
            btnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleBlacklist();
                    popupWindow.dismiss();
                }
            });
            popupWindow.showAsDropDown(anchor, 30, 20);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows that are not DynamicListBean entries ignore child clicks.
        Object entry = dynamics.get(position);
        if (entry instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean moment = (DynamicData.DynamicListBean) entry;
            if (view.getId() == R.id.iv_head) {
                ChatHelper.openUserInfo(getContext(), moment.getUid());
            } else if (view.getId() == R.id.iv_more) {
                // Every moment here belongs to the profile owner, so comparing the logged-in user
                // with userId tells whether the clicked moment is your own.
                boolean isMine = UserPrefs.getInstance().getUserId().equals(userId);
                showMoreMenu(isMine, view, position, moment.getM_id());
            } else if (view.getId() == R.id.iv_dianzan || view.getId() == R.id.tv_dianzan) {
                // A moment not yet liked (isLike 0) is liked; any other value unlikes it.
                boolean like = moment.getIsLike() == 0;
                likeMoment(like, moment.getM_id(), moment, position);
            }
        }
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("USER_ID");
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter();
        // Shown by the adapter while it has no rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_empty, null);
        adapter.setEmptyView(view);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(PersonDynamicFragment.this);

        // Pull-to-refresh restarts from the first page; pull-up continues from nextIndex.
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
    }

    /**
     * Reloads the first page from the error view shown by loadMoments.
     */
    @Override
    public void onRetry() {
        loadMoments(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_dynamic;
    }
}
