/*
 * Connects PersonCenterActivity's fields to the views of its layout and sends taps on fifteen
 * views to the single onClickViewed handler, which tells them apart by view id. A view that is
 * both a field and clickable is looked up once, cast for the field and kept here as an untyped
 * reference. Five views (back, two chat views, video text and the dashan container) are click-only
 * and have no activity field. Two background views are kept as plain View without a cast. unbind
 * must run once after construction; it nulls every activity field, then detaches all fifteen
 * listeners.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.opensource.svgaplayer.SVGAImageView;
import com.ycxfg.dasdfde.R;

public class PersonCenterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind clears it first and uses it to detect that unbinding already
     * happened.
     */
    public PersonCenterActivity target;
    /**
     * There is one reference per clickable view, in the order the constructor registers them. Each
     * exists only so unbind can call setOnClickListener(null) on it.
     */
    public View viewTvWealthCount;
    public View viewTvCharmCount;
    public View viewIvVideo;
    public View viewIvConcern;
    public View viewTvConcern;
    public View viewConstraintLayoutBottom;
    public View viewConstraintLayoutVoice;
    public View viewIvMore;
    public View viewTvBaseInfo;
    public View viewTvDynamic;
    public View viewIvBack;
    public View viewIvChat;
    public View viewTvChat;
    public View viewTvVideo;
    public View viewConstraintLayoutDashan;

    /**
     * All lookups are required and run from top to bottom. A missing id or a view of the wrong
     * class throws with the quoted description, which leaves earlier fields assigned and later
     * ones unset.
     */
    public PersonCenterActivity_ViewBinding(final PersonCenterActivity personCenterActivity, View view) {
        this.target = personCenterActivity;
        // The title container is the first lookup, so a layout that lacks it fails before any
        // other field is set.
        personCenterActivity.constraintLayoutTitle = Utils.findRequiredViewAsType(view, R.id.constraint_layout_title, "field 'constraintLayoutTitle'", ConstraintLayout.class);
        personCenterActivity.tvNick = Utils.findRequiredViewAsType(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
        personCenterActivity.ivSex = Utils.findRequiredViewAsType(view, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        personCenterActivity.tvAge = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'tvAge'", TextView.class);
        personCenterActivity.ivReal = Utils.findRequiredViewAsType(view, R.id.iv_real, "field 'ivReal'", ImageView.class);
        personCenterActivity.ivVip = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        // The field ivActiveTime is cast to LinearLayout, so the layout's iv_active_time view must
        // be a LinearLayout or one of its subclasses.
        personCenterActivity.ivActiveTime = Utils.findRequiredViewAsType(view, R.id.iv_active_time, "field 'ivActiveTime'", LinearLayout.class);
        // The wealth and charm counters are both displayed text and tap targets. A single lookup
        // serves both the field and the listener reference.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_wealth_count, "field 'tvWealthCount' and method 'onClickViewed'");
        personCenterActivity.tvWealthCount = Utils.castView(findRequiredView, R.id.tv_wealth_count, "field 'tvWealthCount'", TextView.class);
        this.viewTvWealthCount = findRequiredView;
        // Each listener passes the tapped view itself, so onClickViewed tells sources apart by
        // getId(). The debouncing base drops a second click that arrives before the first one's
        // pending reset has run.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_charm_count, "field 'tvCharmCount' and method 'onClickViewed'");
        personCenterActivity.tvCharmCount = Utils.castView(findRequiredView2, R.id.tv_charm_count, "field 'tvCharmCount'", TextView.class);
        this.viewTvCharmCount = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_video, "field 'ivVideo' and method 'onClickViewed'");
        personCenterActivity.ivVideo = Utils.castView(findRequiredView3, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        this.viewIvVideo = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_concern, "field 'ivConcern' and method 'onClickViewed'");
        personCenterActivity.ivConcern = Utils.castView(findRequiredView4, R.id.iv_concern, "field 'ivConcern'", ImageView.class);
        this.viewIvConcern = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_concern, "field 'tvConcern' and method 'onClickViewed'");
        personCenterActivity.tvConcern = Utils.castView(findRequiredView5, R.id.tv_concern, "field 'tvConcern'", TextView.class);
        this.viewTvConcern = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        personCenterActivity.relRoot = Utils.findRequiredViewAsType(view, R.id.relative_layout, "field 'relRoot'", RelativeLayout.class);
        // The constraint_layout_bottom container is a clickable field, separate from the
        // click-only chat, video and dashan views bound further down.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.constraint_layout_bottom, "field 'mConstraintLayoutBottom' and method 'onClickViewed'");
        personCenterActivity.mConstraintLayoutBottom = Utils.castView(findRequiredView6, R.id.constraint_layout_bottom, "field 'mConstraintLayoutBottom'", ConstraintLayout.class);
        this.viewConstraintLayoutBottom = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        // The banner, the pager and the two Group widgets are bound without listeners. A Group
        // sets the visibility of all the views it references together.
        personCenterActivity.mBGABanner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'mBGABanner'", BGABanner.class);
        personCenterActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        personCenterActivity.mGroup1 = Utils.findRequiredViewAsType(view, R.id.group_bottom_1, "field 'mGroup1'", Group.class);
        personCenterActivity.mGroupBlack = Utils.findRequiredViewAsType(view, R.id.group_black, "field 'mGroupBlack'", Group.class);
        personCenterActivity.ivVoicePlay = Utils.findRequiredViewAsType(view, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
        View findRequiredView7 = Utils.findRequiredView(view, R.id.constraint_layout_voice, "field 'mConstraintLayoutVoice' and method 'onClickViewed'");
        personCenterActivity.mConstraintLayoutVoice = Utils.castView(findRequiredView7, R.id.constraint_layout_voice, "field 'mConstraintLayoutVoice'", ConstraintLayout.class);
        this.viewConstraintLayoutVoice = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        personCenterActivity.tvVoiceDuration = Utils.findRequiredViewAsType(view, R.id.tv_voice_duration, "field 'tvVoiceDuration'", TextView.class);
        // The SVGA player's SVGAImageView is bound as a field only.
        personCenterActivity.svgaVoice = Utils.findRequiredViewAsType(view, R.id.svga_voice, "field 'svgaVoice'", SVGAImageView.class);
        // Like ivActiveTime, the field ivVoice is cast to LinearLayout, so iv_voice must be a
        // LinearLayout in the layout.
        personCenterActivity.ivVoice = Utils.findRequiredViewAsType(view, R.id.iv_voice, "field 'ivVoice'", LinearLayout.class);
        personCenterActivity.tvAddress = Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        personCenterActivity.ivAddress = Utils.findRequiredViewAsType(view, R.id.iv_location, "field 'ivAddress'", ImageView.class);
        View findRequiredView8 = Utils.findRequiredView(view, R.id.iv_more, "field 'ivMore' and method 'onClickViewed'");
        personCenterActivity.ivMore = Utils.castView(findRequiredView8, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.viewIvMore = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        // The gold count text and icon are display-only fields.
        personCenterActivity.tvGoldNum = Utils.findRequiredViewAsType(view, R.id.tv_gold_count, "field 'tvGoldNum'", TextView.class);
        personCenterActivity.ivGoldNum = Utils.findRequiredViewAsType(view, R.id.iv_gold_count, "field 'ivGoldNum'", ImageView.class);
        // findRequiredView without a type returns a plain View. So bgBaseInfo and bgDynamic need
        // no cast and accept any view class in the layout.
        personCenterActivity.bgBaseInfo = Utils.findRequiredView(view, R.id.bg_base_info, "field 'bgBaseInfo'");
        // The base-info and dynamic text views are clickable fields, each bound right after its
        // background view.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.tv_base_info, "field 'tvBaseInfo' and method 'onClickViewed'");
        personCenterActivity.tvBaseInfo = Utils.castView(findRequiredView9, R.id.tv_base_info, "field 'tvBaseInfo'", TextView.class);
        this.viewTvBaseInfo = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        personCenterActivity.bgDynamic = Utils.findRequiredView(view, R.id.bg_dynamic, "field 'bgDynamic'");
        View findRequiredView10 = Utils.findRequiredView(view, R.id.tv_dynamic, "field 'tvDynamic' and method 'onClickViewed'");
        personCenterActivity.tvDynamic = Utils.castView(findRequiredView10, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        this.viewTvDynamic = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        // From here on the views are click-only. The description names only the method, no
        // activity field is assigned, and unbind only detaches their listeners.
        View findRequiredView11 = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickViewed'");
        this.viewIvBack = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        // These store the lookup straight into the reference field instead of going through a
        // local, with the same effect.
        this.viewIvChat = Utils.findRequiredView(view, R.id.iv_chat, "method 'onClickViewed'");
        this.viewIvChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        this.viewTvChat = Utils.findRequiredView(view, R.id.tv_chat, "method 'onClickViewed'");
        this.viewTvChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        this.viewTvVideo = Utils.findRequiredView(view, R.id.tv_video, "method 'onClickViewed'");
        this.viewTvVideo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
        this.viewConstraintLayoutDashan = Utils.findRequiredView(view, R.id.constraint_layout_dashan, "method 'onClickViewed'");
        this.viewConstraintLayoutDashan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personCenterActivity.onClickViewed(view2);
            }
        });
    }

    /**
     * Nulling the fields and detaching the listeners do not depend on each other. Both must finish
     * before the references are dropped.
     */
    @Override
    public void unbind() {
        PersonCenterActivity personCenterActivity = this.target;
        // Throwing here on a second call stops the listener removals below from dereferencing
        // references that were already set to null.
        if (personCenterActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        personCenterActivity.constraintLayoutTitle = null;
        personCenterActivity.tvNick = null;
        personCenterActivity.ivSex = null;
        personCenterActivity.tvAge = null;
        personCenterActivity.ivReal = null;
        personCenterActivity.ivVip = null;
        personCenterActivity.ivActiveTime = null;
        personCenterActivity.tvWealthCount = null;
        personCenterActivity.tvCharmCount = null;
        personCenterActivity.ivVideo = null;
        personCenterActivity.ivConcern = null;
        personCenterActivity.tvConcern = null;
        personCenterActivity.relRoot = null;
        personCenterActivity.mConstraintLayoutBottom = null;
        personCenterActivity.mBGABanner = null;
        personCenterActivity.mViewPager = null;
        personCenterActivity.mGroup1 = null;
        personCenterActivity.mGroupBlack = null;
        personCenterActivity.ivVoicePlay = null;
        personCenterActivity.mConstraintLayoutVoice = null;
        personCenterActivity.tvVoiceDuration = null;
        personCenterActivity.svgaVoice = null;
        personCenterActivity.ivVoice = null;
        personCenterActivity.tvAddress = null;
        personCenterActivity.ivAddress = null;
        personCenterActivity.ivMore = null;
        personCenterActivity.tvGoldNum = null;
        personCenterActivity.ivGoldNum = null;
        personCenterActivity.bgBaseInfo = null;
        personCenterActivity.tvBaseInfo = null;
        personCenterActivity.bgDynamic = null;
        personCenterActivity.tvDynamic = null;
        // Each setOnClickListener(null) releases the anonymous listener, which holds the activity,
        // from its view.
        this.viewTvWealthCount.setOnClickListener(null);
        this.viewTvWealthCount = null;
        this.viewTvCharmCount.setOnClickListener(null);
        this.viewTvCharmCount = null;
        this.viewIvVideo.setOnClickListener(null);
        this.viewIvVideo = null;
        this.viewIvConcern.setOnClickListener(null);
        this.viewIvConcern = null;
        this.viewTvConcern.setOnClickListener(null);
        this.viewTvConcern = null;
        this.viewConstraintLayoutBottom.setOnClickListener(null);
        this.viewConstraintLayoutBottom = null;
        this.viewConstraintLayoutVoice.setOnClickListener(null);
        this.viewConstraintLayoutVoice = null;
        this.viewIvMore.setOnClickListener(null);
        this.viewIvMore = null;
        this.viewTvBaseInfo.setOnClickListener(null);
        this.viewTvBaseInfo = null;
        this.viewTvDynamic.setOnClickListener(null);
        this.viewTvDynamic = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewIvChat.setOnClickListener(null);
        this.viewIvChat = null;
        this.viewTvChat.setOnClickListener(null);
        this.viewTvChat = null;
        this.viewTvVideo.setOnClickListener(null);
        this.viewTvVideo = null;
        this.viewConstraintLayoutDashan.setOnClickListener(null);
        this.viewConstraintLayoutDashan = null;
    }
}
