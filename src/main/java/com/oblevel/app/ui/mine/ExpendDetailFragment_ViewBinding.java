/*
 * Fills ExpendDetailFragment's refresh layout and list from the layout, and nulls both once on
 * unbind.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;

/**
 * 消费记录
 */
public class ExpendDetailFragment_ViewBinding implements Unbinder {
  public ExpendDetailFragment target;

  public ExpendDetailFragment_ViewBinding(ExpendDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The list id comes from io.rong.callkit.R, the same constant the activity's @BindView uses,
    // while the refresh layout id comes from the app's own R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpendDetailFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
