/*
 * Connects FriendFragment to its inflated layout: the constructor looks up the view pager and
 * three tab TextViews, stores them in the fragment's fields, and sends clicks on every tab to the
 * fragment's onClickViewed. The tab views are also kept in this object's own fields because unbind
 * clears the fragment's fields first and still needs the views to detach their click listeners.
 * unbind may run only once; a second call throws.
 */
package com.garlenor.love.project.module.news;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.callkit.R;

public class FriendFragment_ViewBinding implements Unbinder {
  public FriendFragment target;

  public View viewTabCloseFriend;

  public View viewTabLover;

  public View viewTabLike;

  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    // The view pager id is taken from io.rong.callkit.R, while the tab ids come from the app's own
    // R. A required lookup throws if the id is absent or the view has another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tab_close_friend, "field 'tabCloseFriend' and method 'onClickViewed'");
    target.tabCloseFriend = Utils.castView(view, com.ycxfg.dasdfde.R.id.tab_close_friend, "field 'tabCloseFriend'", TextView.class);
    viewTabCloseFriend = view;
    // The debouncing listener drops clicks that come in quick succession after one is accepted, so
    // a fast double tap reaches onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tab_lover, "field 'tabLover' and method 'onClickViewed'");
    target.tabLover = Utils.castView(view, com.ycxfg.dasdfde.R.id.tab_lover, "field 'tabLover'", TextView.class);
    viewTabLover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
    view = Utils.findRequiredView(source, com.ycxfg.dasdfde.R.id.tab_like, "field 'tabLike' and method 'onClickViewed'");
    target.tabLike = Utils.castView(view, com.ycxfg.dasdfde.R.id.tab_like, "field 'tabLike'", TextView.class);
    viewTabLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewed(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabCloseFriend = null;
    target.tabLover = null;
    target.tabLike = null;

    // Listeners are removed so the tab views no longer hold a listener that refers to the
    // fragment.
    viewTabCloseFriend.setOnClickListener(null);
    viewTabCloseFriend = null;
    viewTabLover.setOnClickListener(null);
    viewTabLover = null;
    viewTabLike.setOnClickListener(null);
    viewTabLike = null;
  }
}
