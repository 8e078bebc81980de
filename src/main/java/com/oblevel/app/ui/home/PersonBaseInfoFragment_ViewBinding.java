/*
 * Connects PersonBaseInfoFragment's annotated fields to views under the fragment's root and sends
 * taps on the ID text to its onClickViewed. The ID view is both a field and the only clickable
 * view, so it is looked up once and reused. The remaining views are plain typed lookups. unbind
 * clears every field and the tap listener, and it may be called only once.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class PersonBaseInfoFragment_ViewBinding implements Unbinder {
    public PersonBaseInfoFragment target;
    /**
     * Kept only so unbind can detach the click listener from the ID view.
     */
    public View viewTvUid;

    public PersonBaseInfoFragment_ViewBinding(final PersonBaseInfoFragment personBaseInfoFragment, View view) {
        this.target = personBaseInfoFragment;
        // This lookup is required. If tv_uid is missing, the library throws with this description,
        // which names both the field and the handler it feeds.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_uid, "field 'tvUid' and method 'onClickViewed'");
        personBaseInfoFragment.tvUid = Utils.castView(findRequiredView, R.id.tv_uid, "field 'tvUid'", TextView.class);
        this.viewTvUid = findRequiredView;
        // The listener is debounced, so repeated quick taps copy the ID and show the toast once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                personBaseInfoFragment.onClickViewed(view2);
            }
        });
        personBaseInfoFragment.tvHeight = Utils.findRequiredViewAsType(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
        personBaseInfoFragment.tvGender = Utils.findRequiredViewAsType(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        personBaseInfoFragment.tvMarried = Utils.findRequiredViewAsType(view, R.id.tv_married, "field 'tvMarried'", TextView.class);
        personBaseInfoFragment.tvDesc = Utils.findRequiredViewAsType(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        personBaseInfoFragment.ivHuman = Utils.findRequiredViewAsType(view, R.id.iv_human, "field 'ivHuman'", ImageView.class);
        personBaseInfoFragment.tvRealHuman = Utils.findRequiredViewAsType(view, R.id.tv_real_human, "field 'tvRealHuman'", TextView.class);
        personBaseInfoFragment.ivRealName = Utils.findRequiredViewAsType(view, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
        personBaseInfoFragment.tvRealName = Utils.findRequiredViewAsType(view, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
        personBaseInfoFragment.ivRealPhone = Utils.findRequiredViewAsType(view, R.id.iv_real_phone, "field 'ivRealPhone'", ImageView.class);
        personBaseInfoFragment.tvRealPhone = Utils.findRequiredViewAsType(view, R.id.tv_real_phone, "field 'tvRealPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonBaseInfoFragment personBaseInfoFragment = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (personBaseInfoFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        personBaseInfoFragment.tvUid = null;
        personBaseInfoFragment.tvHeight = null;
        personBaseInfoFragment.tvGender = null;
        personBaseInfoFragment.tvMarried = null;
        personBaseInfoFragment.tvDesc = null;
        personBaseInfoFragment.ivHuman = null;
        personBaseInfoFragment.tvRealHuman = null;
        personBaseInfoFragment.ivRealName = null;
        personBaseInfoFragment.tvRealName = null;
        personBaseInfoFragment.ivRealPhone = null;
        personBaseInfoFragment.tvRealPhone = null;
        // Detaching the listener releases the anonymous class, which holds the fragment, from the
        // view.
        this.viewTvUid.setOnClickListener(null);
        this.viewTvUid = null;
    }
}
