/*
 * Connects ConversationActivity's view fields to views in its layout and sends clicks on ten of
 * those views to the activity's onClickViewed. The constructor finds each view by id and casts it
 * to its field type. For each clickable view it keeps the view in a field here and attaches a
 * debouncing listener. unbind then clears the activity's fields, detaches those listeners and
 * drops the kept views. Ids come from the app's R class and from the io.rong imkit and callkit R
 * classes.
 */
package com.garlenor.love.project.module.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null so that a repeated unbind can be
   * detected.
   */
  public ConversationActivity target;

  /**
   * This field and the nine below keep each clickable view so unbind can remove its listener. The
   * gift and tip views have no activity field, so these fields are their only references here.
   */
  public View moreView;

  public View heartView;

  public View picView;

  public View voiceCallView;

  public View videoCallView;

  public View backView;

  public View nextUnreadView;

  public View loverZoneView;

  public View giftView;

  public View tipView;

  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // The lookup variable is reused for each clickable view. findRequiredView fetches the view,
    // castView checks its type, and the same object is then stored and given a listener.
    View view;
    // If the id is missing from the layout, this description appears in the exception and names
    // both the field and the method bound to the view.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickViewed'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    // A DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // has handled the current one, so a double tap does not run onClickViewed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickViewed receives the tapped view, so the activity tells these buttons apart by
        // view id.
        target.onClickViewed(p0);
      }
    });
    // This id comes from the imkit R class rather than the app's, so the activity's layout must
    // contain it or binding throws.
    target.tvIntimacy = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
    target.relroot = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relroot'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_heart_conver, "field 'ivHeartConver' and method 'onClickViewed'");
    target.ivHeartConver = Utils.castView(view, R.id.ic_heart_conver, "field 'ivHeartConver'", ImageView.class);
    heartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.constraintLayoutBottom = Utils.findRequiredViewAsType(source, R.id.constraint_layout_bottom, "field 'constraintLayoutBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivConverPic' and method 'onClickViewed'");
    target.ivConverPic = Utils.castView(view, R.id.iv_pic, "field 'ivConverPic'", ImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_call, "field 'ivVoiceCall' and method 'onClickViewed'");
    target.ivVoiceCall = Utils.castView(view, R.id.iv_voice_call, "field 'ivVoiceCall'", ImageView.class);
    voiceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_call, "field 'ivVideoCall' and method 'onClickViewed'");
    target.ivVideoCall = Utils.castView(view, R.id.iv_video_call, "field 'ivVideoCall'", ImageView.class);
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // frameLayout, ivBack and tvTip take their ids from the callkit R class, which the layout must
    // also carry.
    target.frameLayout = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.container, "field 'frameLayout'", FrameLayout.class);
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout1, "field 'constraintLayout1'", ConstraintLayout.class);
    target.constraintLayoutHead = Utils.findRequiredViewAsType(source, R.id.constraint_layout_head, "field 'constraintLayoutHead'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "field 'ivBack' and method 'onClickViewed'");
    target.ivBack = Utils.castView(view, io.rong.callkit.R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_next_unread, "field 'constraintLayoutNextUnread' and method 'onClickViewed'");
    target.constraintLayoutNextUnread = Utils.castView(view, R.id.constraint_layout_next_unread, "field 'constraintLayoutNextUnread'", ConstraintLayout.class);
    nextUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.ivOnline = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'ivOnline'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_lover_zone, "field 'imgLoverZone' and method 'onClickViewed'");
    target.imgLoverZone = Utils.castView(view, R.id.img_lover_zone, "field 'imgLoverZone'", ImageView.class);
    loverZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvLoverNum = Utils.findRequiredViewAsType(source, R.id.tv_lover_num, "field 'tvLoverNum'", TextView.class);
    // The gift button binds only a click method and sets no activity field, so the activity
    // reaches it only through onClickViewed.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onClickViewed'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // con_tip is likewise bound only for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.con_tip, "method 'onClickViewed'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Repeating unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, then each kept view loses its listener.
    target.ivMore = null;
    target.tvIntimacy = null;
    target.relroot = null;
    target.ivHeartConver = null;
    target.tvAddress = null;
    target.tvNick = null;
    target.tvSystem = null;
    target.constraintLayoutBottom = null;
    target.ivConverPic = null;
    target.ivVoiceCall = null;
    target.ivVideoCall = null;
    target.frameLayout = null;
    target.constraintLayout1 = null;
    target.constraintLayoutHead = null;
    target.ivBack = null;
    target.constraintLayoutNextUnread = null;
    target.tvOnline = null;
    target.ivOnline = null;
    target.tvTip = null;
    target.imgLoverZone = null;
    target.tvLoverNum = null;

    // Each listener captures target, so detaching it stops the view from reaching the activity
    // after unbind.
    moreView.setOnClickListener(null);
    moreView = null;
    heartView.setOnClickListener(null);
    heartView = null;
    picView.setOnClickListener(null);
    picView = null;
    voiceCallView.setOnClickListener(null);
    voiceCallView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextUnreadView.setOnClickListener(null);
    nextUnreadView = null;
    loverZoneView.setOnClickListener(null);
    loverZoneView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
