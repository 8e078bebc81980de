/*
 * Fills the fragment's RecyclerView and SwipeRefreshLayout fields from the inflated root view, and
 * nulls them again on unbind.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class LikeMineFragment_ViewBinding implements Unbinder {
  public LikeMineFragment mTarget;

  public LikeMineFragment_ViewBinding(LikeMineFragment target, View source) {
    this.mTarget = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeMineFragment target = this.mTarget;
    // A second unbind throws, because the first unbind already cleared mTarget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
