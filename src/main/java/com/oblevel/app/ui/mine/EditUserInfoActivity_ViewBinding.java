/*
 * Binds EditUserInfoActivity's profile views. Eighteen fields are filled from the layout, and
 * fourteen views get debounced click listeners that all forward to onClickViewed. Four of those
 * views are both a field and a click target; the other ten are rows held only here. unbind clears
 * the fields, then detaches and drops each listener, and may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.elderix.libbase.weight.RoundedImageView;
import com.ycxfg.dasdfde.R;

/**
 * 个人信息 页面
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  public EditUserInfoActivity target;

  /**
   * Each View field below keeps one click target so that unbind can detach its listener.
   */
  public View headView;

  public View descView;

  public View replayView;

  public View voicePlayView;

  public View nickView;

  public View ageView;

  public View marriedView;

  public View heightView;

  public View descLayoutView;

  public View headLayoutView;

  public View audioView;

  public View codeView;

  public View sexView;

  public View cityView;

  /**
   * Every lookup is required: a missing id throws with the field or method name in the message, so
   * the layout must hold all 28 ids.
   */
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is found once and cast to the
    // field's type, and that same instance gets the listener, so the field and the clickable view
    // are one object.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClickViewed'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    headView = view;
    // Because the listener is debounced, a fast double tap reaches onClickViewed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onClickViewed'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // Display-only views get typed lookups and no listener.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvMarried = Utils.findRequiredViewAsType(source, R.id.tv_married, "field 'tvMarried'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerview_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.tvGoAudio = Utils.findRequiredViewAsType(source, R.id.tv_go_audio, "field 'tvGoAudio'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.svgaVoice = Utils.findRequiredViewAsType(source, R.id.svga_voice, "field 'svgaVoice'", SVGAImageView.class);
    // ivReplay is bound as a LinearLayout and ivAudit below as a TextView; castView checks the
    // type, so the activity's fields must be declared with those types.
    view = Utils.findRequiredView(source, R.id.iv_replay, "field 'ivReplay' and method 'onClickViewed'");
    target.ivReplay = Utils.castView(view, R.id.iv_replay, "field 'ivReplay'", LinearLayout.class);
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
    // ivVoicePlay is an ImageView field and a click target, and its clicks go through the same
    // shared handler as ivReplay's.
    view = Utils.findRequiredView(source, R.id.iv_voice_play, "field 'ivVoicePlay' and method 'onClickViewed'");
    target.ivVoicePlay = Utils.castView(view, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    voicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // ivDescAudit and ivNameAudit are ImageViews; none of the three audit views takes clicks.
    target.ivAudit = Utils.findRequiredViewAsType(source, R.id.iv_audit, "field 'ivAudit'", TextView.class);
    target.ivDescAudit = Utils.findRequiredViewAsType(source, R.id.iv_desc_audit, "field 'ivDescAudit'", ImageView.class);
    target.ivNameAudit = Utils.findRequiredViewAsType(source, R.id.iv_name_audit, "field 'ivNameAudit'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // From here on the rows get listeners but no activity field, so onClickViewed tells them apart
    // by the tapped view, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClickViewed'");
    nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onClickViewed'");
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_married, "method 'onClickViewed'");
    marriedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "method 'onClickViewed'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The desc row and tv_desc both forward to onClickViewed, as do ll_head and iv_head, so the
    // handler can be called with either id of each pair.
    view = Utils.findRequiredView(source, R.id.constraint_layout_desc, "method 'onClickViewed'");
    descLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClickViewed'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onClickViewed'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClickViewed'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClickViewed'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // This is the last of the fourteen click targets; every listener added in this constructor
    // must have a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onClickViewed'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  /**
   * Clears the back-reference first, so a repeated call fails on the check below instead of
   * nulling views twice.
   */
  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the View fields held here are still set, so the
    // listeners can be detached afterwards.
    target.ivHead = null;
    target.tvDesc = null;
    target.tvNick = null;
    target.tvSex = null;
    target.tvMarried = null;
    target.tvHeight = null;
    target.tvAge = null;
    target.mRvPhoto = null;
    target.tvGoAudio = null;
    target.tvInviteCode = null;
    target.svgaVoice = null;
    target.ivReplay = null;
    target.tvVoiceDuration = null;
    target.ivVoicePlay = null;
    target.ivAudit = null;
    target.ivDescAudit = null;
    target.ivNameAudit = null;
    target.tvCity = null;

    // Each listener is set to null before its view reference is dropped, so the views no longer
    // hold anonymous listeners that point at the activity.
    headView.setOnClickListener(null);
    headView = null;
    descView.setOnClickListener(null);
    descView = null;
    replayView.setOnClickListener(null);
    replayView = null;
    voicePlayView.setOnClickListener(null);
    voicePlayView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    marriedView.setOnClickListener(null);
    marriedView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    descLayoutView.setOnClickListener(null);
    descLayoutView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
