/*
 * Sets mRecyclerView and routes clicks on the tv_upload view to onClickViewed through a debouncing
 * listener; unbind undoes both.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class ImagePhotoActivity_ViewBinding implements Unbinder {
  public ImagePhotoActivity mTarget;

  public View mUploadView;

  public ImagePhotoActivity_ViewBinding(final ImagePhotoActivity target, View source) {
    this.mTarget = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClickViewed'");
    mUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePhotoActivity target = this.mTarget;
    // Unbinding twice throws, because the first call sets mTarget to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mRecyclerView = null;

    // Removing the listener and dropping the view reference stops the view from calling back into
    // the activity.
    mUploadView.setOnClickListener(null);
    mUploadView = null;
  }
}
