/*
 * Hosts three list fragments in a ViewPager with three text tabs and no shared title bar. The
 * starting page comes from the intent's "type" extra. Page and tab styling stay in step both ways:
 * a swipe fires onPageSelected, which calls updateTabStyles, and a tab tap styles the tab and sets
 * the page.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.ycxfg.dasdfde.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.ui.BaseActivity;
import app.base.core.config.ActivityConfig;

public class MineLikeActivity extends BaseActivity {
    /**
     * The pager and back-button IDs come from io.rong.callkit.R, while the other views use the
     * app's R; the binding class resolves them the same way.
     */
    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.tv1)
    public TextView tv1;
    @BindView(R.id.tv2)
    public TextView tv2;
    @BindView(R.id.tv3)
    public TextView tv3;


    @Override
    public int getLayout() {
        return R.layout.activity_mine_like;
    }

    @Override
    public void initView() {
        // Adds a top margin the height of the status bar, since updateActivityConfig hides the
        // title bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        findViewById(io.rong.callkit.R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        // The intent must carry extras. A missing "type" key reads as 0, and the value is used
        // directly as the page index (0 to 2).
        int type = getIntent().getExtras().getInt("type");
        // Passing 0 selects FragmentPagerAdapter's default behavior. Position 0 is
        // MineLikeFragment, 1 is LikeMineFragment, and any other position is SeeMineFragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 0) {

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return MineLikeFragment.newInstance();
                    case 1:
                        return LikeMineFragment.newInstance();
                    default:
                        return SeeMineFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                // This must stay equal to the number of tabs and the cases in getItem.
                return 3;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called both for swipes and for setCurrentItem, so the tab highlight follows
                // every page change.
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 keeps all three fragments alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // The listener is attached before this call, so a page change made here also restyles the
        // tabs.
        mViewPager.setCurrentItem(type);
    }

    /**
     * 更新标签样式
     *
     * @param selectedIndex 选中的标签索引
     */
    public final void updateTabStyles(int selectedIndex) {
        // The selected tab gets white text on a rounded drawable. The others get gray text, and a
        // background resource of 0 removes their drawable.
        tv1.setTextColor(selectedIndex == 0 ? ColorUtils.getColor(io.rong.callkit.R.color.app_color_white) : ColorUtils.getColor(R.color.color_6D6D6D));
        tv1.setBackgroundResource(selectedIndex == 0 ? R.drawable.shape_ca75ff_18 : 0);
        tv2.setTextColor(selectedIndex == 1 ? ColorUtils.getColor(io.rong.callkit.R.color.app_color_white) : ColorUtils.getColor(R.color.color_6D6D6D));
        tv2.setBackgroundResource(selectedIndex == 1 ? R.drawable.shape_ca75ff_18 : 0);
        tv3.setTextColor(selectedIndex == 2 ? ColorUtils.getColor(io.rong.callkit.R.color.app_color_white) : ColorUtils.getColor(R.color.color_6D6D6D));
        tv3.setBackgroundResource(selectedIndex == 2 ? R.drawable.shape_ca75ff_18 : 0);
    }

    //注意，由于是DebouncingOnClickListener，重复点击时间间隔决定触发
    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                // Styles are applied at once; onPageSelected applies the same style again when the
                // page actually changes.
                updateTabStyles(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv2:
                updateTabStyles(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv3:
                updateTabStyles(2);
                mViewPager.setCurrentItem(2);

                break;
        }
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Hides the shared title bar; this screen uses its own iv_back button and the status-bar
        // margin instead.
        config.setShowTitleBar(false);
    }
}
