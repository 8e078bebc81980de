/*
 * Loads a list of image URLs into square cells, five to a row. Each cell's size is set again on
 * every bind. No click listeners are registered here.
 */
package com.garlenor.love.project.module.mine.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ycxfg.dasdfde.R;

import app.core.base.util.HttpClient;
import app.rongim.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SupplyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    //尺寸
    public int itemSize = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(74.0F);

    public SupplyImageAdapter(List<String> datas) {
        super(R.layout.item_supply_photo, datas);
    }

    @Override
    public void convert(BaseViewHolder holder, String bean) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (itemSize / 5.0), (int) (itemSize / 5.0));
        holder.getView(R.id.iv).setLayoutParams(params);

        HttpClient.loadImage(mContext, bean, (ImageView) holder.getView(R.id.iv));
    }
}
