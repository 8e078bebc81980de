/*
 * Assigns LoverListFragment's recycler view and refresh layout from the inflated view; each
 * required lookup throws if the id is missing or the view has another type. unbind nulls both
 * fields and may run only once, because the target is cleared and a second call throws.
 */
package com.garlenor.love.project.module.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;

public class LoverListFragment_ViewBinding implements Unbinder {
  public LoverListFragment target;

  public LoverListFragment_ViewBinding(LoverListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoverListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
