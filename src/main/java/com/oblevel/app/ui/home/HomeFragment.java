/*
 * Home screen with a one-page recommendation pager, a banner carousel and a greeting ("hi") button
 * driven by a server countdown. initView issues two requests: one for greeting candidates, which
 * sets mCountdownNum and accostedList, and one for banners. updateHiButton turns the countdown
 * into the button's state and a one-second ticking timer. When the count reaches zero with
 * candidates waiting, or the hi button is tapped, showAccostedDialog lets the user pick people.
 * requestAccost then sends them and restarts the countdown from the server's reply.
 * mCountdownTimer is shared by all these paths and disposed on destroy.
 */
package com.oblevel.app.ui.home;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elderix.libbase.http.model.ApiResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.module.ItemListAdapter;
import com.garlenor.love.project.module.home.SearchActivity;
import com.garlenor.love.project.module.web.H5WebActivity;
import com.oblevel.app.ui.data.AccostedData;
import com.oblevel.app.ui.data.FreeChatData;
import com.oblevel.app.ui.data.SysBannerData;
import com.oblevel.app.ui.data.SysData;
import com.oblevel.app.ui.mine.HeartBeatActivity;
import com.oblevel.app.utils.RxTimer;

import app.data.session.UserPrefs;
import app.net.callback.HttpCallback;
import app.net.callback.ProgressHttpCallback;
import app.rongim.AppFlavor;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;
import app.rongim.TimeFormatUtils;
import app.ui.dialog.CommonDialogs;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.ui.BaseFragment;
import app.base.core.http.ApiClient;
import app.core.base.util.HttpClient;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.callback.DismissCallback;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_hi)
    public ImageView ivHi;
    @BindView(R.id.tv_cd_time)
    public TextView tvCdTime;
    @BindView(R.id.banner)
    public BGABanner mBGABanner;

    /**
     * Gate against overlapping candidate loads from the hi button. It is cleared before a reload
     * and set again when that request succeeds or fails.
     */
    public boolean isAccostedEnable;
    /**
     * Seconds left before the next greeting. 0 means available now and -1 hides the button. The
     * timer counts the value down while the app is in the foreground.
     */
    public int mCountdownNum;
    public RxTimer mCountdownTimer;
    /**
     * At most six greeting candidates from the last non-empty load. The list is cleared after a
     * successful greeting, so the next tap reloads.
     */
    public List<MultiItemEntity> accostedList = new ArrayList<>();
    /**
     * Banner entries appended by loadBanners. The click handler indexes this list by carousel
     * position.
     */
    public List<SysBannerData> bannerList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }


    @Override
    public void initView() {
        // The status bar margin is only applied when the title image was bound.
        if (ivTitle != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(ivTitle);
        }

        // A single page (count 1), so getItem is only asked for position 0. Only the current
        // fragment is resumed.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                return RecommendFragment.newInstance(position);
            }
        });

        // The timer must exist before loadFreeChatData runs, because its response handler calls
        // updateHiButton, which disposes this timer.
        mCountdownTimer = new RxTimer();
        loadFreeChatData(1);
        loadBanners();
    }

    public final void loadFreeChatData(int type) {
        Map<String, String> map = RequestParamsUtils.getCommonParams(getContext());
        map.put("sig", RequestParamsUtils.sign(map, "GetFreeChatData"));
        ApiClient.post("GetFreeChatData")
                .setParams(map)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<FreeChatData>() {
                    @Override
                    public void onHttpSuccess(FreeChatData data) {
                        // Re-enabled first so a later hi tap can request again, whatever the
                        // payload holds.
                        isAccostedEnable = true;
                        mCountdownNum = data.getNext_second();
                        if (data.getData().size() > 0) {
                            List<AccostedData> dataList = data.getData();
                            // Only uids missing from the RongIM user cache are added, built from
                            // the payload's name and avatar URL, so cached entries are left as
                            // they are.
                            for (AccostedData accostedData : dataList) {
                                if (RongUserInfoManager.getInstance().getUserInfo(accostedData.getUid()) != null) {
                                    continue;
                                }
                                UserInfo userInfo = new UserInfo(accostedData.getUid(), accostedData.getName(), Uri.parse(accostedData.getHeadUrl()));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                            }
                            // This clear only runs for a non-empty payload; an empty one keeps the
                            // previous candidates. A payload of 10 entries keeps entries 0 to 5.
                            accostedList.clear();
                            if (data.getData().size() > 6) {
                                accostedList.addAll(data.getData().subList(0, 6));
                            } else {
                                accostedList.addAll(data.getData());
                            }
                        }
                        updateHiButton();

                        // The dialog opens straight away only when candidates exist and no waiting
                        // is left. A positive count leaves it to the timer tick.
                        if (accostedList.size() > 0) {
                            //获取数据时倒计时已归零，直接弹出窗口
                            if(mCountdownNum == 0) {
                                showAccostedDialog();
                            }
                        }
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        isAccostedEnable = true;
                    }
                });
    }

    public final void loadBanners() {
        Map<String, String> map = RequestParamsUtils.getCommonParams(getContext());
        map.put("sig", RequestParamsUtils.sign(map, "GetSysData"));
        ApiClient.post("GetSysData")
                .setParams(map)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new HttpCallback<SysData>() {
                    @Override
                    public void onHttpSuccess(SysData data) {
                        // Entries are appended to whatever bannerList already holds before the
                        // carousel is refreshed.
                        bannerList.addAll(data.getSysBannerData());
                        setupBanner();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        HomeFragment.this.onLoadFailed();
                    }
                });
    }

    public final void setupBanner() {
        if (mBGABanner != null) {
            mBGABanner.setData(bannerList, null);
            // A null model leaves that slide's ImageView untouched; otherwise the model's image
            // URL is loaded into it.
            mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, SysBannerData>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, SysBannerData model, int position) {
                    if (model != null) {
                        HttpClient.loadImage(HomeFragment.this.getContext(), model.getImage(), itemView, 10);
                    }
                }
            });
            // Clicks with target_type 1 open target_content in H5WebActivity, and every other type
            // is ignored. The entry is read from bannerList by position, so the list must match
            // the data given to setData.
            mBGABanner.setDelegate((banner, itemView, model, position) -> {
                //点击事件
                if (ObjectUtils.isNotEmpty(model)) {
                    if (bannerList != null && bannerList.size() != 0) {
                        if (bannerList.get(position).getTarget_type() == 1) {//跳转h5
                            H5WebActivity.launchWithTitle(bannerList.get(position).getTarget_content(), 0);
                        }
                    }
                }
            });
        }

    }

    /**
     * Sets the hi button from mCountdownNum. 0 shows the active image and enables the button, and
     * -1 hides it. Any positive value shows the disabled image with an mm:ss label and starts a
     * one-second tick. The shared timer is disposed before any new interval starts.
     * AppFlavor.flavor 1 selects the male image variants.
     */
    public final void updateHiButton() {
        try {
            ivHi.setVisibility(View.VISIBLE);
            mCountdownTimer.dispose();
            if (mCountdownNum == 0) {
                ivHi.setImageResource(AppFlavor.flavor == 1 ? R.drawable.ic_hi_accost_man : R.drawable.ic_hi_accost);
                ivHi.setEnabled(true);
                tvCdTime.setVisibility(View.GONE);
            } else if (mCountdownNum == -1) {
                ivHi.setVisibility(View.GONE);
                mCountdownTimer.dispose();
            } else {
                ivHi.setEnabled(false);
                ivHi.setImageResource(AppFlavor.flavor == 1 ? R.drawable.ic_hi_accost_enabled_man : R.drawable.ic_hi_accost_enabled);
                tvCdTime.setVisibility(View.VISIBLE);
                mCountdownTimer.dispose();
                // Example: 90 seconds becomes 90000 ms, shown as 01:30.
                tvCdTime.setText(TimeFormatUtils.formatMillis(mCountdownNum * 1000L, "mm:ss"));
                mCountdownTimer.startInterval(1000, new RxTimer.OnTickListener() {
                    @Override
                    public void action(long times) {
                        try {
                            // While the app is in the background the tick returns before
                            // decrementing, so the countdown pauses instead of elapsing.
                            if (!AppUtils.isAppForeground()) {
                                return;
                            }

                            // On reaching zero the timer is stopped and the button re-enabled. The
                            // dialog opens if candidates are waiting.
                            if (mCountdownNum == 0) {
                                mCountdownTimer.dispose();
                                ivHi.setImageResource(AppFlavor.flavor == 1 ? R.drawable.ic_hi_accost_man : R.drawable.ic_hi_accost);
                                ivHi.setEnabled(true);
                                tvCdTime.setVisibility(View.GONE);

                                if(accostedList.size() != 0) {
                                    showAccostedDialog();
                                }
                            }
                            // The label shows the value before the decrement: 90 shows 01:30 and
                            // leaves 89 for the next tick.
                            tvCdTime.setText(TimeFormatUtils.formatMillis(mCountdownNum-- * 1000L, "mm:ss"));
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the selected uids joined into to_uids, with the loading dialog handed to the callback.
     * On success the candidates are cleared, and the returned number becomes the new countdown,
     * which updateHiButton restarts. Codes 4068 and 4069 (text or voice greeting not set) show a
     * dialog whose callback opens HeartBeatActivity. Other failing codes do nothing.
     */
    public final void requestAccost(List<String> uids) {
        Map<String, String> map = RequestParamsUtils.getCommonParams(getContext());
        map.put("to_uids", RequestParamsUtils.join(uids));
        map.put("sig", RequestParamsUtils.sign(map, "SetFreeChatData"));
        ApiClient.post("SetFreeChatData")
                .setParams(map)
                .bindLifecycle(this.bindUntilDestroy())
                .execute(new ProgressHttpCallback<Integer>(loadingDialog) {
                    @Override
                    public void onHttpError(String errorCode, String errorMessage) {
                        ToastUtils.showShort(errorMessage);
                    }

                    @Override
                    public void onHttpSuccess(ApiResult<Integer> apiResult) {
                        if (apiResult.isResultSuccess()) {
                            accostedList.clear();
                            mCountdownNum = apiResult.getResultData();
                            updateHiButton();
                        } else if (apiResult.getCode() == 4068) {
                            CommonDialogs.showConfirmDialog(HomeFragment.this.getContext(), "温馨提示", "文字招呼尚未设置", "取消", "去设置", new DismissCallback() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        } else if (apiResult.getCode() == 4069) {
                            CommonDialogs.showConfirmDialog(HomeFragment.this.getContext(), "温馨提示", "语音招呼尚未设置", "取消", "去设置", new DismissCallback() {
                                @Override
                                public void onDismiss() {
                                    ActivityUtils.startActivity(HeartBeatActivity.class);
                                }
                            });
                        }

                    }

                    @Override
                    public void onHttpSuccess(Integer data) {

                    }
                });
    }

    /**
     * Builds a cancelable dialog with a three-column grid of accostedList and a confirm button.
     * Confirm gathers the uids of AccostedData items marked selected; with none it toasts and
     * keeps the dialog open. Otherwise the dialog closes. For flavor 2, auth status 1 proceeds to
     * requestAccost, 2 shows an under-review toast, and any other value opens the verification
     * dialog without sending.
     */
    public final void showAccostedDialog() {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.layout_accosted_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ImageView imgClose = v.findViewById(R.id.img_close);
                        imgClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView btnSign = v.findViewById(R.id.btn_sign);

                        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new GridLayoutManager(HomeFragment.this.getContext(), 3));
                        ItemListAdapter adapter = new ItemListAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.setNewData(accostedList);
                        btnSign.setOnClickListener(view -> {
                            List<String> uids = new ArrayList<>();
                            List<MultiItemEntity> data = adapter.getData();
                            for (MultiItemEntity listItem : data) {
                                if (listItem instanceof AccostedData) {
                                    if (((AccostedData) listItem).isSelected()) {
                                        uids.add(((AccostedData) listItem).getUid());
                                    }
                                }
                            }
                            if (uids.size() == 0) {
                                ToastUtils.showShort("搭讪对象不能为空");
                                return;
                            }

                            dialog.dismiss();
                            if (AppFlavor.flavor == 2) {
                                int authStatus = SPStaticUtils.getInt(NumberFormatUtils.AUTH_STATUS_KEY, 0);
                                if (authStatus != 1) {
                                    if (authStatus == 2) {
                                        ToastUtils.showShort("真人认证审核中，通过后可一键搭讪");
                                    } else {
                                        CommonDialogs.showHumanVerifyDialog(HomeFragment.this.getContext());
                                    }
                                    return;
                                }
                            }

                            requestAccost(uids);
                        });

                    }
                })
                .setCancelable(true)
                .setMaskColor(Color.parseColor("#4D000000"))
                .show();
    }

    @OnClick({R.id.iv_search, R.id.iv_hi})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                ActivityUtils.startActivity(SearchActivity.class);
                break;
            // For flavor 2 a tap first needs real-name auth and then auth status 1, as in the
            // dialog. With no candidates it starts one reload, guarded by isAccostedEnable;
            // otherwise it opens the dialog directly.
            case R.id.iv_hi:
                if (AppFlavor.flavor == 2) {
                    boolean isRealNameAuthed = UserPrefs.getInstance().isRealNameAuthed();
                    if (!isRealNameAuthed) {
                        CommonDialogs.showRealNameDialog(getContext());
                        return;
                    }
                    int authStatus = SPStaticUtils.getInt(NumberFormatUtils.AUTH_STATUS_KEY, 0);
                    if (authStatus != 1) {
                        if (authStatus == 2) {
                            ToastUtils.showShort("真人认证审核中，通过后可一键搭讪");
                        } else {
                            CommonDialogs.showHumanVerifyDialog(getContext());
                        }
                        return;
                    }
                }
                if (accostedList.size() == 0) {
                    if (isAccostedEnable) {
                        isAccostedEnable = false;
                        loadFreeChatData(2);
                    }
                } else {
                    showAccostedDialog();
                }

                break;
        }
    }

    /**
     * Disposing the timer stops ticks that would touch views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountdownTimer != null) {
            mCountdownTimer.dispose();
        }
    }
}
