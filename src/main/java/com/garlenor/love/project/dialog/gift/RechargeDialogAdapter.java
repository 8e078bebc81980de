/*
 * Binds recharge packages to cells, each with a title, a "¥" price and optional HTML tips, and
 * marks one cell as selected by its adapter position.
 */
package com.garlenor.love.project.dialog.gift;

import android.text.Html;

import com.blankj.utilcode.util.ObjectUtils;
import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.PaySysData;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The recharge sheet's packages, one of them selected; the sixth cell opens the full recharge
 * screen, so it reads "更多套餐".
 */
public class RechargeDialogAdapter extends BaseQuickAdapter<PaySysData.RechargeData, BaseViewHolder> {
    /**
     * -1 means no cell is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public RechargeDialogAdapter(List<PaySysData.RechargeData> data) {
        super(R.layout.item_recharge_dialog, data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every cell so the old and the new selected cell both update.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, PaySysData.RechargeData item) {
        int position = helper.getAdapterPosition();
        // The package at position 5 is never shown, and its cell keeps the plain background
        // whatever selectedPosition holds.
        if (position == 5) {
            helper.setText(R.id.tv_title, "更多套餐");
            helper.setText(R.id.tv_price, "");
            helper.setGone(R.id.tv_desc, false);
            helper.setBackgroundRes(R.id.constraint_layout, R.drawable.shape_recharge_item);
            return;
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_price, "¥" + item.getPay_rmb());
        // Tips are hidden when empty and otherwise parsed as HTML, so markup in them is shown as
        // styled text.
        if (ObjectUtils.isEmpty(item.getTips())) {
            helper.setGone(R.id.tv_desc, false);
        } else {
            helper.setGone(R.id.tv_desc, true);
            helper.setText(R.id.tv_desc, Html.fromHtml(item.getTips()));
        }
        helper.setBackgroundRes(R.id.constraint_layout, position == selectedPosition ? R.drawable.shape_recharge_item_selected : R.drawable.shape_recharge_item);
    }
}
