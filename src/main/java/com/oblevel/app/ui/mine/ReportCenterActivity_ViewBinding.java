/*
 * Connects a report-center activity to its inflated layout. The constructor looks up each required
 * view in source, stores it in the activity's fields, and gives the two row containers debounced
 * click listeners that both call the activity's onClickViewed. unbind reverses this and may run
 * only once per binding.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class ReportCenterActivity_ViewBinding implements Unbinder {
  public ReportCenterActivity target;

  /**
   * Kept so unbind can detach the listener from this row. The activity itself has no field for it.
   */
  public View rlMyReportView;

  public View rlBeReportView;

  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here rather than
   * leaving a field null.
   */
  public ReportCenterActivity_ViewBinding(final ReportCenterActivity target, View source) {
    this.target = target;

    View view;
    // The pager id is resolved from a different R class than the other ids, so it must exist under
    // that resource package.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvMyReport = Utils.findRequiredViewAsType(source, com.ycxfg.dasdfde.R.id.tv_my_report, "field 'tvMyReport'", TextView.class);
    target.viewMyReport = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.view_my_report, "field 'viewMyReport'");
    target.viewUnreadMyReport = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.view_unread_my_report, "field 'viewUnreadMyReport'");
    target.tvBeReport = Utils.findRequiredViewAsType(source, com.ycxfg.dasdfde.R.id.tv_be_report, "field 'tvBeReport'", TextView.class);
    target.viewBeReport = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.view_be_report, "field 'viewBeReport'");
    target.viewUnreadBeReport = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.view_unread_be_report, "field 'viewUnreadBeReport'");
    // Both rows share one handler, which has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.rl_my_report, "method 'onClickViewed'");
    rlMyReportView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.rl_be_report, "method 'onClickViewed'");
    rlBeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReportCenterActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvMyReport = null;
    target.viewMyReport = null;
    target.viewUnreadMyReport = null;
    target.tvBeReport = null;
    target.viewBeReport = null;
    target.viewUnreadBeReport = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the rows stop
    // referencing it.
    rlMyReportView.setOnClickListener(null);
    rlMyReportView = null;
    rlBeReportView.setOnClickListener(null);
    rlBeReportView = null;
  }
}
