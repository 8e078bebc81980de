/*
 * Connects RechargeCoinsActivity's annotated fields and click handler to views under the given
 * layout root, and undoes that on unbind. The constructor looks up each required view, failing if
 * an id is missing, and sends both back and record clicks to onClickViewed through debouncing
 * listeners; unbind may run only once.
 */
package com.oblevel.app.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ycxfg.dasdfde.R;

public class RechargeCoinsActivity_ViewBinding implements Unbinder {
    private RechargeCoinsActivity target;

    /**
     * Kept so that unbind can detach the listeners: view holds the back button and recordView the
     * record entry.
     */
    private View view, recordView;

    public RechargeCoinsActivity_ViewBinding(final RechargeCoinsActivity target, View source) {
        this.target = target;

        target.mConstraintLayoutTitle = Utils
                .findRequiredViewAsType(source, R.id.constraint_layout_title,
                        "field 'mConstraintLayoutTitle'",
                        ConstraintLayout.class);
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'",
                TextView.class);
        target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tvScoreNum'",
                TextView.class);
        target.mRecyclerView = Utils
                .findRequiredViewAsType(source, io.rong.callkit.R.id.recycler_view, "field 'mRecyclerView'",
                        RecyclerView.class);
        target.tvBottom = Utils
                .findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'",
                        TextView.class);

        view = Utils.findRequiredView(source, io.rong.callkit.R.id.iv_back, "method 'onClickViewed'");
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a
        // double tap does not run onClickViewed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickViewed(view);
            }
        });
        recordView = Utils.findRequiredView(source, R.id.tv_record, "method 'onClickViewed'");
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickViewed(view);
            }
        });


    }

    @Override
    public void unbind() {
        RechargeCoinsActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mConstraintLayoutTitle = null;
        target.tvGoldNum = null;
        target.tvScoreNum = null;
        target.mRecyclerView = null;
        target.tvBottom = null;

        // The listeners are cleared so the views stop referring to the activity after unbind.
        view.setOnClickListener(null);
        view = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
