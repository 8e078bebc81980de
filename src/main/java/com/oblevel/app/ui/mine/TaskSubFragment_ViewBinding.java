/*
 * Looks up the required recyclerview into mRecyclerView on bind and nulls it on unbind. A second
 * unbind throws because target is already cleared.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class TaskSubFragment_ViewBinding implements Unbinder {
  public TaskSubFragment target;

  public TaskSubFragment_ViewBinding(TaskSubFragment target, View source) {
    this.target = target;

    // Fails immediately if the layout has no recyclerview id, instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TaskSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
