/*
 * Binds one post per row of a personal feed. Each row gets the first photo as its cover, the post
 * text, a date label, a photo-count badge, and the like count and state. Cover and like taps are
 * registered as child clicks for the hosting screen to handle.
 */
package com.garlenor.love.project.module.discovery.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.DynamicData;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.base.util.HttpClient;
import app.rongim.TimeFormatUtils;

public class DynamicPersonAdapter extends BaseQuickAdapter<DynamicData.DynamicWallList, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, DynamicData.DynamicWallList item) {
        // A post with no photos leaves iv_cover as it is, which on a reused row can be the
        // previous post's image.
        if (item.getPhoto_list() != null && item.getPhoto_list().size() > 0) {
            HttpClient.loadImage(mContext,item.getPhoto_list().get(0),(ImageView) helper.getView(R.id.iv_cover));
        }
        helper.setText(R.id.tv_desc,item.getDetails());

        // option_time holds seconds, so it is scaled to milliseconds. Both dates use the same
        // pattern, so equal strings mean the same calendar day.
        String day = TimeFormatUtils.formatMillis(item.getOption_time() * 1000L, "yyyy-MM-dd");
        String nowDay = TimeFormatUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        TextView tvTime = helper.getView(R.id.tv_time);
        // A post from the current day shows "今天" (today). Any other day shows a day-and-month
        // label.
        if (day.equals(nowDay)){
            tvTime.setText("今天");
        }else {
            // The pattern yields year, month and day. split[2] is the day, shown bold, and
            // split[1] is the month, shown with "月" in 12sp grey.
            String[] split = day.split("-");
            SpanUtils.with(tvTime)
                    .append(split[2]).setBold()
                    .append(split[1]+ "月").setFontSize(12, true)
                    .setForegroundColor(ColorUtils.getColor(R.color.color_A0A1A8))
                    .create();
        }
        // The badge appears only for two or more photos. Three photos show "共3张"; a single photo
        // hides it.
        if (item.getPhoto_list() != null && item.getPhoto_list().size() > 1){
            helper.setVisible(R.id.tv_pic_count,true);
            helper.setText(R.id.tv_pic_count,"共"+item.getPhoto_list().size()+"张");
        }else {
            helper.setVisible(R.id.tv_pic_count,false);
        }

        helper.setText(R.id.tv_dianzan,item.getLike_num()+"");
        // The selected state follows is_like, so the like view can be styled by its selected
        // state.
        helper.getView(R.id.tv_dianzan).setSelected(item.isIs_like());

        helper.addOnClickListener(R.id.iv_cover);
        helper.addOnClickListener(R.id.tv_dianzan);
    }

    protected DynamicPersonAdapter() {
        super(0);
    }
}
