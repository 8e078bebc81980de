/*
 * Binds ChargeSettingActivity's views from the inflated layout. Three price labels, two switches
 * and two constraint layouts go into the activity's fields, and three views get click listeners
 * that all forward to onClickViewed. The clickable views are also kept here so unbind can detach
 * their listeners; unbind then clears every field it set and may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

/**
 * 设置
 */
public class ChargeSettingActivity_ViewBinding implements Unbinder {
  public ChargeSettingActivity target;

  /**
   * Held only so unbind can remove its listener; the activity gets no field for this view.
   */
  public View constraintLayout1View;

  public View subtitle1View;

  public View subtitle2View;

  /**
   * Every lookup is required: a missing id or a wrong view type makes Utils throw, naming the
   * field or method in the message, so the layout must contain all ten ids.
   */
  public ChargeSettingActivity_ViewBinding(final ChargeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsgPrice = Utils.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tvMsgPrice'", TextView.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
    target.aSwitchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'aSwitchVoice'", Switch.class);
    target.aSwitchVideo = Utils.findRequiredViewAsType(source, R.id.switch_video, "field 'aSwitchVideo'", Switch.class);
    target.constraintVideo = Utils.findRequiredViewAsType(source, R.id.constraint_layout3, "field 'constraintVideo'", ConstraintLayout.class);
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'constraintLayout2'", ConstraintLayout.class);
    // All three click targets share one handler, so onClickViewed must tell them apart by the view
    // it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
    constraintLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle1, "method 'onClickViewed'");
    subtitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle2, "method 'onClickViewed'");
    subtitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeSettingActivity target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsgPrice = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
    target.aSwitchVoice = null;
    target.aSwitchVideo = null;
    target.constraintVideo = null;
    target.constraintLayout2 = null;

    constraintLayout1View.setOnClickListener(null);
    constraintLayout1View = null;
    subtitle1View.setOnClickListener(null);
    subtitle1View = null;
    subtitle2View.setOnClickListener(null);
    subtitle2View = null;
  }
}
