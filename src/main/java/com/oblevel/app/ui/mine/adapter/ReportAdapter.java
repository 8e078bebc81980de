/*
 * Lists report reasons as plain strings and marks one row selected by comparing its adapter
 * position with selectedPosition. setSelectedPosition redraws every row, so the previous choice is
 * cleared.
 */
package com.oblevel.app.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ycxfg.dasdfde.R;

import java.util.List;

/**
 * The report reasons; the chosen one shows selected.
 */
public class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no position, so no reason shows as selected until the screen sets one.
     */
    private int selectedPosition = -1;

    public ReportAdapter(List<String> data) {
        super(R.layout.item_report_reason, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_report_reason_item, item);
        helper.getView(R.id.tv_report_reason_item).setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
