/*
 * Binds ShowImageActivity's views. The constructor finds the pager, the counter and the back icon
 * in the source view, stores them in the activity's fields, and routes back-icon clicks to
 * onClickViewed. unbind reverses all of this once and nulls every reference.
 */
package com.garlenor.love.project.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
  public ShowImageActivity target;

  public View ivBackView;

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView-style lookups throw if the id is missing from the layout, so a layout
    // without these views fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", FixBugViewpager.class);
    target.tvCount = Utils.findRequiredViewAsType(source, com.ycxfg.dasdfde.R.id.tv_count, "field 'tvCount'", TextView.class);
    // The back icon is both a field and a click target. It is looked up once, cast for the field,
    // and kept in ivBackView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debounced listener, so a quick burst of taps reaches onClickViewed once rather than once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowImageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tvCount = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
