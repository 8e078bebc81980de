/*
 * Hosts a two-page pager of friend lists, close friends and lovers, with three text tabs above it.
 * Tapping a tab restyles the tabs and moves the pager. The page-change listener restyles the tabs
 * again when the user swipes. updateTabStyles therefore decides in one place which tab looks
 * selected.
 */
package com.garlenor.love.project.module.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.ui.BaseFragment;

import io.rong.callkit.R;

public class FriendFragment extends BaseFragment {

    @BindView(com.ycxfg.dasdfde.R.id.tab_close_friend)
    public TextView tabCloseFriend;
    @BindView(com.ycxfg.dasdfde.R.id.tab_lover)
    public TextView tabLover;
    @BindView(com.ycxfg.dasdfde.R.id.tab_like)
    public TextView tabLike;
    /**
     * The pager id comes from callkit's R, imported here as R. The tab ids name the app's R in
     * full.
     */
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return com.ycxfg.dasdfde.R.layout.fragment_friend;
    }

    /**
     * The Bundle is empty, so the fragment takes no arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT, so pages learn
        // whether they are visible through setUserVisibleHint.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 0) {
            @Override
            public Fragment getItem(int i) {
                // Position 1 gives the lover list, and position 0 or any other index gives the
                // close-friend list. The adapter calls getItem only when it holds no fragment for
                // that position yet.
                if (i != 1) {
                    return CloseFriendFragment.newInstance();
                }
                return LoverListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes as well as with tab taps.
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick({com.ycxfg.dasdfde.R.id.tab_close_friend, com.ycxfg.dasdfde.R.id.tab_lover, com.ycxfg.dasdfde.R.id.tab_like})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case com.ycxfg.dasdfde.R.id.tab_close_friend:
                updateTabStyles(0);
                mViewPager.setCurrentItem(0);
                break;
            case com.ycxfg.dasdfde.R.id.tab_lover:
                updateTabStyles(1);
                mViewPager.setCurrentItem(1);
                break;
            case com.ycxfg.dasdfde.R.id.tab_like:
                updateTabStyles(2);
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Exactly one tab gets color_E523D8 text on shape_f8eff8_18. The other two get color_1A1A1A
     * text on shape_f2f4f7_18.
     */
    public final void updateTabStyles(int position) {
        switch (position) {
            // The default branch handles position 0 and any value other than 1 or 2, marking the
            // close-friend tab as selected.
            default:
                tabCloseFriend.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
                tabCloseFriend.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f8eff8_18);

                tabLover.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabLover.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);

                tabLike.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabLike.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);
                break;
            case 1:
                tabCloseFriend.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabCloseFriend.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);

                tabLover.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
                tabLover.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f8eff8_18);

                tabLike.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabLike.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);
                break;
            case 2:
                tabCloseFriend.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabCloseFriend.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);

                tabLover.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
                tabLover.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f2f4f7_18);

                tabLike.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_E523D8));
                tabLike.setBackgroundResource(com.ycxfg.dasdfde.R.drawable.shape_f8eff8_18);
                break;
        }
    }
}
