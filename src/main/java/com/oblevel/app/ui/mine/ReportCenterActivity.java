/*
 * Shows two report lists in a ViewPager: page 0 holds list type 1 under the my-report tab, and
 * page 1 holds type 2 under the reported-by-others tab. Tab styling and unread dots change only in
 * updateTabs, which runs both when the pager changes page and when a tab header is tapped. Unread
 * state is kept in SPStaticUtils preferences, and opening a page clears its flag.
 */
package com.oblevel.app.ui.mine;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.ui.BaseActivity;

import app.report.list.ReportListFragment;

import io.rong.callkit.R;

/**
 * 举报中心
 */
public class ReportCenterActivity extends BaseActivity {

    @BindView(com.ycxfg.dasdfde.R.id.tv_be_report)
    public TextView tvBeReport;
    @BindView(com.ycxfg.dasdfde.R.id.tv_my_report)
    public TextView tvMyReport;
    @BindView(com.ycxfg.dasdfde.R.id.view_my_report)
    public View viewMyReport;
    @BindView(com.ycxfg.dasdfde.R.id.view_be_report)
    public View viewBeReport;
    @BindView(com.ycxfg.dasdfde.R.id.view_unread_my_report)
    public View viewUnreadMyReport;
    @BindView(com.ycxfg.dasdfde.R.id.view_unread_be_report)
    public View viewUnreadBeReport;
    /**
     * R in this file is io.rong.callkit.R, so the pager id comes from that class while the other
     * views use the app's R.
     */
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;


    @Override
    public int getLayout() {
        return com.ycxfg.dasdfde.R.layout.activity_my_report;
    }

    @Override
    public void initView() {
        setCenterTitle("举报中心");

        // Only the reported-by-others dot reads a stored flag at start; the my-report dot is
        // always hidden here.
        boolean unreadBeReport = SPStaticUtils.getBoolean("sys_report_by_other_msg", false);
        viewUnreadMyReport.setVisibility(View.GONE);
        viewUnreadBeReport.setVisibility(unreadBeReport ? View.VISIBLE : View.GONE);

        // With BEHAVIOR_SET_USER_VISIBLE_HINT the fragments get setUserVisibleHint calls as pages
        // change, rather than having their lifecycle capped.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is built per call; the adapter calls getItem only when it holds
                // no fragment for that position.
                return position == 0 ? ReportListFragment.Factory.newInstance(1) : ReportListFragment.Factory.newInstance(2);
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
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both pages alive once created, so switching tabs does not rebuild
        // either list.
        mViewPager.setOffscreenPageLimit(2);

    }

    public final void updateTabs(int position) {
        if (position == 1) {
            // Opening the reported-by-others page clears its stored unread flag, so the dot also
            // stays hidden on the next launch.
            SPStaticUtils.put("sys_report_by_other_msg", false);
            viewUnreadBeReport.setVisibility(View.GONE);
            tvMyReport.setTextColor(ColorUtils.getColor(com.ycxfg.dasdfde.R.color.color_6F6F6F));
            tvMyReport.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            viewMyReport.setVisibility(View.GONE);
            tvBeReport.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            tvBeReport.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            viewBeReport.setVisibility(View.VISIBLE);
        } else {
            // Any position other than 1 is treated as the my-report page: it clears the
            // sys_report_msg flag, hides that dot and highlights the my-report tab.
            SPStaticUtils.put("sys_report_msg", false);
            viewUnreadMyReport.setVisibility(View.GONE);
            tvMyReport.setTextColor(ColorUtils.getColor(io.rong.imkit.R.color.color_1A1A1A));
            tvMyReport.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            viewMyReport.setVisibility(View.VISIBLE);
            tvBeReport.setTextColor(ColorUtils.getColor(com.ycxfg.dasdfde.R.color.color_6F6F6F));
            tvBeReport.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            viewBeReport.setVisibility(View.GONE);
        }
    }

    @OnClick({com.ycxfg.dasdfde.R.id.rl_be_report, com.ycxfg.dasdfde.R.id.rl_my_report})
    public void onClickViewed(View v) {
        int id = v.getId();
        if (id == com.ycxfg.dasdfde.R.id.rl_be_report) {
            // updateTabs runs before setCurrentItem so the tab restyles even when the tapped page
            // is already current and the pager reports no change; otherwise onPageSelected runs it
            // again with the same position, which only repeats the same styling.
            updateTabs(1);
            mViewPager.setCurrentItem(1);
        } else if (id == com.ycxfg.dasdfde.R.id.rl_my_report) {
            updateTabs(0);
            mViewPager.setCurrentItem(0);
        }
    }

}
