/*
 * Binds a RechargeSuccessActivity to the views inside a source view and later releases them. The
 * constructor looks up each required view by resource id, stores it in the activity's fields, and
 * routes clicks on the back and done views to the activity's onClickViewed. The binding keeps the
 * target and both clickable views so that unbind can clear the fields and detach the listeners.
 * Each binding supports exactly one unbind call.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  public RechargeSuccessActivity target;

  public View viewBack;

  public View viewDone;

  /**
   * Butterknife's required lookups throw when an id is absent or the view has the wrong type, so
   * every listed id must exist in the source layout. The string names the field in that error.
   */
  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mConstraintLayoutTitle = Utils.findRequiredViewAsType(source, R.id.constraint_layout_title, "field 'mConstraintLayoutTitle'", ConstraintLayout.class);
    target.tvSaveCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins_save, "field 'tvSaveCoins'", TextView.class);
    target.tvBuyCoins = Utils.findRequiredViewAsType(source, R.id.tv_buy_coins, "field 'tvBuyCoins'", TextView.class);
    target.tvTotalCoins = Utils.findRequiredViewAsType(source, R.id.tv_total_coins, "field 'tvTotalCoins'", TextView.class);
    target.tvFirstGiveCoinsLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_first_coins, "field 'tvFirstGiveCoinsLabel'", TextView.class);
    target.tvFirstGiveCoins = Utils.findRequiredViewAsType(source, R.id.tv_first_coins, "field 'tvFirstGiveCoins'", TextView.class);
    target.ivFirstGiveCoins = Utils.findRequiredViewAsType(source, R.id.iv_first_coins, "field 'ivFirstGiveCoins'", ImageView.class);
    target.tvPayPlatformGiveCoinsLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_pay_coins, "field 'tvPayPlatformGiveCoinsLabel'", TextView.class);
    target.ivPayPlatformGiveCoins = Utils.findRequiredViewAsType(source, R.id.iv_pay_coins, "field 'ivPayPlatformGiveCoins'", ImageView.class);
    target.tvPayPlatformGiveCoins = Utils.findRequiredViewAsType(source, R.id.tv_pay_coins, "field 'tvPayPlatformGiveCoins'", TextView.class);
    // This id comes from the io.rong.callkit library's R class, not the app's R.
    view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "method 'onClickViewed'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after an accepted one, which
    // blocks double taps. Both views share a single handler, which tells them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickViewed'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickViewed(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    // The target is cleared before the views, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutTitle = null;
    target.tvSaveCoins = null;
    target.tvBuyCoins = null;
    target.tvTotalCoins = null;
    target.tvFirstGiveCoinsLabel = null;
    target.tvFirstGiveCoins = null;
    target.ivFirstGiveCoins = null;
    target.tvPayPlatformGiveCoinsLabel = null;
    target.ivPayPlatformGiveCoins = null;
    target.tvPayPlatformGiveCoins = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
