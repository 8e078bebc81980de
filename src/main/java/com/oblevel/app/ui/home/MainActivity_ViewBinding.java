/*
 * Binds the views of MainActivity's layout into the activity's fields and sends taps on four
 * containers to the activity's onClickViewed. The constructor looks up each view by id under the
 * given root and casts it where a typed field needs it. It keeps its own reference to every view
 * that got a listener. unbind must run at most once after construction. It clears the activity's
 * fields and detaches those listeners, so the activity no longer holds the view tree.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    public MainActivity target;
    /**
     * These references to the clickable views exist only so unbind can remove their listeners. The
     * home and city views are also cast into activity fields, while rl_mine and rl_news have no
     * activity field.
     */
    public View viewLlHome;
    public View viewLlCity;
    public View viewRlMine;
    public View viewRlNews;

    /**
     * Every lookup is required. If an id is missing under view, or a view cannot be cast to the
     * field's type, the library throws with the quoted description. Assignments run in the order
     * shown, so a failure partway leaves the earlier fields set.
     */
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.ivNews = Utils.findRequiredViewAsType(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
        mainActivity.ivMine = Utils.findRequiredViewAsType(view, R.id.iv_mine, "field 'ivMine'", ImageView.class);
        mainActivity.tvNews = Utils.findRequiredViewAsType(view, R.id.tv_news, "field 'tvNews'", TextView.class);
        mainActivity.tvMine = Utils.findRequiredViewAsType(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
        mainActivity.ivCity = Utils.findRequiredViewAsType(view, R.id.iv_city, "field 'ivCity'", ImageView.class);
        mainActivity.tvCity = Utils.findRequiredViewAsType(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        mainActivity.rlUnread = Utils.findRequiredViewAsType(view, R.id.rl_unread, "field 'rlUnread'", RelativeLayout.class);
        mainActivity.tvUnreadCount = Utils.findRequiredViewAsType(view, R.id.tv_unread_count, "field 'tvUnreadCount'", TextView.class);
        mainActivity.relRoot = Utils.findRequiredViewAsType(view, R.id.relative_layout, "field 'relRoot'", RelativeLayout.class);
        mainActivity.ivMineRedDot = Utils.findRequiredViewAsType(view, R.id.rc_mine_unread_bg, "field 'ivMineRedDot'", ImageView.class);
        // The view is looked up once untyped and then cast, so the same instance serves both the
        // llHome field and the listener reference.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_home, "field 'llHome' and method 'onClickViewed'");
        mainActivity.llHome = Utils.castView(findRequiredView, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        this.viewLlHome = findRequiredView;
        // The debouncing base forwards to doClick only when no click is pending, so a rapid double
        // tap reaches onClickViewed once. The tapped view is passed on so the handler can branch
        // on its id.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onClickViewed(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_city, "field 'llCity' and method 'onClickViewed'");
        mainActivity.llCity = Utils.castView(findRequiredView2, R.id.ll_city, "field 'llCity'", LinearLayout.class);
        this.viewLlCity = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onClickViewed(view2);
            }
        });
        mainActivity.tvHome = Utils.findRequiredViewAsType(view, R.id.tv_home, "field 'tvHome'", TextView.class);
        mainActivity.ivHome = Utils.findRequiredViewAsType(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
        // This view is bound only for its click, and the activity gets no field for it.
        this.viewRlMine = Utils.findRequiredView(view, R.id.rl_mine, "method 'onClickViewed'");
        this.viewRlMine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onClickViewed(view2);
            }
        });
        this.viewRlNews = Utils.findRequiredView(view, R.id.rl_news, "method 'onClickViewed'");
        this.viewRlNews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainActivity.onClickViewed(view2);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views that were already released.
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        mainActivity.ivNews = null;
        mainActivity.ivMine = null;
        mainActivity.tvNews = null;
        mainActivity.tvMine = null;
        mainActivity.ivCity = null;
        mainActivity.tvCity = null;
        mainActivity.rlUnread = null;
        mainActivity.tvUnreadCount = null;
        mainActivity.relRoot = null;
        mainActivity.ivMineRedDot = null;
        mainActivity.llHome = null;
        mainActivity.llCity = null;
        mainActivity.tvHome = null;
        mainActivity.ivHome = null;
        // Each listener is removed before its reference is dropped, because afterwards there would
        // be no handle left to detach it.
        this.viewLlHome.setOnClickListener(null);
        this.viewLlHome = null;
        this.viewLlCity.setOnClickListener(null);
        this.viewLlCity = null;
        this.viewRlMine.setOnClickListener(null);
        this.viewRlMine = null;
        this.viewRlNews.setOnClickListener(null);
        this.viewRlNews = null;
    }
}
