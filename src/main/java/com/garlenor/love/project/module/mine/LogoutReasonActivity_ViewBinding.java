/*
 * Butter Knife binding for LogoutReasonActivity. The constructor finds each required view in
 * `source`, casts it into the activity's matching field, and gives the six clickable views a
 * DebouncingOnClickListener that forwards to onClickViewed. unbind reverses all of this once: it
 * clears the activity's fields, then detaches the listeners through the references kept here.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class LogoutReasonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  public LogoutReasonActivity target;

  /**
   * These references are kept apart from the activity's fields because unbind nulls those fields
   * before it detaches the listeners.
   */
  public View reason1View;
  public View reason2View;
  public View reason3View;
  public View logoutView;
  public View getCodeView;
  public View sureView;

  public LogoutReasonActivity_ViewBinding(final LogoutReasonActivity target, View source) {
    this.target = target;

    View view;
    // If the ID is missing from the layout, Butter Knife throws IllegalStateException; the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_reason1, "field 'tvReason1' and method "
        + "'onClickViewed'");
    // castView checks that the found view is a TextView and uses the description in its error if
    // it is not.
    target.tvReason1 = Utils.castView(view, R.id.tv_reason1, "field 'tvReason1'", TextView.class);
    reason1View = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the click to onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason2, "field 'tvReason2' and method "
        + "'onClickViewed'");
    target.tvReason2 = Utils.castView(view, R.id.tv_reason2, "field 'tvReason2'", TextView.class);
    reason2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reason3, "field 'tvReason3' and method "
        + "'onClickViewed'");
    target.tvReason3 = Utils.castView(view, R.id.tv_reason3, "field 'tvReason3'", TextView.class);
    reason3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraint_layout2, "field 'constraintLayout2'", ConstraintLayout.class);
    // The layout ID constraint_layout fills the field constraintLayout1; neither layout is
    // clickable, so each needs only a typed lookup.
    target.constraintLayout1 = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout1'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClickViewed'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickViewed'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClickViewed'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutReasonActivity target = this.target;
    // A second call to unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, which is why its countdown
    // callback null-checks tvGetCode.
    target.tvReason1 = null;
    target.tvReason2 = null;
    target.tvReason3 = null;
    target.constraintLayout2 = null;
    target.constraintLayout1 = null;
    target.tvLogout = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.tvGetCode = null;
    target.tvSure = null;

    // Listeners are removed through the stored references, since the activity's fields no longer
    // point at the views.
    reason1View.setOnClickListener(null);
    reason1View = null;
    reason2View.setOnClickListener(null);
    reason2View = null;
    reason3View.setOnClickListener(null);
    reason3View = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
