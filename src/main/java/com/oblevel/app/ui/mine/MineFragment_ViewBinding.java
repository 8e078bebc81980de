/*
 * Binds MineFragment's views to its fields and routes their clicks, following the ButterKnife
 * Unbinder pattern. The constructor looks up each view in source by id and fails if any is
 * missing. It casts the views the fragment keeps as fields, and gives every clickable view a
 * DebouncingOnClickListener that calls the fragment's onClickViewed. This object also holds each
 * clickable view in its own field so unbind can remove the listeners. unbind clears the fragment's
 * fields and those listeners, and it can run only once per binding.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings were already
   * cleared.
   */
  public MineFragment target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener. None
   * of them is read anywhere else in this class.
   */
  public View ivHeadView;

  public View tvUseridView;

  public View ivXdzhView;

  public View ivBindView;

  public View rlReportView;

  public View ivEditView;

  public View ivCopyView;

  public View tv10View;

  public View tv11View;

  public View tv12View;

  public View ivKqView;

  public View ivCzView;

  public View ivTaskView;

  public View ivYqyjView;

  public View ivHelpView;

  public View ivWyrzView;

  public View ivSyView;

  public View ivSettingView;

  public View btnVipView;

  /**
   * source is the root view that is searched. Every lookup here is required, so a layout missing
   * any of these ids stops the binding with an exception.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClickViewed'");
    // castView checks the found view against ImageView and fails with the given description if the
    // type differs.
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid repeat
    // taps do not call onClickViewed twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // Views the fragment only displays get a typed lookup and no listener.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_userid, "field 'tvUserid' and method 'onClickViewed'");
    target.tvUserid = Utils.castView(view, R.id.tv_userid, "field 'tvUserid'", TextView.class);
    tvUseridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // These field names differ from their ids: tvAttentionNum is bound to tv_me_like_num,
    // tvFansNum to tv_like_me_num, tvSeeNum to tv_look_me_num and tvSeenMeInc to tv_seen_mine_inc.
    // Renaming either side means changing the layout to match.
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_me_like_num, "field 'tvAttentionNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_like_me_num, "field 'tvFansNum'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_look_me_num, "field 'tvSeeNum'", TextView.class);
    target.tvSeenMeInc = Utils.findRequiredViewAsType(source, R.id.tv_seen_mine_inc, "field 'tvSeenMeInc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_xdzh, "field 'ivXdzh' and method 'onClickViewed'");
    // ivXdzh is cast to RelativeLayout, as are ivBind and rlReport below. The layout's views at
    // those ids must be RelativeLayouts or the cast fails.
    target.ivXdzh = Utils.castView(view, R.id.iv_xdzh, "field 'ivXdzh'", RelativeLayout.class);
    ivXdzhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind, "field 'ivBind' and method 'onClickViewed'");
    target.ivBind = Utils.castView(view, R.id.iv_bind, "field 'ivBind'", RelativeLayout.class);
    ivBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // ivHeadAudit and ivReport are display-only and get no listener.
    target.ivHeadAudit = Utils.findRequiredViewAsType(source, R.id.iv_head_audit, "field 'ivHeadAudit'", ImageView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onClickViewed'");
    target.rlReport = Utils.castView(view, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    rlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // From here on the views only handle clicks. The fragment keeps no field for them, so this
    // binding's own field is the only reference to each.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClickViewed'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClickViewed'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    // All click targets share onClickViewed, so the fragment has to tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.tv10, "method 'onClickViewed'");
    tv10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv11, "method 'onClickViewed'");
    tv11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv12, "method 'onClickViewed'");
    tv12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kq, "method 'onClickViewed'");
    ivKqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cz, "method 'onClickViewed'");
    ivCzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_task, "method 'onClickViewed'");
    ivTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yqyj, "method 'onClickViewed'");
    ivYqyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClickViewed'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wyrz, "method 'onClickViewed'");
    ivWyrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sy, "method 'onClickViewed'");
    ivSyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickViewed'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "method 'onClickViewed'");
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  /**
   * Clears in a fixed order: the target first, so a second call fails, then the fragment's fields,
   * then each listener and held view.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer refers to any of the bound views.
    target.ivHead = null;
    target.tvNick = null;
    target.tvUserid = null;
    target.tvAttentionNum = null;
    target.tvFansNum = null;
    target.tvSeeNum = null;
    target.tvSeenMeInc = null;
    target.ivXdzh = null;
    target.ivBind = null;
    target.ivHeadAudit = null;
    target.ivReport = null;
    target.rlReport = null;

    // Removing each listener also drops that listener's reference back to the fragment; the held
    // view is then nulled.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvUseridView.setOnClickListener(null);
    tvUseridView = null;
    ivXdzhView.setOnClickListener(null);
    ivXdzhView = null;
    ivBindView.setOnClickListener(null);
    ivBindView = null;
    rlReportView.setOnClickListener(null);
    rlReportView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    tv10View.setOnClickListener(null);
    tv10View = null;
    tv11View.setOnClickListener(null);
    tv11View = null;
    tv12View.setOnClickListener(null);
    tv12View = null;
    ivKqView.setOnClickListener(null);
    ivKqView = null;
    ivCzView.setOnClickListener(null);
    ivCzView = null;
    ivTaskView.setOnClickListener(null);
    ivTaskView = null;
    ivYqyjView.setOnClickListener(null);
    ivYqyjView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
    ivWyrzView.setOnClickListener(null);
    ivWyrzView = null;
    ivSyView.setOnClickListener(null);
    ivSyView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
  }
}
