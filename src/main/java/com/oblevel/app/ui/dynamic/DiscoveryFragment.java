/*
 * Hosts a three-page ViewPager of DynamicFragment lists under three text tabs, a sliding indicator
 * and an unread dot. Tab taps and page swipes both end in updateTabStyle, which enlarges and bolds
 * the chosen tab and shifts the indicator; swipes also record the page in currentTab. Every
 * onResume fetches user info to set the dot. When AppFlavor.flavor is 2, the publish button checks
 * real-name status and user level before opening PublishActivity.
 */
package com.oblevel.app.ui.dynamic;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.UserData;

import app.net.callback.HttpCallback;
import app.data.session.UserPrefs;
import app.ui.dialog.CommonDialogs;
import app.base.core.http.ApiClient;
import app.base.core.ui.BaseFragment;
import app.rongim.AppFlavor;
import app.rongim.RequestParamsUtils;
import app.rongim.ScreenUtils;

import java.util.Map;

/**
 * 发现（动态）
 */
public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.iv_publish)
    public TextView ivPublish;
    @BindView(R.id.iv_tab_gz)
    public TextView ivTabGz;
    @BindView(R.id.iv_tab_hot)
    public TextView ivTabHot;
    @BindView(R.id.iv_tab_latest)
    public TextView ivTabLatest;
    @BindView(R.id.bg_tab)
    public View viewTabBg;
    @BindView(R.id.view_unread)
    public View viewUnread;

    /**
     * Its length sets the page count, and its order matches the tab indices 0 to 2 that
     * updateTabStyle and DynamicFragment both use.
     */
    public final String[] tabTitles = {"关注", "热门", "最新"};

    /**
     * Static, so it outlives any one fragment instance; only onPageSelected writes it, so it stays
     * 0 until the pager reports a page change.
     */
    public static int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initView() {
        // The margin pushes the layout below the status bar; this step is skipped when the layout
        // was not bound.
        if (mConstraintLayout != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        }

        // With this behavior only the visible page's fragment is resumed; the others are held at
        // the started state.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                return DynamicFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // A limit of 3 exceeds the two neighbours any page can have, so all three list fragments
        // stay alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on page 1; the listener is attached afterwards, so this first selection neither
        // runs updateTabStyle nor sets currentTab.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_tab_gz, R.id.iv_tab_hot, R.id.iv_tab_latest, R.id.iv_publish, R.id.iv_dynamic_notice})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_tab_gz:
                // The style is applied directly, so it updates even when the pager is already on
                // that page and reports no change.
                updateTabStyle(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.iv_tab_hot:
                updateTabStyle(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_tab_latest:
                updateTabStyle(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.iv_publish:
                // Only flavor 2 gates publishing. The checks run in order and the first failing
                // one returns: without real-name auth its dialog shows, level 0 asks for human
                // verification, and level 2 shows an under-review toast. Any other level, such as
                // 1, reaches PublishActivity.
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
                        ToastUtils.showShort("真人认证审核中，通过后可发布");
                        return;
                    }
                }
                ActivityUtils.startActivity(PublishActivity.class);
                break;
            case R.id.iv_dynamic_notice:
                ActivityUtils.startActivity(DynamicNoticeActivity.class);
                // The dot is hidden at once; the next onResume reloads its state from the server.
                viewUnread.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the notice screen refreshes the dot.
        loadUnreadStatus();
    }

    /**
     * Asks GetUserInfo for the current user and shows the dot only when moments_notice_dot is 1.
     * On an error the dot keeps its current state, and onComplete dismisses any WaitDialog.
     */
    public final void loadUnreadStatus() {
        Map<String, String> params = RequestParamsUtils.commonParams(getContext());
        params.put("fileds", RequestParamsUtils.fields);
        // The signature is computed from the map as filled so far, so every other parameter must
        // be put before this line.
        params.put("sig", RequestParamsUtils.sign(params, "GetUserInfo"));
        ApiClient.create("GetUserInfo")
                .setParams(params)
                .setLifecycle(getLifecycleTag())
                .execute(new HttpCallback<UserData>() {
                    @Override
                    public void onHttpSuccess(UserData data) {
                        viewUnread.setVisibility(data.getMoments_notice_dot() == 1 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onHttpError(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * The selected tab gets 21 sp bold text and the other two get 19 sp normal text. A position
     * outside 0 to 2 leaves the text alone but still moves the indicator.
     */
    public final void updateTabStyle(int position) {
        switch (position) {
            case 0:
                ivTabGz.setTextSize(21);
                ivTabGz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivTabHot.setTextSize(19);
                ivTabHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivTabLatest.setTextSize(19);
                ivTabLatest.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                ivTabGz.setTextSize(19);
                ivTabGz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivTabHot.setTextSize(21);
                ivTabHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivTabLatest.setTextSize(19);
                ivTabLatest.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                ivTabGz.setTextSize(19);
                ivTabGz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivTabHot.setTextSize(19);
                ivTabHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivTabLatest.setTextSize(21);
                ivTabLatest.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }

        // Move the tab indicator under the selected tab
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewTabBg.getLayoutParams();
        // Each tab sits 64 dp further right, starting at 22 dp: position 2 gives 2*64+22 = 150 dp,
        // which is then converted to pixels.
        params.leftMargin = ScreenUtils.dpToPx(position * 64 + 22);
        viewTabBg.setLayoutParams(params);
    }
}
