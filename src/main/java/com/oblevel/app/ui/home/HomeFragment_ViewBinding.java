/*
 * Wires HomeFragment's views and clicks. Each field is looked up in the inflated layout and cast
 * to its declared type, throwing if a required view is missing. Both iv_hi and iv_search send
 * clicks to onClickViewed through debouncing listeners that drop rapid repeats. viewIvHi and
 * viewIvSearch keep those clicked views so unbind can remove their listeners. unbind nulls every
 * fragment field and clears target, so calling it twice throws.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ycxfg.dasdfde.R;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View viewIvHi;

  public View viewIvSearch;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // iv_hi is both a field and a click target, so it is looked up once as a View and then cast;
    // viewIvHi keeps the reference for unbind.
    viewIvHi = Utils.findRequiredView(source, R.id.iv_hi, "field 'ivHi' and method 'onClickViewed'");
    target.ivHi = Utils.castView(viewIvHi, R.id.iv_hi, "field 'ivHi'", ImageView.class);
    viewIvHi.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tvCdTime = Utils.findRequiredViewAsType(source, R.id.tv_cd_time, "field 'tvCdTime'", TextView.class);
    target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBGABanner'", BGABanner.class);
    viewIvSearch = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickViewed'");
    viewIvSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.mViewPager = null;
    target.ivHi = null;
    target.tvCdTime = null;
    target.mBGABanner = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewIvHi.setOnClickListener(null);
    viewIvHi = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
