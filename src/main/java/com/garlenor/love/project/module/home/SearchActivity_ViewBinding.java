/*
 * Binds SearchActivity's views. The constructor finds the list, the search box, the back icon and
 * the refresh layout in the source view and sets the activity's fields. It also wires both the
 * back icon and tv_cancel to onClickViewed. unbind runs once, nulling the fields and detaching
 * both click listeners.
 */
package com.garlenor.love.project.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View ivBackView;

  public View cancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so binding fails at once
    // instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEtContent'", EditText.class);
    // The back icon and cancel button ids come from io.rong.callkit.R, matching the ids in
    // SearchActivity's @OnClick. The other ids come from this file's R import.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, io.rong.callkit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A debounced listener, so a burst of taps reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // tv_cancel has no field in the activity. It is kept only in cancelView so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.tv_cancel, "method 'onClickViewed'");
    cancelView = view;
    // onClickViewed tells this button from the back icon by view id.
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
    SearchActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtContent = null;
    target.ivBack = null;
    target.mRefreshLayout = null;

    // Clearing the listeners stops these views from calling into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
