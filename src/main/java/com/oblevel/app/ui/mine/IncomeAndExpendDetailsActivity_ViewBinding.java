/*
 * Binds the tab layout, pager and root constraint layout into IncomeAndExpendDetailsActivity's
 * fields, and sets all three back to null in unbind.
 */
package com.oblevel.app.ui.mine;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.widget.ExtendTabLayout;

public class IncomeAndExpendDetailsActivity_ViewBinding implements Unbinder {
  public IncomeAndExpendDetailsActivity mTarget;

  public IncomeAndExpendDetailsActivity_ViewBinding(IncomeAndExpendDetailsActivity target,
      View source) {
    this.mTarget = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ExtendTabLayout.class);
    // The pager id comes from io.rong.callkit.R, while the other two ids come from the app's own
    // R.
    target.mViewPager = Utils.findRequiredViewAsType(source, io.rong.callkit.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    IncomeAndExpendDetailsActivity target = this.mTarget;
    // A second unbind throws IllegalStateException, because the first call has already set mTarget
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mConstraintLayout = null;
  }
}
