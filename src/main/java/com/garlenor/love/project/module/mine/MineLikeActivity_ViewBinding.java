/*
 * Butter Knife binding for MineLikeActivity. Because the file imports io.rong.callkit.R, a plain R
 * refers to that class, and the app's own IDs are written with the fully qualified
 * com.ycxfg.dasdfde.R. Each of the three tabs gets a debounced listener that forwards to
 * onClickViewed. unbind clears the activity's fields and then detaches those listeners once.
 */
package com.garlenor.love.project.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class MineLikeActivity_ViewBinding implements Unbinder {
  public MineLikeActivity target;

  public View tv1View;
  public View tv2View;
  public View tv3View;

  public MineLikeActivity_ViewBinding(final MineLikeActivity target, View source) {
    this.target = target;

    View view;
    // Resolved through io.rong.callkit.R, matching the ID in the activity's BindView annotation.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, com.ycxfg.dasdfde.R.id.constraint_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tv1, "field 'tv1' and method 'onClickViewed'");
    target.tv1 = Utils.castView(view, com.ycxfg.dasdfde.R.id.tv1, "field 'tv1'", TextView.class);
    tv1View = view;
    // Repeated taps in quick succession are dropped before reaching onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tv2, "field 'tv2' and method 'onClickViewed'");
    target.tv2 = Utils.castView(view, com.ycxfg.dasdfde.R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tv3, "field 'tv3' and method 'onClickViewed'");
    target.tv3 = Utils.castView(view, com.ycxfg.dasdfde.R.id.tv3, "field 'tv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewed(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineLikeActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mConstraintLayout = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;

    // Listeners are removed through the stored tab references, since the activity's fields were
    // already set to null above.
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
  }
}
