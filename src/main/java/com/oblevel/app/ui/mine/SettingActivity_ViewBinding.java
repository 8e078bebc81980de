/*
 * Connects SettingActivity to its inflated layout. The constructor fills six of the activity's
 * fields and gives ten views debounced click listeners that all forward to onClickViewed, which
 * then branches on view id. Each clicked view is also stored here so unbind can remove its
 * listener. unbind nulls the activity's fields, detaches all ten listeners and throws if called a
 * second time.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * These fields exist only so unbind can reach the clickable views again. Most of them have no
   * matching field on the activity.
   */
  public View tvLogoffView;

  public View tvFeeView;

  public View constraintLayout4View;

  public View constraintLayout5View;

  public View constraintLayout6View;

  public View constraintLayout2View;

  public View constraintLayout7View;

  public View tvLogoutView;

  public View tvYoungView;

  public View tvFaceView;

  /**
   * Must run on an already inflated layout, since every lookup is required and fails when an id is
   * absent.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAppName'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.mGroupFee = Utils.findRequiredViewAsType(source, R.id.group_fee, "field 'mGroupFee'", Group.class);
    target.switch_encode = Utils.findRequiredViewAsType(source, R.id.switch_encode, "field 'switch_encode'", Switch.class);
    target.tvLogoffTime = Utils.findRequiredViewAsType(source, R.id.tv_logoff_time, "field 'tvLogoffTime'", TextView.class);
    // tv_logoff is both a field and a click target. It is looked up once and then type-checked as
    // a TextView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_logoff, "field 'tvLogoff' and method 'onClickViewed'");
    target.tvLogoff = Utils.castView(view, R.id.tv_logoff, "field 'tvLogoff'", TextView.class);
    tvLogoffView = view;
    // Every listener forwards the clicked view, so onClickViewed has to branch on getId to tell
    // the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // From here on, the views are click-only. They get listeners but are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_fee, "method 'onClickViewed'");
    tvFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout4, "method 'onClickViewed'");
    constraintLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout5, "method 'onClickViewed'");
    constraintLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout6, "method 'onClickViewed'");
    constraintLayout6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout2, "method 'onClickViewed'");
    constraintLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout7, "method 'onClickViewed'");
    constraintLayout7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClickViewed'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_young, "method 'onClickViewed'");
    tvYoungView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face, "method 'onClickViewed'");
    tvFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared on the local copy, since this.target is already null at this point.
    target.tvAppName = null;
    target.tvCache = null;
    target.mGroupFee = null;
    target.switch_encode = null;
    target.tvLogoffTime = null;
    target.tvLogoff = null;

    // Detaching each listener drops the anonymous class holding the activity, so the views no
    // longer reference it.
    tvLogoffView.setOnClickListener(null);
    tvLogoffView = null;
    tvFeeView.setOnClickListener(null);
    tvFeeView = null;
    constraintLayout4View.setOnClickListener(null);
    constraintLayout4View = null;
    constraintLayout5View.setOnClickListener(null);
    constraintLayout5View = null;
    constraintLayout6View.setOnClickListener(null);
    constraintLayout6View = null;
    constraintLayout2View.setOnClickListener(null);
    constraintLayout2View = null;
    constraintLayout7View.setOnClickListener(null);
    constraintLayout7View = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvYoungView.setOnClickListener(null);
    tvYoungView = null;
    tvFaceView.setOnClickListener(null);
    tvFaceView = null;
  }
}
