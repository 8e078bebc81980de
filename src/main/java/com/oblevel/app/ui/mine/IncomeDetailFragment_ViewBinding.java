/*
 * Binds the refresh layout and the list into IncomeDetailFragment's fields and sets them back to
 * null in unbind; the list id comes from io.rong.callkit.R. A second unbind throws
 * IllegalStateException, because the first call sets mTarget to null.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ycxfg.dasdfde.R;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  public IncomeDetailFragment mTarget;

  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.mTarget = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailFragment target = this.mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
