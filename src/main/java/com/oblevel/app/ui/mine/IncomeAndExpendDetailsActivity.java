/*
 * Hosts a two-tab pager of records: the first tab shows IncomeDetailFragment and the second shows
 * the page from WithdrawRecordActivity.newInstance(). The shared title bar is turned off, so the
 * layout supplies its own back button and is pushed down by the status bar height. The tab that
 * opens first comes from the int extra "type", which defaults to 0.
 */
package com.oblevel.app.ui.mine;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.config.ActivityConfig;
import app.base.core.ui.BaseActivity;

public class IncomeAndExpendDetailsActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public ExtendTabLayout mTabLayout;
    @BindView(io.rong.callkit.R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;

    /**
     * The tab count is this array's length, and getItem sends position 0 to income and every other
     * position to the second page, so a new title needs a matching getItem branch.
     */
    public final String[] mTitles = {
            "收益记录",  "兑换记录"
    };

    @Override
    public int getLayout() {
        return R.layout.activity_income_and_expend_detail;
    }

    @Override
    public void initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(mConstraintLayout);
        findViewById(io.rong.callkit.R.id.iv_back).setOnClickListener(v -> finish());

        int currentTab = getIntent().getExtras().getInt("type", 0);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (position != 0) {
                    return WithdrawRecordActivity.newInstance();
                }
                return IncomeDetailFragment.newInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // A limit of 2 keeps both pages created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // Opens the tab chosen by the "type" extra; for example, 1 selects the second title.
        mViewPager.setCurrentItem(currentTab);
    }


    @Override
    public void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Without the shared title bar, the back arrow wired in initView is the only way back on
        // this screen.
        config.setShowTitleBar(false);
    }

}
