/*
 * Looks up DiscoveryFragment's views in the inflated source view and assigns them to the
 * fragment's fields. Each of the five clickable views gets a DebouncingOnClickListener that
 * forwards to onClickViewed. The clickable views are also kept here so unbind can detach their
 * listeners; unbind then nulls every reference, and a second call throws.
 */
package com.oblevel.app.ui.dynamic;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings were already cleared.
   */
  public DiscoveryFragment target;

  public View publishView;

  public View tabGzView;

  public View tabHotView;

  public View tabLatestView;

  public View dynamicNoticeView;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    // A required lookup: a missing view, or one of another type, fails with an exception naming
    // the field.
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onClickViewed'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", TextView.class);
    publishView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_gz, "field 'ivTabGz' and method 'onClickViewed'");
    target.ivTabGz = Utils.castView(view, R.id.iv_tab_gz, "field 'ivTabGz'", TextView.class);
    tabGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_hot, "field 'ivTabHot' and method 'onClickViewed'");
    target.ivTabHot = Utils.castView(view, R.id.iv_tab_hot, "field 'ivTabHot'", TextView.class);
    tabHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_latest, "field 'ivTabLatest' and method 'onClickViewed'");
    target.ivTabLatest = Utils.castView(view, R.id.iv_tab_latest, "field 'ivTabLatest'", TextView.class);
    tabLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.viewTabBg = Utils.findRequiredView(source, R.id.bg_tab, "field 'viewTabBg'");
    target.viewUnread = Utils.findRequiredView(source, R.id.view_unread, "field 'viewUnread'");
    // This view only gets the click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_dynamic_notice, "method 'onClickViewed'");
    dynamicNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayout = null;
    target.mViewPager = null;
    target.ivPublish = null;
    target.ivTabGz = null;
    target.ivTabHot = null;
    target.ivTabLatest = null;
    target.viewTabBg = null;
    target.viewUnread = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // fragment.
    publishView.setOnClickListener(null);
    publishView = null;
    tabGzView.setOnClickListener(null);
    tabGzView = null;
    tabHotView.setOnClickListener(null);
    tabHotView = null;
    tabLatestView.setOnClickListener(null);
    tabLatestView = null;
    dynamicNoticeView.setOnClickListener(null);
    dynamicNoticeView = null;
  }
}
