/*
 * Binds RecordVoiceGreetActivity's views and clicks. The constructor looks up each view by id in
 * the source view, writes it into the activity's fields, and routes taps on the state, reload,
 * save and back images to the activity's onClickViewed. unbind may follow construction only once;
 * it nulls the activity fields, then removes the click listeners from the views kept here.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class RecordVoiceGreetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  public RecordVoiceGreetActivity target;

  /**
   * Clickable views are kept in this object as well as in the activity, so unbind can still remove
   * their listeners after the activity fields are nulled.
   */
  public View ivStateView;

  public View ivRecordReloadView;

  public View ivRecordSaveView;

  public View ivBackView;

  public RecordVoiceGreetActivity_ViewBinding(final RecordVoiceGreetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClickViewed'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // The debounced listener filters rapid repeat taps; onClickViewed receives the tapped view and
    // tells the four buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record_reload, "field 'ivRecordReload' and method 'onClickViewed'");
    target.ivRecordReload = Utils.castView(view, R.id.iv_record_reload, "field 'ivRecordReload'", ImageView.class);
    ivRecordReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_save, "field 'ivRecordSave' and method 'onClickViewed'");
    target.ivRecordSave = Utils.castView(view, R.id.iv_record_save, "field 'ivRecordSave'", ImageView.class);
    ivRecordSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The back button id comes from the io.rong.callkit R class rather than the app's, so the
    // layout must carry that exact id or the lookup throws.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, io.rong.callkit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordVoiceGreetActivity target = this.target;
    // Copying the field to a local first lets this check reject a second unbind before anything is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.viewBg = null;
    target.tvState = null;
    target.tvTime = null;
    target.ivRecordReload = null;
    target.ivRecordSave = null;
    target.ivBack = null;

    // Clearing the listeners drops the anonymous listener objects, which capture the activity.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivRecordReloadView.setOnClickListener(null);
    ivRecordReloadView = null;
    ivRecordSaveView.setOnClickListener(null);
    ivRecordSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
