/*
 * Lists one user's moments, with that user's profile arriving as a serialized HomePageData in the
 * launching intent. initView reads the profile, sets the title and wires up the list. loadMoments
 * then pages through GetHomeMoments using a cursor supplied by the server. handleMomentsList
 * copies the profile's name, avatar and other user fields onto every moment before showing it. Row
 * taps open the author's page, toggle a like, or open a popup menu: delete for the viewer's own
 * moments, or report and block/unblock for someone else's. homePage, uid, nextIndex and items are
 * shared by these steps and their callbacks.
 */
package com.oblevel.app.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.oblevel.app.ui.data.DynamicData;
import com.oblevel.app.ui.data.HomePageData;
import com.oblevel.app.ui.mine.ReportActivity;

import app.base.core.ui.BaseActivity;
import app.base.core.http.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.rongim.RequestParamsUtils;
import core.helper.common.util.UserPageLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DynamicPersonActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    public ItemListAdapter adapter;
    /**
     * User whose moments are shown, taken from homePage. It is also the target of block and
     * report, and it is compared with the signed-in user's id to decide whether the menu offers
     * delete.
     */
    public String uid;
    public HomePageData homePage;
    public int nextIndex; // 记录上次加载到那个数据
    /**
     * Rows in list order. Item clicks resolve positions against this list.
     */
    public List<MultiItemEntity> items = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_dynamic_person;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (items.get(position) instanceof DynamicData.DynamicListBean) {
            DynamicData.DynamicListBean item = (DynamicData.DynamicListBean) items.get(position);
            if (view.getId() == R.id.iv_head) { // 点击头像查看个人信息
                UserPageLauncher.launch(DynamicPersonActivity.this, item.getUid());
            } else if (view.getId() == R.id.iv_more) { // 更多
                // isMine is true when the signed-in user's id equals uid, that is, when the viewer
                // is on their own page.
                showMoreMenu(UserPrefs.getInstance().getUserId().equals(uid), view, position, item.getM_id());
            } else if (view.getId() == R.id.iv_dianzan || view.getId() == R.id.tv_dianzan) { // 点赞
                // isLike 0 means not yet liked, so the tap sends a like; any other value sends an
                // unlike.
                toggleLike(item.getIsLike() == 0, item.getM_id(), item, position);
            }
        }
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no profile to show, so the screen closes before touching
        // homePage.
        if (extras == null) {
            finish();
            return;
        }

        // The data extra must hold a HomePageData, because later steps use homePage directly.
        homePage = (HomePageData) extras.getSerializable("data");
        String nickName = homePage.getName();
        String remarkName = homePage.getRemark_name();
        uid = homePage.getUid();
        // When not empty, the remark name takes precedence over the nickname in the title.
        if (ObjectUtils.isNotEmpty(remarkName)) {
            setCenterTitle(remarkName + "的动态");
        } else {
            setCenterTitle(nickName + "的动态");
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemListAdapter();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.base_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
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
    public void onRetry() {
        showLoading();
        loadMoments(false);
    }

    /**
     * 拉黑或移出黑名单
     */
    public final void toggleBlack() {
        // state is read once before the request, so the endpoint choice and the success branch
        // both use the value seen at tap time. A value of 0 sends AddBlackList.
        int state = homePage.getIs_black();

        Map<String, String> params = RequestParamsUtils.commonParams(this);
        params.put("dst_uid", uid);
        params.put("sig", RequestParamsUtils.signature(params, state == 0 ? "AddBlackList" : "RemoveBlackList"));
        ApiClient.post(state == 0 ? "AddBlackList" : "RemoveBlackList")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(new HttpCallback<Object>() {
                @Override
                public void onHttpError(String code, String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onHttpSuccess(Object result) {
                    if (state == 0) {
                        // Flipping the cached flag makes the next menu show the opposite label and
                        // send the opposite request.
                        homePage.setIs_black(1);
                        ToastUtils.showShort("拉黑成功");
                    } else {
                        homePage.setIs_black(0);
                        ToastUtils.showShort("移出黑名单成功");
                    }
                }
            });
    }

    /**
     * 删除动态
     */
    public final void removeMoment(String mid, final int position) {
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        params.put("moments_id", mid);
        params.put("sig", RequestParamsUtils.signature(params, "RemoveMoments"));
        ApiClient.post("RemoveMoments")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(new HttpCallback<Object>() {
                @Override
                public void onHttpSuccess(Object result) {
                    ToastUtils.showShort("删除成功!");
                    // position was captured when the menu opened, and the row at that index is
                    // removed once the server confirms.
                    adapter.remove(position);
                }

                @Override
                public void onHttpError(String code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
    }

    /**
     * 点赞、取消点赞
     */
    public final void toggleLike(final boolean isDianzan, String mid, final DynamicData.DynamicListBean bean, final int position) {
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        params.put("moments_id", mid);
        params.put("sig", RequestParamsUtils.signature(params, isDianzan ? "LikeMoments" : "UnLikeMoments"));
        ApiClient.post(isDianzan ? "LikeMoments" : "UnLikeMoments")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(new HttpCallback<Object>() {
                @Override
                public void onHttpSuccess(Object result) {
                    // Example: with likes at 5 and isLike at 0, a successful like sets isLike to 1
                    // and likes to 6, and an unlike from there restores 5. setData then redraws
                    // the row.
                    bean.setIsLike(isDianzan ? 1 : 0);
                    bean.setLikes(isDianzan ? bean.getLikes() + 1 : bean.getLikes() - 1);
                    adapter.setData(position, bean);
                }

                @Override
                public void onHttpError(String code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
    }

    public final void loadMoments(final boolean isLoadMore) {
        Map<String, String> params = RequestParamsUtils.commonParams(this);
        params.put("to_uid", uid);
        // A refresh sends cursor 0 to start over. Load-more sends the cursor from the last
        // successful response, so a failed load-more is retried with the same value.
        params.put("last_index", (isLoadMore ? nextIndex : 0) + "");
        params.put("sig", RequestParamsUtils.signature(params, "GetHomeMoments"));
        ApiClient.post("GetHomeMoments")
            .params(params)
            .bindLifecycle(bindUntilDestroy())
            .execute(new HttpCallback<DynamicData>() {
                @Override
                public void onHttpSuccess(DynamicData result) {
                    if (!isLoadMore) {
                        // A refresh replaces the rows instead of appending to them.
                        items.clear();
                        mRefreshLayout.finishRefresh();
                    }
                    // The cursor is stored before handleMomentsList runs, because that method
                    // checks it for 0 to end paging. For example, a reply whose next index is 0
                    // turns off load-more.
                    nextIndex = result.getNextIndex();
                    handleMomentsList(result.getList(), isLoadMore);
                    showContent();
                }

                @Override
                public void onHttpError(String code, String msg) {
                    if (!isLoadMore) {
                        // A failed refresh shows retry only when nothing is listed.
                        if (items.size() == 0) {
                            showRetry();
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

    public final void handleMomentsList(final List<DynamicData.DynamicListBean> list, boolean isLoadMore) {
        // 用主页资料补全每条动态的用户信息
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setName(homePage.getName());
            list.get(i).setHeadUrl(homePage.getHeadUrl());
            list.get(i).setDesc(homePage.getDesc());
            // getSex must hold a decimal integer string, or parseInt throws NumberFormatException.
            list.get(i).setSex(Integer.parseInt(homePage.getSex()));
            list.get(i).setAge(homePage.getAge());
            list.get(i).setHumanStatus(homePage.getHumanStatus());
            list.get(i).setVipState(homePage.getVipState());
            list.get(i).setPercenter(true);
        }

        if (!isLoadMore) {
            // An empty first page shows the empty view and returns before the adapter is changed.
            if (ObjectUtils.isEmpty(list)) {
                showEmpty();
                return;
            }
            items.addAll(list);
            adapter.setNewData(items);
        } else {
            if (ObjectUtils.isEmpty(list)) {
                // An empty load-more reply ends paging, while a non-empty one just closes the
                // footer.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            adapter.addData(list);
        }

        if (nextIndex == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public final void showMoreMenu(boolean isMine, View anchor, int position, final String momentId) {
        // Own moments get a small menu with only delete; other moments get a taller menu with
        // report and block.
        if (isMine) {
            View view = getLayoutInflater().inflate(R.layout.menu_dynamic_mine, null, true);
            // The popup is 110 by 50 dp and focusable, and showAsDropDown places it below the
            // anchor, offset 30 px right and 20 px down.
            PopupWindow popupWindow = new PopupWindow(view, SizeUtils.dp2px(110), SizeUtils.dp2px(50), true);
            View deleteBtn = view.findViewById(R.id.btn_delete);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeMoment(momentId, position);
                    popupWindow.dismiss();
                }
            });

            popupWindow.showAsDropDown(anchor, 30, 20);
        } else {
            View view = getLayoutInflater().inflate(R.layout.menu_dynamic, null, true);
            // Twice the height of the own-moment menu, to fit the report and block buttons.
            PopupWindow popupWindow = new PopupWindow(view, SizeUtils.dp2px(110), SizeUtils.dp2px(100), true);
            View reportBtn = view.findViewById(R.id.btn_report);
            reportBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // ReportActivity receives the page owner's uid under USER_ID, so the report
                    // concerns the user rather than the moment.
                    bundle.putString("USER_ID", uid);
                    ActivityUtils.startActivity(bundle, ReportActivity.class);
                    popupWindow.dismiss();
                }
            });

            Button blackBtn = view.findViewById(R.id.btn_black);
            // The label follows the cached is_black flag, which toggleBlack flips after a
            // successful call.
            blackBtn.setText(homePage.getIs_black() == 0 ? "拉黑" : "移出黑名单");
            blackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleBlack();
                    popupWindow.dismiss();
                }
            });

            popupWindow.showAsDropDown(anchor, 30, 20);
        }
    }
}
