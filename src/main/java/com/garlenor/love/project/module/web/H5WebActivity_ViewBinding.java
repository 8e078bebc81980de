/*
 * Binds the web screen's views to its fields and sends clicks on the back view to the screen's
 * onClickViewed handler. The constructor fills the fields and installs the listener, and unbind
 * clears both. unbind may run only once after binding.
 */
package com.garlenor.love.project.module.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class H5WebActivity_ViewBinding implements Unbinder {
  public H5WebActivity target;

  public View viewBack;

  public H5WebActivity_ViewBinding(final H5WebActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, com.ycxfg.dasdfde.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is kept so unbind can detach its listener later. The required lookup throws if the
    // id is not in the source view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickViewed'");
    viewBack = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    H5WebActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.rlTitle = null;
    target.tvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
