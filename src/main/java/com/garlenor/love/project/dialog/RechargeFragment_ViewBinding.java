/*
 * Binds RechargeFragment's annotated fields and click handler to views in its inflated layout and
 * undoes that on unbind. The constructor finds each required view by id, assigns it to the target
 * field, and gives the two pay-method layouts and the VIP icon a debouncing listener that forwards
 * to onClickViewed. The three clicked views are kept in fields so unbind can remove their
 * listeners after nulling every view field. A second unbind throws IllegalStateException.
 */
package com.garlenor.love.project.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public RechargeFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  public View aliLayoutView;

  public View wechatLayoutView;

  public View vipView;

  public RechargeFragment_ViewBinding(final RechargeFragment target,
                                      View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Looked up once and reused for both the field and the listener; castView checks that it is a
    // ConstraintLayout.
    View view = Utils.findRequiredView(source, R.id.constraint_layout_ali, "field 'constraint_layout_ali' and method 'onClickViewed'");
    target.constraint_layout_ali = Utils.castView(view, R.id.constraint_layout_ali, "field 'constraint_layout_ali'", ConstraintLayout.class);
    aliLayoutView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, which keeps a double tap from
    // calling doPayOrder twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_layout_wechat, "field 'constraint_layout_wechat' and method 'onClickViewed'");
    target.constraint_layout_wechat = Utils.castView(view, R.id.constraint_layout_wechat, "field 'constraint_layout_wechat'", ConstraintLayout.class);
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    target.ivPayAli = Utils.findRequiredViewAsType(source, R.id.iv_pay_ali, "field 'ivPayAli'", ImageView.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tv_ali, "field 'tvAli'", TextView.class);
    target.ivPayWechat = Utils.findRequiredViewAsType(source, R.id.iv_pay_wechat, "field 'ivPayWechat'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    target.tvWechatPayActive = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay_active, "field 'tvWechatPayActive'", TextView.class);
    target.tvAliPayActive = Utils.findRequiredViewAsType(source, R.id.tv_alipay_active, "field 'tvAliPayActive'", TextView.class);
    // iv_vip has no field, only a click binding, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.iv_vip, "method 'onClickViewed'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.constraint_layout_ali = null;
    target.constraint_layout_wechat = null;
    target.ivPayAli = null;
    target.tvAli = null;
    target.ivPayWechat = null;
    target.tvWechat = null;
    target.tvGoldNum = null;
    target.tvWechatPayActive = null;
    target.tvAliPayActive = null;

    // Removing the listeners stops these views from keeping a reference to the fragment through
    // the forwarding callbacks.
    aliLayoutView.setOnClickListener(null);
    aliLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    vipView.setOnClickListener(null);
    vipView = null;
  }
}
