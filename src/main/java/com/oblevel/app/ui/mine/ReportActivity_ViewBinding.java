/*
 * Binds ReportActivity. The constructor looks up the category grid, reason field, counter and
 * screenshot grid by id into the activity's fields, and sends debounced taps on the submit button
 * to onClickViewed. unbind can run once; it nulls those fields and removes the submit listener.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class ReportActivity_ViewBinding implements Unbinder {
  public ReportActivity target;

  /**
   * The submit view has no activity field, so it is kept only here, for unbind to remove its
   * listener.
   */
  public View tvSaveView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEtContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickViewed'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtContent = null;
    target.tvCount = null;
    target.rvImg = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
